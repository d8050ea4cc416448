/*
 * Shows a customer's list of comprehensive-report tax items for the customer id passed in the
 * launch extras. After the views are bound, the presenter is asked for data only when the network
 * is up. Otherwise a no-network placeholder with a retry tap replaces the main layout. The
 * presenter calls back onGetUniversalComprehensiveReportResult, which switches between the list
 * and an empty-data placeholder.
 */
package com.calbero.android.ftsp.proxy.customerinfo.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.calbero.android.ftsp.common.business.global.activity.DefaultTitleBarActivity;
import com.calbero.android.ftsp.common.business.global.widget.PlaceHolder;
import com.calbero.android.ftsp.common.business.global.widget.TitleBar;
import com.calbero.android.ftsp.common.ftspapi.bean.kh.FtspKhSzhdSzsmVO;
import com.calbero.android.ftsp.proxy.R;
import com.calbero.android.ftsp.proxy.customerinfo.adapters.ZhsbSzsmAdapter;
import com.calbero.android.ftsp.proxy.customerinfo.contracts.UniversalComprehensiveReportContract;
import com.calbero.android.ftsp.proxy.customerinfo.presenters.UniversalComprehensiveReportPresenter;
import com.calbero.android.ftsp.utils.NetworkUtil;
import com.calbero.android.ftsp.utils.StringUtils;

import java.util.List;

public class UniversalComprehensiveReportActivity extends DefaultTitleBarActivity implements UniversalComprehensiveReportContract.View {
    private UniversalComprehensiveReportContract.Presenter mPresenter;
    private String mKhxxId;
    LinearLayout mLlMain;
    LinearLayout mLlPlaceholder;
    ListView mLvSzsm;

    /**
     * Rejects the launch when extras are missing or the "customerid" value is empty. The id kept
     * here is what checkNetwork later sends to the presenter.
     */
    @Override
    protected boolean checkBundleArgs(Bundle extras) {
        if (extras != null) {
            mKhxxId = extras.getString("customerid");
        } else {
            return false;
        }

        return StringUtils.isNotEmpty(mKhxxId);
    }

    @Override
    protected void onCreateOk(Bundle onSavedInstance) {
        super.onCreateOk(onSavedInstance);
        mLlMain = (LinearLayout) findViewById(R.id.ll_main);
        mLlPlaceholder = (LinearLayout) findViewById(R.id.layout_placeholder);
        mLvSzsm = (ListView) findViewById(R.id.szsm_lv);
        // The presenter is created after the views are found and before checkNetwork, because both
        // the data request and its result callback need it and those views.
        mPresenter = new UniversalComprehensiveReportPresenter(this);
        checkNetwork();
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_me_zhsb;
    }

    @Override
    protected void setTitleBar(TitleBar titleBar) {
        titleBar.setTitle("通用/综合申报表");
    }

    /**
     * Each retry tap calls this again, so the network is re-tested on every tap. On success the
     * placeholder stays shown until the result callback decides what to show.
     */
    private void checkNetwork() {
        if (NetworkUtil.isNetworkAvailable(this)) {
            mPresenter.getUniversalComprehensiveReportData(mKhxxId);
        } else {
            mLlMain.setVisibility(View.GONE);
            mLlPlaceholder.setVisibility(View.VISIBLE);
            PlaceHolder.showPlaceHolder4NoNet(mLlPlaceholder, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkNetwork();
                }
            });
        }
    }

    @Override
    public void setPresenter(UniversalComprehensiveReportContract.Presenter presenter) {
        // A presenter already held is kept, so a later call cannot replace it.
        if (this.mPresenter == null) {
            this.mPresenter = presenter;
        }
    }

    @Override
    public void onGetUniversalComprehensiveReportResult(List<FtspKhSzhdSzsmVO> data) {
        // Expects a non-null list. Each result builds a fresh adapter, so the list always reflects
        // the latest data.
        if (data.size() > 0) {
            mLlMain.setVisibility(View.VISIBLE);
            mLlPlaceholder.setVisibility(View.GONE);
            ZhsbSzsmAdapter adapter = new ZhsbSzsmAdapter(this, data);
            mLvSzsm.setAdapter(adapter);
        } else {
            mLlMain.setVisibility(View.GONE);
            mLlPlaceholder.setVisibility(View.VISIBLE);
            PlaceHolder.showPlaceHolder(mLlPlaceholder, R.string.no_data_zhsb);
        }
    }
}
