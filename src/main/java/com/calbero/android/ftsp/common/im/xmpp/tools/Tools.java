/*
 * Static helpers for reading typed values from a Cursor by column name, applying the locale held
 * by ImSettingsManager to a Context's resources, and building or starting Intents addressed to
 * ImpService with an action and optional "message" and "to" extras.
 */
package com.calbero.android.ftsp.common.im.xmpp.tools;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;

import com.calbero.android.ftsp.common.im.ImpService;
import com.calbero.android.ftsp.common.im.xmpp.ImSettingsManager;

public class Tools {

    public static final String APP_NAME = "FTSP_CALBERO";
    private static final int SHORTEN_TO = 35;

    /**
     * The column must be in the cursor's projection, since getColumnIndex gives -1 for an unknown
     * name.
     */
    public static int getInt(Cursor c, String column) {
        return c.getInt(c.getColumnIndex(column));
    }

    public static String getString(Cursor c, String column) {
        return c.getString(c.getColumnIndex(column));
    }

    /**
     * Only a stored 1 reads as true; 0, 2 or -1 all read as false.
     */
    public static boolean getBoolean(Cursor c, String column) {
        return getInt(c, column) == 1;
    }

    public static void setLocale(ImSettingsManager sm, Context ctx) {
        Configuration config = new Configuration();
        // Starting from defaults means only the locale from sm is set in the configuration applied
        // to ctx's resources.
        config.setToDefaults();
        config.locale = sm.locale;
        ctx.getResources().updateConfiguration(config, ctx.getResources()
                .getDisplayMetrics());
    }

    public static void startSvcIntent(Context c, String action) {
        // Both extras are passed as null, so the Intent carries an empty Bundle.
        c.startService(newSvcIntent(c, action, null, null));

    }

    public static Intent newSvcIntent(Context c, String action,
            String message, String to) {
        Bundle data = new Bundle();
        // Null values are skipped rather than stored, so the receiver sees the key as absent.
        if (message != null)
            data.putString("message", message);
        if (to != null)
            data.putString("to", to);
        return newSvcIntent(c, action, data);
    }

    public static Intent newSvcIntent(Context c, String action, Bundle data) {
        Intent i = new Intent(c, ImpService.class);
        i.setAction(action);
        i.putExtras(data);
        return i;
    }

}
