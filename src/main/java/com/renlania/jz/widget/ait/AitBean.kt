package com.renlania.jz.widget.ait

/**
 * 从输入内容里解析出的一个被 @ 的用户；start/end 为其在文字中的位置（不需要时为 0）
 */
data class AitBean(val id: String, val name: String, var start: Int, var end: Int)
