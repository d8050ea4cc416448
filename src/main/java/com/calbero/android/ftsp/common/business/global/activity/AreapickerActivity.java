/*
 * A single-wheel picker over the areas passed in the "ftspQyfwAreaVOs" parcelable extra, each
 * shown as its second-level name, "-" and its name. onCreateOk runs loadViewLayout first, which
 * needs that extra to build the wheel, then initViews and setListener, which need the confirm and
 * backdrop views. Each finished scroll records the chosen label and index. Confirm returns
 * area_name, id and infraAreaId with RESULT_OK. Tapping date_view or pressing back returns
 * RESULT_CANCELED.
 */
package com.calbero.android.ftsp.common.business.global.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.calendar.wheelview.OnWheelChangedListener;
import com.calbero.android.ftsp.common.calendar.wheelview.OnWheelScrollListener;
import com.calbero.android.ftsp.common.calendar.wheelview.WheelView;
import com.calbero.android.ftsp.common.calendar.wheelviewadapter.ArrayWheelAdapter;
import com.calbero.android.ftsp.common.ftspapi.bean.qyfw.FtspQyfwAreaVO;

import java.util.ArrayList;

/**
 * 选择地区
 */
public class AreapickerActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code callers pass when starting this picker for a result.
     */
    public static final int REQ_CODE = 1111;
    private LayoutInflater inflater = null;
    private ArrayList<FtspQyfwAreaVO> ftspQyfwAreaVOs;

    /**
     * area_name stays null and area_name_index stays 0 until onScrollingFinished first runs.
     */
    private String area_name;
    private int area_name_index;

    private ArrayWheelAdapter arrayWheelAdapter;

    private TextView date_picker_sure;
    private LinearLayout date_view;
    private WheelView qiye;

    private LinearLayout ll;

    public AreapickerActivity() {
    }

    public void loadViewLayout() {
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // The extra must be present, because getDataPick calls size() on this list.
        ftspQyfwAreaVOs = getIntent().getParcelableArrayListExtra("ftspQyfwAreaVOs");
        ll = (LinearLayout) findViewById(R.id.date_picker);
        ll.addView(getDataPick());
    }

    @Override
    public void onClick(View view) {
        // Views are matched by identity against the fields set in initViews.
        if (view == date_picker_sure) {
            this.chooseServiceName();
        } else if (view == date_view) {
            setResult(RESULT_CANCELED);
            this.finish();
        }
    }

    public void initViews() {
        date_view = (LinearLayout) this.findViewById(R.id.date_view);
        date_picker_sure = (TextView) this.findViewById(R.id.date_picker_sure);
    }

    public void setListener() {
        date_view.setOnClickListener(this);
        date_picker_sure.setOnClickListener(this);

    }


    /**
     * A result is set and the activity finishes only when the list and the chosen item are
     * non-null; otherwise the picker stays open. The recorded index must lie within the list.
     */
    private void chooseServiceName() {
        Intent intent = new Intent();
        intent.putExtra("area_name", area_name);
        if(ftspQyfwAreaVOs != null){
            FtspQyfwAreaVO areaVO = ftspQyfwAreaVOs.get(area_name_index);
            if(areaVO != null){
                String id = areaVO.getId();
                String infraAreaId = areaVO.getInfraAreaId();
                intent.putExtra("id", id);
                intent.putExtra("infraAreaId", infraAreaId);
                setResult(RESULT_OK, intent);
                finish();
            }

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles the back key itself so the caller always gets RESULT_CANCELED instead of the
        // default result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_CANCELED);
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    OnWheelScrollListener scrollListener = new OnWheelScrollListener() {

        @Override
        public void onScrollingFinished(WheelView wheel) {
            // The label is read from the first adapter, which getDataPick creates; later adapters
            // are built from the same labels, so the text matches.
            area_name = arrayWheelAdapter.getItemText(qiye.getCurrentItem())
                    .toString();
            area_name_index = wheel.getCurrentItem();
        }

        @Override
        public void onScrollingStarted(WheelView wheel) {

        }
    };

    /**
     * The label array and the list share indexes, so a wheel index maps straight back to an area.
     * The wheel shows every label at once and starts at the first one.
     */
    private View getDataPick() {
        int qiye_size = ftspQyfwAreaVOs.size();
        String qiye_name[] = new String[qiye_size];
        for (int i = 0; i < qiye_size; i++) {
            qiye_name[i] = ftspQyfwAreaVOs.get(i).getSecondLevel() + "-" + ftspQyfwAreaVOs.get(i).getName();
        }
        arrayWheelAdapter = new ArrayWheelAdapter<String>(AreapickerActivity.this, qiye_name);
        View view = inflater.inflate(R.layout.wheel_qiye_name, null);
        qiye = (WheelView) view.findViewById(R.id.qiye);
        qiye.setViewAdapter(arrayWheelAdapter);
        qiye.setCyclic(false);
        qiye.addScrollingListener(scrollListener);
        qiye.setVisibleItems(qiye_name.length);
        qiye.setCurrentItem(0);
        qiye.scroll(0, 1);

        // Every change swaps in a new adapter built from the same labels, with the current item as
        // its third argument.
        qiye.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

                ArrayWheelAdapter adapter = new ArrayWheelAdapter<String>(
                        AreapickerActivity.this, qiye_name, wheel.getCurrentItem());
                AreapickerActivity.this.qiye.setViewAdapter(adapter);
            }
        });

        return view;
    }

    @Override
    protected void onCreateOk(@Nullable Bundle savedInstanceState) {
        loadViewLayout();
        initViews();
        setListener();
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_datepicker;
    }
}
