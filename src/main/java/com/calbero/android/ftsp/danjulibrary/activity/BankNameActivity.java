/*
 * Lists the names of the cached bank accounts in FormCommonCache.ZT_YHZH_LIST and returns the id
 * of the tapped one to the caller under "ztYhzhId" with RESULT_OK. The header back button and the
 * back key both return RESULT_CANCELED with an empty bundle.
 */
package com.calbero.android.ftsp.danjulibrary.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calbero.android.ftsp.common.base.BaseFragmentActivity;
import com.calbero.android.ftsp.common.cache.danju.FormCommonCache;
import com.calbero.android.ftsp.danjulibrary.R;
import com.calbero.android.ftsp.danjulibrary.adapter.JieSuanLeiXingAdapter;
import com.calbero.android.ftsp.utils.ActivityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 银行账户选择界面
 *
 */
public class BankNameActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	private ListView bankNameListView;
	private JieSuanLeiXingAdapter bankNameAdapter;
	/**
	 * Holds only display names, in the same order as ZT_YHZH_LIST, so a row position doubles as an
	 * index into the cache.
	 */
	private List<String> bankNameListViewData = new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null
				&& savedInstanceState.getBoolean("needLogin")) {
			setContentView(R.layout.activity_bankname);
		}
	}

	@Override
	public void loadViewLayout() {
		setbottomTabVisibility(View.GONE);
		setHeadRightVisibility(View.GONE);
		setHeadTitleImageVisibility(View.GONE);
		setTitle("银行账户");
		setContentView(R.layout.activity_bankname);

	}

	@Override
	public void initViews() {
		bankNameListView = (ListView) findViewById(R.id.banknameListView);

		// Names are copied once here; if the cached list changed afterwards, positions would no
		// longer line up with the displayed names.
		for (int i = 0; i < FormCommonCache.ZT_YHZH_LIST.size(); i++) {
			bankNameListViewData.add(FormCommonCache.ZT_YHZH_LIST.get(i)
					.getYhMc());
		}
		bankNameAdapter = new JieSuanLeiXingAdapter(this, bankNameListViewData);
		bankNameListView.setAdapter(bankNameAdapter);

		bankNameListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int position,
					long index) {
				// The launching intent's extras become the result bundle, keeping whatever the
				// caller passed in alongside the chosen id; they must be present.
				Bundle bundle = getIntent().getExtras();

				bundle.putString("ztYhzhId", FormCommonCache.ZT_YHZH_LIST.get(
						position).getId());
				ActivityUtil.startIntentBundleResult(BankNameActivity.this,
						bundle, Activity.RESULT_OK);
			}
		});

	}

	@Override
	public void setListener() {
		headLeftBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == headLeftBtn) {
			ActivityUtil.startIntentBundleResult(this, new Bundle(),
					Activity.RESULT_CANCELED);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 监控/拦截/屏蔽返回键

			ActivityUtil.startIntentBundleResult(BankNameActivity.this,
					new Bundle(), Activity.RESULT_CANCELED);

			// Returning true consumes the key so the superclass does not also handle it.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
