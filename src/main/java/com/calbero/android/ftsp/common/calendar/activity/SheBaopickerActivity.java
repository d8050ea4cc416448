/*
 * Lets the user pick an entry from a list that FtspSheBaoService delivers asynchronously.
 * loadViewLayout requests the list and passes handler. On a successful REQ_CODE_LIST_SBLE message,
 * the handler stores the list and only then adds the wheel to the layout. The scroll listener
 * keeps the selected label and index. chooseServiceName returns the label and the matching entry's
 * id with RESULT_OK, while a tap on the outer area or Back cancels.
 */
package com.calbero.android.ftsp.common.calendar.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.base.BaseFragmentActivity;
import com.calbero.android.ftsp.common.bean.FtspInfraCodeValue;
import com.calbero.android.ftsp.common.calendar.wheelview.OnWheelChangedListener;
import com.calbero.android.ftsp.common.calendar.wheelview.OnWheelScrollListener;
import com.calbero.android.ftsp.common.calendar.wheelview.WheelView;
import com.calbero.android.ftsp.common.calendar.wheelviewadapter.ArrayWheelAdapter;
import com.calbero.android.ftsp.common.service.FtspSheBaoService;
import com.calbero.android.ftsp.utils.base.FtspLog;

import java.util.ArrayList;

public class SheBaopickerActivity extends BaseFragmentActivity implements
		OnClickListener {

	private LayoutInflater inflater = null;
	private static final FtspLog log = FtspLog
			.getFtspLogInstance(SheBaopickerActivity.class);
	private TextView date_picker_sure;
	public static final int REQ_CODE = 1111;
	private LinearLayout date_view;
	private WheelView shebao;
	private String shebao_name;
	private int shebao_name_index;
	private ArrayWheelAdapter arrayWheelAdapter;
	private LinearLayout ll;
	/**
	 * Null until the handler receives a successful list message; chooseServiceName checks for
	 * this.
	 */
	private ArrayList<FtspInfraCodeValue> ftspInfraCodeValues;
	@Override
	public void loadViewLayout() {
		setHeadlayoutVisibility(View.GONE);
		setbottomTabVisibility(View.GONE);
		setContentView(R.layout.activity_datepicker);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ll = (LinearLayout) findViewById(R.id.date_picker);
		// Because the fetch is asynchronous, the picker stays empty until handler runs; ll must be
		// assigned first, since the handler adds the wheel to it.
		FtspSheBaoService.getInstance().findAllsblx(handler);
	}

	@Override
	public void initViews() {
		date_view = (LinearLayout) findViewById(R.id.date_view);
		date_picker_sure = (TextView) findViewById(R.id.date_picker_sure);
	}

	@Override
	public void setListener() {
		date_view.setOnClickListener(this);
		date_picker_sure.setOnClickListener(this);
	}

	@SuppressLint("HandlerLeak")
    private Handler handler = new Handler() { 

		@SuppressWarnings("unchecked")
		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {

			case FtspSheBaoService.REQ_CODE_LIST_SBLE:
				// An arg1 of 1 marks success; any other value leaves the list null, so no wheel is
				// added.
				if (msg.arg1 == 1) {
					ftspInfraCodeValues = (ArrayList<FtspInfraCodeValue>) msg.obj;
					ll.addView(getDataPick());
				}
				break;
			default:
				break;
			}
		};
	};
	@Override
	public void onClick(View v) {
		if (v == date_picker_sure) {
			chooseServiceName();
		} else if (v == date_view) {
			setResult(RESULT_CANCELED);
			finish();
		}
	}

	private void chooseServiceName() {
		// Without a loaded list the confirm tap is ignored and the screen stays open.
		if (ftspInfraCodeValues == null || ftspInfraCodeValues.isEmpty()) {
			return;
		}
		Intent intent = new Intent();
		intent.putExtra("service_name", shebao_name);
		// shebao_name_index defaults to 0, so confirming before any scroll ends returns the first
		// entry's id while shebao_name is still null.
		intent.putExtra("qyfwSblxId", ftspInfraCodeValues.get(shebao_name_index).getId());
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(RESULT_CANCELED); // 点击Back键
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 生成社保类型列表
	 * @return 社保类型选择框
	 */
	private View getDataPick() {

		final String[] service_name = new String[ftspInfraCodeValues.size()];
		for (int i = 0; i < ftspInfraCodeValues.size(); i++) {
			// Each label is the name, three spaces, then value1; for example, name A with value1 B
			// shows as "A   B".
			service_name[i] = ftspInfraCodeValues.get(i).getName() + "   " + ftspInfraCodeValues.get(i).getValue1();
		}

		arrayWheelAdapter = new ArrayWheelAdapter<String>(this, service_name);

		View view = inflater.inflate(R.layout.wheel_qiye_name, null);

		shebao = (WheelView) view.findViewById(R.id.qiye);
		shebao.setViewAdapter(arrayWheelAdapter);
		shebao.setCyclic(false);
		shebao.addScrollingListener(scrollListener);
		// All entries are visible at once.
		shebao.setVisibleItems(service_name.length);
		shebao.setCurrentItem(0);
		shebao.scroll(0, 1);
		// Every change rebuilds the adapter with the wheel's current index passed in.
		shebao.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				shebao.setViewAdapter(new ArrayWheelAdapter<String>(
						SheBaopickerActivity.this, service_name, wheel
								.getCurrentItem()));
			}
		});
		return view;
	}

	OnWheelScrollListener scrollListener = new OnWheelScrollListener() {

		@Override
		public void onScrollingStarted(WheelView wheel) {

		}

		@Override
		public void onScrollingFinished(WheelView wheel) {
			shebao_name = arrayWheelAdapter
					.getItemText(shebao.getCurrentItem())
					.toString();
			// The index points into ftspInfraCodeValues because the labels were built in the same
			// order.
			shebao_name_index = wheel.getCurrentItem();
		}
	};

}
