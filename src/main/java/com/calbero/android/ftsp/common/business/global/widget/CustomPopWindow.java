/*
 * Wraps a platform PopupWindow built by a nested builder. The builder collects a content view, a
 * size, a touch interceptor and a dismiss listener, and create configures a focusable popup from
 * them in one step. The constructor is private, so the wrapper's show and dismiss methods always
 * have that popup to forward to.
 */
package com.calbero.android.ftsp.common.business.global.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 自定义弹窗: a PopupWindow built from a layout, a size, a touch interceptor and a dismiss
 * listener.
 */
public class CustomPopWindow {
    /**
     * Assigned only by PopupWindowBuilder.create, which sets it on every instance it returns.
     */
    private PopupWindow mPopupWindow;

    private CustomPopWindow() {
    }

    public PopupWindow getPopupWindow() {
        return mPopupWindow;
    }

    public void showAsDropDown(View anchor, int xOff, int yOff) {
        mPopupWindow.showAsDropDown(anchor, xOff, yOff);
    }

    public void dissmiss() {
        mPopupWindow.dismiss();
    }

    public static class PopupWindowBuilder {
        private final Context mContext;
        private View mContentView;
        private int mWidth;
        private int mHeight;
        private View.OnTouchListener mTouchInterceptor;
        private PopupWindow.OnDismissListener mOnDismissListener;

        public PopupWindowBuilder(Context context) {
            mContext = context;
        }

        public PopupWindowBuilder setView(int layoutResId) {
            // The layout is inflated with no parent, so its root's layout parameters are not
            // applied; the popup's size comes from size() instead.
            mContentView = LayoutInflater.from(mContext).inflate(layoutResId, null);
            return this;
        }

        /**
         * Takes pixel sizes or the MATCH_PARENT or WRAP_CONTENT constants; if this is never
         * called, both stay 0.
         */
        public PopupWindowBuilder size(int width, int height) {
            mWidth = width;
            mHeight = height;
            return this;
        }

        public PopupWindowBuilder setTouchIntercepter(View.OnTouchListener touchInterceptor) {
            mTouchInterceptor = touchInterceptor;
            return this;
        }

        public PopupWindowBuilder setOnDismissListener(PopupWindow.OnDismissListener listener) {
            mOnDismissListener = listener;
            return this;
        }

        public CustomPopWindow create() {
            CustomPopWindow window = new CustomPopWindow();
            // The true argument makes the popup focusable, so it receives key events.
            window.mPopupWindow = new PopupWindow(mContentView, mWidth, mHeight, true);
            // The popup gets a background drawable, and with outside touches enabled a touch
            // outside the popup can dismiss it.
            window.mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x66000000));
            window.mPopupWindow.setOutsideTouchable(true);
            window.mPopupWindow.setTouchInterceptor(mTouchInterceptor);
            window.mPopupWindow.setOnDismissListener(mOnDismissListener);
            return window;
        }
    }
}
