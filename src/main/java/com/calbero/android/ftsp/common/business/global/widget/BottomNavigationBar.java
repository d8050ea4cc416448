/*
 * Builds a horizontal row of equal-width tabs from a list of Item records and keeps one of them
 * highlighted. setupBottomBar creates one BadgeView child per item, tags each child with its list
 * index, then highlights index 0. A click on a child reaches onClick, which reads the tag and
 * passes it to checkItem. checkItem repaints every child in the normal state, paints the chosen
 * one with the checked color and icon, records it in lastClickPos and notifies the listener. Child
 * index and mItems index must stay aligned, because setItemChecked uses one position for both
 * getChildAt and mItems.get.
 */
package com.calbero.android.ftsp.common.business.global.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.calbero.android.ftsp.utils.DimensionUtil;

import java.util.List;

public class BottomNavigationBar extends LinearLayout implements View.OnClickListener {

    /**
     * item点击监听
     */
    private OnBarItemCheckedListener mOnBarItemCheckedListener;

    /**
     * 普通的字体颜色
     */
    private int textColorNormal;

    /**
     * 点击后的字体颜色
     */
    private int textColorChecked;

    /**
     * 图标大小
     */
    private int drawableSize;

    /**
     * 文字顶部间距
     */
    private int drawablePaddingTop;

    /**
     * 工具条的数量及信息
     */
    private List<Item> mItems;

    /**
     * 最后一次点击位置，默认未0；每次点击后记录
     */
    private int lastClickPos = 0;

    /**
     * 工具条子项Item监听类，用于回调事件处理
     */
    public interface OnBarItemCheckedListener {

        /**
         * 选择bottomItem回调事件
         *
         * @param bottomNavigationBar
         * @param position            带点击的Item位置
         */
        void onBarItemChecked(BottomNavigationBar bottomNavigationBar, int position);
    }

    /**
     * Each constructor ends with init, so the colors and icon sizes exist before setupBottomBar
     * builds any children.
     */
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
        // The tag is the Integer index stored by addChildView, unboxed here to pick the tab.
        checkItem((int) v.getTag());
    }


    /**
     * 工具条子项数据，需要进行外部设置，用于记录相关信息；
     * 按照顺序显示内容元素
     */
    public static class Item {

        /**
         * normalDrawable and checkedDrawable are drawable resource ids, resolved through
         * ContextCompat.getDrawable whenever the tab is painted; id is stored, but the bar itself
         * never reads it.
         */
        private int id;
        private String text;
        private int normalDrawable;
        private int checkedDrawable;

        public Item(int id, String text, int normalDrawable, int checkedDrawable) {
            this.id = id;
            this.text = text;
            this.normalDrawable = normalDrawable;
            this.checkedDrawable = checkedDrawable;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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

    /**
     * 设置工具条子项数据
     *
     * @param items Item对象集合数据
     */
    public void setupBottomBar(List<Item> items) {
        // The list is kept as given, because setItemChecked later reads items from it by position.
        this.mItems = items;
        // A null or empty list adds no children and checks nothing, so the bar stays blank.
        if (mItems != null && mItems.size() > 0) {
            for (int i = 0, size = mItems.size(); i < size; i++) {
                Item item = mItems.get(i);
                addChildView(item, i);
            }
            // Highlights the first tab without touching lastClickPos, which already starts at 0. A
            // later click on tab 0 is therefore ignored by checkItem, while a click on tab 2
            // repaints the bar and notifies the listener.
            setItemChecked(0, true);
        }
    }

    /**
     * 构造方法公共设置部分，颜色、字体、布局等常量赋值
     */
    private void init() {
        // Colors are fixed here rather than read from XML attributes; icons are 22dp square and
        // pushed down by 5dp.
        textColorNormal = Color.parseColor("#999999");
        textColorChecked = Color.parseColor("#2EB2F0");
        drawableSize = DimensionUtil.dp2px(22);
        drawablePaddingTop = DimensionUtil.dp2px(5);
    }

    /**
     * 工具条子项内容视图生成
     *
     * @param item
     * @param position
     */
    private void addChildView(Item item, final int position) {
        //自定义 View ，利用tag值确定视图Item标示
        BadgeView badgeView = new BadgeView(getContext());
        badgeView.setTag(position);
        badgeView.setGravity(Gravity.CENTER);
        // Width 0 with weight 1 splits the bar's width equally; for example, four items each get a
        // quarter.
        LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        badgeView.setLayoutParams(layoutParams);
        badgeView.setText(item.getText());
        badgeView.setTextSize(10);
        badgeView.setTextColor(textColorNormal);

        int drawable = item.getNormalDrawable();
        Drawable nDrawable = ContextCompat.getDrawable(getContext(), drawable);
        // The bounds run from 5dp to 27dp vertically and 22dp across, which offsets the icon below
        // the top of its slot; setCompoundDrawables uses these bounds exactly as set.
        nDrawable.setBounds(0, drawablePaddingTop, drawableSize, drawableSize + drawablePaddingTop);

        badgeView.setCompoundDrawables(null, nDrawable, null, null);
        badgeView.setCount(-1);
        badgeView.setOnClickListener(this);

        addView(badgeView);
    }

    /**
     * 重置Item，设置子项为按键前状态
     */
    private void resetAllItems() {
        // Visits every child added by setupBottomBar and resets each one to the unchecked look.
        for (int i = 0; i < getChildCount(); i++) {//遍历设置全部为关闭
            setItemChecked(i, false);
        }
    }

    /**
     * 选择表项状态修改，修改图标和字体状态颜色
     *
     * @param position
     * @param isChecked
     */
    private void setItemChecked(int position, boolean isChecked) {
        // Before setupBottomBar has run there are no items, so this returns without touching any
        // child.
        if (mItems == null) {
            return;
        }
        // The position must be a valid index into both the children and mItems; the cast matches
        // the BadgeView children that addChildView creates.
        BadgeView badgeView = (BadgeView) getChildAt(position);
        Item item = mItems.get(position);
        int drawable;
        if (isChecked) {
            badgeView.setTextColor(textColorChecked);
            drawable = item.getCheckedDrawable();
        } else {
            badgeView.setTextColor(textColorNormal);
            drawable = item.getNormalDrawable();
        }

        // A fresh drawable is loaded on each state change and given the same bounds as in
        // addChildView, so the icon does not shift between states.
        Drawable cDrawable = ContextCompat.getDrawable(getContext(), drawable);
        cDrawable.setBounds(0, drawablePaddingTop, drawableSize, drawableSize + drawablePaddingTop);
        badgeView.setCompoundDrawables(null, cDrawable, null, null);
    }

    /**
     * 点击选择某个Item
     *
     * @param position
     */
    public void checkItem(int position) {
        // Clicking the tab that is already current does nothing, and the listener is not called.
        if (position != lastClickPos) {//表示当前非已处于被点击状态
            resetAllItems();
            setItemChecked(position, true);
            lastClickPos = position;
            // The callback runs after the repaint and after lastClickPos is updated, so the
            // listener sees the new tab already highlighted. A listener must be set before the
            // user can switch tabs, since it is invoked directly.
            mOnBarItemCheckedListener.onBarItemChecked(this, position);
        }
    }

    /**
     * 获取item点击监听器对象
     *
     * @return
     */
    public OnBarItemCheckedListener getOnBarItemCheckedListener() {
        return mOnBarItemCheckedListener;
    }

    /**
     * 设置点击监听类
     *
     * @param onBarItemCheckedListener
     */
    public void setOnBarItemCheckedListener(OnBarItemCheckedListener onBarItemCheckedListener) {
        this.mOnBarItemCheckedListener = onBarItemCheckedListener;
    }

    /**
     * 设置工具条子项图标数量
     *
     * @param position
     * @param count
     */
    public void setItemBadge(int position, int count) {

        // getChildAt returns null for an out-of-range position, so a bad index is simply ignored.
        BadgeView badgeView = (BadgeView) getChildAt(position);
        if (badgeView != null) { //非空判断
            badgeView.setCount(count);
        }
    }
}
