/*
 * Base Handler that passes a message's obj to handleData only when it is a List; when obj is null
 * or of another type it logs a warning and drops the message.
 */
package com.calbero.android.ftsp.common.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.List;

public abstract class FtspCommonHandler<T> extends Handler {

    private final static String TAG = "FtspCommonHandler";

    public FtspCommonHandler(Looper looper) {
        super(looper);
    }

    public FtspCommonHandler() {
        super();
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        if (null == msg.obj) {
            Log.w(TAG, "wrong msg.obj class, which request " + List.class.getName() + ", actual null");
        } else if (msg.obj instanceof List) {
            // The check proves only that obj is a List; the cast to T itself is unchecked.
            T data = (T) msg.obj;
            handleData(data);
        } else {
            Log.w(TAG, "wrong msg.obj class, which request " + List.class.getName() + ", actual " + msg.obj.getClass().getName());
        }
    }

    public abstract void handleData(T data);

    public abstract void onError();
}
