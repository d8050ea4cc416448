/*
 * Mutable static fields shared across the app; the strings start empty rather than null.
 */
package com.calbero.android.ftsp.common.base;

/**
 * 全局变量
 */
public class GlobalVariable {
    public static String sEntryDate = "";                   // 入职日期
    public static String sUserId = "";                      // 用户标识
    public static boolean hasSbLoginSms = false;            // 当前态势是否有发送社保登录短信
}
