/*
 * Holds one page entry: a Date, its year, 1-based month and day, and week fields that only the
 * weekly builder fills. Picker rows show it as its week number, and entries count as equal when
 * their year, month and day match.
 */
package com.calbero.android.ftsp.proxy.outwork.widget;

import com.bigkoo.pickerview.model.IPickerViewData;
import com.calbero.android.ftsp.utils.DateUtils;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class WeeklyDailyPaperSourceData implements IPickerViewData {

    public Date date;
    public int year;
    public int month;
    public int day;
    public int weekOfMonth;
    public int monthOfFirstDayOfWeek;
    public int firstDayOfWeek;
    public int lastDayOfWeek;
    public int monthOfLastDayOfWeek;

    /**
     * Fills only date, year, month and day, so every week field stays 0.
     */
    public static WeeklyDailyPaperSourceData newInstance(Date date) {
        WeeklyDailyPaperSourceData data = new WeeklyDailyPaperSourceData();
        data.date = date;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        data.year = calendar.get(Calendar.YEAR);
        data.month = calendar.get(Calendar.MONTH) + 1;
        data.day = calendar.get(Calendar.DAY_OF_MONTH);
        return data;
    }

    public static WeeklyDailyPaperSourceData newInstance(String date) throws ParseException {
        // Parse errors propagate to the caller as ParseException.
        return newInstance(DateUtils.datePatternZh().parse(date));
    }

    /**
     * Ignores the time and all week fields, so a picked Date matches the page of the same day
     * whatever its hour.
     */
    boolean theSameWith(WeeklyDailyPaperSourceData data) {
        return data.year == this.year
                && data.month == this.month
                && data.day == this.day;
    }

    @Override
    public String toString() {
        return "WeeklyDailyPaperSourceData{" +
                "date=" + date +
                ", year=" + year +
                ", month=" + month +
                ", day=" + day +
                ", weekOfMonth=" + weekOfMonth +
                ", monthOfFirstDayOfWeek=" + monthOfFirstDayOfWeek +
                ", firstDayOfWeek=" + firstDayOfWeek +
                ", lastDayOfWeek=" + lastDayOfWeek +
                ", monthOfLastDayOfWeek=" + monthOfLastDayOfWeek +
                '}';
    }

    @Override
    public String getPickerViewText() {
        StringBuilder sb = new StringBuilder();
        sb.append(weekOfMonth);

        return sb.toString();
    }
}
