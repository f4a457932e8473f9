/*
 * Static helpers that turn timestamps and durations into display text: checks against local
 * midnight, HH:MM:SS countdowns, unit-labelled spans and "time ago" labels. Timestamps given in
 * Unix seconds are widened to milliseconds by getTimeMillis before being compared with the device
 * clock. Date strings are parsed with the pattern yyyy-MM-dd HH:mm:ss. No state is shared; each
 * call reads the current clock and the default time zone.
 */
package com.renlania.jz.util;

import android.text.format.DateFormat;
import android.text.format.Time;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * <pre>
 *     desc   : 时间相关工具类
 * </pre>
 */

public final class TimeUtils {

    /**
     * Public unit sizes in milliseconds, e.g. DAY = 24 * 3600000.
     */
    public static final int MSEC = 1;
    public static final int SEC = 1000;
    public static final int MIN = 60000;
    public static final int HOUR = 3600000;
    public static final int DAY = 86400000;

    private static final long minute = 60 * 1000;        // 1 分钟的毫秒数
    private static final long hour = 60 * minute;        // 1 小时的毫秒数
    private static final long day = 24 * hour;           // 1 天的毫秒数
    /**
     * Months are a fixed 31 days and years 12 such months (372 days); getTimeFormatText uses these
     * for its relative labels.
     */
    private static final long month = 31 * day;          // 月的毫秒数
    private static final long year = 12 * month;         // 年的毫秒数

    /**
     * 判断给定字符串时间是否为今日
     *
     * @param when 时间戳
     * @return {@code true}: 是<br> {@code false}: 否
     */
    public static boolean isToday(final long when) {
        long todayStart = getWeeOfToday();
        // The range is half-open, [midnight, midnight + 24 h), so the next midnight itself is not
        // today.
        long twodayStart = todayStart + 24 * 60 * 60 * 1000;
        return when >= todayStart && when < twodayStart;
    }

    //  返回当天凌晨0点时间
    public static long getWeeOfToday() {
        Calendar cal = Calendar.getInstance();
        // Zeroing hour, minute, second and millisecond on the current time leaves today's local
        // midnight, with the date part kept.
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    // 秒级时间戳转换为毫秒
    public static long getTimeMillis(long startLine) {
        // Magnitudes below 9999999999 are treated as seconds: 1700000000 becomes 1700000000000,
        // while a millisecond value like 1700000000000 passes through unchanged.
        return Math.abs(startLine) < 9999999999L ? startLine * 1000L : startLine;
    }

    /**
     * @param millis 毫秒数
     * @param format 精度，1~5 依次精确到天、小时、分钟、秒、毫秒
     * @return 合适时间
     */
    public static String millis2FitTimeSpan(final long millis, int format) {
        // format 0 or below yields null, and anything above 5 is clamped to 5 (milliseconds).
        if (format <= 0) return null;
        format = Math.min(format, 5);
        String[] units = {"天", "小时", "分钟", "秒", "毫秒"};
        // Zero gives 0 followed by the finest unit requested, e.g. format 3 gives 0分钟.
        if (millis == 0) return 0 + units[format - 1];
        StringBuilder sb = new StringBuilder();
        long mSec = millis;
        if (millis < 0) {
            sb.append("-");
            mSec = -millis;
        }
        int[] unitLen = {86400000, 3600000, 60000, 1000, 1};
        // Splits greedily from days downwards and skips zero units; e.g. 90061000 ms at format 4
        // gives 1天1小时1分钟1秒. A remainder finer than the chosen unit is dropped, so a positive value
        // below that unit returns an empty string.
        for (int i = 0; i < format; ++i) {
            if (mSec >= unitLen[i]) {
                long count = mSec / unitLen[i];
                mSec -= count * unitLen[i];
                sb.append(count).append(units[i]);
            }
        }
        return sb.toString();
    }

    /* ***********************************  格式化秒 ********************************* */

    public static String getCountTimeSecond(long s) {
        return getCountTime(s);
    }

    public static String getCountTimeSecondDay(long s) {
        return getCountTimeDay(s);
    }

    public static String getCountTimeMillisecond(long ls) {
        // Integer division drops the sub-second part, so 1999 ms shows as one second.
        long s = ls / 1000;
        return getCountTime(s);
    }

    /**
     * 获取倒计时信息
     */
    private static String getCountTime(long s) {
        String str = "00:00:00" ;
        String[] time = secToTimes(s);
        if (null != time) {
            str =time[0]+":"+time[1]+":"+time[2];
        }
        return str;
    }

    /**
     * 秒转化为"时分秒"
     */
    private static String[] secToTimes(long time) {
        String[] timeStrings = new String[3];
        // Zero or negative seconds show as 00:00:00.
        if (time <= 0) {
            timeStrings[0] = "00";
            timeStrings[1] = "00";
            timeStrings[2] = "00";
            return timeStrings;
        }
        int minutes = (int) (time / 60);
        if (minutes < 60) {
            int seconds = (int) (time % 60);
            timeStrings[0] = "00";
            timeStrings[1] = unitFormat(minutes);
            timeStrings[2] = unitFormat(seconds);
        } else {
            // Hours are neither capped at 24 nor split into days: 90000 s gives 25:00:00.
            int hour = minutes / 60;
            minutes = minutes % 60;
            // Subtracting the whole hours and minutes leaves the same value as time % 60.
            int second = (int) (time - hour * 3600 - (minutes * 60));
            timeStrings[0] = unitFormat(hour);
            timeStrings[1] = unitFormat(minutes);
            timeStrings[2] = unitFormat(second);
        }
        return timeStrings;
    }

    /**
     * 获取倒计时信息
     */
    private static String getCountTimeDay(long s) {
        // Converts seconds to milliseconds for formatTime; an empty result, which happens under
        // one second, is replaced by 00:00:00.
        s = s * 1000;
        String str = formatTime(s);
        if (str==null || str.isEmpty()){
            str="00:00:00";
        }

        return str;
    }



    /**
     * 毫秒转化时分秒 毫秒
     */
    public static String formatTime(Long ms) {
        Integer ss = 1000;
        Integer mi = ss * 60;
        Integer hh = mi * 60;
        Integer dd = hh * 24;

        // Each unit is what remains after the larger ones are removed; e.g. 90061000 ms gives day
        // 1, hour 1, minute 1, second 1.
        Long day = ms / dd;
        Long hour = (ms - day * dd) / hh;
        Long minute = (ms - day * dd - hour * hh) / mi;
        Long second = (ms - day * dd - hour * hh - minute * mi) / ss;
        Long milliSecond = ms - day * dd - hour * hh - minute * mi - second * ss;

        StringBuffer sb = new StringBuffer();
        // Zero units are left out entirely and nothing is padded, so 3661000 ms gives 1:1:1 and
        // 3600000 ms gives 1:. milliSecond is computed but never appended.
        if (day > 0) {
            sb.append(day + ":");
        }
        if (hour > 0) {
            sb.append(hour + ":");
        }
        if (minute > 0) {
            sb.append(minute + ":");
        }
        if (second > 0) {
            sb.append(second+"");
        }
        return sb.toString();
    }





    private static String unitFormat(int i) {
        String retStr = "";
        // Pads single digits to two characters; negatives and values of 10 or more are left
        // unchanged.
        if (i >= 0 && i < 10) {
            retStr = "0" + Integer.toString(i);
        } else {
            retStr = "" + i;
        }
        return retStr;
    }



    public static long strTimeToLong(String str_time) {
        long day = 0;
        // Parses in the device's default time zone; on a parse failure, including null input, it
        // prints the stack trace and returns 0.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date_start_time = dateFormat.parse(str_time);
            day = date_start_time.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return day;
    }

    public static String getRelativeTime(String startTime) {
        try {
            // Because strTimeToLong returns 0 instead of throwing, a bad string is formatted as
            // time 0 and not returned as is; the catch covers only the formatting step.
            final long time = strTimeToLong(startTime);
            return getRelativeTimeSpanString(time);

        } catch (Exception e) {
            e.printStackTrace();

        }
        return startTime;
    }

    public static String getTimeFormatText(long startTimel) {
        long startTime = getTimeMillis(startTimel);
        String timeStr = "";
        Date d1 = new Date(startTime);
        Date d2 = new Date();
        long diff = d2.getTime() - d1.getTime();
        // Checks from the largest unit down with a strict '>', so exactly one hour (3600000 ms)
        // reads as 60分钟前. Anything up to one minute, future times included, reads as 刚刚.
        if (diff > year) {
            timeStr = diff / year + "年前";
        } else if (diff > month) {
            timeStr = diff / month + "个月前";
        }
        else if (diff > day) {
            timeStr = diff / day + "天前";
        } else if (diff > hour) {
            timeStr = diff / hour + "小时前";
        } else if (diff > minute) {
            timeStr = diff / minute + "分钟前";
        }
        else
        {
            timeStr="刚刚";
        }
        return timeStr;
    }

    public static String getRelativeTimeSpanString(long startTime) {

        long startTimel = getTimeMillis(startTime);

        String timeStr = "";
        Date d1 = new Date(startTimel);
        Date d2 = new Date();
        long diff = d2.getTime() - d1.getTime();

        // Under one minute, or in the future, gives 刚刚, and from one minute up to an hour gives
        // whole minutes ago. A diff of exactly 60000 ms matches neither branch and goes on to the
        // calendar checks.
        if (diff>60*1000 && diff<hour) {
            timeStr = diff / minute + "分钟前";
        }
        else if (diff<60*1000){
            timeStr="刚刚";
        }
        else if (android.text.format.DateUtils.isToday(startTimel)) {
            timeStr = "今天 " + DateFormat.format("HH:mm", startTimel).toString();
        } else if (android.text.format.DateUtils.isToday(startTimel + android.text.format.DateUtils.DAY_IN_MILLIS)) {
            timeStr = "昨天 " + DateFormat.format("HH:mm", startTimel).toString();
        } else {
            // Compares calendar years in the default zone: the same year prints MM-dd, any other
            // year prints yyyy-MM-dd.
            Time time = new Time();
            time.set(startTimel);
            long thenYear = time.year;
            time.set(System.currentTimeMillis());
            long nowYear = time.year;
            if (thenYear == nowYear) {
                timeStr = DateFormat.format("MM-dd", startTimel).toString();
            } else {
                timeStr = DateFormat.format("yyyy-MM-dd", startTimel).toString();
            }
        }
        return timeStr;
    }

}
