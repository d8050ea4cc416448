/*
 * Shows a page of notes for photographing invoices, with the base class's head layout and bottom
 * tabs hidden; its cancel text simply closes the page.
 */
package com.calbero.android.ftsp.proxy.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.calbero.android.ftsp.common.base.BaseFragmentActivity;
import com.calbero.android.ftsp.proxy.R;

/**
 * 发票拍照时的 一些标注 引导界面
 */
public class GuideActivity extends BaseFragmentActivity{

	private TextView cancleTextView;

	@Override
	public void loadViewLayout() {
		// Both bars are hidden before the guide layout is set, leaving it full screen.
		setHeadlayoutVisibility(View.GONE);
		setbottomTabVisibility(View.GONE);
		setContentView(R.layout.activity_takepicguide);
		
	}

	@Override
	public void initViews() {
		cancleTextView = (TextView) findViewById(R.id.tv_cancel);
	}

	@Override
	public void setListener() {
		cancleTextView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

}
