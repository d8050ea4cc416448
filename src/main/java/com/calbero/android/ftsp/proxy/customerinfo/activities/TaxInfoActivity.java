/*
 * Shows a customer's national and local tax office details: office name, address, assigned officer
 * and that officer's contact. The customer id from the launch bundle is sent through
 * TaxInfoPresenter when the device is online, and the result comes back through
 * onGetTaxInfoResult. Each empty field is shown as a fixed dash text, and an address is prefixed
 * with the district name resolved from its area code. A null result, or no network, replaces the
 * main layout with a placeholder.
 */
package com.calbero.android.ftsp.proxy.customerinfo.activities;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbero.android.ftsp.common.application.SysApplication;
import com.calbero.android.ftsp.common.business.global.activity.DefaultTitleBarActivity;
import com.calbero.android.ftsp.common.business.global.widget.PlaceHolder;
import com.calbero.android.ftsp.common.business.global.widget.TitleBar;
import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraCustomers;
import com.calbero.android.ftsp.common.util.districtcode.District;
import com.calbero.android.ftsp.common.util.districtcode.DistrictCodeParser;
import com.calbero.android.ftsp.proxy.R;
import com.calbero.android.ftsp.proxy.customerinfo.contracts.TaxInfoContract;
import com.calbero.android.ftsp.proxy.customerinfo.presenters.TaxInfoPresenter;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.NetworkUtil;
import com.calbero.android.ftsp.utils.StringUtils;

/**
 * 税务信息页面
 *
 */
public class TaxInfoActivity extends DefaultTitleBarActivity implements TaxInfoContract.View {

    /**
     * The same key is used by start and checkBundleArgs; its text differs in case from
     * TaxConfigActivity's "customerid", so the two screens' bundles are not interchangeable.
     */
    private static final String EXTRA_CUSTOMER_ID = "customerId";
    /**
     * Text shown in any field whose value from the result is empty or null.
     */
    private static final String EMPTY_TEXT_PLACE_HOLDER = "- - ";
    private LinearLayout mLlMain;
    private LinearLayout mLlPlaceholder;
    private TextView mTvGuoshuiname;
    private TextView mTvGuoShuiAddress;
    private TextView mTvGuoshuiPersonName;
    private TextView mTvGuoShuiTel;
    private TextView mTvDiShuiName;
    private TextView mTvDiShuiAddress;
    private TextView mTvDiShuiPersonName;
    private TextView mTvDiShuiTel;

    private TaxInfoContract.Presenter mPresenter;
    /**
     * Customer id read by checkBundleArgs and sent with every load request.
     */
    private String mCustomerId;

    /**
     * 启动本页面
     */
    public static void start(Context context, String customerId) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_CUSTOMER_ID, customerId);
        ActivityUtil.startIntentBundle(context, TaxInfoActivity.class, bundle);
    }

    @Override
    protected boolean checkBundleArgs(Bundle bundle) {

        if (null != bundle) {
            mCustomerId = bundle.getString(EXTRA_CUSTOMER_ID);
            return StringUtils.isNotEmpty(mCustomerId);
        }

        return false;
    }

    @Override
    protected void onCreateOk(Bundle savedInstanceState) {
        super.onCreateOk(savedInstanceState);
        mLlMain = (LinearLayout) findViewById(R.id.ll_main);
        mLlPlaceholder = (LinearLayout) findViewById(R.id.layout_placeholder);
        mTvGuoshuiname = (TextView) findViewById(R.id.tv_guoshui_name);
        mTvGuoShuiAddress = (TextView) findViewById(R.id.tv_guoshui_address);
        mTvGuoshuiPersonName = (TextView) findViewById(R.id.tv_guoshui_person);
        mTvGuoShuiTel = (TextView) findViewById(R.id.tv_guoshui_tel);
        mTvDiShuiName = (TextView) findViewById(R.id.tv_dishui_name);
        mTvDiShuiAddress = (TextView) findViewById(R.id.tv_dishui_address);
        mTvDiShuiPersonName = (TextView) findViewById(R.id.tv_dishui_person);
        mTvDiShuiTel = (TextView) findViewById(R.id.tv_dishui_tel);
        // The views and presenter are set up before loadData, which may hide mLlMain or call
        // mPresenter.
        mPresenter = new TaxInfoPresenter(this);
        loadData();
    }

    @Override
    protected void setTitleBar(TitleBar titleBar) {
        titleBar.setTitle(R.string.shuiwu_info);
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_me_shuiwuxinxi;
    }

    /**
     * When online, it only sends the request; mLlMain is made visible later, by
     * onGetTaxInfoResult.
     */
    private void loadData() {
        if (NetworkUtil.isNetworkAvailable(SysApplication.getInstance().getApplicationContext())) {
            mPresenter.getTaxInfoResult(mCustomerId);
        } else {
            mLlMain.setVisibility(View.GONE);
            mLlPlaceholder.setVisibility(View.VISIBLE);
            PlaceHolder.showPlaceHolder4NoNet(mLlPlaceholder, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The retry tap reruns loadData, so connectivity is rechecked each time.
                    loadData();
                }
            });
        }
    }

    @Override
    public void onGetTaxInfoResult(FtspInfraCustomers infraCustomers) {
        if (null != infraCustomers) {
            mLlMain.setVisibility(View.VISIBLE);
            mLlPlaceholder.setVisibility(View.GONE);

            //国税主管税务机关
            if (!TextUtils.isEmpty(infraCustomers.getGszgswj())) {
                mTvGuoshuiname.setText(infraCustomers.getGszgswj());
            } else {
                mTvGuoshuiname.setText(EMPTY_TEXT_PLACE_HOLDER);
            }

            //国税实际地址
            if (!TextUtils.isEmpty(infraCustomers.getGsSjDz())) {
                // The address is the district name followed by the street text. For example, an
                // area code that resolves to a district gives that district's name plus
                // getGsSjDz(). An empty area code, or one with no match, gives the street text
                // alone.
                String address = "";
                //转化区域代码
                if (!TextUtils.isEmpty(infraCustomers.getGsAreaCode())) {
                    DistrictCodeParser parser = new DistrictCodeParser(mContext);
                    District division = parser.getDivision(infraCustomers.getGsAreaCode());
                    if (null != division) {
                        address = address + division.getName();
                    }
                }
                address = address + infraCustomers.getGsSjDz();
                mTvGuoShuiAddress.setText(address);
            } else {
                // The dash text is used whenever the street text is empty, even when an area code
                // is present.
                mTvGuoShuiAddress.setText(EMPTY_TEXT_PLACE_HOLDER);
            }
            //国税司管员
            if (!TextUtils.isEmpty(infraCustomers.getGsSgy())) {
                mTvGuoshuiPersonName.setText(infraCustomers.getGsSgy());
            } else {
                mTvGuoshuiPersonName.setText(EMPTY_TEXT_PLACE_HOLDER);
            }
            //国税司管员联系方式
            if (!TextUtils.isEmpty(infraCustomers.getGsSgyLxfs())) {
                mTvGuoShuiTel.setText(infraCustomers.getGsSgyLxfs());
            } else {
                mTvGuoShuiTel.setText(EMPTY_TEXT_PLACE_HOLDER);
            }

            //地税主管税务机关
            if (!TextUtils.isEmpty(infraCustomers.getDszgswj())) {
                mTvDiShuiName.setText(infraCustomers.getDszgswj());
            } else {
                mTvDiShuiName.setText(EMPTY_TEXT_PLACE_HOLDER);
            }
            //地税实际地址
            if (!TextUtils.isEmpty(infraCustomers.getDsSjDz())) {
                // Built the same way as the national address, from getDsAreaCode() and
                // getDsSjDz().
                String address = "";
                //转化区域代码
                if (!TextUtils.isEmpty(infraCustomers.getDsAreaCode())) {
                    DistrictCodeParser parser = new DistrictCodeParser(mContext);
                    District division = parser.getDivision(infraCustomers.getDsAreaCode());
                    if (null != division) {
                        address = address + division.getName();
                    }
                }
                address = address + infraCustomers.getDsSjDz();
                mTvDiShuiAddress.setText(address);
            } else {
                mTvDiShuiAddress.setText(EMPTY_TEXT_PLACE_HOLDER);
            }
            //地税司管员
            if (!TextUtils.isEmpty(infraCustomers.getDsSgy())) {
                mTvDiShuiPersonName.setText(infraCustomers.getDsSgy());
            } else {
                mTvDiShuiPersonName.setText(EMPTY_TEXT_PLACE_HOLDER);
            }
            //地税司管员联系方式
            if (!TextUtils.isEmpty(infraCustomers.getDsSgyLxfs())) {
                mTvDiShuiTel.setText(infraCustomers.getDsSgyLxfs());
            } else {
                mTvDiShuiTel.setText(EMPTY_TEXT_PLACE_HOLDER);
            }
        } else {
            // A null result hides the main layout and shows the no-data placeholder; this branch
            // offers no retry.
            mLlMain.setVisibility(View.GONE);
            mLlPlaceholder.setVisibility(View.VISIBLE);
            PlaceHolder.showPlaceHolder(mLlPlaceholder, R.string.no_shuiwu_info);
        }
    }


    @Override
    public void setPresenter(TaxInfoContract.Presenter presenter) {

    }
}
