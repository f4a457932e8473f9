/*
 * Declares an empty class with no fields or methods.
 */
package com.renlania.jz.v1.entity.resp

class Child {
}
