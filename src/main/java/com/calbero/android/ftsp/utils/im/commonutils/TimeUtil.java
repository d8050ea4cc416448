/*
 * Converts millisecond timestamps into chat display strings and parses date strings back into
 * timestamps or shorter labels. Every method builds its own SimpleDateFormat in the default time
 * zone, so the methods share no formatter state. getChatTime and parseTime compare a timestamp
 * with the current clock to choose between time of day, a 昨天 label and a full date. The
 * string-taking parse methods read "yyyy-MM-dd HH:mm:ss", then delegate to parseTime or reformat
 * the value. Parse failures are logged and give 0 or "".
 */
package com.calbero.android.ftsp.utils.im.commonutils;

import com.calbero.android.ftsp.utils.StringUtils;
import com.calbero.android.ftsp.utils.base.FtspLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * @Description:时间工具类
 */
public final class TimeUtil {

    private static final FtspLog log = FtspLog.getFtspLogInstance(TimeUtil.class);

    private TimeUtil() {}

    /**
     * @param time
     *            传入时间
     * @return 返回格式化后的时间
     */
    public static String getTime(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(new Date(time));
    }

    /**
     * @param time
     *            传入时间
     * @return 返回格式化后的时间
     */
    public static long getTime(String time) {
        // Stays 0, the epoch, when the text can't be parsed; only ParseException is caught.
        long timemillis = 0;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // Example: "2020-05-06 07:08" gives that minute in the default time zone. Seconds are
            // not in the pattern, so they are never read.
            timemillis = format.parse(time).getTime();
        } catch (ParseException e) {
            log.info("");
        }

        return timemillis;
    }

    /**
     * @param time
     *            传入时间
     * @return 返回格式化后的时间
     */
    public static String getDate(long time) {
        return getDate(time, null);
    }

    /**
     * 格式化日期.
     *
     * @param time
     *            时间
     * @param spaceSymbol
     *            间隔符号
     * @return String 格式化后的时间
     */
    public static String getDate(long time, String spaceSymbol) {
        // A null or empty separator falls back to "-". For example, "/" turns the pattern into
        // "yyyy/MM/dd", because %1$s fills both places with the same argument.
        String separator = StringUtils.isEmpty(spaceSymbol) ? "-" : spaceSymbol;
        String datePattern = "yyyy%1$sMM%1$sdd";
        SimpleDateFormat format = new SimpleDateFormat(String.format(datePattern, separator));
        return format.format(new Date(time));
    }

    /**
     * 获取相应格式的时间.
     *
     * @param pattern
     *            表达式
     * @param time
     *            时间
     * @return String 时间
     */
    public static String getDate(String pattern, long time) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(new Date(time));
    }

    /**
     * @param time
     *            传入时间
     * @return 返回格式化后的时间
     */
    public static String getHourAndMin(long time) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(new Date(time));
    }

    /**
     * @param timestamp
     *            传入时间
     * @return 返回格式化后的时间
     */
    public static String getChatTime(long timestamp) {
        String result = "";
        // Formatting both dates as yyyyMMdd compares calendar days and ignores the time of day.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        Date today = new Date(System.currentTimeMillis());
        Date otherDay = new Date(timestamp);
        Calendar yesterday = Calendar.getInstance();
        // Calendar.add rolls over month and year ends, so on 1 March this gives the last day of
        // February.
        yesterday.add(Calendar.DATE, -1);
        // Whole calendar dates are compared. Today gives 0 and shows "HH:mm", yesterday gives 1 and
        // adds 昨天, and any other date shows "yyyy-MM-dd HH:mm".
        String day = sdf.format(otherDay);
        int daysAgo = day.equals(sdf.format(today)) ? 0 : day.equals(sdf.format(yesterday.getTime())) ? 1 : -1;
        switch (daysAgo) {
            case 0:
                result = getHourAndMin(timestamp);
                break;
            case 1:
                result = "昨天 " + getHourAndMin(timestamp);
                break;
            default:
                // Future timestamps also end up here and get the full "yyyy-MM-dd HH:mm" form.
                result = getTime(timestamp);
        }
        return result;
    }

    /**
     * 解析会话时间.
     *
     * @param timestamp
     *            时间戳.（单位：毫秒）
     * @return String 时间
     */
    public static String parseConversationTime(long timestamp) {
        // yy-MM-dd gives a two-digit year for dates older than yesterday; parseChatMessageTime
        // uses four digits.
        return parseTime("yy-MM-dd", timestamp);
    }

    /**
     * 解析会话时间.
     *
     * @param logTime
     *            时间
     * @return String 时间
     */
    public static String parseConversationTime(String logTime) {
        String chatTime = "";
        try {
            if (StringUtils.isNotEmpty(logTime)) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // Any exception, including a parse failure, is caught below, and the result stays
                // "".
                chatTime = parseTime("yy-MM-dd", sdf.parse(logTime).getTime());
            }
        } catch (Exception e) {
            log.error("", e);
        }
        return chatTime;
    }

    /**
     * 解析聊天信息的发送时间.
     *
     * @param logTime
     *            时间
     * @return String 时间
     */
    public static String parseChatMessageTime(String logTime) {
        String chatTime = "";
        try {
            if (StringUtils.isNotEmpty(logTime)) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                chatTime = parseTime("yyyy-MM-dd", sdf.parse(logTime).getTime());
            }
        } catch (Exception e) {
            log.error("", e);
        }
        return chatTime;
    }

    /**
     * 解析会话时间
     *
     * @param pattern
     *            时间格式
     * @param cmpTime
     *            需要对比的时间
     * @return 时间
     */
    public static String parseTime(String pattern, long cmpTime) {
        // convert mills to days
        long offset = 86400000L;
        long dateOffset;

        Calendar currCal = Calendar.getInstance();
        Calendar cmpCal = Calendar.getInstance();
        cmpCal.setTimeInMillis(cmpTime);

        int currDate = currCal.get(Calendar.DATE);
        int cmpDate = cmpCal.get(Calendar.DATE);
        // Day-of-month only: the month is ignored, so across a month boundary the difference can
        // be negative, for example 1 - 28 = -27.
        int diffDate = currDate - cmpDate;

        // Counts whole 24-hour periods elapsed, truncated. For example, 26 hours ago gives 1 and
        // 47 hours ago also gives 1.
        dateOffset = (currCal.getTimeInMillis() - cmpTime) / offset;

        String result;
        // Within 24 hours and on the same day-of-month means the same calendar day, so only the
        // time is shown.
        if ((dateOffset == 0) && (currDate == cmpDate)) {
            result = getHourAndMin(cmpTime);
        } else {
            // With now at 10:00 on the 5th: 23:00 on the 4th gives offset 0 with different days,
            // which means yesterday. 08:00 on the 4th gives offset 1 and diffDate 1, also
            // yesterday. 11:00 on the 3rd gives offset 1 but diffDate 2, so it falls to the date
            // pattern.
            if (((dateOffset == 0) && (currDate != cmpDate)) || ((dateOffset == 1) && (diffDate != 2))) {
                // Unlike getChatTime, this yesterday label carries no time of day, only a trailing
                // space.
                result = "昨天 ";
            } else {
                result = getDate(pattern, cmpTime);
            }
        }

        return result;
    }

    /**
     * 获取通知消息的时间.
     *
     * @param time
     *            时间
     * @return String 格式化时间
     */
    public static String getQudanNoticeTime(String time) {
        String noticeTime = "";
        try {
            if (StringUtils.isNotEmpty(time)) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                Date parseTime = sdf.parse(time);
                // The spaces are part of the pattern. For example, "2021-03-04 05:06:07" becomes "
                // 03-04 05:06 ", with the year and seconds dropped.
                SimpleDateFormat nextsdf = new SimpleDateFormat(" MM-dd HH:mm ", Locale.getDefault());
                noticeTime = nextsdf.format(parseTime);
            }
        } catch (Exception e) {
            log.error("", e);
        }
        return noticeTime;
    }
}
