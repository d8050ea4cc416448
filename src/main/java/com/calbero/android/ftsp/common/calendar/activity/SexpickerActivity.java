/*
 * Shows a wheel with three fixed options and returns the option where scrolling last stopped.
 * getDataPick builds the wheel, and the scroll listener keeps sex up to date. Confirm, a tap on
 * the outer area and Back all pass the same bundle with key "sex" to
 * ActivityUtil.startIntentBundleResult with code 123 and then finish. No exit path sets a
 * different result for cancelling than for confirming.
 */
package com.calbero.android.ftsp.common.calendar.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.base.BaseFragmentActivity;
import com.calbero.android.ftsp.common.calendar.wheelview.OnWheelScrollListener;
import com.calbero.android.ftsp.common.calendar.wheelview.WheelView;
import com.calbero.android.ftsp.common.calendar.wheelviewadapter.ArrayWheelAdapter;
import com.calbero.android.ftsp.utils.ActivityUtil;

public class SexpickerActivity extends BaseFragmentActivity implements OnClickListener{
	public static final int resultCode = 1000;
	private LayoutInflater inflater = null;
	/**
	 * Wheel entries in display order; the chosen one is returned as its text, not as an index.
	 */
	private String[] sex_arr = new String[]{"男","女","保密"};
	
	
	private TextView date_picker_sure;
	private LinearLayout date_view;
	private WheelView usersex;
	private LinearLayout ll;
	/**
	 * Null until the first scroll ends; leaving before then sends a null "sex" value.
	 */
	private String sex;
	private ArrayWheelAdapter arrayWheelAdapter;
	private View view;
	
	@Override
	public void loadViewLayout() {
		setHeadlayoutVisibility(View.GONE);
		setbottomTabVisibility(View.GONE);
		setContentView(R.layout.activity_sex_picker);
		inflater = (LayoutInflater) getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		ll =  (LinearLayout) findViewById(R.id.date_picker);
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
		// The bundle is built before the branch, so both views return the same value; a click from
		// any other view builds it and does nothing else.
		Bundle bundle = new Bundle();
		bundle.putString("sex", sex);
		if (v==date_picker_sure) {
			ActivityUtil.startIntentBundleResult(this, bundle, 123);
			finish();
		}else if (v == date_view) {
			ActivityUtil.startIntentBundleResult(this, bundle, 123);
			finish();
		}
		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back also delivers the current value rather than cancelling, matching the click
		// handlers.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Bundle bundle = new Bundle();
			bundle.putString("sex", sex);
			ActivityUtil.startIntentBundleResult(this, bundle, 123);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	private View getDataPick() {
		arrayWheelAdapter = new ArrayWheelAdapter<String>(this,sex_arr);

		// Reuses the customer wheel layout, so the WheelView is found by the id qiye.
		view = inflater.inflate(R.layout.wheel_qiye_name, null);
		usersex = (WheelView) view.findViewById(R.id.qiye);
		usersex.setViewAdapter(arrayWheelAdapter);
		usersex.setCyclic(false);
		usersex.addScrollingListener(scrollListener);
		usersex.setVisibleItems(sex_arr.length);
		
		// Starts on the second entry, index 1.
		usersex.setCurrentItem(1);
		usersex.scroll(2, 1);
		
		return view;
	}
	 OnWheelScrollListener scrollListener = new OnWheelScrollListener(){
	        public void onScrollingStarted(WheelView wheel) {

	        }
	        public void onScrollingFinished(WheelView wheel) {
	        	// Reads the text of the current row, when scrolling stops, from the same adapter
	        	// that feeds the wheel.
	        	sex = arrayWheelAdapter.getItemText(usersex.getCurrentItem()).toString();
	        }
	    };
}
