/*
 * Turns a pinyin string such as Cn2Spell's output into a group key: its first ASCII letter,
 * upper-cased, plus every later capital, or "#" when it does not start with a letter.
 */
package com.renlania.jz.im.widget

/**
 * 由拼音得到用于分组、排序的缩写
 */
object RegionUtils {

    /**
     * 首字母（大写）加上其后各个大写字母，如 "ChongQing" -> "CQ"、"ZS" -> "ZS"、"tom" -> "T"；
     * 不以字母开头（数字、符号、空串）时为 "#"，排在最后
     */
    @JvmStatic
    fun getAbbreviation(pinYin: String): String {
        val first = pinYin.firstOrNull()
        if (first == null || first !in 'a'..'z' && first !in 'A'..'Z') return "#"
        val sb = StringBuilder().append(first.uppercaseChar())
        for (i in 1 until pinYin.length) {
            if (pinYin[i] in 'A'..'Z') sb.append(pinYin[i])
        }
        return sb.toString()
    }
}
