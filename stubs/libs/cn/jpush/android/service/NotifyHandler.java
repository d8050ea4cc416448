package cn.jpush.android.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

/**
 * Stand-in for JPush's download notice handler (JPush internals, not served): message 0 tells
 * that there is no external storage to download to.
 */
class NotifyHandler extends Handler {
    NotifyHandler(DownloadService service, Context context) {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            Log.w("JPush", "no external storage to download to");
        }
    }
}
