/*
 * Shows which tax and fee items are enabled for one customer and opens a detail page for the item
 * tapped. The customer id arrives in the launch bundle, is checked by checkBundleArgs, and is then
 * sent through TaxConfigPresenter when the device is online. The presenter answers through
 * onGetTaxConfigListDataResult, which shows or hides each row and its national or local group from
 * the returned entries. When no row ends up visible, or there is no network, a placeholder
 * replaces the main layout. Tapping a row builds a bundle with the customer id, the caller's
 * zzsnslx and, for some rows, an office type, and starts the matching detail activity.
 */
package com.calbero.android.ftsp.proxy.customerinfo.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calbero.android.ftsp.common.application.SysApplication;
import com.calbero.android.ftsp.common.business.global.activity.DefaultTitleBarActivity;
import com.calbero.android.ftsp.common.business.global.widget.PlaceHolder;
import com.calbero.android.ftsp.common.business.global.widget.TitleBar;
import com.calbero.android.ftsp.common.ftspapi.bean.kh.FtspKhSzhdConfig;
import com.calbero.android.ftsp.proxy.R;
import com.calbero.android.ftsp.proxy.customerinfo.contracts.TaxConfigContract;
import com.calbero.android.ftsp.proxy.customerinfo.presenters.TaxConfigPresenter;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.NetworkUtil;
import com.calbero.android.ftsp.utils.StringUtils;

import java.util.List;

/**
 * 税费核定页面
 *
 */
public class TaxConfigActivity extends DefaultTitleBarActivity implements TaxConfigContract.View {

    /**
     * Intent extra keys shared with the detail pages opened from here: the customer id, the
     * zzsnslx value passed on from this screen's own intent, and the office type "1" or "2" that
     * onClick adds for some rows.
     */
    public static final String EXTRA_CUSTOMER_ID = "customerid";
    public static final String EXTRA_ZZSNSLX = "zzsnslx";
    public static final String EXTRA_TAX_OFFICE_TYPE = "swjgLx";
    /**
     * performNetworkRequest and onGetTaxConfigListDataResult keep these two layouts opposite:
     * whenever one is set VISIBLE the other is set GONE.
     */
    private LinearLayout mMainLl;
    private LinearLayout mPlaceholderLl;
    /**
     * Each row is shown or hidden by a config entry matched on its office type and hdlxCode; the
     * rows from here through mLocalLandUseTaxRl are also click targets in onClick.
     */
    private RelativeLayout mNationalIncrementTaxRl;
    private RelativeLayout mNationalEnterpriseIncomeTaxRl;
    private RelativeLayout mNationalCulturalUnderTakingCostRl;
    private RelativeLayout mLocalUniversalComprehensiveReport;
    private RelativeLayout mLocalEnterpriseIncomeTaxRl;
    private RelativeLayout mLocalPersonalProductionIncomeTaxRl;
    private RelativeLayout mLocalBuildingTaxRl;
    private RelativeLayout mLocalLandUseTaxRl;
    private RelativeLayout mLocalPublicReserveFundRl;
    private RelativeLayout mLocalSocialSecurityRl;
    /**
     * Group containers for the national ("1") and local ("2") rows; each is shown only when at
     * least one of its rows was made visible.
     */
    private LinearLayout mAllNationalTaxLl;
    private LinearLayout mAllLocalTaxLl;

    //个人所得税（工资薪金所得）
    private RelativeLayout getmLocalPersonalSalaryIncomeTaxRl;
    /**
     * Customer id read by checkBundleArgs; it is sent with the list request and put into every
     * detail page bundle.
     */
    private String mKhxxId;
    private TaxConfigContract.Presenter mPresenter;


    /**
     * Keeps the first presenter it receives and ignores later calls while one is set; onCreateOk
     * assigns mPresenter directly.
     */
    @Override
    public void setPresenter(TaxConfigContract.Presenter presenter) {
        if (mPresenter == null) {
            mPresenter = presenter;
        }
    }

    /**
     * 启动本页面
     */
    public static void start(Context context, String customerId, String zzsnslx) {
        // Only the customer id and zzsnslx go in here; the office type extra is added later, per
        // row, by onClick.
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_CUSTOMER_ID, customerId);
        bundle.putString(EXTRA_ZZSNSLX, zzsnslx);
        ActivityUtil.startIntentBundle(context, TaxConfigActivity.class, bundle);
    }

    /**
     * Stores the customer id and accepts the bundle only when that id is non-empty; a null bundle
     * is rejected.
     */
    @Override
    protected boolean checkBundleArgs(Bundle bundle) {

        if (null != bundle) {
            mKhxxId = bundle.getString(EXTRA_CUSTOMER_ID);
            return StringUtils.isNotEmpty(mKhxxId);
        }

        return false;
    }

    @Override
    protected void onCreateOk(Bundle savedInstanceState) {
        super.onCreateOk(savedInstanceState);
        mMainLl = (LinearLayout) findViewById(R.id.ll_main);
        mPlaceholderLl = (LinearLayout) findViewById(R.id.layout_placeholder);
        mNationalIncrementTaxRl = (RelativeLayout) findViewById(R.id.gs_zzs_rl);
        // Each listener routes to onClick, which tells the rows apart by comparing the view
        // reference against the fields.
        mNationalIncrementTaxRl.setOnClickListener(this::onClick);
        mNationalEnterpriseIncomeTaxRl = (RelativeLayout) findViewById(R.id.gs_qysds_rl);
        mNationalEnterpriseIncomeTaxRl.setOnClickListener(this::onClick);
        mNationalCulturalUnderTakingCostRl = (RelativeLayout) findViewById(R.id.gs_whsyjsf_rl);
        mNationalCulturalUnderTakingCostRl.setOnClickListener(this::onClick);
        mLocalUniversalComprehensiveReport = (RelativeLayout) findViewById(R.id.ds_zhsbb_rl);
        mLocalUniversalComprehensiveReport.setOnClickListener(this::onClick);
        mLocalEnterpriseIncomeTaxRl = (RelativeLayout) findViewById(R.id.ds_qysds_rl);
        mLocalEnterpriseIncomeTaxRl.setOnClickListener(this::onClick);
        mLocalPersonalProductionIncomeTaxRl = (RelativeLayout) findViewById(R.id.ds_grsds_rl);
        mLocalPersonalProductionIncomeTaxRl.setOnClickListener(this::onClick);
        mLocalBuildingTaxRl = (RelativeLayout) findViewById(R.id.ds_fcs_rl);
        mLocalBuildingTaxRl.setOnClickListener(this::onClick);
        mLocalLandUseTaxRl = (RelativeLayout) findViewById(R.id.ds_tdsys_rl);
        mLocalLandUseTaxRl.setOnClickListener(this::onClick);
        // The salary income, social security and housing fund rows are looked up without a click
        // listener, so they are only shown or hidden.
        getmLocalPersonalSalaryIncomeTaxRl = (RelativeLayout) findViewById(R.id.ds_grsds_gzxjsd_rl);
        mLocalSocialSecurityRl = (RelativeLayout) findViewById(R.id.ds_shbxfyb_rl);
        mLocalPublicReserveFundRl = (RelativeLayout) findViewById(R.id.ds_zfgjjyb_rl);
        mAllNationalTaxLl = (LinearLayout) findViewById(R.id.gs_all_ll);
        mAllLocalTaxLl = (LinearLayout) findViewById(R.id.ds_all_ll);
        // Every view and the presenter must exist before performNetworkRequest, which toggles
        // mMainLl and mPlaceholderLl and calls mPresenter.
        mPresenter = new TaxConfigPresenter(this);
        performNetworkRequest();
    }

    @Override
    protected void setTitleBar(TitleBar titleBar) {
        titleBar.setTitle(R.string.shuifei_type);
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_me_taxconfig;
    }

    /**
     * Online, it shows the main layout and asks the presenter for the customer's config list;
     * offline, it swaps in the no-network placeholder.
     */
    private void performNetworkRequest() {

        if (NetworkUtil.isNetworkAvailable(SysApplication.getInstance().getApplicationContext())) {
            mMainLl.setVisibility(View.VISIBLE);
            mPlaceholderLl.setVisibility(View.GONE);
            mPresenter.getTaxConfigListData(mKhxxId);
        } else {
            mMainLl.setVisibility(View.GONE);
            mPlaceholderLl.setVisibility(View.VISIBLE);
            PlaceHolder.showPlaceHolder4NoNet(mPlaceholderLl, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retrying calls this method again, so connectivity is checked afresh on each
                    // tap.
                    performNetworkRequest();
                }
            });
        }
    }


    /**
     * Picks the target page and office type from the tapped row. For example, the national
     * enterprise income tax row yields swjgType "1" and the local one yields "2"; both open
     * EnterpriseIncomeTaxConfigDetailActivity, which receives the difference through
     * EXTRA_TAX_OFFICE_TYPE.
     */
    public void onClick(View view) {

        // Stays empty for rows that set no office type, and then no office-type extra is put into
        // the bundle.
        String swjgType = "";
        Class clazz = null;
        if (view == mNationalIncrementTaxRl) {
            clazz = IncrementTaxConfigDetailActivity.class;
        }
        if (view == mNationalEnterpriseIncomeTaxRl) {
            swjgType = "1";
            clazz = EnterpriseIncomeTaxConfigDetailActivity.class;
        }
        if (view == mNationalCulturalUnderTakingCostRl) {
            swjgType = "1";
            clazz = CultureUnderTakingCostDetailActivity.class;
        }
        if (view == mLocalUniversalComprehensiveReport) {
            clazz = UniversalComprehensiveReportActivity.class;
        }
        if (view == mLocalEnterpriseIncomeTaxRl) {
            swjgType = "2";
            clazz = EnterpriseIncomeTaxConfigDetailActivity.class;
        }
        if (view == mLocalPersonalProductionIncomeTaxRl) {
            swjgType = "2";
            clazz = PersonalProductionIncomeTaxDetailActivity.class;
        }
        if (view == mLocalBuildingTaxRl) {
            clazz = BuildingTaxConfigDetailActivity.class;
        }
        if (view == mLocalLandUseTaxRl) {
            clazz = LandUseTaxConfigDetailActivity.class;
        }
        // A view matching none of the rows leaves clazz null, and nothing is started.
        if (clazz == null) return;
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_CUSTOMER_ID, mKhxxId);
        // zzsnslx is read from this activity's launch intent at click time and forwarded only when
        // non-empty.
        String zzsnslx = getIntent().getStringExtra(EXTRA_ZZSNSLX);
        if (StringUtils.isNotEmpty(zzsnslx)) {
            bundle.putString(EXTRA_ZZSNSLX, zzsnslx);
        }
        if (StringUtils.isNotEmpty(swjgType)) {
            bundle.putString(EXTRA_TAX_OFFICE_TYPE, swjgType);
        }
        ActivityUtil.startIntentBundle(this, clazz, bundle);
    }

    @Override
    public void onGetTaxConfigListDataResult(List<FtspKhSzhdConfig> ftspKhSzhdConfigList) {
        mMainLl.setVisibility(View.VISIBLE);
        mPlaceholderLl.setVisibility(View.GONE);
        boolean allNationalTaxLlVisible = false;
        boolean allLocalTaxLlVisible = false;
        // An empty list skips the loop, both flags stay false, and the no-data placeholder below
        // is shown.
        if (ftspKhSzhdConfigList.size() > 0) {
            for (FtspKhSzhdConfig config : ftspKhSzhdConfigList) {
                String swjgLx = config.getSwjgLx();
                String hdlxCode = config.getHdlxCode();
                String hdZt = config.getHdZt();
                // swjgLx "1" selects the national rows and "2" the local rows; the same hdlxCode
                // "2" maps to a different row in each group.
                if (StringUtils.equals("1", swjgLx)) {
                    switch (hdlxCode) {
                        case "1":
                            // The |= keeps a flag true once any row in its group is shown. For
                            // example, one entry ("2", "7", "1") shows the building tax row and
                            // sets allLocalTaxLlVisible; a later entry with hdZt "0" hides its own
                            // row but leaves the flag true.
                            allNationalTaxLlVisible |= checkStatusAvailableAndViewVisible(mNationalIncrementTaxRl, hdZt);
                            break;
                        case "2":
                            allNationalTaxLlVisible |= checkStatusAvailableAndViewVisible(mNationalEnterpriseIncomeTaxRl, hdZt);
                            break;
                        case "5":
                            allNationalTaxLlVisible |= checkStatusAvailableAndViewVisible(mNationalCulturalUnderTakingCostRl, hdZt);
                            break;
                    }
                }
                if (StringUtils.equals("2", swjgLx)) {
                    switch (hdlxCode) {
                        case "4":
                            allLocalTaxLlVisible |= checkStatusAvailableAndViewVisible(mLocalUniversalComprehensiveReport, hdZt);
                            break;
                        case "2":
                            allLocalTaxLlVisible |= checkStatusAvailableAndViewVisible(mLocalEnterpriseIncomeTaxRl, hdZt);
                            break;
                        case "9":
                            allLocalTaxLlVisible |= checkStatusAvailableAndViewVisible(mLocalPersonalProductionIncomeTaxRl, hdZt);
                            break;
                        case "7":
                            allLocalTaxLlVisible |= checkStatusAvailableAndViewVisible(mLocalBuildingTaxRl, hdZt);
                            break;
                        case "8":
                            allLocalTaxLlVisible |= checkStatusAvailableAndViewVisible(mLocalLandUseTaxRl, hdZt);
                            break;
                        case "10":
                            //个人所得税【工资薪金所得】
                            allLocalTaxLlVisible |= checkStatusAvailableAndViewVisible(getmLocalPersonalSalaryIncomeTaxRl, hdZt);
                            break;
                        case "11":
                            allLocalTaxLlVisible |= checkStatusAvailableAndViewVisible(mLocalSocialSecurityRl, hdZt);
                            break;
                        case "12":
                            allLocalTaxLlVisible |= checkStatusAvailableAndViewVisible(mLocalPublicReserveFundRl, hdZt);
                            break;
                    }
                }
                // Group visibility is reapplied after every entry, so after the last entry it
                // reflects whether any row in that group was shown.
                if (allNationalTaxLlVisible) {
                    mAllNationalTaxLl.setVisibility(View.VISIBLE);
                } else {
                    mAllNationalTaxLl.setVisibility(View.GONE);
                }
                if (allLocalTaxLlVisible) {
                    mAllLocalTaxLl.setVisibility(View.VISIBLE);
                } else {
                    mAllLocalTaxLl.setVisibility(View.GONE);
                }
            }

        }
        // When no entry had hdZt "1" for a known row, the main layout is hidden and the no-data
        // placeholder is shown. This also covers a non-empty list whose rows were all hidden.
        if (!(allNationalTaxLlVisible || allLocalTaxLlVisible)) {
            mMainLl.setVisibility(View.GONE);
            mPlaceholderLl.setVisibility(View.VISIBLE);
            PlaceHolder.showPlaceHolder(mPlaceholderLl, R.string.no_data_szhd);
        }
    }

    /**
     * Shows the view and returns true only when status equals "1"; any other value, including
     * null, hides it and returns false.
     */
    private boolean checkStatusAvailableAndViewVisible(View view, String status) {
        if (StringUtils.equals("1", status)) {
            view.setVisibility(View.VISIBLE);
            return true;
        } else {
            view.setVisibility(View.GONE);
            return false;
        }
    }
}
