package com.renlania.jz.im.util

import java.nio.charset.Charset

/**
 * 汉字转拼音首字母：按 GB2312 一级汉字（按拼音排序）的区位码边界查首字母，
 * 如 "张三" -> "ZS"；字母、数字和其他字符原样保留，二级汉字等查不到的也原样保留
 */
object Cn2Spell {
    private val GB2312: Charset = Charset.forName("GB2312")

    /** 各首字母第一个汉字的 GB2312 编码（I、U、V 无汉字） */
    private val BOUNDARIES = intArrayOf(
        0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7,
        0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6,
        0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1
    )
    private const val LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ"
    /** 一级汉字的最后一个编码 */
    private const val LAST = 0xD7F9

    @JvmStatic
    fun getPinYin(text: String?): String {
        if (text.isNullOrEmpty()) return ""
        val sb = StringBuilder()
        for (c in text) {
            sb.append(getFirstLetter(c) ?: c)
        }
        return sb.toString()
    }

    /** 一级汉字的拼音首字母（大写），其他字符返回 null */
    private fun getFirstLetter(c: Char): Char? {
        if (c.code < 0x80) return null
        val bytes = c.toString().toByteArray(GB2312)
        if (bytes.size != 2) return null
        val code = (bytes[0].toInt() and 0xFF shl 8) or (bytes[1].toInt() and 0xFF)
        if (code < BOUNDARIES[0] || code > LAST) return null
        var i = BOUNDARIES.size - 1
        while (code < BOUNDARIES[i]) i--
        return LETTERS[i]
    }
}
