/*
 * Converts between Date, millisecond timestamps and fixed-pattern strings in the device's default
 * time zone; every format and parse builds a fresh SimpleDateFormat with Locale.ENGLISH, so digits
 * stay ASCII whatever the device language.
 */
package com.stone.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间转换
 */
public class DateUtils {
    private static final String YYYY_MM_DD = "yyyy-MM-dd";
    private static final String YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";

    private static String format(String pattern, Date date) {
        // A new instance per call because SimpleDateFormat is not thread-safe, so these static
        // methods can be used from any thread.
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(date);
    }

    public static Date getDateNow() {
        return new Date();
    }

    public static Date getTimeStampToDate(long timeStamp) {
        return new Date(timeStamp);
    }

    /**
     * 两个时间相差的秒数 (date1 - date2)
     */
    public static long getDateDifferenceSeconds(Date date1, Date date2) {
        // Integer division truncates toward zero: a 1500 ms gap gives 1, and −1500 ms gives −1.
        return (date1.getTime() - date2.getTime()) / 1000;
    }

    /**
     * 日期的天数值 yyyyMMdd，例如 20240105，越晚越大
     */
    public static int getDateDayInt(Date date) {
        // Parsing the eight-digit string into an int works because any four-digit year keeps it
        // below Integer.MAX_VALUE.
        return Integer.parseInt(format("yyyyMMdd", date));
    }

    /**
     * 当前时间戳(毫秒)
     */
    public static String getLocalDateStamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    public static String getDateToString_YYYY_MM_DD_EN(Date date) {
        return format(YYYY_MM_DD, date);
    }

    public static String getDateToString_YYYY_MM_DD_HH_MM_SS_EN(Date date) {
        return format(YYYY_MM_DD_HH_MM_SS, date);
    }

    /**
     * 解析 yyyy-MM-dd HH:mm:ss，格式不对时返回 null
     */
    public static Date getStringToDate_YYYY_MM_DD_HH_MM_SS_EN(String strDate) {
        try {
            // parse reads from the start and ignores trailing text, and is lenient by default, so
            // out-of-range fields roll over instead of failing.
            return new SimpleDateFormat(YYYY_MM_DD_HH_MM_SS, Locale.ENGLISH).parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getTimeStampToString_YYYYMMDDHHMMSS(long timeStamp) {
        return format("yyyyMMddHHmmss", new Date(timeStamp));
    }

    public static String getTimeStampToStringYYYY_MM_DD_HH_MM_SS_EN(long timeStamp) {
        return format(YYYY_MM_DD_HH_MM_SS, new Date(timeStamp));
    }

    /**
     * 毫秒时间戳字符串
     */
    public static String getTimeStampToStringYYYY_MM_DD_HH_MM_SS_EN(String timeStamp) {
        // A non-numeric string throws NumberFormatException to the caller; it is not caught here.
        return getTimeStampToStringYYYY_MM_DD_HH_MM_SS_EN(Long.parseLong(timeStamp));
    }

    public static String getTimeStampToYYYY_MM_DD_EN(long timeStamp) {
        return format(YYYY_MM_DD, new Date(timeStamp));
    }
}
