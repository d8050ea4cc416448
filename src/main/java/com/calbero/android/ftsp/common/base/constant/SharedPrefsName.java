/*
 * Holds static string constants that name shared-preference files or keys, used without creating
 * an instance.
 */
package com.calbero.android.ftsp.common.base.constant;

/**
 * 描述: Shared_Prefs文件名定义
 */
public class SharedPrefsName {
    //Shared_Prefs文件名
    public static final String FIRST_USE = "first_pref";
    public static final String LAST_KILL_TIME = "last_kill_time";
    public static final String VERSION = "version";
}
