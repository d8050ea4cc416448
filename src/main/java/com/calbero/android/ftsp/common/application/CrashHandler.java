/*
 * Installs a process-wide uncaught-exception handler that records each crash's stack trace through
 * the log service and writes it to the app log. It then finishes the tracked activities and passes
 * the crash to the handler that was the default before init, or ends the process itself when there
 * was none.
 */
package com.calbero.android.ftsp.common.application;

import com.calbero.android.ftsp.common.business.repository.service.FtspInfraLogService;
import com.calbero.android.ftsp.utils.FtspLog;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler sInstance = new CrashHandler();

    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashHandler() {
    }

    public static synchronized CrashHandler getInstance() {
        if (sInstance == null) {
            sInstance = new CrashHandler();
        }
        return sInstance;
    }

    public void init() {
        // The earlier default handler is kept and still receives crashes after this one records
        // them.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        String cause = getCause(ex);
        SysApplication ctx = SysApplication.getInstance();

        FtspInfraLogService.getInstance().logCrash(ctx, cause);
        FtspLog.error("crash...", ex);

        ActivityCollector.finishAll();

        // The identity check stops an endless loop when init has run twice and the saved default
        // is this same handler.
        if (mDefaultHandler != null && mDefaultHandler != this) {
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(10);
        }
    }

    /**
     * Renders the full printStackTrace output, including any causes, into one string.
     */
    private String getCause(Throwable e) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }
}
