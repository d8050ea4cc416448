/*
 * Converts between dp, sp and px using the display metrics of the given context. A null context,
 * and every overload without one, uses the system resources' metrics instead. Conversions to px
 * add 0.5 before truncating, so they round halves up rather than dropping the fraction.
 */
package com.calbero.android.ftsp.utils;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * Conversions between dp, sp and px, and the size of the screen.
 */
public final class DimensionUtil {

    private DimensionUtil() {
    }

    private static DisplayMetrics metrics(Context context) {
        return (context == null ? Resources.getSystem() : context.getResources()).getDisplayMetrics();
    }

    public static int dp2px(Context context, float dp) {
        // At density 2.75, 10dp is 27.5, then 28.0 after adding 0.5, which casts to 28 px.
        return (int) (dp * metrics(context).density + 0.5f);
    }

    public static int dp2px(float dp) {
        return dp2px(null, dp);
    }

    public static int sp2px(float sp) {
        return (int) (sp * metrics(null).scaledDensity + 0.5f);
    }

    public static int px2sp(float px) {
        // At scaledDensity 3, 40 px is 13.33, then 13.83 after adding 0.5, which casts to 13 sp.
        return (int) (px / metrics(null).scaledDensity + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenWidth() {
        return getScreenWidth(null);
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int getScreenHeight() {
        return getScreenHeight(null);
    }

    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        // The id is 0 when the platform has no such dimen, so the height is then 0.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /**
     * Under a translucent status bar, moves the view's content below the bar.
     */
    public static void fitSystemStatusBar(View view) {
        if (view != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Adds to the existing top padding, so a second call on the same view pads by the bar
            // height again.
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + getStatusBarHeight(view.getContext()),
                    view.getPaddingRight(), view.getPaddingBottom());
        }
    }
}
