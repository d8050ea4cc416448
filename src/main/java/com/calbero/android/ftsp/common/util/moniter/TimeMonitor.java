/*
 * Records wall-clock timestamps for four startup phases, T1 to T4, in a process-wide singleton and
 * reports them once. Callers pass tag names from TimeMonitorConfig to recodingTimeTag, and each
 * tag stores the current time in the matching AppStartUpTime field. When T4_END arrives while
 * tracking is on, the durations are computed, the full tag map goes to the log service and
 * tracking is switched off, so later tags are ignored until enableStartUpTimeTrack(true) is
 * called.
 */
package com.calbero.android.ftsp.common.util.moniter;

import com.calbero.android.ftsp.common.business.repository.service.FtspInfraLogService;
import com.calbero.android.ftsp.utils.FtspLog;

import java.util.HashMap;
import java.util.Map;

/**
 * @desc: 应用时间监控
 */
public class TimeMonitor {

    private AppStartUpTime mAppStartUpTime;
    /**
     * Starts true; once false, recodingTime stores nothing and getTimeTags returns an empty map.
     */
    private boolean mEnableStartUpTimeTrack = true;

    /**
     * volatile so that the double-checked locking in getInstance hands out a fully built instance.
     */
    private static volatile TimeMonitor sInstance;

    private static final class AppStartUpTime {
        long mT1Start = 0L;
        long mT1End = 0L;
        long mT1Time = 0L;

        long mT2Start = 0L;
        long mT2End = 0L;
        long mT2Time = 0L;

        long mT3Start = 0L;
        long mT3End = 0L;
        long mT3Time = 0L;

        long mT4Start = 0L;
        long mT4End = 0L;
        long mT4Time = 0L;

        long mStartUpTime = 0L;

        /**
         * Stamps never recorded stay 0, so with T1Start unset mStartUpTime equals T4End itself.
         * With T1Start 1000 and T4End 3500, mStartUpTime is 2500 ms.
         */
        void calculateTimes() {
            mT1Time = mT1End - mT1Start;
            mT2Time = mT2End - mT2Start;
            mT3Time = mT3End - mT3Start;
            mT4Time = mT4End - mT4Start;
            mStartUpTime = mT4End - mT1Start;
        }

        @Override
        public String toString() {
            return "AppStartUpTime" + "{"
                    + "\n"
                    + ", T1_TIME: " + mT1Time + " = " + mT1End + " - " + mT1Start
                    + "\n"
                    + ", T2_TIME: " + mT2Time + " = " + mT2End + " - " + mT2Start
                    + "\n"
                    + ", T3_TIME: " + mT3Time + " = " + mT3End + " - " + mT3Start
                    + "\n"
                    + ", T4_TIME: " + mT4Time + " = " + mT4End + " - " + mT4Start
                    + "\n"
                    + ", START_UP_TIME = " + mStartUpTime
                    + "}";
        }
    }

    private TimeMonitor() {
        FtspLog.debug("init TimeMonitor");
        mAppStartUpTime = new AppStartUpTime();
    }

    public static TimeMonitor getInstance() {
        if (sInstance == null) {
            synchronized (TimeMonitor.class) {
                if (sInstance == null) {
                    sInstance = new TimeMonitor();
                }
            }
        }
        return sInstance;
    }

    /**
     * 记录时间
     *
     * @param timeTag 时间标识
     */
    public static void recodingTimeTag(String timeTag) {
        TimeMonitor monitor = TimeMonitor.getInstance();
        // The time is stored before the T4_END check, so the end stamp is included in the report.
        monitor.recodingTime(timeTag);
        if (timeTag.equals(TimeMonitorConfig.T4_END) && monitor.isEnableStartUpTimeTrack()) {
            // getTimeTags must run before tracking is disabled on the next line, because it
            // returns an empty map once tracking is off.
            FtspInfraLogService.getInstance().logStartUpTime(monitor.getTimeTags());
            TimeMonitor.enableStartUpTimeTrack(false);
            FtspLog.debug(monitor.toString());
        }
    }

    /**
     * 记录时间
     *
     * @param timeTag 时间标识
     */
    private void recodingTime(String timeTag) {
        // With tracking off the tag is dropped without being logged.
        if (!mEnableStartUpTimeTrack) {
            return;
        }
        long time = System.currentTimeMillis();
        FtspLog.debug(timeTag + " : " + time);
        // timeTag must be non-null, since a switch on a null String throws NullPointerException;
        // unknown tags are logged but stored nowhere.
        switch (timeTag) {
            case TimeMonitorConfig.T1_START:
                mAppStartUpTime.mT1Start = time;
                break;
            case TimeMonitorConfig.T1_END:
                mAppStartUpTime.mT1End = time;
                break;
            case TimeMonitorConfig.T2_START:
                mAppStartUpTime.mT2Start = time;
                break;
            case TimeMonitorConfig.T2_END:
                mAppStartUpTime.mT2End = time;
                break;
            case TimeMonitorConfig.T3_START:
                mAppStartUpTime.mT3Start = time;
                break;
            case TimeMonitorConfig.T3_END:
                mAppStartUpTime.mT3End = time;
                break;
            case TimeMonitorConfig.T4_START:
                mAppStartUpTime.mT4Start = time;
                break;
            case TimeMonitorConfig.T4_END:
                mAppStartUpTime.mT4End = time;
                break;
            default:
        }
    }

    /**
     * 启用启动监控
     *
     * @param enable true 启用，否则不启用
     */
    public static void enableStartUpTimeTrack(boolean enable) {
        getInstance().mEnableStartUpTimeTrack = enable;
    }

    public boolean isEnableStartUpTimeTrack() {
        return mEnableStartUpTimeTrack;
    }

    /**
     * Returns thirteen entries, made up of eight raw stamps, four phase durations and the total,
     * and recomputes the durations on every call.
     */
    private Map<String, Long> getTimeTags() {
        Map<String, Long> map = new HashMap<>(0);
        if (!mEnableStartUpTimeTrack) {
            return map;
        }
        mAppStartUpTime.calculateTimes();

        map.put(TimeMonitorConfig.T1_START, mAppStartUpTime.mT1Start);
        map.put(TimeMonitorConfig.T1_END, mAppStartUpTime.mT1End);

        map.put(TimeMonitorConfig.T2_START, mAppStartUpTime.mT2Start);
        map.put(TimeMonitorConfig.T2_END, mAppStartUpTime.mT2End);

        map.put(TimeMonitorConfig.T3_START, mAppStartUpTime.mT3Start);
        map.put(TimeMonitorConfig.T3_END, mAppStartUpTime.mT3End);

        map.put(TimeMonitorConfig.T4_START, mAppStartUpTime.mT4Start);
        map.put(TimeMonitorConfig.T4_END, mAppStartUpTime.mT4End);

        map.put(TimeMonitorConfig.T1_TIME, mAppStartUpTime.mT1Time);
        map.put(TimeMonitorConfig.T2_TIME, mAppStartUpTime.mT2Time);
        map.put(TimeMonitorConfig.T3_TIME, mAppStartUpTime.mT3Time);
        map.put(TimeMonitorConfig.T4_TIME, mAppStartUpTime.mT4Time);
        map.put(TimeMonitorConfig.START_UP_TIME, mAppStartUpTime.mStartUpTime);
        return map;
    }

    @Override
    public String toString() {
        return mAppStartUpTime.toString();
    }
}
