/*
 * Keeps the last known XMPP connection state as an integer string in the KeyValueHelper store
 * under the key "xmppStatus", as a lazily created singleton. Its constructor also deletes any file
 * of that name in the app's files directory.
 */
package com.calbero.android.ftsp.common.xmpp;

import android.content.Context;
import android.util.Log;

import com.calbero.android.ftsp.common.xmpp.databases.KeyValueHelper;

import java.io.File;

/**
 * 与xmpp链接状态进行管理
 */
public class XmppStatus {

    private static final String TAG = "XmppStatus";

    private static final String STATE_FILE_NAME = "xmppStatus";

    private static XmppStatus sXmppStatus;

    private final KeyValueHelper mKeyValueHelper;

    private final File mStateFile;

    private XmppStatus(Context ctx) {
        File filesDir = ctx.getFilesDir();
        mStateFile = new File(filesDir, STATE_FILE_NAME);
        mKeyValueHelper = KeyValueHelper.getKeyValueHelper(ctx.getApplicationContext());

        if (mStateFile.isFile()) {
            // Remove state file
            mStateFile.delete();

        }

    }

    public static XmppStatus getInstance(Context context) {
        if (sXmppStatus == null) {
            sXmppStatus = new XmppStatus(context);
        }
        return sXmppStatus;
    }


    public int getLastKnowState() {
        // Defaults to 1 when no value is stored or the stored text is not an integer.
        int res = 1;


        String value = mKeyValueHelper.getValue(STATE_FILE_NAME);
        if (value != null) {
            try {
                res = Integer.parseInt(value);
            } catch (NumberFormatException e) {
                Log.e(TAG, "XmppStatus unable to parse integer", e);
            }
        }

        return res;
    }

    public void setState(int status) {
        String value = Integer.toString(status);

        mKeyValueHelper.addKey(STATE_FILE_NAME, value);

    }

}
