/*
 * Shows a wheel for picking an area and returns the choice to the caller. loadViewLayout asks
 * FtspSheBaoService.findAreaByParent for the areas and passes it the handler. When message 66
 * arrives with arg1 1, the handler stores the list and adds the wheel built by getDataPick. When
 * scrolling stops, the listener saves the shown label and its index. Confirm reads these to return
 * the name, id and infraAreaId with RESULT_OK. A tap on the mask or the back key returns
 * RESULT_CANCELED.
 */
package com.calbero.android.ftsp.common.calendar.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.base.BaseFragmentActivity;
import com.calbero.android.ftsp.common.bean.FtspQyfwAreaVO;
import com.calbero.android.ftsp.common.calendar.wheelview.OnWheelChangedListener;
import com.calbero.android.ftsp.common.calendar.wheelview.OnWheelScrollListener;
import com.calbero.android.ftsp.common.calendar.wheelview.WheelView;
import com.calbero.android.ftsp.common.calendar.wheelviewadapter.ArrayWheelAdapter;
import com.calbero.android.ftsp.common.service.FtspSheBaoService;
import com.calbero.android.ftsp.utils.base.FtspLog;

import java.util.ArrayList;

/**
 * 选择地区
 *
 */
public class AreapickerActivity extends BaseFragmentActivity implements View.OnClickListener {
    private static final FtspLog log = FtspLog.getFtspLogInstance(AreapickerActivity.class);
    
    public static final int REQ_CODE = 1111;
    
    private LayoutInflater inflater = null;
    private WheelView qiye;
    private LinearLayout date_view;
    private LinearLayout ll;
    private TextView date_picker_sure;
    private ArrayList<FtspQyfwAreaVO> ftspQyfwAreaVOs;
	private ArrayWheelAdapter arrayWheelAdapter;
	private String area_name;
	private int area_name_index;
	
    /**
     * The handler is built with the activity, so its messages run on the main thread. Any other
     * message, or arg1 other than 1, is ignored: no wheel is added and the list stays null.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 66:
                    if (msg.arg1 == 1) { //postdata成功
                    	ftspQyfwAreaVOs = (ArrayList<FtspQyfwAreaVO>) msg.obj;
                        ll.addView(getDataPick());
                    }
                    break;
            }
        }
    };
	public AreapickerActivity() {
		super();
	}
	
	@Override
	public void loadViewLayout() {
        setHeadlayoutVisibility(View.GONE);
        setbottomTabVisibility(View.GONE);
        setContentView(R.layout.activity_datepicker);

        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ll = ((LinearLayout) findViewById(R.id.date_picker));
        // The area list comes back only through the handler, as message 66.
        FtspSheBaoService.getInstance().findAreaByParent(handler);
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
        	chooseServiceName();
        } else if (v == date_view) {
        	setResult(Activity.RESULT_CANCELED);
            
            finish();
        }
	}
	
	private void chooseServiceName() {
		// Confirm does nothing until the list has arrived, so get() below never runs on a null
		// list.
		if (ftspQyfwAreaVOs == null) {
			return;
		}
		Intent intent = new Intent();

		// Only the scroll listener sets area_name and area_name_index. Until it fires, the name is
		// null and the index is 0, the first entry.
		intent.putExtra("area_name", area_name);
		// The index works here because the wheel labels are built in list order.
		intent.putExtra("id", ftspQyfwAreaVOs.get(area_name_index).getId());
		intent.putExtra("infraAreaId", ftspQyfwAreaVOs.get(area_name_index).getInfraAreaId());
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 手机物理键监听拦截回退
		switch (keyCode) {
		// Returning true consumes the back key, so the default back handling does not run.
		case KeyEvent.KEYCODE_BACK:
			// 返回上一界面；
			setResult(Activity.RESULT_CANCELED);
            
            finish();
			return true;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	
    private View getDataPick() {

    	// Each label is "secondLevel-name", e.g. "X" and "Y" give "X-Y". This local array hides
    	// the area_name field.
    	String[] area_name = new String[ftspQyfwAreaVOs.size()]; 
    	for(int i = 0 ;i < ftspQyfwAreaVOs.size();i++){
    		area_name[i] = ftspQyfwAreaVOs.get(i).getSecondLevel() + "-" + ftspQyfwAreaVOs.get(i).getName();
    	}
        
    	arrayWheelAdapter = new ArrayWheelAdapter<String>(this, area_name);
        View view = inflater.inflate(R.layout.wheel_qiye_name, null);
        qiye = (WheelView) view.findViewById(R.id.qiye);
        qiye.setViewAdapter(arrayWheelAdapter);
        qiye.setCyclic(false);
        qiye.addScrollingListener(scrollListener);

        // One visible row per area, so the whole list fits without scrolling.
        qiye.setVisibleItems(area_name.length);
        qiye.setCurrentItem(0);
        qiye.scroll(0, 1);
        
        qiye.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {

				// Each change swaps in a new adapter with the same labels, passing the current
				// item as the third argument.
				wheel.setViewAdapter(new ArrayWheelAdapter<String>(AreapickerActivity.this, area_name, wheel.getCurrentItem()));
			}
		});

        return view;
    }

    // Wheel scrolled listener
    OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
        public void onScrollingStarted(WheelView wheel) {
        }

        public void onScrollingFinished(WheelView wheel) {
            // Label and index are read from the same wheel, so they always match.
            area_name = arrayWheelAdapter.getItemText(qiye.getCurrentItem()).toString();
            area_name_index = wheel.getCurrentItem();
        }
    };
    
}
