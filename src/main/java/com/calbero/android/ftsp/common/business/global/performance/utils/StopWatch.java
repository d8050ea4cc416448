package com.calbero.android.ftsp.common.business.global.performance.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Util
 */

public class StopWatch {

    // Property

    private static DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSS", Locale.ENGLISH);

    private long startTime;
    private long endTime;
    private long elapsedTime;

    /**
     * Reset.
     */
    private void reset() {

        startTime = 0;
        endTime = 0;
        elapsedTime = 0;
    }

    /**
     * Start method.
     */
    public void start() {

        // Reset
        reset();

        // Start time
        startTime = System.currentTimeMillis();
    }

    /**
     * Stop method.
     */
    public void stop() {

        // Calling stop() without start() leaves every field at zero instead of measuring from the
        // epoch.
        if (startTime != 0) {

            // End time.
            endTime = System.currentTimeMillis();
            elapsedTime = endTime - startTime;
        } else {

            // Reset stop watch.
            reset();
        }
    }

    /**
     * Calculate total time.
     *
     * @return Total time by milliseconds.
     */
    public long getTotalTimeMillis() {

        long totalTimeMillis = 0;

        // Stays 0 until stop() follows start(). For example, start at 1000 and stop at 1250 gives
        // 250.
        if (elapsedTime != 0) {

            totalTimeMillis = endTime - startTime;
            // Converting milliseconds to milliseconds leaves the value as it is.
            totalTimeMillis = TimeUnit.MILLISECONDS.toMillis(totalTimeMillis);
        }

        return totalTimeMillis;
    }

    /**
     * Get start time.
     *
     * @return Start time.
     */
    public String getStartTime() {
        // If the watch was never started, startTime is 0, so this formats the epoch instant.
        Date date = new Date();
        date.setTime(startTime);
        return DATE_FORMAT.format(date);
    }

    /**
     * Get end time.
     *
     * @return End time.
     */
    public String getEndTime() {
        Date date = new Date();
        date.setTime(endTime);
        return DATE_FORMAT.format(date);
    }

    /**
     * Get start time in mill
     *
     * @return Start time in mill
     */
    public long getStartTimeInMill() {
        return startTime;
    }

    /**
     * Get end time in mill
     *
     * @return End time in mill
     */
    public long getEndTimeInMill() {
        return endTime;
    }
}
