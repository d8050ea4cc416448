package com.calbero.android.ftsp.common.business.global.widget.calendar.datesticker.entities;

/**
 * 订单类型
 */
public enum OrderType {

    /**
     * 月报
     */
    MONTH,

    /**
     * 季报
     */
    QUARTER,

    /**
     * 年报
     */
    YEAR
}
