/*
 * Reads two window attributes from the activity's theme. It skips the portrait request only on API
 * 26 itself, and only when either attribute is set.
 */
package com.calbero.android.ftsp.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;

/**
 * Keeps screens in portrait. Android 8.0 refuses a fixed orientation for a translucent or floating
 * activity, so there such an activity keeps the orientation it has.
 */
public class OreoCompatibleUtil {

    public void setDefaultOrientation(Activity activity) {
        // Compares for equality, so API 27 and later still get portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating(activity)) {
            return;
        }
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private boolean isTranslucentOrFloating(Activity activity) {
        TypedArray attributes = activity.obtainStyledAttributes(new int[]{android.R.attr.windowIsTranslucent,
                android.R.attr.windowIsFloating});
        // Indexes follow the array order; an attribute missing from the theme reads as false.
        boolean result = attributes.getBoolean(0, false) || attributes.getBoolean(1, false);
        // Recycled once both values have been read, before returning.
        attributes.recycle();
        return result;
    }
}
