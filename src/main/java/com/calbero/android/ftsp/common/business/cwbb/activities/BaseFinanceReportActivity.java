/*
 * Base screen for the finance report pages. It reads the customer, period type, report type and
 * accounting system from the intent, asks a FinanceReportPresenter for report rows, and switches
 * between the content area, a date picker and a placeholder. Data arrives through
 * requestNewFinanceReportDataCallback; when a date picker config comes with it, that method calls
 * the subclass initView to build its list and then hands the rows to the subclass
 * requestNewCwbbDataCallback. Picking a date or a period tab rebuilds the period code, the request
 * period and possibly the report type, then requests again through performNetwork, which checks
 * connectivity first. setContentView and findViewById are overridden so that, once the base layout
 * is installed, subclass layouts and lookups stay inside the content container.
 */
package com.calbero.android.ftsp.common.business.cwbb.activities;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.application.SysApplication;
import com.calbero.android.ftsp.common.business.cwbb.contracts.FinanceReportContract;
import com.calbero.android.ftsp.common.business.cwbb.presenters.FinanceReportPresenter;
import com.calbero.android.ftsp.common.business.global.activity.BaseActivity;
import com.calbero.android.ftsp.common.business.global.widget.PlaceHolder;
import com.calbero.android.ftsp.common.business.global.widget.calendar.datesticker.DateSticker;
import com.calbero.android.ftsp.common.business.global.widget.calendar.datesticker.DateStickerConfig;
import com.calbero.android.ftsp.common.business.global.widget.calendar.datesticker.entities.CalendarData;
import com.calbero.android.ftsp.common.business.global.widget.calendar.datesticker.entities.OrderType;
import com.calbero.android.ftsp.common.business.repository.sharedpreference.impl.CustomerRepositoryImpl;
import com.calbero.android.ftsp.common.ftspapi.bean.bb.CwbbLayerVO;
import com.calbero.android.ftsp.utils.DimensionUtil;
import com.calbero.android.ftsp.utils.NetworkUtil;

import java.util.List;
import java.util.Locale;

/**
 * 用来构建财务报表
 *
 */
public abstract class BaseFinanceReportActivity extends BaseActivity implements FinanceReportContract.View, DateSticker.DateStickerListener {
    /**
     * 客户主键
     */
    public static final String EXTRA_KEY_KH_ID = "khId";
    /**
     * 客户申报周期
     */
    public static final String EXTRA_KEY_SBZQ_CODE = "sbzqCode";
    /**
     * 客户报表类型
     */
    public static final String EXTRA_KEY_BB_TYPE = "bbType";
    /**
     * 客户会计制度
     */
    public static final String EXTRA_KEY_KJZD = "kjzd";

    /**
     * 客户的会计制度
     */
    protected String kjzd;
    /**
     * 客户的申报周期：月报，季报，年报，自定义
     */
    protected String mSbzqCode;
    /**
     * 客户的ID
     */
    protected String khId;
    /**
     * 客户的报表类型
     */
    protected String mBbType;

    /**
     * 标题
     */
    private TextView titleTv;
    /**
     * 客户报表的日期选择
     */
    private DateSticker mDateSticker;
    /**
     * 底部的视图隐藏控件
     */
    protected RelativeLayout mRlHideData;
    /**
     * 用来隐藏不同的数据
     */
    protected TextView mTvHideData;
    /**
     * 客户的季度 , 默认情况下为一
     */
    protected int jd = 1;
    /**
     * 会计期间是否不合法，默认会计区间是合法的
     */
    private boolean invalidKjqjPeriod = false;
    /**
     * 会计期间，格式为 yyyyMM
     */
    protected String mKjqj;
    /**
     * 页面容器
     */
    private LinearLayout childContentViewContainerLl;
    /**
     * 无网络，无数据
     */
    private LinearLayout mPlaceholderLayout;

    /**
     * 财务报表的presenter
     */
    private FinanceReportContract.Presenter mPresenter;

    /**
     * 进入页面按照控件的顺序来进行
     */
    @Override
    protected void onCreateOk(@Nullable Bundle savedInstanceState) {
        //状态栏颜色的适配
        DimensionUtil.fitSystemStatusBar(super.findViewById(R.id.title_rl));

        // 1) 初始化views control & 设置好事件监听器
        RelativeLayout backRl = (RelativeLayout) super.findViewById(R.id.nav_back);
        // Header views sit outside the content container, so they are looked up with
        // super.findViewById, which bypasses the container-scoped override below.
        titleTv = (TextView) super.findViewById(R.id.tv_title);
        mDateSticker = (DateSticker) super.findViewById(R.id.date_sticker);
        mRlHideData = (RelativeLayout) super.findViewById(R.id.rl_hide_data);
        mTvHideData = (TextView) super.findViewById(R.id.tv_hide_data);
        // Once this is set, the overridden findViewById and setContentView work only inside this
        // container.
        childContentViewContainerLl = (LinearLayout) super.findViewById(R.id.view_layout);
        //这是其中一个无网络无数据的界面
        mPlaceholderLayout = (LinearLayout) super.findViewById(R.id.layout_placeholder);
        // The back button only finishes the activity.
        backRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        khId = getIntent().getStringExtra(EXTRA_KEY_KH_ID);//客户的id号
        mSbzqCode = getIntent().getStringExtra(EXTRA_KEY_SBZQ_CODE);
        // The report type extra must be present, because setPageTitle, showNoDataPlaceHolder and
        // the calendar handlers call equals on mBbType directly.
        mBbType = getIntent().getStringExtra(EXTRA_KEY_BB_TYPE);
        kjzd = getIntent().getStringExtra(EXTRA_KEY_KJZD);

        // 2) 初始化presenter
        mPresenter = new FinanceReportPresenter(this, new CustomerRepositoryImpl(SysApplication.getInstance()),
                khId, mBbType, mSbzqCode);
        // The title is set before the first request so it shows while data loads; that first
        // request carries mKjqj as null, because no period has been picked yet.
        setPageTitle();
        /**
         * 最后根据网络状态来定制
         */
        performNetwork();
    }

    /**
     * 展示不同的数据视图(请求之后不同的状态)
     *
     * @param result    数据
     * @param config    日期选择器数据，可空
     * @param jdOrMonth 可为月，也可为季度
     */
    @Override
    public void requestNewFinanceReportDataCallback(@NonNull List<CwbbLayerVO> result, @Nullable DateStickerConfig config, int jdOrMonth) {
        // The title is applied again on every result, since refreshCalendarData may have switched
        // mBbType between the monthly and quarterly profit types.
        setPageTitle();
        // config not null, 准备构建控件，包括日期选择器和数据
        if (config != null) {
            // jd takes the quarter or month the presenter returns, and the picker is reconfigured
            // and re-bound to this activity.
            jd = jdOrMonth;
            mDateSticker.setDateStickerConfig(config);
            mDateSticker.setDateStickerListener(this);
            // 判断会计期间是否合法，不合法时直接展示无数据界面
            invalidKjqjPeriod = config.getEndDate().compareTo(config.getStartDate()) < 0; //结束日期早于开始日期时不合法
            // Returns before initView, so an invalid period shows the placeholder without building
            // the subclass list.
            if (invalidKjqjPeriod) {
                showNoDataPlaceHolder();
                return;
            }

            // 2) 设置好子类的视图
            initView();

            // 3) 添加数据
            // 3.1 当前没有数据展示默认布局
            if (result.size() == 0) {
                // Empty results return after initView, so the freshly built list stays hidden
                // behind the placeholder.
                showViewNoData();
                return;
            }

            // 3.2 非空
            childContentViewContainerLl.setVisibility(View.VISIBLE);
            mDateSticker.setVisibility(View.VISIBLE);
            mPlaceholderLayout.setVisibility(View.GONE);
            // The subclass receives rows only here and in the branch below, and only after the
            // content area is visible.
            requestNewCwbbDataCallback(result);
        } else {
            // 1) 判断当前时间段是否有数据
            if (result.size() == 0) {
                // This branch skips initView, so it relies on a subclass view built by an earlier
                // callback that carried a config; until then the subclass list field is still
                // null.
                showViewNoData();
                return;
            }

            // 2) 是的话就展示出来吧
            childContentViewContainerLl.setVisibility(View.VISIBLE);
            mDateSticker.setVisibility(View.VISIBLE);
            mPlaceholderLayout.setVisibility(View.GONE);

            // 3) 加载cwbb数据源码的地方 定制报表材料的地方
            requestNewCwbbDataCallback(result);
        }
    }

    /**
     * 设置页面的标题
     */
    private void setPageTitle() {
        // lrb is the type used for the month tab and gets the profit title, lrb_jibao is used for
        // the quarter and year tabs, and any other type gets the balance sheet title; the
        // non-profit system mfkjzd has its own wording for both profit types.
        if (mBbType.equals("lrb")) {
            if ("mfkjzd".equals(kjzd)) {
                titleTv.setText(getText(R.string.business_during_the));
            } else {
                titleTv.setText(getText(R.string.profit_report));
            }
        } else if (mBbType.equals("lrb_jibao")) {
            if ("mfkjzd".equals(kjzd)) {
                titleTv.setText(getText(R.string.business_during_the_report));
            } else {
                titleTv.setText(getText(R.string.profit_in_quarter_report));
            }
        } else {
            titleTv.setText(getText(R.string.balance_report));
        }
    }

    /**
     * 这里可以确定是走网络拉取数据是某种失败
     */
    @Override
    public void showViewStateNoNetwork() {
        // Hides the content, the date picker and the hide-data bar so only the placeholder shows;
        // its retry click runs performNetwork again, which rechecks the connection.
        childContentViewContainerLl.setVisibility(View.GONE);
        mDateSticker.setVisibility(View.GONE);
        mPlaceholderLayout.setVisibility(View.VISIBLE);
        mDateSticker.setVisibility(View.GONE);
        mRlHideData.setVisibility(View.GONE);
        PlaceHolder.showPlaceHolder4NoNet(mPlaceholderLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performNetwork();
            }
        });
    }

    /**
     * 它是指界面有网络，但是没有数据的时候进行）
     */
    @Override
    public void showViewNoData() {
        // Uses the same placeholder as an invalid period, with the date picker still visible so
        // another period can be chosen.
        showNoDataPlaceHolder();
    }

    /**
     * 判断presenter是否为空,如果是空的话则进行保存 ，不是的话则不保存
     */
    @Override
    public void setPresenter(FinanceReportContract.Presenter presenter) {
        // Keeps the first presenter; later calls do not replace it.
        if (mPresenter == null) {
            mPresenter = presenter;
        }
    }

    /**
     * Called from requestNewFinanceReportDataCallback when a picker config arrives and the period
     * is valid; a subclass inflates its layout here, and that layout goes into the content
     * container.
     */
    protected abstract void initView();

    /**
     * Receives only non-empty rows, after the content area, the date picker and the placeholder
     * have been set for display.
     */
    abstract void requestNewCwbbDataCallback(@NonNull List<CwbbLayerVO> result);

    @Override
    protected int getContentViewResId() {
        // Base layout holding the header, date picker, hide-data bar, content container and
        // placeholder.
        return R.layout.activity_baseform;
    }

    /**
     * 用来根据网络情况来处理请求
     */
    private void performNetwork() {
        /**
         * 这个部分有必要，因为你有可能中途失去网络，那么你们就需要在拉取数据的时候重新触发这个方法的判断
         */
        if (NetworkUtil.isNetworkAvailable(this)) {
            // Requests with the current period, period code and report type; mKjqj stays null
            // until the first date pick.
            mPresenter.requestData(mKjqj, mSbzqCode, mBbType);
        } else {
            showViewStateNoNetwork();
        }
    }

    /****************************
     * DateSticker Area Starts  *
     ****************************/

    /**
     * 日历被选择的时候
     *
     * @param orderType    被点击的tab的周期   月报  季报  年报
     * @param calendarData 选择的日历
     */
    @Override
    public void onCalendarDatePicker(@NonNull OrderType orderType, @NonNull CalendarData calendarData) {
        refreshCalendarData(orderType, calendarData);
    }

    /**
     * 下面周期被点击的时候
     *
     * @param orderType    被点击的tab的周期
     * @param calendarData 选择的日历
     */
    @Override
    public void onDateStickerTabSelected(@NonNull OrderType orderType, @NonNull CalendarData calendarData) {
        refreshCalendarData(orderType, calendarData);
    }

    private void refreshCalendarData(@NonNull OrderType orderType, @NonNull CalendarData calendarData) {
        int year = calendarData.getYear();
        int month = calendarData.getMonth();
        // The year is printed as is and the month is padded to two digits, so month 3 becomes 03
        // and month 11 stays 11, giving the yyyyMM form passed on to the presenter.
        mKjqj = String.format(Locale.CHINESE, "%s%02d", year, month);  // %02d = month >= 10 ? month : 0 + month
        //根据下标的点击枚举类来构造请求的数据
        if (orderType == OrderType.MONTH) {
            jd = 0;//季度设置为0是为了毫无瓜葛
            mSbzqCode = "1";//上面为季，下面为年，所以这里需要为月。这是目前最简单的处理方案
            // Only the quarterly profit type is switched back to lrb; a balance sheet type passes
            // through with its title unchanged.
            if (mBbType.equals("lrb_jibao")) {
                mBbType = "lrb";
                if ("mfkjzd".equals(kjzd)) {
                    titleTv.setText(R.string.business_during_the);
                } else {
                    titleTv.setText(R.string.profit_report);
                }
            }
        } else if (orderType == OrderType.QUARTER) {
            // Period code 2 marks a quarterly request, and jd carries the picked quarter instead
            // of 0.
            jd = calendarData.getQuarter();//需要根据季度号码进行表示~~
            mSbzqCode = "2";
            // The profit type for the month tab becomes lrb_jibao; the title changes only when the
            // type actually switches.
            if (mBbType.equals("lrb")) {
                mBbType = "lrb_jibao";
                if ("mfkjzd".equals(kjzd)) {
                    titleTv.setText(R.string.business_during_the_report);
                } else {
                    titleTv.setText(R.string.profit_in_quarter_report);
                }
            }
        } else if (orderType == OrderType.YEAR) {
            jd = 0;
            // The year tab uses period code 3 and, like the quarter tab, moves profit reports to
            // lrb_jibao with the quarterly title.
            mSbzqCode = "3";
            if (mBbType.equals("lrb")) {
                mBbType = "lrb_jibao";

                if ("mfkjzd".equals(kjzd)) {
                    titleTv.setText(R.string.business_during_the_report);
                } else {
                    titleTv.setText(R.string.profit_in_quarter_report);
                }
            }
        }
        // Every tab or date change triggers a fresh request for the new period.
        performNetwork();
    }

    /****************************
     * DateSticker Area Ends  *
     ****************************/

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because the picker is assigned only in onCreateOk.
        if (mDateSticker != null) {
            mDateSticker.dismiss();
        }
    }

    /**
     * 显示没有数据的样式
     */
    private void showNoDataPlaceHolder() {
        // target is gone, datesticker is visibility, layout_placeholder is visibility
        childContentViewContainerLl.setVisibility(View.GONE);
        // The picker stays visible, unlike the no-network state, so the user can still move to a
        // period that has data.
        mDateSticker.setVisibility(View.VISIBLE);
        mPlaceholderLayout.setVisibility(View.VISIBLE);
        int stringIdForPlaceHolder;

        // The message is chosen with the same report type and accounting system branches as
        // setPageTitle.
        if (mBbType.equals("lrb")) {
            if ("mfkjzd".equals(kjzd)) {
                stringIdForPlaceHolder = R.string.business_sheet_no_ready_without_account;
            } else {
                stringIdForPlaceHolder = R.string.profit_sheet_no_ready_without_account;
            }
        } else if (mBbType.equals("lrb_jibao")) {
            if ("mfkjzd".equals(kjzd)) {
                stringIdForPlaceHolder = R.string.business_in_quarter_sheet_no_ready_without_account;
            } else {
                stringIdForPlaceHolder = R.string.profit_in_quarter_sheet_no_ready_without_account;
            }
        } else {
            stringIdForPlaceHolder = R.string.balance_sheet_no_ready_without_account;
        }
        PlaceHolder.showPlaceHolder(mPlaceholderLayout, stringIdForPlaceHolder);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The first call, made while the container is unset, installs the full layout and captures
        // the container from it. Every later call, such as a subclass initView, inflates into the
        // container with attachToRoot false and hands the view to setContentView(View).
        if (childContentViewContainerLl == null) {
            super.setContentView(layoutResID);
            childContentViewContainerLl = (LinearLayout) super.findViewById(R.id.view_layout);
            return;
        }
        // Passing the container as parent lets the root's layout params be resolved against it
        // without attaching the view yet.
        View view = getLayoutInflater().inflate(layoutResID, childContentViewContainerLl, false);
        setContentView(view);
    }

    @Override
    public void setContentView(View view) {
        // Clears the container first, so a repeated initView replaces the old subclass view
        // instead of stacking a second one.
        childContentViewContainerLl.removeAllViews();
        childContentViewContainerLl.addView(view);
    }

    @Override
    public View findViewById(@IdRes int id) {
        // Before the container exists, lookups search the whole window; afterwards they search
        // only the container, which is why header views use super.findViewById.
        if (childContentViewContainerLl == null) {
            return super.findViewById(id);
        }
        return childContentViewContainerLl.findViewById(id);
    }


}
