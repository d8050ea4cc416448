package com.calbero.android.ftsp.common.util;

import com.calbero.android.ftsp.utils.DateUtils;
import com.calbero.android.ftsp.utils.FtspLog;
import com.calbero.android.ftsp.utils.StringUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class TimeUtil {

    private TimeUtil() {
    }

    /**
     * 根据时间返回 yyyy-MM-dd HH:mm 的时间格式。
     *
     * @param time 毫秒值。
     * @return yyyy-MM-dd HH:mm 的时间格式。
     */
    public static String getTime(long time) {
        DateFormat format = DateUtils.dateTimeMinutePatternEn();
        return format.format(new Date(time));
    }

    /**
     * 根据时间返回 yyyy-MM-dd HH:mm 的时间格式, 对应毫秒。
     * <p>
     * 如果时间不合法，返回值为 0 。
     *
     * @param time 时间字符串。
     * @return yyyy-MM-dd HH:mm 的时间格式, 对应毫秒。
     */
    public static long getTime(String time) {
        // A parse failure returns 0, which cannot be told apart from the epoch itself.
        long timeMillis = 0;
        DateFormat format = DateUtils.dateTimeMinutePatternEn();
        try {
            Date date = format.parse(time);
            timeMillis = date.getTime();
        } catch (ParseException e) {
            FtspLog.info("");
        }
        return timeMillis;
    }

    /**
     * 根据时间戳输出指定时间样式的字符串类型时间。
     *
     * @param pattern 时间样式。
     * @param time    时间戳。
     * @return 指定样式下时间戳表示的时间。
     */
    private static String getDate(String pattern, long time) {
        DateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        return format.format(new Date(time));
    }

    /**
     * 获取格式化之后的小时和分钟字符串。
     *
     * @param time 时间戳。
     * @return 格式化之后的小时和分钟字符串。
     */
    private static String getHourAndMin(long time) {
        DateFormat format = DateUtils.timeMinutesPatternZh();
        return format.format(new Date(time));
    }

    private static int localDay(Date date) {
        long millis = date.getTime();
        return (int) ((millis + TimeZone.getDefault().getOffset(millis)) / (24 * 60 * 60 * 1000L));
    }


    /**
     * 根据时间获取聊天时显示的时间。
     * <ul>
     * <li>时间为 今天， 显示小时和分钟</li>
     * <li>时间为 昨天， 显示昨天和小时分钟</li>
     * <li>其他显示 {@link #getTime(long)} 的格式</li>
     * </ul>
     *
     * @param time 时间戳。
     */
    public static String getChatTime(long time) {
        // Local calendar days are compared, e.g. the 1st minus the last day of the previous month
        // gives 1 and shows "昨天"; a time on any other earlier day shows the full date.
        Date currentTime = new Date(System.currentTimeMillis());
        Date targetTime = new Date(time);
        int currentDay = localDay(currentTime);
        int targetDay = localDay(targetTime);
        int subDay = currentDay - targetDay;
        switch (subDay) {
            case 0:
                return getHourAndMin(time);
            case 1:
                return "昨天 " + getHourAndMin(time);
            default:
                return getTime(time);
        }
    }

    /**
     * 获取工单的消息时间。
     * <ul>
     * <li>时间为 今天， 显示 今天 和小时分钟</li>
     * <li>时间为 昨天， 显示 昨天 和小时分钟</li>
     * <li>其他显示 MM-dd HH:mm</li>
     * </ul>
     *
     * @param time        时间戳。
     * @param currentDate 以指定的时间为当前时间。
     */
    public static String getServiceMsgTime(long time, long currentDate) {
        // currentDate values of 0 or less fall back to the system clock; callers can pass a server
        // time instead.
        Date currentTime = new Date(currentDate > 0 ? currentDate : System.currentTimeMillis());
        Date targetTime = new Date(time);
        int currentDay = localDay(currentTime);
        int targetDay = localDay(targetTime);
        int interval = currentDay - targetDay;
        switch (interval) {
            case 0:
                // Unlike the yesterday case, no space follows "今天".
                return "今天" + getHourAndMin(time);
            case 1:
                return "昨天 " + getHourAndMin(time);
            default:
                DateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
                return format.format(new Date(time));
        }
    }

    /**
     * 获取配送时间。
     * <ul>
     * <li>时间为 今天， 显示小时和分钟</li>
     * <li>时间为 昨天， 显示 昨天</li>
     * <li>其他显示 yyyy-MM-dd</li>
     * </ul>
     *
     * @param time        时间戳。
     * @param currentDate 以指定的时间为当前时间。
     */
    public static String getDeliverTime(long time, long currentDate) {
        // The same local calendar-day comparison as above.
        Date currentTime = new Date(currentDate > 0 ? currentDate : System.currentTimeMillis());
        Date targetTime = new Date(time);
        int currentDay = localDay(currentTime);
        int targetDay = localDay(targetTime);
        int interval = currentDay - targetDay;
        switch (interval) {
            case 0:
                return getHourAndMin(time);
            case 1:
                return "昨天";
            default:
                DateFormat format = DateUtils.dateBrokenLinePatternEn();
                return format.format(new Date(time));
        }
    }

    private static final String CONVERSATION_DATE_PATTERN = "yy-MM-dd";
    private static final String MONTH_DAY_HOUR_MINUTE_PATTERN = "MM-dd HH:mm";
    private static final String DAY_PATTERN = "dd";

    /**
     * day counts whole 24-hour periods elapsed. Now 24th 01:00 and time 23rd 23:00 give day 0 with
     * different dates, which is "昨天 ". Now 25th 10:00 and time 24th 08:00 give day 1 and a date
     * gap of 1, also "昨天 ". Now 25th 01:00 and time 23rd 23:00 give day 1 and a gap of 2, which
     * shows the date.
     */
    private static String parseTime(String pattern, long time) {
        /*
         * 今天：显示时:分；昨天：显示“昨天 ”；更早：按 pattern 显示日期。
         */
        Calendar current = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        int currentDay = current.get(Calendar.DAY_OF_MONTH);
        int publishDay = calendar.get(Calendar.DAY_OF_MONTH);
        long day = (current.getTimeInMillis() - time) / (24 * 60 * 60 * 1000);
        // 当天。
        if (day == 0 && (currentDay == publishDay)) {
            return getHourAndMin(time);
        }
        // 比如 23 号 23:00 与 24号 01:00 ，相差不足一天，但日期不同，算作昨天。
        if ((day == 0 && currentDay != publishDay) || (day == 1 && currentDay - publishDay != 2)) {
            // The trailing space is part of the returned text.
            return "昨天 ";
        }

        return getDate(pattern, time);
    }

    /**
     * 返回日期格式化后的字符串。
     * <ul>
     * <li>今天： 时:分</li>
     * <li>昨天： 昨天</li>
     * <li>更早： yy-MM-dd</li>
     * </ul>
     * <p>
     * 对外以字符串格式返回。
     *
     * @param time 时间。
     * @return String 时间。
     */
    public static String parseConversationTime(long time) {
        return parseTime(CONVERSATION_DATE_PATTERN, time);
    }

    /**
     * 返回日期格式化后的字符串。
     * <ul>
     * <li>今天： 时:分</li>
     * <li>昨天： 昨天</li>
     * <li>更早： yy-MM-dd</li>
     * </ul>
     * <p>
     * 为空时返回空字符串，解析失败时原样返回。
     *
     * @param dateString 时间。
     * @return String 时间。
     */
    public static String parseConversationTime(String dateString) {
        // Null or empty input returns ""; text that fails to parse is returned unchanged.
        String str = "";
        try {
            if (StringUtils.isNotEmpty(dateString)) {
                Date date = DateUtils.dateTimePatternEn().parse(dateString);
                return parseConversationTime(date.getTime());
            }
        } catch (ParseException e) {
            str = dateString;
        }
        return str;
    }

    public static String getQuDanNoticeTime(String dateString) {
        // Empty input or a parse failure returns ""; the failure is only logged.
        String str = "";
        try {
            if (StringUtils.isNotEmpty(dateString)) {
                Date date = DateUtils.dateTimePatternZh().parse(dateString);
                DateFormat format = new SimpleDateFormat(MONTH_DAY_HOUR_MINUTE_PATTERN, Locale.getDefault());
                str = format.format(date);
            }
        } catch (ParseException e) {
            FtspLog.error("", e);
        }
        return str;
    }


    public static String getQuDanNoticeKJQJTime(String dateString) {
        // Empty input or a parse failure returns ""; the failure is only logged.
        String str = "";
        try {
            if (StringUtils.isNotEmpty(dateString)) {
                Date date = DateUtils.yearMonthPatternEn().parse(dateString);
                DateFormat format = DateUtils.yearMonthBrokenPatternEn();
                str = format.format(date);
            }
        } catch (ParseException e) {
            FtspLog.error("", e);
        }
        return str;
    }

    /**
     * 判断 dateString 相对当前时间，是在指定范围内。
     *
     * @param dateString 日期的 yyyy-MM-dd 格式。
     * @param range      留的范围，即区间的左右边。
     * @return 当前时间是否在指定 dateString 指定的前后时间内。
     */
    public static boolean isDuringIn(String dateString, int range) {
        // Compares the parsed date with today's local midnight in whole days, truncated toward
        // zero. With range 3, a date three days away either way is true and four days is false. A
        // parse failure or a negative range gives false.
        boolean isDuringIn = false;
        try {
            DateFormat format = DateUtils.dateBrokenLinePatternEn();
            Date time = format.parse(dateString);

            Calendar calendar = Calendar.getInstance();
            // Clearing the time fields lines today up with the midnight that a yyyy-MM-dd parse
            // produces, so the difference is a whole number of days.
            calendar.set(Calendar.MILLISECOND, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            long timeMillis = calendar.getTimeInMillis();

            long day = (time.getTime() - timeMillis) / (24 * 60 * 60 * 1000L);
            isDuringIn = (Math.abs((int) day) <= range);
        } catch (ParseException e) {
        }

        return isDuringIn;
    }
}
