/*
 * Turns epoch timestamps into calendar fields, Chinese weekday names and elapsed-time text. Each
 * TimeDate builder first normalises its input through getTimeMillis, so both second and
 * millisecond timestamps are accepted. It then adds any fixed offset and splits a formatted string
 * into fields. The weekday helpers read their argument as milliseconds without that normalisation.
 */
package com.renlania.jz.v1.ui.rentcar.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class TimeDateUtil {

    /**
     * month runs 1 to 12 and hour 0 to 23, taken from the MM and HH pattern fields; seconds are
     * dropped.
     */
    class TimeDate (var year:Int, var month:Int, var day:Int, var hour:Int, var minute:Int)

    companion object{
        const val HALF_HOUR = 30 * 60 * 1000
        const val HOUR = 60 * 60 * 1000
        const val DAY = HOUR * 24

        fun getDateTime(time:Long): TimeDate {
            return timeFormat(getTimeMillis(time))
        }

        /**
         * Each next-time helper defaults to now and adds its offset after normalisation, so the
         * offset is always in milliseconds.
         */
        fun getNextHourDateTime(time:Long = System.currentTimeMillis()) = timeFormat(getTimeMillis(time) + HOUR)

        fun getNextDayDateTime(time:Long = System.currentTimeMillis()) = timeFormat(getTimeMillis(time) + DAY)

        fun getNextTwoHourDateTime(time:Long = System.currentTimeMillis()) = timeFormat(getTimeMillis(time) + 2 * HOUR)

        fun getNextDayAndTwoHourDateTime(time:Long = System.currentTimeMillis()) = timeFormat(getTimeMillis(time) + DAY + 2 * HOUR)

        // Values small enough to be seconds are converted to milliseconds
        private fun getTimeMillis(time: Long): Long {
            // With this cutoff, 1,700,000,000 becomes 1,700,000,000,000, while a millisecond value
            // such as 1,700,000,000,000 is returned unchanged.
            return if (Math.abs(time) < 9999999999) time * 1000 else time
        }

        private fun timeFormat(time:Long): TimeDate {
            // Formats in the device's default time zone, splits on '-' into six parts and reads
            // only the first five.
            return SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(time).toString().split("-").let {
                TimeDate(it[0].toInt(),it[1].toInt(),it[2].toInt(),it[3].toInt(),it[4].toInt())
            }
        }

        fun getWeek(timeStamp: Long): String {
            val calendar = Calendar.getInstance()
            calendar.time = Date(timeStamp)
            // The day is picked in the default time zone; else only returns an empty string as a
            // fallback.
            return when (calendar.get(Calendar.DAY_OF_WEEK)) {
                Calendar.SUNDAY -> {
                    "星期日"
                }
                Calendar.MONDAY -> {
                    "星期一"
                }
                Calendar.TUESDAY -> {
                    "星期二"
                }
                Calendar.WEDNESDAY -> {
                    "星期三"
                }
                Calendar.THURSDAY -> {
                    "星期四"
                }
                Calendar.FRIDAY -> {
                    "星期五"
                }
                Calendar.SATURDAY -> {
                    "星期六"
                }
                else -> {
                    ""
                }
            }
        }
        /**
         * Returns the short weekday form; weekDayToWeek turns a getWeek result into this form.
         */
        fun getWeekDay(timeStamp: Long): String {
            val calendar = Calendar.getInstance()
            calendar.time = Date(timeStamp)
            return when (calendar.get(Calendar.DAY_OF_WEEK)) {
                Calendar.SUNDAY -> {
                    "周日"
                }
                Calendar.MONDAY -> {
                    "周一"
                }
                Calendar.TUESDAY -> {
                    "周二"
                }
                Calendar.WEDNESDAY -> {
                    "周三"
                }
                Calendar.THURSDAY -> {
                    "周四"
                }
                Calendar.FRIDAY -> {
                    "周五"
                }
                Calendar.SATURDAY -> {
                    "周六"
                }
                else -> {
                    ""
                }
            }
        }

        fun weekDayToWeek(weekDay: String): String {
            return weekDay.replace("星期","周")
        }

        /**
         * Pads single digits: 7 gives "07", 12 stays "12".
         */
        fun addZeroToMonthDay(monthDay: Int): String {
            return if (monthDay < 10) "0$monthDay" else "$monthDay"
        }

        /**
         * On any parse error the stack trace is printed and 0 is returned, so a failure looks the
         * same as the epoch.
         */
        fun strTimeToLong(time: String, regex: String = "yyyy-MM-dd HH:mm:ss"): Long {
            try {
                val simpleDateFormat = SimpleDateFormat(regex)
                val date = simpleDateFormat.parse(time)
                return getTimeMillis(date.time)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return 0
        }

        /**
         * Splits the gap into whole days, whole hours and whole half hours, and drops any
         * remainder under thirty minutes. For 1 day 3 h 45 min this gives day 1, hour 3 and
         * half-hours 1, so the text is "1天3.5小时". The hour part is a Float, so a whole number
         * prints as 3.0.
         */
        fun getDistanceTime(startTime: Long, endTime: Long): String {
            val diff = endTime - startTime
            val day = diff.div(DAY)
            val hour = (diff - DAY * day).div(HOUR)
            val hourAndMinte = ((diff - DAY * day) - HOUR * hour).div(HALF_HOUR)
            return "${day}天${hour + (hourAndMinte / 2f)}小时"
        }
    }
}
