/*
 * Converts between epoch milliseconds, Date objects and pattern-formatted strings, and renders
 * millisecond or second durations as zero-padded countdown text. Every formatter or parser is a
 * fresh SimpleDateFormat built inside the call, so no formatter state is shared between calls or
 * threads. The weekday helpers read Calendar.DAY_OF_WEEK, where 1 is Sunday and 7 is Saturday, and
 * map it to Chinese day names.
 */
package com.renlania.jz.v1.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object TimeFormatUtil {
    /**
     * 按照年月日 时间 等 参数进行转换
     *
     * @param dateType
     * @param time
     * @return
     */
    @JvmStatic
    fun timeFormat(dateType: String, time: Long): String {
        // SimpleDateFormat.format accepts the Long as a Number and treats it as epoch
        // milliseconds, using the default time zone and locale.
        val sdf = SimpleDateFormat(dateType)
        return sdf.format(time).toString()
    }

    /**
     * 把时间日期格式化成对应格式的字符串
     *
     * @param dateType
     * @param date
     * @return
     */
    @JvmStatic
    fun dateFormat(dateType: String, date: Date): String {
        val simpleDateFormat = SimpleDateFormat(dateType)
        return simpleDateFormat.format(date)
    }

    @JvmStatic
    fun parseDate(dateType: String, date: String): Date {
        val simpleDateFormat = SimpleDateFormat(dateType)
        // parse throws ParseException when the start of the string does not match the pattern, and
        // nothing here catches it.
        return simpleDateFormat.parse(date)
    }

    /**
     * 将指定格式的日期转换成时间戳
     *
     * @param dateType
     * @param date
     * @return
     */
    fun parseDateToLong(dateType: String, date: String): Long {
        val simpleDateFormat = SimpleDateFormat(dateType)
        // Yields epoch milliseconds and fails with the same ParseException as parseDate.
        return simpleDateFormat.parse(date).time
    }

    /**
     * 倒计时时间格式转换
     *
     * @param time
     * @return
     */
    @JvmStatic
    fun countDownTimeHMS1(time: Long): String {
        var ms: Long
        var ss = 0L
        var mi = 0L
        var hh = 0L
        // Whole seconds come first. Each nested split runs only when the previous value reached
        // 60, or 24 for the last one: 3725000 becomes 3725, then 62 and 5, then 1 and 2, returning
        // "01小时02分05秒". The leading day part appears only when hh is positive.
        ms = time / 1000
        if (ms >= 60) {
            ss = ms / 60
            ms %= 60
            if (ss >= 60) {
                mi = ss / 60
                ss %= 60
                if (mi >= 24) {
                    hh = mi / 24
                    mi %= 24
                }
            }
        }
        return if (hh > 0) {
            String.format("%02d", hh) + "天" + String.format("%02d", mi) + "小时" + String.format("%02d", ss) + "分" + String.format(
                    "%02d",
                    ms
            ) + "秒"
        } else String.format("%02d", mi) + "小时" + String.format("%02d", ss) + "分" + String.format("%02d", ms) + "秒"
    }

    @JvmStatic
    fun countDownTimeHMS(time: Long): String {
        var ms: Long = 0
        var ss: Long = 0
        var mi: Long = 0
        // Nothing carries past the third field, so large values widen it. 3725000 gives
        // "01:02:05", and %02d prints more than two digits once mi passes 99.
        ms = time / 1000
        if (ms >= 60) {
            ss = ms / 60
            ms %= 60
            if (ss >= 60) {
                mi = ss / 60
                ss %= 60
            }
        }
        return String.format("%02d", mi) + ":" + String.format("%02d", ss) + ":" + String.format("%02d", ms)
    }

    @JvmStatic
    fun countDownTimeMS(time: Long): String {
        var ms: Long = 0
        var ss: Long = 0
        // There is only one split, so the first field is not capped: 3725000 gives "62:05".
        ms = time / 1000
        if (ms >= 60) {
            ss = ms / 60
            ms %= 60
        }
        return String.format("%02d", ss) + ":" + String.format("%02d", ms)
    }

    /**
     * 获取当前日期是星期几
     *
     * @return 当前日期是星期几
     */
    @JvmStatic
    val week: String
        get() {
            val date = Date()
            val cal = Calendar.getInstance()
            cal.time = date
            var weekDay = ""
            when (cal[Calendar.DAY_OF_WEEK]) {
                1 -> weekDay = "星期日"
                2 -> weekDay = "星期一"
                3 -> weekDay = "星期二"
                4 -> weekDay = "星期三"
                5 -> weekDay = "星期四"
                6 -> weekDay = "星期五"
                7 -> weekDay = "星期六"
            }
            return weekDay
        }

    @JvmStatic
    fun getTimeMS(time: Long): String {
        var ms: Long = 0
        var ss: Long = 0
        // Unlike the countdown helpers, time is taken as seconds rather than milliseconds: 125
        // gives "02:05".
        ms = time
        if (ms >= 60) {
            ss = ms / 60
            ms %= 60
        }
        return String.format("%02d", ss) + ":" + String.format("%02d", ms)
    }

    /**
     * 时长格式化：time 毫秒按 pattern 写成时分秒，pattern 里 HH/mm/ss 补足两位，H 不补位。
     * 负数按 0 算，小时不按天进位。例：125000 配 "HH:mm:ss" 得 "00:02:05"。
     */
    @JvmStatic
    fun getSplitTime(time: Long, pattern: String): String {
        val seconds = maxOf(time, 0L) / 1000
        val h = seconds / 3600
        val m = seconds % 3600 / 60
        val s = seconds % 60
        // HH must be replaced before H, or each H of an HH would be filled separately. With
        // "H:mm:ss", 3725000 gives "1:02:05".
        return pattern.replace("HH", String.format("%02d", h)).replace("H", h.toString())
            .replace("mm", String.format("%02d", m)).replace("ss", String.format("%02d", s))
    }

    /** 剩余时长，形如 "1:02:05"（倒计时用） */
    @JvmStatic
    fun getSplitTime(time: Long): String = getSplitTime(time, "H:mm:ss")

    /** start 到 end（毫秒时间戳）经过的时长，形如 "1:02:05" */
    @JvmStatic
    fun getSplitTime(start: Long, end: Long): String = getSplitTime(end - start)

    // dateTime 为 yyyy-MM-dd 格式，空串表示当前日期；解析失败时按当前日期计算
    private fun getDayOfWeek(dateTime: String): Int {
        // Calendar.getInstance already holds the current time, so a date left null after a failed
        // parse keeps today in place.
        val calendar = Calendar.getInstance()
        if ("" == dateTime) {
            calendar.time = Date(System.currentTimeMillis())
        } else {
            val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            var date: Date? = null
            try {
                date = sdf.parse(dateTime)
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            if (date != null) {
                calendar.time = Date(date.time)
            }
        }
        return calendar[Calendar.DAY_OF_WEEK]
    }

    fun parseWeek(dateTime: String): String {
        val number = getDayOfWeek(dateTime)
        // The default covers any value outside 1..7, though DAY_OF_WEEK stays in that range.
        var week = "星期日"
        when (number) {
            1 -> week = "星期日"
            2 -> week = "星期一"
            3 -> week = "星期二"
            4 -> week = "星期三"
            5 -> week = "星期四"
            6 -> week = "星期五"
            7 -> week = "星期六"
        }
        return week
    }
}
