/*
 * Builds a dropdown menu: a PopupWindow whose content is a vertical LinearLayout of text rows with
 * leading icons. Callers add rows with addItem, register a listener, and then call show with an
 * anchor view. Showing dims the host window to half opacity and any dismissal restores it, so the
 * context must be an Activity. Clicking a row dismisses the popup and hands the clicked view,
 * whose id is the one given to addItem, to the listener.
 */
package com.calbero.android.ftsp.common.business.global.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.utils.DimensionUtil;

/**
 * 弹出菜单对象
 *
 */
public class PopupMenu implements View.OnClickListener {
    /**
     * Holds the rows in the order addItem was called, with a divider drawn only between rows.
     */
    private LinearLayout mMenuLayout;
    private PopupWindow mMenu;
    private Context mContext;
    /**
     * onClick calls this without a null check, so it must be set before any row can be clicked.
     */
    private OnMenuItemClickedListener mOnMenuItemClickedListener;

    @SuppressLint("InflateParams")
    public PopupMenu(Context context) {
        mContext = context;
        mMenuLayout = new LinearLayout(mContext);
        // Applied only as top padding on the container; rows supply their own side margins.
        int padding = DimensionUtil.dp2px(mContext, 5f);
        Drawable divider = ContextCompat.getDrawable(mContext, R.drawable.layout_divider);
        mMenuLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        mMenuLayout.setOrientation(LinearLayout.VERTICAL);
        mMenuLayout.setBackgroundResource(R.drawable.spinner);
        mMenuLayout.setPadding(0, padding, 0, 0);
        mMenuLayout.setDividerDrawable(divider);
        mMenuLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        int width = DimensionUtil.dp2px(context, 115f);
        // The width is fixed at 115dp and the height wraps the rows added so far.
        mMenu = new PopupWindow(mMenuLayout, width, LinearLayout.LayoutParams.WRAP_CONTENT);
        mMenu.setFocusable(true);
        mMenu.setTouchable(true);
        // Together with focusable, this lets a touch outside the popup dismiss it, which also runs
        // the alpha-restoring dismiss listener.
        mMenu.setOutsideTouchable(true);
        // Gives the window a background drawable, which PopupWindow needs on older platform
        // versions before outside touches and the back key can dismiss it.
        mMenu.setBackgroundDrawable(new BitmapDrawable(null, ""));
        // Every dismissal, whether by outside tap, back key or row click, passes through here, so
        // the dimming from show is always undone.
        mMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
    }

    /**
     * 添加菜单项，图片和标题取自资源
     *
     * @param id    菜单项Id
     * @param resId 菜单项图片
     * @param title 菜单项标题
     */
    public void addItem(int id, int resId, int title) {
        // Resolves the icon and title resources, then builds the row through the Drawable/String
        // overload.
        addItem(id, ContextCompat.getDrawable(mContext, resId), mContext.getString(title));
    }

    /**
     * 添加菜单项
     *
     * @param id       菜单项Id
     * @param drawable 菜单项图片
     * @param title    菜单项标题
     */
    public void addItem(int id, Drawable drawable, String title) {
        // Each row is 44dp tall with 16dp side margins and a 24dp icon on the left, separated from
        // the text by 16dp.
        TextView itemView = new TextView(mContext);
        int height = DimensionUtil.dp2px(mContext, 44f);
        LinearLayout.LayoutParams paramsTextView = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, height);
        paramsTextView.leftMargin = DimensionUtil.dp2px(mContext, 16f);
        paramsTextView.rightMargin = DimensionUtil.dp2px(mContext, 16f);
        // The caller's id is the only way the listener can tell which row was clicked.
        itemView.setId(id);
        itemView.setLayoutParams(paramsTextView);
        itemView.setGravity(Gravity.CENTER_VERTICAL);
        itemView.setText(title);
        itemView.setTextSize(17f);
        itemView.setTextColor(Color.parseColor("#666666"));
        int drawablePx = DimensionUtil.dp2px(mContext, 24f);
        int padding = DimensionUtil.dp2px(mContext, 16f);
        // setCompoundDrawables draws the icon using its existing bounds, so they are set here to
        // 24dp square first.
        drawable.setBounds(0, 0, drawablePx, drawablePx);
        itemView.setCompoundDrawables(drawable, null, null, null);
        itemView.setCompoundDrawablePadding(padding);
        // All rows share this PopupMenu as their click listener.
        itemView.setOnClickListener(this);

        mMenuLayout.addView(itemView);
    }

    /**
     * 显示弹出菜单
     *
     * @param anchor
     */
    public void show(View anchor) {
        // Dims before showing; the dismiss listener sets alpha back to 1.
        setBackgroundAlpha(0.5f);
        mMenu.showAsDropDown(anchor);
    }

    /**
     * 显示弹出菜单
     *
     * @param anchor
     */
    public void show(View anchor, int xOff, int yOff) {
        setBackgroundAlpha(0.5f);
        mMenu.showAsDropDown(anchor, xOff, yOff);
    }

    /**
     * Casting the context requires an Activity; any other context throws ClassCastException at
     * show or dismiss.
     */
    private void setBackgroundAlpha(float alpha) {
        Window window = ((Activity) mContext).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = alpha;
        window.setAttributes(lp);
    }

    public void setOnMenuItemClickedListener(OnMenuItemClickedListener onMenuItemClickedListener) {
        this.mOnMenuItemClickedListener = onMenuItemClickedListener;
    }

    @Override
    public void onClick(View view) {
        // Dismissing first restores the window alpha before the listener runs, so a listener that
        // opens new UI sees the undimmed window.
        if (null != mMenu && mMenu.isShowing()) {
            mMenu.dismiss();
        }
        mOnMenuItemClickedListener.onMenuItemClicked(view);
    }

    public interface OnMenuItemClickedListener {
        void onMenuItemClicked(View view);
    }


}
