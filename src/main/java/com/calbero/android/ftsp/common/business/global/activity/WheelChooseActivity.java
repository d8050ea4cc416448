/*
 * Shows a single wheel picker for a string array and reports the chosen index to the caller
 * through EventBus. startActivity puts the array and a WheelChoosedEvent into the intent, and
 * onCreateOk reads both back and builds the wheel. The scrolling listener records the index each
 * time a scroll stops. The changing listener rebuilds the adapter with the current item. Clicking
 * the choose button stores that index in the event, posts it and finishes the activity.
 */
package com.calbero.android.ftsp.common.business.global.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.OnClick;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.R2;
import com.calbero.android.ftsp.common.business.global.eventbus.WheelChoosedEvent;
import com.calbero.android.ftsp.common.calendar.wheelview.OnWheelChangedListener;
import com.calbero.android.ftsp.common.calendar.wheelview.OnWheelScrollListener;
import com.calbero.android.ftsp.common.calendar.wheelview.WheelView;
import com.calbero.android.ftsp.common.calendar.wheelviewadapter.ArrayWheelAdapter;

import de.greenrobot.event.EventBus;

/**
 * 通用的滚轮选择器
 *
 */

public class WheelChooseActivity<T> extends BaseActivity implements OnWheelChangedListener, OnWheelScrollListener {
    private WheelView mWheelView;
    private String[] mArrItemText;
    /**
     * Starts at 0 and changes only in onScrollingFinished, so a click without any scroll reports
     * index 0.
     */
    private int mChoosedWheelIndex;
    private ArrayWheelAdapter mArrayWheelAdapter;
    private WheelChoosedEvent<T> wheelChoosedEvent;


    public static <T> void startActivity(Context context, String[] arrItemText, WheelChoosedEvent<T>  message) {
        Intent intent = new Intent(context, WheelChooseActivity.class);
        intent.putExtra("arrItemText", arrItemText);
        // The event travels as a Serializable extra, so WheelChoosedEvent has to be serializable.
        intent.putExtra("message", message);
        context.startActivity(intent);
    }

    @Override
    protected void onCreateOk(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        mArrItemText = intent.getStringArrayExtra("arrItemText");
        // The cast is unchecked; T is erased and not verified at runtime.
        wheelChoosedEvent = (WheelChoosedEvent<T>) intent.getSerializableExtra("message");
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        LinearLayout llWheel = (LinearLayout) findViewById(R.id.ll_wheel);

        // The adapter is built from the array read out of the intent, so that extra must be
        // present or this fails.
        mArrayWheelAdapter = new ArrayWheelAdapter<String>(this, mArrItemText);

        View view = inflater.inflate(R.layout.view_wheel_view, null);
        mWheelView = (WheelView) view.findViewById(R.id.wv_wheel);
        mWheelView.setViewAdapter(mArrayWheelAdapter);

        // 设置WheelViews是否循环的属性
        mWheelView.setCyclic(false);

        // 设置mWheelView的滚动监听
        mWheelView.addScrollingListener(this);

        // 设置可见条目数量
        mWheelView.setVisibleItems(mArrItemText.length);

        mWheelView.setCurrentItem(0);
        mWheelView.scroll(0, 1);

        mWheelView.addChangingListener(this);

        llWheel.addView(view);
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_wheel_choose;
    }

    @OnClick(R2.id.tv_choose)
    public void onClick(View view) {
        // Uses the index from the last finished scroll, not from in-progress changes.
        wheelChoosedEvent.setChoosedWheelIndex(mChoosedWheelIndex);
        EventBus.getDefault().post(wheelChoosedEvent);
        finish();
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {

    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        // onScrollingFinished is the only place mChoosedWheelIndex is updated.
        mChoosedWheelIndex = wheel.getCurrentItem();
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Each change installs a new adapter built with wheel.getCurrentItem(), not the newValue
        // argument, as its third constructor argument.
        mWheelView.setViewAdapter(new ArrayWheelAdapter<String>(this, mArrItemText, wheel.getCurrentItem()));
    }
}
