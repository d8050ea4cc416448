/*
 * A mutable settings bag with no defaults or checks: every field is null until it is set, and
 * nothing verifies the date strings or their order.
 */
package com.calbero.android.ftsp.proxy.outwork.widget;

/**
 * 日报周报日期标签配置: the style (daily or weekly) and the date range, as "yyyyMMdd" strings, that
 * WeeklyDailyPaperSticker and WeeklyDailyPaperModel are built from.
 */
public class WeeklyDailyPaperConfig {

    /**
     * DAILY and WEEKLY are the only values, though style stays null until it is set.
     */
    public enum Style {
        DAILY, WEEKLY
    }

    private Style style;
    private String defaultDate;
    private String stateDate;
    private String endDate;

    public Style getStyle() {
        return style;
    }

    public void setStyle(Style style) {
        this.style = style;
    }

    public String getDefaultDate() {
        return defaultDate;
    }

    public void setDefaultDate(String defaultDate) {
        this.defaultDate = defaultDate;
    }

    /**
     * The first selectable date.
     */
    public String getStateDate() {
        return stateDate;
    }

    public void setStateDate(String stateDate) {
        this.stateDate = stateDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
