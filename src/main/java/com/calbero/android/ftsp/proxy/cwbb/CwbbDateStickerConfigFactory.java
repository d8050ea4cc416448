/*
 * Builds DateStickerConfig objects for a calendar picker: an allowed start and end, a default
 * date, and which of month, quarter and year can be chosen. The profit-report methods share
 * getBuilder, which also maps each period type to its own default date. The two account-based
 * methods read the selected account's start and current year-month from CustomerDataReposImpl.
 * They move end or default dates back to the start when those dates come out earlier. Year-months
 * are handled as text from DateUtils.yearMonthPatternEn() and are compared by parsing that text as
 * an integer.
 */
package com.calbero.android.ftsp.proxy.cwbb;

import com.calbero.android.ftsp.common.application.SysApplication;
import com.calbero.android.ftsp.common.business.global.widget.calendar.datesticker.DateStickerConfig;
import com.calbero.android.ftsp.common.business.global.widget.calendar.datesticker.entities.OrderType;
import com.calbero.android.ftsp.common.business.repository.sharedpreference.CustomerDataRepos;
import com.calbero.android.ftsp.common.business.repository.sharedpreference.impl.CustomerDataReposImpl;
import com.calbero.android.ftsp.common.ftspapi.bean.ztxx.FtspZtZtxx;
import com.calbero.android.ftsp.utils.DateUtils;
import com.calbero.android.ftsp.utils.FtspLog;
import com.calbero.android.ftsp.utils.StringUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class CwbbDateStickerConfigFactory {

    private CwbbDateStickerConfigFactory(){}

    /**
     * 资产负债表 月度
     * */
    public static DateStickerConfig getConfigForBalanceSheetReport(Date startDate, Date defaultDate, Date endDate) {
        // Unlike the profit variants this skips getBuilder, so only month is offered and no
        // default type or per-type default map is set.
        DateStickerConfig.Builder builder = new DateStickerConfig.Builder();
        return builder.startDate(startDate)
                .endDate(endDate)
                .defaultDate(defaultDate)
                .includeTypes(OrderType.MONTH)
                .build();
    }

    /**
     * 利润表 月度
     * */
    public static DateStickerConfig getConfigForProfitSheetReport(Date startDate, Date defaultDate, Date endDate) {
        DateStickerConfig.Builder builder = getBuilder(startDate, defaultDate, endDate, OrderType.MONTH);
        return builder.build();
    }

    /**
     * 利润表 按当前月所在季度
     * */
    public static DateStickerConfig getConfigForProfitInQuarterSheetReport(Date startDate, Date defaultDate, Date endDate) {
        // With QUARTER the picker opens on the quarter-end month computed in getBuilder rather
        // than on defaultDate.
        DateStickerConfig.Builder builder = getBuilder(startDate, defaultDate, endDate, OrderType.QUARTER);
        return builder.build();
    }

    /**
     * The range is startDate to endDate with month, quarter and year selectable. defaultType
     * decides which type opens first, and orderTypeDefaultDateMapper gives each type its own
     * default date.
     */
    private static DateStickerConfig.Builder getBuilder(Date startDate, Date defaultDate, Date endDate, OrderType defaultType) {
        try {
            DateFormat simpleDateFormat = DateUtils.yearMonthPatternEn();
            String formatDefaultDate = simpleDateFormat.format(defaultDate);
            // The formatted default date is split into its first four characters as the year and
            // the rest as the month, both parsed as integers.
            String yearPart = formatDefaultDate.substring(0,4);
            String monthPart = formatDefaultDate.substring(4);
            int year = Integer.parseInt(yearPart);
            int month = Integer.parseInt(monthPart);
            // quarter*3 is the last month of the latest quarter ending at or before the default
            // month. Month 05 gives 1 and so 03, and month 06 gives 2 and so 06. Months 01 and 02
            // give 0, which falls back to December of the previous year.
            int quarter = month / 3;
            String inQuarterMonth;
            if (quarter < 1) {
                inQuarterMonth = (year-1) + "12";
            } else {
                // Months below 10 get a leading zero, so year 2021 with quarter 1 gives 202103.
                inQuarterMonth = (year + "") + (quarter * 3 < 10 ? ("0" + quarter * 3) : (quarter * 3));
            }
            // A quarter month at or before the start month is replaced by the start month. For
            // example, start 202105 and quarter month 202103 give 202105.
            if (Integer.parseInt(inQuarterMonth) <= Integer.parseInt(simpleDateFormat.format(startDate))) {
                inQuarterMonth  = simpleDateFormat.format(startDate);
            }
            Date date = simpleDateFormat.parse(inQuarterMonth);
            Map<OrderType, Date> orderTypeDateMap = new HashMap<>();
            // Month and year selections open on endDate; only the quarter selection opens on the
            // computed quarter month.
            orderTypeDateMap.put(OrderType.MONTH, endDate);
            orderTypeDateMap.put(OrderType.QUARTER, date);
            orderTypeDateMap.put(OrderType.YEAR, endDate);
            Date newDefaultDate;
            if (defaultType == OrderType.QUARTER) {
                newDefaultDate = date;
            } else {
                newDefaultDate = defaultDate;
            }
            DateStickerConfig.Builder builder = new DateStickerConfig.Builder();
            builder.startDate(startDate)
                    .endDate(endDate)
                    .defaultDate(newDefaultDate)
                    .defaultType(defaultType)
                    .includeTypes(OrderType.MONTH, OrderType.QUARTER, OrderType.YEAR)
                    .orderTypeDefaultDateMapper(orderTypeDateMap);
            return builder;
        } catch (Exception e) {
            DateStickerConfig.Builder builder = new DateStickerConfig.Builder();
            builder.startDate(startDate)
                    .endDate(endDate)
                    .defaultDate(defaultDate)
                    .includeTypes(OrderType.MONTH, OrderType.QUARTER, OrderType.YEAR);
            return builder;
        }
    }

    /**
     * 企业财税状况<br>
     * 日历控件只有月度
     * */
    public static DateStickerConfig getConfigForKjqjOfEnterpriseFinanceTaxSituation(String endDtStr) {
        CustomerDataRepos customerDataRepos = new CustomerDataReposImpl(SysApplication.getInstance());
        FtspZtZtxx currentAccount = customerDataRepos.getSelectedAccount();
        if (currentAccount == null) {
            // 当前账套为空时，不做任何处理
            return null;
        }

        // 起始日，当前账套的起始年月
        String startYearMonth = customerDataRepos.getCurrentAccountStartYear() + customerDataRepos.getCurrentAccountStartMonth();
        // Declared outside the try so that the catch can still build a one-month range when only
        // the end string failed to parse.
        Date startDate = null;
        try {
            // 末尾日，参数传递。为空时，以起始年月代替。
            if (StringUtils.isEmpty(endDtStr)) {
                endDtStr = startYearMonth;
            }
            startDate = formatYyyyMM(startYearMonth);
            Date endDate = formatYyyyMM(endDtStr);

            // Both strings compare as integers: start 202103 and end 202012 give 202103 > 202012,
            // so the range collapses to the start month.
            if (Integer.parseInt(startYearMonth) > Integer.parseInt(endDtStr)) {
                endDate = startDate;
            }

            // 默认日为末尾日
            Date currDate = endDate;
            DateStickerConfig.Builder builder = new DateStickerConfig.Builder();
            return builder.startDate(startDate)
                    .endDate(endDate)
                    .defaultDate(currDate)
                    .includeTypes(OrderType.MONTH)
                    .build();
        } catch (ParseException e) {
            // If even the start failed to parse, null is returned, as in the no-account case.
            if (startDate != null){
                DateStickerConfig.Builder builder = new DateStickerConfig.Builder();
                return builder.startDate(startDate)
                        .endDate(startDate)
                        .defaultDate(startDate)
                        .includeTypes(OrderType.MONTH)
                        .build();
            }
            return null;
        }
    }

    /**
     * OCR<br>
     * 日历控件只有月度
     * */
    public static DateStickerConfig getConfigForKjqjOfProxyOcr(Date currDate, String ftspZtZtxxStartMonth, String ftspZtZtxxCurrMonth) throws ParseException {
        CustomerDataRepos customerDataRepos = new CustomerDataReposImpl(SysApplication.getInstance());
        FtspZtZtxx currentAccount = customerDataRepos.getSelectedAccount();
        // 生成的结果类对象
        DateStickerConfig.Builder builder = new DateStickerConfig.Builder();
        // With no selected account the range is just currDate, and both month-string parameters
        // are ignored.
        if (currentAccount == null) {
            // 当前账套为空时，起始、末尾、默认日都取传入的当前日
            Date defaultDate = currDate;
            return builder.startDate(defaultDate)
                    .endDate(defaultDate)
                    .defaultDate(defaultDate)
                    .includeTypes(OrderType.MONTH)
                    .build();
        }

        FtspLog.error("init - ftspZtZtxx = " + currentAccount);
        // 账套的起始年、月
        String startYear = customerDataRepos.getCurrentAccountStartYear();
        String startMonth = customerDataRepos.getCurrentAccountStartMonth();
        // 账套的当前年、月
        String currYear = customerDataRepos.getCurrentAccountCurrYear();
        String currMonth = customerDataRepos.getCurrentAccountCurrMonth();

        // 起始日、当前日
        String startTime = startYear + startMonth;
        String currTime = currYear + currMonth;

        // 最终的起始日
        if (!StringUtils.isNotEmpty(ftspZtZtxxStartMonth)) {
            // 传参为空时，依次以账套起始年月、账套当前年月为准
            if (StringUtils.isNotEmpty(startTime)) {
                ftspZtZtxxStartMonth = startTime;
            } else if (StringUtils.isNotEmpty(currTime)) {
                ftspZtZtxxStartMonth = currTime;
            } else {
                ftspZtZtxxStartMonth = "";
            }
        }
        // A ParseException here or in the later formatYyyyMM calls is not caught and reaches the
        // caller through the throws clause.
        Date startDate = formatYyyyMM(ftspZtZtxxStartMonth);

        // 最终的末尾日
        Date endDate;
        if (StringUtils.isNotEmpty(ftspZtZtxxCurrMonth)) {
            // 当前年月非空，以传参的年月为准
            endDate = formatYyyyMM(ftspZtZtxxCurrMonth);
        } else {
            // 传参为空，则以当前日往后滚动5年
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(currDate);
            // roll moves the year forward by five and keeps the month, so a currDate in March 2020
            // gives March 2025.
            calendar.roll(Calendar.YEAR, 5);
            endDate = calendar.getTime();
        }

        // 非法校验，开始比结束要大，以开始为准。
        DateFormat simpleDateFormat = DateUtils.yearMonthPatternEn();
        // endTime holds endDate's year-month as it was before the check below, and it is also the
        // upper bound for the default date.
        String endTime = simpleDateFormat.format(endDate);
        // Uses the account start year-month, or the resolved start when that is empty. If it lies
        // after the end, the end becomes startDate.
        if (Integer.parseInt(StringUtils.isNotEmpty(startTime) ? startTime : ftspZtZtxxStartMonth) > Integer.parseInt(endTime)) {
            FtspLog.info("日历区间非法校验：开始比结束要大");
            endDate = startDate;
        }

        // 最终的默认日
        Date defaultDate;
        if (StringUtils.isNotEmpty(currTime)) {
            // 当前年月非空，以账套年月为准
            defaultDate = formatYyyyMM(currTime);
        } else {
            // 当前年月为空，以最终末尾日为准（包含没有起始年月，没有当前年月）
            defaultDate = endDate;
        }
        String defaultDateStr = simpleDateFormat.format(defaultDate);
        // The default must lie between the resolved start month and endTime. For example, start
        // 201901, end 202003 and account month 202105 give 202105 > 202003, so the picker opens on
        // startDate.
        if ((Integer.parseInt(ftspZtZtxxStartMonth) > Integer.parseInt(defaultDateStr))
                || (Integer.parseInt(defaultDateStr) > Integer.parseInt(endTime))) {
            FtspLog.info("日历区间非法校验：默认比开始要早");
            defaultDate = startDate;
        }

        return builder.startDate(startDate)
                .endDate(endDate)
                .defaultDate(defaultDate)
                .includeTypes(OrderType.MONTH)
                .build();
    }

    /**
     * 快递记录页面。日期段从2018.07一直到现在。
     */
    public static DateStickerConfig getForExpressRecordsPage() throws ParseException {
        Date currDate = new Date();
        Date startDate = formatYyyyMM("201807");
        String currYearMonth = outputYyyyMM(currDate);
        // If the device clock reads earlier than 201807, end and default both become the start, so
        // the range is never inverted.
        if (Integer.parseInt(currYearMonth) < Integer.parseInt("201807")){
            currDate = startDate;
        }
        // 生成的结果类对象
        DateStickerConfig.Builder builder = new DateStickerConfig.Builder();
        return builder.startDate(startDate)
                .defaultDate(currDate)
                .endDate(currDate)
                .includeTypes(OrderType.MONTH)
                .build();
    }

    /**
     * Parses year-month text with a pattern freshly obtained from DateUtils.yearMonthPatternEn().
     * Every string-to-date step above goes through here, and it throws ParseException on text the
     * pattern rejects.
     */
    public static Date formatYyyyMM(String startYyyyY) throws ParseException {
        DateFormat df = DateUtils.yearMonthPatternEn();
        return df.parse(startYyyyY);
    }

    /**
     * Formats a date into year-month text with the same pattern, the reverse of formatYyyyMM.
     */
    public static String outputYyyyMM(Date date) {
        return DateUtils.yearMonthPatternEn().format(date);
    }
}
