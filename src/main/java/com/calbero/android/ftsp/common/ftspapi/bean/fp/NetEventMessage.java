/*
 * Carries one public flag, set at construction, that tells whether the network is available.
 */
package com.calbero.android.ftsp.common.ftspapi.bean.fp;

/**
 * 网络状态改变广播类
 */
public class NetEventMessage {
    public boolean isNetAvailable;

    public NetEventMessage(boolean isNetAvailable) {
        this.isNetAvailable = isNetAvailable;
    }
}
