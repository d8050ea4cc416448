/*
 * Birthday picker with year, month and day wheels. The years run from 1950 to the current year.
 * The day wheel's range follows the chosen year and month. When any wheel stops scrolling, one
 * shared listener rebuilds the days and clamps the day. It then writes year_month_day as
 * "yyyy-MM-dd". Confirm, a tap on the mask and the back key all return that value with RESULT_OK
 * through ActivityUtil. It stays null until a scroll has finished.
 */
package com.calbero.android.ftsp.common.calendar.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.base.BaseFragmentActivity;
import com.calbero.android.ftsp.common.calendar.wheelview.OnWheelScrollListener;
import com.calbero.android.ftsp.common.calendar.wheelview.WheelView;
import com.calbero.android.ftsp.common.calendar.wheelviewadapter.NumericWheelAdapter;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.base.FtspLog;

import java.util.Calendar;

/**
 * 选择生日
 * 
 */
public class BirthdayActivity extends BaseFragmentActivity implements View.OnClickListener {
	private static final FtspLog log = FtspLog.getFtspLogInstance(BirthdayActivity.class);

	private WheelView month;
	private WheelView year;
	private WheelView day;
	private LayoutInflater inflater = null;
	private LinearLayout date_view;
	private TextView date_picker_sure;
	private LinearLayout ll;
	public static final int resultCode = 1000;
	/**
	 * nian, yue and ri are the year and the zero-padded month and day. year_month is "yyyyMM" and
	 * year_month_day is "yyyy-MM-dd".
	 */
	private String nian,yue,ri,year_month,year_month_day;
	
	private View view = null;

	@Override
	public void loadViewLayout() {
		setHeadlayoutVisibility(View.GONE);
		setbottomTabVisibility(View.GONE);
		setContentView(R.layout.activity_datepicker);

		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ll = ((LinearLayout) findViewById(R.id.date_picker));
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
		// Both clicks return the same bundle with RESULT_OK, so a tap on the mask acts like
		// confirm.
		Bundle bundle = new Bundle();
		bundle.putString("year_month_day", year_month_day);

		if (v == date_picker_sure) {
			ActivityUtil.startIntentBundleResult(this, bundle, Activity.RESULT_OK);
			this.finish();
		} else if (v == date_view) {
			ActivityUtil.startIntentBundleResult(this, bundle, Activity.RESULT_OK);
			this.finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			Bundle bundle = new Bundle();
			bundle.putString("year_month_day", year_month_day);
			// Back also returns the current date with RESULT_OK rather than cancelling.
			ActivityUtil.startIntentBundleResult(this, bundle, Activity.RESULT_OK);
			this.finish();
			return true;
		default:
			break;
		}

		return super.onKeyDown(keyCode, event);
	}

	private View getDataPick() {
		Calendar c = Calendar.getInstance();
		int curYear = c.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so the day wheel below is built with curMonth+1.
		int curMonth = c.get(Calendar.MONTH);
		int curDate = c.get(Calendar.DATE);
		view = inflater.inflate(R.layout.wheel_birthday_picker, null);

		year = (WheelView) view.findViewById(R.id.year);
		// Index 0 is 1950, so a year's value is index + 1950, as the listener uses.
		NumericWheelAdapter yearAdapter = new NumericWheelAdapter(this, 1950, curYear);
		year.setViewAdapter(yearAdapter);
		year.setCyclic(false);
		year.addScrollingListener(scrollListener);

		month = (WheelView) view.findViewById(R.id.month);
		// "%02d" shows 1 as "01". Index i means month i+1.
		NumericWheelAdapter monthAdapter = new NumericWheelAdapter(this, 1, 12, "%02d");
		month.setViewAdapter(monthAdapter);
		month.setCyclic(false); // 按月的月份是否循环滚动
		month.addScrollingListener(scrollListener);

		day = (WheelView) view.findViewById(R.id.day);
		// The day wheel starts with the length of the current month.
		initDay(curYear, curMonth+1);
		day.setCyclic(false);
		day.addScrollingListener(scrollListener);

		year.setVisibleItems(7);
		month.setVisibleItems(7);
		day.setVisibleItems(7);

		year.setCurrentItem(curYear - 1953); // set初始值
		month.setCurrentItem(curMonth - 6);
		// Days start at 1, so the current date sits at index curDate - 1.
		day.setCurrentItem(curDate - 1);

		// 滚轮动画效果
		year.scroll(curYear - 1953, 1);
		month.scroll(curMonth - 6, 1);
		day.scroll(curDate - 1, 1);

		return view;
	}

	// Wheel scrolled listener
	OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
		public void onScrollingStarted(WheelView wheel) {
		}

		public void onScrollingFinished(WheelView wheel) {
			// Index to value: year index 40 gives 1990, month index 1 gives February.
			int n_year = BirthdayActivity.this.year.getCurrentItem() + 1950;// 年
			int n_month = BirthdayActivity.this.month.getCurrentItem() + 1;// 月
			// The day adapter is rebuilt on every scroll, whichever wheel moved.
			initDay(n_year, n_month);
			int maxDay = getDay(n_year, n_month);
			// Clamps a day past the month's end. The 31st (index 30) in February 1990 gives maxDay
			// 28, so index 27, the 28th.
			if (BirthdayActivity.this.day.getCurrentItem() >= maxDay) {
				BirthdayActivity.this.day.setCurrentItem(maxDay - 1);
			}
			int n_day = BirthdayActivity.this.day.getCurrentItem() + 1;// 日
			nian = "" + n_year;
			// Pads to two digits: 3 becomes "03" and 11 stays "11". Month 3, day 5 of 1990 give
			// "1990-03-05".
			yue = "" + (n_month < 10 ? "0" + n_month : n_month);
			ri = "" + (n_day < 10 ? "0" + n_day : n_day);
			year_month = nian+yue;
			year_month_day = nian+"-"+yue+"-"+ri;
			
			log.info("---year_month_day--- : "+year_month_day);
		}
	};

	/**
	 * 根据年份和月份得到当前月份天数
	 * 
	 * @param year
	 * @param month
	 * @return
	 */
	private int getDay(int year, int month) {
		// Any year divisible by 4 counts as leap. Months 1, 3, 5, 7, 8, 10 and 12 get 31 days,
		// February 29 or 28, the rest 30. February 1992 gives 29, February 1990 gives 28.
		int day = 30;
		boolean isLeapYear = false;
		switch (year % 4) {
		case 0:
			isLeapYear = true;
			break;
		default:
			isLeapYear = false;
			break;
		}
		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			day = 31;
			break;
		case 2:
			day = isLeapYear ? 29 : 28;
			break;
		default:
			day = 30;
			break;
		}
		return day;
	}

	/**
	 * 初始化天数
	 */
	private void initDay(int yearValue, int monthValue) {
		// Days run from 1 to the month's length, zero-padded, so index i always means day i+1.
		NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(this, 1, getDay(yearValue, monthValue), "%02d");
		day.setViewAdapter(numericWheelAdapter);
	}
}
