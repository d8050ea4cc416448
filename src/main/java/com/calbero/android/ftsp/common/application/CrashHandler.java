package com.calbero.android.ftsp.common.application;

import com.calbero.android.ftsp.common.business.repository.service.FtspInfraLogService;
import com.calbero.android.ftsp.utils.FtspLog;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler sInstance = new CrashHandler();

    private CrashHandler() {
    }

    /**
     * sInstance is already set when the class loads, so this branch only runs if the field is
     * cleared.
     */
    public static synchronized CrashHandler getInstance() {
        if (sInstance == null) {
            sInstance = new CrashHandler();
        }
        return sInstance;
    }

    public void init() {
        // This replaces any earlier default handler rather than chaining to it, so that handler no
        // longer sees crashes.
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        String cause = getCause(ex);
        SysApplication ctx = SysApplication.getInstance();

        // The crash is recorded before the activities are torn down. The exception is not
        // rethrown.
        FtspInfraLogService.getInstance().logCrash(ctx, cause);
        FtspLog.error("crash...", ex);

        ActivityCollector.finishAll();
    }

    private String getCause(Throwable e) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        pw.flush();
        String cause = sw.toString();
        return cause;
    }
}
