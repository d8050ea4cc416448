/*
 * Shows a shared placeholder layout inside a given container and hides it again. Every public show
 * method delegates to the private one with a fixed icon and refresh setting. That method inflates
 * the layout into the container once, fills in the text, icon and button, and stores the container
 * in static fields so hidePlaceHolder can hide it later. Only the most recent container is
 * remembered.
 */
package com.calbero.android.ftsp.common.view;

import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.calbero.android.ftsp.common.R;

/**
 * 占位图
 */

public class PlaceHolder {

    /**
     * Holds the container itself, not the inflated layout, so hiding sets the whole container
     * GONE.
     */
    private static View holderView;
    private static Button refreshBtn;

    /**
     * 显示占位图
     *
     * @param container        显示占位图的view容器
     * @param placeHolderStrId 占位图描述文字资源id
     * @param iconId           占位图图标资源id
     * @param needRefresh      占位图是否需要"重新加载"的点击功能
     * @param onClickListener  监听点击事件，作用于刷新按钮
     */
    private static void showPlaceHolder(ViewGroup container, int placeHolderStrId, int iconId,
                                        boolean needRefresh, View.OnClickListener onClickListener) {
        // The presence of tv_placeholder marks an earlier inflation, so repeated calls reuse the
        // existing layout instead of adding another copy.
        if (container.findViewById(R.id.tv_placeholder) == null) {
            View.inflate(container.getContext(), R.layout.layout_common_placeholder, container);
        }
        holderView = container;
        TextView placeHolderTv = (TextView) holderView.findViewById(R.id.tv_placeholder);
        refreshBtn = (Button) holderView.findViewById(R.id.btn_refresh);
        placeHolderTv.setText(placeHolderStrId);
        Drawable placeHolderIcon = ContextCompat.getDrawable(container.getContext(), iconId);
        // The icon goes above the text at its intrinsic size.
        placeHolderTv.setCompoundDrawablesWithIntrinsicBounds(null, placeHolderIcon, null, null);
        placeHolderTv.setPadding(0, 0, 0, 0);
        // When needRefresh is false the button is set GONE but keeps any listener set earlier.
        if (needRefresh) {
            refreshBtn.setVisibility(View.VISIBLE);
            refreshBtn.setOnClickListener(onClickListener);
        } else {
            refreshBtn.setVisibility(View.GONE);
        }
        // isShown is also false when an ancestor is hidden; setting the container VISIBLE does not
        // change its ancestors.
        if (!holderView.isShown()) {
            holderView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示占位图
     *
     * @param container        显示占位图的view容器
     * @param placeHolderStrId 占位图描述文字资源id
     */
    public static void showPlaceHolder(ViewGroup container, int placeHolderStrId) {
        showPlaceHolder(container, placeHolderStrId, R.drawable.service_standby, false, null);
    }

    /**
     * 显示占位图
     *
     * @param container        显示占位图的view容器
     * @param placeHolderStrId 占位图描述文字资源id
     */
    public static void showPlaceHolder(ViewGroup container, int placeHolderStrId, View.OnClickListener onClickListener) {
        showPlaceHolder(container, placeHolderStrId, R.drawable.service_standby, true, onClickListener);
    }

    /**
     * 显示无网络的占位图
     *
     * @param container 显示占位图的view容器
     */
    public static void showPlaceHolder4NoNet(final ViewGroup container, View.OnClickListener onClickListener) {
        showPlaceHolder(container, R.string.no_net_available, R.drawable.placeholder_no_wifi, true, onClickListener);
    }

    /**
     * 显示暂无数据的占位图
     *
     * @param container 显示占位图的view容器
     */
    public static void showPlaceHolder4NoData(ViewGroup container) {
        showPlaceHolder(container, R.string.no_data_hint, R.drawable.service_standby, false, null);
    }

    /**
     * Acts only on the last container shown, and only while it is on screen.
     */
    public static void hidePlaceHolder() {
        if (holderView != null && holderView.isShown()) {
            holderView.setVisibility(View.GONE);
        }
    }

}
