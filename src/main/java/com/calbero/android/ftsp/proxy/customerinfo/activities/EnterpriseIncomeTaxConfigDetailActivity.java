/*
 * Shows a customer's enterprise income tax settings: the filing period, the Xxwlqy yes/no flag,
 * and the collection method with the fields that depend on it. The customer id and tax office type
 * come from the launch bundle and go to the presenter when the network is up; otherwise a
 * retryable no-network placeholder appears. onGetEnterpriseIncomeTaxConfigResult fills the screen
 * through three helpers. Their order does not matter because each one writes only its own views.
 */
package com.calbero.android.ftsp.proxy.customerinfo.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbero.android.ftsp.common.business.global.activity.DefaultTitleBarActivity;
import com.calbero.android.ftsp.common.business.global.widget.PlaceHolder;
import com.calbero.android.ftsp.common.business.global.widget.TitleBar;
import com.calbero.android.ftsp.common.ftspapi.bean.kh.FtspKhSzhdQysds;
import com.calbero.android.ftsp.common.util.MoneyNumberFormatUtil;
import com.calbero.android.ftsp.proxy.R;
import com.calbero.android.ftsp.proxy.customerinfo.contracts.EnterpriseIncomeTaxConfigContract;
import com.calbero.android.ftsp.proxy.customerinfo.presenters.EnterpriseIncomeTaxConfigPresenter;
import com.calbero.android.ftsp.utils.DoubleUtils;
import com.calbero.android.ftsp.utils.NetworkUtil;
import com.calbero.android.ftsp.utils.StringUtils;

public class EnterpriseIncomeTaxConfigDetailActivity extends DefaultTitleBarActivity implements
        EnterpriseIncomeTaxConfigContract.View {
    /**
     * Codes are compared with equals called on the constant, so a null field simply matches
     * neither value.
     */
    private static final String ONE = "1";
    private static final String TWO = "2";
    private LinearLayout mLlMain;
    private LinearLayout mLlPlaceholder;
    private TextView mTvSbzj;
    private TextView mTvZsfs;
    private TextView mTvHdzsfs;
    private TextView mTvHde;
    private TextView mTvJsfs;
    private TextView mTvHdl;
    private TextView mTvXxwlqy;
    private String mKhxxId;
    private String mTaxOfficeType;
    private EnterpriseIncomeTaxConfigContract.Presenter mPresenter;
    private LinearLayout mLlHdzsfs;
    private LinearLayout mLlHde;
    private LinearLayout mLlJsfs;
    private LinearLayout mLlHdl;

    @Override
    protected boolean checkBundleArgs(Bundle bundle) {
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
        mLlMain = findViewById(R.id.ll_main);
        mLlPlaceholder = findViewById(R.id.layout_placeholder);
        mTvSbzj = findViewById(R.id.sbzq_tv);
        mTvZsfs = findViewById(R.id.zsfs_tv);
        mTvHdzsfs = findViewById(R.id.hdzsfs_tv);
        mTvHde = findViewById(R.id.hde_tv);
        mTvJsfs = findViewById(R.id.jsfs_tv);
        mTvHdl = findViewById(R.id.hdl_tv);
        mTvXxwlqy = findViewById(R.id.xxwlqy_tv);
        mLlHdzsfs = findViewById(R.id.hdzsfs_ll);
        mLlHde = findViewById(R.id.hde_ll);
        mLlJsfs = findViewById(R.id.jsfs_ll);
        mLlHdl = findViewById(R.id.hdl_ll);
        mPresenter = new EnterpriseIncomeTaxConfigPresenter(this);
        performNetworkRequest();
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_me_qysds;
    }

    @Override
    protected void setTitleBar(TitleBar titleBarStyleA) {
        titleBarStyleA.setTitle("企业所得税");
    }

    private void performNetworkRequest() {
        if (NetworkUtil.isNetworkAvailable(this)){
            // Unlike the other detail screens, this one shows the main layout as soon as the
            // request is sent, not when the result arrives.
            mLlMain.setVisibility(View.VISIBLE);
            mLlPlaceholder.setVisibility(View.GONE);
            mPresenter.getEnterpriseIncomeTaxConfig(mKhxxId, mTaxOfficeType);
        } else {
            mLlMain.setVisibility(View.GONE);
            mLlPlaceholder.setVisibility(View.VISIBLE);
            PlaceHolder.showPlaceHolder4NoNet(mLlPlaceholder, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    performNetworkRequest();
                }
            });
        }


    }

    @Override
    public void setPresenter(EnterpriseIncomeTaxConfigContract.Presenter presenter) {

        // onCreateOk assigns mPresenter directly, so any call here after that is ignored.
        if (mPresenter == null) {
            mPresenter = presenter;
        }
    }

    @Override
    public void onGetEnterpriseIncomeTaxConfigResult(FtspKhSzhdQysds qysds) {
        // A null result leaves the screen unchanged.
        if (qysds != null) {
            mLlMain.setVisibility(View.VISIBLE);
            mLlPlaceholder.setVisibility(View.GONE);
            setSbzqCode(qysds);
            setIsXxwlqy(qysds);
            setZsfsCode(qysds);
        }
    }

    private void setZsfsCode(FtspKhSzhdQysds qysds) {
        // Code "1" (查账征收) needs none of the four dependent rows, so all four are hidden.
        if (ONE.equals(qysds.getZsfsCode())) {
            mTvZsfs.setText("查账征收（A类）");
            mLlHdzsfs.setVisibility(View.GONE);
            mLlHde.setVisibility(View.GONE);
            mLlJsfs.setVisibility(View.GONE);
            mLlHdl.setVisibility(View.GONE);

        }
        // Code "2" (核定征收) shows the sub-method row, and getHdzsffCode then decides which detail
        // rows appear: "2" shows only the amount row, and "1" shows the basis and rate rows. For
        // example, zsfs "2", hdzsff "1" and ynssdejsfs "2" give 核定应税所得率, basis 按成本费用, and a rate
        // taken from DoubleUtils.getSL. Any other hdzsff code leaves the dependent rows as they
        // were.
        if (TWO.equals(qysds.getZsfsCode())) {
            mTvZsfs.setText("核定征收（B类）");
            mLlHdzsfs.setVisibility(View.VISIBLE);
            if (TWO.equals(qysds.getHdzsffCode())) {
                mTvHdzsfs.setText("核定税额");
                mLlHde.setVisibility(View.VISIBLE);
                mLlJsfs.setVisibility(View.GONE);
                mLlHdl.setVisibility(View.GONE);
                mTvHde.setText(MoneyNumberFormatUtil.moneyFormat(qysds.getHde()));
            }
            if (ONE.equals(qysds.getHdzsffCode())) {
                mTvHdzsfs.setText("核定应税所得率");
                mLlJsfs.setVisibility(View.VISIBLE);
                mLlHdl.setVisibility(View.VISIBLE);
                mLlHde.setVisibility(View.GONE);
                // A basis code other than "1" or "2" leaves mTvJsfs unchanged, while its row stays
                // visible.
                if (ONE.equals(qysds.getYnssdejsfsCode())) {
                    mTvJsfs.setText("按收入总额");
                }
                if (TWO.equals(qysds.getYnssdejsfsCode())) {
                    mTvJsfs.setText("按成本费用");
                }
                mTvHdl.setText(DoubleUtils.getSL(qysds.getHdl()));
            }
        }
    }

    private void setIsXxwlqy(FtspKhSzhdQysds qysds) {
        // "1" shows 是, and "0" or null shows 否; any other value leaves the text as it was. The
        // null test comes second but is still reached, because "0".equals(null) is false.
        if (ONE.equals(qysds.getIsxxwlqy())) {
            mTvXxwlqy.setText("是");
        }
        if ("0".equals(qysds.getIsxxwlqy()) ||
                qysds.getIsxxwlqy() == null) {
            mTvXxwlqy.setText("否");
        }
    }

    private void setSbzqCode(FtspKhSzhdQysds qysds) {
        // Code "1" shows monthly and "2" shows quarterly; any other code leaves mTvSbzj unchanged.
        if (ONE.equals(qysds.getSbzqCode())) {
            mTvSbzj.setText("月报");
        }
        if (TWO.equals(qysds.getSbzqCode())) {
            mTvSbzj.setText("季报");
        }
    }
}
