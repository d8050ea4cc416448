package cn.jpush.android.util;

import android.util.Log;

/**
 * Stand-in for JPush's LogUtil (JPush internals, not served). The tagged calls log; the calls
 * without arguments had their text taken out of the callers, so they have nothing to log.
 */
public class LogUtil {
    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void logInfo() {
    }

    public static void logDebug() {
    }

    public static void logWarn() {
    }

    public static void logError() {
    }

    public static void debug() {
    }

    public static void verbose() {
    }

    public static void warn() {
    }

    public static void error() {
    }

    public static void exception() {
    }
}
