/*
 * Keeps the last known XMPP connection state as an int in its own preferences file, through one
 * instance created on the first getInstance call.
 */
package com.calbero.android.ftsp.common.im.xmpp;

import android.content.Context;
import android.content.SharedPreferences;

public class XmppStatus {
    private static final String PREF_XMPP_STATUS = "xmppStatus";
    public static final String KEY_XMPP_STATUS = "xmppStatus";
    private final SharedPreferences sharedPreferences;
    private static XmppStatus sXMPPStatus;

    private XmppStatus(Context context) {
        this.sharedPreferences = context.getSharedPreferences(PREF_XMPP_STATUS, Context.MODE_PRIVATE);
    }

    public static XmppStatus getInstance(Context context) {
        if (sXMPPStatus == null) {
            sXMPPStatus = new XmppStatus(context);
        }

        return sXMPPStatus;
    }

    public int getLastKnowState() {
        // Returns DISCONNECTED until a state has been stored.
        return sharedPreferences.getInt(KEY_XMPP_STATUS, XmppManager.DISCONNECTED);
    }

    public void setState(int state) {
        // apply writes asynchronously: getLastKnowState sees the new value at once, while the disk
        // write may finish later.
        sharedPreferences.edit().putInt(KEY_XMPP_STATUS, state).apply();
    }

}
