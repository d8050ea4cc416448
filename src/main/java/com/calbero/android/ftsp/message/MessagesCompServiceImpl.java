/*
 * Messages service handed out through the Router; it creates the main message fragment and ends
 * the Sobot chat session.
 */
package com.calbero.android.ftsp.message;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.calbero.android.ftsp.common.message.MessagesCompService;
import com.calbero.android.ftsp.message.fragment.ProxyMessageMainFragment;
import com.sobot.chat.SobotApi;

public class MessagesCompServiceImpl implements MessagesCompService {

    private Context mContext;

    MessagesCompServiceImpl(Context context) {
        // Keeping the application context avoids holding on to any Activity passed in.
        mContext = context.getApplicationContext();
    }

    @Override
    public Fragment getMainFragment() {
        // A new fragment is returned on every call.
        return new ProxyMessageMainFragment();
    }

    @Override
    public void unregisterSobotSdk() {
        SobotApi.exitSobotChat(mContext);
    }
}
