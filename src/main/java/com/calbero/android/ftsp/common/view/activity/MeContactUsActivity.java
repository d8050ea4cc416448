/*
 * Shows the contact screen with a phone entry and a QQ entry whose texts come from string
 * resources. Tapping the phone entry opens a popup whose call button opens the dialer with a
 * number filled in. Tapping the QQ entry opens a URL from resources with a view intent. The back
 * key and the header back button both just finish the screen.
 */
package com.calbero.android.ftsp.common.view.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.base.BaseFragmentActivity;
import com.calbero.android.ftsp.common.base.utils.PopupWindowUtil;
import com.calbero.android.ftsp.utils.base.FtspLog;
import com.calbero.android.ftsp.utils.base.FtspToast;

public class MeContactUsActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	private final static FtspLog log = FtspLog
			.getFtspLogInstance(MeContactUsActivity.class);
	private LinearLayout contactTelLL;
	private LinearLayout contactQQLL;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			if(savedInstanceState.getBoolean("needLogin")){
				log.info("+++++++++++++++++++++++++++RE LOGIN+++++++++++++++++++++++++++");
				setContentView(R.layout.activity_me_contactus);
			}
		}
	}

	@Override
	public void loadViewLayout() {
		setHeadRightVisibility(View.GONE);
		// 设置Logo图片可见性
		setHeadTitleImageVisibility(View.GONE);
		setTitle("联系我们");
		setbottomTabVisibility(View.GONE);
		
		// 背景色
		Resources res = getResources();
		Drawable drawable = res.getDrawable(R.color.default_bg_color);
		getWindow().setBackgroundDrawable(drawable);
		setContentView(R.layout.activity_me_contactus);
	}

	@Override
	public void initViews() {
		TextView contactTelTv = (TextView) findViewById(R.id.contact_tel_tv);
		TextView contactQQTv = (TextView) findViewById(R.id.contact_qq_tv);

		// The labels are prefixed here; the values come from string resources.
		contactTelTv.setText("电话客服：" + getText(R.string.contact_tel));
		contactQQTv.setText("企业QQ：" + getText(R.string.contact_qq));

		contactTelLL = (LinearLayout) findViewById(R.id.contact_tel_ll);
		contactQQLL = (LinearLayout) findViewById(R.id.contact_qq_ll);
	}

	@Override
	public void setListener() {
		headLeftBtn.setOnClickListener(this);
		contactTelLL.setOnClickListener(this);
		contactQQLL.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// These are separate ifs rather than else-if, but the three views are distinct objects, so
		// at most one branch runs.
		if (v == headLeftBtn) {
			finish();
		}
		if (v == contactTelLL) {
			showContactUsMenu();
		}
		if (v == contactQQLL) {
			try {
				String url = getText(R.string.contact_qq_url).toString();
				// Any exception from starting the view intent, such as no app handling the URL,
				// ends in the not-installed toast.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			} catch (Exception e) {
				FtspToast.showShort(MeContactUsActivity.this, "您的手机没有安装QQ");
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret;
		// Back is consumed here and finishes the screen directly; other keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	public void showContactUsMenu(){
		View menuView = getLayoutInflater().inflate(R.layout.bottom_menu_contact_us, null);
		menuView.setFocusable(true);
		menuView.setFocusableInTouchMode(true);
		// The popup comes from PopupWindowUtil, and the cancel button dismisses it through this
		// final reference.
		final PopupWindow menu = PopupWindowUtil.getInstance(menuView);
		//拨打电话
		Button callBtn = (Button) menuView.findViewById(R.id.btn_call_us);
		// The button label is fixed text set here, apart from the contact_tel resource shown on
		// the screen.
		callBtn.setText("呼叫：400-000-0000");
		Button cancelBtn = (Button) menuView.findViewById(R.id.btn_cancle);
		callBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Uri uri = Uri.parse("tel:4000000000");
				// ACTION_DIAL only opens the dialer with the number filled in. The user still
				// places the call, so no call permission is needed.
				Intent intent = new Intent(Intent.ACTION_DIAL, uri);
				startActivity(intent);
			}
		});

		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				menu.dismiss();
			}
		});


		View parent = getWindow().getDecorView();
		// Shown against the window's decor view with top gravity and no offset.
		menu.showAtLocation(parent, Gravity.TOP, 0, 0);

	}


}
