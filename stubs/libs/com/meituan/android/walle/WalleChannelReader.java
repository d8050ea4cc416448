package com.meituan.android.walle;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for Walle's WalleChannelReader, which reads the channel that a packaging step wrote
 * into the APK's signing block. No build here writes one, so, as for any APK without a channel,
 * there is no channel (null) and no channel info (null).
 */
public final class WalleChannelReader {
    private WalleChannelReader() {
    }

    public static String getChannel(Context context) {
        return null;
    }

    public static Map<String, String> getChannelInfoMap(Context context) {
        return null;
    }
}
