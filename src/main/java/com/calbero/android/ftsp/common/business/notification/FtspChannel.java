/*
 * Defines the two notification channels: each entry's id and name create the Android channel, and
 * mSort keys NotificationHelper's per-channel counter.
 */
package com.calbero.android.ftsp.common.business.notification;

public enum FtspChannel {
    SMS_SERVICE("com.calbero.smscaptcha.SmsService", "SmsService", 0),
    PUSH_DEFAULT("com.calbero.android.ftsp.push", "DefaultPush", 1);

    String mChannelId;
    String mChannelName;
    int mSort;

    FtspChannel(String channelId, String channelName, int sort) {
        mChannelId = channelId;
        mChannelName = channelName;
        mSort = sort;
    }
}
