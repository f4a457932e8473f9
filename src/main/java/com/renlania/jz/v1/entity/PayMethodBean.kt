/*
 * Immutable holder of method_type, method_name and method_icon, compared by value.
 */
package com.renlania.jz.v1.entity

data class PayMethodBean(val method_type: Int, val method_name: String, val method_icon: Int)
