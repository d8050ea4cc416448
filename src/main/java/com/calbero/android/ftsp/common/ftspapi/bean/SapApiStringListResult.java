/*
 * Holds a server reply whose data is a list of strings, readable through getters only. No setter
 * or constructor here fills the fields, so they stay null and false until they are written from
 * outside.
 */
package com.calbero.android.ftsp.common.ftspapi.bean;

import java.util.List;

/**
 * 服务器返回数据的实体对象，data 为字符串数组
 *
 * @see SapApiBean
 */
public class SapApiStringListResult {

    private String message;
    private String errCode;
    private boolean success;
    private String operateCode;
    private List<String> data;

    public List<String> getData() {
        return data;
    }

    public String getErrCode() {
        return errCode;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        // operateCode appears here although no getter exposes it.
        return "SapApiStringListResult{" +
                "errCode='" + errCode + '\'' +
                ", success=" + success +
                ", operateCode='" + operateCode + '\'' +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
