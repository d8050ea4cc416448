/*
 * Splits the flat CalendarData list into one bean per getYear value, each holding that year's
 * entries in input order and the label of the first entry seen for it. Beans come out in ascending
 * year, because ArrayMap orders Integer keys by hash, which for an Integer is its value.
 */
package com.calbero.android.ftsp.common.business.global.widget.calendar.datesticker.entities;

import androidx.collection.ArrayMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 月报数据pagerAdapter实体
 */
public class MonthAdapterBean {
    public int year;
    public String yearLabel;
    public List<CalendarData> months;


    public static List<MonthAdapterBean> build(List<CalendarData> source) {
        ArrayMap<Integer, MonthAdapterBean> monthBeanArrayMap = new ArrayMap<>();

        for (CalendarData calendarData : source) {
            String yearLabel = calendarData.getYearLabel();
            int year = calendarData.getYear();
            // Example: entries with years 2023, 2023 and 2024 give two beans, 2023 holding two
            // entries and 2024 holding one. An empty source gives an empty list.
            MonthAdapterBean monthAdapterBean = monthBeanArrayMap.get(year);
            if (monthAdapterBean == null) {
                monthAdapterBean = new MonthAdapterBean();
                monthAdapterBean.year = year;
                monthAdapterBean.yearLabel = yearLabel;
                monthAdapterBean.months = new ArrayList<>();
            }
            monthAdapterBean.months.add(calendarData);
            monthBeanArrayMap.put(year, monthAdapterBean);
        }

        List<MonthAdapterBean> monthAdapterBeanList = new ArrayList<>(monthBeanArrayMap.size());
        Set<Map.Entry<Integer, MonthAdapterBean>> entrySet = monthBeanArrayMap.entrySet();
        for (Map.Entry<Integer, MonthAdapterBean> entry : entrySet) {
            monthAdapterBeanList.add(entry.getValue());
        }
        return monthAdapterBeanList;
    }
}
