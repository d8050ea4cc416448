/*
 * Works out the default monthly and quarterly report periods from an account's registration date
 * and a query date. Dates are formatted with DateUtils.yearMonthPatternEn and compared as
 * integers, and the first four digits are read as the year. calculateLastAccountDate yields the
 * month before the query month, or the query date itself when registration is not earlier than the
 * query month. calculateLastAccountDateInQuarter rounds that result down to a quarter-end month
 * and never goes before the registration month. Both are stateless static helpers.
 */
package com.calbero.android.ftsp.proxy.cwbb.domain;

import com.calbero.android.ftsp.utils.DateUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class AccountInfoTools {
    private AccountInfoTools() {
    }

    /**
     * 计算最后一个账期
     *
     * @param registeredDate 注册日期
     * @param queryToDate  查询日期
     * @return 最后一个账期
     */
    public static Date calculateLastAccountDate(Date registeredDate, Date queryToDate) {
        final DateFormat df = DateUtils.yearMonthPatternEn();
        final String queryDateStr = df.format(queryToDate);
        return calculateLastAccountDate(df.format(registeredDate), registeredDate, queryDateStr, queryToDate);
    }

    /**
     * Example: registered 202305 with query 202310 gives the previous month, 202309. Registered
     * 202310 with query 202310 takes the first branch and returns the query date.
     */
    private static Date calculateLastAccountDate(String registeredDateStr, Date registeredDate, String queryToDateStr, Date queryToDate) {
        Date result;

        if (Integer.parseInt(registeredDateStr) >= Integer.parseInt(queryToDateStr)) {
            // 因为注册日期大于当前账期下一个月不具有查询意义，
            // 所以最后一个账期永远不大于当前账期查询下一个月
            result = queryToDate;
        } else {
            final Calendar c = Calendar.getInstance();

            c.setTime(queryToDate);

            // 当前查询日期的月份
            final int queryToMonth = c.get(Calendar.MONTH);

            // Calendar.roll on MONTH wraps around without touching the year, so January first
            // rolls the year back. A query of 202401 becomes 202312, not 202412.
            if (queryToMonth == 0) {
                c.roll(Calendar.YEAR, -1);
            }
            c.roll(Calendar.MONTH, -1);

            final Date dayLastMonth = c.getTime();
            final String monthLastMonth = DateUtils.yearMonthPatternEn().format(dayLastMonth);

            if (Integer.parseInt(registeredDateStr) <= Integer.parseInt(monthLastMonth)) {
                // 因为注册日期小于当前账期上一个月，所以最后一个账期是当前账期的上一个月。
                result = dayLastMonth;
            } else {
                // 因为注册日期在当前账期，所以最后一个账期同当前账期
                result = registeredDate;
            }
        }

        return result;
    }

    /**
     * 查找最后一个账期（季度）
     *
     * @param registeredDate 注册日期
     * @param queryToDate  查询日期
     * @return 账期。
     */
    public static Date calculateLastAccountDateInQuarter(Date registeredDate, Date queryToDate) {
        Date result;
        final Date lastAccountDate = calculateLastAccountDate(registeredDate, queryToDate);

        final DateFormat df = DateUtils.yearMonthPatternEn();
        final String lastAccountDateStr = df.format(lastAccountDate);

        int lastYear = Integer.parseInt(lastAccountDateStr.substring(0, 4));
        // Integer division by 3 maps months 3–5 to 1, 6–8 to 2, 9–11 to 3, 12 to 4, and
        // January–February to 0. Multiplying back gives the latest quarter-end month not after the
        // last period, so 202405 becomes 202403.
        int lastQuarter = (Integer.parseInt(lastAccountDateStr.substring(4))) / 3;

        int lastMonth;
        // Quarter 0 covers January and February, whose latest quarter end is December of the
        // previous year. For example, 202402 becomes 202312.
        if (lastQuarter < 1) {
            lastQuarter = 12;
            lastYear -= 1;
        } else {
            lastMonth = lastQuarter;
            lastQuarter = lastMonth * 3;
        }

        // 最后一个季度的结束账期，格式为YYYYMM
        final String lastAccountDateStrInQuarterFmt = String.format(Locale.ENGLISH, "%1$d%2$02d", lastYear, lastQuarter);
        final String queryFromDateStr = df.format(registeredDate);

        final String accountDateStrInQuarter;
        // Example: registered 202405 with quarter end 202403 uses 202405. Registered 202301 with
        // quarter end 202403 keeps 202403.
        if (Integer.parseInt(lastAccountDateStrInQuarterFmt) <= Integer.parseInt(queryFromDateStr)) {
            // 季度结束账期不晚于注册日期时，以注册日期为准
            accountDateStrInQuarter = queryFromDateStr;
        } else {
            // 其他情况下，不作处理，沿用季度结束账期
            accountDateStrInQuarter = lastAccountDateStrInQuarterFmt;
        }

        try {
            final Date accountDateInQuarter = df.parse(accountDateStrInQuarter);

            final Calendar cal1 = Calendar.getInstance();
            cal1.setTime(registeredDate);
            final Calendar cal2 = Calendar.getInstance();
            cal2.setTime(accountDateInQuarter);

            // A registration year later than the chosen period's year returns the registration
            // date itself.
            if (cal1.get(Calendar.YEAR) > cal2.get(Calendar.YEAR)) {
                result = registeredDate;
            } else {
                result = accountDateInQuarter;
            }
        } catch (ParseException e) {
            // A period that cannot be parsed falls back to the current date.
            result = new Date();
        }

        return result;
    }

}
