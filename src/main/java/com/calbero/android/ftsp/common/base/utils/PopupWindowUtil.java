/*
 * Builds a popup window that fills the width of the screen and is as tall as its content view,
 * gains focus, closes on outside touches and uses the bottom-menu animation style.
 */
package com.calbero.android.ftsp.common.base.utils;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.calbero.android.ftsp.common.R;

/**
 * 菜单
 */
public class PopupWindowUtil {

    /**
     * 获取相应实例
     */
    public static PopupWindow getInstance(View conentView) {
        PopupWindow popupWindow;
        popupWindow = new PopupWindow(conentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // An empty bitmap background is set because older Android releases only close a
        // PopupWindow on outside touches when it has a background.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(conentView.getResources()));
        popupWindow.setAnimationStyle(R.style.bottom_menu_anim);
        return popupWindow;
    }
}
