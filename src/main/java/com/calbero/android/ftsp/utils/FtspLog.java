/*
 * Every log call first checks one static flag, so nothing is computed while logging is off. When
 * on, caller() takes the first stack frame outside this class and loads that frame's class without
 * initializing it. It passes the class to the base FtspLog's getFtspLogInstance, whose logger
 * receives the message. Throwables become stack-trace text appended after a newline, except in
 * error(msg, tr), which hands the throwable over as it is.
 */
package com.calbero.android.ftsp.utils;

/**
 * Static logging of the app: each call logs through {@link com.calbero.android.ftsp.utils.base.FtspLog}
 * under the simple name of the calling class. Off until {@link #enableLog(boolean)} turns it on.
 */
public final class FtspLog {

    /**
     * Static and default false; one enableLog call affects every caller in the process.
     */
    private static boolean sEnabled;

    private FtspLog() {
    }

    public static void enableLog(boolean enabled) {
        sEnabled = enabled;
    }

    public static void debug(String msg) {
        if (sEnabled) {
            caller().debug(msg);
        }
    }

    public static void debug(String msg, Throwable tr) {
        if (sEnabled) {
            caller().debug(msg + '\n' + android.util.Log.getStackTraceString(tr));
        }
    }

    public static void info(String msg) {
        if (sEnabled) {
            caller().info(msg);
        }
    }

    public static void warning(String msg) {
        if (sEnabled) {
            caller().warning(msg);
        }
    }

    public static void warning(String msg, Throwable tr) {
        if (sEnabled) {
            caller().warning(msg + '\n' + android.util.Log.getStackTraceString(tr));
        }
    }

    public static void warning(Throwable tr) {
        // The message is the throwable's toString, or "null" for a null throwable, followed by its
        // stack trace.
        warning(String.valueOf(tr), tr);
    }

    public static void error(String msg) {
        if (sEnabled) {
            caller().error(msg);
        }
    }

    public static void error(String msg, Throwable tr) {
        if (sEnabled) {
            caller().error(msg, tr);
        }
    }

    /**
     * The first stack frame outside this class.
     */
    public static StackTraceElement getCallerStackTraceElement() {
        // Frame 0 is this method and the next frames are caller() and the public method. All are
        // in this class and skipped, so the first other frame is the code that called FtspLog.
        for (StackTraceElement element : new Throwable().getStackTrace()) {
            if (!FtspLog.class.getName().equals(element.getClassName())) {
                return element;
            }
        }
        // Reached only when every frame belongs to this class.
        return null;
    }

    /**
     * "SimpleClassName.method(L:line)" of the given frame.
     */
    public static String generateTag(StackTraceElement caller) {
        String className = caller.getClassName();
        className = className.substring(className.lastIndexOf('.') + 1);
        return className + "." + caller.getMethodName() + "(L:" + caller.getLineNumber() + ")";
    }

    private static com.calbero.android.ftsp.utils.base.FtspLog caller() {
        StackTraceElement element = getCallerStackTraceElement();
        Class<?> clazz = FtspLog.class;
        try {
            // Initialize false keeps logging from running the caller's static initializers. A null
            // frame throws NullPointerException, and that case, like an unloadable name, leaves
            // FtspLog.class as the class.
            clazz = Class.forName(element.getClassName(), false, FtspLog.class.getClassLoader());
        } catch (ClassNotFoundException | NullPointerException ignored) {
        }
        return com.calbero.android.ftsp.utils.base.FtspLog.getFtspLogInstance(clazz);
    }
}
