/*
 * Builds one year's quarter page by bucketing that year's entries by getQuarter into QuarterData.
 * Each bucket keeps its entries in input order and is exposed both in a map keyed by quarter
 * number and in a list in ascending quarter order. DateStickerModel walks this list by index and
 * selects the first entry of each quarter.
 */
package com.calbero.android.ftsp.common.business.global.widget.calendar.datesticker.entities;

import androidx.collection.ArrayMap;

import com.calbero.android.ftsp.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 季报数据pagerAdapter实体
 */
public class QuarterAdapterBean {
    public int year = -1;

    public String yearLabel = "";
    public ArrayMap<Integer, QuarterData> adapterDataMap = new ArrayMap<>();

    public List<QuarterData> list = new ArrayList<>();

    public static QuarterAdapterBean build(List<CalendarData> quarterSource) {
        // Empty input, or more than 12 entries, yields the default bean: year -1, an empty label,
        // and an empty map and list.
        if (quarterSource.size() == 0 || 12 < quarterSource.size()) {
            return new QuarterAdapterBean();
        }
        QuarterAdapterBean quarterAdapterBean = new QuarterAdapterBean();

        ArrayMap<Integer, QuarterData> quarterArrayMap = new ArrayMap<>();

        String year = "";
        int y = -1;
        for (CalendarData calendarData : quarterSource) {
            int quarter = calendarData.getQuarter();
            // year and yearLabel are taken from the first entry, or for the label, the first
            // non-empty one. The input is not checked to hold a single year.
            if (-1 == y) {
                y = calendarData.getYear();
            }
            if (StringUtils.isEmpty(year)) {
                year = calendarData.getYearLabel();
            }
            // Example: entries with quarters 1, 1, 1, 2 give two QuarterData, quarter 1 holding
            // three entries and quarter 2 holding one, each labelled from its first entry.
            QuarterData quarterData = quarterArrayMap.get(quarter);
            if (quarterData == null) {
                quarterData = new QuarterData();
                quarterData.quarter = quarter;
                quarterData.label = calendarData.getQuarterLabel();
            }
            quarterData.sourceData.add(calendarData);

            quarterArrayMap.put(quarter, quarterData);
        }
        quarterAdapterBean.year = y;
        quarterAdapterBean.yearLabel = year;
        quarterAdapterBean.adapterDataMap = quarterArrayMap;

        List<QuarterData> quarterDataList = new ArrayList<>(quarterArrayMap.size());
        // Ascending quarter order follows from ArrayMap ordering Integer keys by their value.
        Set<Map.Entry<Integer, QuarterData>> entrySet = quarterArrayMap.entrySet();
        for (Map.Entry<Integer, QuarterData> entry : entrySet) {
            quarterDataList.add(entry.getValue());
        }
        quarterAdapterBean.list = quarterDataList;
        return quarterAdapterBean;
    }


    /**
     * One quarter of one year: its number, the label of its first entry, and its entries in input
     * order.
     */
    public static class QuarterData {
        public int quarter;

        public String label;
        /**
         * 季报数据-带数据
         */
        public List<CalendarData> sourceData = new
                ArrayList<>();
    }
}
