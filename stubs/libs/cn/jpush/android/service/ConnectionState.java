package cn.jpush.android.service;

import android.os.Bundle;

import cn.jpush.android.data.PushData;

/**
 * Stand-in for JPush's download connection (JPush internals, not served): it keeps whether the
 * network is connected, and runs a message's download. The files come from the push server,
 * which can't be had, so every download fails (status 2, which may be retried).
 */
class ConnectionState {
    static final int STATUS_FAILED = 2;
    static boolean connected;

    ConnectionState(DownloadService service, PushData message, Bundle extras,
                    DownloadCallback callback, int timeoutMillis) {
        callback.onFailed(message, STATUS_FAILED);
    }

    static boolean isRetryable(int status) {
        return status == STATUS_FAILED;
    }
}
