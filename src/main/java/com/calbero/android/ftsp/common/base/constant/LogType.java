/*
 * Enumerates log categories, each pairing an eight-digit type code with a Chinese display label
 * that callers read through getType and getName.
 */
package com.calbero.android.ftsp.common.base.constant;

/**
 * 描述: 定义日志类型相关信息
 */
public enum LogType {
    /**
     * 激活
     */
    ACTIVE("01020001", "激活"),
    /**
     * 暂停
     */
    SUSPEND("01020002", "暂停"),
    /**
     * 崩溃
     */
    CRASH("03010000", "崩溃"),
    /**
     * 登录
     */
    LOGIN("01010001", "登录"),
    /**
     * 行为分析
     */
    BIZ("01010003", "行为分析"),
    /**
     * 网络
     */
    NETWORK("02010001", "网络"),
    /**
     * 页面渲染
     */
    VIEW_RENDER("04010000", "页面渲染"),
    /**
     * 网络交互
     */
    NETWORK_INTERACTIVE("04020000", "网络交互"),
    /*文件上传通道*/
    DOWNLOAD_CHANNEL("01010002", "上传渠道");
    /**
     * The code is kept as a string so leading zeros, as in 01020001, survive; both fields are set
     * once by the constructor.
     */
    private String type;
    private String name;

    LogType(String type, String name) {
        this.type = type;
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
