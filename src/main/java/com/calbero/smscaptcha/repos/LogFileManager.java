/*
 * Keeps rolling plain-text log files in an sms_log folder under the app cache directory and
 * appends text to the current file. writeLogToFile and getCurrentLogFile move to another file when
 * none is held yet or the held one has reached 1,000,000 bytes. getNewLogFile then lists the
 * Log*.txt files by modification time, removes the oldest when more than five exist, and either
 * reuses the newest or creates a file named from the current minute. The singleton keeps the
 * current file between calls, and writeToFile opens, appends and closes the file on each write.
 */
package com.calbero.smscaptcha.repos;

import android.text.TextUtils;

import com.calbero.android.ftsp.common.application.SysApplication;
import com.calbero.android.ftsp.common.business.repository.service.FtspInfraLogService;
import com.calbero.android.ftsp.utils.FtspLog;

import java.io.File;
import java.io.FileFilter;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 负责日志文件的管理
 * <p>
 * 1、写入
 * 2、获取
 */
public class LogFileManager {

    /**
     * Log 文件保留最大值
     */
    private static final int LOG_FILES_MAX_NUM = 5;

    /**
     * Log 文件的最大值 1M
     */
    private static final int LOG_FILE_MAX_SIZE = 1 * 1000 * 1000;

    /**
     * Names carry only month, day, hour and minute, so files created within the same minute share
     * a path, and createFile then hands back the existing file.
     */
    private static final SimpleDateFormat LOG_FILE_DATE_FORMAT = new SimpleDateFormat("MM-dd-HH-mm");

    /**
     * 当前 Log 文件
     */
    private File mCurrentLogFile;

    /**
     * Log 文件目录
     */
    private String mLogFileDir;

    private static LogFileManager sInstance;

    private LogFileManager(String fileDir) {
        mLogFileDir = fileDir;
    }

    /**
     * The sms_log folder is created on the first call; if it cannot be made, createFile tries
     * mkdirs again and returns null when that also fails, so writes are dropped.
     */
    public static LogFileManager getInstance() {
        if (sInstance == null) {
            synchronized (FtspInfraLogService.class) {
                if (sInstance == null) {
                    File dir = new File(SysApplication.getInstance().getCacheDir(), "sms_log");
                    dir.mkdirs();
                    sInstance = new LogFileManager(dir.getAbsolutePath());
                }
            }
        }
        return sInstance;
    }

    public void writeLogToFile(String log) {
        // The size is checked before writing, so one write can push a file past the limit; the
        // next call then moves on to another file.
        if (mCurrentLogFile == null || mCurrentLogFile.length() >= LOG_FILE_MAX_SIZE) {
            // 不存在当前日志文件，或当前日志文件满了
            mCurrentLogFile = getNewLogFile();
        }
        if (mCurrentLogFile == null) {
            // 日志文件创建失败，丢弃本次内容
            return;
        }
        FtspLog.debug(mCurrentLogFile.getPath() + " write " + log);
        writeToFile(log, mCurrentLogFile.getPath());
    }


    public File getCurrentLogFile() {
        if (mCurrentLogFile == null || mCurrentLogFile.length() >= LOG_FILE_MAX_SIZE) {
            // 不存在当前日志文件，或当前日志文件满了
            mCurrentLogFile = getNewLogFile();
        }
        return mCurrentLogFile;
    }

    /**
     * Names are lowercased before matching, so the files created here as Log….txt are counted
     * toward the five that are kept.
     */
    private FileFilter fileFilter = pathname -> {
        String fileName = pathname.getName().toLowerCase();
        return fileName.startsWith("log") && fileName.endsWith(".txt");
    };

    /**
     * 获取最新日志文件
     * <ul>
     * <li>超过 {@link #LOG_FILES_MAX_NUM} 则删除最早的一个</li>
     * <li>最新文件已满则创建新文件</li>
     * <li>否则返回最新文件</li>
     * </ul>
     *
     * @return The new one or the last
     */
    private File getNewLogFile() {
        File logFileDir = new File(mLogFileDir);
        // 获取所有 log 文件并排序
        File[] logFiles = logFileDir.listFiles(fileFilter);
        if (logFiles == null || logFiles.length == 0) {
            // 不存在日志文件时，创建新文件
            return createNewLogFile();
        }

        List<File> logFileList = sortFiles(logFiles);
        // Only one file is removed per call, and the deleted entry stays at index 0 of the list.
        // With six files the oldest is deleted, and the newest, at the end of the list, is still
        // the one checked below.
        if (logFiles.length > LOG_FILES_MAX_NUM) {
            // 大于需要保留的最大文件数量时，删除最久远的一个
            File earliestLog = logFileList.get(0);
            delete(earliestLog);
        }
        File lastFile = logFileList.get(logFileList.size() - 1);

        // The newest file is reused while it is under the limit, so a restarted process keeps
        // appending to the file from its last run.
        if (lastFile.length() < LOG_FILE_MAX_SIZE) {
            // 最新的日志文件还未写满
            return lastFile;
        } else {
            // 最新的日志文件已经写满
            return createNewLogFile();
        }

    }

    /**
     * 创建新的日志文件
     *
     * @return 创建的日志文件
     */
    private File createNewLogFile() {
        String currentDateFormat = LOG_FILE_DATE_FORMAT.format(new Date());
        return createFile(mLogFileDir + "/Log" + currentDateFormat + ".txt");
    }

    /**
     * 升序排序文件
     *
     * @param logFiles 待排序文件
     * @return 排序后的文件
     */
    private List<File> sortFiles(File[] logFiles) {
        // Arrays.asList wraps the array, so sorting the list also reorders logFiles itself.
        List<File> logFileList = Arrays.asList(logFiles);
        Collections.sort(logFileList, new FileComparator());
        return logFileList;
    }

    private class FileComparator implements Comparator<File> {
        @Override
        public int compare(File o1, File o2) {
            // Files are ordered by lastModified alone, oldest first, so the file written most
            // recently sorts last whatever its name.
            if (o1.lastModified() < o2.lastModified()) {
                return -1;
            }
            return 1;
        }
    }

    private static void writeToFile(String logContent, String fileName) {
        FileWriter fileWriter = null;
        try {
            // The second argument opens the file in append mode. If a step fails, the error is
            // logged and the text is lost, and the writer is closed in finally either way.
            fileWriter = new FileWriter(fileName, true);
            fileWriter.write(logContent);
            fileWriter.flush();
        } catch (Throwable throwable) {
            FtspLog.error(throwable.getMessage(), throwable);
        } finally {
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Deletes a file or a whole folder tree depth first and stops at the first entry that cannot
     * be removed; null, or a path that does not exist, counts as success.
     */
    public static synchronized boolean delete(File file) {
        if (file == null) {
            return true;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File temp : files) {
                    if (!delete(temp)) {
                        return false;
                    }
                }
            }
        }
        if (file.exists()) {
            if (!file.delete()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 创建文件（包括上级文件夹）
     *
     * @param fileName file path
     * @return created file
     */
    public static synchronized File createFile(String fileName) {
        // Returns null for an empty name, for a path with no parent, for a parent folder that
        // cannot be made, or when createNewFile returns false or throws; an existing regular file
        // is returned as is.
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        File file = new File(fileName);
        if (file.isFile()) {
            return file;
        } else {
            File parent = file.getParentFile();
            if (parent == null || !(parent.isDirectory() || parent.mkdirs())) {    //没有父级目录，或父级目录不是有效目录且创建失败
                return null;
            }
            try {
                if (file.createNewFile()) {
                    return file;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
