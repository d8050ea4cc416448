/*
 * Shows the IM notification list page by page and opens a screen chosen by a tapped notification's
 * scene type. Each resume or pull-to-refresh resets pageIndex to 1, clears the cached
 * notifications and asks the notification service to fetch a page. The handler then reads that
 * page from the local store into the adapter, marks entries with status 1 through the API and
 * advances pageIndex. Load-more repeats the fetch for the current pageIndex.
 */
package com.calbero.android.ftsp.common.view.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.base.BaseFragmentActivity;
import com.calbero.android.ftsp.common.bean.ImNotificationBean;
import com.calbero.android.ftsp.common.bean.im.FtspImConversationVO;
import com.calbero.android.ftsp.common.service.FtspImNotificationService;
import com.calbero.android.ftsp.common.view.adapter.ImNotificationAdapter;
import com.calbero.android.ftsp.thirdpartylibrary.xlistview.XListView;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.DialogUtil;
import com.calbero.android.ftsp.utils.NetworkUtil;
import com.calbero.android.ftsp.utils.XListViewUtil;
import com.calbero.android.ftsp.utils.application.SysApplication;
import com.calbero.android.ftsp.utils.base.FtspLog;
import com.calbero.android.ftsp.common.ftspapi.bean.SapApiBean4List;
import com.calbero.android.ftsp.common.ftspapi.bean.ztxx.FtspZtZtxx;

import java.util.ArrayList;
import java.util.List;

/**
 * im消息通知列表
 *
 */
public class ImNotificationActivity extends BaseFragmentActivity implements View.OnClickListener,XListView.IXListViewListener,ImNotificationAdapter.OnNotificationClickListener{

	private final static FtspLog log = FtspLog.getFtspLogInstance(ImNotificationActivity.class);

	private XListView imNotificationListView;
	/**
	 * Next page to fetch and read locally; reset to 1 on refresh and advanced only after a
	 * non-empty page.
	 */
	private int pageIndex = 1;
	private int pageSize = 10;
	private ImNotificationAdapter imNotificationAdapter;

	@Override
	public void loadViewLayout() {
		setHeadRightVisibility(View.GONE);
		setHeadTitleImageVisibility(View.GONE);
		setbottomTabVisibility(View.GONE);
		this.getWindow().setBackgroundDrawableResource(R.color.white);
		setContentView(R.layout.activity_base_xlist);
	}

	@Override
	public void initViews() {
		head_title.setText(R.string.notification);
		imNotificationListView=(XListView) findViewById(R.id.lv_base_xlist);
    	XListViewUtil.configView(imNotificationListView,true,true, this);
		// The list is loaded by onRefresh in onResume, which also runs right after this.
	}

	@Override
	public void setListener() {
		headLeftBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == headLeftBtn) {
			onBackPressed();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on the first show and on every return to this screen, so the list restarts from
		// page 1 each time, for example after coming back from a screen opened by
		// forwardWithSceneType.
		onRefresh();
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void onRefresh() {
		// Without a network nothing is cleared or fetched; only the refresh and load-more
		// indicators are stopped and the current rows stay.
		if (NetworkUtil.isNetworkAvailable(SysApplication.getInstance()
				.getApplicationContext())) {// 判断网络是否开启
			// Resetting before the fetch makes the later reload empty the adapter, because
			// loadMoreNotifications clears it when pageIndex is 1.
			pageIndex = 1;
			//清缓存
			FtspImNotificationService.getInstance(this).clearCacheNotification();
			//拉取消息
			fetchNotifications();
		}else {
			XListViewUtil.stopListAction(imNotificationListView);
		}
	}

	@Override
	public void onLoadMore() {
		//拉取消息
		fetchNotifications();
	}

	/**
	 * 网络消息拉取完成后，关闭加载状态并查询本地数据库刷新列表
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			//1.关闭加载图标
			XListViewUtil.stopListAction(imNotificationListView);
			DialogUtil.closeRoundProcessDialog();
			//2.更新页面消息
			loadMoreNotifications();
			super.handleMessage(msg);
		}
	};

	/**
	 * 从网络重拉取消息
	 */
	private void fetchNotifications() {
		DialogUtil.showRoundProcessDialog(this);
		// The handler is handed to the service; its handleMessage then stops the indicators and
		// reloads from the local store.
		FtspImNotificationService.getInstance(this).listmsgAPI(handler, null, pageIndex, pageSize);
	}

	/**
	 * 加载更多消息
	 */
	private void loadMoreNotifications() {
		FtspImNotificationService notificationService=FtspImNotificationService.getInstance(this);
		//1.1-更新未读消息状态
		notificationService.updateUnreadMsgStatus();
		//1.2-从本地数据库中加载消息数据
		List<ImNotificationBean> imNotificationBeans=notificationService.queryNotifications(pageIndex, pageSize);
		//2.更新消息列表
		if(imNotificationAdapter==null){
			imNotificationAdapter=new ImNotificationAdapter(this,imNotificationListView);
			imNotificationListView.setAdapter(imNotificationAdapter);
		}
		// On page 1 the adapter is emptied first, so a refresh replaces the old rows instead of
		// appending to them.
		if (pageIndex == 1) {
			List<FtspImConversationVO> list = new ArrayList<FtspImConversationVO>();
			imNotificationAdapter.resetDatas(list);
		}
		imNotificationAdapter.addItems(imNotificationBeans);
		imNotificationAdapter.notifyDataSetChanged();
		//3.更新数据库中消息为已读状态
		for (ImNotificationBean vo : imNotificationBeans) {
			// Each shown entry whose status is 1 gets one updatemsgztAPI call with its id.
			if (vo.getStatus() == 1) {
				FtspImNotificationService.getInstance(this).updatemsgztAPI(vo.getId());
			}
		}
		// Worked example: page 1 returns 10 rows, so pageIndex becomes 2; if page 2 then returns 0
		// rows, pageIndex stays 2 and the list is marked as having no more items. A short page of
		// 3 rows still advances the index.
		if (imNotificationBeans.size() != 0) {
			pageIndex++;
		} else {
			imNotificationListView.setNoMore();
		}
		DialogUtil.closeRoundProcessDialog();
	}

	@Override
	public void forwardWithSceneType(String sceneType) {
		// Built for every scene type, but only the "20" branch uses it.
		Bundle customerBundle = getBundleByCustomerNumber(sceneType);
		// Scene types not listed in this switch open nothing.
		switch (sceneType){
			case "18":{
				String faPiaoRenZhengActivityClassName="com.calbero.android.ftsp.fuwulibrary.activity.RenZhengshuieActivity";
				startComponentNameBundle(this, getPackageName(), faPiaoRenZhengActivityClassName, new Bundle());
			}break;
			case "6":{
				String jjdMainActivityClassName ="com.calbero.android.ftsp.fuwulibrary.activity.ShuiJinQueRenActivity";
				startComponentNameBundle(this, getPackageName(), jjdMainActivityClassName, new Bundle());
			}break;
			case "4":
			case "5":{
				String ftspSbHsqjMsgActivityClassName ="com.calbero.android.ftsp.fuwulibrary.activity.FtspSbHsqjMsgActivity";
				startComponentNameBundle(this, getPackageName(), ftspSbHsqjMsgActivityClassName, new Bundle());
			}break;
			case "12":
				String qiyeMainActivityClassName = "com.calbero.android.ftsp.enterprise.activity.HomeActivity";
				Bundle bundle = new Bundle();
				bundle.putString("tab","1");  //跳转到业务页
				startComponentNameBundle(this, getPackageName(), qiyeMainActivityClassName, bundle);
				break;
			case "20":
				// With exactly one cached subject the tap goes straight to JjdMainActivity with
				// that subject's bundle; with none or several, the user first picks one in
				// JjdEnterpriseChooseActivity.
				if( null== customerBundle) {
					ActivityUtil.startIntentBundle(this, JjdEnterpriseChooseActivity.class, new Bundle());
				}else {
					String jjdMainActivityClassName ="com.calbero.android.ftsp.common.view.activity.JjdMainActivity";
					startComponentNameBundle(this, getPackageName(), jjdMainActivityClassName, customerBundle);
				}
				break;
			case "14":
			case "11":
			case "17":{
				String quDanNoticeActivityClassName ="com.calbero.android.ftsp.fuwulibrary.activity.QuDanNoticeActivity";
				startComponentNameBundle(this, getPackageName(), quDanNoticeActivityClassName, new Bundle());
			}break;
		}
	}

	//判断是否是单企业企业客户
	private Bundle getBundleByCustomerNumber(String sceneType){
		Bundle customerBundle = null;
		// The subject list is cached under the class name plus "List"; the cast is unchecked.
		SapApiBean4List<FtspZtZtxx> ftspZtZtxxs = (SapApiBean4List<FtspZtZtxx>) SysApplication.objectBeanMap.get(FtspZtZtxx.class.getName() + "List");
		// Returns null when the list is missing, has null data, or holds zero or more than one
		// entry; for example, two subjects give null.
		if( null!=ftspZtZtxxs && null != ftspZtZtxxs.getData() && ftspZtZtxxs.getData().size()==1 ){
			FtspZtZtxx ftspZtZtxx = ftspZtZtxxs.getData().get(0);

			Bundle bundle = new Bundle();
			bundle.putBoolean("isProxy",false);
			bundle.putString("ztZtxxId",ftspZtZtxx.getId());	//主体ID
			bundle.putString("enterpriseName",ftspZtZtxx.getKhMc());
			bundle.putString("curYear",ftspZtZtxx.getCurrYear());
			bundle.putString("curMonth",ftspZtZtxx.getCurrMonth());
			customerBundle =  bundle;
		}
		return customerBundle;
	}


	/**
	 * 开启组建的Activity
	 * @param context 上下文
	 * @param packaName 跳转页面所在包
	 * @param activityName 跳转页面的绝对路径
	 * @param bundle 传递的bundle 对象
	 */
	private void startComponentNameBundle(Context context , String packaName, String activityName, Bundle bundle){
		// The component pairs the context's own package name with a fully qualified class name,
		// which need not share that Java package, as with the fuwulibrary activities above.
		ComponentName componentName = new ComponentName(context.getPackageName(), activityName);

		Intent intent = new Intent();
		intent.putExtras(bundle);
		intent.setComponent(componentName);
		// The cast requires an Activity; every call in this class passes this.
		Activity activity = (Activity)context;
		activity.startActivity(intent);
	}

}
