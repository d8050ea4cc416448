package cn.jpush.android.service;

import cn.jpush.android.data.PushData;

/**
 * Stand-in for JPush's download callback (JPush internals, not served): hands a download's
 * outcome back to the DownloadService that started it.
 */
class DownloadCallback {
    private final DownloadService mService;
    private final int mNotifyId;

    DownloadCallback(DownloadService service, boolean inWebView, int notifyId) {
        mService = service;
        mNotifyId = notifyId;
    }

    void onFailed(PushData message, int status) {
        DownloadService.notifyDownloadStatus(mService, mNotifyId, message, status);
    }
}
