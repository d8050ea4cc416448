/*
 * Offsets a date by a number of seconds through a Calendar in the default time zone, returning a
 * new Date; negative seconds move it back.
 */
package com.calbero.android.ftsp.utils;

import java.util.Calendar;
import java.util.Date;

/**
 * 时间工具类
 */

public class DateUtil {

    /**
     * 获取以此时间作为基础的在原来基础上增加seconds秒的时间
     *
     * @param date    日期
     * @param seconds 秒
     */
    public static Date addSecond(Date date, int seconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.SECOND, seconds);
        return calendar.getTime();
    }
}
