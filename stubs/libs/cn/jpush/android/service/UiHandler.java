package cn.jpush.android.service;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for JPush's download UI handler (JPush internals, not served): the main-thread handler
 * of a DownloadService.
 */
class UiHandler extends Handler {
    UiHandler(DownloadService service) {
        super(Looper.getMainLooper());
    }
}
