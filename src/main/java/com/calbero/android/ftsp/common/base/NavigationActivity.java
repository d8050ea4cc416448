/*
 * Base activity for screens with a bottom navigation bar; the subclass supplies the bar items, and
 * the content fragments go into one container. onCreate builds the bar and registers this activity
 * as the item listener. When no username is held in the application object, it also shows a toast,
 * opens the proxy or enterprise login screen and finishes the other recorded activities. Each
 * checked bar item is forwarded to onNavigation and remembered as the current index.
 */
package com.calbero.android.ftsp.common.base;

import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.view.BottomNavigationBar;
import com.calbero.android.ftsp.utils.ActivityCollector.ActivityCollector;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.AppUtil;
import com.calbero.android.ftsp.utils.application.SysApplication;
import com.calbero.android.ftsp.utils.base.FtspToast;

import java.util.List;

public abstract class NavigationActivity extends BaseActivity implements BottomNavigationBar.OnBarItemCheckedListener {

    private List<BottomNavigationBar.Item> mItems;
    private int mNavigationIndex;
    protected BottomNavigationBar navigationBar;

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);

        // init navigation bar
        mItems = createBottomBarItems();
        navigationBar = (BottomNavigationBar) findViewById(R.id.bottom_nav_bar);
        navigationBar.setupBottomBar(mItems);
        navigationBar.setOnBarItemCheckedListener(this);

        /*
         * 当登录信息为空时，提示用户并跳转至登录界面
         * 条件：登录数据为空（系统因为内存不足，登录数据已经销毁）
         */
        if (SysApplication.username == null) {
            // The bar is already set up at this point, and onCreate does not return after the
            // redirect, so the subclass's onCreate continues as well.
            FtspToast.showShort(SysApplication.getInstance(),"系统内存不足，建议清理内存后再使用");

            // 跳转至登陆页面
            String appId = this.getPackageName();
            // The login screen depends on whether the app runs in proxy mode or in enterprise
            // mode.
            if(AppUtil.isProxy()){
                ActivityUtil.startComponentNameBundle(this, appId,AppUtil.getAppLoginActivityForProxy(), new Bundle());
            }else{
                ActivityUtil.startComponentNameBundle(this, appId,AppUtil.getAppLoginActivityForEnterprise(), new Bundle());
            }

            // 关闭已记录的除登录页面外的其他活动页面
            ActivityCollector.finishAllExpectLogin();
        }
    }

    /**
     * create bottom bar items
     * @see BottomNavigationBar.Item
     * @return list of items
     */
    protected abstract List<BottomNavigationBar.Item> createBottomBarItems();

    protected abstract void onNavigation(int position);

    protected void addFragment(Fragment fragment) {
        // Each helper commits its own transaction, which runs asynchronously, so the views of an
        // added fragment are not ready right after the call.
        getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
    }

    protected void replaceFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    protected void hideFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().hide(fragment).commit();
    }

    protected void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().show(fragment).commit();
    }

    protected void setBottomBarItemBadge(int position, int num) {
        navigationBar.setItemBadge(position, num);
    }

    @Override
    public void onBarItemChecked(BottomNavigationBar navBar, int position) {
        // onNavigation runs before the index is stored, so getNavigationIndex called inside it
        // still returns the previous position.
        onNavigation(position);
        mNavigationIndex = position;
        mItems.get(position);
    }

    /**
     * 得到当前的底部菜单标签索引位
     * @return
     */
    public int getNavigationIndex() {
        return mNavigationIndex;
    }

}
