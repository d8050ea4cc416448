/*
 * Creates a full-width, focusable bottom-menu PopupWindow and shows it filling the screen below an
 * anchor view. getInstance prepares the window, and showPopupViewDownOfParent sizes and places its
 * content.
 */
package com.calbero.android.ftsp.common.util;

import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.utils.DimensionUtil;

/**
 * 封装 Popup。
 */
public final class PopupWindowUtil {

    private PopupWindowUtil() {
    }

    public static PopupWindow getInstance(View view) {
        // The final true already makes the window focusable at construction; setFocusable below
        // repeats it.
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置可获取焦点，否则弹出菜单中的EditText是无法获取输入的
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // 设置背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable(view.getResources()));
        // 动画
        popupWindow.setAnimationStyle(R.style.bottom_menu_anim);

        return popupWindow;
    }


    /**
     * 在指定 {@code anchor} 的下方显示并指定内容视图。
     *
     * @param popupWindow 要显示的窗口。
     * @param anchor      所属父视图。
     * @param contentView 支持 ListView。
     */
    public static void showPopupViewDownOfParent(View anchor, PopupWindow popupWindow, View contentView) {
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        // Fills from the anchor's bottom to the screen's bottom, e.g. screen 1920, anchor top 200
        // and height 100 give 1620.
        int height = DimensionUtil.getScreenHeight() - location[1] - anchor.getMeasuredHeight();
        contentView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));

        popupWindow.setContentView(contentView);
        // From Android N the window is placed at the anchor's bottom-left in window coordinates;
        // earlier versions use showAsDropDown instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1] + anchor.getMeasuredHeight());
        } else {
            popupWindow.showAsDropDown(anchor);
        }
    }
}
