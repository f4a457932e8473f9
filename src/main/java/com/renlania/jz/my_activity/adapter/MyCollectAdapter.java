/*
 * Declares an empty adapter class with no fields or methods.
 */
package com.renlania.jz.my_activity.adapter;

public class MyCollectAdapter {

}
