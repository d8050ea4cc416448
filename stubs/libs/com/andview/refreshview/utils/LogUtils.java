package com.andview.refreshview.utils;

/**
 * Stand-in for XRefreshView's LogUtils: the switch for the refresh view's debug log, which the
 * stand-in XRefreshView reads before logging.
 */
public class LogUtils {
    public static boolean enabled;

    public static void enableLog(boolean enable) {
        enabled = enable;
    }
}
