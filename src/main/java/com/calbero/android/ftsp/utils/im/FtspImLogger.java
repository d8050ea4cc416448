/*
 * Writes IM log lines to a file under the app cache directory using a background thread. startLog
 * must run first to set the file path. addLog then queues a line and starts a SaveLogFileThread if
 * none is marked running. That thread drains the shared queue and appends each line with a
 * timestamp through recordStringLog. The running flag, the queue and the file name are all static
 * and shared by every caller.
 */
package com.calbero.android.ftsp.utils.im;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.calbero.android.ftsp.utils.StorageUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ConcurrentLinkedQueue;

public class FtspImLogger {

    private static final String TAG = "FtspImLogger";

    private static final String LOG_FILE_BASE_PATH = "ftsp_im";

    private static String mLogFileName; // IM 日志名

    /**
     * The hh pattern gives hours 01 to 12, and no AM/PM field is included.
     */
    private static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.CHINA);

    /**
     * Lines waiting to be written; addLog fills this queue and SaveLogFileThread drains it.
     */
    public static ConcurrentLinkedQueue<String> tempQueue = new ConcurrentLinkedQueue<>();

    /**
     * log日志本地存储器
     */
    static class SaveLogFileThread extends Thread {
        public static boolean isRunning = false;

        /**
         * The flag is set here as well as in run, so addLog sees it as true before the new thread
         * is scheduled and does not start a second one.
         */
        public SaveLogFileThread() {
            isRunning = true;
        }

        @Override
        public void run() {
            isRunning = true;
            // The loop exits as soon as the queue is empty and the flag then drops to false, so
            // the next addLog starts a fresh thread.
            while (!tempQueue.isEmpty()) {
                try {
                    String log = tempQueue.poll();
                    recordStringLog(log);
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage());
                }
            }
            isRunning = false;
        }
    }

    /**
     * 启动
     *
     * @param context App没Context肯定不行
     * @param mtNo    日志文件名前缀
     * @param flag    日志文件名标记
     */
    public static void startLog(Context context, String mtNo, String flag) {
        if (context == null) {
            throw new RuntimeException("FtspImLogger: Context cannot be null.");
        }
        if (TextUtils.isEmpty(mtNo)) {
            mtNo = "";
        }
        if (TextUtils.isEmpty(flag)) {
            flag = "";
        }
        // The millisecond timestamp gives each call its own file, for example
        // IM_mt1_LOG_main_1700.log in the ftsp_im folder; empty parts leave bare underscores, as
        // in IM__LOG__1700.log.
        mLogFileName = StorageUtils.getCacheDirectory(context) + File.separator + LOG_FILE_BASE_PATH + File.separator + String.format("IM_%s_LOG_%s_%s.log", mtNo, flag, System.currentTimeMillis());
    }

    /**
     * This is synchronized so that checking isRunning and starting the thread happen for one
     * caller at a time.
     */
    public static synchronized void addLog(String log) {
        tempQueue.add(log);
        if (!SaveLogFileThread.isRunning) {
            new SaveLogFileThread().start();
        }
    }

    /**
     * 记录小行为日志
     *
     * @param logString 日志log
     */
    public static void recordStringLog(String logString) {

        // mLogFileName stays null until startLog runs; new File(null) then throws
        // NullPointerException, which SaveLogFileThread catches and logs.
        File logFile = new File(mLogFileName);
        if (!logFile.exists()) { // 请务必保证logFile是文件
            // 就算出现问题了也不要抛出来，以保证行为日志稳定。
            logFile.getParentFile().mkdirs();
            try {
                logFile.createNewFile();
            } catch (IOException e) {
                Log.e(TAG, "行为日志：在" + mLogFileName + "创建文件失败！");
                e.printStackTrace();
            }
        }
        try {
            // Opening with append set to true adds each entry to the end of the file, and the file
            // is opened and closed once per line.
            FileWriter fileWriter = new FileWriter(logFile, true);
            BufferedWriter bufWriter = new BufferedWriter(fileWriter);
            String logStr = String.format("%s : %s", dateFormat.format(new Date()), logString);
            bufWriter.write(logStr);
            bufWriter.newLine();
            bufWriter.close();
            fileWriter.close();
            Log.d("行为日志写入成功", logString);
        } catch (IOException e) {
            Log.e(TAG, "recordStringLog: ", e.getCause());
        }
    }

}
