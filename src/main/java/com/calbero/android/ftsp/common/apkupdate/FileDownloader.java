/*
 * Downloads one file from the DownloadCache URL on a background thread into a temp file named
 * "(filtered task id)" plus the file name, then renames it to the cache's target path. The thread
 * posts start, progress, stop, error and success as Handler messages, and the Handler calls the
 * FileDownloadListener with the cache refreshed to the current downloaded size. With breakpoint
 * support on, sizes are saved through DownloadCacheDAO, so a later start resumes with an HTTP
 * Range request from the saved offset. Call start to run, stop to pause, and destory to also drop
 * the saved record.
 */
package com.calbero.android.ftsp.common.apkupdate;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;

import com.calbero.android.ftsp.common.apkupdate.dao.DownloadCache;
import com.calbero.android.ftsp.common.apkupdate.dao.DownloadCacheDAO;
import com.calbero.android.ftsp.common.apkupdate.dao.DownloadCacheDAOImpl;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 此类完成文件下载过程
 */


public class FileDownloader {
    private static final String TAG = "FileDownloader";

    /**
     * 下载缓存文件夹
     */
    private static final String TEMP_CACHE_PATH = FileDownloadHelper.getTempDirPath();
    /**
     * 下载开始状态
     */
    private static final int TASK_START = 0X0000;
    /**
     * 下载停止状态
     */
    private static final int TASK_STOP = 0X0001;
    /**
     * 下载更新状态
     */
    private static final int TASK_PROGRESS = 0X0002;
    /**
     * 下载错误状态
     */
    private static final int TASK_ERROR = 0X0003;
    /**
     * 下载成功
     */
    private static final int TASK_SUCCESS = 0X0004;

    /**
     * Multiplied to give millisecond timeouts: 5 s to connect and 10 s per read.
     */
    private static final int SECOND = 1000; //一般用来折算时间换算

    private FileDownloadListener mListener;
    private DownloadCache mDownloadCache;
    private DownloadCacheDAO mDownloadCacheDAO;
    private DownloadThread mDownloadThread;

    /**
     * 当前文件总长度
     */
    private long mFileSize;
    /**
     * 当前已经下载的长度
     */
    private long mDownloadedSize;

    /**
     * When false, nothing is written to the DAO, and a stop or an error resets the downloaded size
     * to zero, so the next start fetches the file from the beginning.
     */
    private boolean mIsSupportBreakpoint = false;
    /**
     * 当前下载线程状态，true在下载，false未下载
     */
    private boolean mIsDownloading = false;

    public boolean getIsDownloading() {
        return this.mIsDownloading;
    }

    public void setIsDownloading(boolean isDownloading){
        this.mIsDownloading = isDownloading;
    }

    /**
     * @param context 上下文
     * @param listener 下载监听器
     * @param downloadCache 下载缓存对象
     * @param isBreakpoint 是否支持断点续传
     */
    public FileDownloader(@NonNull Context context, FileDownloadListener listener,
                          DownloadCache downloadCache, boolean isBreakpoint) {
        this.mListener = listener;
        this.mDownloadCache = downloadCache;
        this.mDownloadThread = new DownloadThread();
        this.mIsSupportBreakpoint = isBreakpoint;

        // Seeds the sizes from the cache: a file size below 1 means a first download, and equal
        // nonzero sizes mean the file is already complete.
        this.mFileSize = downloadCache.getFileSize();
        this.mDownloadedSize = downloadCache.getDownloadSize();
        this.mDownloadCacheDAO = new DownloadCacheDAOImpl(context);
    }

    /**
     * 开始下载
     */
    public void start() {
        // Saves the record before the thread starts, so it exists even if the download fails at
        // once; this happens only with breakpoint support.
        saveDownloadCache();

        mHandler.sendEmptyMessage(TASK_START);
        mIsDownloading = true;
        // A fresh thread is needed on every start because a Java Thread can be started only once.
        mDownloadThread = new DownloadThread();
        mDownloadThread.start();
    }

    /**
     * 停止下载
     */
    public void stop() {
        if (mDownloadThread != null) {
            mIsDownloading = false;
            // The thread is not interrupted; it sees the cleared flag only after its next read
            // returns, so a blocked read ends only when data arrives or the read timeout expires.
            mDownloadThread.stopDownLoad();
            mHandler.sendEmptyMessage(TASK_STOP);
            mDownloadThread = null;
        }
    }

    /**
     * 清理数据库缓存和线程
     */
    public void destory() {
        if (mDownloadThread != null) {
            mIsDownloading = false;
            mDownloadThread.stopDownLoad();
            mHandler.sendEmptyMessage(TASK_STOP);
            mDownloadThread = null;
        }

        // Unlike stop, this also deletes the saved record keyed by the task id.
        mDownloadCacheDAO.deleteByKey(mDownloadCache.getTaskId());
    }

    public DownloadCache getDownloadCache() {
        // Copies the live byte count into the shared cache object before returning it, so
        // listeners and the DAO see the current offset.
        mDownloadCache.setDownloadSize(mDownloadedSize);
        return mDownloadCache;
    }

    private boolean isFolderExist() {
        // True when the temp directory already existed or mkdirs created it; false when creation
        // failed or threw.
        boolean result = false;

        try {
            String filepath = TEMP_CACHE_PATH;
            File file = new File(filepath);
            if (!file.exists()) {//目录不存在的情况下，创建目录。
                if (file.mkdirs()) {
                    result = true;
                }
            } else {
                result = true;
            }
        } catch (Exception e) {
            Log.e(TAG, "isFolderExist: ", e);
        }

        return result;
    }

    private void saveDownloadCache() {
        // The size is synced first because mDownloadedSize is the live counter and the cache
        // object holds only the last copied value.
        if (mIsSupportBreakpoint) {
            mDownloadCache.setDownloadSize(mDownloadedSize);
            mDownloadCacheDAO.save(mDownloadCache);
        }
    }


    /**
     * A Handler built without a Looper binds to the constructing thread's Looper, so
     * FileDownloader must be created on a thread that has one; listener callbacks then run on that
     * thread, not on the download thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TASK_START:
                    startNotice();
                    break;
                case TASK_PROGRESS:
                    onProgressNotice();
                    break;
                case TASK_STOP:
                    stopNotice();
                    break;
                case TASK_SUCCESS:
                    successNotice();
                    break;
                case TASK_ERROR:
                    errorNotice();
                    break;
                default:
                    break;
            }
        }
    };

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
        // Resetting before notifying means the listener sees 0, and the next start seeks to offset
        // 0 and rewrites the temp file.
        if (!mIsSupportBreakpoint) {
            mDownloadedSize = 0; //不支持断点续传，则需要初始化下载大小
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
     * 下载成功后，更改文件名
     */
    public boolean renameFile() {
        boolean deleteResult;
        boolean mkdirsResult;
        // 删除文件，防止覆盖不了
        File newFile = new File(mDownloadCache.getFilePath());
        if (newFile.exists()) {
            deleteResult = newFile.delete();
            Log.d(TAG, "renameFile - deleteResult: " + deleteResult);
        }

        // Must match the temp path built in run and openConnection, or the rename cannot find the
        // downloaded bytes.
        File oldFile = new File(TEMP_CACHE_PATH + "/("
                + FileDownloadHelper.filterIDChars(mDownloadCache.getTaskId())
                + ")"
                + mDownloadCache.getFileName());

        //判断命名后文件的目录是否存在,只有目录存在了，才能命名成功
        String filepath = mDownloadCache.getFilePath();
        // Keeps everything before the last "/", so "/sdcard/x/app.apk" gives "/sdcard/x"; a path
        // without "/" makes lastIndexOf return -1 and substring throw.
        filepath = filepath.substring(0, filepath.lastIndexOf("/"));

        File file = new File(filepath);
        if (!file.exists()) {//目录不存在的情况下，创建目录。
            mkdirsResult = file.mkdirs();
            Log.d(TAG, "renameFile - mkdirsResult: " + mkdirsResult);
        }

        //文件以绝对路径命名
        return oldFile.renameTo(newFile);
    }

    /**
     * 下载线程，实际完成下载过程
     */
    class DownloadThread extends Thread {
        private URL mUrl;
        private HttpURLConnection mUrlConnection;
        private InputStream mInputStream;
        private RandomAccessFile mLocalFile;

        /**
         * Last percent reported; starting at -1 makes the first chunk send a progress message even
         * at 0%.
         */
        private int mProgress = -1;
        /**
         * Cleared by stopDownLoad; the read loop and the catch block both check it, so a requested
         * stop neither keeps writing nor reports an error.
         */
        private boolean mIsThreadRunning = true;

        public DownloadThread() {
        }

        @Override
        public void run() {
            try {
                // Nothing left to fetch: one progress message is posted and no connection is
                // opened. arg1 is set to 100, but handleMessage reads only what.
                if (mDownloadedSize == mFileSize && mFileSize > 0) { //已经下载完成
                    mIsDownloading = false;
                    Message msg = new Message();
                    msg.what = TASK_PROGRESS;
                    msg.arg1 = 100;
                    mHandler.sendMessage(msg);
                    mDownloadThread = null;
                    return;
                }

                mUrl = new URL(mDownloadCache.getUrl());
                mUrlConnection = (HttpURLConnection) mUrl.openConnection();
                mUrlConnection.setConnectTimeout(5 * SECOND);
                mUrlConnection.setReadTimeout(10 * SECOND);

                String tempFilePath = TEMP_CACHE_PATH + "/(" + FileDownloadHelper.filterIDChars(mDownloadCache.getTaskId())
                        + ")" + mDownloadCache.getFileName();
                String taskId = mDownloadCache.getTaskId();

                // A size below 1 means no length was ever recorded, so openConnection reads the
                // length and creates the temp file.
                if (mFileSize < 1) {//首次下载
                    openConnection();
                } else {//断点续传
                    File file = new File(tempFilePath);
                    if (file.exists()) {
                        // "rwd" mode writes content synchronously to the device. Seeking to the
                        // saved count and requesting bytes from that offset appends the rest after
                        // the bytes already on disk.
                        mLocalFile = new RandomAccessFile(tempFilePath, "rwd");
                        mLocalFile.seek(mDownloadedSize);
                        mUrlConnection.setRequestProperty("Range", "bytes=" + mDownloadedSize + "-");
                    } else { //由于临时文件被删除，需要将数据库缓存中的文件大小置0
                        mFileSize = 0;
                        mDownloadedSize = 0;
                        saveDownloadCache();
                        openConnection();
                    }
                }

                // If openConnection found no positive content length, mLocalFile stays null, so
                // the first write throws and the catch block reports an error.
                mInputStream = mUrlConnection.getInputStream();
                byte[] buffer = new byte[4096];
                int length;
                while ((length = mInputStream.read(buffer)) != -1 && mIsThreadRunning) {
                    mLocalFile.write(buffer, 0, length);
                    mDownloadedSize += length;
                    // Computed in long before the cast: 2,048,000 of 4,096,000 bytes gives
                    // 204,800,000 / 4,096,000 = 50. A message goes out only when the whole percent
                    // rises, so a run sends at most about 101.
                    int nowProgress = (int) (100 * mDownloadedSize / mFileSize);
                    if (nowProgress > mProgress) {
                        mProgress = nowProgress;
                        mHandler.sendEmptyMessage(TASK_PROGRESS); //每隔1%就发提示
                    }
                }

                // Only an exact size match counts as finished; a loop ended by stop leaves the
                // sizes unequal and skips the rename and the record deletion.
                if (mDownloadedSize == mFileSize) { //下载完成后判断是否成功
                    boolean renameResult = renameFile();
                    if (renameResult) {
                        mHandler.sendEmptyMessage(TASK_SUCCESS);
                    } else {
                        boolean deleteResult = new File(tempFilePath).delete(); //提示下载失败后，删除文件
                        Log.d(TAG, "DownloadThread - run() - deleteResult: " + deleteResult);
                        mHandler.sendEmptyMessage(TASK_ERROR);
                    }
                    //删除数据库缓存信息
                    mDownloadCacheDAO.deleteByKey(taskId);
                    mDownloadThread = null;
                    mIsDownloading = false;
                }
            } catch (Exception e) {
                if (mIsThreadRunning) { //只有不是主动停止的情况下才进行错误提示
                    if (mIsSupportBreakpoint) { // 只有支持断点续传才存储文件下载了的大小
                        saveDownloadCache();
                        // Clearing the thread reference makes a later stop a no-op, and clearing
                        // the flag makes getIsDownloading report false.
                        mDownloadThread = null;
                        mIsDownloading = false;
                        mHandler.sendEmptyMessage(TASK_ERROR);
                    } else {
                        mDownloadedSize = 0; //不支持断点续传，则需要初始化下载大小
                        mIsDownloading = false;
                        mDownloadThread = null;
                        mHandler.sendEmptyMessage(TASK_ERROR);
                    }
                }
                Log.e(TAG, "run: ", e);
            } finally {
                // Each close has its own try, so a failure in one still lets the others run.
                try {
                    if (mUrlConnection != null) {
                        mUrlConnection.disconnect();
                    }
                } catch (Exception e) {
                    Log.e(TAG, "run: ", e);
                }

                try {
                    if (mInputStream != null) {
                        mInputStream.close();
                    }
                } catch (Exception e) {
                    Log.e(TAG, "run: ", e);
                }

                try {
                    if (mLocalFile != null) {
                        mLocalFile.close();
                    }
                } catch (Exception e) {
                    Log.e(TAG, "run: ", e);
                }
            }
        }

        /**
         * 主动停止下载操作.
         */
        public void stopDownLoad() {
            mIsThreadRunning = false;
            // Saves the offset only once the total size is known; before that, the record stays as
            // start saved it.
            if (mFileSize > 0) {
                saveDownloadCache();
            }
            mHandler.sendEmptyMessage(TASK_STOP);
        }

        /**
         * HttpConnection打开
         *
         * @throws Exception
         */
        private void openConnection() throws Exception {
            long urlFileSize = mUrlConnection.getContentLength();
            // getContentLength returns -1 when the length is unknown; then no local file is opened
            // and no size is stored.
            if (urlFileSize > 0){
                isFolderExist();
                String localFilePath = TEMP_CACHE_PATH + "/("
                        +FileDownloadHelper.filterIDChars(mDownloadCache.getTaskId())+")"+ mDownloadCache.getFileName();

                mLocalFile = new RandomAccessFile(localFilePath, "rwd");
                // Pre-sizes the temp file to the full length so that resumed writes land at their
                // offsets; the record is saved only if the thread has not already been stopped.
                mLocalFile.setLength(urlFileSize);
                mDownloadCache.setFileSize(urlFileSize);
                mFileSize = urlFileSize;

                if (mIsThreadRunning) {
                    saveDownloadCache();
                }
            }
        }
    }
}
