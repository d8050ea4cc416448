/*
 * Registers a broadcast receiver at runtime for the live-check action, for power-save changes and,
 * on API 23 and up, for device-idle changes, and passes each matching intent to one
 * LiveCheckHandler. register builds the filter, wraps the handler in a new receiver and returns
 * it, so the caller holds the instance needed to unregister it later.
 */
package com.calbero.smscaptcha.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.PowerManager;

import com.calbero.smscaptcha.handler.LiveCheckHandler;

/**
 * 监听存活检查广播以及省电模式、设备空闲模式变化的广播，
 * 接收到广播时交由 {@link LiveCheckHandler} 处理
 */
public class IntervalLiveCheckReceiver extends BroadcastReceiver {

    private LiveCheckHandler mLiveCheckHandler;

    private IntervalLiveCheckReceiver(LiveCheckHandler liveCheckHandler) {
        mLiveCheckHandler = liveCheckHandler;
    }

    /**
     * @param context Context used to register the receiver
     * @param liveCheckHandler handler of the received broadcasts
     * @return created receiver
     */
    public static IntervalLiveCheckReceiver register(Context context, LiveCheckHandler liveCheckHandler) {
        // 1、注册广播
        IntentFilter filter = new IntentFilter(LiveCheckHandler.LIVE_CHECK_ACTION);
        // 设置较高的优先级
        filter.setPriority(1000);
        // 电源节约模式
        filter.addAction(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED);
        // ACTION_DEVICE_IDLE_MODE_CHANGED exists only from API 23 (M), so older devices listen for
        // the other two actions only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 设备空闲模式
            filter.addAction(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED);
        }
        IntervalLiveCheckReceiver checkReceiver = new IntervalLiveCheckReceiver(liveCheckHandler);
        context.registerReceiver(checkReceiver, filter);
        return checkReceiver;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent is passed on unchanged, and the handler has to tell the three actions apart.
        mLiveCheckHandler.doLiveCheckActionWithIntent(intent);
    }

}
