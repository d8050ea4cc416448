/*
 * Turns connectivity broadcasts into an ACTION_NETWORK_STATUS_CHANGED intent for ImpService's
 * handler. onReceive reads the network type name saved last time, then saves the current one, and
 * reports a change only between two named networks. The connected flags come from the active
 * NetworkInfo; a missing connectivity service counts as no network.
 */
package com.calbero.android.ftsp.common.im.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.calbero.android.ftsp.common.im.ImpService;
import com.calbero.android.ftsp.common.im.xmpp.tools.Tools;

/**
 * Tells ImpService when the device's network comes, goes or changes (ACTION_NETWORK_STATUS_CHANGED
 * with networkChanged, connected and connectedOrConnecting), so the chat connection follows it.
 * The name of the last active network is kept to see a change.
 */
public class NetworkConnectivityReceiver extends BroadcastReceiver {

    private static final String PREFS = "im_network";
    private static final String KEY_LAST_NETWORK = "lastActiveNetworkName";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Must be read before setLastActiveNetworkName below overwrites it; otherwise both names
        // would always match.
        String lastName = lastActiveNetworkName(context);
        NetworkInfo info = activeNetworkInfo(context);
        String name = info == null ? null : info.getTypeName();
        // A change needs both names present. For example, last "WIFI" and now "MOBILE" gives true,
        // while "WIFI" to offline (null) or offline to "WIFI" gives false, leaving those cases to
        // the connected flags.
        boolean networkChanged = name != null && lastName != null && !name.equals(lastName);
        // Reads the active network again rather than reusing info, so the saved name is whatever
        // is active at this moment.
        setLastActiveNetworkName(context);
        Intent svcIntent = Tools.newSvcIntent(context, ImpService.ACTION_NETWORK_STATUS_CHANGED, null, null);
        svcIntent.putExtra("networkChanged", networkChanged);
        // With no active network, both flags are false.
        svcIntent.putExtra("connected", info != null && info.isConnected());
        svcIntent.putExtra("connectedOrConnecting", info != null && info.isConnectedOrConnecting());
        ImpService.sendToServiceHandler(svcIntent);
    }

    /**
     * Remembers the type name of the network active now (none when offline).
     */
    public static void setLastActiveNetworkName(Context context) {
        NetworkInfo info = activeNetworkInfo(context);
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY_LAST_NETWORK, info == null ? null : info.getTypeName()).apply();
    }

    /**
     * Returns null when nothing was saved yet, so the first broadcast never reports a change.
     */
    private static String lastActiveNetworkName(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return prefs.getString(KEY_LAST_NETWORK, null);
    }

    private static NetworkInfo activeNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager is treated the same as no active network.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
