/*
 * Starts in the foreground and builds one LiveCheckHandler from the phone-number handler and the
 * two APIs. It then subscribes the handler to the default EventBus and passes it to
 * IntervalLiveCheckReceiver.register. onDestroy undoes these steps in reverse: it cancels the
 * alarm, unregisters the receiver, leaves the bus and removes the notification.
 */
package com.calbero.smscaptcha;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.calbero.android.ftsp.common.ftspapi.apis.SdpYhxxApi;
import com.calbero.smscaptcha.handler.LiveCheckHandler;
import com.calbero.smscaptcha.handler.NotificationInteractHandler;
import com.calbero.smscaptcha.handler.PhoneNumberHandler;
import com.calbero.smscaptcha.network.SdpSmsApi;
import com.calbero.smscaptcha.receiver.IntervalLiveCheckReceiver;
import com.calbero.smscaptcha.repos.LogFileUtils;

import de.greenrobot.event.EventBus;

/**
 * 申报助手服务
 * A foreground service that keeps the helper's heartbeat running: the live-check alarm fires
 * every two minutes, and each check tells the server that the SIM numbers of this device are
 * online for the logged-in user.
 */
public class SmsService extends Service {

    /**
     * startForeground rejects 0; any other constant works as long as nothing else posts a
     * notification with it.
     */
    private static final int FOREGROUND_NOTIFICATION_ID = 0x5353;

    private LiveCheckHandler mLiveCheckHandler;
    private IntervalLiveCheckReceiver mLiveCheckReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        LogFileUtils.i("申报助手服务启动");
        // Comes first in onCreate, so the service is promoted to the foreground before any other
        // work.
        startForeground(FOREGROUND_NOTIFICATION_ID, NotificationInteractHandler.smsServiceForegroundNotification(this));
        mLiveCheckHandler = new LiveCheckHandler(this, new PhoneNumberHandler(this), new SdpSmsApi(), new SdpYhxxApi());
        EventBus.getDefault().register(mLiveCheckHandler);
        mLiveCheckReceiver = IntervalLiveCheckReceiver.register(this, mLiveCheckHandler);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY lets the system recreate the service after killing it, which runs onCreate
        // again.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound; it can only be started.
        return null;
    }

    @Override
    public void onDestroy() {
        LogFileUtils.i("申报助手服务停止");
        mLiveCheckHandler.cancelAlarmImmediately();
        unregisterReceiver(mLiveCheckReceiver);
        EventBus.getDefault().unregister(mLiveCheckHandler);
        stopForeground(true);
        super.onDestroy();
    }
}
