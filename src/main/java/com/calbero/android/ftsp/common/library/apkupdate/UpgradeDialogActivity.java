/*
 * Shows the update prompt for a VersionJson and drives the download through
 * UpdateManagerJobService. start packs the VersionJson into the intent. Once the base activity
 * accepts it, onCreateOk sets the service's isDownload flag and binds, and the view is filled only
 * after the connection delivers the server Messenger. Button clicks send messages with this
 * activity's Messenger as replyTo, and ClientHandler turns the replies into progress updates, a
 * follow-up start request or a result dialog. For an enforced update the cancel button is hidden
 * and both finish and back are suppressed.
 */
package com.calbero.android.ftsp.common.library.apkupdate;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.business.global.activity.BaseActivity;
import com.calbero.android.ftsp.common.library.apkupdate.dao.DownloadCache;
import com.calbero.android.ftsp.common.util.DialogUtil;
import com.calbero.android.ftsp.utils.FtspLog;

import java.lang.ref.WeakReference;

/**
 * 自更新提示对话框
 * 用户可以选择取消更新或下载更新，强制更新时不能取消。
 */

public class UpgradeDialogActivity extends BaseActivity {

    /**
     * Key under which start stores the VersionJson and checkBundleArgs reads it back.
     */
    private static final String PARAM_KEY_VERSION_JSON = "VersionJson";

    private Dialog mUpdateFailedDialog;
    private CustomProgressDialog mUpdateProgressDialog;

    private VersionJson mVersionJson;

    /**
     * Set as replyTo on every outgoing message so the service can answer this activity.
     */
    private Messenger mMessenger = new Messenger(new ClientHandler(this));
    private Messenger mServer;

    /**
     * Guards sendMsgToServer; true only between onServiceConnected and onServiceDisconnected.
     */
    private boolean mIsServerConnected;

    /**
     * Task id received from the service; pause and resume send it so the service can match them to
     * its current downloader.
     */
    private String mCurrentTaskId;

    public static void start(Context context, VersionJson versionJson) {

        Bundle data = new Bundle();
        data.putSerializable(PARAM_KEY_VERSION_JSON, versionJson);
        Intent intent = new Intent();
        intent.setClass(context, UpgradeDialogActivity.class);
        intent.putExtras(data);
        // NEW_TASK allows launching from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected boolean checkBundleArgs(Bundle bundle) {
        // Returning false for a missing bundle or VersionJson rejects the launch; the base
        // activity decides what follows.
        if (null == bundle) {
            return false;
        }


        mVersionJson = (VersionJson) bundle.getSerializable(PARAM_KEY_VERSION_JSON);

        if (null == mVersionJson) {
            return false;
        }

        return true;
    }

    @Override
    protected void onCreateOk(Bundle savedInstanceState) {
        // Must be set before bindService, because the service's onBind only returns its Messenger
        // while this flag is true.
        UpdateManagerJobService.setIsDownload(true);
        Intent serviceIntent = new Intent(this, UpdateManagerJobService.class);
        bindService(serviceIntent, mServiceConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_upgrade_dialog;
    }

    private void initView(VersionJson json) {
        TextView version_tv = this.findViewById(R.id.version_tv);
        version_tv.setText(json.getVersion());

        TextView content_tv = this.findViewById(R.id.content_tv);
        content_tv.setText(json.getContent());

        // Enforced updates get no cancel button, so the only way forward is to download.
        if (json.isEnforced()) {
            this.findViewById(R.id.cancel_btn).setVisibility(View.GONE);
        } else {
            this.findViewById(R.id.cancel_btn).setOnClickListener((View v) -> {
                // 1: 忽略更新
                FtspLog.info("sendMsgToServer success == " + sendMsgToServer(UpdateManagerConst.MSG_CLIENT_IGNORE, null));
                // Closes the activity, which finish only does for unenforced updates, the only
                // case where this listener is set.
                finish();
            });
        }

        this.findViewById(R.id.sure_btn).setOnClickListener((View v) -> onConfirmDownloadClick());
    }


    @Override
    public void finish() {
        // For enforced updates this override does nothing, so no finish call can close the dialog.
        if (null != mVersionJson && !mVersionJson.isEnforced()) {
            super.finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (null != mVersionJson && !mVersionJson.isEnforced()) {
            super.onBackPressed();
        }
    }

    private void onConfirmDownloadClick() {
        // 2: 确认下载
        boolean isSend = sendMsgToServer(UpdateManagerConst.MSG_CLIENT_CONFIRM_DOWNLOAD, null);
        FtspLog.info("sendMsgToServer success == " + isSend);
        // The progress dialog is shown only if the confirm message reached a connected service;
        // the download itself starts later, once the prepared reply arrives.
        if (isSend) {
            mUpdateProgressDialog = null;
            mUpdateProgressDialog = new CustomProgressDialog(UpgradeDialogActivity.this);
            mUpdateProgressDialog.setMessage(getString(R.string.dialog_downloading_msg));
            mUpdateProgressDialog.setIndeterminate(false);
            mUpdateProgressDialog.setMax(100);
            mUpdateProgressDialog.setCancelable(false);
            mUpdateProgressDialog.setProgress(0);
            mUpdateProgressDialog.show();
            // 设置断点下载暂停按钮
            mUpdateProgressDialog.setProgressButtonText("暂停");
            mUpdateProgressDialog.setProgressButtonOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    TextView textView = (TextView) v;
                    // The button's own text holds the state: "暂停" means running, "继续" means
                    // paused.
                    if ("暂停".equals(textView.getText().toString())) {
                        // 6: 暂停下载
                        sendMsgToServer(UpdateManagerConst.MSG_CLIENT_PAUSE_DOWNLOAD, mCurrentTaskId);
                        textView.setText("继续");
                    } else if ("继续".equals(textView.getText().toString())) {
                        // 7: 继续下载
                        sendMsgToServer(UpdateManagerConst.MSG_CLIENT_RESUME_DOWNLOAD, mCurrentTaskId);
                        textView.setText("暂停");
                    }
                }
            });
        }
    }


    @Override
    protected void onDestroy() {
        if (null != mServiceConnection) {
            unbindService(mServiceConnection);
        }
        if (null != mUpdateProgressDialog && mUpdateProgressDialog.isShowing()) {
            mUpdateProgressDialog.dismiss();
            mUpdateProgressDialog = null;
        }
        if (null != mUpdateFailedDialog && mUpdateFailedDialog.isShowing()) {
            mUpdateFailedDialog.dismiss();
            mUpdateFailedDialog = null;
        }
        super.onDestroy();
    }

    private ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

            // The view is set up only now, so the buttons can never fire before a server Messenger
            // exists.
            mServer = new Messenger(service);
            mIsServerConnected = true;

            initView(mVersionJson);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mServer = null;
            mIsServerConnected = false;
            // Clears the flag so later binds get the default binding again.
            UpdateManagerJobService.setIsDownload(false);
        }
    };

    /**
     * Returns whether the service was connected, not whether delivery succeeded: a RemoteException
     * is logged and true is still returned.
     */
    private boolean sendMsgToServer(int msgType, Object object) {
        if (mIsServerConnected) {
            try {

                Message message = Message.obtain(null, msgType, object);
                message.replyTo = mMessenger;
                mServer.send(message);
            } catch (RemoteException e) {
                FtspLog.error(e.getMessage());
            }

            return true;
        }

        return false;
    }

    /**
     * @param downloadCache 下载缓存
     */
    private void updateProgressByDownloadCache(DownloadCache downloadCache) {
        if (null != mUpdateProgressDialog && mUpdateProgressDialog.isShowing()) {

            if (0 == downloadCache.getFileSize()) { // 文件长度未知时不更新进度
                return;
            }

            long downloadSize = downloadCache.getDownloadSize();
            long fileSize = downloadCache.getFileSize();
            // Computed in long before the cast: 2,500,000 of 10,000,000 bytes gives 250,000,000 /
            // 10,000,000 = 25.
            int progress = (int) (downloadCache.getDownloadSize() * 100 / downloadCache.getFileSize());
            mUpdateProgressDialog.setFileSize(fileSize);
            mUpdateProgressDialog.setDownloadSize(downloadSize);
            mUpdateProgressDialog.setProgress(progress);
        }
    }

    /**
     * 收到taskId后通知服务开始下载
     */
    private void onDownloaderPrepared(String taskId) {
        // An empty id means no task was prepared, so no start request is sent.
        if (!TextUtils.isEmpty(taskId)) {
            this.mCurrentTaskId = taskId;
            // 4: 开始下载
            sendMsgToServer(UpdateManagerConst.MSG_CLIENT_START_TO_DOWNLOAD, null);
        }
    }

    /**
     * Called with true for the finished message and false for the failure message; the progress
     * dialog closes in both cases.
     */
    private void onDownloadSuccess(boolean succeed) {
        if (null != mUpdateProgressDialog && mUpdateProgressDialog.isShowing()) {
            mUpdateProgressDialog.dismiss();
        }
        if (!succeed) {
            // 弹出下载失败对话框
            if (null == mUpdateFailedDialog) {
                // Built once and reused; its confirm button calls onConfirmDownloadClick again, so
                // the service discards the old downloader and issues a new task id.
                mUpdateFailedDialog = DialogUtil
                        .createConfirmDialog(UpgradeDialogActivity.this, "",
                                getString(R.string.dialog_downfailed_msg), getString(R.string.dialog_downfailed_btndown),
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        onConfirmDownloadClick();
                                    }
                                },
                                getString(R.string.dialog_downfailed_btnnext), null, mVersionJson.isEnforced());
            }

            if (null != mUpdateFailedDialog && !mUpdateFailedDialog.isShowing()) {
                mUpdateFailedDialog.show();
            }
        }
    }

    /**
     * The weak reference keeps pending replies from holding a destroyed activity; late messages
     * are logged and dropped.
     */
    private static class ClientHandler extends Handler {
        private WeakReference<UpgradeDialogActivity> mReference;

        ClientHandler(UpgradeDialogActivity activity) {
            mReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            UpgradeDialogActivity target = mReference.get();
            if (null == target) {
                FtspLog.error("activity is null");
                return;
            }

            switch (msg.what) {
                case UpdateManagerConst.MSG_SERVER_IN_PROGRESS: // 下载进度
                    // obj carries the service's DownloadCache, and a null one is ignored.
                    DownloadCache downloadCache = (DownloadCache) msg.obj;
                    if (null != downloadCache) {
                        target.updateProgressByDownloadCache(downloadCache);
                    }
                    break;
                case UpdateManagerConst.MSG_SERVER_DOWNLOAD_FINISHED: // 下载成功
                    target.onDownloadSuccess(true);
                    break;
                case UpdateManagerConst.MSG_SERVER_DOWNLOAD_CANCLED: // 下载失败
                    target.onDownloadSuccess(false);
                    break;
                case UpdateManagerConst.MSG_SERVER_DOWNLOADED_PREPARED: // 下载器已准备好
                    target.onDownloaderPrepared((String) msg.obj);
                    break;
            }
        }
    }
}
