package com.sobot.chat;

import android.content.Context;

import com.sobot.chat.api.model.Information;

/**
 * Stand-in for the Sobot customer-service SDK's SobotApi (a hosted chat service, not served):
 * there is no chat service to start, so initialising, starting and leaving a chat open nothing
 * and return.
 */
public class SobotApi {
    public static void initSobotSDK(Context context, String appKey, String userId) {
    }

    public static void startSobotChat(Context context, Information information) {
    }

    public static void exitSobotChat(Context context) {
    }
}
