/*
 * Contract for types that supply a shortened initial string through getInitial.
 */
package com.renlania.jz.im.widget

/**
 * 有缩写的实体
 */
interface Abbreviated {
    fun getInitial(): String
}
