/*
 * Downloads one URL into a file under the app's downloads directory on a background thread. It can
 * resume from a saved byte offset by sending an HTTP Range header. The thread writes into a
 * RandomAccessFile, adds to mDownloadedSize and posts codes to MyHandler, which calls the listener
 * with the DownloadCache refreshed from that count. With breakpoint support on, progress is saved
 * through DownloadCacheDAO on start, on stop and on error. The saved record is deleted once a
 * complete file has been moved to the cache's target path. start, stop and destory share
 * mDownloadThread and mIsDownloading with the worker thread.
 */
package com.calbero.android.ftsp.common.library.apkupdate;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.calbero.android.ftsp.common.library.apkupdate.dao.DownloadCache;
import com.calbero.android.ftsp.common.library.apkupdate.dao.DownloadCacheDAO;
import com.calbero.android.ftsp.common.library.apkupdate.dao.DownloadCacheDAOImpl;
import com.calbero.android.ftsp.utils.FileUtils;
import com.calbero.android.ftsp.utils.StorageUtils;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloader {
    /**
     * Message codes sent from the worker thread to MyHandler.
     */
    private static final int TASK_START = 0;
    private static final int TASK_STOP = 1;
    private static final int TASK_PROGRESS = 2;
    private static final int TASK_ERROR = 3;
    private static final int TASK_SUCCESS = 4;
    /**
     * One second in milliseconds, used for the connection and read timeouts.
     */
    private static final int SECOND = 1000;

    private boolean mIsDownloading = false;

    /**
     * 下载的文件
     */
    private final File mDownloadFile;

    /**
     * 下载监听器
     */
    private FileDownloadListener mListener;

    /**
     * 文件大小
     */
    private long mFileSize;

    /**
     * 已下载的大小
     */
    private long mDownloadedSize;

    /**
     * 处理器
     */
    private MyHandler mHandler = new MyHandler(this);

    /**
     * 下载线程
     */
    private DownloadThread mDownloadThread;
    /**
     * When false, nothing is saved through the DAO, and the byte count goes back to zero on stop
     * and on error.
     */
    private boolean mIsSupportBreakpoint;
    private DownloadCache mDownloadCache;
    private DownloadCacheDAO mDownloadCacheDAO;


    /**
     * The temporary file name is the task id with path and wildcard characters removed, then "_",
     * then the file name. For example, task "a/b" and "app.apk" give "ab_app.apk". The parent
     * folders are created up front.
     */
    FileDownloader(Context context, FileDownloadListener listener, DownloadCache downloadCache, boolean isSupportBreakpoint) {
        this.mListener = listener;
        this.mDownloadCache = downloadCache;
        this.mDownloadThread = new DownloadThread();
        this.mIsSupportBreakpoint = isSupportBreakpoint;
        this.mFileSize = downloadCache.getFileSize();
        this.mDownloadedSize = downloadCache.getDownloadSize();
        this.mDownloadCacheDAO = new DownloadCacheDAOImpl(context);
        mDownloadFile = new File(StorageUtils.getIndividualFileDir(context, Environment.DIRECTORY_DOWNLOADS),
                filterIDChars(mDownloadCache.getTaskId()) + "_" + mDownloadCache.getFileName());
        FileUtils.makeFolders(mDownloadFile.getParent());
    }

    boolean getIsDownloading() {
        return mIsDownloading;
    }

    /**
     * The cache is saved before the thread runs so that a record exists even if the download fails
     * at once. A new Thread is created on each call because a Thread can be started only once.
     */
    public void start() {
        saveDownloadCache();
        mHandler.sendEmptyMessage(TASK_START);
        mIsDownloading = true;
        mDownloadThread = new DownloadThread();
        mDownloadThread.start();
    }

    /**
     * Both stopDownLoad and this method post TASK_STOP, so the listener's onStop is called twice
     * for each stop.
     */
    void stop() {
        if (mDownloadThread != null) {
            mIsDownloading = false;
            mDownloadThread.stopDownLoad();
            mHandler.sendEmptyMessage(TASK_STOP);
            mDownloadThread = null;
        }
    }

    /**
     * Besides stopping, this removes the saved record from the DAO by task id.
     */
    void destory() {
        if (mDownloadThread != null) {
            mIsDownloading = false;
            mDownloadThread.stopDownLoad();
            mHandler.sendEmptyMessage(TASK_STOP);
            mDownloadThread = null;
        }
        mDownloadCacheDAO.deleteByKey(mDownloadCache.getTaskId());
    }

    /**
     * Copies the in-memory byte count into the cache before handing it out, so every callback sees
     * the current size.
     */
    DownloadCache getDownloadCache() {
        mDownloadCache.setDownloadSize(mDownloadedSize);
        return mDownloadCache;
    }

    private void saveDownloadCache() {
        if (mIsSupportBreakpoint) {
            mDownloadCache.setDownloadSize(mDownloadedSize);
            mDownloadCacheDAO.save(mDownloadCache);
        }
    }

    private void startNotice() {
        if (mListener != null) {
            mListener.onStart(getDownloadCache());
        }
    }

    private void onProgressNotice() {
        if (mListener != null) {
            mListener.onProgress(getDownloadCache());
        }
    }

    private void stopNotice() {
        // Without breakpoint support, a stop discards progress, and the next start writes from
        // byte 0 again.
        if (!mIsSupportBreakpoint){
            mDownloadedSize = 0L;
        }
        if (mListener != null) {
            mListener.onStop(getDownloadCache());
        }
    }

    private void errorNotice() {
        if (mListener != null) {
            mListener.onError(getDownloadCache());
        }
    }

    private void successNotice() {
        if (mListener != null) {
            mListener.onSuccess(getDownloadCache());
        }
    }
    /**
     * Deletes any existing file at the target path, creates its directories, then moves the
     * temporary file there. The result is whatever renameTo returns.
     */
    private boolean renameFile(){
        File oldFile = new File(mDownloadCache.getFilePath());
        if (oldFile.exists()){
            boolean deleteResult = oldFile.delete();
            Log.d(TAG,"renameFile - deleteResult: "+deleteResult);
        }
        String oldFilePath = mDownloadCache.getFilePath();
        FileUtils.makeDirs(oldFilePath);
        Log.d(TAG,"renameFile - oldFile file path = " + mDownloadFile.getAbsolutePath());
        Log.d(TAG,"renameFile - new file path = "+oldFilePath);
        return mDownloadFile.renameTo(oldFile);
    }
    private static final String TAG = "FileDownloader";

    class DownloadThread extends Thread {

        private HttpURLConnection mUrlConnection;
        private InputStream mInputStream;
        private RandomAccessFile mLocalFile;
        /**
         * Starts at -1 so that even a first chunk that rounds to 0% posts a progress message.
         */
        private int mProgress = -1;
        private boolean mIsThreadRunning = true;

        @Override
        public void run() {
            try {
                // The file is already complete, so only a progress message is posted. MyHandler
                // never reads arg1, and no TASK_SUCCESS is sent on this path.
                if (mDownloadedSize == mFileSize && mFileSize > 0L) {
                    mIsDownloading = false;
                    Message ms = new Message();
                    ms.what = TASK_PROGRESS;
                    ms.arg1 = 100;
                    mHandler.sendMessage(ms);
                    mDownloadThread = null;
                } else {
                    URL url = new URL(mDownloadCache.getUrl());
                    mUrlConnection = (HttpURLConnection) url.openConnection();
                    mUrlConnection.setConnectTimeout(5 * SECOND);
                    mUrlConnection.setReadTimeout(10 * SECOND);
                    String taskId = mDownloadCache.getTaskId();
                    // An unknown size means a fresh download; openConnection reads Content-Length
                    // and presizes the local file.
                    if (mFileSize < 1L) {
                        openConnection();
                    } else {
                        // To resume, the file pointer and the Range header both start at the saved
                        // offset. For example, 3000 saved bytes give "bytes=3000-".
                        if (mDownloadFile.exists()) {
                            mLocalFile = new RandomAccessFile(mDownloadFile.getAbsoluteFile(), "rwd");
                            mLocalFile.seek(mDownloadedSize);
                            mUrlConnection.setRequestProperty("Range", "bytes=" + mDownloadedSize + "-");
                        } else {
                            // Progress was saved but the file is gone, so both counters are reset
                            // and the download starts over.
                            mFileSize = mDownloadedSize = 0L;
                            saveDownloadCache();
                            openConnection();
                        }
                    }
                    // If openConnection found no positive length, mLocalFile is still null, so the
                    // first write throws and the catch reports TASK_ERROR.
                    mInputStream = mUrlConnection.getInputStream();
                    byte[] buffer = new byte[4 * 1024];
                    int offset;
                    // The flag is checked after each read, so the block read when a stop arrives
                    // is neither written nor counted and is fetched again on resume.
                    while ((offset = mInputStream.read(buffer)) != -1
                            && mIsThreadRunning){
                        mLocalFile.write(buffer, 0, offset);
                        mDownloadedSize += offset;
                        // Integer percentage: 2500000 of 10000000 bytes gives 25. A message is
                        // posted only when the percentage rises, so at most about 101 are sent.
                        int progress = (int) ((mDownloadedSize * 100) / mFileSize);
                        if (progress > mProgress) {
                            mProgress = progress;
                            mHandler.sendEmptyMessage(TASK_PROGRESS);
                        }
                    }
                    // Only a full byte count finishes the task. A stopped loop leaves the counts
                    // unequal, and the thread ends without a final message.
                    if (mDownloadedSize == mFileSize){
                        if (renameFile()){
                            mHandler.sendEmptyMessage(TASK_SUCCESS);
                        } else {
                            boolean deleteResult = mDownloadFile.delete();
                            Log.w(TAG,"run() - renameResult = false, deleteResult = "+deleteResult);
                            mHandler.sendEmptyMessage(TASK_ERROR);
                        }
                        // The saved record is removed whether the rename succeeded or failed.
                        mDownloadCacheDAO.deleteByKey(taskId);
                        mDownloadThread = null;
                        mIsDownloading = false;
                    }
                }

            } catch (Exception e) {
                // After stopDownLoad has cleared the flag, an exception is only logged and not
                // reported as an error.
                if (mIsThreadRunning){
                    if (mIsSupportBreakpoint){
                        saveDownloadCache();
                        mDownloadThread = null;
                        mIsDownloading = false;
                        mHandler.sendEmptyMessage(TASK_ERROR);
                    } else {
                        mDownloadedSize = 0L;//如果不支持断点下载的话，把下载进度归零
                        mIsDownloading = false;
                        mDownloadThread = null;
                        mHandler.sendEmptyMessage(TASK_ERROR);
                    }
                }
                Log.e(TAG, "run: ", e);
            }finally {
                // Closing the connection and both streams happens on every path, including the
                // already-complete branch.
                try {
                    if (mUrlConnection != null) {
                        mUrlConnection.disconnect();
                    }
                } catch (Exception e) {
                    Log.e(TAG, "run: ", e);
                }
                FileUtils.closeStream(mInputStream);
                FileUtils.closeStream(mLocalFile);
            }
        }

        /**
         * Progress is saved only when the total size is known, because a record without a size
         * cannot be resumed by the Range branch.
         */
        private void stopDownLoad() {
            mIsThreadRunning = false;
            if (mFileSize > 0) {
                saveDownloadCache();
            }
            mHandler.sendEmptyMessage(TASK_STOP);
        }

        /**
         * getContentLength returns -1 when the server sends no length; in that case nothing is
         * opened or saved. Otherwise the file is preallocated to the full size and the size is
         * stored in both the cache and mFileSize.
         */
        private void openConnection() throws Exception {
            long fileSize = mUrlConnection.getContentLength();
            if (fileSize > 0) {
                mLocalFile = new RandomAccessFile(mDownloadFile, "rwd");
                mLocalFile.setLength(fileSize);
                mDownloadCache.setFileSize(fileSize);
                mFileSize = fileSize;
                if (mIsThreadRunning) {
                    saveDownloadCache();
                }
            }
        }

    }

    /**
     * Holds the downloader only through a WeakReference, so pending messages do not keep it alive;
     * once it has been collected, messages are dropped.
     */
    private static class MyHandler extends Handler {
        private WeakReference<FileDownloader> mReference;

        MyHandler(FileDownloader downloader) {
            mReference = new WeakReference<>(downloader);
        }

        @Override
        public void handleMessage(Message msg) {
            FileDownloader fd = mReference.get();
            if (fd != null) {
                switch (msg.what) {
                    case TASK_START://下载开始
                        fd.startNotice();
                        break;
                    case TASK_STOP://暂停
                        fd.stopNotice();
                        break;
                    case TASK_PROGRESS://更新
                        fd.onProgressNotice();
                        break;
                    case TASK_ERROR://错误
                        fd.errorNotice();
                        break;
                    case TASK_SUCCESS:
                        fd.successNotice();
                        break;
                }
            }
        }
    }

    /**
     * 过滤非法字符
     * @return 过滤后的字符串
     */
    private static final String[] wrongChars = {"/", "\\", "*", "?", "<", ">", "\"", "|"};
    /**
     * Removes every occurrence of each listed character. A null id is returned unchanged.
     */
    private String filterIDChars(String id) {
        if (id != null) {
            for (String wrongChar : wrongChars) {
                if (id.contains(wrongChar)) {
                    id = id.replace(wrongChar, "");
                }
            }
        }
        return id;
    }
}
