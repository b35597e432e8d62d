/*
 * Formats millisecond timestamps and Dates as text in fixed patterns, parses such text back into
 * Dates, and names the weekday of a parsed date. Each public method picks one pattern constant and
 * passes it to dateToString, stringToDate or getWeek. Those methods set the pattern on the single
 * shared SimpleDateFormat before using it, so no call depends on a pattern an earlier call left
 * behind. Parse failures never throw: stringToDate falls back to the current time, getWeek to
 * today's weekday, and getDate to an empty string.
 */
package com.dorlevel.util.myutils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 类名: 日期类型转换工具类<br>
 * 功能: 用于日期类型之间的相互转换，注意，该类从日期、时间、星期几（String）---大到小的排列<br>
 *
 */
public class DateUtil {
    //日期格式
    private static final String FORMAT_YMD = "yyyy-MM-dd";//日期格式
    private static final String FORMAT_YMD1 = "MM/dd/yyyy";//日期格式
    private static final String FORMAT_HM = "HH:mm";//时间格式
    private static final String FORMAT_HMS = "HH:mm:ss";//时间格式
    private static final String FORMAT_YMDHM = "yyMMdd-HHmm";//日期时间格式
    /**
     * Date and time are separated by two spaces, so text parsed with this pattern must use the
     * same spacing.
     */
    private static final String FORMAT_YMDHMS = "yyyy-MM-dd  HH:mm:ss";//日期时间格式
    private static final String FORMAT_MDHM = "MM-dd HH:mm";
    private static final String FORMAT_YMD2 = "MM.dd HH:mm";// 日期格式
    private static final String FORMAT_YMD3 = "yyyy.MM.dd";// 日期格式
    private static final String FORMAT_YMD4 = "MM月dd日 HH:mm";// 日期格式
    /**
     * The newline splits the output over two lines, month-day above hour-minute.
     */
    private static final String FORMAT_YMD5 = "MM-dd\nHH:mm";// 日期格式
    /**
     * Seventeen digits with no separators, ending in milliseconds.
     */
    private static final String FORMAT_YMDHMSS = "yyyyMMddHHmmssSSS";//日期时间格式

    /**
     * Shared by every method and re-patterned on each call; it uses the default locale and time
     * zone.
     */
    private static SimpleDateFormat sdf = new SimpleDateFormat();
    /**
     * Only getWeek uses it, setting its time before reading the day of week.
     */
    private static Calendar cal = Calendar.getInstance();

    /**
     * 作用：将日期对象转换成字符串
     *
     * @param d 要转换的日期对象
     * @return S 转换后的字符串
     */
    public static String dateToYMDHMS(Date d) {
        // d must not be null, since its millisecond value is read directly.
        return dateToString(d.getTime(), FORMAT_YMDHMS);
    }

    /**
     * 用途：将毫秒值转换成字符串
     */
    public static String dateToYMDHMS(long in) {
        return dateToString(in, FORMAT_YMDHMS);
    }

    /**
     * 用途：将毫秒值转换成字符串
     */
    public static String dateToYMD2(long in) {
        return dateToString(in, FORMAT_YMD2);
    }

    /**
     * 用途：将毫秒值转换成字符串
     */
    public static String dateToYMD4(long in) {
        return dateToString(in, FORMAT_YMD4);
    }

    /**
     * 用途：将毫秒值转换成字符串
     */
    public static String dateToYMD3(long in) {
        return dateToString(in, FORMAT_YMD3);
    }

    public static String dateToYMD5(long in) {
        return dateToString(in, FORMAT_YMD5);
    }

    /**
     * 用途：将毫秒值转换日期字符串
     *
     * @param d 要转换的毫秒值
     * @return S 转换后的日期字符串
     */
    public static String dateToYMD(long d) {
        return dateToString(d, FORMAT_YMD);
    }

    /**
     * 用途：将毫秒值转换日期字符串
     *
     * @param d 要转换的毫秒值
     * @return S 转换后的日期字符串
     */
    public static String dateToYMD1(long d) {
        return dateToString(d, FORMAT_YMD1);
    }

    /**
     * 作用：将字符串转换成日期对象
     *
     * @param s 要转换的字符串
     * @return d 转换后的日期对象
     */
    public static Date YMDHMSToDate(String s) {
        return stringToDate(s, FORMAT_YMDHMS);
    }

    /**
     * 作用：将字符串转换成日期对象
     *
     * @param s 要转换的字符串
     * @return d 转换后的日期对象
     */
    public static Date YMDToDate(String s) {
        return stringToDate(s, FORMAT_YMD);
    }


    public static String dateToHM(long d) {
        return dateToString(d, FORMAT_HM);
    }

    public static Date HMToDate(String s) {
        return stringToDate(s, FORMAT_HM);
    }

    public static Date HMSToDate(String s) {
        return stringToDate(s, FORMAT_HMS);
    }

    public static String dateToYMDHM(long d) {
        return dateToString(d, FORMAT_YMDHM);
    }

    public static String dateToMDHM(long d) {
        return dateToString(d, FORMAT_MDHM);
    }

    public static String dateToYMDHMSS(long date) {
        return dateToString(date, FORMAT_YMDHMSS);
    }

    /**
     * 内部方法：必须指定字符串参数的显示格式，解析失败时返回当前时间
     *
     * @param s   要转换的字符串
     * @param pat 要转换的格式
     */
    private static Date stringToDate(String s, String pat) {
        Date date;
        sdf.applyPattern(pat);
        try {
            date = sdf.parse(s);
        } catch (ParseException e) {
            // Callers cannot tell this fallback from a genuine parse of the current moment.
            date = new Date();
        }
        return date;
    }

    /**
     * 内部方法：转换字符串的显示格式
     *
     * @param l 要转换的毫秒值
     */
    private static String dateToString(long l, String pat) {
        sdf.applyPattern(pat);
        return sdf.format(new Date(l));
    }

    public static String getWeekYMDHMS(final String personTime) {
        return getWeek(personTime, FORMAT_YMDHMS);
    }

    public static String getWeekYMD1(final String personTime) {
        return getWeek(personTime, FORMAT_YMD1);
    }

    private static String getWeek(final String personTime, final String formate) {
        String[] weeks = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        String week;
        sdf.applyPattern(formate);
        // Stays as the current time if parsing fails, so unparsable input reports today's weekday.
        Date dates = new Date();
        try {
            dates = sdf.parse(personTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        cal.setTime(dates);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one indexes weeks:
        // a Wednesday gives 4 - 1 = 3, which is 周三. The guard keeps the index from going below 0.
        week = weeks[(cal.get(Calendar.DAY_OF_WEEK) - 1) < 0 ? 0 : (cal.get(Calendar.DAY_OF_WEEK) - 1)];
        return week;
    }

    public static String getDate(final String personTime) {
        try {
            // Reads the double-spaced date-time, then switches the pattern to write it as
            // month/day/year, dropping the time; a parse error returns an empty string.
            sdf.applyPattern(FORMAT_YMDHMS);
            Date dates = sdf.parse(personTime);
            sdf.applyPattern(FORMAT_YMD1);
            return sdf.format(dates);
        } catch (Exception e) {
            return "";
        }
    }

}
