/*
 * Shows three tabbed customer lists in one content container, with a search field above them. The
 * caller's "check_num" extra picks the tab that opens first. A tab's layout is disabled while it
 * is selected, which marks it as current and blocks a repeat tap. setTabSelection hides every
 * fragment already created, then adds the chosen one on first use or shows it again later, so each
 * fragment is built once and kept. Both the header's left button and the Back key open the app's
 * main activity instead of just closing this screen.
 */
package com.calbero.android.ftsp.danjulibrary.activity;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.calbero.android.ftsp.common.base.BaseFragmentActivity;
import com.calbero.android.ftsp.danjulibrary.R;
import com.calbero.android.ftsp.danjulibrary.fragment.ChengGongFragment;
import com.calbero.android.ftsp.danjulibrary.fragment.DaiChuLiFragment;
import com.calbero.android.ftsp.danjulibrary.fragment.WeiYuYueFragment;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.AppUtil;
import com.calbero.android.ftsp.utils.WidgetUtil;

public class MyCustomerActivity extends BaseFragmentActivity implements View.OnClickListener {

    // 待处理
    private DaiChuLiFragment daiChuLiFragment;
    /**
     * Fragment behind tab index 2. Like the other two, it stays null until its tab is first chosen
     * or it is found by tag in initViews.
     */
    private WeiYuYueFragment weiYuYueFragment;
    // 成功
    private ChengGongFragment chengGongFragment;

    private FragmentManager fragmentManager;

    private FragmentTransaction transaction;
    private int index;
    private ViewPager pager;
    /**
     * Initial tab chosen by the caller: "one" gives index 0, "two" index 1 and "three" index 2;
     * any other value selects no tab.
     */
    private String check_num;

    private EditText searchText;


    @Override
    public void loadViewLayout() {
        setbottomTabVisibility(View.GONE);
        setHeadRightVisibility(View.GONE);
        setTitleVisibility(View.GONE);
        setHeadmycustomersearchVisibility(View.VISIBLE);
        check_num=getIntent().getExtras().getString("check_num");

        Resources resources=getResources();
        Drawable drawable =resources.getDrawable(R.color.default_bg_color);
        getWindow().setBackgroundDrawable(drawable);
        // The layout must be set before initViews runs, because every findViewById there depends
        // on it.
        setContentView(R.layout.activity_mycustomer);
    }

    @Override
    public void initViews() {
        pager = (ViewPager) findViewById(R.id.pager);
        fragmentManager = getSupportFragmentManager();
        // Looking fragments up by tag picks up any the FragmentManager restored after recreation,
        // so setTabSelection shows them instead of adding duplicates.
        daiChuLiFragment = (DaiChuLiFragment) fragmentManager.findFragmentByTag("daiChuLi");
        chengGongFragment = (ChengGongFragment) fragmentManager.findFragmentByTag("chengGong");
        weiYuYueFragment = (WeiYuYueFragment) fragmentManager.findFragmentByTag("weiYuYue");
        // All three tabs start enabled, and the branch below disables the one matching check_num;
        // setTabSelection also does this itself.
        customer_weihuifu_layout.setEnabled(true);
        customer_yiyanqi_layout.setEnabled(true);
        customer_yiqueren_layout.setEnabled(true);
        searchText = (EditText) findViewById(R.id.customer_search_edtitext);
        searchText.setText("");
        // Example: check_num "two" disables the middle tab and selects index 1, the chengGong
        // fragment.
        if ("one".equals(check_num)) {
            customer_weihuifu_layout.setEnabled(false);
            setTabSelection(0);
        } else if ("two".equals(check_num)) {
            customer_yiyanqi_layout.setEnabled(false);
            setTabSelection(1);
        } else if ("three".equals(check_num)) {
            customer_yiqueren_layout.setEnabled(false);
            setTabSelection(2);
        }

    }

    @Override
    public void setListener() {
        headLeftBtn.setOnClickListener(this);
        customer_weihuifu_layout.setOnClickListener(this);
        customer_yiyanqi_layout.setOnClickListener(this);
        customer_yiqueren_layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The header's left button launches the app's main activity with activity_name naming this
        // screen; this activity is not finished here.
        if (v == headLeftBtn) {
            Bundle bundle = new Bundle();
            bundle.putString("activity_name", "MyCustomerActivity");
            ActivityUtil.startComponentNameBundle(MyCustomerActivity.this, getPackageName(), AppUtil.getAppMainActivity(), bundle);
        } else if (v == customer_weihuifu_layout) {
            setTabSelection(0);
        } else if (v == customer_yiyanqi_layout) {
            setTabSelection(1);
        } else if (v == customer_yiqueren_layout) {
            setTabSelection(2);
        }
    }

    /**
     * The hide-all step runs before the add or show, so after the commit only the chosen fragment
     * is visible. Example: tapping index 1 first creates chengGong and adds it under the tag
     * "chengGong". Tapping index 0 then hides it and adds daiChuLi. Tapping index 1 again hides
     * daiChuLi and shows the kept chengGong.
     */
    private void setTabSelection(int index) {
        // Closing the keyboard and clearing the search text means a switch never starts with the
        // previous tab's query.
        WidgetUtil.hideInputPad(MyCustomerActivity.this);
        searchText.setText("");
        this.index = index;
        // 清除掉所有的选中状态
        clearSelection();
        // 开启一个Fragment事务
        transaction = fragmentManager.beginTransaction();
        // 隐藏所有Fragment
        hideFragments(transaction);
        // An index outside 0 to 2 neither adds nor shows anything, so the commit only hides the
        // existing fragments and leaves every tab enabled.
        switch (index) {

            case 0:
                customer_weihuifu_layout.setEnabled(false);
                if (daiChuLiFragment == null) {
                    // 如果fragment为空，则创建一个并添加到界面上
                    daiChuLiFragment = new DaiChuLiFragment();
                    transaction.add(R.id.content, daiChuLiFragment, "daiChuLi");
                } else {
                    // 如果不为空，则直接显示出来
                    transaction.show(daiChuLiFragment);
                }
                break;
            case 1:
                customer_yiyanqi_layout.setEnabled(false);
                if (chengGongFragment == null) {
                    // 如果fragment为空，则创建一个并添加到界面上
                    chengGongFragment = new ChengGongFragment();
                    transaction.add(R.id.content, chengGongFragment, "chengGong");
                } else {
                    // 如果不为空，则直接显示出来
                    transaction.show(chengGongFragment);
                }
                break;
            case 2:
                customer_yiqueren_layout.setEnabled(false);
                if (weiYuYueFragment == null) {
                    // 如果fragment为空，则创建一个并添加到界面上
                    weiYuYueFragment = new WeiYuYueFragment();
                    transaction.add(R.id.content, weiYuYueFragment, "weiYuYue");
                } else {
                    // 如果不为空，则直接显示出来
                    transaction.show(weiYuYueFragment);
                }
                break;
        }
        transaction.commit();
    }

    /**
     * 清空所有的选中状态。
     */
    private void clearSelection() {

        // Enabled means not selected; setTabSelection disables exactly one of these right after.
        customer_weihuifu_layout.setEnabled(true);
        customer_yiyanqi_layout.setEnabled(true);
        customer_yiqueren_layout.setEnabled(true);
    }

    /**
     * 将所有的Fragment都置为隐藏状态。
     *
     * @param transaction 用于对Fragment执行操作的事务
     */
    private void hideFragments(FragmentTransaction transaction) {

        // The null checks skip tabs that have never been opened, because those fragments have not
        // been created or added yet.
        if (daiChuLiFragment != null) {
            transaction.hide(daiChuLiFragment);
        }
        if (chengGongFragment != null) {
            transaction.hide(chengGongFragment);
        }
        if (weiYuYueFragment != null) {
            transaction.hide(weiYuYueFragment);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true, so the default handling does not finish the
        // activity; instead it opens the main activity, as the header button does. Other keys go
        // to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Bundle bundle = new Bundle();
            bundle.putString("activity_name", "MyCustomerActivity");
            ActivityUtil.startComponentNameBundle(MyCustomerActivity.this, getPackageName(), AppUtil.getAppMainActivity(), bundle);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
