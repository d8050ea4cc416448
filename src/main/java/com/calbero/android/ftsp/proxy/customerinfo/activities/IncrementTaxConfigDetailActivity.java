/*
 * Shows a customer's value-added tax settings. checkBundleArgs takes the customer id from the
 * launch bundle, and onCreateOk binds the views, creates an IncrementTaxConfigPresenter and calls
 * performNetworkRequest. That method either queries the presenter or shows a no-network
 * placeholder with a retry. onGetIncrementTaxConfigResult maps the returned codes to display
 * labels, but takes the taxpayer type from an intent extra rather than from the result.
 */
package com.calbero.android.ftsp.proxy.customerinfo.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbero.android.ftsp.common.business.global.activity.DefaultTitleBarActivity;
import com.calbero.android.ftsp.common.business.global.widget.PlaceHolder;
import com.calbero.android.ftsp.common.business.global.widget.TitleBar;
import com.calbero.android.ftsp.common.ftspapi.bean.kh.FtspKhSzhdZzs;
import com.calbero.android.ftsp.proxy.R;
import com.calbero.android.ftsp.proxy.customerinfo.contracts.IncrementTaxConfigContract;
import com.calbero.android.ftsp.proxy.customerinfo.presenters.IncrementTaxConfigPresenter;
import com.calbero.android.ftsp.utils.NetworkUtil;
import com.calbero.android.ftsp.utils.StringUtils;

public class IncrementTaxConfigDetailActivity extends DefaultTitleBarActivity implements IncrementTaxConfigContract.View {
    /**
     * Key the launcher must use for the customer id; LandUseTaxConfigDetailActivity uses the same
     * literal.
     */
    public static final String EXTRA_CUSTOMER_ID = "customerid";
    private IncrementTaxConfigContract.Presenter mPresenter;
    private LinearLayout mainLl;
    private LinearLayout placeholderLl;
    private TextView nsrlxTV;
    private TextView sbzjTV;
    private TextView kprjTV;
    private TextView ygzTV;
    private TextView isExportEnterpriseTv;
    /**
     * Customer id set in checkBundleArgs and passed unchanged to every request.
     */
    private String mKhxxId;

    @Override
    protected boolean checkBundleArgs(Bundle bundle) {
        // The customer id is read only from the bundle under EXTRA_CUSTOMER_ID. A null
        // bundle or an empty id returns false.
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
        mainLl = (LinearLayout) findViewById(R.id.ll_main);
        placeholderLl = (LinearLayout) findViewById(R.id.layout_placeholder);

        nsrlxTV = (TextView) findViewById(R.id.nsrlx_tv);
        sbzjTV = (TextView) findViewById(R.id.sbzq_tv);
        kprjTV = (TextView) findViewById(R.id.kprj_tv);
        ygzTV = (TextView) findViewById(R.id.ygz_tv);
        isExportEnterpriseTv = (TextView) findViewById(R.id.tv_is_export_enterprise);


        // Created before the first request, because performNetworkRequest uses mPresenter
        // immediately.
        mPresenter = new IncrementTaxConfigPresenter(this);
        performNetworkRequest();
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_me_zzs;
    }

    @Override
    protected void setTitleBar(TitleBar titleBar) {
        titleBar.setTitle("增值税");
    }

    private void performNetworkRequest() {
        // Connectivity is checked with the activity context here, not the application context.
        if (NetworkUtil.isNetworkAvailable(this)) {
            mPresenter.getIncrementTaxConfig(mKhxxId);
        } else {
            mainLl.setVisibility(View.GONE);
            placeholderLl.setVisibility(View.VISIBLE);
            // Each tap re-runs the connectivity check, so the screen either loads or keeps showing
            // the placeholder.
            PlaceHolder.showPlaceHolder4NoNet(placeholderLl, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    performNetworkRequest();
                }
            });
        }
    }


    @Override
    public void setPresenter(IncrementTaxConfigContract.Presenter presenter) {
        // Keeps an existing presenter, so the one created in onCreateOk is never replaced by this
        // call.
        if (mPresenter == null) {
            mPresenter = presenter;
        }
    }

    @Override
    public void onGetIncrementTaxConfigResult(FtspKhSzhdZzs ftspKhSzhdZzs) {
        // A null result changes nothing: the layouts keep their current visibility and no field is
        // filled.
        if (ftspKhSzhdZzs != null) {
            mainLl.setVisibility(View.VISIBLE);
            placeholderLl.setVisibility(View.GONE);

            // The taxpayer type comes from the launching intent's "zzsnslx" extra, not from
            // ftspKhSzhdZzs. A missing extra, or any code other than "1" or "2", leaves the view's
            // existing text.
            if ("1".equals(getIntent().getStringExtra("zzsnslx"))) {
                nsrlxTV.setText("小规模纳税人");
            } else if ("2".equals(getIntent().getStringExtra("zzsnslx"))) {
                nsrlxTV.setText("一般纳税人");
            }

            // Filing period code "1" gives the monthly label and "2" the quarterly one; any other
            // value leaves the view unchanged.
            if ("1".equals(ftspKhSzhdZzs.getSbzqCode())) {
                sbzjTV.setText("月报");
            } else if ("2".equals(ftspKhSzhdZzs.getSbzqCode())) {
                sbzjTV.setText("季报");
            }

            // The invoicing software type is tested by two separate statements. Codes "1", "2" and
            // "3" each set one label, and any other code sets nothing.
            if ("1".equals(ftspKhSzhdZzs.getKprjLx())) {
                kprjTV.setText("金税盘版（航信）");
            }

            if ("2".equals(ftspKhSzhdZzs.getKprjLx())) {
                kprjTV.setText("税控盘版（百旺金赋）");
            } else if ("3".equals(ftspKhSzhdZzs.getKprjLx())) {
                kprjTV.setText("其他");
            }

            // A yes/no flag: "1" shows yes, "0" shows no, and any other value leaves the view
            // unchanged.
            if ("1".equals(ftspKhSzhdZzs.getIsSffxcsmxb())) {
                ygzTV.setText("是");
            } else if ("0".equals(ftspKhSzhdZzs.getIsSffxcsmxb())) {
                ygzTV.setText("否");
            }

            // Export enterprise type: "1" shows that the customer is not an exporter, while "2"
            // and "3" show the two exporter kinds.
            if ("1".equals(ftspKhSzhdZzs.getCkqyLx())) {
                isExportEnterpriseTv.setText("否");
            } else if ("2".equals(ftspKhSzhdZzs.getCkqyLx())) {
                isExportEnterpriseTv.setText("生产型出口企业");
            } else if ("3".equals(ftspKhSzhdZzs.getCkqyLx())) {
                isExportEnterpriseTv.setText("外贸型出口企业");
            }
        }
    }
}
