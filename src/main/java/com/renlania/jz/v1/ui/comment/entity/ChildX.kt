/*
 * An empty class with no fields; Child.childList holds values of this type.
 */
package com.renlania.jz.v1.ui.comment.entity

class ChildX
