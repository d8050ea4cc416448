/*
 * Mutable record of one API call's address, timing, status, error and traffic. Every field is a
 * string set separately, and toString prints all of them.
 */
package com.calbero.android.ftsp.common.business.global.performance.bean;

/**
 * 接口访问耗时：地址、开始与结束时间、HTTP 状态码、错误信息和流量
 */
public class NetworkInteractive {

    private String apiURL;
    private String startTime;
    private String endTime;
    private String httpStatusCode;
    private String errorMessage;
    private String traffic;

    public void setApiURL(String apiURL) {
        this.apiURL = apiURL;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setHttpStatusCode(String httpStatusCode) {
        this.httpStatusCode = httpStatusCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setTraffic(String traffic) {
        this.traffic = traffic;
    }

    @Override
    public String toString() {
        // Unset fields print as null inside the quotes, for example apiURL='null', because string
        // concatenation renders null references that way.
        return "NetworkInteractive{apiURL='" + apiURL + "', startTime='" + startTime + "', endTime='" + endTime
                + "', httpStatusCode='" + httpStatusCode + "', errorMessage='" + errorMessage
                + "', traffic='" + traffic + "'}";
    }
}
