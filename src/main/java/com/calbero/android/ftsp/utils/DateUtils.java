/*
 * Factories for date formatters over fixed patterns. Each call returns a new SimpleDateFormat, so
 * callers never share an instance; SimpleDateFormat keeps mutable state and is not safe to share
 * across threads. The time patterns use HH, a 24-hour clock, and every field after the year is
 * padded to two digits.
 */
package com.calbero.android.ftsp.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 日期处理工具类
 */
public final class DateUtils {
    /**
     * 日期类型：年月日
     */
    private static final String YYYY_MM_DD = "yyyyMMdd";
    /**
     * 时间类型：时分秒
     */
    private static final String YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";
    /**
     * 时间类型：时：分
     */
    private static final String YYYY_MM_DD_HH_MM = "yyyy-MM-dd HH:mm";
    /**
     * 日期类型：年月 例如：2014-05
     */
    private static final String YYYY_BROKEN_MM = "yyyy-MM";
    /**
     * 日期类型：年月日
     */
    private static final String YYYY_BROKEN_MM_BROKEN_DD = "yyyy-MM-dd";
    /**
     * 日期类型：年月
     */
    private static final String YYYY_MM = "yyyyMM";
    /**
     * 时间类型：时:分
     */
    private static final String HH_MM = "HH:mm";

    private DateUtils() {
    }

    /**
     * Gives a ten-character string: a four-digit year, then a two-digit month and day, separated
     * by dashes.
     */
    public static DateFormat dateBrokenLinePatternEn() {
        return new SimpleDateFormat(YYYY_BROKEN_MM_BROKEN_DD, Locale.ENGLISH);
    }

    public static DateFormat datePatternEn() {
        return new SimpleDateFormat(YYYY_MM_DD, Locale.ENGLISH);
    }

    public static DateFormat datePatternZh() {
        return new SimpleDateFormat(YYYY_MM_DD, Locale.CHINA);
    }

    /**
     * Has the same pattern as dateTimePatternZh; only the locale differs.
     */
    public static DateFormat dateTimePatternEn() {
        return new SimpleDateFormat(YYYY_MM_DD_HH_MM_SS, Locale.ENGLISH);
    }

    public static DateFormat dateTimeMinutePatternEn() {
        return new SimpleDateFormat(YYYY_MM_DD_HH_MM, Locale.ENGLISH);
    }

    public static DateFormat dateTimePatternZh() {
        return new SimpleDateFormat(YYYY_MM_DD_HH_MM_SS, Locale.CHINA);
    }

    public static DateFormat yearMonthPatternEn() {
        return new SimpleDateFormat(YYYY_MM, Locale.ENGLISH);
    }

    public static DateFormat yearMonthBrokenPatternEn() {
        return new SimpleDateFormat(YYYY_BROKEN_MM, Locale.ENGLISH);
    }

    public static DateFormat timeMinutesPatternZh() {
        return new SimpleDateFormat(HH_MM, Locale.CHINA);
    }
}
