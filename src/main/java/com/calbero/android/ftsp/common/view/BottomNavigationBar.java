/*
 * Builds a horizontal row of equal-width BadgeView tabs, one per Item, and tracks which tab is
 * selected. setupBottomBar adds the children, tagging each with its index, and marks the first as
 * checked without notifying anyone. A tap reads the tag and goes to checkItem, which restyles
 * every tab, checks the tapped one and tells the listener, so the listener must be set before a
 * tab other than the current one can be chosen. Child index, tag and list index stay equal because
 * this class adds children only in list order.
 */
package com.calbero.android.ftsp.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calbero.android.ftsp.utils.DimensionUtil;

import java.util.List;

public class BottomNavigationBar extends LinearLayout implements View.OnClickListener {


    private List<Item> mItems;

    /**
     * Starts at 0 to match the first item checked by setupBottomBar, so tapping that item first
     * does nothing.
     */
    private int lastClickPos = 0;
    private int textColorNormal;
    private int textColorChecked;

    private int drawableSize;
    private int drawablePaddingTop;

    private OnBarItemCheckedListener mOnBarItemCheckedListener;

    public BottomNavigationBar(Context context) {
        super(context);
        init();
    }

    public BottomNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BottomNavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void onClick(View v) {
        // The tag is the Integer position set in addChildView.
        int pos = (Integer) v.getTag();
        checkItem(pos);
    }

    public void setupBottomBar(List<Item> items) {
        this.mItems = items;
        // An empty list adds no tabs and checks nothing.
        if (mItems.size() > 0) {
            for (int i = 0; i < mItems.size(); i++) {
                addChildView(i);
            }
            setItemChecked(0, true);
        }
    }

    private void init() {
        textColorNormal = Color.parseColor("#999999");
        textColorChecked = Color.parseColor("#2EB2F0");

        drawableSize = DimensionUtil.dp2px(getContext(), 22);
        drawablePaddingTop = DimensionUtil.dp2px(getContext(), 5);
    }

    private void addChildView(int position) {
        BadgeView badgeView = new BadgeView(getContext());
        badgeView.setTag(position);
        badgeView.setGravity(Gravity.CENTER);
        // Zero width with weight 1 gives every tab an equal share of the bar's width.
        LayoutParams params =
                new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        badgeView.setLayoutParams(params);
        badgeView.setText(mItems.get(position).getText());
        badgeView.setTextSize(10);
        badgeView.setTextColor(textColorNormal);
        int drawableRes = mItems.get(position).getNormalDrawable();
        Drawable drawable = ContextCompat.getDrawable(getContext(), drawableRes);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set first: a
        // drawableSize square moved down by drawablePaddingTop.
        drawable.setBounds(0, drawablePaddingTop, drawableSize, drawableSize + drawablePaddingTop);
        badgeView.setCompoundDrawables(null, drawable, null, null);

        // A negative count keeps the badge hidden until setItemBadge is called.
        badgeView.setCount(-1);
        badgeView.setOnClickListener(this);
        addView(badgeView);
    }

    private void resetAllItems() {
        // Unchecks every tab rather than only lastClickPos, and each call reloads the normal icon.
        for (int i = 0; i < getChildCount(); i++) {
            setItemChecked(i, false);
        }
    }

    private void setItemChecked(int position, boolean isChecked) {
        BadgeView badgeView = (BadgeView) getChildAt(position);
        int drawableRes;
        if (isChecked) {
            badgeView.setTextColor(textColorChecked);
            drawableRes = mItems.get(position).getCheckedDrawable();
        } else {
            badgeView.setTextColor(textColorNormal);
            drawableRes = mItems.get(position).getNormalDrawable();
        }
        Drawable drawable = ContextCompat.getDrawable(getContext(), drawableRes);
        drawable.setBounds(0, drawablePaddingTop, drawableSize, drawableSize + drawablePaddingTop);
        badgeView.setCompoundDrawables(null, drawable, null, null);
    }

    public void checkItem(int position) {
        // Re-selecting the current tab is ignored and fires no callback. The listener is called
        // without a null check, after the new state is stored.
        if (position != lastClickPos) {
            resetAllItems();
            setItemChecked(position, true);
            lastClickPos = position;
            mOnBarItemCheckedListener.onBarItemChecked(this, position);
        }
    }

    public void setItemBadge(int position, int count) {
        // position must be the index of an added tab; count follows BadgeView's rules, so -1
        // removes the badge and 0 shows a plain dot.
        BadgeView badgeView = (BadgeView) getChildAt(position);
        badgeView.setCount(count);
    }

    public OnBarItemCheckedListener getOnBarItemCheckedListener() {
        return mOnBarItemCheckedListener;
    }

    public void setOnBarItemCheckedListener(OnBarItemCheckedListener onBarItemCheckedListener) {
        this.mOnBarItemCheckedListener = onBarItemCheckedListener;
    }

    /**
     * Later setter calls are not pushed to the bar: text is read only when the tab is created, and
     * the drawables only when its checked state next changes.
     */
    public static class Item {
        private String text;
        private int normalDrawable;
        private int checkedDrawable;

        public Item(String text, int normalDrawable, int checkedDrawable) {
            this.text = text;
            this.normalDrawable = normalDrawable;
            this.checkedDrawable = checkedDrawable;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public int getNormalDrawable() {
            return normalDrawable;
        }

        public void setNormalDrawable(int normalDrawable) {
            this.normalDrawable = normalDrawable;
        }

        public int getCheckedDrawable() {
            return checkedDrawable;
        }

        public void setCheckedDrawable(int checkedDrawable) {
            this.checkedDrawable = checkedDrawable;
        }
    }

    public interface OnBarItemCheckedListener {
        void onBarItemChecked(BottomNavigationBar bar, int position);
    }
}
