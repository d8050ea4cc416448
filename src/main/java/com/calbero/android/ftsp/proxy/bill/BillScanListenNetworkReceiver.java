/*
 * Watches connectivity for the scan screen and forwards each change to a single Callback held by a
 * lazily created singleton. register and unregister choose the mechanism by SDK level. API 24 and
 * later uses a ConnectivityManager default-network callback, falling back to the broadcast when no
 * ConnectivityManager is returned. Earlier versions register this receiver for the
 * CONNECTIVITY_CHANGE broadcast on the application context, and the override at the end maps each
 * broadcast to available or not available.
 */
package com.calbero.android.ftsp.proxy.bill;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import com.calbero.android.ftsp.common.business.global.receiver.BaseNetworkChangeReceiver;
import com.calbero.android.ftsp.utils.FtspLog;

/**
 * 监听网络变化
 */
public final class BillScanListenNetworkReceiver extends BaseNetworkChangeReceiver {

    /**
     * Created once and reused, so unregisterNetworkCallback passes the same object that was
     * registered.
     */
    private ConnectivityManager.NetworkCallback mNetworkCallback;

    /**
     * Only one listener is held; setCallback replaces it, and every event is dropped while it is
     * null.
     */
    private Callback mCallback;

    /**
     * volatile together with the synchronized getInstance means one instance is created and all
     * threads see it.
     */
    private static volatile BillScanListenNetworkReceiver sInstance;

    private BillScanListenNetworkReceiver() {
        super();
    }

    public interface Callback {
        void isAvailable();

        void notAvailable();
    }

    /**
     * 网络监听，适配新版本
     */
    public static void register(Context context) {
        // Build.VERSION_CODES.N is API 24, the level at which registerDefaultNetworkCallback
        // became available.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            getInstance().useNetworkCallback(context);
        } else {
            getInstance().useRegisterActionIntent(context);
        }
    }

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized BillScanListenNetworkReceiver getInstance() {
        if (null == sInstance) {
            sInstance = new BillScanListenNetworkReceiver();
        }
        return sInstance;
    }

    public static void unregister(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            getInstance().unregisterNetworkCallback(context);
        } else {
            getInstance().unregisterActionIntent(context);
        }
    }

    private void useNetworkCallback(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            // The callback object is built on the first registration only; later registrations
            // reuse it.
            if (null == mNetworkCallback) {
                mNetworkCallback = new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(Network network) {
                        super.onAvailable(network);
                        FtspLog.error(network.toString());
                        if (null == mCallback) {
                            return;
                        }
                        mCallback.isAvailable();
                    }

                    @Override
                    public void onLost(Network network) {
                        super.onLost(network);
                        FtspLog.error(network.toString());
                        if (null == mCallback) {
                            return;
                        }
                        mCallback.notAvailable();
                    }

                    @Override
                    public void onUnavailable() {
                        super.onUnavailable();
                        if (null == mCallback) {
                            return;
                        }
                        mCallback.notAvailable();
                    }
                };
            }
            // Tracks only the system default network, so switching from Wi-Fi to mobile data
            // reports a loss and then an availability.
            connectivityManager.registerDefaultNetworkCallback(mNetworkCallback);
        } else {
            useRegisterActionIntent(context);
        }
    }

    private void useRegisterActionIntent(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // Registered on the application context, so the registration is not tied to the activity
        // that called register.
        context.getApplicationContext().registerReceiver(BillScanListenNetworkReceiver.getInstance(), filter);
    }

    private void unregisterActionIntent(Context context) {
        try {
            // 注册时使用的是 ApplicationContext，注销也需使用同一个 Context
            context.getApplicationContext().unregisterReceiver(BillScanListenNetworkReceiver.getInstance());
        } catch (IllegalArgumentException e) {
            FtspLog.warning(e.getMessage());
        }
    }

    private void unregisterNetworkCallback(Context context) {
        if (null != mNetworkCallback) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (null != cm) {
                try {
                    // Any exception, such as one for a callback that was never registered, is
                    // logged instead of thrown.
                    cm.unregisterNetworkCallback(mNetworkCallback);
                } catch (Exception e) {
                    FtspLog.error(e.getMessage());
                }
            }
        }
    }

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    @Override
    protected void handleNetworkInfo(Context context, Intent intent, NetworkInfo networkInfo) {
        if (null == mCallback) {
            return;
        }
        // Only a null NetworkInfo counts as lost; any non-null value is reported as available,
        // without checking whether it is connected.
        if (null == networkInfo) {
            mCallback.notAvailable();
        } else {
            mCallback.isAvailable();
        }
    }
}
