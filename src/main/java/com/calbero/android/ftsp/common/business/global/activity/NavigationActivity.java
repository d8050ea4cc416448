/*
 * Base activity for tabbed screens. onCreateOk asks the subclass for its bar items, binds them to
 * the bottom bar and listens for checks. Each check calls onNavigation and records the index,
 * which is saved and restored across recreation. When SysApplication.sUsername is null, it sends
 * the user to the login activity instead.
 */
package com.calbero.android.ftsp.common.business.global.activity;

import android.os.Bundle;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.application.ActivityCollector;
import com.calbero.android.ftsp.common.application.SysApplication;
import com.calbero.android.ftsp.common.business.global.widget.BottomNavigationBar;
import com.calbero.android.ftsp.common.util.AppUtil;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.FtspToast;

import java.util.List;

/**
 * Hosts a BottomNavigationBar over R.id.container. Subclasses supply the items and respond to tab
 * changes in onNavigation.
 */
public abstract class NavigationActivity extends BaseActivity implements BottomNavigationBar.OnBarItemCheckedListener {

    /**
     * Bundle key for the checked tab index.
     */
    private static final String EXTRA_NAVIGATION_INDEX = "navigationIndex";

    /**
     * Kept so that onBarItemChecked can map a position back to its item.
     */
    private List<BottomNavigationBar.Item> mItems;
    protected int mNavigationIndex;
    protected BottomNavigationBar mNavigationBar;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_navigation;
    }

    @Override
    protected void onCreateOk(Bundle savedInstanceState) {
        mItems = createBottomBarItems();
        mNavigationBar = findViewById(R.id.bottom_nav_bar);
        mNavigationBar.setupBottomBar(mItems);
        mNavigationBar.setOnBarItemCheckedListener(this);

        // 当登录信息为空时（系统因为内存不足，登录数据已经销毁），提示用户并跳转至登录界面
        if (SysApplication.sUsername == null) {
            FtspToast.showShort(SysApplication.getInstance(), "系统内存不足，建议清理内存后再使用");
            // The login activity is looked up by name through AppUtil, and this activity finishes
            // as well.
            ActivityUtil.startComponentNameBundleAndFinish(this, AppUtil.getAppLoginActivity(this), new Bundle());
            // 关闭已记录的除登录页面外的其他活动页面
            ActivityCollector.finishAllExpectLogin();
        }
    }

    @Override
    protected void handleSavedInstanceState(Bundle savedInstanceState) {
        super.handleSavedInstanceState(savedInstanceState);
        // Defaults to the first tab when no index was saved.
        mNavigationIndex = savedInstanceState.getInt(EXTRA_NAVIGATION_INDEX, 0);
    }

    @Override
    protected void saveOutState(Bundle outState) {
        super.saveOutState(outState);
        outState.putInt(EXTRA_NAVIGATION_INDEX, mNavigationIndex);
    }

    /**
     * create bottom bar items
     *
     * @return list of items
     * @see BottomNavigationBar.Item
     */
    protected abstract List<BottomNavigationBar.Item> createBottomBarItems();

    protected abstract void onNavigation(BottomNavigationBar.Item item, int position);

    /**
     * 切换到指定位置的标签。Unlike checkItem, which ignores the item already checked (the first one
     * after setup), this always shows the tab.
     */
    protected void switchTo(int position) {
        // Calls the listener method directly, not through the bar, so onNavigation fires even for
        // the position already checked. The bar's checked state is not changed here.
        onBarItemChecked(mNavigationBar, position);
    }

    protected void setBottomBarItemBadge(int position, int num) {
        // The position and count are passed straight to the bar.
        mNavigationBar.setItemBadge(position, num);
    }

    @Override
    public void onBarItemChecked(BottomNavigationBar navBar, int position) {
        // onNavigation runs before mNavigationIndex is updated, so getNavigationIndex still
        // returns the old tab while it runs. For example, switching from 0 to 2 calls
        // onNavigation(item2, 2) while the index is still 0.
        onNavigation(mItems.get(position), position);
        mNavigationIndex = position;
    }

    /**
     * 得到当前的底部菜单标签索引位
     */
    public int getNavigationIndex() {
        return mNavigationIndex;
    }
}
