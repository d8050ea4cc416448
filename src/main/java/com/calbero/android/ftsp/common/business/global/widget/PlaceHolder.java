/*
 * Builds the placeholder shown when a screen has no content: an icon, a message and an optional
 * refresh button. All inflation goes through the private getPlaceHolder, which sets the message,
 * icon, top margin and button. The public show methods pass fixed icon and text resources for the
 * no-data, no-network and stopped-service cases and make the result visible. The bill variant
 * inflates its own layout and adds it to the container only once.
 */
package com.calbero.android.ftsp.common.business.global.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.application.SysApplication;
import com.calbero.android.ftsp.utils.DimensionUtil;

/**
 * 占位符加载
 */
public class PlaceHolder {
    /**
     * Top margin of the icon in dp, also used when a caller passes 0 or a negative value.
     */
    private static final int DEFAULT_MARGIN_TOP = 130;

    private static void showPlaceHolder(ViewGroup viewGroup, int placeHolderMsg, int placeHolderIcon, int buttonText, boolean isShowBtn, View.OnClickListener listener) {
        // With a non-null root the inflate call returns the root itself, so the container is what
        // gets made visible.
        View placeHolder = getPlaceHolder(viewGroup, placeHolderMsg, placeHolderIcon, buttonText, DEFAULT_MARGIN_TOP, isShowBtn, listener);
        if (placeHolder != null) {
            placeHolder.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 占位符(不带按钮)
     */
    public static View getPlaceHolder(int placeHolderMsg, int placeHolderIcon) {
        // With no root the view comes back detached, and the caller must add it to a parent.
        return getPlaceHolder(null, placeHolderMsg, placeHolderIcon, DEFAULT_MARGIN_TOP);
    }

    /**
     * 占位符(不带按钮)
     */
    public static View getPlaceHolder(ViewGroup viewGroup, int placeHolderMsg, int placeHolderIcon, int marginTop) {
        // -1 tells the main builder to keep the layout's button label; the button stays hidden
        // here.
        return getPlaceHolder(viewGroup, placeHolderMsg, placeHolderIcon, -1, marginTop, false, null);
    }

    /**
     * 占位符(可带按钮)
     */
    private static View getPlaceHolder(ViewGroup viewGroup, int placeHolderMsg, int placeHolderIcon, int buttonText, int marginTopDp, boolean isShowBtn, View.OnClickListener listener) {
        // Inflating with the application context styles the views with the application theme, not
        // an activity's.
        LayoutInflater inflater = LayoutInflater.from(SysApplication.getInstance());
        // Each call with a root appends another copy, and the findViewById calls below return the
        // first match in the group.
        View view = inflater.inflate(R.layout.layout_new_common_placeholder, viewGroup);
        TextView tvPlaceholder = view.findViewById(R.id.tv_placeholder);
        ImageView ivPlaceHolder = view.findViewById(R.id.iv_icon);
        ivPlaceHolder.setBackgroundResource(placeHolderIcon);
        Button btnRefresh = view.findViewById(R.id.btn_refresh);
        tvPlaceholder.setText(placeHolderMsg);
        // Example: 0 or -5 falls back to 130 dp, while 80 stays 80 before it goes through dp2px.
        int margin = marginTopDp > 0 ? marginTopDp : DEFAULT_MARGIN_TOP;
        margin = DimensionUtil.dp2px(margin);
        // The cast requires iv_icon's parent in the layout to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivPlaceHolder.getLayoutParams();
        layoutParams.setMargins(0, margin, 0, 0);
        ivPlaceHolder.setLayoutParams(layoutParams);

        if (isShowBtn) {
            btnRefresh.setVisibility(View.VISIBLE);
            // -1 keeps the label the layout defines.
            if (-1 != buttonText) {
                btnRefresh.setText(buttonText);
            }
            // A null listener still shows the button, only with no click handler.
            btnRefresh.setOnClickListener(listener);
        } else {
            btnRefresh.setVisibility(View.GONE);
        }
        return view;
    }

    public static void showPlaceHolder(ViewGroup viewGroup, int placeHolderMsg) {
        showPlaceHolder(viewGroup, placeHolderMsg, R.drawable.service_standby, -1, false, null);
    }

    public static void showPlaceHolder(ViewGroup viewGroup, int placeHolderMsg, View.OnClickListener listener) {
        showPlaceHolder(viewGroup, placeHolderMsg, R.drawable.service_standby, -1, true, listener);
    }

    public static void showPlaceHolder(ViewGroup viewGroup, int placeHolderMsg, int buttonText, View.OnClickListener listener) {
        showPlaceHolder(viewGroup, placeHolderMsg, R.drawable.service_standby, buttonText, true, listener);

    }

    public static void showPlaceHolder4NoNet(ViewGroup viewGroup, View.OnClickListener listener) {
        showPlaceHolder(viewGroup, R.string.no_net_available, R.drawable.placeholder_empty_network, -1, true, listener);
    }

    public static View getPlaceHolder4NoNet(ViewGroup viewGroup, View.OnClickListener listener) {
        return getPlaceHolder(viewGroup, R.string.no_net_available, R.drawable.placeholder_empty_network, -1, DEFAULT_MARGIN_TOP, true, listener);

    }


    public static void showPlaceHolder4NoData(ViewGroup viewGroup) {
        showPlaceHolder(viewGroup, R.string.no_data_hint, R.drawable.image_empty_data_holder, -1, false, null);
    }

    public static void showPlaceHolder4Bill(ViewGroup viewGroup, View.OnClickListener listener, String message) {
        LayoutInflater inflater = LayoutInflater.from(SysApplication.getInstance());
        // A copy of the layout is added into viewGroup only when none is there yet; this method removes none.
        // Since a root is given, view is viewGroup itself.
        View view = viewGroup != null && viewGroup.findViewById(R.id.btn_scan_next) != null
                ? viewGroup : inflater.inflate(R.layout.layout_placeholder_bill, viewGroup);
        TextView messageTV = view.findViewById(R.id.tv_message);
        messageTV.setText(message);
        View button = view.findViewById(R.id.btn_scan_next);
        button.setOnClickListener(listener);
        // isShown also checks the ancestors, but only this view's own visibility is set here.
        if (!view.isShown()) {
            view.setVisibility(View.VISIBLE);
        }
    }
    /**
     * 代账服务已停用(体验账号到期): 提示并提供联系客服的按钮
     */
    public static void showPlaceImAgentStopped(ViewGroup viewGroup, View.OnClickListener listener) {
        showPlaceHolder(viewGroup, R.string.im_agent_stopped_hint, R.drawable.service_standby, R.string.im_agent_stopped_contact, true, listener);
    }
}
