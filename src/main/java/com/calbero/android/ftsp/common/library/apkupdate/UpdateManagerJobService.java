/*
 * Checks a remote version JSON for a newer build and, on request, downloads and opens the new APK
 * for installation. Callers enqueue work with a command flag; onHandleWork fetches the JSON
 * asynchronously with OkHttp and either broadcasts the parsed VersionJson locally or compares
 * versions and broadcasts only when a newer one exists. When isDownload is set, a bound client
 * gets a Messenger whose ServiceHandler dispatches ignore, confirm, start, pause and resume
 * messages. The client must confirm before it starts, because confirm builds the DownloadCache and
 * replies with the taskId that pause and resume must later send back.
 */
package com.calbero.android.ftsp.common.library.apkupdate;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import androidx.annotation.IntDef;
import androidx.core.app.JobIntentService;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonSyntaxException;
import com.calbero.android.ftsp.common.library.apkupdate.dao.DownloadCache;
import com.calbero.android.ftsp.common.util.AppUtil;
import com.calbero.android.ftsp.utils.Android7Uri;
import com.calbero.android.ftsp.utils.FtspLog;
import com.calbero.android.ftsp.utils.JsonUtil;
import com.calbero.android.ftsp.utils.StorageUtils;
import com.calbero.android.ftsp.utils.StringUtils;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 更新检查服务
 */

public class UpdateManagerJobService extends JobIntentService {

    private Context mContext;

    /**
     * JobIntentService expects every enqueueWork call for this class to use this same job id.
     */
    private static final int JOB_ID = 1001;
    private static final String EXTRA_PARAM_COMMAND = "COMMAND";
    private static final String EXTRA_PARAM_FORCE_CHECK = "FORCE_CHECK";

    private static final String SAVE_AKP_FILE_NAME = "ftsp-android-%s.apk";
    /**
     * 版本更新服务响应命令说明
     * 1.手动检查更新
     * 2.用户通知更新通知栏消息后随后的动作
     */
    public static final int VALUE_MANUAL_CHECK_UPDATE = 1;
    public static final int VALUE_BROAD_CAST_CHECK_UPDATE = 2;

    @IntDef(flag = true, value = {VALUE_MANUAL_CHECK_UPDATE, VALUE_BROAD_CAST_CHECK_UPDATE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface CheckFlag {
    }


    /**
     * Static, so once a client sends the ignore message, non-forced checks stay silent for the
     * rest of the process's life, even across new service instances.
     */
    private static boolean mKeepCheckVersion = true;

    private String mApkDownloadUrl;
    private String mVersionJsonUrl;
    private OkHttpClient mOkHttpClient;

    private String mTargetApkFileName;
    private String mTargetApkFilePath;

    /**
     * Handed out by onBind only while isDownload is true; its handler is created in onCreate, on
     * the main thread, so client messages are handled there.
     */
    private Messenger mMessenger;

    private DownloadCache mDownloadCache;

    /**
     * 代表正在下载更新文件
     */
    private static volatile boolean isDownload;

    /**
     * 封装intent启动IntentService需要的参数
     *
     * @param context    上下文
     * @param checkFlag  检查标记
     * @param forceCheck 是否强制检查版本(如果为true,则强制执行onHandleWork的checkAndPopupDialog方法)
     */
    public static void checkVersionAndPopupDialog(Context context, @CheckFlag int checkFlag, boolean forceCheck) {
        // 检查版本时不处于下载状态
        setIsDownload(false);

        Intent intent = new Intent();
        intent.putExtra(EXTRA_PARAM_COMMAND, checkFlag);
        intent.putExtra(EXTRA_PARAM_FORCE_CHECK, forceCheck);

        // The application context is passed so the queued work does not hold on to an activity.
        enqueueWork(context.getApplicationContext(), UpdateManagerJobService.class, JOB_ID, intent);
    }

    /**
     * Clients must set this to true before binding, or onBind falls back to the JobIntentService
     * binder and they get no Messenger.
     */
    public static void setIsDownload(boolean isDownload) {
        UpdateManagerJobService.isDownload = isDownload;
    }

    private void onIgnoreUpdate(Message msg) {
        mKeepCheckVersion = false;
    }

    private FileDownloader mFileDownloader;

    public UpdateManagerJobService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();

        mContext = getApplicationContext();
        // ServiceHandler holds the service only weakly, so a client's pending message cannot keep
        // a destroyed service alive.
        mMessenger = new Messenger(new ServiceHandler(this));


        if (null == mOkHttpClient) {
            mOkHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(3, TimeUnit.SECONDS)
                    .readTimeout(5, TimeUnit.SECONDS)
                    .build();
        }

        // Every "ftsp" becomes "sap" and the last path segment is cut off, so a base of "a/ftsp/b"
        // gives "a/sap", and both files are then taken from "a/sap/download/".
        String baseUrl = AppUtil.getHttpUrl(mContext);
        baseUrl = baseUrl.replace("ftsp", "sap");
        baseUrl = baseUrl.substring(0, baseUrl.lastIndexOf('/'));
        mApkDownloadUrl = baseUrl + "/download/FtspAndroidClientForProxy.apk";
        mVersionJsonUrl = baseUrl + "/download/FtspAndroidClientForProxy.json";

        // Fills the %s slot, giving "ftsp-android-proxy.apk" under the app's downloads directory.
        mTargetApkFileName = String.format(SAVE_AKP_FILE_NAME, "proxy");

        mTargetApkFilePath = StorageUtils.getIndividualFileDir(mContext, Environment.DIRECTORY_DOWNLOADS) + File.separator + mTargetApkFileName;
    }

    @Override
    protected void onHandleWork(Intent intent) {
        // -1 marks a missing command; such work is dropped without any request.
        int command = intent.getIntExtra(EXTRA_PARAM_COMMAND, -1);
        boolean forceCheck = intent.getBooleanExtra(EXTRA_PARAM_FORCE_CHECK, false);
        if (-1 != command) {
            downloadAndCheckVersionJson(command, forceCheck);
        }
    }

    /**
     * 获取版本JSON数据并解析，根据命令检查更新或发送版本信息广播
     *
     * @param commandFlag 是否是手动检查更新
     */
    private void downloadAndCheckVersionJson(@CheckFlag int commandFlag,
                                             boolean forceCheck) {

        Request request = new Request.Builder()
                .url(mVersionJsonUrl)
                .header("Content-Type", "text/plain; charset=utf-8")
                .build();
        // enqueue returns at once, so onHandleWork can end before the JSON arrives; the callback
        // later runs on an OkHttp thread, and a network failure produces no broadcast at all.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // 获取version.json文件内容
                ResponseBody body = response.body();
                // The whole body is read as UTF-8 before the response is closed, so the parser
                // works on a complete string.
                String result = new String(body.bytes(), "utf-8");
                response.close();

                FtspLog.debug("result = " + result);
                try {
                    VersionJson versionJson = JsonUtil.toObject(result, VersionJson.class);
                    // Parse errors are logged and then dropped, and a flag that matches neither
                    // case is ignored.
                    switch (commandFlag) {
                        case VALUE_MANUAL_CHECK_UPDATE:
                            checkAndPopupDialog(versionJson, forceCheck);
                            break;
                        case VALUE_BROAD_CAST_CHECK_UPDATE:
                            sendVersionInfoToLocalBroadcast(versionJson);
                            break;
                    }
                } catch (JsonSyntaxException | IllegalStateException e) {
                    // 解析失败
                    FtspLog.error(e.getMessage());
                    return;
                }
            }
        });
    }


    /**
     * 发送版本信息到广播的Receiver
     *
     * @param versionJson 新版本更新实体
     */
    private void sendVersionInfoToLocalBroadcast(VersionJson versionJson) {
        Intent localIntent = new Intent();
        localIntent.setAction(UpdateManagerConst.ACTION_GET_VERSION_INFO);
        localIntent.putExtra("VersionJson",
                versionJson);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(localIntent);
    }

    /**
     * 版本检查，并弹出对话框
     *
     * @param versionJson 新版本更新实体
     */
    private void checkAndPopupDialog(VersionJson versionJson, boolean forceCheck) {

        // forceCheck bypasses an earlier ignore, so a manual check still reports a newer version.
        if (mKeepCheckVersion || forceCheck) {
            boolean isNewVersion = Boolean.FALSE; // 默认为最新版本号

            // The first character of both version fields is dropped before the rest is compared as
            // dotted numbers.
            String newVersionCode = versionJson.getVersion().substring(1);
            String curVersion = AppUtil.getAppVersionName(mContext);

            int cur_version_int = versionValue(curVersion);
            int newVersionCode_int = versionValue(newVersionCode);
            // 当前版本低于兼容版本时强制升级
            if (!versionJson.isEnforced()
                    && cur_version_int < versionValue(versionJson.getCompatVersion().substring(1))) {
                // Marks the update as enforced when the installed version is below the compatible
                // version, even if the server did not enforce it; receivers read this from the
                // broadcast VersionJson.
                versionJson.setEnforced(true);
            }
            FtspLog.info("是否强制升级：" + versionJson.isEnforced() + "\n----curVersion----" + " : " + curVersion
                    + "\n----newVersionCode----" + " : " + newVersionCode + "\n----cur_version_int----"
                    + " : " + cur_version_int + "\n----newVersionCode_int----" + " : " + newVersionCode_int);

            // The string check is followed by a numeric one: with current "1.2" (1002000) and new
            // "1.10" (1010000), 1.10 counts as newer, while "1.2" against "1.2.0" differs as text
            // but is equal in value, so nothing is sent.
            if (!newVersionCode.equals(curVersion)) { // 当前版本号和更新版本号不一致
                if (cur_version_int < newVersionCode_int) {
                    isNewVersion = Boolean.TRUE;
                }
            }

            // 判断安装包是否是最新版本
            if (isNewVersion) { // 有最新版本
                // 用本地广播发送消息
                Intent localIntent = new Intent();
                localIntent.setAction(UpdateManagerConst.ACTION_HAS_NEW_VERSION_INFO);
                localIntent.putExtra("VersionJson",
                        versionJson);
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(localIntent);
            }
        }
    }


    /**
     * 版本号的比较值：按点分段，每段占三位，缺的段记 0，如 "2.0" 得 2000000，"1.9.9" 得 1009009
     * （至多三段，每段小于 1000）
     */
    public static int versionValue(String version) {
        String[] parts = version.split("\\.");
        int value = 0;
        for (int i = 0; i < 3; i++) {
            value = value * 1000 + (i < parts.length ? Integer.parseInt(parts[i]) : 0);
        }
        return value;
    }

    void downloadPackageWithBreakPoint(FileDownloadListener fileDownloadListener) {
        // Builds the downloader on the DownloadCache from the last confirm, which keeps the taskId
        // that pause and resume are matched against.
        mFileDownloader = new FileDownloader(mContext, fileDownloadListener, mDownloadCache, true);
        mFileDownloader.start();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The Messenger binder is returned only while a download is flagged, so other binds reach
        // the JobIntentService binder.
        if (UpdateManagerJobService.isDownload) {
            return mMessenger.getBinder();
        } else {
            return super.onBind(intent);
        }
    }

    /**
     * Confirming again discards any earlier downloader, stopping it first when it is still
     * running, so only one downloader works on the target file.
     */
    private void onClientConfirmDownload(Message msg) {
        // 如果已经存在下载对象，停掉这个线程
        if (null != mFileDownloader) {
            if (mFileDownloader.getIsDownloading()) {
                mFileDownloader.stop();
            }
            mFileDownloader.destory();
            mFileDownloader = null;
        }

        // 断点下载,重新下载都要用新的缓存对象
        mDownloadCache = null;
        // A fresh cache with a new taskId and zero sizes starts every confirm from scratch, so the
        // progress listener stays quiet until the real file size is known.
        mDownloadCache = new DownloadCache();
        String taskId = StringUtils.generateUUID("TASK");
        FtspLog.debug("taskId: " + taskId);
        mDownloadCache.setTaskId(taskId);
        mDownloadCache.setFileName(mTargetApkFileName);
        mDownloadCache.setFilePath(mTargetApkFilePath);
        mDownloadCache.setUrl(mApkDownloadUrl);
        mDownloadCache.setDownloadSize(0);
        mDownloadCache.setFileSize(0);

        // 3: 下载器已准备好，回传taskId
        Message taskIdMsg = Message.obtain(null, UpdateManagerConst.MSG_SERVER_DOWNLOADED_PREPARED, taskId);
        try {
            // The taskId goes back to the client's replyTo Messenger, and the client has to
            // include it as msg.obj in later pause and resume messages.
            msg.replyTo.send(taskIdMsg);
        } catch (RemoteException e) {
            // 只记录下，没有任何补偿措施，
            FtspLog.error(e.getMessage());
        }
    }

    private void onStartToDownload(Message msg) {
        // Progress, error and success are reported to the Messenger that sent this start message.
        downloadPackageWithBreakPoint(new MySimpleFileDownloadListener(msg.replyTo));
    }

    private void onClientPauseDownload(Message msg) {
        // Pause and resume act only when the sender's taskId matches the current downloader, so a
        // stale client cannot control a newer download.
        if (checkTaskIdMapping(msg)) {
            mFileDownloader.stop();
        }
    }

    private void onClientResumeDownload(Message msg) {
        if (checkTaskIdMapping(msg)) {
            mFileDownloader.start();
        }
    }

    /**
     * 检查下载缓存的taskId，防止两个客户端共用一个下载对象
     */
    private boolean checkTaskIdMapping(Message msg) {
        // Returns false when nothing has been confirmed or started yet, so those messages are
        // ignored.
        if (null == mDownloadCache || null == mFileDownloader) {
            return false;
        }

        String taskId = (String) msg.obj;
        return StringUtils.equals(taskId, mFileDownloader.getDownloadCache().getTaskId());
    }

    private class MySimpleFileDownloadListener extends FileDownloadListener.SimpleFileDownloadListener {
        private Messenger client;

        MySimpleFileDownloadListener(Messenger client) {
            this.client = client;
        }

        @Override
        public void onProgress(DownloadCache downloadCache) {
            if (0 == downloadCache.getFileSize()) { // 文件长度未知时不更新进度
                return;
            }

            // 5: 下载进度
            Message msg = Message.obtain(null, UpdateManagerConst.MSG_SERVER_IN_PROGRESS);
            // The whole DownloadCache is sent, so the client reads both downloaded size and file
            // size from it.
            msg.obj = downloadCache;
            try {
                this.client.send(msg);
            } catch (RemoteException e) {
                FtspLog.error(e.getMessage());
            }
        }

        @Override
        public void onError(DownloadCache downloadCache) {
            try {
                // 8: 下载失败
                this.client.send(Message.obtain(null, UpdateManagerConst.MSG_SERVER_DOWNLOAD_CANCLED));
            } catch (RemoteException e) {
                FtspLog.error(e.getMessage());
            }
        }

        @Override
        public void onSuccess(DownloadCache downloadCache) {
            // 安装该APK
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // A new task flag is needed because the activity is started from the application
            // context rather than from an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            File file = new File(mTargetApkFilePath);
            // Android7Uri sets the URI and grants the permission flags needed to hand the file to
            // the installer.
            Android7Uri.setIntentDataAndType(mContext, file, intent, "application/vnd.android.package-archive", Android7Uri.READ_AND_WRITE_URI_PERMISSION);
            mContext.startActivity(intent);
            // 向客户端发出下载完成消息
            try {
                // 9: 下载成功
                this.client.send(Message.obtain(null, UpdateManagerConst.MSG_SERVER_DOWNLOAD_FINISHED));
            } catch (RemoteException e) {
                FtspLog.error(e.getMessage());
            }
        }
    }


    static class ServiceHandler extends Handler {

        private WeakReference<UpdateManagerJobService> mReference;

        ServiceHandler(UpdateManagerJobService owner) {
            mReference = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            // The service may already be gone; the message is then dropped.
            UpdateManagerJobService service = mReference.get();
            if (null == service) {
                return;
            }

            switch (msg.what) {
                case UpdateManagerConst.MSG_CLIENT_IGNORE: // 忽略更新
                    service.onIgnoreUpdate(msg);
                    break;
                case UpdateManagerConst.MSG_CLIENT_CONFIRM_DOWNLOAD: // 确认下载
                    service.onClientConfirmDownload(msg);
                    break;
                case UpdateManagerConst.MSG_CLIENT_START_TO_DOWNLOAD: // 开始下载
                    service.onStartToDownload(msg);
                    break;
                case UpdateManagerConst.MSG_CLIENT_PAUSE_DOWNLOAD: // 暂停下载
                    service.onClientPauseDownload(msg);
                    break;
                case UpdateManagerConst.MSG_CLIENT_RESUME_DOWNLOAD: // 继续下载
                    service.onClientResumeDownload(msg);
                    break;
                default:
                    break;
            }
        }
    }
}
