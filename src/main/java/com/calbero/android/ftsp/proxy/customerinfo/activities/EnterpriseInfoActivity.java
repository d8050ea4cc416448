/*
 * Shows a customer's enterprise registration details on one screen. start puts the customer id
 * into a bundle and launches the activity, and checkBundleArgs reads the id back from the intent.
 * onCreateOk binds the text views, wires the back button, creates an EnterpriseInfoPresenter and
 * makes the first request. performNetworkRequest either asks the presenter for the data or, when
 * offline, hides the main layout and shows a no-network placeholder whose click retries. The
 * presenter answers through onGetEnterpriseInfoResult, which swaps the layouts back and fills each
 * field, using LINE wherever a value is absent.
 */
package com.calbero.android.ftsp.proxy.customerinfo.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbero.android.ftsp.common.application.SysApplication;
import com.calbero.android.ftsp.common.business.global.activity.BaseActivity;
import com.calbero.android.ftsp.common.business.global.widget.PlaceHolder;
import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraCustomers;
import com.calbero.android.ftsp.common.util.MoneyNumberFormatUtil;
import com.calbero.android.ftsp.proxy.R;
import com.calbero.android.ftsp.proxy.customerinfo.contracts.EnterpriseInfoContract;
import com.calbero.android.ftsp.proxy.customerinfo.presenters.EnterpriseInfoPresenter;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.NetworkUtil;
import com.calbero.android.ftsp.utils.StringUtils;

public class EnterpriseInfoActivity extends BaseActivity implements EnterpriseInfoContract.View {
    /**
     * Text shown for any field whose value is null or empty, and for a null registered capital.
     */
    private static final String LINE = "- -";

    /**
     * Key under which start stores the customer id and checkBundleArgs reads it back, so any other
     * launcher must use the same key.
     */
    public static final String EXTRA_CUSTOMER_ID = "mCustomerId";

    private RelativeLayout mBackNav;
    private LinearLayout mMainLl;
    private LinearLayout mPlaceholderLl;

    private String mCustomerId;

    private EnterpriseInfoContract.Presenter mPresenter;

    private TextView mCompanyNameTv;//公司名称
    private TextView mTaxPayerNumberTv;//纳税人识别号
    private TextView mRegisterAddressTv;//注册地址
    private TextView mTelTv;//座机电话
    private TextView mDepositBankTv;//开户银行
    private TextView mAccountTv;//账号
    private TextView mSocialCreditCodeTv;//社会信用代码
    private TextView mCreateDateTv;//成立日期
    private TextView mRegisterMoneyTv;//注册资本
    private TextView mLegalPersonTv;
    private TextView mPersonIdTv;//身份证号码
    private TextView mBusinessScopeTv;//经营范围

    /**
     * The id goes into a fresh Bundle handed to ActivityUtil.startIntentBundle, which
     * checkBundleArgs later reads back under EXTRA_CUSTOMER_ID.
     */
    public static void start(Context context, String customerId) {
        Bundle arg = new Bundle();
        arg.putString(EXTRA_CUSTOMER_ID, customerId);
        ActivityUtil.startIntentBundle(context, EnterpriseInfoActivity.class, arg);
    }

    @Override
    protected boolean checkBundleArgs(Bundle bundle) {
        // The id is read from the intent only when the bundle is non-null.
        if (bundle != null) {
            mCustomerId = getIntent().getStringExtra(EXTRA_CUSTOMER_ID);
        }
        // Returns false for a null or empty id, which also covers a null bundle because
        // mCustomerId is then never assigned.
        return StringUtils.isNotEmpty(mCustomerId);
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_me_customerinfo;
    }

    @Override
    protected void onCreateOk(Bundle savedInstanceState) {
        mCompanyNameTv = (TextView) findViewById(R.id.tv_company_name);

        mTaxPayerNumberTv = (TextView) findViewById(R.id.tv_nashuiren_number);

        mRegisterAddressTv = (TextView) findViewById(R.id.tv_register_address);

        mTelTv = (TextView) findViewById(R.id.tv_zuoji_tel);

        mDepositBankTv = (TextView) findViewById(R.id.tv_kaihu_bank);

        mAccountTv = (TextView) findViewById(R.id.tv_account);

        mSocialCreditCodeTv = (TextView) findViewById(R.id.tv_shehui_code);

        mCreateDateTv = (TextView) findViewById(R.id.tv_create_date);

        mRegisterMoneyTv = (TextView) findViewById(R.id.tv_register_money);

        mLegalPersonTv = (TextView) findViewById(R.id.tv_legal_person);

        mPersonIdTv = (TextView) findViewById(R.id.tv_person_id);

        mBusinessScopeTv = (TextView) findViewById(R.id.tv_business_scope);

        mMainLl = (LinearLayout) findViewById(R.id.ll_main);
        mPlaceholderLl = (LinearLayout) findViewById(R.id.layout_placeholder);
        mBackNav = (RelativeLayout) findViewById(R.id.nav_back);
        // The back row only closes the screen and saves nothing.
        mBackNav.setOnClickListener(view -> {
            finish();
        });


        // The presenter has to exist before performNetworkRequest, which calls it straight away.
        mPresenter = new EnterpriseInfoPresenter(this);
        performNetworkRequest();
    }

    private void performNetworkRequest() {
        // Connectivity is checked with the application context, so the check does not depend on
        // this activity.
        if (NetworkUtil.isNetworkAvailable(SysApplication.getInstance().getApplicationContext())) {
            mPresenter.getEnterpriseInfo(mCustomerId);
        } else {
            mMainLl.setVisibility(View.GONE);
            mPlaceholderLl.setVisibility(View.VISIBLE);
            // The retry listener re-enters performNetworkRequest, so each tap checks connectivity
            // again and either loads the data or redraws the placeholder.
            PlaceHolder.showPlaceHolder4NoNet(mPlaceholderLl, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    performNetworkRequest();
                }
            });
        }
    }

    @Override
    public void setPresenter(EnterpriseInfoContract.Presenter presenter) {
        // Assigns only while no presenter is held, so a later call never replaces the one already
        // set.
        if (mPresenter == null) {
            mPresenter = presenter;
        }
    }

    @Override
    public void onGetEnterpriseInfoResult(FtspInfraCustomers ftspInfraCustomers) {
        // Shows the data layout and hides the placeholder, undoing the offline state after a
        // successful retry.
        mMainLl.setVisibility(View.VISIBLE);
        mPlaceholderLl.setVisibility(View.GONE);
        setTextEmptyOrNot(mCompanyNameTv, ftspInfraCustomers.getName());
        setTextEmptyOrNot(mTaxPayerNumberTv, ftspInfraCustomers.getGsswdjNo());
        // Area name and registered address are joined with no separator: area "X" and address "Y"
        // give "XY", and a single present part gives just that part. When both are empty the
        // string is empty, and setTextEmptyOrNot then shows LINE.
        StringBuilder registerFullAddress = new StringBuilder();
        if(!StringUtils.isEmpty(ftspInfraCustomers.getAreaName())){
            registerFullAddress.append(ftspInfraCustomers.getAreaName());
        }
        if(!StringUtils.isEmpty(ftspInfraCustomers.getRegisterAddress())){
            registerFullAddress.append(ftspInfraCustomers.getRegisterAddress());
        }
        setTextEmptyOrNot(mRegisterAddressTv, registerFullAddress.toString());
        setTextEmptyOrNot(mTelTv, ftspInfraCustomers.getPhoneNo());
        setTextEmptyOrNot(mDepositBankTv, ftspInfraCustomers.getBank());
        setTextEmptyOrNot(mAccountTv, ftspInfraCustomers.getBankCardNo());
        setTextEmptyOrNot(mSocialCreditCodeTv, ftspInfraCustomers.getTyshxyDm());
        setTextEmptyOrNot(mCreateDateTv, ftspInfraCustomers.getRegisterDate());
        // Registered capital is numeric, so it is checked for null rather than for emptiness. When
        // present it is formatted by MoneyNumberFormatUtil and the unit label is appended.
        if(ftspInfraCustomers.getZcZb() != null){
            mRegisterMoneyTv.setText(MoneyNumberFormatUtil.moneyFormat(ftspInfraCustomers.getZcZb().doubleValue()) + "万元");
        }else {
            mRegisterMoneyTv.setText(LINE);
        }

        setTextEmptyOrNot(mLegalPersonTv, ftspInfraCustomers.getLegalPerson());
        setTextEmptyOrNot(mPersonIdTv, ftspInfraCustomers.getIdentificationNo());
        setTextEmptyOrNot(mBusinessScopeTv, ftspInfraCustomers.getZyyw());
    }

    /**
     *把value设置给textView，若是空了，用“- -”来代替
     * @param txt
     * @param value
     */
    private void setTextEmptyOrNot(TextView txt, String value){
        txt.setText(StringUtils.isNotEmpty(value) ? value : LINE);
    }
}
