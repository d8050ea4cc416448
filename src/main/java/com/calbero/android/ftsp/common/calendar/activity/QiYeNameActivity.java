/*
 * Lets the user pick one customer entity from a wheel and reports the choice back to the calling
 * screen. loadViewLayout reads the entity list that another screen stored in
 * SysApplication.objectBeanMap. It builds a name array and a WheelView from that list. The scroll
 * listener records the name and index each time scrolling stops. On confirm, chooseCustomer
 * publishes the entity at that index to the shared map, FormCommonCache and SharedPreferences,
 * then finishes with RESULT_OK; tapping the outer area or pressing Back finishes with
 * RESULT_CANCELED.
 */
package com.calbero.android.ftsp.common.calendar.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.base.BaseFragmentActivity;
import com.calbero.android.ftsp.common.cache.danju.FormCommonCache;
import com.calbero.android.ftsp.common.calendar.wheelview.OnWheelChangedListener;
import com.calbero.android.ftsp.common.calendar.wheelview.OnWheelScrollListener;
import com.calbero.android.ftsp.common.calendar.wheelview.WheelView;
import com.calbero.android.ftsp.common.calendar.wheelviewadapter.ArrayWheelAdapter;
import com.calbero.android.ftsp.utils.application.SysApplication;
import com.calbero.android.ftsp.common.ftspapi.bean.SapApiBean4List;
import com.calbero.android.ftsp.common.ftspapi.bean.ztxx.FtspZtZtxx;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择客户
 */
public class QiYeNameActivity extends BaseFragmentActivity implements
		OnClickListener {

	private LayoutInflater inflater = null;

	private TextView date_picker_sure;
	public static final int REQ_CODE = 1111;
	private LinearLayout date_view;
	private WheelView qiye;
	/**
	 * Text of the wheel row where scrolling last stopped; null until the scroll listener has run
	 * once.
	 */
	private String qiye_name;
	/**
	 * Index into ftspZtztxxs matching qiye_name; it starts at 0, so confirming before any scroll
	 * ends picks the first entity.
	 */
	private int qiye_name_index;
	private ArrayWheelAdapter arrayWheelAdapter;

	@Override
	public void loadViewLayout() {
		setHeadlayoutVisibility(View.GONE);
		setbottomTabVisibility(View.GONE);
		setContentView(R.layout.activity_datepicker);
		// The inflater must be set before getDataPick runs, because getDataPick uses it to inflate
		// the wheel layout.
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout ll = (LinearLayout) findViewById(R.id.date_picker);
		ll.addView(getDataPick());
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

	@Override
	public void onClick(View v) {
		if (v == date_picker_sure) {
			// 选定客户
			chooseCustomer();
		} else if (v == date_view) {
			// 终止选定客户
			Intent intent = new Intent();
			setResult(RESULT_CANCELED, intent);
			finish();
		}
	}

	/**
	 * 选定当前客户，并保存相关信息
	 */
	private void chooseCustomer() {
		// With no entities there is nothing to pick, so the screen closes without calling
		// setResult and no shared state changes.
		if (ftspZtztxxs.isEmpty()) {
			finish();
			return;
		}
		// Stores the single chosen entity under the plain class-name key, separate from the list
		// kept under the class name plus "List".
		SysApplication.objectBeanMap.put(FtspZtZtxx.class.getName(), ftspZtztxxs
				.get(qiye_name_index));

		FtspZtZtxx ztZtxx = ftspZtztxxs.get(qiye_name_index);
		// 当前主体信息单据中获取的客户名户成变量
		FormCommonCache.CURR_ZT_ZTXX_ID = ztZtxx.getId();
		FormCommonCache.CURR_KJQJ = ztZtxx.getCurrYear() + ztZtxx.getCurrMonth();
		FormCommonCache.CURR_INIT_KJQJ = ztZtxx.getStartYear()+ ztZtxx.getStartMonth();
		FormCommonCache.CURR_CUSTOMER_NAME = qiye_name;
		// 把客户信息保存至缓存
		SharedPreferences sp_customer = this.getSharedPreferences(
				"LAST_EDIT_CUSTOMER", Context.MODE_APPEND);
		SharedPreferences.Editor edit = sp_customer.edit();
		// Remembers the chosen entity id per logged-in user, keyed by SysApplication.username;
		// apply writes the change in the background.
		edit.putString(SysApplication.username, ztZtxx.getId());
		edit.apply();

		// 更改当前登陆时，默认客户名称
		Intent intent = new Intent();

		// The caller receives both the display name and the entity id.
		intent.putExtra("curr_customer_name", qiye_name);
		intent.putExtra("ztZtxxId", ztZtxx.getId());
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here, so it ends the screen with RESULT_CANCELED instead of the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(RESULT_CANCELED); // 点击Back键
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Starts empty at construction and is replaced in getDataPick by the list from the shared map.
	 */
	private List<FtspZtZtxx> ftspZtztxxs = new ArrayList<FtspZtZtxx>();

	/**
	 * 生成当前用户客户列表
	 * @return 主体名称客户选择框
	 */
	private View getDataPick() {

		// Precondition: an earlier step must have stored a SapApiBean4List under the class name
		// plus "List".
		ftspZtztxxs = ((SapApiBean4List<FtspZtZtxx>) SysApplication.objectBeanMap.get(FtspZtZtxx.class.getName()+"List")).getData();

		final String[] qiye_name_arr = new String[ftspZtztxxs.size()];
		for (int i = 0; i < ftspZtztxxs.size(); i++) {
			qiye_name_arr[i] = ftspZtztxxs.get(i).getKhMc();
		}

		arrayWheelAdapter = new ArrayWheelAdapter<String>(this, qiye_name_arr);

		View view = inflater.inflate(R.layout.wheel_qiye_name, null);
		qiye = (WheelView) view.findViewById(R.id.qiye);
		qiye.setViewAdapter(arrayWheelAdapter);
		qiye.setCyclic(false);
		qiye.addScrollingListener(scrollListener);
		// The visible row count equals the entity count, so the whole list shows at once; with
		// three entities the wheel shows three rows.
		qiye.setVisibleItems(qiye_name_arr.length);
		qiye.setCurrentItem(0);
		qiye.scroll(0, 1);
		// On every change a fresh adapter is built with the wheel's current index passed in.
		qiye.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				qiye.setViewAdapter(new ArrayWheelAdapter<String>(
						QiYeNameActivity.this, qiye_name_arr, wheel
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
			// The adapter holds the names in the same order as ftspZtztxxs, so qiye_name and
			// qiye_name_index stay in step.
			qiye_name = arrayWheelAdapter
					.getItemText(qiye.getCurrentItem())
					.toString();
			qiye_name_index = wheel.getCurrentItem();
		}
	};

}
