package com.calbero.android.ftsp.utils.GTtool;

import android.os.Process;
import android.os.SystemClock;

import com.calbero.android.ftsp.utils.FtspLog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Samples the app's CPU use every few seconds into the log while the app runs: CpuStart begins,
 * CpuCancle stops.
 */
public class CpuTool {

    private static final long PERIOD_MS = 5000;
    private static Timer sTimer;

    private CpuTool() {
    }

    public static synchronized void CpuStart() {
        if (sTimer != null) {
            return;
        }
        sTimer = new Timer("CpuTool", true);
        sTimer.schedule(new TimerTask() {
            private long lastCpu = Process.getElapsedCpuTime();
            private long lastWall = SystemClock.elapsedRealtime();

            @Override
            public void run() {
                long cpu = Process.getElapsedCpuTime();
                long wall = SystemClock.elapsedRealtime();
                if (wall > lastWall) {
                    FtspLog.debug("cpu " + (cpu - lastCpu) * 100 / (wall - lastWall) + "%");
                }
                lastCpu = cpu;
                lastWall = wall;
            }
        }, PERIOD_MS, PERIOD_MS);
    }

    public static synchronized void CpuCancle() {
        if (sTimer != null) {
            sTimer.cancel();
            sTimer = null;
        }
    }
}
