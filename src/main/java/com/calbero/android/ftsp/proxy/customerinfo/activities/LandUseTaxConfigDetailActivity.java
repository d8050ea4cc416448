/*
 * Lists a customer's land use tax entries. The customer id comes from the launch bundle, and
 * onCreateOk binds the layouts and list, creates a LandUseTaxConfigPresenter and requests the
 * data. When offline it shows a no-network placeholder with a retry instead. The presenter's list
 * result either feeds a LandUseTaxConfigListAdapter on the list view or, when empty, shows a
 * no-data placeholder.
 */
package com.calbero.android.ftsp.proxy.customerinfo.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.calbero.android.ftsp.common.business.global.activity.DefaultTitleBarActivity;
import com.calbero.android.ftsp.common.business.global.widget.PlaceHolder;
import com.calbero.android.ftsp.common.business.global.widget.TitleBar;
import com.calbero.android.ftsp.common.ftspapi.bean.kh.FtspKhSzhdTdsys;
import com.calbero.android.ftsp.proxy.R;
import com.calbero.android.ftsp.proxy.customerinfo.adapters.LandUseTaxConfigListAdapter;
import com.calbero.android.ftsp.proxy.customerinfo.contracts.LandUseTaxConfigContract;
import com.calbero.android.ftsp.proxy.customerinfo.presenters.LandUseTaxConfigPresenter;
import com.calbero.android.ftsp.utils.NetworkUtil;
import com.calbero.android.ftsp.utils.StringUtils;

import java.util.List;

public class LandUseTaxConfigDetailActivity extends DefaultTitleBarActivity implements LandUseTaxConfigContract.View {
    public static final String EXTRA_CUSTOMER_ID = "customerid";
    private String mKhxxId;

    private LandUseTaxConfigContract.Presenter mPresenter;
    private LinearLayout mLlMain;
    private LinearLayout mLlPlaceholder;
    private ListView mLvSzsm;

    @Override
    protected boolean checkBundleArgs(Bundle bundle) {
        // Needs a non-null bundle holding a non-empty id under EXTRA_CUSTOMER_ID; otherwise the
        // check returns false.
        if (bundle != null) {
            mKhxxId = bundle.getString(EXTRA_CUSTOMER_ID);
            return StringUtils.isNotEmpty(mKhxxId);
        } else {
            return false;
        }
    }

    @Override
    protected void onCreateOk(Bundle savedInstanceState) {
        super.onCreateOk(savedInstanceState);
        mLlMain = (LinearLayout) findViewById(R.id.ll_main);
        mLlPlaceholder = (LinearLayout) findViewById(R.id.layout_placeholder);
        mLvSzsm = (ListView) findViewById(R.id.szsm_lv);

        // Created before performNetworkRequest, which calls the presenter right away.
        mPresenter = new LandUseTaxConfigPresenter(this);
        performNetworkRequest();
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_me_zhsb;
    }

    @Override
    protected void setTitleBar(TitleBar titleBar) {
        titleBar.setTitle("土地使用税");
    }

    private void performNetworkRequest() {
        if (NetworkUtil.isNetworkAvailable(this)) {
            mPresenter.getLandUseTaxConfig(mKhxxId);
        } else {
            mLlMain.setVisibility(View.GONE);
            mLlPlaceholder.setVisibility(View.VISIBLE);
            // The retry re-enters performNetworkRequest, so connectivity is checked again on every
            // tap.
            PlaceHolder.showPlaceHolder4NoNet(mLlPlaceholder, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    performNetworkRequest();
                }
            });
        }
    }

    @Override
    public void setPresenter(LandUseTaxConfigContract.Presenter presenter) {
        // Assigns only when no presenter is held yet.
        if (mPresenter == null) {
            mPresenter = presenter;
        }
    }

    @Override
    public void onGetLandUseTaxConfigResult(List<FtspKhSzhdTdsys> ftspKhSzhdTdsysList) {
        // size() is called directly, so the presenter must pass a non-null list. One or more
        // entries show the list, and zero entries show the no-data placeholder.
        if (ftspKhSzhdTdsysList.size() > 0) {
            mLlMain.setVisibility(View.VISIBLE);
            mLlPlaceholder.setVisibility(View.GONE);
            // A new adapter is built for each result, replacing any earlier one, so the list shows
            // only the latest data.
            LandUseTaxConfigListAdapter adapter = new LandUseTaxConfigListAdapter(this, ftspKhSzhdTdsysList);
            mLvSzsm.setAdapter(adapter);
        } else {
            mLlMain.setVisibility(View.GONE);
            mLlPlaceholder.setVisibility(View.VISIBLE);
            // Reuses the same placeholder container as the offline case, but with a no-data
            // message and no retry listener.
            PlaceHolder.showPlaceHolder(mLlPlaceholder, R.string.no_data_tdsys);
        }
    }
}
