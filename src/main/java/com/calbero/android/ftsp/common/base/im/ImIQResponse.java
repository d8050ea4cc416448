package com.calbero.android.ftsp.common.base.im;

/**
 * IM IQ返回的POJO模型
 * 
 * @param <T>
 */
public class ImIQResponse<T> {

    /**
     * 错误码
     */
    public String errCode;

    /**
     * 消息参数
     */
    public String message;

    /**
     * 成功标志
     */
    public String success;

    /**
     * 数据
     */
    public T data;

}
