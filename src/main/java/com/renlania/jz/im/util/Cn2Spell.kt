/*
 * Turns Chinese text into pinyin, one character at a time, for use as a sort and group key.
 */
package com.renlania.jz.im.util

import net.sourceforge.pinyin4j.PinyinHelper
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType

/**
 * 汉字转拼音：每个汉字取第一个读音的全拼，首字母大写，如 "杭州" -> "HangZhou"；
 * 字母、数字和其他字符原样保留
 */
object Cn2Spell {
    /**
     * Lowercase readings without tone marks, with ü written as v. getPinYin capitalises only the
     * first letter of each reading.
     */
    private val FORMAT = HanyuPinyinOutputFormat().apply {
        caseType = HanyuPinyinCaseType.LOWERCASE
        toneType = HanyuPinyinToneType.WITHOUT_TONE
        vCharType = HanyuPinyinVCharType.WITH_V
    }

    @JvmStatic
    fun getPinYin(text: String?): String {
        if (text.isNullOrEmpty()) return ""
        val sb = StringBuilder()
        for (c in text) {
            // A polyphonic character yields several readings and only the first is kept. A
            // character with no reading yields null and is copied unchanged.
            val pinyin = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT)?.firstOrNull()
            if (pinyin.isNullOrEmpty()) sb.append(c) else sb.append(pinyin[0].uppercaseChar()).append(pinyin, 1, pinyin.length)
        }
        return sb.toString()
    }
}
