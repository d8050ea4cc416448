/*
 * Lists the subject entries cached in SysApplication.objectBeanMap and opens JjdMainActivity for
 * the tapped one, passing its id, name, current year and month. ImNotificationActivity opens this
 * picker when zero or several subjects are cached, and each launch first replaces the shared
 * FormCommonCache.CURR_JJD.
 */
package com.calbero.android.ftsp.common.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.base.BaseFragmentActivity;
import com.calbero.android.ftsp.common.bean.danju.FtspDjJjqdVO;
import com.calbero.android.ftsp.common.cache.danju.FormCommonCache;
import com.calbero.android.ftsp.common.view.adapter.EnterpriseListAdapter;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.application.SysApplication;
import com.calbero.android.ftsp.common.ftspapi.bean.SapApiBean4List;
import com.calbero.android.ftsp.common.ftspapi.bean.ztxx.FtspZtZtxx;

import java.util.List;

public class JjdEnterpriseChooseActivity extends BaseFragmentActivity implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set again only when the restored state carries needLogin as true;
		// otherwise this method adds nothing.
		if( null != savedInstanceState && savedInstanceState.getBoolean("needLogin")){  // 需要登录时重新设置布局
			setContentView(R.layout.activity_choose_enterprise);
		}
	}

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.activity_choose_enterprise);
		setHeadLeftVisibility(View.VISIBLE);
		setHeadTitleImageVisibility(View.GONE);
		setHeadRightVisibility(View.GONE);
		setbottomTabVisibility(View.GONE);
		setTitle("单据交接清单");
	}

	@Override
	public void initViews() {

		@SuppressWarnings("unchecked")
		final SapApiBean4List<FtspZtZtxx> ftspZtztxxs = (SapApiBean4List<FtspZtZtxx>) SysApplication.objectBeanMap.get(FtspZtZtxx.class.getName() + "List");

		final EnterpriseListAdapter adapter = new EnterpriseListAdapter(this, ftspZtztxxs.getData());
		ListView enterpriseList = (ListView) findViewById(R.id.lv_enterprise_list);
		enterpriseList.setAdapter(adapter);
		enterpriseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The bundle keys match those ImNotificationActivity builds for the single-subject
				// case, plus activity_name.
				FtspZtZtxx data = adapter.getItem(position);

				Bundle bundle = new Bundle();
				bundle.putString("activity_name", "FuWuFragment");
				bundle.putBoolean("isProxy",false);
				bundle.putString("ztZtxxId",data.getId());	//主体ID
				bundle.putString("enterpriseName",data.getKhMc());
				bundle.putString("curYear",data.getCurrYear());
				bundle.putString("curMonth",data.getCurrMonth());
				// A new FtspDjJjqdVO replaces the shared static before launching, so the next
				// screen reads a fresh object rather than one left from an earlier selection.
				FormCommonCache.CURR_JJD = new FtspDjJjqdVO();
				ActivityUtil.startIntentBundle(JjdEnterpriseChooseActivity.this, JjdMainActivity.class,bundle);
			}
		});
	}

	@Override
	public void setListener() {
		headLeftBtn.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		if (headLeftBtn == v) {
			onBackPressed();
		}
	}
}
