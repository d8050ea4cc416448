/*
 * Shows a customer's tax-office details in two groups of four text views, guoshui and dishui, each
 * with name, address, person and tel. loadData asks FtspKhxxService for the customer whose id
 * comes from the "customerid" argument and hands it this fragment's Handler. The reply arrives in
 * handleMessage, which unwraps the SapApiBean and calls setData to fill the views. With no
 * network, the main layout is swapped for a placeholder whose click repeats the same request.
 * loadData runs from initView and again from every onResume.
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

import com.calbero.android.ftsp.common.service.FtspKhxxService;
import com.calbero.android.ftsp.common.business.global.widget.PlaceHolder;
import com.calbero.android.ftsp.proxy.R;
import com.calbero.android.ftsp.utils.NetworkUtil;
import com.calbero.android.ftsp.utils.application.SysApplication;
import com.calbero.android.ftsp.common.ftspapi.bean.SapApiBean;
import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraCustomers;

/**
 * 税务信息
 */
public class ShuiWuInfoFragment extends Fragment {

    private View shuiwuInfoLayout;
    private TextView guoshuinameTv;
    private TextView guoshuiaddressTv;
    private TextView guoshuipersonnameTv;
    private TextView guoshuitelTv;
    private TextView dishuinameTv;
    private TextView dishuiaddressTv;
    private TextView dishuipersonnameTv;
    private TextView dishuitelTv;
    private LinearLayout mainLl;//主页面
    private LinearLayout placeholderLl;//无网络异常布局
    private String customerid;
    /**
     * Both fields are replaced on each accepted reply. setData reads only ftspInfraCustomers, the
     * payload of sapApiBean.
     */
    private SapApiBean<FtspInfraCustomers> sapApiBean;
    private FtspInfraCustomers ftspInfraCustomers;

    //接收客户信息的查询结果
    private Handler handler = new Handler() {
        // The Handler is created with no arguments during field initialization, so it binds to the
        // looper of the thread that constructs the fragment. That is the thread on which setData
        // touches the views.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Only what 5 with arg1 1 is acted on. Any other message, another arg1 or a null
                // sapApiBean leaves the screen as it was, including a placeholder already on show.
                case 5:
                    if (msg.arg1 == 1) {
                        Bundle data = msg.getData();
                        sapApiBean = data.getParcelable("sapApiBean");
                        if (sapApiBean != null) {
                            ftspInfraCustomers = sapApiBean.getData();
                            setData();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        shuiwuInfoLayout = inflater.inflate(R.layout.fragment_me_shuiwuxinxi, container, false);
        // getArguments() must be non-null here or this line throws. A missing "customerid" key
        // leaves customerid null, and that null is sent with the request.
        customerid = getArguments().getString("customerid");
        initView();
        return shuiwuInfoLayout;
    }

    private void initView() {
        guoshuinameTv = (TextView) shuiwuInfoLayout.findViewById(R.id.tv_guoshui_name);
        guoshuiaddressTv = (TextView) shuiwuInfoLayout.findViewById(R.id.tv_guoshui_address);
        guoshuipersonnameTv = (TextView) shuiwuInfoLayout.findViewById(R.id.tv_guoshui_person);
        guoshuitelTv = (TextView) shuiwuInfoLayout.findViewById(R.id.tv_guoshui_tel);
        dishuinameTv = (TextView) shuiwuInfoLayout.findViewById(R.id.tv_dishui_name);
        dishuiaddressTv = (TextView) shuiwuInfoLayout.findViewById(R.id.tv_dishui_address);
        dishuipersonnameTv = (TextView) shuiwuInfoLayout.findViewById(R.id.tv_dishui_person);
        dishuitelTv = (TextView) shuiwuInfoLayout.findViewById(R.id.tv_dishui_tel);
        mainLl = (LinearLayout) shuiwuInfoLayout.findViewById(R.id.ll_main);
        placeholderLl = (LinearLayout) shuiwuInfoLayout.findViewById(R.id.layout_placeholder);
        loadData();
    }

    private void loadData() {
        if (NetworkUtil.isNetworkAvailable(SysApplication.getInstance().getApplicationContext())) {
            FtspKhxxService.getInstance(getContext()).findCustomerByKhid(handler, customerid);
        } else {
            mainLl.setVisibility(View.GONE);
            placeholderLl.setVisibility(View.VISIBLE);
            // The retry callback sends the request without checking the network again. The
            // placeholder stays until a reply passes handleMessage and setData restores the main
            // layout.
            PlaceHolder.showPlaceHolder4NoNet(placeholderLl, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FtspKhxxService.getInstance(getContext()).findCustomerByKhid(handler, customerid);
                }
            });
        }
    }

    /**
     * Expects handleMessage to have set ftspInfraCustomers. It shows the main layout and hides the
     * placeholder, then writes each field, substituting "- - " when the value is null or empty,
     * since TextUtils.isEmpty covers both.
     */
    private void setData() {
        mainLl.setVisibility(View.VISIBLE);
        placeholderLl.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(ftspInfraCustomers.getGszgswj())) {
            guoshuinameTv.setText(ftspInfraCustomers.getGszgswj());
        } else {
            guoshuinameTv.setText("- - ");
        }

        if (!TextUtils.isEmpty(ftspInfraCustomers.getGsSjDz())) {
            guoshuiaddressTv.setText(ftspInfraCustomers.getGsSjDz());
        } else {
            guoshuiaddressTv.setText("- - ");
        }
        if (!TextUtils.isEmpty(ftspInfraCustomers.getGsSgy())) {
            guoshuipersonnameTv.setText(ftspInfraCustomers.getGsSgy());
        } else {
            guoshuipersonnameTv.setText("- - ");
        }
        if (!TextUtils.isEmpty(ftspInfraCustomers.getGsSgyLxfs())) {
            guoshuitelTv.setText(ftspInfraCustomers.getGsSgyLxfs());
        } else {
            guoshuitelTv.setText("- - ");
        }

        // The dishui group repeats the guoshui pattern using the Ds-prefixed getters.
        if (!TextUtils.isEmpty(ftspInfraCustomers.getDszgswj())) {
            dishuinameTv.setText(ftspInfraCustomers.getDszgswj());
        } else {
            dishuinameTv.setText("- - ");
        }
        if (!TextUtils.isEmpty(ftspInfraCustomers.getDsSjDz())) {
            dishuiaddressTv.setText(ftspInfraCustomers.getDsSjDz());
        } else {
            dishuiaddressTv.setText("- - ");
        }
        if (!TextUtils.isEmpty(ftspInfraCustomers.getDsSgy())) {
            dishuipersonnameTv.setText(ftspInfraCustomers.getDsSgy());
        } else {
            dishuipersonnameTv.setText("- - ");
        }
        if (!TextUtils.isEmpty(ftspInfraCustomers.getDsSgyLxfs())) {
            dishuitelTv.setText(ftspInfraCustomers.getDsSgyLxfs());
        } else {
            dishuitelTv.setText("- - ");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because initView already calls loadData from onCreateView, the first display sends the
        // request twice; later resumes refresh the data once each.
        loadData();
    }
}
