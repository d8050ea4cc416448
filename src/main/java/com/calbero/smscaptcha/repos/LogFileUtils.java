/*
 * A static logging front end: each level method prefixes the message and writes it to logcat under
 * a tag taken from the caller's stack frame. When the level is at least INFO, the message is also
 * handed to a single background thread. That thread adds a timestamp, collects lines in a two-slot
 * queue and appends them to the current file through LogFileManager once two are held. close
 * queues a final flush for anything left over. Only that one thread touches the queue and the file
 * manager, so they need no further locking.
 */
package com.calbero.smscaptcha.repos;

import android.util.Log;

import com.calbero.android.ftsp.utils.FtspLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LogFileUtils {

    /**
     * 日志时间格式
     */
    private static final SimpleDateFormat LOG_DATE_TIME_FORMAT = new SimpleDateFormat("MM-dd HH:mm:ss.SSS");

    /**
     * 缓存大小
     */
    private static final int CACHE_QUEUE_SIZE = 2;

    /**
     * One worker thread keeps file writes in call order, and the flush from close runs after every
     * task queued before it.
     */
    private static ExecutorService sLogExecutor = Executors.newSingleThreadExecutor();
    private static boolean sLogEnable = true;
    /**
     * Android's levels run from VERBOSE 2 to ASSERT 7; with INFO (4) here, d() output reaches
     * logcat but not the file, while i, w and e output is written to the file.
     */
    private static LogLevel sLogLevel = LogLevel.INFO;
    private static Queue<String> sMsgQueue = new ArrayBlockingQueue<>(CACHE_QUEUE_SIZE);

    /**
     * Loading this class creates the LogFileManager and its sms_log folder through the application
     * instance.
     */
    private static LogFileManager sLogFileManager;

    static {
        // 初始化
        sLogFileManager = LogFileManager.getInstance();
    }

    public static void close() {
        if (sLogFileManager != null) {
            sLogExecutor.execute(() -> flushLogToFile());
        }
    }

    public static void d(String msg) {
        if (sLogEnable) {
            msg = "[DEBUG]" + msg;
            String tag = getTag();
            Log.d(tag, msg);
            writeToFileIfNeeded(tag, msg, LogLevel.DEBUG);
        }
    }

    public static void i(String msg) {
        if (sLogEnable) {
            msg = "[INFO]" + msg;
            String tag = getTag();
            Log.i(tag, msg);
            writeToFileIfNeeded(tag, msg, LogLevel.INFO);
        }
    }

    public static void w(String msg) {
        if (sLogEnable) {
            msg = "[WARN]" + msg;
            String tag = getTag();
            Log.w(tag, msg);
            writeToFileIfNeeded(tag, msg, LogLevel.WARN);
        }
    }

    public static void e(String msg) {
        if (sLogEnable) {
            msg = "[ERROR]" + msg;
            String tag = getTag();
            Log.e(tag, msg);
            writeToFileIfNeeded(tag, msg, LogLevel.ERROR);
        }
    }

    public enum LogLevel {

        /**
         * Priority constant for the println method; use Log.v.
         */
        VERBOSE(Log.VERBOSE),

        /**
         * Priority constant for the println method; use Log.d.
         */
        DEBUG(Log.DEBUG),

        /**
         * Priority constant for the println method; use Log.i.
         */
        INFO(Log.INFO),

        /**
         * Priority constant for the println method; use Log.w.
         */
        WARN(Log.WARN),

        /**
         * Priority constant for the println method; use Log.e.
         */
        ERROR(Log.ERROR),

        /**
         * Priority constant for the println method.
         */
        ASSERT(Log.ASSERT);

        private int mValue;

        LogLevel(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }
    }

    private static String getTag() {
        return FtspLog.generateTag(FtspLog.getCallerStackTraceElement());
    }

    /**
     * 当日志level大于或等于文件记录日志level时，将日志写入文件
     *
     * @param tag    该点日志方法写入日志的方法tag
     * @param msg    日志内容
     * @param logLev 该日志的级别
     */
    private static void writeToFileIfNeeded(String tag, String msg, LogLevel logLev) {
        if (logLev.getValue() >= sLogLevel.getValue()) {
            if (sLogFileManager != null) {
                sLogExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        appendLog(tag, msg);
                    }
                });
            }
        }
    }

    private static void appendLog(String tag, String msg) {
        String logMsg = formatLog(tag, msg);
        sMsgQueue.add(logMsg);
        // Flushing at size 2 empties the queue before it can overflow, so add, which throws on a
        // full ArrayBlockingQueue, always finds room.
        if (sMsgQueue.size() >= CACHE_QUEUE_SIZE) {
            flushLogToFile();
        }
    }

    private static void flushLogToFile() {
        StringBuilder sb = new StringBuilder();
        for (String msg : sMsgQueue) {
            FtspLog.debug(msg);
            sb.append(msg);
        }
        // Each flush appends the joined lines in one write. A flush from close with an empty queue
        // still writes an empty string, which may create a new log file.
        sLogFileManager.writeLogToFile(sb.toString());
        sMsgQueue.clear();
    }

    private static String formatLog(String tag, String msg) {
        // 目前只写入时间和 msg，未使用 tag
        return String.format("%s : %s\n", LOG_DATE_TIME_FORMAT.format(new Date()), msg);
    }

}
