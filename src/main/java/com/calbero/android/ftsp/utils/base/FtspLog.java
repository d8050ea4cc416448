/*
 * Wraps android.util.Log so each message is tagged with the simple name of the class given at
 * creation and is sent only when its level is at least LEVEL. With LEVEL at 0, every level from
 * VERBOSE (1) to ERROR (5) passes; setting LEVEL to NOTHING (6) would silence all of them.
 */
package com.calbero.android.ftsp.utils.base;

import android.util.Log;

/**
 * Log类相关的封装
 *
 */
public class FtspLog {

    /**
     * Every log method uses this as the tag through getSimpleName, so it must be set before
     * logging; the no-arg constructor leaves it null.
     */
    private Class clazz;
    // 日志输出时，只输出>=LEVEL级别的日志
    private static final int LEVEL = 0;

    private static final int VERBOSE = 1;

    private static final int DEBUG = 2;

    private static final int INFO = 3;

    private static final int WARN = 4;

    private static final int ERROR = 5;

    private static final int NOTHING = 6;

    public FtspLog() {
    }

    public FtspLog(Class clazz) {
        this.clazz = clazz;
    }

    /**
     * Returns a new logger on each call; nothing is cached per class.
     */
    public static FtspLog getFtspLogInstance(Class clazz) {
        return new FtspLog(clazz);
    }

    public void verbose(String msg) {
        if (LEVEL <= VERBOSE) {
            Log.v(clazz.getSimpleName(), msg);
        }
    }

    public void debug(String msg) {
        if (LEVEL <= DEBUG) {
            Log.d(clazz.getSimpleName(), msg);
        }
    }

    /**
     * Only this overload replaces null; the other methods pass msg to Log unchanged.
     */
    public void info(String msg) {
        // msg为null时输出"null"
        info(clazz.getSimpleName(), msg == null ? "null" : msg);
    }

    /**
     * The tag argument is not used: the message is always logged under the class's simple name.
     */
    public void info(String tag, String msg) {
        if (LEVEL <= INFO) {
            Log.i(clazz.getSimpleName(), msg);
        }
    }

    public void warning(String msg) {
        if (LEVEL <= WARN) {
            Log.w(clazz.getSimpleName(), msg);
        }
    }

    public void error(String msg) {
        if (LEVEL <= ERROR) {
            Log.e(clazz.getSimpleName(), msg);
        }
    }

    /**
     * Passes the throwable to Log.e so its stack trace is logged with the message.
     */
    public void error(String msg, Throwable tr) {
        if (LEVEL <= ERROR) {
            Log.e(clazz.getSimpleName(), msg, tr);
        }
    }

}
