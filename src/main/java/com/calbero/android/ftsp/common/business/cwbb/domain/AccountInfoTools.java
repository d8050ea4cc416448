/*
 * Finds the last usable accounting period between a start and an end date, as the month before the
 * end unless that would precede the start. A second method also rounds that period down to a
 * quarter-end month, never earlier than the start month. Both methods compare periods by parsing
 * their yyyyMM strings as integers, which keeps calendar order because the month is zero-padded.
 */
package com.calbero.android.ftsp.common.business.cwbb.domain;

import android.support.annotation.NonNull;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 账期日期处理工具类
 */

public final class AccountInfoTools {

    private AccountInfoTools() {
    }

    /**
     * One shared yyyyMM formatter with an English locale, used both to format and to parse
     * periods.
     */
    private static DateFormat sAccountNormalDateFormat = new SimpleDateFormat("yyyyMM", Locale.ENGLISH);

    /**
     * 传入两个账期，返回最后一天所在的账期
     *
     * @param startDate 包含日期周期内的起始日期
     * @param endDate   日期周期内的终止日期
     * @return 最后一天账期
     */

    @NonNull
    public static Date calculateLastAccountDate(@NonNull Date startDate, @NonNull Date endDate) {
        return calculateLastAccountDate(sAccountNormalDateFormat.format(startDate), startDate, sAccountNormalDateFormat.format(endDate), endDate);

    }

    /**
     * 返回最后一个可用账期
     *
     * @param startDateStr 日期周期内的起始日期
     * @param startDate    日期周期内的起始日期
     * @param endDateStr   周期内的终止日期
     * @param endDate      周期内的终止日期
     * @return 最后可以日期的账期
     */

    @NonNull
    private static Date calculateLastAccountDate(@NonNull String startDateStr, @NonNull Date startDate, @NonNull String endDateStr, @NonNull Date endDate) {
        // When the start month is the same as or later than the end month, the end date is
        // returned unchanged.
        if (Integer.parseInt(startDateStr) >= Integer.parseInt(endDateStr)) {
            return endDate;
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(endDate);
            // roll on MONTH never changes the year, so January first steps the year back: for
            // example end 202401 becomes 202301 and then 202312.
            if (calendar.get(Calendar.MONTH) == Calendar.JANUARY) {
                calendar.roll(Calendar.YEAR, -1);
            }
            calendar.roll(Calendar.MONTH, -1);
            // Only year and month move; the end date's time and day of month are kept, with the
            // day clamped to the shorter month.
            Date lastAccountDate = calendar.getTime();
            String lastAccountDateStr = sAccountNormalDateFormat.format(lastAccountDate);
            if (Integer.parseInt(startDateStr) > Integer.parseInt(lastAccountDateStr)) {
                return startDate;
            } else {
                return lastAccountDate;
            }
        }
    }

    /**
     * 返回最后一个可用账期的季度季度账期
     *
     * @param startDate 日期周期内的起始日期
     * @param endDate   日期周期内的终止日期
     * @return 最后可以季度账期
     */

    @NonNull
    public static Date calculateLastAccountDateInQuarter(@NonNull Date startDate, @NonNull Date endDate) {
        // 生成最新年度月份账期
        String lastAccountDate = sAccountNormalDateFormat.format(calculateLastAccountDate(startDate, endDate));
        int lastYear = Integer.parseInt(lastAccountDate.substring(0, 4));
        // Integer division maps a month to its last completed quarter end: 5/3 is 1, giving 3; 6
        // gives 6; 12 gives 12. Months 1 and 2 give 0, so they map to December of the previous
        // year, for example 202402 becomes 202312.
        int quarterAccountDateMonth = Integer.parseInt(lastAccountDate.substring(4)) / 3;
        if (quarterAccountDateMonth < 1) {
            lastYear--;
            quarterAccountDateMonth = 12;
        } else {
            quarterAccountDateMonth *= 3;
        }
        lastAccountDate = String.format(Locale.ENGLISH, "%1$d%2$02d", lastYear, quarterAccountDateMonth);
        String startDateStr = sAccountNormalDateFormat.format(startDate);
        // The quarter period is never earlier than the start month; if it is, the start month
        // string is used instead.
        if (Integer.parseInt(lastAccountDate) <= Integer.parseInt(startDateStr)) {
            lastAccountDate = startDateStr;
        }
        try {
            // Parsing a yyyyMM string gives the first day of that month at midnight, so a clamped
            // result is the start month's first day, not startDate itself.
            endDate = sAccountNormalDateFormat.parse(lastAccountDate);
            Calendar startCalendar = Calendar.getInstance();
            startCalendar.setTime(startDate);
            Calendar endCalendar = Calendar.getInstance();
            endCalendar.setTime(endDate);
            if (startCalendar.get(Calendar.YEAR) > endCalendar.get(Calendar.YEAR)) {
                endDate = startDate;
            }
        } catch (ParseException ignored) {
            // If parsing fails, the current time is returned.
            endDate = new Date();
        }
        return endDate;
    }
}
