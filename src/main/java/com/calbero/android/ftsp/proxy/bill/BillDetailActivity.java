/*
 * Shows the result of one scanned invoice. start packs the invoice bean, mCurrKjqj, mZtxxId and
 * mFplx into a bundle, checkBundleArgs unpacks and validates them, and onCreateOk binds the views
 * and then calls showViewByData. That method turns the bean's scan status string into a code.
 * Status "0" fills in amounts, company name, number, date and line items, and every other status
 * shows a placeholder message instead. Both the placeholder action and the scan-next button reopen
 * BillScanActivity with the same three values and close this screen.
 */
package com.calbero.android.ftsp.proxy.bill;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calbero.android.ftsp.common.business.global.activity.DefaultTitleBarActivity;
import com.calbero.android.ftsp.common.business.global.widget.ListViewForScrollView;
import com.calbero.android.ftsp.common.business.global.widget.PlaceHolder;
import com.calbero.android.ftsp.common.business.global.widget.TitleBar;
import com.calbero.android.ftsp.common.ftspapi.bean.fp.FtspFpListBean;
import com.calbero.android.ftsp.common.util.MoneyNumberFormatUtil;
import com.calbero.android.ftsp.proxy.R;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.StringUtils;

/**
 * 发票详情
 */

public class BillDetailActivity extends DefaultTitleBarActivity {

    //bundle key
    private static final String FTSPFPLISTBEAN = "FtspFpListBean";
    /**
     * start writes these keys and checkBundleArgs reads them, so both sides must keep the same key
     * strings or the values arrive empty.
     */
    private static final String SSQJ = "mSsQj";
    private static final String ZTZTXXID = "ztztxxId";
    private static final String FPLX = "fplx";

    private String mCurrKjqj = "";//当前账套最新会计期间
    private String mZtxxId;//当前账套id
    /**
     * Only 1 or 2 passes checkBundleArgs. 1 picks the buyer name and the type-1 message, and 2
     * picks the seller name and the type-2 message.
     */
    private int mFplx = 0;
    private FtspFpListBean mCurFtspFpListBean;
    /**
     * handleText shows this whenever a field is empty.
     */
    private static final String STRING_LINE = "--";

    /**
     * The placeholder gets this as its action. finish() removes this screen, so leaving the scan
     * screen does not return to a stale result.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            BillScanActivity.start(BillDetailActivity.this, mCurrKjqj, mZtxxId, mFplx);
            finish();
        }
    };

    private LinearLayout mLlPlaceHolder;
    private ListViewForScrollView mLvCommodity;

    private TextView mTvTotalMoney;
    private TextView mTvInclusiveMoney;
    private TextView mTvExclusiveMoney;
    private TextView mTvCompanyName;
    private TextView mTvBillNumber;
    private TextView mTvBillDate;
    private TextView mTvScanNext;

    /**
     * Callers must pass a non-null bean, a non-empty currKjqj and ztxxId, and an fplx of 1 or 2,
     * or checkBundleArgs returns false.
     */
    public static void start(Context context, FtspFpListBean ftspFpListBean, String currKjqj, String ztxxId, int fplx) {
        Bundle bundle = new Bundle();
        bundle.putString(SSQJ,currKjqj);
        bundle.putString(ZTZTXXID,ztxxId);
        bundle.putInt(FPLX,fplx);
        bundle.putParcelable(FTSPFPLISTBEAN, ftspFpListBean);
        ActivityUtil.startIntentBundle(context, BillDetailActivity.class, bundle);
    }

    @Override
    protected boolean checkBundleArgs(Bundle bundle) {
        // With a null bundle, mCurFtspFpListBean stays null and the final check returns false.
        // Each early return stops at the first bad value; for example fplx 3 fails at the range
        // test even when both strings are set.
        if (bundle != null) {
            mCurFtspFpListBean = bundle.getParcelable(FTSPFPLISTBEAN);
            mCurrKjqj = bundle.getString(SSQJ);
            if (TextUtils.isEmpty(mCurrKjqj)) return false;

            mZtxxId = bundle.getString(ZTZTXXID);
            if (TextUtils.isEmpty(mZtxxId)) return false;
            mFplx = bundle.getInt(FPLX);
            if(mFplx < 1 || mFplx > 2) return false;
        }

        // The null check on the bean is the part this line adds; the string checks repeat the
        // early returns above.
        return mCurFtspFpListBean != null && StringUtils.isNotEmpty(mCurrKjqj) && StringUtils.isNotEmpty(mZtxxId);
    }

    @Override
    protected void onCreateOk(Bundle savedInstanceState) {
        super.onCreateOk(savedInstanceState);

        // These IDs come from the layout that getContentViewResId supplies.
        mTvTotalMoney = (TextView) findViewById(R.id.tv_total_money);
        mTvInclusiveMoney = (TextView) findViewById(R.id.tv_inclusive_money);
        mTvExclusiveMoney = (TextView) findViewById(R.id.tv_exclusive_money);
        mTvCompanyName = (TextView) findViewById(R.id.tv_company_name);
        mLvCommodity = (ListViewForScrollView) findViewById(R.id.lv_commadity);
        mTvBillNumber = (TextView) findViewById(R.id.tv_bill_number);
        mTvBillDate = (TextView) findViewById(R.id.tv_bill_date);
        mTvScanNext = (TextView) findViewById(R.id.tv_scan_next);
        // Does the same thing as listener, but for the always-visible scan-next button.
        mTvScanNext.setOnClickListener(v -> {
            BillScanActivity.start(BillDetailActivity.this, mCurrKjqj, mZtxxId, mFplx);
            finish();
        });

        mLlPlaceHolder = (LinearLayout) findViewById(R.id.ll_place_holder);
        ScrollView scrollview = (ScrollView) findViewById(R.id.scrollView);
        // Starts the content at the top of the scroll view.
        scrollview.smoothScrollTo(0, 0);

        showViewByData();
    }

    private void showViewByData() {
        String smStatus = mCurFtspFpListBean.getSmStatus();
        int code;
        // 发票扫描状态
        switch (smStatus) {
            //0 成功
            case "0":
                code = 0;
                break;
            case "1":
                code = 1;
                break;
            case "2":
                code = 2;
                break;
            case "3":
                code = 3;
                break;
            case "4":
                code = 4;
                break;
            case "5":
                code = 5;
                break;
            default:
                code = -1;
                break;
        }

        // Any status outside "0" to "5" becomes -1 and falls to the default branch.
        switch (code) {
            case 0://扫描成功
                fillInData();
                break;
            case 1:
                showPlaceHolder("此发票系统已存在");
                break;
            case 2:
                // Status 2 uses the bean's own message and falls back to a fixed text only when
                // that message is empty.
                if (TextUtils.isEmpty(mCurFtspFpListBean.getMsg())) {
                    showPlaceHolder("查询失败");
                } else {
                    showPlaceHolder(mCurFtspFpListBean.getMsg());
                }
                break;
            case 3:
                // checkBundleArgs allows only 1 or 2, so exactly one of these messages is shown.
                if (1 == mFplx) {
                    showPlaceHolder("不属于当前客户的入账发票");
                } else if (2 == mFplx) {
                    showPlaceHolder("不属于当前客户的采购发票");
                }
                break;
            case 4:
                showPlaceHolder("此发票已作废");
                break;
            case 5:
                showPlaceHolder("不支持差额征收发票录入");
                break;
            default://其它异常
                // An unknown status shows the bean's message unchanged, with no fallback text.
                showPlaceHolder(mCurFtspFpListBean.getMsg());
                break;
        }
    }

    @Override
    protected void setTitleBar(TitleBar titleBar) {
        titleBar.setLeftImageResource(R.drawable.nav_back);
        int colorA1 = ContextCompat.getColor(mContext, R.color.A1);
        titleBar.setDividerColor(colorA1);
        titleBar.setBackgroundColor(colorA1);
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setTitle("发票详情");
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_bill_detail;
    }

    private void fillInData() {
        // The inclusive view shows moneyFormat of getJeHj() + getSeHj(), and the exclusive view
        // shows the formatted getSeHj() value alone.
        mTvTotalMoney.setText(String.valueOf(MoneyNumberFormatUtil.moneyFormat(mCurFtspFpListBean.getJeHj())));
        String zk = MoneyNumberFormatUtil.moneyFormat(mCurFtspFpListBean.getJeHj() + mCurFtspFpListBean.getSeHj());
        mTvInclusiveMoney.setText(zk);

        String bk = MoneyNumberFormatUtil.moneyFormat(mCurFtspFpListBean.getSeHj());
        mTvExclusiveMoney.setText(bk);

        // The name shown depends on mFplx: the buyer name for 1, the seller name for 2.
        if (mFplx == 1) {
            mTvCompanyName.setText(handleText("购方名称：", mCurFtspFpListBean.getGfMc()));
        } else if (mFplx == 2) {
            mTvCompanyName.setText(handleText("销方名称：", mCurFtspFpListBean.getXfMc()));
        }

        String fpHm = mCurFtspFpListBean.getFpHm();
        mTvBillNumber.setText(handleText("发票号：", fpHm));

        String fpDate = mCurFtspFpListBean.getFpDate();
        mTvBillDate.setText(handleText("开票日期：", fpDate));

        // The line-item list is built from the bean's getMxList() on every call, with a new
        // adapter each time.
        CommodityAdapter commodityAdapter = new CommodityAdapter(this, mCurFtspFpListBean.getMxList());
        mLvCommodity.setAdapter(commodityAdapter);
    }

    /**
     * Prefixes a label and replaces an empty value with "--". For example, ("发票号：", "") gives
     * "发票号：--".
     */
    private String handleText(String tip, String text) {
        if (StringUtils.isEmpty(text)) {
            text = STRING_LINE;
        }

        return tip + text;
    }

    /**
     * Passes listener, so the placeholder's action reopens the scan screen.
     */
    private void showPlaceHolder(String msg) {
        PlaceHolder.showPlaceHolder4Bill(mLlPlaceHolder, listener,msg);
    }
}
