/*
 * Shows a customer's building tax settings as a list. The customer id comes from the launch
 * bundle. onCreateOk binds the views and creates the presenter, then performNetworkRequest either
 * asks the presenter for the list or shows a no-network placeholder. The presenter answers through
 * onGetLocalBuildingTaxConfigListResult, which shows either the list or an empty-data placeholder.
 * mMainLl and mPlaceholderLl are toggled as a pair, so after each outcome one is visible and the
 * other is gone.
 */
package com.calbero.android.ftsp.proxy.customerinfo.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.calbero.android.ftsp.common.business.global.activity.DefaultTitleBarActivity;
import com.calbero.android.ftsp.common.business.global.widget.PlaceHolder;
import com.calbero.android.ftsp.common.business.global.widget.TitleBar;
import com.calbero.android.ftsp.common.ftspapi.bean.kh.FtspKhSzhdFcs;
import com.calbero.android.ftsp.proxy.R;
import com.calbero.android.ftsp.proxy.customerinfo.adapters.BuildingTaxConfigListAdapter;
import com.calbero.android.ftsp.proxy.customerinfo.contracts.BuildingTaxConfigContract;
import com.calbero.android.ftsp.proxy.customerinfo.presenters.BuildingTaxConfigPresenter;
import com.calbero.android.ftsp.utils.NetworkUtil;
import com.calbero.android.ftsp.utils.StringUtils;

import java.util.List;

/**
 * 房产税信息
 */
public class BuildingTaxConfigDetailActivity extends DefaultTitleBarActivity implements
        BuildingTaxConfigContract.View {
    private BuildingTaxConfigContract.Presenter mPresenter;
    LinearLayout mMainLl;
    LinearLayout mPlaceholderLl;
    private String mKhxxId;
    ListView mBuildingTaxesConfigLv;

    @Override
    protected boolean checkBundleArgs(Bundle bundle) {
        if (bundle == null) {
            return false;
        }
        // The id is read here and kept for every later request, including retries from the
        // placeholder. A missing or empty "customerid" makes the check fail.
        mKhxxId = bundle.getString("customerid");

        return StringUtils.isNotEmpty(mKhxxId);
    }

    @Override
    protected void onCreateOk(Bundle savedInstanceState) {
        super.onCreateOk(savedInstanceState);
        mMainLl = findViewById(R.id.ll_main);
        mPlaceholderLl = findViewById(R.id.layout_placeholder);
        mBuildingTaxesConfigLv = findViewById(R.id.szsm_lv);
        mPresenter = new BuildingTaxConfigPresenter(this);
        performNetworkRequest();
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_me_zhsb;
    }

    @Override
    protected void setTitleBar(TitleBar titleBarStyleA) {
        titleBarStyleA.setTitle("房产税");
    }

    private void performNetworkRequest() {
        // Without a network no request is made. The placeholder's retry click calls this method
        // again, so the check repeats on each tap until a connection is available.
        if (NetworkUtil.isNetworkAvailable(this)){
            mPresenter.getLocalBuildingTaxConfigList(mKhxxId);
        } else {
            mMainLl.setVisibility(View.GONE);
            mPlaceholderLl.setVisibility(View.VISIBLE);
            PlaceHolder.showPlaceHolder4NoNet(mPlaceholderLl, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    performNetworkRequest();
                }
            });
        }
    }


    @Override
    public void setPresenter(BuildingTaxConfigContract.Presenter presenter) {
        // onCreateOk assigns mPresenter directly and overwrites any earlier value, so once it has
        // run, calls here are ignored.
        if (mPresenter == null) {
            mPresenter = presenter;
        }
    }

    @Override
    public void onGetLocalBuildingTaxConfigListResult(List<FtspKhSzhdFcs> buildingTaxConfigList) {
        // A non-empty list gets a fresh adapter on every result. A list of size 0 hides the main
        // layout and shows the no_data_fcs message instead.
        if (buildingTaxConfigList.size() > 0) {
            mMainLl.setVisibility(View.VISIBLE);
            mPlaceholderLl.setVisibility(View.GONE);

            BuildingTaxConfigListAdapter buildingTaxConfigListAdapter = new BuildingTaxConfigListAdapter
                    (this, buildingTaxConfigList);
            mBuildingTaxesConfigLv.setAdapter(buildingTaxConfigListAdapter);
        } else {
            mMainLl.setVisibility(View.GONE);
            mPlaceholderLl.setVisibility(View.VISIBLE);
            PlaceHolder.showPlaceHolder(mPlaceholderLl, R.string.no_data_fcs);
        }

    }
}
