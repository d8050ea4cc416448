/*
 * Keeps the list of pages for a date strip, either one entry per day or one entry per
 * Monday-to-Sunday week, together with the selected entry and its index. init reads the config,
 * sets the default date and then has the inner Builder expand the configured start and end dates
 * into the page list. For days the index is found by matching the default date. For weeks the
 * builder itself moves the selection to the last week. navToNextData and navToPreviewData step the
 * index within the list and report each real move to one registered listener.
 */
package com.calbero.android.ftsp.proxy.outwork.widget;

import android.os.Build;

import com.calbero.android.ftsp.utils.DateUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Holds the paging state that the sticker and its pager adapter read and write directly through
 * the protected fields.
 */
public class WeeklyDailyPaperModel {

    /**
     * After a move it is the same object as an element of mViewPagerData; after a daily init it is
     * a separate instance that holds only date, year, month and day.
     */
    protected WeeklyDailyPaperSourceData mCurrentDate;
    /**
     * Starts empty, so both navigation methods do nothing before init; init replaces it only for
     * the DAILY and WEEKLY styles.
     */
    protected List<WeeklyDailyPaperSourceData> mViewPagerData = new ArrayList<>(0);
    // 默认位置(假设第一个位置是0)
    protected int mViewPagerPosition = 0;

    /**
     * Only one listener is kept; register replaces any earlier one.
     */
    private DateChangedListener dateChangedListener;

    protected WeeklyDailyPaperConfig.Style mStyle;

    /**
     * mCurrentDate must be set before building, because buildForWeeklyPaper reads
     * mCurrentDate.date; a weekly build then overwrites both mCurrentDate and mViewPagerPosition.
     */
    public void init(WeeklyDailyPaperConfig config) throws ParseException {
        mStyle = config.getStyle();
        mCurrentDate = WeeklyDailyPaperSourceData.newInstance(config.getDefaultDate());
        if (mStyle == WeeklyDailyPaperConfig.Style.DAILY) {
            mViewPagerData = new Builder()
                    .init(config.getStateDate(), config.getEndDate())
                    .buildForDailyPaper();
            // 初始化viewpager的位置
            for (int i = 0; i < mViewPagerData.size(); i++) {
                if (mViewPagerData.get(i).theSameWith(this.mCurrentDate)) {
                    this.mViewPagerPosition = i;
                    break;
                }
            }
        } else if (mStyle == WeeklyDailyPaperConfig.Style.WEEKLY) {
            mViewPagerData = new Builder()
                    .init(config.getStateDate(), config.getEndDate())
                    .buildForWeeklyPaper();
        }
    }


    /**
     * With 3 pages and the index at 2, the index goes to 3, equals the size, is set back to 2 and
     * the method returns without notifying, so the last page is a hard stop.
     */
    public void navToNextData() {
        if (this.mViewPagerPosition < this.mViewPagerData.size()) {
            this.mViewPagerPosition++;

            if (this.mViewPagerPosition == this.mViewPagerData.size()) {
                this.mViewPagerPosition--;
                return;
            }

            // The new current date is the list element itself, so any week fields it carries reach
            // the listener.
            this.mCurrentDate = this.mViewPagerData.get(this.mViewPagerPosition);

            if (dateChangedListener != null) {
                // The false flag is passed for every move made with the buttons.
                dateChangedListener.onDateChanged(mCurrentDate, false);
            }
        }
    }

    /**
     * Only runs while the index is above 0, so the first page is a hard stop; each real move
     * replaces mCurrentDate and notifies like navToNextData.
     */
    public void navToPreviewData() {
        if (this.mViewPagerPosition > 0) {
            this.mViewPagerPosition--;

            if (this.mViewPagerPosition == -1) {
                this.mViewPagerPosition = 0;
                return;
            }

            this.mCurrentDate = this.mViewPagerData.get(this.mViewPagerPosition);

            if (dateChangedListener != null) {
                dateChangedListener.onDateChanged(mCurrentDate, false);
            }
        }
    }

    /**
     * Non-static so that buildForWeeklyPaper can write the outer model's selection;
     * mSourceDataList accumulates, so each Builder is meant for one build, and init makes a new
     * one every time.
     */
    private class Builder {

        private DateFormat mDateFormat = DateUtils.datePatternZh();
        private int mStartYear;
        private int mStartMonth;
        private int mStartDay;
        private int mEndYear;
        private int mEndMonth;
        private int mEndDay;

        private List<WeeklyDailyPaperSourceData> mSourceDataList = new ArrayList<>();

        /**
         * Keeps the two dates as separate year, 1-based month and day ints; a parse failure
         * becomes an unchecked RuntimeException, so init's ParseException comes only from the
         * default date.
         */
        Builder init(String startDate, String endDate) {
            try {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(mDateFormat.parse(startDate));
                mStartYear = calendar.get(Calendar.YEAR);
                // 取的月份是0~11，与实际月份相比，少1，所以加上1
                mStartMonth = calendar.get(Calendar.MONTH) + 1;
                mStartDay = calendar.get(Calendar.DAY_OF_MONTH);
                Calendar endCalendar = Calendar.getInstance();
                endCalendar.setTime(mDateFormat.parse(endDate));
                mEndYear = endCalendar.get(Calendar.YEAR);
                mEndMonth = endCalendar.get(Calendar.MONTH) + 1;
                mEndDay = endCalendar.get(Calendar.DAY_OF_MONTH);
                return this;
            } catch (ParseException e) {
                throw new RuntimeException("params startDate or endDate is wrong format. Please use yyyyMMdd", e);
            }
        }

        /**
         * Walks the years, then the months that fall in range, then the days. For start 20230130
         * and end 20230202 it yields Jan 30, Jan 31, Feb 1 and Feb 2, which is four entries, both
         * ends included.
         */
        List<WeeklyDailyPaperSourceData> buildForDailyPaper() {
            // 根据年月日获取数据源
            for (int year = mStartYear; year <= mEndYear; year++) {
                int monthStart = 1;
                int monthEnd = 12;
                if (year == mStartYear) {
                    monthStart = mStartMonth;
                }
                if (year == mEndYear) {
                    monthEnd = mEndMonth;
                }
                for (int month = monthStart; month <= monthEnd; month++) {
                    int lastDay = getLastDay(year, month);
                    int startDay = 1;
                    if (year == mStartYear && month == mStartMonth) {
                        startDay = mStartDay;
                    }
                    int endDay = lastDay;
                    if (year == mEndYear && month == mEndMonth) {
                        endDay = mEndDay;
                    }
                    for (int day = startDay; day <= endDay; day++) {
                        WeeklyDailyPaperSourceData data = new WeeklyDailyPaperSourceData();
                        data.year = year;
                        data.month = month;
                        data.day = day;

                        // Only year, month and day are set, so each date keeps the time of day at
                        // which the builder ran.
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, month - 1);
                        calendar.set(Calendar.DAY_OF_MONTH, day);
                        data.date = calendar.getTime();

                        mSourceDataList.add(data);
                    }
                }
            }

            return mSourceDataList;
        }

        /**
         * Emits one entry per week, keyed by its Monday, starting in the month of the start date
         * and continuing until a week ends on or after the end date. Each entry gets its week
         * number within the month and the day and month of both its Monday and its Sunday.
         */
        List<WeeklyDailyPaperSourceData> buildForWeeklyPaper() {
            Calendar calendar;
            // 从开始月份的1号起，定位到第一个完整的周
            calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, mStartYear);
            calendar.set(Calendar.MONTH, mStartMonth - 1);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            // 一周的第一天为星期一
            calendar.setFirstDayOfWeek(Calendar.MONDAY);
            // 第一周至少7天，避免半截子一周
            calendar.setMinimalDaysInFirstWeek(7);
            // A Monday start with at least 7 days in week 1 makes week 1 the first full
            // Monday-to-Sunday week of the month; the week number used also depends on whether the
            // 1st is a Monday and on the SDK level.
            if (Calendar.MONDAY != calendar.get(Calendar.DAY_OF_WEEK) && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                // 1号不是星期一时，取第二周
                calendar.set(Calendar.WEEK_OF_MONTH, 2);
            } else {
                calendar.set(Calendar.WEEK_OF_MONTH, 1);
            }
            // 定位到该周的第一天
            calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());

            // Filled in order with consecutive weeks, so Mondays are ascending and distinct.
            List<WeeklyDailyPaperSourceData> dataList = new ArrayList<>();

            Calendar calendarHelper = Calendar.getInstance();
            calendarHelper.setTime(mCurrentDate.date);
            // 记录上一年，用于判断数据是否是之后的年
            int lastYear = mStartYear;
            // 记录上一月，主要用于判断是否是新的一月
            int lastMonth = 0;
            // 记录月的第几周
            int week = 0;
            // 用于判断是否跳出
            boolean isGo = true;
            // Each pass moves the calendar from a Monday to its Sunday and then to the next
            // Monday.
            while (isGo) {
                WeeklyDailyPaperSourceData data = new WeeklyDailyPaperSourceData();
                data.date = calendar.getTime();
                data.year = calendar.get(Calendar.YEAR);
                // 取得月份是0~11，需要额外+1.
                data.month = calendar.get(Calendar.MONTH) + 1;
                data.day = calendar.get(Calendar.DATE);

                // 判断一周是否是新的一年
                if (data.year > lastYear) {
                    // Resetting lastMonth lets January, which is month 1, count as a new month
                    // after December.
                    lastYear = data.year;
                    // 新的一年，月份需要从头重新计算
                    lastMonth = 0;
                }

                // 判断一周是否是新的一月
                if (data.month > lastMonth) {
                    // A week is counted in the month of its Monday. For example, Mondays on Jan 23
                    // and Jan 30 get weeks 4 and 5, and Feb 6 gets week 1 again.
                    lastMonth = data.month;
                    data.weekOfMonth = 1;
                    week = 1;
                } else {
                    week++;
                    data.weekOfMonth = week;
                }
                data.firstDayOfWeek = data.day;
                data.monthOfFirstDayOfWeek = data.month;
                // Calendar.DAY_OF_WEEK is the field constant 7, so this adds 6 days and lands on
                // the Sunday; the Sunday's day and month are then read from the calendar.
                calendar.add(Calendar.DATE, Calendar.DAY_OF_WEEK - 1);
                data.lastDayOfWeek = calendar.get(Calendar.DATE);
                data.monthOfLastDayOfWeek = calendar.get(Calendar.MONTH) + 1;

                // 本周最后一天不早于截止日时结束
                String endMonth = (mEndMonth < 10 ? "0" : "") + mEndMonth;
                String endDay = (mEndDay < 10 ? "0" : "") + mEndDay;
                boolean reachedEnd = Long.parseLong(mEndYear + endMonth + endDay)
                                <= Long.parseLong(DateUtils.datePatternZh().format(calendar.getTime()));
                // The week that reaches the end date is still added below, so the last entry
                // covers the end date.
                if (reachedEnd) {
                    isGo = false;
                }

                dataList.add(data);
                // 下一天
                calendar.add(Calendar.DATE, 1);
            }

            if (!dataList.isEmpty()) {
                // The weekly view opens on the last week, which replaces the default date set in
                // init.
                WeeklyDailyPaperModel.this.mCurrentDate = dataList.get(dataList.size() - 1);
                WeeklyDailyPaperModel.this.mViewPagerPosition = dataList.size() - 1;
            }

            return dataList;
        }

        /**
         * Returns 28 to 31 without using Calendar. Odd months up to 7 and even months from 8 have
         * 31 days. February has 29 when the year is divisible by 4 but not by 100, or is divisible
         * by 400: 2000 gives 29 and 1900 gives 28.
         */
        private int getLastDay(int year, int month) {
            int lastDay;
            if (2 == month) {
                // 闰年
                if ((0 != year % 100 && 0 == year % 4) || 0 == year % 400) {
                    lastDay = 29;
                }
                // 普通年
                else {
                    lastDay = 28;
                }
            }
            // 大月
            else if (month >= 8 && 0 == month % 2) {
                lastDay = 31;
            } else if (month <= 7 && 1 == month % 2) {
                lastDay = 31;
            } else {
                lastDay = 30;
            }
            return lastDay;
        }
    }


    /**
     * Replaces any listener set before; the listener is called only from the two navigation
     * methods.
     */
    public void register(DateChangedListener dateChangedListener) {
        this.dateChangedListener = dateChangedListener;
    }

    /**
     * The second argument tells the receiver whether to show the picker; navigation always passes
     * false.
     */
    public interface DateChangedListener {
        void onDateChanged(WeeklyDailyPaperSourceData currentDate, boolean isShowPickerView);
    }
}
