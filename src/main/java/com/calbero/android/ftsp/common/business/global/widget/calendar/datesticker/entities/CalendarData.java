/*
 * Holds one calendar month as year, month 1–12 and quarter 1–4. It produces year, month and
 * quarter labels and compares instances by year, quarter or month. newInstance builds one from a
 * Date, and the nested Builder parses a start and an end year-month and lists every month between
 * them. The label getters format from the numeric fields, and the label strings stored through
 * setters appear only in toString.
 */
package com.calbero.android.ftsp.common.business.global.widget.calendar.datesticker.entities;

import com.calbero.android.ftsp.utils.DateUtils;
import com.calbero.android.ftsp.utils.StringUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 日历datesticker日历的列表实体
 */
public class CalendarData {
    /**
     * Indexed by quarter minus one in getQuarterLabel.
     */
    private static final String QUARTER_LABEL_PATTERN[] = {"第一季度", "第二季度", "第三季度", "第四季度"};
    private static final String YEAR_LABEL_PATTERN = "%s年";
    private static final String MONTH_LABEL_PATTERN = "%s月";
    private static final String LABEL_QUARTER_ONE = "第一季度";
    private static final String LABEL_QUARTER_TWO = "第二季度";
    private static final String LABEL_QUARTER_THREE = "第三季度";
    private static final String LABEL_QUARTER_FOUR = "第四季度";

    private int mMonth;
    private int mQuarter;
    private int mYear;

    private String monthLabel;
    private String quarterLabel;
    private String yearLabel;

    private OrderType orderType;
    private String chooseQuarterLabel;

    public static CalendarData newInstance(Date date) {
        CalendarData calendarData = new CalendarData();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendarData.setYear(calendar.get(Calendar.YEAR));
        // Calendar.MONTH counts from 0: a March date gives 2 + 1 = 3, which falls in quarter 1.
        calendarData.setMonth(calendar.get(Calendar.MONTH) + 1);
        int quarter = 1;
        if (1 <= calendarData.getMonth() && calendarData.getMonth() <= 3) {
            quarter = 1;
        } else if (4 <= calendarData.getMonth() && calendarData.getMonth() <= 6) {
            quarter = 2;
        } else if (7 <= calendarData.getMonth() && calendarData.getMonth() <= 9) {
            quarter = 3;
        } else if (10 <= calendarData.getMonth() && calendarData.getMonth() <= 12) {
            quarter = 4;
        }
        calendarData.setQuarter(quarter);
        return calendarData;
    }


    public String getChooseQuarterLabel() {
        return chooseQuarterLabel;
    }

    public void setChooseQuarterLabel(String chooseQuarterLabel) {
        this.chooseQuarterLabel = chooseQuarterLabel;
    }

    public String getDataId() {
        // Year and month are joined without padding, so year 1 month 11 and year 11 month 1 both
        // give "111".
        return String.format("%s%s", mYear, mMonth);
    }

    public int getMonth() {
        return mMonth;
    }

    public void setMonth(int month) {
        this.mMonth = month;
    }


    public int getQuarter() {
        return mQuarter;
    }

    public void setQuarter(int quarter) {
        this.mQuarter = quarter;
    }

    public int getYear() {
        return mYear;
    }

    public void setYear(int year) {
        this.mYear = year;
    }


    public String getMonthLabel() {
        // Reads mMonth, not the monthLabel field; month 5 gives "5月".
        return String.format(MONTH_LABEL_PATTERN, mMonth);
    }

    public void setMonthLabel(String monthLabel) {
        this.monthLabel = monthLabel;
    }

    public String getQuarterLabel() {
        // mQuarter must be 1–4; a fresh instance has 0, which makes the index -1 and throws
        // ArrayIndexOutOfBoundsException.
        return QUARTER_LABEL_PATTERN[mQuarter - 1];
    }

    public void setQuarterLabel(String quarterLabel) {
        this.quarterLabel = quarterLabel;
    }

    public String getYearLabel() {
        return String.format(YEAR_LABEL_PATTERN, mYear);
    }

    public void setYearLabel(String yearLabel) {
        this.yearLabel = yearLabel;
    }

    public OrderType getOrderType() {
        return orderType;
    }

    public void setOrderType(OrderType orderType) {
        this.orderType = orderType;
    }

    public boolean theSameDate(Date date) {
        String dateStr = DateUtils.yearMonthPatternEn().format(date);
        // The month is padded to two digits, so month 3 is written "03" after the year; the result
        // matches only if the shared year-month formatter renders the date the same way.
        String monthStr = String.format(Locale.ENGLISH, "%d%02d", mYear, mMonth);
        return StringUtils.equals(dateStr, monthStr);
    }

    public boolean equalsMonth(CalendarData o) {
        // Null gives false; the quarter field is not checked.
        return o != null && o.getYear() == mYear && o.getMonth() == mMonth;
    }

    public boolean equalsQuarter(CalendarData o) {
        return o != null && o.getYear() == mYear && o.getQuarter() == mQuarter;
    }

    public boolean equalsYear(CalendarData o) {
        // Any month of the same year matches, and YearPageAdapter relies on this to highlight a
        // whole year.
        return o != null && o.getYear() == mYear;
    }


    @Override
    public String toString() {
        return "CalendarData{" +
                ", month=" + mMonth +
                ", quarter=" + mQuarter +
                ", year=" + mYear +
                ", monthLabel='" + monthLabel + '\'' +
                ", quarterLabel='" + quarterLabel + '\'' +
                ", yearLabel='" + yearLabel + '\'' +
                ", orderType=" + orderType +
                ", chooseQuarterLabel='" + chooseQuarterLabel + '\'' +
                '}';
    }

    /**
     * Without init every bound stays 0, and build yields one entry with year 0, month 0 and
     * quarter 0.
     */
    public static class Builder {
        private static final String DATE_FORMAT = "yyyyMM";
        private DateFormat mDateFormat = DateUtils.yearMonthPatternEn();
        private int mStartYear;
        private int mStartMonth;
        private int mEndYear;
        private int mEndMonth;

        /**
         * build never clears this list, so each call appends another run of months to the same
         * returned list.
         */
        private List<CalendarData> mCalendarDatas = new ArrayList<>();


        public Builder() {

        }

        /**
         * Each ParseException is wrapped in an unchecked RuntimeException naming the bad string,
         * so a bad start stops the call before the end is parsed.
         */
        public CalendarData.Builder init(String startDate, String endDate) {
            try {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(mDateFormat.parse(startDate));
                mStartYear = calendar.get(Calendar.YEAR);
                mStartMonth = calendar.get(Calendar.MONTH) + 1;
            } catch (ParseException e) {
                throw new RuntimeException("startDate: " + startDate + " is wrong format. Please use " + DATE_FORMAT, e);
            }

            try {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(mDateFormat.parse(endDate));
                mEndYear = calendar.get(Calendar.YEAR);
                mEndMonth = calendar.get(Calendar.MONTH) + 1;
            } catch (ParseException e) {
                throw new RuntimeException("endDate: " + endDate + " is wrong format. Please use " + DATE_FORMAT, e);
            }
            return this;
        }

        public List<CalendarData> build() {
            // Bounds are inclusive: a range from month 11 of one year to month 2 of the next gives
            // months 11, 12, 1 and 2. If the end comes before the start, nothing is added.
            for (int year = mStartYear; year <= mEndYear; year++) {
                int startMonth = 1;
                // Only the first year starts part-way and only the last year stops part-way, and a
                // single-year range applies both limits.
                if (year == mStartYear) {
                    startMonth = mStartMonth;
                } else {
                    startMonth = 1;
                }
                int endMonth = 12;
                if (year == mEndYear) {
                    endMonth = mEndMonth;
                } else {
                    endMonth = 12;
                }
                for (int month = startMonth; month <= endMonth; month++) {
                    CalendarData data = new CalendarData();
                    data.setYear(year);
                    data.setMonth(month);
                    data.setQuarter(getQuarterByMonth(month));
                    mCalendarDatas.add(data);
                }
            }
            return mCalendarDatas;
        }

        /**
         * 第一季度：1月-3月
         * 第二季度: 4月－6月
         * 第三季度：7月－9月
         * 第四季度：10月－12月
         */
        private int getQuarterByMonth(int month) {
            // Stays 0 for a month outside 1–12, which getQuarterLabel cannot index.
            int quarter = 0;
            if (1 <= month && month <= 3) {
                quarter = 1;
            } else if (4 <= month && month <= 6) {
                quarter = 2;
            } else if (7 <= month && month <= 9) {
                quarter = 3;
            } else if (10 <= month && month <= 12) {
                quarter = 4;
            }
            return quarter;
        }
    }
}
