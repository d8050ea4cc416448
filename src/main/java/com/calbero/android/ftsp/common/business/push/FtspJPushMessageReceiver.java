/*
 * Receives the JPush SDK's callbacks for tag, alias and mobile-number results, messages,
 * registration, connection changes, commands and notification events; every override only logs the
 * callback's name at debug level and then passes the same arguments to the JPushMessageReceiver
 * superclass. It keeps no state and never reads or changes a payload, so all behaviour beyond
 * logging is the superclass's.
 */
package com.calbero.android.ftsp.common.business.push;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.calbero.android.ftsp.utils.FtspLog;

/**
 * 极光消息接收器
 */

public class FtspJPushMessageReceiver extends JPushMessageReceiver {
    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        FtspLog.debug("Ftsp JPushMessage Receiver ==> onTagOperatorResult");
        // Each override calls super after logging so the superclass's handling still runs;
        // dropping the call would leave only the log line.
        super.onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        FtspLog.debug("Ftsp JPushMessage Receiver ==> onCheckTagOperatorResult");

        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        FtspLog.debug("Ftsp JPushMessage Receiver ==> onAliasOperatorResult");

        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        FtspLog.debug("Ftsp JPushMessage Receiver ==> onMobileNumberOperatorResult");

        super.onMobileNumberOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        FtspLog.debug("Ftsp JPushMessage Receiver ==> onMessage");

        super.onMessage(context, customMessage);
    }

    @Override
    public void onRegister(Context context, String registrationId) {
        // Only the event name is logged, not registrationId; FtspPushInterface.getRegistrationID
        // returns the id when it is needed.
        FtspLog.debug("Ftsp JPushMessage Receiver ==> onRegister");

        super.onRegister(context, registrationId);
    }

    @Override
    public void onConnected(Context context, boolean isConnected) {
        // The isConnected flag is not included in the log line.
        FtspLog.debug("Ftsp JPushMessage Receiver ==> onConnected");

        super.onConnected(context, isConnected);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        FtspLog.debug("Ftsp JPushMessage Receiver ==> onCommandResult");

        super.onCommandResult(context, cmdMessage);
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        FtspLog.debug("Ftsp JPushMessage Receiver ==> onMultiActionClicked");

        super.onMultiActionClicked(context, intent);
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        // The notification shown through NotificationHelper is built in FtspPushReceiver from its
        // broadcast, not in this callback.
        FtspLog.debug("Ftsp JPushMessage Receiver ==> onNotifyMessageArrived");

        super.onNotifyMessageArrived(context, notificationMessage);
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage) {
        FtspLog.debug("Ftsp JPushMessage Receiver ==> onNotifyMessageDismiss");

        super.onNotifyMessageDismiss(context, notificationMessage);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        // Routing by sceneType on a tap is done in FtspPushReceiver.openNotification; this
        // override adds nothing to it.
        FtspLog.debug("Ftsp JPushMessage Receiver ==> onNotifyMessageOpened");

        super.onNotifyMessageOpened(context, notificationMessage);
    }
}
