/*
 * Mutable record of one screen's render timing, filled by setters and read back only through
 * toString.
 */
package com.calbero.android.ftsp.common.business.global.performance.bean;

/**
 * 视图渲染耗时：页面类名与开始、结束时间
 */
public class ViewRender {

    private String viewClassName;
    private String startTime;
    private String endTime;

    public void setViewClassName(String viewClassName) {
        this.viewClassName = viewClassName;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    @Override
    public String toString() {
        // Fields never set print as 'null'.
        return "ViewRender{viewClassName='" + viewClassName + "', startTime='" + startTime
                + "', endTime='" + endTime + "'}";
    }
}
