/*
 * Date and time formatting helpers for IM lists, notices and date pickers, all using
 * SimpleDateFormat in the default time zone. The message-time formatters compare whole calendar
 * dates through dayOffset to choose between a time of day, a "yesterday" label and a full date.
 * Two of them take a server time and fall back to the device clock when it is not positive. The
 * conversation-time methods instead go through parseTime, which compares day-of-month numbers and
 * elapsed whole days. The picker helpers build year, month and day label arrays from the current
 * date, and getWebsiteDatetime reads the Date header of a web response.
 */
package com.calbero.android.ftsp.common.im;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;

import com.calbero.android.ftsp.utils.FtspLog;
import com.calbero.android.ftsp.utils.StringUtils;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具类
 */
public final class TimeUtil {

    /**
     * Used only as the source of a Date response header in getWebsiteDatetime.
     */
    private static final String WEB_URL = "http://www.baidu.com";

    private TimeUtil() {
    }

    /**
     * 格式化时间
     *
     * @param time 时间戳
     * @return yyyy-MM-dd HH:mm
     */
    @SuppressLint("SimpleDateFormat")
    public static String getTime(long time) {
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe and so
        // is not shared.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
    }

    /**
     * 格式化时间
     *
     * @param time 时间 yyyy-MM-dd HH:mm
     * @return 时间戳
     */
    @SuppressLint("SimpleDateFormat")
    public static long getTime(String time) {
        // Text that does not match yyyy-MM-dd HH:mm yields 0, the same value as the epoch instant.
        long millis = 0;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date date = format.parse(time);
            millis = date.getTime();
        } catch (ParseException e) {
            FtspLog.info("");
        }
        return millis;
    }

    /**
     * 获取当期日期
     */
    public static String getDate(long time, String connector) {
        // A null or empty connector falls back to "-", giving the pattern yyyy-MM-dd; "/" gives
        // yyyy/MM/dd.
        connector = StringUtils.isEmpty(connector) ? "-" : connector;
        String pattern = "yyyy" + connector + "MM" + connector + "dd";
        @SuppressLint("SimpleDateFormat") DateFormat format = new SimpleDateFormat(pattern);
        return format.format(new Date(time));
    }

    /**
     * 日期格式化
     *
     * @param pattern  格式类型
     * @param currTime 当前时间
     * @return 按格式返回
     */
    public static String getDate(String pattern, long currTime) {
        @SuppressLint("SimpleDateFormat") DateFormat format = new SimpleDateFormat(pattern);
        return format.format(new Date(currTime));
    }

    /**
     * 获取时分
     */
    public static String getHourAndMin(long currTime) {
        // Uses the 24-hour clock in the default time zone.
        DateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(new Date(currTime));
    }

    /**
     * 0 when target falls on the same date as now, 1 on the previous date, otherwise -1
     */
    private static int dayOffset(Date now, Date target) {
        // Formatting to yyyyMMdd drops the time of day, so only calendar dates are compared.
        DateFormat format = new SimpleDateFormat("yyyyMMdd");
        String targetDay = format.format(target);
        Calendar cal = Calendar.getInstance();
        cal.setTime(now);
        // Checks the date of now (i = 0) and then the day before (i = 1). A target 20 minutes
        // before a 00:10 now returns 1, and any future date returns -1.
        for (int i = 0; i <= 1; i++) {
            if (format.format(cal.getTime()).equals(targetDay)) {
                return i;
            }
            cal.add(Calendar.DATE, -1);
        }
        return -1;
    }

    public static String getChatTime(long currTime) {
        String time;
        // Whole calendar dates are compared. The same date gives "HH:mm", the previous date gives
        // "昨天 HH:mm", and any other date gives yyyy-MM-dd HH:mm.
        Date date = new Date(System.currentTimeMillis());
        Date currDate = new Date(currTime);

        switch (dayOffset(date, currDate)) {
            case 0:
                //今天
                time = getHourAndMin(currTime);
                break;
            case 1:
                //昨天
                time = "昨天 " + getHourAndMin(currTime);
                break;
            default:
                // Older dates and future dates both take the full yyyy-MM-dd HH:mm form.
                time = getTime(currTime);
                break;
        }

        return time;
    }

    /**
     * 获取消息/通知的时间
     *
     * @param currTime 时间戳
     * @return 今天/昨天/日期  时:分
     */
    public static String getSeviceMsgTime(long currTime, @NonNull long systemTime) {
        String time;
        // Same calendar-date comparison as getChatTime, made against systemTime when it is
        // positive. "今天" has no trailing space, while "昨天 " has one.
        Date date;
        if (systemTime <= 0) {  // 查询不到服务器时间，取本地时间
            date = new Date(System.currentTimeMillis());
        } else {
            date = new Date(systemTime);
        }

        Date currDate = new Date(currTime);
        switch (dayOffset(date, currDate)) {
            case 0:
                //今天
                time = "今天" + getHourAndMin(currTime);
                break;
            case 1:
                //昨天
                time = "昨天 " + getHourAndMin(currTime);
                break;
            // Dates other than today and yesterday, including future ones, drop both the year and
            // the "今天"/"昨天" label.
            default:
                //其它格式 MM-dd HH:mm
                time = new SimpleDateFormat("MM-dd HH:mm").format(new Date(currTime));
                break;

        }
        return time;
    }

    /**
     * 获取消息/通知的时间
     *
     * @param currTime 时间戳
     * @return 今天/昨天/日期
     */
    public static String getDiliverTime(long currTime, @NonNull long systemTime) {
        // Same date choice as getSeviceMsgTime, but yesterday shows only "昨天" with no time, and
        // other dates keep the year and drop the time.
        String time;
        Date date;
        if (systemTime <= 0) {  // 查询不到服务器时间，取本地时间
            date = new Date(System.currentTimeMillis());
        } else {
            date = new Date(systemTime);
        }

        Date currDate = new Date(currTime);
        switch (dayOffset(date, currDate)) {
            case 0:
                //今天
                time = getHourAndMin(currTime);
                break;
            case 1:
                //昨天
                time = "昨天";
                break;
            default:
                //其它格式 yyyy-MM-dd
                time = new SimpleDateFormat("yyyy-MM-dd").format(new Date(currTime));
                break;

        }
        return time;
    }


    /**
     * 获取网络时间
     */
    public static long getWebsiteDatetime() {
        URL url = null;
        try {
            url = new URL(WEB_URL);
            URLConnection uc;
            uc = url.openConnection();
            uc.connect();
            // getDate gives the response Date header in milliseconds, or 0 when there is none. IO
            // failures are caught and also give 0, which getSeviceMsgTime and getDiliverTime treat
            // as "use the local clock". The request blocks, so on Android it must not run on the
            // main thread.
            return uc.getDate();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 解析通信录会话时间，今天则获取时分，昨天则为“昨天 ”，其它返回yy-MM-dd
     */
    public static String parseConversationTime(long time) {
        return parseTime("yy-MM-dd", time);
    }


    /**
     * 解析通信录会话时间（yyyy-MM-dd HH:mm:ss），今天则获取时分，昨天则为“昨天 ”，其它返回yy-MM-dd
     */
    public static String parseConversationTime(String createdAt) {
        String serviceTimeStamp = "";
        try {
            if (StringUtils.isNotEmpty(createdAt)) {
                // Empty input or a parse failure returns an empty string; parse errors are only
                // logged.
                Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(createdAt);
                serviceTimeStamp = parseTime("yy-MM-dd", date.getTime());
            }
        } catch (Exception e) {
            FtspLog.error("", e);
        }
        return serviceTimeStamp;
    }


    /**
     * 解析时间，今天则获取时分，昨天则为“昨天 ”，日期则获取传入日期格式
     *
     * @param patten 时间格式
     * @param time   时间戳
     * @return 以指定格式返回时间
     */
    private static String parseTime(String patten, long time) {
        String serviceTimeStamp;
        // 比较截取年月日的格式
        Calendar current = Calendar.getInstance();
        Calendar date = Calendar.getInstance();

        // 设置并获取日期
        date.setTimeInMillis(time);
        int currentDate = current.get(Calendar.DATE);
        int sourceDate = date.get(Calendar.DATE);
        // Only day-of-month numbers are subtracted. Across a month end the value can be negative,
        // e.g. the 1st minus the 31st is -30, which still passes the dayInterval != 2 test below.
        int dayInterval = currentDate - sourceDate;

        // 获取时间差 毫秒
        long millisecondInterval = current.getTimeInMillis() - time;
        // Whole 24-hour periods elapsed, truncated toward zero. Anything under a day gives 0,
        // including a time up to a day in the future.
        long dayMillisecondInterval = millisecondInterval / (1000 * 60 * 60 * 24);

        // Take now as the 10th at 09:00. 20:00 on the 9th is 13 hours back, so 0 with different
        // dates gives "昨天 ". 08:00 on the 9th is 25 hours back, so 1 with dayInterval 1 also gives
        // "昨天 ". 20:00 on the 8th is 37 hours back, so 1 with dayInterval 2 gives the date
        // pattern.
        if (dayMillisecondInterval == 0 && currentDate == sourceDate) {
            // 今天
            serviceTimeStamp = getHourAndMin(time);
        } else if ((dayMillisecondInterval == 0 && currentDate != sourceDate) || dayMillisecondInterval == 1 && dayInterval != 2) {
            // 昨天
            serviceTimeStamp = "昨天 ";
        } else {
            serviceTimeStamp = getDate(patten, time);
        }
        return serviceTimeStamp;
    }


    /**
     * 解析工作流消息的创建时间
     */
    public static String getQuDanNoticeTime(String createTime) {
        String serviceTimeStamp = "";
        try {
            if (StringUtils.isNotEmpty(createTime)) {
                Date d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(createTime);
                // The output pattern starts and ends with a space, and callers receive both spaces
                // as part of the string.
                serviceTimeStamp = new SimpleDateFormat(" MM-dd HH:mm ", Locale.getDefault()).format(d);
            }
        } catch (Exception e) {
            FtspLog.error("", e);
        }
        return serviceTimeStamp;
    }

    /**
     * 解析工作流会计期间的创建时间
     */
    public static String getQuDanNoticeKJQJTime(String kjqj) {
        String serviceTimeStamp = "";
        try {
            if (StringUtils.isNotEmpty(kjqj)) {
                // Text in yyyyMM form comes back as yyyy-MM; empty input or a parse failure gives
                // an empty string.
                Date d = new SimpleDateFormat("yyyyMM", Locale.getDefault()).parse(kjqj);
                serviceTimeStamp = new SimpleDateFormat("yyyy-MM", Locale.getDefault()).format(d);
            }
        } catch (Exception e) {
            FtspLog.error("", e);
        }
        return serviceTimeStamp;
    }


    /**
     * 根据允许选择的时间范围动态创建年份数据，返回今年和今年加上范围后的年份
     *
     * @param interval 允许选择的时间范围
     * @return 返回可选择的年份数据
     */
    public static String[] getYearData(int interval) {
        Calendar cal = Calendar.getInstance();
        // The first entry is the current year and the second is the current year plus interval.
        // For interval 1 in year Y that is {"Y年", "Y+1年"}; a negative interval makes the second
        // year earlier.
        int year = cal.get(Calendar.YEAR);
        String maxYear = year + "年";
        String minYear = (year + interval) + "年";
        return new String[]{maxYear, minYear};
    }

    /**
     * 根据当前系统时间动态的创建月份数据。选今年则返回当前月到12月，
     * 选次年则返回1月到当前月的前一个月，其它年份返回null
     *
     * @param date 选择的年份时间。
     */
    public static String[] getMouthData(String date) {
        String currYear;
        String nextYear;
        String[] monthData = null;
        Calendar cal = Calendar.getInstance();
        currYear = cal.get(Calendar.YEAR) + "年";
        nextYear = (cal.get(Calendar.YEAR) + 1) + "年";
        // Calendar.MONTH is zero-based, hence the + 1.
        int currMonth = cal.get(Calendar.MONTH) + 1;
        // 判断选择的年份来设置月份的数据
        if (date.equals(currYear)) {
            // 获取系统今年剩余的月份
            monthData = new String[12 - currMonth + 1];
            // The current year gives the months from this one through December; e.g. currMonth 10
            // gives 10月, 11月, 12月.
            for (int i = 0; i < monthData.length; i++) {
                monthData[i] = (currMonth + i) + "月";
            }
        } else if (date.equals(nextYear)) {
            // 12 - (12 - currMonth + 1) equals currMonth - 1, the months before this one, so in
            // January the array is empty.
            int nextMonthSize = 12 - (12 - currMonth + 1);
            monthData = new String[nextMonthSize];
            for (int i = 0; i < monthData.length; i++) {
                monthData[i] = (i + 1) + "月";
            }
        }

        // Any year string other than this year or next returns null, so callers must check for it.
        return monthData;
    }

    /**
     * 根据系统的当前时间，动态更新天的数据
     *
     * @param year  选中的年份
     * @param month 选中的月份
     * @return 返回天的数据
     */
    public static String[] getDayData(String year, String month) {
        String[] days = null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月");
        try {
            // 组合年份和月份，获取选中的时间毫秒值 yyyy年MM月
            Date date = format.parse(year + month);
            // year + month must parse as yyyy年MM月, e.g. "Y年" followed by a month label from
            // getMouthData.
            Calendar selCalendar = Calendar.getInstance();
            selCalendar.setTime(date);
            // 选中的时间的年份和月份
            int selYear = selCalendar.get(Calendar.YEAR);
            int selMonth = selCalendar.get(Calendar.MONTH);

            // 当前时间
            Calendar currCalendar = Calendar.getInstance();
            int currYear = currCalendar.get(Calendar.YEAR);
            int currMonth = currCalendar.get(Calendar.MONTH);
            int dayMin = 1;

            // 选择的是否为当前年和月份，是则从当前日期开始，否则从本月第一天开始
            if (selYear == currYear && selMonth == currMonth) {
                // For the current month the list starts at today's date; on the 28th of a 30-day
                // month it holds 28日, 29日, 30日.
                dayMin = currCalendar.get(Calendar.DATE);
                int dayMax = currCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                days = new String[dayMax - dayMin + 1];
                for (int i = 0; i < days.length; i++) {
                    days[i] = (dayMin + i) + "日";
                }
            } else {
                // Other months list every day from the first. Because the minimum is 1, index i -
                // 1 fills slots 0 to dayMax - 1, giving e.g. 29 entries for a 29-day February.
                dayMin = selCalendar.getActualMinimum(Calendar.DAY_OF_MONTH);
                int dayMax = selCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                days = new String[dayMax - dayMin + 1];
                for (int i = dayMin; i <= dayMax; i++) {
                    days[i - 1] = i + "日";
                }
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Null when the combined text does not parse.
        return days;
    }

    /**
     * 选择的时间是否在day选择的天数以内
     */
    public static boolean isDuringIn(String accountAs, int day) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date acocuntTime = format.parse(accountAs);
            // Returns true only when the parsed date at midnight is strictly later than now plus
            // day days. With day 0, tomorrow's date gives true and today's gives false; a parse
            // failure gives false. Locale.CHINA leaves the default time zone in use.
            Calendar currTime = Calendar.getInstance(Locale.CHINA);
            currTime.add(Calendar.DATE, day);
            Date time = currTime.getTime();
            long time1 = time.getTime();
            long time2 = acocuntTime.getTime();
            if (time1 < time2) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }
}
