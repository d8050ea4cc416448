/*
 * Shows the about screen: the stored app version, a hint row that appears when a different version
 * is reported, and entries for the feature intro, sharing, contact and a service agreement.
 * initViews reads the stored version and the build type. onStart shows the version and asks
 * UpdateManager for the latest one. The reply comes back through the handler, which reveals the
 * hint row. onClick later reads that row's visibility to decide whether to start an update, and
 * showWXShareMenu reads versionKind to choose the share text. setListener and onStart use views
 * that initViews assigns, so initViews must run first.
 */
package com.calbero.android.ftsp.common.view.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.apkupdate.AutoUpdate;
import com.calbero.android.ftsp.common.apkupdate.UpdateManager;
import com.calbero.android.ftsp.common.base.BaseFragmentActivity;
import com.calbero.android.ftsp.common.base.utils.WXShareManager;
import com.calbero.android.ftsp.common.view.ActionSheet;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.AppUtil;
import com.calbero.android.ftsp.utils.base.FtspLog;
import com.calbero.android.ftsp.utils.base.FtspToast;

public class MeAboutActivity extends BaseFragmentActivity implements View.OnClickListener {

	private final static FtspLog log = FtspLog.getFtspLogInstance(MeAboutActivity.class);
	/**
	 * Version stored under curVersion in the version preferences. If nothing was stored it is
	 * empty, and the label then reads just v.
	 */
	private String cur_version;
	private TextView newVersionHint;
	private RelativeLayout gongneng_jieshao_layout;
	private RelativeLayout weixin_recommend_layout;
	private RelativeLayout contact_us_layout;
	private RelativeLayout update_layout;
	private LinearLayout update_new_layout;
	/**
	 * 版本类型
	 */
	private int versionKind;
	/**
	 * Container of the agreement link; it is shown only when the build is not the proxy one.
	 */
	private LinearLayout protocolLL;
	private TextView protocolTv;

	/**
	 * 代理版
	 */
	private static final int PROXY_VERSION = 0;
	/**
	 * 企业版
	 */
	private static final int ENTERPRISE_VERSION = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On restore with needLogin set, the layout is set again here; otherwise nothing beyond
		// the superclass happens.
		if (savedInstanceState != null) {
			if(savedInstanceState.getBoolean("needLogin")){
				log.info("+++++++++++++++++++++++++++RE LOGIN+++++++++++++++++++++++++++");
				setContentView(R.layout.activity_about);
			}
		}


	}

	@Override
	public void loadViewLayout() {
		setHeadRightVisibility(View.GONE);
		// 设置Logo图片可见性
		setHeadTitleImageVisibility(View.GONE);
		setTitle("关于慧算账");
		setbottomTabVisibility(View.GONE);

		getWindow().setBackgroundDrawableResource(R.color.default_bg_color);
		setContentView(R.layout.activity_about);

	}


	@Override
	public void initViews() {

		// onStart later shows this value.
		SharedPreferences sharedPreferences = getSharedPreferences("version", Context.MODE_PRIVATE);
		cur_version = sharedPreferences.getString("curVersion", "");

		gongneng_jieshao_layout = (RelativeLayout) findViewById(R.id.gongneng_jieshao_layout);
		weixin_recommend_layout = (RelativeLayout) findViewById(R.id.weixin_recommend_layout);
		contact_us_layout = (RelativeLayout) findViewById(R.id.contact_us_layout);
		update_layout = (RelativeLayout) findViewById(R.id.update_layout);

		update_new_layout = (LinearLayout) findViewById(R.id.update_new_layout);

		// Looked up inside update_new_layout, so the hint belongs to that row and shows or hides
		// with it.
		newVersionHint = (TextView) update_new_layout.findViewById(R.id.update_version_hint);

		protocolLL = (LinearLayout)findViewById(R.id.protocol_ll);
		protocolTv = (TextView)findViewById(R.id.protocol_tv);

		//判断版本
		if(AppUtil.isProxy()) {
			versionKind = PROXY_VERSION;
			protocolLL.setVisibility(View.GONE);
		}else {
			versionKind = ENTERPRISE_VERSION;
			protocolLL.setVisibility(View.VISIBLE);
		}
	}

	// 回调
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			// Only what 4 with arg1 1 is acted on; any other message is ignored.
			case 4:
				if (msg.arg1 == 1) {

					// 比较版本
					if (!AppUtil.getAppVersion().equals(((String)msg.obj).substring(1))) {
						update_new_layout.setVisibility(View.VISIBLE);
						newVersionHint.setText((String) msg.obj);
					}

				}
				break;
			default:
				break;
			}

		}
	};


	@Override
	protected void onStart() {
		super.onStart();

		// Runs on every start, so coming back to this screen refreshes the label and sends a new
		// version request.
		TextView versionText = (TextView) findViewById(R.id.version_info_text);
		versionText.setText("v" + cur_version);
		UpdateManager.getNewVersionCode(handler);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AutoUpdate.destroy();
	}

	@Override
	public void setListener() {
		headLeftBtn.setOnClickListener(this);
		update_layout.setOnClickListener(this);
		gongneng_jieshao_layout.setOnClickListener(this);
		weixin_recommend_layout.setOnClickListener(this);
		contact_us_layout.setOnClickListener(this);
		protocolTv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		Bundle bundle = new Bundle();

		if (v == headLeftBtn) {
			onBackPressed();
		} else if (v == update_layout) {
			// The hint row's visibility serves as the update flag: GONE means no differing version
			// was reported, so only a toast is shown.
			if (View.GONE == update_new_layout.getVisibility()) {
				FtspToast.showShort(MeAboutActivity.this, "已是最新版本");

			} else {
				// 更新版本
				AutoUpdate.checkNextTime = false;
				AutoUpdate.mUpdateManager = null;
				AutoUpdate.checkUpdate(MeAboutActivity.this);
			}
		} else if (v == gongneng_jieshao_layout) {
			// Tells the intro screen where it was opened from. This screen then finishes, so going
			// back from the intro does not return here.
			bundle.putString("activity_name", "MeFragment");
			ActivityUtil.startIntentBundle(MeAboutActivity.this, MeFunctionIntroActivity.class, bundle);
			finish();
		} else if (v == weixin_recommend_layout) {
			showWXShareMenu();
		} else if (v == contact_us_layout) {
			ActivityUtil.startIntentBundle(MeAboutActivity.this, MeContactUsActivity.class);
		} else if (v == protocolTv){
			// Uses its own bundle; the one made at the top of onClick is used only by the intro
			// branch.
			Bundle bun = new Bundle();
			bun.putString("title",  "慧算账服务使用协议");
			bun.putString("url", getText(R.string.protocol_url).toString());
			ActivityUtil.startIntentBundle(this, CommonWebViewActivity.class, bun);
		}
	}

	/**
	 * 微信 分享事件
	 */
	public void showWXShareMenu() {
		View menuView = getLayoutInflater().inflate(R.layout.bottom_menu_share, null);
		menuView.setFocusable(true);
		menuView.setFocusableInTouchMode(true);
		final ActionSheet actionSheet = new ActionSheet(this);

		TextView btnShareToFriends = (TextView) menuView.findViewById(R.id.btn_share_to_friends);
		TextView btnShareToTimeline = (TextView) menuView.findViewById(R.id.btn_share_to_timeline);


		final WXShareManager wxShareManager = new WXShareManager(MeAboutActivity.this);

		// 按版本类型加载不同的分享文案
		String cur_version = AppUtil.getFtspVersionName(this);
		wxShareManager.registerToWX(cur_version);
		String title = "";
		String description = "";
		if(versionKind==PROXY_VERSION) {
			title = getResources().getString(R.string.proxy_wx_share_title);
			description = getResources().getString(R.string.proxy_wx_share_description);
		}else {
			title = getResources().getString(R.string.enterprise_wx_share_title);
			description = getResources().getString(R.string.enterprise_wx_share_description);
		}
		// Copied into final locals so the anonymous listeners below can read them.
		final String shareTitle = title;
		final String shareDescription = description;

		// 设置微信好友监听
		btnShareToFriends.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The last argument, 0 here and 1 below, picks between the two share targets named
				// in the comments above each listener.
				wxShareManager.shareToWx(shareTitle, shareDescription,0);
			}
		});

		// 设置微信朋友圈分享监听
		btnShareToTimeline.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				wxShareManager.shareToWx(shareTitle, shareDescription,1);
			}
		});

		Button btnCancelItem = (Button) menuView.findViewById(R.id.btn_share_cancel);
		btnCancelItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				actionSheet.dismissMenu();
			}
		});

		// The menu view is added to the sheet only after all its listeners are set; a tap outside
		// the menu closes it.
		actionSheet.addView(menuView);
		actionSheet.setCancelableOnTouchMenuOutside(true);
		actionSheet.showMenu();
	}
}
