/*
 * Base broadcast receiver that resolves the current active network and hands it to a subclass
 * through handleNetworkInfo. onReceive fetches the ConnectivityManager, logs every known network
 * at debug level, then passes the active NetworkInfo along with the original context and intent. A
 * separate static helper records the type name of the active network in a field shared by all
 * subclasses.
 */
package com.calbero.android.ftsp.common.business.global.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.calbero.android.ftsp.utils.FtspLog;

/**
 * Network change receiver
 *
 */
public abstract class BaseNetworkChangeReceiver extends BroadcastReceiver {

    /**
     * 最近的有效连接的类型名称
     */
    protected static String sLastActiveNetworkName;

    /**
     * 设置最后活动的网络名称
     *
     * @param context 上下文
     */
    public static void setLastActiveNetworkName(Context context) {
        NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // With no active network the previous name is kept, so the field holds the last known
        // connection rather than being cleared.
        if (networkInfo != null) {
            sLastActiveNetworkName = networkInfo.getTypeName();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        android.net.ConnectivityManager connectivityManager = (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager == null) {
            FtspLog.error("Connectivity Manager is null!");
            return;
        }

        NetworkInfo activeNetworkInfo = getActiveNetworkInfo(connectivityManager);

        handleNetworkInfo(context, intent, activeNetworkInfo);
    }

    private NetworkInfo getActiveNetworkInfo(android.net.ConnectivityManager connectivityManager) {
        NetworkInfo[] infos = connectivityManager.getAllNetworkInfo();
        for (NetworkInfo info : infos) {
            FtspLog.debug(info.toString());
        }
        // This can be null when no network is active, and subclasses receive that null unchanged.
        return connectivityManager.getActiveNetworkInfo();
    }


    protected abstract void handleNetworkInfo(Context context, Intent intent, NetworkInfo activeNetworkInfo);

}
