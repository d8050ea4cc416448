/*
 * Base screen for financial reports. onCreateOk reads the customer id, period code, report type
 * and accounting-system code from the intent, builds the presenter, sets the title and asks for
 * data when the network is up. The presenter answers through requestNewFinanceReportDataCallback,
 * which configures the date sticker, has the subclass build its views through initView, and then
 * shows either a placeholder or passes the rows to requestNewCwbbDataCallback. Picking a date on
 * the sticker rewrites the period fields, can switch between the monthly and quarterly profit
 * types, and requests again. The setContentView and findViewById overrides place subclass layouts
 * inside the view_layout container and search that container first.
 */
package com.calbero.android.ftsp.proxy.cwbb.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbero.android.ftsp.common.application.SysApplication;
import com.calbero.android.ftsp.common.business.global.activity.BaseActivity;
import com.calbero.android.ftsp.common.business.global.widget.PlaceHolder;
import com.calbero.android.ftsp.common.business.global.widget.calendar.datesticker.DateSticker;
import com.calbero.android.ftsp.common.business.global.widget.calendar.datesticker.DateStickerConfig;
import com.calbero.android.ftsp.common.business.global.widget.calendar.datesticker.entities.CalendarData;
import com.calbero.android.ftsp.common.business.global.widget.calendar.datesticker.entities.OrderType;
import com.calbero.android.ftsp.common.business.repository.sharedpreference.impl.CustomerDataReposImpl;
import com.calbero.android.ftsp.common.ftspapi.bean.bb.CwbbLayerVO;
import com.calbero.android.ftsp.proxy.R;
import com.calbero.android.ftsp.proxy.cwbb.CwbbConfig;
import com.calbero.android.ftsp.proxy.cwbb.contracts.FinanceReportContract;
import com.calbero.android.ftsp.proxy.cwbb.presenters.FinanceReportPresenter;
import com.calbero.android.ftsp.utils.NetworkUtil;

import java.util.List;
import java.util.Locale;

/**
 * Subclasses supply initView, which must inflate their layout through setContentView, and
 * requestNewCwbbDataCallback, which binds a non-empty list of report rows.
 */
public abstract class BaseFinanceReportActivity extends BaseActivity implements FinanceReportContract.View,
    DateSticker.DateStickerListener {

    /**
     * Callers must supply bbType, because setPageTitle switches on it and a switch on a null
     * String throws NullPointerException.
     */
    public static final String EXTRA_KEY_BB_TYPE = "bbType";
    public static final String EXTRA_KEY_KJZD = "kjzd";
    public static final String EXTRA_KEY_KH_ID = "khId";
    public static final String EXTRA_KEY_SBZQ_CODE = "sbzqCode";

    protected String khId;
    protected String kjzd;
    protected String mBbType;
    private LinearLayout mChildContentViewContainerLl;
    private DateSticker mDateSticker;
    /**
     * Period sent to the presenter: it is null for the first request from onCreateOk and is set
     * only by refreshCalendarData.
     */
    protected String mKjqj;
    private LinearLayout mPlaceholderLayout;
    private FinanceReportContract.Presenter mPresenter;
    protected String mSbzqCode;
    private TextView mTvTitle;
    protected RelativeLayout mRlHideData;
    protected TextView mTvHideData;
    //季度
    protected int jd = 1;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_baseform;
    }

    @Override
    protected void onCreateOk(Bundle savedInstanceState) {
        // super.findViewById skips the override below, so these base-layout views cannot be
        // shadowed by an equal id in the subclass content.
        RelativeLayout layout = (RelativeLayout) super.findViewById(R.id.nav_back);
        mTvTitle = super.findViewById(R.id.tv_title);
        mDateSticker = super.findViewById(com.calbero.android.ftsp.proxy.ftsp.release.R.id.date_sticker);
        mRlHideData = super.findViewById(R.id.rl_hide_data);
        mTvHideData = super.findViewById(R.id.tv_hide_data);
        mChildContentViewContainerLl = super.findViewById(R.id.view_layout);
        mPlaceholderLayout = super.findViewById(R.id.layout_placeholder);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // getStringExtra returns null for any missing extra; only bbType must be present, for the
        // switch in setPageTitle.
        khId = getIntent().getStringExtra(EXTRA_KEY_KH_ID);
        mSbzqCode = getIntent().getStringExtra(EXTRA_KEY_SBZQ_CODE);
        mBbType = getIntent().getStringExtra(EXTRA_KEY_BB_TYPE);
        kjzd = getIntent().getStringExtra(EXTRA_KEY_KJZD);
        // The presenter is created here, so the null check in setPresenter keeps this instance.
        mPresenter = new FinanceReportPresenter(this, new CustomerDataReposImpl(SysApplication.getInstance()), khId);
        setPageTitle();
        // The first request runs with a null period; the presenter's answer sets up the date
        // sticker.
        performNetwork();
    }

    @Override
    public void requestNewFinanceReportDataCallback(List<CwbbLayerVO> dataList, DateStickerConfig config, int jd) {
        setPageTitle();
        if (config != null) {
            this.jd = jd;
            mDateSticker.setDateStickerConfig(config);
            mDateSticker.setDateStickerListener(this);
            // An end date that sorts before the start date counts as no valid period: the
            // placeholder is shown, and initView and the rows are skipped.
            if (config.getEndDate().compareTo(config.getStartDate()) < 0) {
                showNoDataPlaceHolder();
                return;
            }

            // This runs on every call that brings a valid config, and setContentView(View) removes
            // the old children first, so the subclass views are built anew each time.
            initView();
            if (dataList.size() == 0) {
                showViewNoData();
            } else {
                // The content and sticker are made visible before binding, which undoes any
                // earlier placeholder or no-network state.
                mChildContentViewContainerLl.setVisibility(View.VISIBLE);
                mDateSticker.setVisibility(View.VISIBLE);
                mPlaceholderLayout.setVisibility(View.GONE);
                requestNewCwbbDataCallback(dataList);
            }
        } else {
            if (dataList.size() == 0) {
                showViewNoData();
            } else {
                mChildContentViewContainerLl.setVisibility(View.VISIBLE);
                mDateSticker.setVisibility(View.VISIBLE);
                mPlaceholderLayout.setVisibility(View.GONE);
                requestNewCwbbDataCallback(dataList);
            }
        }

    }

    //设置标题
    private void setPageTitle() {
        // The title depends on both fields. With kjzd "mfkjzd" the two profit types get the
        // business-activity titles, and any other kjzd gets the profit titles. Every type except
        // the two profit codes gets the balance title.
        switch (mBbType) {
            case CwbbConfig.CODE_BBMB_LRB:
                if ("mfkjzd".equals(kjzd)) {
                    mTvTitle.setText(getText(R.string.business_during_the));
                } else {
                    mTvTitle.setText(getText(R.string.profit_report));
                }

                break;
            case CwbbConfig.CODE_BBMB_LRB_JIBAO:
                if ("mfkjzd".equals(kjzd)) {
                    mTvTitle.setText(getText(R.string.business_during_the_report));
                } else {
                    mTvTitle.setText(getText(R.string.profit_in_quarter_report));
                }

                break;
            default:
                mTvTitle.setText(getText(R.string.balance_report));
                break;
        }
    }


    /**
     * @see FinanceReportContract.View#showViewStateNoNetwork()
     */
    @Override
    public void showViewStateNoNetwork() {
        // Unlike the no-data state, this also hides the sticker and the hide-data row, so only the
        // retry placeholder is left.
        mChildContentViewContainerLl.setVisibility(View.GONE);
        mDateSticker.setVisibility(View.GONE);
        mPlaceholderLayout.setVisibility(View.VISIBLE);
        mDateSticker.setVisibility(View.GONE);
        mRlHideData.setVisibility(View.GONE);
        // Retry runs performNetwork again with the current period, period code and type.
        PlaceHolder.showPlaceHolder4NoNet(mPlaceholderLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performNetwork();
            }
        });
    }

    @Override
    public void showViewNoData() {
        showNoDataPlaceHolder();
    }

    @Override
    public void setPresenter(FinanceReportContract.Presenter presenter) {
        // The presenter is assigned only while none is held, so a later call cannot replace the
        // one built in onCreateOk.
        if (mPresenter == null) {
            mPresenter = presenter;
        }
    }

    /**
     * 执行网络请求
     */
    private void performNetwork() {
        // 无网络时，显示无网络占位符
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showViewStateNoNetwork();
            return;
        }

        // Sends the current period, period code and report type, which refreshCalendarData may
        // have rewritten.
        mPresenter.requestData(mKjqj, mSbzqCode, mBbType);
    }


    @Override
    public void onCalendarDatePicker(OrderType orderType, CalendarData date) {
        refreshCalendarData(orderType, date);
    }

    @Override
    public void onDateStickerTabSelected(OrderType orderType, CalendarData date) {
        refreshCalendarData(orderType, date);
    }

    /**
     * %02d pads the month, so month 3 gives the four-digit year followed by "03". %s takes the int
     * year as it is.
     */
    private void refreshCalendarData(OrderType orderType, CalendarData date) {
        int year = date.getYear();
        int month = date.getMonth();
        mKjqj = String.format(Locale.CHINESE, "%s%02d", year, month);
        // MONTH sets quarter 0 and the monthly code, and turns the quarterly profit type back into
        // the monthly one. QUARTER takes the quarter from the date. YEAR sets quarter 0. Both
        // QUARTER and YEAR turn the monthly profit type into the quarterly one. Balance types are
        // never changed, and any other order type changes only the period.
        if (orderType == OrderType.MONTH) {
            jd = 0;
            mSbzqCode = CwbbConfig.CODE_SBZQ_MONTH;
            if (mBbType.equals(CwbbConfig.CODE_BBMB_LRB_JIBAO)) {
                mBbType = CwbbConfig.CODE_BBMB_LRB;
                //要重设标题
                if ("mfkjzd".equals(kjzd)) {
                    mTvTitle.setText(R.string.business_during_the);
                } else {
                    mTvTitle.setText(R.string.profit_report);
                }

            }
        } else if (orderType == OrderType.QUARTER) {
            jd = date.getQuarter();
            mSbzqCode = CwbbConfig.CODE_SBZQ_QUARTER;
            if (mBbType.equals(CwbbConfig.CODE_BBMB_LRB)) {
                mBbType = CwbbConfig.CODE_BBMB_LRB_JIBAO;
                //要重设标题
                if ("mfkjzd".equals(kjzd)) {
                    mTvTitle.setText(R.string.business_during_the_report);
                } else {
                    mTvTitle.setText(R.string.profit_in_quarter_report);
                }
            }
        } else if (orderType == OrderType.YEAR) {
            jd = 0;
            mSbzqCode = CwbbConfig.CODE_SBZQ_YEAR;
            if (mBbType.equals(CwbbConfig.CODE_BBMB_LRB)) {
                mBbType = CwbbConfig.CODE_BBMB_LRB_JIBAO;
                //要重设标题
                if ("mfkjzd".equals(kjzd)) {
                    mTvTitle.setText(R.string.business_during_the_report);
                } else {
                    mTvTitle.setText(R.string.profit_in_quarter_report);
                }
            }
        }
        // Requests again with the updated fields; when offline, the no-network placeholder is
        // shown instead.
        performNetwork();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 销毁DateSticker
        if (mDateSticker != null) {
            mDateSticker.dismiss();
        }
    }

    /**
     * Called only with a non-empty list, after the content container and sticker have been made
     * visible.
     */
    abstract void requestNewCwbbDataCallback(List<CwbbLayerVO> cwbbList);

    private void showNoDataPlaceHolder() {
        mChildContentViewContainerLl.setVisibility(View.GONE);
        // The sticker stays visible so the user can pick another period; the no-network state
        // hides it.
        mDateSticker.setVisibility(View.VISIBLE);
        mPlaceholderLayout.setVisibility(View.VISIBLE);
        // The message is chosen the same way as the title: by report type, then by whether kjzd is
        // "mfkjzd".
        switch (mBbType) {
            case CwbbConfig.CODE_BBMB_LRB:
                if ("mfkjzd".equals(kjzd)) {
                    PlaceHolder.showPlaceHolder(mPlaceholderLayout, R.string.business_sheet_no_ready_without_account);
                } else {
                    PlaceHolder.showPlaceHolder(mPlaceholderLayout, R.string.profit_sheet_no_ready_without_account);
                }

                break;
            case CwbbConfig.CODE_BBMB_LRB_JIBAO:
                if ("mfkjzd".equals(kjzd)) {
                    PlaceHolder.showPlaceHolder(mPlaceholderLayout, R.string.business_in_quarter_sheet_no_ready_without_account);
                } else {
                    PlaceHolder.showPlaceHolder(mPlaceholderLayout, R.string.profit_in_quarter_sheet_no_ready_without_account);
                }

                break;
            default:
                PlaceHolder.showPlaceHolder(mPlaceholderLayout, R.string.balance_sheet_no_ready_without_account);
                break;
        }
    }

    /**
     * 设置Content View
     */
    @Override
    public void setContentView(int layoutResID) {
        // While the container is unknown, the layout is set on the window and the container is
        // found in it. Later calls inflate into the container with attachToRoot false, so the
        // layout params come from the container, and then replace its children.
        if (mChildContentViewContainerLl == null) {
            super.setContentView(layoutResID);
            mChildContentViewContainerLl = super.findViewById(R.id.view_layout);
        } else {
            View container = getLayoutInflater().inflate(
                layoutResID, mChildContentViewContainerLl, false
            );
            setContentView(container);
        }
    }

    @Override
    public void setContentView(View view) {
        // Needs the container, so calling this before the base layout is set throws
        // NullPointerException.
        mChildContentViewContainerLl.removeAllViews();
        mChildContentViewContainerLl.addView(view);
    }

    @Override
    public View findViewById(int id) {
        if (mChildContentViewContainerLl == null) {
            return super.findViewById(id);
        } else {
            // Views inside the subclass content win. An id not found there falls back to a search
            // of the whole window.
            View view = mChildContentViewContainerLl.findViewById(id);
            if (view != null) {
                return view;
            }

            return super.findViewById(id);
        }
    }

    /**
     * Called from the data callback whenever a valid config arrives, before any rows are bound.
     */
    protected abstract void initView();
}
