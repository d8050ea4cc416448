/*
 * Builds a dropdown menu in a PopupWindow whose content is a vertical LinearLayout of
 * icon-and-text rows. addItem appends rows whose ids identify them. show dims the host window to
 * half alpha and anchors the popup below a view. Clicking a row dismisses the popup and passes the
 * row to the registered listener, and the dismiss listener restores full window alpha. The context
 * must be an Activity, because the dimming casts it to one.
 */
package com.calbero.android.ftsp.common.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.utils.DimensionUtil;

/**
 * 弹出样式菜单内容
 */

public class PopupMenu implements View.OnClickListener {

    private Context mContext;
    private PopupWindow mMenu;
    private LinearLayout mMenuLayout;
    private OnMenuItemClickedListener mOnMenuItemClickedListener;


    @SuppressLint("InflateParams")
    public PopupMenu(Context context) {
        mContext = context;

        // Dividers are drawn only between rows, and the 5dp top padding adds space above the first
        // row.
        mMenuLayout = new LinearLayout(mContext);
        int paddingTop = DimensionUtil.dp2px(mContext, 5f);
        int layoutWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        int layoutHeight = ViewGroup.LayoutParams.MATCH_PARENT;
        Drawable divider = ContextCompat.getDrawable(mContext, R.drawable.layout_divider);
        mMenuLayout.setLayoutParams(new LinearLayout.LayoutParams(layoutWidth, layoutHeight));
        mMenuLayout.setOrientation(LinearLayout.VERTICAL);
        mMenuLayout.setBackgroundResource(R.drawable.spinner);
        mMenuLayout.setPadding(0, paddingTop, 0, 0);
        mMenuLayout.setDividerDrawable(divider);
        mMenuLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

        int width = DimensionUtil.dp2px(context, 115f);
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Fixed at 115dp wide; the height follows the rows.
        mMenu = new PopupWindow(mMenuLayout, width, height);
        // With focusable and outside-touchable set, a touch outside dismisses the popup, which
        // runs the alpha restore below.
        mMenu.setFocusable(true);
        mMenu.setTouchable(true);
        mMenu.setOutsideTouchable(true);
        mMenu.setBackgroundDrawable(new BitmapDrawable(null, ""));
        mMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
            }
        });
    }

    /**
     * Resolves the drawable and string resources, then builds the row through the other overload.
     */
    public void addItem(int itemId, int itemIcon, int itemText) {
        Drawable icon = ContextCompat.getDrawable(mContext, itemIcon);
        String text = mContext.getString(itemText);

        addItem(itemId, icon, text);
    }

    public void addItem(int itemId, Drawable itemIcon, String itemText) {
        TextView item = new TextView(mContext);
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = DimensionUtil.dp2px(mContext, 44f);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        params.leftMargin = DimensionUtil.dp2px(mContext, 16f);
        params.rightMargin = DimensionUtil.dp2px(mContext, 16f);
        // The view id is the itemId, which is how the listener tells rows apart.
        item.setId(itemId);
        item.setLayoutParams(params);
        item.setGravity(Gravity.CENTER_VERTICAL);
        item.setText(itemText);
        item.setTextSize(17.0f);
        item.setTextColor(Color.parseColor("#666666"));
        int drawableLength = DimensionUtil.dp2px(mContext, 24f);
        int drawablePadding = DimensionUtil.dp2px(mContext, 16f);
        // setCompoundDrawables draws the icon with its own bounds, so they are set to a 24dp
        // square first.
        itemIcon.setBounds(0, 0, drawableLength, drawableLength);
        item.setCompoundDrawables(itemIcon, null, null, null);
        item.setCompoundDrawablePadding(drawablePadding);
        item.setOnClickListener(this);
        mMenuLayout.addView(item);
    }

    /**
     * Each show lowers the window alpha to 0.5 before showing; dismissal sets it back to 1.
     */
    public void show(View view) {
        setBackgroundAlpha(0.5f);
        mMenu.showAsDropDown(view);
    }

    /**
     * x and y are pixel offsets from the anchor's bottom-left corner.
     */
    public void show(View rect, int x, int y) {
        setBackgroundAlpha(0.5f);
        mMenu.showAsDropDown(rect, x, y);
    }

    /**
     * Changes the alpha of the whole Activity window, not only the content behind the popup.
     */
    private void setBackgroundAlpha(float alpha) {
        Activity activity = (Activity) mContext;
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

    public void setOnMenuItemClickedListener(OnMenuItemClickedListener listener) {
        mOnMenuItemClickedListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dismissing first restores the window alpha before the listener runs; the listener must
        // be set beforehand, since it is called without a null check.
        if (mMenu != null && mMenu.isShowing()) {
            mMenu.dismiss();
        }
        mOnMenuItemClickedListener.onMenuItemClicked(v);
    }

    public interface OnMenuItemClickedListener {
        void onMenuItemClicked(View view);
    }
}
