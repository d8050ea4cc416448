package cn.jpush.android;

import android.content.Context;

/**
 * Stand-in for JPush's AppResources (JPush internals, not served): the application context and
 * icon that JPush's notifications use, taken from the app once it is ready.
 */
public class AppResources {
    public static int icon;
    static Context context;

    public static boolean isReady(Context appContext) {
        if (context == null) {
            context = appContext.getApplicationContext();
            icon = context.getApplicationInfo().icon;
        }
        return true;
    }

    public static Context getContext() {
        return context;
    }
}
