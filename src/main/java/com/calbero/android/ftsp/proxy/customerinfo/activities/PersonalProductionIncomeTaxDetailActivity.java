/*
 * Shows a customer's personal income tax settings for production and business income.
 * checkBundleArgs requires both a customer id and a tax office type, and performNetworkRequest
 * sends both to the presenter when online. When offline it shows a no-network placeholder with a
 * retry instead. The result callback maps codes to labels and, depending on the levy method, shows
 * or hides the rows for assessed method, assessed amount, calculation basis and assessed rate.
 */
package com.calbero.android.ftsp.proxy.customerinfo.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbero.android.ftsp.common.business.global.activity.DefaultTitleBarActivity;
import com.calbero.android.ftsp.common.business.global.widget.PlaceHolder;
import com.calbero.android.ftsp.common.business.global.widget.TitleBar;
import com.calbero.android.ftsp.common.ftspapi.bean.kh.FtspKhSzhdGrsds;
import com.calbero.android.ftsp.common.util.MoneyNumberFormatUtil;
import com.calbero.android.ftsp.proxy.R;
import com.calbero.android.ftsp.proxy.customerinfo.contracts.PersonalProductionIncomeTaxConfigContract;
import com.calbero.android.ftsp.proxy.customerinfo.presenters.PersonalProductionIncomeTaxConfigPresenter;
import com.calbero.android.ftsp.utils.NetworkUtil;
import com.calbero.android.ftsp.utils.StringUtils;

public class PersonalProductionIncomeTaxDetailActivity extends DefaultTitleBarActivity implements
        PersonalProductionIncomeTaxConfigContract.View {
    private String mKhxxId;
    /**
     * Tax office type read from "swjgLx" and sent with the customer id on every request.
     */
    private String mTaxOfficeType;

    LinearLayout mainLl;
    LinearLayout placeholderLl;

    private PersonalProductionIncomeTaxConfigContract.Presenter mPresenter;
    TextView sbzjTV;
    TextView jyrqTV;
    TextView sflbTV;
    TextView zsfsTV;
    TextView hdzsfsTV;
    TextView hdeTV;
    TextView jsfsTV;
    TextView hdlTV;
    /**
     * Row containers whose visibility follows the levy method; the matching text views above sit
     * inside them.
     */
    LinearLayout hdzsfsLL;
    LinearLayout hdeLL;
    LinearLayout jsfsLL;
    LinearLayout hdlLL;

    @Override
    protected boolean checkBundleArgs(Bundle bundle) {
        // Both "customerid" and "swjgLx" must be non-empty in the bundle. A null bundle or
        // either value missing returns false.
        if (bundle != null) {
            mKhxxId = bundle.getString("customerid");
            mTaxOfficeType = bundle.getString("swjgLx");
            return StringUtils.isNotEmpty(mKhxxId) && StringUtils.isNotEmpty(mTaxOfficeType);
        } else {
            return false;
        }
    }

    @Override
    protected void onCreateOk(Bundle savedInstanceState) {
        super.onCreateOk(savedInstanceState);
        mainLl = (LinearLayout) findViewById(R.id.ll_main);
        placeholderLl = (LinearLayout) findViewById(R.id.layout_placeholder);

        sbzjTV = (TextView) findViewById(R.id.sbzq_tv);
        jyrqTV = (TextView) findViewById(R.id.jyrq_tv);
        sflbTV = (TextView) findViewById(R.id.sflb_tv);
        zsfsTV = (TextView) findViewById(R.id.zsfs_tv);
        hdzsfsTV = (TextView) findViewById(R.id.hdzsfs_tv);
        hdeTV = (TextView) findViewById(R.id.hde_tv);
        jsfsTV = (TextView) findViewById(R.id.jsfs_tv);
        hdlTV = (TextView) findViewById(R.id.hdl_tv);
        hdzsfsLL = (LinearLayout) findViewById(R.id.hdzsfs_ll);
        hdeLL = (LinearLayout) findViewById(R.id.hde_ll);
        jsfsLL = (LinearLayout) findViewById(R.id.jsfs_ll);
        hdlLL = (LinearLayout) findViewById(R.id.hdl_ll);

        // Created before the first request, because performNetworkRequest uses it immediately.
        mPresenter = new PersonalProductionIncomeTaxConfigPresenter(this);
        performNetworkRequest();
    }


    @Override
    protected int getContentViewResId() {
        return R.layout.activity_me_grsds;
    }

    @Override
    protected void setTitleBar(TitleBar titleBar) {
        titleBar.setTitle("个人所得税生产经营所得");
    }

    private void performNetworkRequest() {
        if (NetworkUtil.isNetworkAvailable(this)) {
            // Both values are already non-empty, since checkBundleArgs rejects the screen
            // otherwise.
            mPresenter.getPersonalProductionIncomeTaxConfig(mKhxxId, mTaxOfficeType);
        } else {
            mainLl.setVisibility(View.GONE);
            placeholderLl.setVisibility(View.VISIBLE);
            // Each tap repeats the connectivity check and either loads the data or keeps the
            // placeholder.
            PlaceHolder.showPlaceHolder4NoNet(placeholderLl, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    performNetworkRequest();
                }
            });
        }
    }

    /**
     * Leaves mPresenter untouched, so the presenter created in onCreateOk is the one used.
     */
    @Override
    public void setPresenter(PersonalProductionIncomeTaxConfigContract.Presenter presenter) {

    }

    @Override
    public void onGetPersonalProductionIncomeTaxConfigResult(FtspKhSzhdGrsds ftspKhSzhdGrsds) {
        if (ftspKhSzhdGrsds != null) {
            mainLl.setVisibility(View.VISIBLE);
            placeholderLl.setVisibility(View.GONE);
            // String.valueOf turns the filing period code into text whatever its type. A null
            // object becomes "null" and matches neither case below.
            String sbzq = String.valueOf(ftspKhSzhdGrsds.getSbzqCode());

            if("1".equals(sbzq)) {
                sbzjTV.setText("月报");
            }
            if("2".equals(sbzq)) {
                sbzjTV.setText("季报");
            }

            // The start date is shown as received; an empty value leaves the layout's text.
            if(!StringUtils.isEmpty(ftspKhSzhdGrsds.getKsscjyDate())) {
                jyrqTV.setText(ftspKhSzhdGrsds.getKsscjyDate());
            }

            // Taxpayer category codes "1" to "4" each map to one label; any other value leaves the
            // view unchanged.
            String sflb = ftspKhSzhdGrsds.getNsrsflbCode();
            if("1".equals(sflb)) {
                sflbTV.setText("个体工商户");
            }
            if("2".equals(sflb)) {
                sflbTV.setText("承包、承租经营单位");
            }
            if("3".equals(sflb)) {
                sflbTV.setText("个人独资企业");
            }
            if("4".equals(sflb)) {
                sflbTV.setText("合伙企业");
            }
            String zsfs = ftspKhSzhdGrsds.getZsfsCode();
            // Code "1", levy by audit, hides all four assessed-levy rows.
            if("1".equals(zsfs)) {
                zsfsTV.setText("查账征收");
                hdzsfsLL.setVisibility(View.GONE);
                hdeLL.setVisibility(View.GONE);
                jsfsLL.setVisibility(View.GONE);
                hdlLL.setVisibility(View.GONE);
            }
            // Code "2", assessed levy, shows the method row, and the assessed method code decides
            // the remaining rows. If that code is neither "1" nor "2", the other three rows keep
            // their previous visibility.
            if("2".equals(zsfs)) {
                zsfsTV.setText("核定征收");
                hdzsfsLL.setVisibility(View.VISIBLE);
                if("2".equals(ftspKhSzhdGrsds.getHdzsfsCode())) {
                    hdzsfsTV.setText("核定应纳税所得额");
                    hdeLL.setVisibility(View.VISIBLE);
                    jsfsLL.setVisibility(View.GONE);
                    hdlLL.setVisibility(View.GONE);
                    // The assessed taxable income is read only on this branch and is formatted as
                    // money from its double value.
                    hdeTV.setText(MoneyNumberFormatUtil.moneyFormat(ftspKhSzhdGrsds.getHdynssde().doubleValue()));
                }
                // Method "1", an assessed income rate, shows the calculation basis and rate rows
                // and hides the amount row.
                if("1".equals(ftspKhSzhdGrsds.getHdzsfsCode())) {
                    hdzsfsTV.setText("核定应税所得率");
                    jsfsLL.setVisibility(View.VISIBLE);
                    hdlLL.setVisibility(View.VISIBLE);
                    hdeLL.setVisibility(View.GONE);
                    if("1".equals(ftspKhSzhdGrsds.getYnssdejsfsCode())) {
                        jsfsTV.setText("按收入总额");
                    }
                    if("2".equals(ftspKhSzhdGrsds.getYnssdejsfsCode())) {
                        jsfsTV.setText("按成本费用");
                    }
                    // The rate is shown as returned with a percent sign appended; for example, 10
                    // is shown as "10%".
                    hdlTV.setText(ftspKhSzhdGrsds.getHdyssdl() + "%");
                }
            }
        }
    }
}
