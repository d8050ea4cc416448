/*
 * Each connectivity check asks ConnectivityManager for the active network afresh. A missing
 * manager and no active network both count as not connected. getIp works separately, walking the
 * network interfaces rather than the active network.
 */
package com.calbero.android.ftsp.utils;

import java.util.Collections;
import java.net.SocketException;
import java.net.NetworkInterface;
import java.net.InetAddress;
import java.net.Inet4Address;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The state of the device's network connection.
 */
public final class NetworkUtil {

    private NetworkUtil() {
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when the system gives no connectivity service, so callers treat that as no network.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Requires a connected network; a network that is still connecting counts as unavailable.
        return info != null && info.isConnected();
    }

    public static boolean isWiFiActive(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * The type name of the connected network ("WIFI", "MOBILE", ...), or "NONE".
     */
    public static String getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() ? info.getTypeName() : "NONE";
    }

    /**
     * The device's first IPv4 address that is not the loopback, or "" when it has none.
     */
    public static String getIp() {
        try {
            // Returns the first match in the order the system lists interfaces and addresses. That
            // may not be the address of the active network.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    // IPv6 addresses are skipped even when they are the only ones.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException | NullPointerException e) {
            // Both failures are logged, and the method goes on to return "".
            FtspLog.warning("getIp: " + e.getMessage());
        }
        return "";
    }
}
