/*
 * Single process-wide receiver for connectivity broadcasts, registered on the application context.
 * When the active network is connected, it asks UploadExpressBillJobService to upload bills that
 * failed before. register and unregister both go through the lazily built singleton, so repeated
 * calls act on the same receiver object.
 */
package com.calbero.android.ftsp.proxy.express.services;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.calbero.android.ftsp.common.business.global.receiver.BaseNetworkChangeReceiver;
import com.calbero.android.ftsp.utils.FtspLog;
import com.calbero.android.ftsp.utils.StringUtils;

/**
 * 定义一个单例，根据网络状态变化信息，开启上传上次失败快递单据的服务
 */
public final class ReUploadFailExpressBillReceiver extends BaseNetworkChangeReceiver {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile ReUploadFailExpressBillReceiver sInstance;

    private ReUploadFailExpressBillReceiver() {
        super();
    }

    public static void register(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.getApplicationContext().registerReceiver(ReUploadFailExpressBillReceiver.getInstance(), intentFilter);
    }

    public static void unregister(Context context) {
        try {
            context.getApplicationContext().unregisterReceiver(ReUploadFailExpressBillReceiver.getInstance());
        } catch (IllegalArgumentException e) {
            FtspLog.warning(e.getMessage());
        }
    }


    public static ReUploadFailExpressBillReceiver getInstance() {
        if (sInstance == null) {
            synchronized (ReUploadFailExpressBillReceiver.class) {
                if (sInstance == null) {
                    sInstance = new ReUploadFailExpressBillReceiver();
                }
            }
        }
        return sInstance;
    }

    @Override
    protected void handleNetworkInfo(Context context, Intent intent, NetworkInfo activeNetworkInfo) {
        if (activeNetworkInfo == null) {
            return;
        }

        String networkName = activeNetworkInfo.getTypeName();
        // Records the latest network type name in the field shared through the base class, whether
        // or not that network is connected.
        if (!StringUtils.equals(sLastActiveNetworkName, networkName)) {
            sLastActiveNetworkName = networkName;
        }

        // The upload is requested on every broadcast with a connected network, not only when the
        // network type changes.
        if (!activeNetworkInfo.isConnected()) {
            return;
        }

        UploadExpressBillJobService.uploadFailed(context);
    }

}
