/*
 * Formats prices as strings: the DecimalFormat helpers always print two decimals, while the
 * BigDecimal helpers round half up to a fixed or given scale.
 */
package com.renlania.jz.v1.utils

import java.math.BigDecimal
import java.text.DecimalFormat

object NumberUtil {

    // 保留两位小数
    @JvmStatic
    fun decimalFormatTwo(price: Double): String {
        return DecimalFormat("0.00").format(price)
    }

    @JvmStatic
    fun decimalFormatFloat(price: Float): String {
        return DecimalFormat("0.00").format(price)
    }

    // 保留一位小数点，四舍五入
    @JvmStatic
    fun decimalFormatUpOne(d: Double): String {
        return BigDecimal(d.toString()).setScale(1, BigDecimal.ROUND_HALF_UP).toString()
    }

    // 保留两位小数点，四舍五入
    @JvmStatic
    fun decimalFormatUpTwo(d: Double): String {
        // Building from d.toString() rounds the printed decimal rather than the binary double, so
        // 2.675 gives "2.68".
        return BigDecimal(d.toString()).setScale(2, BigDecimal.ROUND_HALF_UP).toString()
    }

    @JvmStatic
    //保留scale位小数，四舍五入
    fun decimalFormatScale(d: Double, scale: Int): Double {
        return BigDecimal(d.toString()).setScale(scale, BigDecimal.ROUND_HALF_UP).toDouble()
    }
}
