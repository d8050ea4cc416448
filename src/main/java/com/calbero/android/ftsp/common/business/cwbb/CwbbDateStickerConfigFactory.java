/*
 * Builds DateStickerConfig objects that set the selectable month range, the default month and the
 * allowed period granularities for the financial report calendars. The balance-sheet variant
 * offers months only, while the two profit variants share getBuilder, which adds quarter and year
 * views and a per-granularity default based on the nearest quarter-end month. The two kjqj
 * variants read the selected account's start and current periods from CustomerRepository and clamp
 * the end and default into range. Periods are handled as yyyyMM text, compared as integers and
 * parsed to first-of-month dates.
 */
package com.calbero.android.ftsp.common.business.cwbb;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.calbero.android.ftsp.common.application.SysApplication;
import com.calbero.android.ftsp.common.business.global.widget.calendar.datesticker.DateStickerConfig;
import com.calbero.android.ftsp.common.business.global.widget.calendar.datesticker.entities.OrderType;
import com.calbero.android.ftsp.common.business.repository.sharedpreference.CustomerRepository;
import com.calbero.android.ftsp.common.business.repository.sharedpreference.impl.CustomerRepositoryImpl;
import com.calbero.android.ftsp.common.ftspapi.bean.ztxx.FtspZtZtxx;
import com.calbero.android.ftsp.utils.FtspLog;
import com.calbero.android.ftsp.utils.StringUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 财务报表日历配置Factory
 */

public class CwbbDateStickerConfigFactory {

    /**
     * 初始化资产负债时的默认参数
     */
    @NonNull
    public static DateStickerConfig getConfigForBalanceSheetReport(
            @NonNull Date start,
            @NonNull Date defaultDate,
            @NonNull Date end) {
        // Month view only, so no per-type default mapping is needed and the given dates are used
        // unchanged.
        return new DateStickerConfig.Builder()
                .startDate(start)
                .endDate(end)
                .defaultDate(defaultDate)
                .includeTypes(OrderType.MONTH)
                .build();
    }

    /**
     * 初始化利润表时的默认参数
     */
    @NonNull
    public static DateStickerConfig getConfigForProfitSheetReport(
            @NonNull Date start,
            @NonNull Date defaultDate,
            @NonNull Date end) {
        // Opens in month view while still offering quarter and year; defaultDate stays as passed.
        return getBuilder(start, defaultDate, end, OrderType.MONTH)
                .build();
    }

    /**
     * 初始化月季利润表时的默认参数
     */
    @NonNull
    public static DateStickerConfig getConfigForProfitInQuarterSheetReport(
            @NonNull Date start,
            @NonNull Date defaultDate,
            @NonNull Date end) {
        // Opens in quarter view, so getBuilder replaces defaultDate with the computed quarter
        // month.
        return getBuilder(start, defaultDate, end, OrderType.QUARTER)
                .build();
    }

    /**
     * Returns an unbuilt builder that each caller finishes with build. Any exception in the date
     * arithmetic falls back to a plain builder with all three granularities but no default type or
     * mapper.
     */
    private static DateStickerConfig.Builder getBuilder(
            @NonNull Date start,
            @NonNull Date defaultDate,
            @NonNull Date end,
            @NonNull OrderType defaultOrderType) {
        try {
            DateFormat fmt = new SimpleDateFormat("yyyyMM", Locale.ENGLISH);
            String defaultDateStr = fmt.format(defaultDate);
            // defaultDate is formatted as yyyyMM and split, so 202405 gives year 2024 and month 5.
            int year = Integer.parseInt(defaultDateStr.substring(0, 4));
            int month = Integer.parseInt(defaultDateStr.substring(4));
            String prevQuarter;
            /*默认会计区间之前（含）最近的季末月份*/
            if (month / 3 < 1) {
                prevQuarter = (year - 1) + "12";
            } else {
                // Integer division rounds down to a quarter-end month, zero-padded below 10: month
                // 5 gives 3 and 202403, while month 6 stays 6 and gives 202406.
                int quarterTemp = (month / 3) * 3;
                prevQuarter = year + "" + (quarterTemp < 10 ? ("0" + quarterTemp) : quarterTemp);
            }
            /*开始的季别*/
            Date quarterStartDate;
            // If start falls on or after the quarter end, start's own month is used so the quarter
            // default is never before the range: start 202405 with quarter end 202403 gives
            // 2024-05-01. Parsing the formatted text back drops the day and time.
            int quarterStart = Integer.parseInt(prevQuarter);
            int dateStart = Integer.parseInt(fmt.format(start));
            if (quarterStart <= dateStart) {
                quarterStartDate = fmt.parse(fmt.format(start));
            } else {
                quarterStartDate = fmt.parse(prevQuarter);
            }
            // Default date used when the user switches granularity: month and year jump to end,
            // and quarter jumps to the computed quarter month.
            Map<OrderType, Date> orderTypeDefaultDateMapper = new HashMap<>();
            orderTypeDefaultDateMapper.put(OrderType.MONTH, end);
            orderTypeDefaultDateMapper.put(OrderType.QUARTER, quarterStartDate);
            orderTypeDefaultDateMapper.put(OrderType.YEAR, end);
            Date dateTemp = defaultDate;
            // Only the quarter variant opens on the quarter month; the month variant keeps the
            // defaultDate it was given.
            if (defaultOrderType == OrderType.QUARTER) {
                dateTemp = quarterStartDate;
            }
            return new DateStickerConfig.Builder()
                    .startDate(start)
                    .endDate(end)
                    .defaultDate(dateTemp)
                    .defaultType(defaultOrderType)
                    .includeTypes(OrderType.MONTH, OrderType.QUARTER, OrderType.YEAR)
                    .orderTypeDefaultDateMapper(orderTypeDefaultDateMapper);
        } catch (Exception e) {
            return new DateStickerConfig.Builder()
                    .startDate(start)
                    .endDate(end)
                    .defaultDate(defaultDate)
                    .includeTypes(OrderType.MONTH, OrderType.QUARTER, OrderType.YEAR);
        }
    }

    /**
     * Builds a month-only range from the selected account's start period up to kjqj. Returns null
     * when no account is selected or the start period cannot be parsed; if only kjqj fails to
     * parse, the range collapses to the start month.
     */
    @Nullable
    public static DateStickerConfig getConfigForKjqjOfEnterpriseFinanceTaxSituation(@Nullable String kjqj) {
        CustomerRepository customerRepository = new CustomerRepositoryImpl(SysApplication.getInstance());
        FtspZtZtxx ftspZtZtxx = customerRepository.getSelectedAccount();
        if (ftspZtZtxx != null) {
            Date defaultDate = null;
            Date startDate = null;
            String startYear = customerRepository.getCurrentAccountStartYear();
            String startMonth = customerRepository.getCurrentAccountStartMonth();
            // The start period is year text followed by month text, so 2020 and 03 give 202003; an
            // empty kjqj defaults to it, giving a one-month range.
            String yyyyMm = startYear + startMonth;
            /*init start*/
            try {
                if (StringUtils.isEmpty(kjqj)) {
                    kjqj = yyyyMm;
                }
                startDate = formatYyyyMM(yyyyMm);
                Date endDate = formatYyyyMM(kjqj);
                // An end before the start collapses the range, so start 202003 with kjqj 201912
                // makes the end 202003; the end also becomes the default month.
                if (Integer.parseInt(yyyyMm) > Integer.parseInt(kjqj)) {
                    endDate = startDate;
                }
                defaultDate = endDate;
                return new DateStickerConfig.Builder()
                        .startDate(startDate)
                        .endDate(endDate)
                        .defaultDate(defaultDate)
                        .includeTypes(OrderType.MONTH)
                        .build();
            } catch (ParseException e) {
                if (startDate != null) {
                    return new DateStickerConfig.Builder()
                            .startDate(startDate)
                            .endDate(startDate)
                            .defaultDate(startDate)
                            .includeTypes(OrderType.MONTH)
                            .build();
                }
            }
        }
        return null;
    }

    /**
     * Builds the month range for the OCR flow and lets a ParseException reach the caller. The
     * start is kjqj, or else the account start period, then the current period; the end is
     * kjqjEnd, or else defaultDate rolled five years. Without a selected account the range is just
     * defaultDate's month.
     */
    @Nullable
    public static DateStickerConfig getConfigForKjqjOfProxyOcr(@NonNull Date defaultDate, String kjqj, String kjqjEnd) throws ParseException {
        CustomerRepository customerRepository = new CustomerRepositoryImpl(SysApplication.getInstance());
        FtspZtZtxx ftspZtZtxx = customerRepository.getSelectedAccount();
        if (ftspZtZtxx != null) {
            FtspLog.error("init - ftspZtZtxx = " + ftspZtZtxx);
            String startYear = customerRepository.getCurrentAccountStartYear();
            String startMonth = customerRepository.getCurrentAccountStartMonth();
            String currYear = customerRepository.getCurrentAccountCurrYear();
            String currMonth = customerRepository.getCurrentAccountCurrMonth();
            String yyyyMm = startYear + startMonth;
            String currentDate = currYear + currMonth;
            if (!StringUtils.isNotEmpty(kjqj)) {
                if (StringUtils.isNotEmpty(yyyyMm)) {
                    kjqj = yyyyMm;
                } else if (StringUtils.isNotEmpty(currentDate)) {
                    kjqj = currentDate;
                } else {
                    kjqj = "";
                }
            }
            Date startDate = formatYyyyMM(kjqj);
            Date endDate;
            if (StringUtils.isNotEmpty(kjqjEnd)) {
                endDate = formatYyyyMM(kjqjEnd);
            } else {
                Calendar cal = Calendar.getInstance();
                cal.setTime(defaultDate);
                /*日历结束时间: 在默认日期的年份上滚动5年*/
                cal.roll(Calendar.YEAR, 5);
                endDate = cal.getTime();
            }
            String endDateStr = new SimpleDateFormat("yyyyMM", Locale.ENGLISH).format(endDate);
            // This check uses the account start period, or kjqj when that is empty. An end before it
            // collapses the range to startDate.
            if (Integer.parseInt(StringUtils.isNotEmpty(yyyyMm) ? yyyyMm : kjqj) > Integer.parseInt(endDateStr)) {
                FtspLog.info("日历区间非法校验：开始比结束要大");
                endDate = startDate;
            }
            // Prefers the account's current period as the default month, otherwise the end.
            if (StringUtils.isNotEmpty(currentDate)) {
                defaultDate = formatYyyyMM(currentDate);
            } else {
                defaultDate = endDate;
            }
            String defaultDateStr = new SimpleDateFormat("yyyyMM", Locale.ENGLISH).format(defaultDate);
            /*默认比开始要早 或者 默认比结束要晚*/
            if (Integer.parseInt(kjqj) > Integer.parseInt(defaultDateStr) || Integer.parseInt(defaultDateStr) > Integer.parseInt(endDateStr)) {
                FtspLog.info("日历区间非法校验：默认比开始要早");
                defaultDate = startDate;
            }
            return new DateStickerConfig.Builder()
                    .startDate(startDate)
                    .endDate(endDate)
                    .defaultDate(defaultDate)
                    .includeTypes(OrderType.MONTH)
                    .build();
        }
        return new DateStickerConfig.Builder()
                .startDate(defaultDate)
                .endDate(defaultDate)
                .defaultDate(defaultDate)
                .includeTypes(OrderType.MONTH)
                .build();
    }

    /**
     * Parses yyyyMM text into the first day of that month at midnight in the default time zone,
     * throwing ParseException when it cannot parse. A new formatter is made on each call because
     * SimpleDateFormat keeps mutable state.
     */
    public static Date formatYyyyMM(@NonNull String yyyyMm) throws ParseException {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyyMM", Locale.US);
        return fmt.parse(yyyyMm);
    }

    /**
     * Inverse of formatYyyyMM: formats a date as its yyyyMM month and drops the day.
     */
    public static String outputYyyyMM(@NonNull Date date) {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyyMM", Locale.US);
        return fmt.format(date);
    }

}
