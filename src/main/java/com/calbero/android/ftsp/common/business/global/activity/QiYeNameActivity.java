/*
 * A single-wheel picker over the names (getKhMc) of the accounts stored in CustomerRepository,
 * preselecting the one that equals the "title" extra. Each finished scroll updates
 * selectedEnterpriseName and qiyeNameIndex. Confirm optionally persists the account, name and last
 * customer id, posts a ChooseEnterpriseNameEvent on the EventBus default instance, and finishes.
 * Back is ignored, so the activity closes only on confirm.
 */
package com.calbero.android.ftsp.common.business.global.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.application.SysApplication;
import com.calbero.android.ftsp.common.business.global.eventbus.ChooseEnterpriseNameEvent;
import com.calbero.android.ftsp.common.calendar.wheelview.OnWheelChangedListener;
import com.calbero.android.ftsp.common.calendar.wheelview.OnWheelScrollListener;
import com.calbero.android.ftsp.common.calendar.wheelview.WheelView;
import com.calbero.android.ftsp.common.calendar.wheelviewadapter.ArrayWheelAdapter;
import com.calbero.android.ftsp.common.business.repository.sharedpreference.CustomerRepository;
import com.calbero.android.ftsp.common.business.repository.sharedpreference.impl.CustomerRepositoryImpl;
import com.calbero.android.ftsp.common.ftspapi.bean.ztxx.FtspZtZtxx;

import de.greenrobot.event.EventBus;

import java.util.List;

public class QiYeNameActivity extends BaseActivity implements OnWheelChangedListener, OnWheelScrollListener, View.OnClickListener {

    public static final int REQ_CODE = 1111;
    /**
     * Defaults to true when the extra is absent, so callers must pass false explicitly to skip
     * persisting the choice.
     */
    public static final String EXTRA_SHOULD_SAVE_TO_SHARED_PREFERENCE = "shouldSave";

    private String selectedEnterpriseName;
    private List<FtspZtZtxx> accounts;

    private ArrayWheelAdapter arrayWheelAdapter;
    private TextView tvConfirmLabel;
    private WheelView wvEnterpriseNamePicker;

    /**
     * Starts at 0 and changes only in onScrollingFinished.
     */
    private int qiyeNameIndex;
    private boolean shouldSaved;
    private String[] qiyeNameArr;

    @Override
    protected void onCreateOk(@Nullable Bundle savedInstanceState) {
        shouldSaved = getIntent().getBooleanExtra(EXTRA_SHOULD_SAVE_TO_SHARED_PREFERENCE, true);
        selectedEnterpriseName = getIntent().getStringExtra("title");
        loadViewLayout();
        initViews();
        setListener();
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_datepicker;
    }

    public void loadViewLayout() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        LinearLayout llDatePicker = (LinearLayout) findViewById(R.id.date_picker);
        CustomerRepository customerRepository = new CustomerRepositoryImpl(SysApplication.getInstance());
        accounts = customerRepository.getAccountsList();

        // Stays 0 when no name matches the title. With duplicate names, the last match wins.
        int currentIndex = 0;
        qiyeNameArr = new String[accounts.size()];

        for (int i = 0; i < accounts.size(); i++) {
            String qiye;
            qiye = accounts.get(i).getKhMc();
            qiyeNameArr[i] = qiye;
            if(qiye.equals(selectedEnterpriseName)){
                currentIndex = i;
            }
        }

        arrayWheelAdapter = new ArrayWheelAdapter<>(QiYeNameActivity.this, qiyeNameArr);
        View view = inflater.inflate(R.layout.wheel_qiye_name, null);
        wvEnterpriseNamePicker = (WheelView) view.findViewById(R.id.qiye);
        wvEnterpriseNamePicker.setViewAdapter(arrayWheelAdapter);
        wvEnterpriseNamePicker.setCyclic(false);
        wvEnterpriseNamePicker.addScrollingListener(this);
        wvEnterpriseNamePicker.setVisibleItems(qiyeNameArr.length);
        wvEnterpriseNamePicker.setCurrentItem(0);
        wvEnterpriseNamePicker.scroll(0, 1);
        // The changing listener is attached before moving to currentIndex, so any change event
        // from that move reaches onChanged.
        wvEnterpriseNamePicker.addChangingListener(QiYeNameActivity.this);
        wvEnterpriseNamePicker.setCurrentItem(currentIndex);

        llDatePicker.addView(view);
    }

    public void initViews() {
        tvConfirmLabel = (TextView) this.findViewById(R.id.date_picker_sure);

    }

    public void setListener() {
        tvConfirmLabel.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        if (view == tvConfirmLabel) {
            chooseCustomer(shouldSaved);
        }
    }

    private void chooseCustomer(boolean shouldSaved) {
        // An empty account list closes the picker without posting an event or saving anything.
        if (accounts.isEmpty()) {
            finish();
            return;
        }
        FtspZtZtxx account = accounts.get(qiyeNameIndex);

        // Persisting writes the selected account, the displayed name, and the last customer id
        // keyed by SysApplication.username.
        if(shouldSaved) {
            CustomerRepositoryImpl customerRepositoryImpl = new CustomerRepositoryImpl(SysApplication.getInstance());
            customerRepositoryImpl.saveSelectedAccount(account);
            customerRepositoryImpl.saveSelectedCustomerName(selectedEnterpriseName);
            customerRepositoryImpl.saveLastCustomerId(SysApplication.username,account.getKhxxId());
        }
        // Subscribers get the displayed name, the account id, the khxx id and the full account
        // object.
        ChooseEnterpriseNameEvent event = new ChooseEnterpriseNameEvent(selectedEnterpriseName, account.getId(),account.getKhxxId(),account);
        EventBus.getDefault().post(event);
        finish();
    }



    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        ArrayWheelAdapter qiye = new ArrayWheelAdapter<>(
                QiYeNameActivity.this, qiyeNameArr, wheel.getCurrentItem());
        wvEnterpriseNamePicker.setViewAdapter(qiye);
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {

    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        // The name comes from the first adapter. The names array never changes, so the index and
        // the name stay in step.
        selectedEnterpriseName = arrayWheelAdapter.getItemText(wvEnterpriseNamePicker.getCurrentItem())
                .toString();
        qiyeNameIndex = wheel.getCurrentItem();
    }

    @Override
    public void onBackPressed() {
        //不允许回退
    }
}
