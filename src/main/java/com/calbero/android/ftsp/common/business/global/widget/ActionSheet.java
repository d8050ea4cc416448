/*
 * A title-less Dialog pinned to the bottom of the window at full width. addView stacks views from
 * top to bottom in a vertical LinearLayout, and showMenu and dismissMenu simply call show and
 * dismiss.
 */
package com.calbero.android.ftsp.common.business.global.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

/**
 * A menu that slides up from the bottom of the screen and holds the views added to it.
 */
public class ActionSheet extends Dialog {

    private final LinearLayout mContent;

    public ActionSheet(Context context) {
        super(context);
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContent = new LinearLayout(context);
        mContent.setOrientation(LinearLayout.VERTICAL);
        setContentView(mContent);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background shows only the added views, without the default
            // dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            // Full width, with the height fitted to the stacked views.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void addView(View view) {
        // Each view is forced to full width and its own height, whatever layout params it carried.
        mContent.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setCancelableOnTouchMenuOutside(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
    }

    public void showMenu() {
        show();
    }

    public void dismissMenu() {
        dismiss();
    }
}
