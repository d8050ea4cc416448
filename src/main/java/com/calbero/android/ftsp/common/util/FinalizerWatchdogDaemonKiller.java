/*
 * Uses reflection to fetch the runtime's FinalizerWatchdogDaemon from its static INSTANCE field
 * and call stop(), which is declared on its superclass. Any failure, from a missing class to a
 * refused access, is caught as a Throwable and only logged as a warning, so kill() never throws.
 */
package com.calbero.android.ftsp.common.util;

import com.calbero.android.ftsp.utils.FtspLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Stops the runtime's FinalizerWatchdogDaemon, which kills the process with a TimeoutException when
 * one finalize() runs longer than the limit. Where the runtime has no such daemon nothing happens.
 */
public final class FinalizerWatchdogDaemonKiller {

    private FinalizerWatchdogDaemonKiller() {
    }

    public static void kill() {
        try {
            Class<?> clazz = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
            Field instanceField = clazz.getDeclaredField("INSTANCE");
            instanceField.setAccessible(true);
            Object watchdog = instanceField.get(null);
            Method stop = clazz.getSuperclass().getDeclaredMethod("stop");
            stop.setAccessible(true);
            stop.invoke(watchdog);
        } catch (Throwable e) {
            FtspLog.warning("FinalizerWatchdogDaemon not stopped: " + e);
        }
    }
}
