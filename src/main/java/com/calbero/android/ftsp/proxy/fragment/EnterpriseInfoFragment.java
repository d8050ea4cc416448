/*
 * Shows one customer's enterprise record. The customer id comes from the fragment arguments. The
 * view is inflated, its fields are bound, and a lookup is sent to FtspKhxxService, which gets this
 * fragment's handler as its reply channel. The handler unpacks the returned bean and calls
 * setData, which swaps the placeholder for the main layout and fills each text view, using "- -"
 * for absent values. With no network the placeholder offers a tap-to-retry instead, and the lookup
 * is sent again on every onResume.
 */
package com.calbero.android.ftsp.proxy.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbero.android.ftsp.common.base.MoneyNumberFormat;
import com.calbero.android.ftsp.common.service.FtspKhxxService;
import com.calbero.android.ftsp.common.business.global.widget.PlaceHolder;
import com.calbero.android.ftsp.proxy.R;
import com.calbero.android.ftsp.utils.NetworkUtil;
import com.calbero.android.ftsp.utils.application.SysApplication;
import com.calbero.android.ftsp.common.ftspapi.bean.SapApiBean;
import com.calbero.android.ftsp.utils.bean.infra.FtspInfraCustomer;
import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraCustomers;

/**
 * 企业信息界面
 */

public class EnterpriseInfoFragment extends Fragment {

    private View enterpriseInfoLayout;
    private TextView companynameTv;
    private TextView nashuirennumberTv;
    private TextView registeraddressTv;
    private TextView zuojitelTv;
    private TextView kaihubankTv;
    private TextView accountTv;
    private TextView shehuicodeTv;
    private TextView yingyezhizhaonumTv;
    private TextView zuzhijigoucodeTv;
    private TextView jigouxinxicodeTv;
    private TextView createdateTv;
    private TextView registermoneyTv;
    private TextView legalpersonTv;
    private TextView personidTv;
    private TextView businessscopeTv;
    private FtspInfraCustomer customer;
    /**
     * Holds the record from the latest accepted reply. setData reads only this field, so the field
     * must be assigned before setData runs.
     */
    private FtspInfraCustomers ftspInfraCustomers;
    /**
     * Read once in onCreateView and passed unchanged to every lookup, retries included.
     */
    private String customerid;//客户id
    private TextView banshuirenTv;
    private TextView banshuirentelTv;
    private LinearLayout mainLl;
    private LinearLayout placeholderLl;
    private SapApiBean<FtspInfraCustomers> sapApiBean;
    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds the fragment. handleMessage runs on that thread, which is what lets setData touch
     * views directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 5:
                    // Only what 5 with arg1 1 changes the screen. Any other message leaves both
                    // the main and placeholder layouts as they were.
                    if (msg.arg1 == 1) {
                        Bundle bundle = msg.getData();
                        // The bean travels in the message's data bundle under the key "sapApiBean"
                        // and must be Parcelable.
                        sapApiBean = bundle.getParcelable("sapApiBean");
                        // A missing bean is ignored, so the screen keeps whatever state loadData
                        // or an earlier reply left.
                        if (sapApiBean != null) {
                            ftspInfraCustomers = sapApiBean.getData();
                            setData();
                        }
                    }
                // Case 5 falls through to here. The default branch only breaks, so the
                // fall-through has no further effect.
                default:
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        enterpriseInfoLayout = inflater.inflate(R.layout.fragment_me_customerinfo, container, false);
        // Requires the fragment to have been created with arguments. getArguments returns null
        // otherwise, and this call would throw.
        customerid = getArguments().getString("customerid");
        // Must follow the inflate because initView looks up views inside enterpriseInfoLayout. It
        // also sends the first load.
        initView();
        return enterpriseInfoLayout;
    }

    /**
     * 初始化布局视图
     */
    private void initView() {
        companynameTv = (TextView) enterpriseInfoLayout.findViewById(R.id.tv_company_name);
        nashuirennumberTv = (TextView) enterpriseInfoLayout.findViewById(R.id.tv_nashuiren_number);
        registeraddressTv = (TextView) enterpriseInfoLayout.findViewById(R.id.tv_register_address);
        zuojitelTv = (TextView) enterpriseInfoLayout.findViewById(R.id.tv_zuoji_tel);
        kaihubankTv = (TextView) enterpriseInfoLayout.findViewById(R.id.tv_kaihu_bank);
        accountTv = (TextView) enterpriseInfoLayout.findViewById(R.id.tv_account);
        shehuicodeTv = (TextView) enterpriseInfoLayout.findViewById(R.id.tv_shehui_code);
        yingyezhizhaonumTv = (TextView) enterpriseInfoLayout.findViewById(R.id.tv_yingyezhizhao_num);
        zuzhijigoucodeTv = (TextView) enterpriseInfoLayout.findViewById(R.id.tv_zuzhijigou_code);
        jigouxinxicodeTv = (TextView) enterpriseInfoLayout.findViewById(R.id.tv_jigouxinxi_code);
        createdateTv = (TextView) enterpriseInfoLayout.findViewById(R.id.tv_create_date);
        registermoneyTv = (TextView) enterpriseInfoLayout.findViewById(R.id.tv_register_money);
        legalpersonTv = (TextView) enterpriseInfoLayout.findViewById(R.id.tv_legal_person);
        personidTv = (TextView) enterpriseInfoLayout.findViewById(R.id.tv_person_id);
        businessscopeTv = (TextView) enterpriseInfoLayout.findViewById(R.id.tv_business_scope);
        mainLl = (LinearLayout) enterpriseInfoLayout.findViewById(R.id.ll_main);
        placeholderLl = (LinearLayout) enterpriseInfoLayout.findViewById(R.id.layout_placeholder);
        // Runs after every view is bound, since the offline branch of loadData changes the
        // visibility of mainLl and placeholderLl.
        loadData();

    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Checked against the application context rather than the fragment's, so the check does
        // not depend on the fragment being attached.
        if (NetworkUtil.isNetworkAvailable(SysApplication.getInstance().getApplicationContext())) {
            // Returns without waiting. The result arrives later as a message to handler, which is
            // the only path to setData.
            FtspKhxxService.getInstance(getContext()).findCustomerByKhid(handler, customerid);
        } else {
            mainLl.setVisibility(View.GONE);
            placeholderLl.setVisibility(View.VISIBLE);
            // The retry listener only resends the request. The placeholder stays visible until a
            // successful reply reaches setData and hides it.
            PlaceHolder.showPlaceHolder4NoNet(placeholderLl, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FtspKhxxService.getInstance(getContext()).findCustomerByKhid(handler, customerid);
                }
            });
        }
    }

    private void setData() {
        // Showing the main layout here undoes the offline branch of loadData once data arrives.
        mainLl.setVisibility(View.VISIBLE);
        placeholderLl.setVisibility(View.GONE);
        // Each field follows the same rule: the value is shown when it is non-empty, otherwise "-
        // -". TextUtils.isEmpty treats null and "" alike.
        if (!TextUtils.isEmpty(ftspInfraCustomers.getName())) {
            companynameTv.setText(ftspInfraCustomers.getName());
        } else {
            companynameTv.setText("- -");
        }
        if (!TextUtils.isEmpty(ftspInfraCustomers.getGsswdjNo())) {
            nashuirennumberTv.setText(ftspInfraCustomers.getGsswdjNo());
        } else {
            nashuirennumberTv.setText("- -");
        }
        if (!TextUtils.isEmpty(ftspInfraCustomers.getAreaName())) {
            // Gated only on the area name. The area name and register address are concatenated
            // with no separator, so area "A" and address "B" display as "AB".
            registeraddressTv.setText(ftspInfraCustomers.getAreaName() + ftspInfraCustomers.getRegisterAddress());
        } else {
            registeraddressTv.setText("- -");
        }
        if (!TextUtils.isEmpty(ftspInfraCustomers.getPhoneNo())) {
            zuojitelTv.setText(ftspInfraCustomers.getPhoneNo());
        } else {
            zuojitelTv.setText("- -");
        }
        if (!TextUtils.isEmpty(ftspInfraCustomers.getBank())) {
            kaihubankTv.setText(ftspInfraCustomers.getBank());
        } else {
            kaihubankTv.setText("- -");
        }
        if (!TextUtils.isEmpty(ftspInfraCustomers.getBankCardNo())) {
            accountTv.setText(ftspInfraCustomers.getBankCardNo());
        } else {
            accountTv.setText("- -");
        }
        if (!TextUtils.isEmpty(ftspInfraCustomers.getTyshxyDm())) {
            shehuicodeTv.setText(ftspInfraCustomers.getTyshxyDm());
        } else {
            shehuicodeTv.setText("- -");
        }
        if (!TextUtils.isEmpty(ftspInfraCustomers.getYyzzNo())) {
            yingyezhizhaonumTv.setText(ftspInfraCustomers.getYyzzNo());
        } else {
            yingyezhizhaonumTv.setText("- -");
        }
        if (!TextUtils.isEmpty(ftspInfraCustomers.getZzjgDm())) {
            zuzhijigoucodeTv.setText(ftspInfraCustomers.getZzjgDm());
        } else {
            zuzhijigoucodeTv.setText("- -");
        }
        if (!TextUtils.isEmpty(ftspInfraCustomers.getJgxyDm())) {
            jigouxinxicodeTv.setText(ftspInfraCustomers.getJgxyDm());
        } else {
            jigouxinxicodeTv.setText("- -");
        }
        if (!TextUtils.isEmpty(ftspInfraCustomers.getRegisterDate())) {
            createdateTv.setText(ftspInfraCustomers.getRegisterDate());
        } else {
            createdateTv.setText("- -");
        }
        // Registered capital is tested for null only. A number such as 500 is passed to
        // moneyFormat as 500.0, and "万元" is appended to the formatted text.
        if (ftspInfraCustomers.getZcZb() != null) {
            registermoneyTv.setText(MoneyNumberFormat.moneyFormat(ftspInfraCustomers.getZcZb().doubleValue()) + "万元");
        } else {
            registermoneyTv.setText("- -");
        }
        if (!TextUtils.isEmpty(ftspInfraCustomers.getLegalPerson())) {
            legalpersonTv.setText(ftspInfraCustomers.getLegalPerson());
        } else {
            legalpersonTv.setText("- -");
        }
        if (!TextUtils.isEmpty(ftspInfraCustomers.getIdentificationNo())) {
            personidTv.setText(ftspInfraCustomers.getIdentificationNo());
        } else {
            personidTv.setText("- -");
        }
        // Business scope is tested for null only, so an empty string shows as a blank field rather
        // than "- -".
        if (ftspInfraCustomers.getZyyw() != null) {
            businessscopeTv.setText(ftspInfraCustomers.getZyyw());
        } else {
            businessscopeTv.setText("- -");
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume follows onCreateView in the fragment lifecycle, so the first display sends the
        // lookup from both places. Every later return to the foreground refreshes the record.
        loadData();
    }


}
