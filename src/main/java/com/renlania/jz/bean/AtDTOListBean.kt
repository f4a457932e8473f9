/*
 * Pairs an immutable target id with its name; equality compares both.
 */
package com.renlania.jz.bean

data class AtDTOListBean(val targetId: String, val targetName: String)
