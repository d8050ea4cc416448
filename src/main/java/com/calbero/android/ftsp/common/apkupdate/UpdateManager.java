/*
 * Checks a server-hosted JSON file for a newer app version and downloads the APK, reporting
 * results through an UpdateCallback. checkUpdate and downloadPackage run on worker threads that
 * write the shared fields (hasNewVersion, newVersionCode, content, enforced, progress) and then
 * post a code to updateHandler, which reads those fields and calls the callback on the handler's
 * thread. installApk opens the installer for the file that downloadPackage wrote.
 * downloadPackageWithBreakPoint instead hands the job to a FileDownloader, which pause, resume and
 * cancel then drive; once it exists, checkUpdate does nothing.
 */
package com.calbero.android.ftsp.common.apkupdate;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.calbero.android.ftsp.common.apkupdate.dao.DownloadCache;
import com.calbero.android.ftsp.common.library.apkupdate.UpdateManagerJobService;
import com.calbero.android.ftsp.utils.AppUtil;
import com.calbero.android.ftsp.utils.IdUtil;
import com.calbero.android.ftsp.utils.base.FtspLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * @description 版本升级功能实现
 * 
 */

public class UpdateManager {
    private static final FtspLog log = FtspLog.getFtspLogInstance(UpdateManager.class);

    /**
     * Evaluated once at class load, so the folder cannot change for the life of the process.
     */
    private static final String UPDATE_PARENT_FOLDER = FileDownloadHelper.getSaveFolderPath();
    public static final String UPDATE_SAVE_NAME = "FtspAndroidClientForProxy.apk";
    /**
     * downloadPackage and installApk share this path, so install finds exactly the file the plain
     * download wrote.
     */
    private static final String TARGET_APK_FILE_PATH = UPDATE_PARENT_FOLDER + File.separator + UPDATE_SAVE_NAME;
    public static String UPDATE_DOWN_URL;
    private static String UPDATE_CHECK_URL;
    static {
        // String.replace swaps every "ftsp" for "sap", then the text after the last slash is cut
        // off, e.g. "a/ftsp/b" becomes "a/sap/b" and then "a/sap".
        String ftsp_url = AppUtil.getHttpUrl().replace("ftsp", "sap");
        String server_url = ftsp_url.substring(0, ftsp_url.lastIndexOf("/"));
        // Proxy builds use the Proxy APK and JSON, others the Enterprise ones; the downloaded file
        // is still saved under UPDATE_SAVE_NAME in both cases.
        if (AppUtil.isProxy()) {
            UPDATE_DOWN_URL = server_url + "/download/FtspAndroidClientForProxy.apk";
            UPDATE_CHECK_URL = server_url + "/download/FtspAndroidClientForProxy.json";
        } else {
            UPDATE_DOWN_URL = server_url + "/download/FtspAndroidClientForEnterprise.apk";
            UPDATE_CHECK_URL = server_url + "/download/FtspAndroidClientForEnterprise.json";
        }
    }

    /**
     * Values for msg.what on updateHandler; each one selects one callback method in handleMessage.
     */
    private static final int UPDATE_CHECK_COMPLETED = 1;
    private static final int UPDATE_DOWNLOADING = 2;
    private static final int UPDATE_DOWNLOAD_ERROR = 3;
    private static final int UPDATE_DOWNLOAD_COMPLETED = 4;
    private static final int UPDATE_DOWNLOAD_CANCELED = 5;
    private Context ctx;
    /**
     * A boxed Boolean that stays null until checkUpdate runs, and handleMessage passes it to the
     * callback as is.
     */
    private Boolean hasNewVersion;
    private Boolean canceled;
    private String newVersionCode;
    private String cur_version;
    private String content;
    private boolean enforced;
    /**
     * Written by the download thread; the handler reads the value current when it runs, not the
     * value at the time the message was posted.
     */
    private int progress;
    
    /**
     * The handler field is created during construction, so the constructing thread must have a
     * Looper, normally the main thread.
     */
    public UpdateManager(Context context, String cur_version) {
        this.ctx = context;
        this.canceled = false;
        this.cur_version = cur_version;
    }

    private UpdateCallback callback;

    public void setUpdateCallback(UpdateCallback updateCallback) {
        this.callback = updateCallback;
    }

    /**
     * 检查app更新
     */
    public void checkUpdate() {
        // Skipped once a breakpoint downloader exists. hasNewVersion is reset first so a failed
        // check reports false.
        if (mFileDownloader == null) {
            hasNewVersion = false;
            new Thread() {
                @Override
                public void run() {
                    try {
                        String verjson = NetHelper.httpStringGet(UPDATE_CHECK_URL);
											
                        JSONObject obj = new JSONObject(verjson);

                        String serverVersionCode = obj.getString("version");
                        // The first character of the server version is dropped before comparing;
                        // cur_version is compared without any such cut.
                        newVersionCode = serverVersionCode.substring(1);
                        content = obj.getString("content");

                        int cur_version_int = UpdateManagerJobService.versionValue(cur_version);
                        int newVersionCode_int = UpdateManagerJobService.versionValue(newVersionCode);
                        enforced = obj.getBoolean("enforced");
                        // The compat check runs only when the server did not already force the
                        // update. A local version below compatVersion forces it too.
                        if (!enforced) {
                            // 判断版本兼容 (当本地版本小于服务端兼容版本时，强制升级)
                            String compatVersion = obj.getString("compatVersion");
                            int compatVersion_int = UpdateManagerJobService.versionValue(compatVersion.substring(1));
                            if (cur_version_int < compatVersion_int) {
                                enforced = true;
                            }
                        }
                        log.info("是否强制升级："+enforced);

                        log.info("----cur_version---- : " + cur_version);
                        log.info("----newVersionCode---- : " + newVersionCode);
                        log.info("----cur_version_int---- : " + cur_version_int);
                        log.info("----newVersionCode_int---- : " + newVersionCode_int);

                        // Both conditions must hold: an equal string, or a numeric value equal to
                        // or below the local one, leaves hasNewVersion false.
                        if (!newVersionCode.equals(cur_version) && cur_version_int < newVersionCode_int) {
                            hasNewVersion = true;
                        }
                    } catch (Exception e) {
                        // Any exception, including network, parse or missing-key errors, is logged
                        // and then falls through, so fields set before the failure keep their
                        // values.
                        log.error("update", e);
                    }

                    // Sent on success and on failure alike, so the callback always hears back from
                    // each check.
                    updateHandler.sendEmptyMessage(UPDATE_CHECK_COMPLETED);
                }
            }.start();
        }
    }

    /**
     * Built without an explicit Looper, so it binds to the constructing thread's Looper. callback
     * is called without a null check, so set it before a check or download starts.
     */
    Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case UPDATE_CHECK_COMPLETED:
                callback.checkUpdateCompleted(hasNewVersion, newVersionCode, content, enforced);
                break;
            case UPDATE_DOWNLOADING:
                callback.downloadProgressChanged(progress);
                break;
            case UPDATE_DOWNLOAD_ERROR:
                // msg.obj holds the IOException message that downloadPackage attached.
                callback.downloadCompleted(false, msg.obj.toString(), enforced);
                break;
            case UPDATE_DOWNLOAD_COMPLETED:
                callback.downloadCompleted(true, "", enforced);
                break;
            case UPDATE_DOWNLOAD_CANCELED:
                callback.downloadCanceled();
                break;
            default:
                break;
            } // switch
        };
    };

    /**
     * 安装apk
     * 
     */
    public void installApk() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed because ctx may not be an Activity, and starting an activity from a non-Activity
        // context requires a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(new File(TARGET_APK_FILE_PATH)), "application/vnd.android.package-archive");
        ctx.startActivity(intent);
    }

    /**
     * 下载app安装包
     * 
     */
    public void downloadPackage() {
        new Thread() {
            @Override
            public void run() {
                try {
                    // Downloads only when external storage is mounted; otherwise the Toast is
                    // posted to the handler so it is shown on a Looper thread.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        URL url = new URL(UPDATE_DOWN_URL);
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        conn.connect();
                        int length = (int) conn.getContentLength();
                        InputStream is = conn.getInputStream();

                        File file = new File(UPDATE_PARENT_FOLDER);
                        if (!file.exists()) {
                            // mkdir creates only the last folder level, not missing parents.
                            file.mkdir();
                        }
                        File ApkFile = new File(TARGET_APK_FILE_PATH);
                        if (ApkFile.exists()) {
                            // An older file is deleted first so the new download never appends to
                            // stale bytes.
                            ApkFile.delete();
                        }
                        FileOutputStream fos = new FileOutputStream(ApkFile);

                        int count = 0;
                        byte buf[] = new byte[512];

                        do {
                            int numread = is.read(buf);
                            count += numread;
                            // Percent of the content length read so far, e.g. 256 of 1024 bytes
                            // gives 25.
                            progress = (int) (((float) count / length) * 100);
                            // 更新进度
                            updateHandler.sendMessage(updateHandler.obtainMessage(UPDATE_DOWNLOADING));
                            // read returns -1 at end of stream, so completion is posted and the
                            // loop exits before anything is written.
                            if (numread <= 0) {
                                updateHandler.sendEmptyMessage(UPDATE_DOWNLOAD_COMPLETED);
                                break;
                            }
                            // 写入文件
                            fos.write(buf, 0, numread);
                        } while (!canceled);// 点击取消就停止下载.

                        if (canceled) {
                            updateHandler.sendEmptyMessage(UPDATE_DOWNLOAD_CANCELED);
                        }

                        fos.close();
                        is.close();
                    } else {
                        updateHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(ctx, "未发现SD卡，请确认后重试！", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } catch (IOException e) {
                    log.error("", e);
                    updateHandler.sendMessage(updateHandler.obtainMessage(UPDATE_DOWNLOAD_ERROR, e.getMessage()));
                }
            }
        }.start();
    }

    private FileDownloader mFileDownloader;

    /**
     * 下载app安装包 支持断点续传
     */
    public void downloadPackageWithBreakPoint(FileDownloadListener fileDownloadListener) {
        // Each call makes a new task id and a cache record with zero sizes, and replaces any
        // earlier downloader reference.
        String taskId = IdUtil.generateId("TASK");
        log.debug("taskId: " + taskId);
        DownloadCache downloadCache = new DownloadCache();
        downloadCache.setTaskId(taskId);
        // Built the same way as TARGET_APK_FILE_PATH, so installApk can install this file as well.
        String filePath = FileDownloadHelper.getSaveFolderPath() + "/" + "FtspAndroidClientForProxy.apk";
        downloadCache.setFileName("FtspAndroidClientForProxy.apk");
        downloadCache.setFilePath(filePath);
        downloadCache.setUrl(UPDATE_DOWN_URL);
        downloadCache.setDownloadSize(0);
        downloadCache.setFileSize(0);
        boolean isSupportBreakPoint = true;
        
        mFileDownloader = new FileDownloader(ctx, fileDownloadListener, downloadCache, isSupportBreakPoint);
        mFileDownloader.start();
    }

    /**
     * 暂停下载任务
     */
    public void pauseDownloadPackage() {
        if (mFileDownloader != null) {
            // 如果正在下载 则暂停
            if (mFileDownloader.getIsDownloading()) {
                mFileDownloader.stop();
            }
        }
    }
    
    /**
     * 继续下载任务
     */
    public void resumeDownloadPackage() {
        if (mFileDownloader != null) {
            // 如果没有下载 则启动
            if (!mFileDownloader.getIsDownloading()) {
                mFileDownloader.start();
            }
        }
    }

    /**
     * Static and independent of any instance: it posts REQ_CODE_NEW_VERSION with arg1 1 and the
     * raw version string in obj on success, or arg1 0 with no obj on failure, to the caller's
     * handler.
     */
    public static void getNewVersionCode(final Handler handler) {
        new Thread() {
            @Override
            public void run() {
                Message msg = handler.obtainMessage();
                msg.what = REQ_CODE_NEW_VERSION;
                try {
                    String newVersion = NetHelper.httpStringGet(UPDATE_CHECK_URL);
                    JSONObject obj = new JSONObject(newVersion);
                    String serverVersionCode = obj.getString("version");
                    msg.arg1 = 1;
                    msg.obj = serverVersionCode;

                } catch (Exception e) {
                    msg.arg1 = 0;
                    e.printStackTrace();
                }
                handler.sendMessage(msg);
            }

        }.start();
    }

    /**
     * Used only on the handler passed to getNewVersionCode, not on updateHandler, so sharing the
     * value 4 with UPDATE_DOWNLOAD_COMPLETED does not clash.
     */
    public static final byte REQ_CODE_NEW_VERSION = 4;

    /**
     * Stops both download paths. The callback is called directly on the calling thread, not
     * through the handler.
     */
    public void cancelDownload() {
        canceled = true;
        if (mFileDownloader != null) {
            mFileDownloader.destory();
        }
        if (callback != null) {
            callback.downloadCanceled();
        }
    }

    /**
     * updateInfo in checkUpdateCompleted receives the server version without its first character;
     * enforced is passed to both completion methods.
     */
    public interface UpdateCallback {
        /**
         * 在检查完成后调用，用于显示升级对话框
         */
        void checkUpdateCompleted(Boolean hasUpdate, CharSequence updateInfo, CharSequence content, boolean enforced);

        /**
         * 表示升级包下载百分比改变
         * 
         * @param percentage
         */
        void downloadProgressChanged(int percentage);

        /**
         * 表示升级包下载取消
         */
        void downloadCanceled();

        /**
         * 下载完成后调用，询问是否安装当前下载文件
         */
        void downloadCompleted(Boolean sucess, CharSequence errorMsg, boolean enforced);
    }
}
