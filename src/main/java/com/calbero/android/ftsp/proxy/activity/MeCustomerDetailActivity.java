/*
 * Shows one customer's details as two tabs, enterprise information and tax information, each a
 * fragment placed in fl_main. initViews reads the customerid extra, recovers any fragments the
 * fragment manager already holds by their class-name tags and opens tab 0. After that, the tab
 * buttons call setTabSelection and the back button finishes the activity. The selected tab's
 * button is disabled and the other is enabled, and this is how tab state shows. Fragments are
 * created once with customerid as their arguments; later changes only hide and show them.
 */
package com.calbero.android.ftsp.proxy.activity;

import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;

import com.calbero.android.ftsp.common.base.BaseFragmentActivity;
import com.calbero.android.ftsp.proxy.R;
import com.calbero.android.ftsp.proxy.fragment.EnterpriseInfoFragment;
import com.calbero.android.ftsp.proxy.fragment.ShuiWuInfoFragment;
import com.calbero.android.ftsp.utils.base.FtspLog;

public class MeCustomerDetailActivity extends BaseFragmentActivity implements View.OnClickListener {
    private static final FtspLog log = FtspLog.getFtspLogInstance(MeCustomerDetailActivity.class);
	private String customerid;
	private EnterpriseInfoFragment enterpriseInfoFragment;//企业信息
	private ShuiWuInfoFragment shuiWuInfoFragment;//税务信息
	private FragmentTransaction transaction;
	private FragmentManager fragmentManager;
    private Bundle bundle;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// When the saved state carries needLogin as true, the customer info layout replaces the
		// content after super.onCreate.
		super.onCreate(savedInstanceState);
		//需要重新登录时加载客户信息布局
		if (savedInstanceState != null && savedInstanceState.getBoolean("needLogin")){
			log.info("+++++++++++++++++++++++++++RE LOGIN+++++++++++++++++++++++++++");
			setContentView(R.layout.fragment_me_customerinfo);
		}
	}

	@Override
	public void loadViewLayout() {
		setHeadRightVisibility(View.GONE);
		setHeadTitleImageVisibility(View.GONE);
		setbottomTabVisibility(View.GONE);
		setTitleVisibility(View.GONE);
		setqiyeshuishouVisibility(View.VISIBLE);
		setContentView(R.layout.activity_main_customerinfo);
	}

	@Override
	public void initViews() {
	    customerid= getIntent().getStringExtra("customerid");
	    fragmentManager = getSupportFragmentManager();
	    // These tags match the ones used in setTabSelection, so after recreation the restored
	    // fragments are reused rather than added a second time.
	    enterpriseInfoFragment = (EnterpriseInfoFragment) fragmentManager.findFragmentByTag(EnterpriseInfoFragment.class.getName());
	    shuiWuInfoFragment = (ShuiWuInfoFragment) fragmentManager.findFragmentByTag(ShuiWuInfoFragment.class.getName());
	    // Initial button states; setTabSelection(0) sets the same states again.
	    qiyexinxiButton.setEnabled(false);
	    shuiwuxinxiButton.setEnabled(true);
	    setTabSelection(0);
	    
	}

	@Override
	public void setListener() {
		headLeftBtn.setOnClickListener(this);
		qiyexinxiButton.setOnClickListener(this);
		shuiwuxinxiButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(v==headLeftBtn){
			this.finish();
		}else if (v == qiyexinxiButton) {
		    setTabSelection(0);
        } else if (v == shuiwuxinxiButton){
            setTabSelection(1);
        }
	}
	/**
	 * 根据传入的index参数来设置选中的tab页。
	 * 
	 * @param index
	 *            每个tab页对应的下标。0表示企业信息，1表示税务信息。
	 */
	private void setTabSelection(int index) {
	    // 每次选中之前先清楚掉上次的选中状态
	    clearSelection();
	    // Each call uses a new transaction; hiding every existing fragment first leaves only the
	    // chosen one visible after commit.
	    transaction = fragmentManager.beginTransaction();
	    // 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
	    hideFragments(transaction);
	    // Arguments are attached only when a fragment is first created; an existing fragment keeps
	    // the customerid it was built with.
	    Bundle bundle = new Bundle();
		bundle.putString("customerid", customerid);

	    // An index other than 0 or 1 leaves both fragments hidden and both buttons enabled.
	    switch (index) {
	    case 0:
	        // 当点击了企业信息tab时，禁用该按钮
	        qiyexinxiButton.setEnabled(false);
	        if (enterpriseInfoFragment == null) {
	            // 如果EnterpriseInfoFragment为空，则创建一个并添加到界面上
	            enterpriseInfoFragment = new EnterpriseInfoFragment();
	            enterpriseInfoFragment.setArguments(bundle);
	            transaction.add(R.id.fl_main, enterpriseInfoFragment, EnterpriseInfoFragment.class.getName());
	        } else {
	            // 如果EnterpriseInfoFragment不为空，则直接将它显示出来
	            transaction.show(enterpriseInfoFragment);
	        }
	        break;
	    case 1:
	        // 当点击了税务信息tab时，禁用该按钮
	        shuiwuxinxiButton.setEnabled(false);
	        if (shuiWuInfoFragment == null) {
	            // 如果ShuiWuInfoFragment为空，则创建一个并添加到界面上
	            shuiWuInfoFragment = new ShuiWuInfoFragment();
	            shuiWuInfoFragment.setArguments(bundle);
	            transaction.add(R.id.fl_main, shuiWuInfoFragment, ShuiWuInfoFragment.class.getName());
	        } else {
	            transaction.show(shuiWuInfoFragment);
	        }
	        break;
	    }
	    transaction.commit();
	}
	/**
	 * 清除掉所有的选中状态。
	 */
	private void clearSelection() {
	    qiyexinxiButton.setEnabled(true);
	    shuiwuxinxiButton.setEnabled(true);
	}

	/**
	 * 将所有的Fragment都置为隐藏状态。
	 *
	 * @param transaction
	 *            用于对Fragment执行操作的事务
	 */
	private void hideFragments(FragmentTransaction transaction) {
	    // A fragment that has not been created yet is still null and is skipped.
	    if (enterpriseInfoFragment != null) {
	        transaction.hide(enterpriseInfoFragment);
	    }
	    if (shuiWuInfoFragment != null) {
	        transaction.hide(shuiWuInfoFragment);
	    }
	}

}
