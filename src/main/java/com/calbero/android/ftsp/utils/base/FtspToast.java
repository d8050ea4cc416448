/*
 * Overloads that all end in Toast.makeText(...).show(). Resource ids are resolved with getText,
 * and the short and long variants fix the duration.
 */
package com.calbero.android.ftsp.utils.base;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts of the app.
 */
public class FtspToast {

    public static void show(Context context, CharSequence text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    public static void showShort(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_LONG);
    }

    public static void showShort(Context context, int resId) {
        // getText keeps any styling in the resource string, unlike getString.
        showShort(context, context.getText(resId));
    }

    public static void showLong(Context context, int resId) {
        showLong(context, context.getText(resId));
    }

    /**
     * A short toast; the duration the older callers pass is not one a toast can take.
     */
    public static void showShort(Context context, CharSequence text, int duration) {
        showShort(context, text);
    }
}
