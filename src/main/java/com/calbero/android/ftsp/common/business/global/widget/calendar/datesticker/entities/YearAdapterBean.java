/*
 * Groups every entry in the range by year into YearData buckets. Each bucket keeps its entries in
 * input order and the label of its first entry, exposed both in a map keyed by year and in a list
 * in ascending year order. DateStickerModel keeps one such bean for the whole range and steps
 * through its list by index.
 */
package com.calbero.android.ftsp.common.business.global.widget.calendar.datesticker.entities;

import androidx.collection.ArrayMap;

import com.calbero.android.ftsp.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 年报数据pagerAdapter实体
 */
public class YearAdapterBean {
    /**
     * 年
     */
    public int year;
    public String yearLabel;
    /**
     * 源码数据
     */
    public ArrayMap<Integer, YearData> adapterDataMap = new ArrayMap<>();

    public List<YearData> list = new ArrayList<>();

    public static YearAdapterBean build(List<CalendarData> yearSourceData) {

        // Empty input leaves year -1, an empty label, and an empty map and list.
        YearAdapterBean yearAdapterBean = new YearAdapterBean();

        ArrayMap<Integer, YearData> yearArrayMap = new ArrayMap<>();

        int y = -1;
        int firstYear = -1;

        String year = "";
        for (CalendarData calendarData : yearSourceData) {
            // y is overwritten on every entry; firstYear keeps the first entry's year so that it
            // matches yearLabel, which holds the first non-empty label.
            y = calendarData.getYear();

            if (-1 == firstYear) {
                firstYear = y;
            }

            if (StringUtils.isEmpty(year)) {
                year = calendarData.getYearLabel();
            }

            // Example: entries with years 2023, 2023 and 2024 give list [2023 with two entries,
            // 2024 with one], and the bean's year is 2023.
            YearData yearData = yearArrayMap.get(y);

            if (yearData == null) {
                yearData = new YearData();
                yearData.year = y;
                yearData.label = calendarData.getYearLabel();
            }
            yearData.sourceData.add(calendarData);

            yearArrayMap.put(y, yearData);
        }

        yearAdapterBean.year = firstYear;
        yearAdapterBean.yearLabel = year;
        yearAdapterBean.adapterDataMap = yearArrayMap;

        List<YearData> yearDataList = new ArrayList<>(yearArrayMap.size());
        Set<Map.Entry<Integer, YearData>> entrySet = yearArrayMap.entrySet();
        // Ascending year order follows from ArrayMap ordering Integer keys by their value.
        for (Map.Entry<Integer, YearData> entry : entrySet) {
            yearDataList.add(entry.getValue());
        }
        yearAdapterBean.list = yearDataList;
        return yearAdapterBean;
    }

    /**
     * One year: its number, the label of its first entry, and its entries in input order.
     * Navigation selects sourceData.get(0).
     */
    public static class YearData {
        /**
         * 年
         */
        public int year;
        public String label;
        /**
         * 年报数据-带数据
         */
        public List<CalendarData> sourceData = new ArrayList<>();
    }
}
