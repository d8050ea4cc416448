/*
 * Picks an accounting period as year and month. The earliest choice is the account start period,
 * FormCommonCache.CURR_INIT_KJQJ, read as "yyyyMM". The first selection comes from the
 * "enterpriseKjQj" extra if it is non-empty, else CURR_KJQJ. startMonth is shared by the listeners
 * and is the month at index 0 of the month wheel. A year scroll rebuilds the month wheel: it
 * starts at the start month in the start year and at 1 in other years. Confirm returns year plus
 * month under RESULT_KEY, or CURR_KJQJ when offline. A tap on the mask or the back key returns
 * RESULT_CANCELED.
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
import com.calbero.android.ftsp.common.cache.danju.FormCommonCache;
import com.calbero.android.ftsp.common.calendar.wheelview.OnWheelChangedListener;
import com.calbero.android.ftsp.common.calendar.wheelview.OnWheelScrollListener;
import com.calbero.android.ftsp.common.calendar.wheelview.WheelView;
import com.calbero.android.ftsp.common.calendar.wheelviewadapter.NumericWheelAdapter;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.NetworkUtil;
import com.calbero.android.ftsp.utils.application.SysApplication;
import com.calbero.android.ftsp.utils.base.FtspLog;
import com.calbero.android.ftsp.utils.base.FtspToast;

/**
 * 选择会计期间
 *
 */
public class ChooseKjQjActivity extends BaseFragmentActivity implements View.OnClickListener {
    private static final FtspLog log = FtspLog.getFtspLogInstance(ChooseKjQjActivity.class);
    
    public static final int REQ_CODE = 123;
    public static final String RESULT_KEY = "kjQj";
    
    private LayoutInflater inflater = null;
	private LinearLayout maskLayout;
	private TextView confirmBtn;
	private WheelView yearPicker;
	private WheelView monthPicker;
    /**
     * startMonth is the month at month-wheel index 0. ztStartYear and ztStartMonth are the start
     * period, the lowest values either wheel offers.
     */
    private int startMonth, ztStartYear, ztStartMonth;
    /**
     * year and a two-digit month, joined into the result on confirm.
     */
    private String year, month;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view is set here only when the saved state has needLogin true. Otherwise
		// loadViewLayout sets the layout.
		boolean needLogin = savedInstanceState != null && savedInstanceState.getBoolean("needLogin");
		if (needLogin) { // 该activity需要重新登录
			setContentView(R.layout.activity_datepicker);
		}
	}
	@Override
	public void loadViewLayout() {
        setHeadlayoutVisibility(View.GONE);
        setbottomTabVisibility(View.GONE);
        setContentView(R.layout.activity_datepicker);

        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout ll = (LinearLayout) findViewById(R.id.date_picker);
        ll.addView(getDataPick());
	}
	
	@Override
	public void initViews() {
        maskLayout = (LinearLayout) findViewById(R.id.date_view);
        confirmBtn = (TextView) findViewById(R.id.date_picker_sure);
	}
	
	@Override
	public void setListener() {
        maskLayout.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
        if (v == confirmBtn) {
        	// The caller's extras are reused and added to, so the intent must carry extras, as
        	// getDataPick also needs.
        	Bundle bundle = getIntent().getExtras();
        	// Drops any leading zeros from the year, then appends the padded month: "2020" and
        	// "03" give "202003".
        	bundle.putString(RESULT_KEY, Integer.parseInt(year) + month);
        	if (!NetworkUtil.isNetworkAvailable(SysApplication.getInstance().getApplicationContext())){
				FtspToast.showShort(ChooseKjQjActivity.this,
						getText(R.string.no_net_available));
        		// With no network, a toast is shown and the result falls back to the cached period
        		// CURR_KJQJ.
        		bundle.putString(RESULT_KEY, FormCommonCache.CURR_KJQJ);
        	}
        	ActivityUtil.startIntentBundleResult(this, bundle, Activity.RESULT_OK);
        	
        }
        if (v == maskLayout) {
        	// A tap on the mask cancels with an empty bundle.
        	ActivityUtil.startIntentBundleResult(this, new Bundle(), Activity.RESULT_CANCELED);
        }
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 手机物理键监听拦截回退
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
        	// Back cancels with an empty bundle, and returning true consumes the key.
        	ActivityUtil.startIntentBundleResult(this, new Bundle(), Activity.RESULT_CANCELED);
			return true;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	
    private View getDataPick() {
    	// The "enterpriseKjQj" extra wins when non-empty; otherwise the cached current period is
    	// used.
    	String initKjQj = FormCommonCache.CURR_KJQJ;
    	String tempKjQj = getIntent().getExtras().getString("enterpriseKjQj", "");
    	if (!"".equals(tempKjQj)) {
    		initKjQj = tempKjQj;
    	}
        // Characters 0-3 are the year and the rest is the month: "201907" gives 2019 and 7.
        ztStartYear = Integer.parseInt(FormCommonCache.CURR_INIT_KJQJ.substring(0, 4));
        // Both branches give the year of initKjQj; curMonth below works the same way.
        int curYear = (ztStartYear == Integer.parseInt(initKjQj.substring(0,
				4))) ? ztStartYear : Integer.parseInt(initKjQj.substring(0, 4));
        ztStartMonth = Integer.parseInt(FormCommonCache.CURR_INIT_KJQJ
				.substring(4));
        int curMonth = (ztStartMonth == Integer.parseInt(initKjQj.substring(4))) ? ztStartMonth : Integer.parseInt(initKjQj.substring(4));
        View view = inflater.inflate(R.layout.wheel_date_picker, null);
        
        // The month wheel is cut off at the start month only when the first year is the start
        // year.
        if (ztStartYear == curYear) {
        	startMonth = ztStartMonth;
        } else {
        	startMonth = 1;
        }
        // Year
        yearPicker = (WheelView) view.findViewById(R.id.year);
        // Five years from the account start year, matching the five visible rows, or on to the
        // initial period's year when that lies later.
        NumericWheelAdapter yearAdapter = new NumericWheelAdapter(this, ztStartYear, Math.max(ztStartYear+4, curYear));
        yearPicker.setViewAdapter(yearAdapter);
        yearPicker.setCyclic(false);	// 年份是否循环滚动
        yearPicker.addScrollingListener(new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {
            }

            public void onScrollingFinished(WheelView wheel) {
                // Uses startMonth from before the rebuild below, so selectMonth is the month
                // actually shown.
                int selectYear = yearPicker.getCurrentItem() + ztStartYear;
                int selectMonth = monthPicker.getCurrentItem() + startMonth;
                year = "" + selectYear;
                // With start 201907, picking 2019 gives months 7 to 12 and jumps to index 0, July.
                if (selectYear == ztStartYear) {
                	startMonth = ztStartMonth;
                	monthPicker.setViewAdapter(new NumericWheelAdapter(ChooseKjQjActivity.this, startMonth, 12));
                	monthPicker.setCurrentItem(0);
                	monthPicker.scroll(0, 100);
                } else {
                	// The wheel keeps selectMonth, moved to its index in the 1 to 12 range.
                	monthPicker.setViewAdapter(new NumericWheelAdapter(ChooseKjQjActivity.this, 1, 12, null, selectMonth-1));
                	// From here on, month index i means month i+1.
                	startMonth = 1;
                	monthPicker.setCurrentItem(selectMonth - 1);
                }
            }
        });
        yearPicker.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Each change rebuilds the year adapter with the same range, passing the current
				// item.
				wheel.setViewAdapter(new NumericWheelAdapter(
						ChooseKjQjActivity.this, ztStartYear, Math.max(ztStartYear + 4, curYear),
						null, wheel.getCurrentItem()));
			}
		});
        
        // Month
        monthPicker = (WheelView) view.findViewById(R.id.month);
        NumericWheelAdapter monthAdapter = new NumericWheelAdapter(this, startMonth, 12, null);
        monthPicker.setViewAdapter(monthAdapter);
        monthPicker.setCyclic(false);	// 按月的月份是否循环滚动
        monthPicker.addScrollingListener(new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {
            }

            public void onScrollingFinished(WheelView wheel) {
                // With startMonth 7, index 2 gives 9, stored as "09".
                int selectMonth = monthPicker.getCurrentItem() + startMonth;
                month = "" + (selectMonth < 10 ? "0" + selectMonth : selectMonth);
            }
        });
        monthPicker.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				wheel.setViewAdapter(new NumericWheelAdapter(
						ChooseKjQjActivity.this, startMonth, 12, null, wheel
								.getCurrentItem()));
			}
		});

        yearPicker.setVisibleItems(5);
        monthPicker.setVisibleItems(7);
		// 设置初始值
        yearPicker.setCurrentItem(curYear - ztStartYear);
        monthPicker.setCurrentItem(curMonth - startMonth);
        
        // Preset, so confirming without scrolling returns the first period, e.g. "202003".
        year = "" + curYear;
        month = "" + (curMonth < 10 ? "0" + curMonth : curMonth);

        return view;
    }

    
}
