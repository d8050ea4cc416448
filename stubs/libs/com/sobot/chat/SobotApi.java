package com.sobot.chat;

import android.content.Context;
import android.content.Intent;

import com.sobot.chat.activity.SobotChatActivity;
import com.sobot.chat.api.model.Information;

/**
 * Stand-in for the Sobot customer-service SDK (not served; the chat service can't be had): it
 * keeps the app key of the session and opens a plain chat screen that shows who the
 * customer is.
 */
public class SobotApi {

    private static String sAppKey;

    public static void initSobotSDK(Context context, String appKey, String uid) {
        sAppKey = appKey;
    }

    /** Opens the chat with the customer's information; without initSobotSDK nothing opens. */
    public static void startSobotChat(Context context, Information information) {
        if (sAppKey == null) {
            return;
        }
        Intent intent = new Intent(context, SobotChatActivity.class);
        intent.putExtra(SobotChatActivity.EXTRA_INFORMATION, information);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Ends the session (e.g. on logout). */
    public static void exitSobotChat(Context context) {
        sAppKey = null;
    }
}
