/*
 * Shows the filing period of a customer's culture undertaking construction fee. The launch bundle
 * must carry both the customer id and the tax office type. These go to the presenter when the
 * network is available; otherwise a no-network placeholder with a retry click is shown. The result
 * arrives in onGetCultureUnderTakingCostResult, which reveals the main layout and fills in the
 * period text.
 */
package com.calbero.android.ftsp.proxy.customerinfo.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbero.android.ftsp.common.business.global.activity.DefaultTitleBarActivity;
import com.calbero.android.ftsp.common.business.global.widget.PlaceHolder;
import com.calbero.android.ftsp.common.business.global.widget.TitleBar;
import com.calbero.android.ftsp.common.ftspapi.bean.kh.FtspKhSzhdWhsyjsf;
import com.calbero.android.ftsp.proxy.R;
import com.calbero.android.ftsp.proxy.customerinfo.contracts.CultureUnderTakingCostContract;
import com.calbero.android.ftsp.proxy.customerinfo.presenters.CultureUnderTakingCostPresenter;
import com.calbero.android.ftsp.utils.NetworkUtil;
import com.calbero.android.ftsp.utils.StringUtils;

public class CultureUnderTakingCostDetailActivity extends DefaultTitleBarActivity implements
        CultureUnderTakingCostContract.View {
    private String mKhxxId;
    private String mTaxOfficeType;
    private CultureUnderTakingCostContract.Presenter mPresenter;
    LinearLayout mLlMain, mLlPlaceHolder;
    TextView mTvSbzj;

    @Override
    protected boolean checkBundleArgs(Bundle bundle) {
        if (bundle != null) {
            mKhxxId = bundle.getString("customerid");
            mTaxOfficeType = bundle.getString("swjgLx");
            // Both values are required, so an empty or missing value for either one fails the
            // check. Both are reused on every retry.
            return StringUtils.isNotEmpty(mKhxxId) && StringUtils.isNotEmpty(mTaxOfficeType);
        } else {
            return false;
        }
    }

    @Override
    protected void onCreateOk(Bundle savedInstanceState) {
        super.onCreateOk(savedInstanceState);
        mLlMain = findViewById(R.id.ll_main);
        mLlPlaceHolder = findViewById(R.id.layout_placeholder);
        mTvSbzj = findViewById(R.id.sbzq_tv);
        mPresenter = new CultureUnderTakingCostPresenter(this);
        checkNetwork();
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_me_hdcommon;
    }

    @Override
    protected void setTitleBar(TitleBar titleBarStyleA) {
        titleBarStyleA.setTitle("文化事业建设费");
    }

    private void checkNetwork() {
        // Each retry tap reruns this check, so a request is only made once a connection is
        // available.
        if (NetworkUtil.isNetworkAvailable(this)){
            mPresenter.getCultureUnderTakingCost(mKhxxId, mTaxOfficeType);
        } else {
            mLlMain.setVisibility(View.GONE);
            mLlPlaceHolder.setVisibility(View.VISIBLE);
            PlaceHolder.showPlaceHolder4NoNet(mLlPlaceHolder, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkNetwork();
                }
            });
        }


    }

    @Override
    public void setPresenter(CultureUnderTakingCostContract.Presenter presenter) {
        // onCreateOk sets mPresenter directly, so after it has run, any call here is ignored.
        if (mPresenter == null) {
            mPresenter = presenter;
        }
    }

    @Override
    public void onGetCultureUnderTakingCostResult(FtspKhSzhdWhsyjsf detailInfo) {
        // A null result changes nothing and leaves the views as they were before the call.
        if (detailInfo != null) {
            mLlMain.setVisibility(View.VISIBLE);
            mLlPlaceHolder.setVisibility(View.GONE);
            RenderSbzq(detailInfo);
        }
    }

    private void RenderSbzq(FtspKhSzhdWhsyjsf detailInfo) {
        // Code "1" shows monthly (月报) and "2" shows quarterly (季报); any other code leaves the text
        // unchanged.
        if ("1".equals(detailInfo.getSbzqCode())) {
            mTvSbzj.setText("月报");
        }
        if ("2".equals(detailInfo.getSbzqCode())) {
            mTvSbzj.setText("季报");
        }
    }
}
