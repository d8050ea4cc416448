/*
 * Integer codes for request outcomes (error 0, success 1, exception 2) and a nested holder for
 * request codes; the private constructor blocks instantiation.
 */
package com.calbero.android.ftsp.utils;

/**
 * 网络连接
 */
public final class HttpConstant {

    /**
     * 请求结果代码
     */
    public static final int HTTP_REQUEST_ERROR = 0;

    public static final int HTTP_REQUEST_SUCCESS = 1;

    public static final int HTTP_REQUEST_EXCEPTION = 2;

    public class RequestCode {

        /**
         * 请求通过QYQB中心获取接口代码
         */
        public static final int LIST_BY_QYQB_API = 1;
    }

    private HttpConstant() {
    }
}
