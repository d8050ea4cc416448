/*
 * Weekly report editor: a calendar sticker in weekly style, covering 20170101 to today, reports
 * each picked week to onCalendarDatePicker, which asks DailyWeekReportPresenter for that week's
 * report. onRequestReportComplete binds the entries whose keys contain "BZZJ" and "XZJH" to the
 * summary and plan fields. Text watchers write edits straight back into those entry objects inside
 * mReportVo, so the commit button saves mReportVo as edited. mIsCommitSuccess tracks unsaved
 * edits: focusing a field clears it, picking a week or saving sets it, and back navigation asks
 * for confirmation while it is false. Without network, or when the request fails, a retry
 * placeholder replaces the content.
 */
package com.calbero.android.ftsp.proxy.outwork.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calbero.android.ftsp.common.business.global.activity.DefaultTitleBarActivity;
import com.calbero.android.ftsp.common.business.global.widget.LineItemBar;
import com.calbero.android.ftsp.common.business.global.widget.PlaceHolder;
import com.calbero.android.ftsp.common.business.global.widget.TitleBar;
import com.calbero.android.ftsp.common.business.repository.service.FtspInfraUserService;
import com.calbero.android.ftsp.common.ftspapi.bean.outwork.DailyWeekReportDataVo;
import com.calbero.android.ftsp.common.ftspapi.bean.outwork.DailyWeekReportVo;
import com.calbero.android.ftsp.common.util.DialogUtil;
import com.calbero.android.ftsp.proxy.R;
import com.calbero.android.ftsp.proxy.outwork.contracts.DailyWeekReportContract;
import com.calbero.android.ftsp.proxy.outwork.presenters.DailyWeekReportPresenter;
import com.calbero.android.ftsp.proxy.outwork.widget.WeeklyDailyPaperConfig;
import com.calbero.android.ftsp.proxy.outwork.widget.WeeklyDailyPaperSourceData;
import com.calbero.android.ftsp.proxy.outwork.widget.WeeklyDailyPaperSticker;
import com.calbero.android.ftsp.utils.DateUtils;
import com.calbero.android.ftsp.utils.NetworkUtil;
import com.calbero.android.ftsp.utils.StringUtils;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

/**
 * 周报页面
 *
 * @see {@link WeeklyDailyPaperSticker} 日历控件
 * @see {@link PerformanceStatisticsActivity} 绩效统计页面
 * @see {@link DailyWeekReportPresenter} presenter类
 * @see {@link DailyWeekReportContract.View} 视图接口
 */
public class WeeklyReportActivity extends DefaultTitleBarActivity implements DailyWeekReportContract.View, WeeklyDailyPaperSticker
        .OnDateStickerListener {

    private WeeklyDailyPaperSticker mDailyPaperSticker;
    private EditText mEtSummary;
    private EditText mEtPlan;
    private LineItemBar mItemBarPerformance;
    private Button mBtnCommit;

    //周报当前数据
    private DailyWeekReportVo mReportVo;
    /**
     * Entry from mReportVo bound to the summary field; the watcher writes the field's trimmed text
     * into its cellValue.
     */
    private DailyWeekReportDataVo mDataForSummary;
    /**
     * Entry bound to the plan field, kept in sync the same way as the summary entry.
     */
    private DailyWeekReportDataVo mDataForPlan;
    //日历控件数据
    private WeeklyDailyPaperSourceData mCalendarData;

    private DailyWeekReportContract.Presenter mPresenter;

    //是否已提交过数据
    private boolean mIsCommited;
    /**
     * Starts true so leaving an untouched page needs no confirmation; set to false when either
     * field gains focus.
     */
    private boolean mIsCommitSuccess = true;

    private RelativeLayout mRlContent;
    private LinearLayout mFlPlaceholder;

    @Override
    protected void setTitleBar(TitleBar titleBar) {
        titleBar.setDividerHeight(0);
        titleBar.setTitle("周报");
        // The title bar's back arrow goes through pageBack, the same as the system back button.
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageBack();
            }
        });
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_weekly_report;
    }

    @Override
    protected void onCreateOk(Bundle savedInstanceState) {
        super.onCreateOk(savedInstanceState);
        mDailyPaperSticker = (WeeklyDailyPaperSticker) findViewById(R.id.daily_paper_sticker);
        mEtSummary = (EditText) findViewById(R.id.et_summary);
        mEtPlan = (EditText) findViewById(R.id.et_plan);
        mItemBarPerformance = (LineItemBar) findViewById(R.id.libar_performance_statistics);
        mBtnCommit = (Button) findViewById(R.id.btn_commit);

        mRlContent = (RelativeLayout) findViewById(R.id.rl_content);
        mFlPlaceholder = (LinearLayout) findViewById(R.id.layout_placeholder);
        setViewListener();

        // The presenter must exist before setConfig below, because a picked date calls getReport,
        // which uses mPresenter.
        mPresenter = new DailyWeekReportPresenter(this);

        mDailyPaperSticker.findViewById(R.id.left_tv).setVisibility(View.GONE);
        mDailyPaperSticker.findViewById(R.id.right_tv).setVisibility(View.GONE);
        // Today's date, in datePatternZh format, is both the default selection and the last
        // selectable date.
        String dateNumber = DateUtils.datePatternZh().format(new Date());
        WeeklyDailyPaperConfig config = new WeeklyDailyPaperConfig();
        config.setDefaultDate(dateNumber);
        config.setStateDate("20170101");//起始日期
        config.setEndDate(dateNumber);
        config.setStyle(WeeklyDailyPaperConfig.Style.WEEKLY);
        try {
            // The listener is registered before setConfig, so any date callback raised while the
            // config is applied already reaches onCalendarDatePicker; a ParseException from the
            // config dates only shows a toast.
            mDailyPaperSticker.setOnDateStickerListener(this);
            mDailyPaperSticker.setConfig(config);
        } catch (ParseException e) {
            toastMessage("日历初始化失败");
        }
    }

    @Override
    public void onBackPressed() {
        pageBack();
    }

    private void setViewListener() {
        // Both clicks go to onClick, which switches on the view id.
        findViewById(R.id.libar_performance_statistics).setOnClickListener(this::onClick);
        findViewById(R.id.btn_commit).setOnClickListener(this::onClick);
        View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Focusing either field counts as starting an edit, so back navigation will
                    // ask before leaving.
                    mIsCommitSuccess = false;
                }
            }
        };
        mEtSummary.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                mIsCommitSuccess = false;
            }
        });
        mEtSummary.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mDataForSummary != null) {
                    // Writing into the bound entry keeps mReportVo current; until a report arrives
                    // the entry is null and only the button state changes.
                    mDataForSummary.cellValue = s.toString().trim();
                }
                updateCommitBtnStatus();
            }
        });
        mEtPlan.setOnFocusChangeListener(onFocusChangeListener);
        mEtPlan.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mDataForPlan != null) {
                    mDataForPlan.cellValue = s.toString().trim();
                }
                updateCommitBtnStatus();
            }
        });
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.libar_performance_statistics://绩效统计
                // Passes the current report; an OK result comes back through onActivityResult.
                PerformanceStatisticsActivity.startActivityForResult(this, mReportVo);
                break;
            case R.id.btn_commit:
                // Saves mReportVo, including the field edits the watchers wrote into it; success
                // arrives in saveReportSuccess.
                mPresenter.saveReport(mReportVo);
                break;
            default:
        }
    }

    @Override
    public void setPresenter(DailyWeekReportContract.Presenter presenter) {
        // Keeps the presenter created in onCreateOk; a later call cannot replace it.
        if (mPresenter == null) {
            mPresenter = presenter;
        }
    }

    @Override
    public void onRequestReportComplete(DailyWeekReportVo result) {
        mDailyPaperSticker.setVisibility(View.VISIBLE);
        mRlContent.setVisibility(View.VISIBLE);
        mFlPlaceholder.setVisibility(View.GONE);
        mReportVo = result;
        // getReport clears the bound entries first, so after a fresh request none of the copies
        // below happen; after onActivityResult the old entries remain and their text is carried
        // over.
        List<DailyWeekReportDataVo> dataList = mReportVo.dataList;
        // For an empty list the fields are cleared, which through the watchers disables the commit
        // button; the old bound entries are left as they are.
        if (dataList == null || dataList.isEmpty()) {
            mBtnCommit.setText(R.string.commit);
            mEtSummary.setText("");
            mEtPlan.setText("");
            return;
        }
        for (DailyWeekReportDataVo dailyWeekReportDataVo : dataList) {
            // Entries without a key are skipped; keys are matched by substring, so an entry
            // containing both codes would be bound to both fields.
            if (dailyWeekReportDataVo.key == null) {
                continue;
            }
            if (dailyWeekReportDataVo.key.contains("BZZJ")) {
                // The copy must come before setText("") below: clearing the field fires the
                // watcher, which writes an empty value into the previously bound entry.
                if (mDataForSummary != null) {
                    dailyWeekReportDataVo.cellValue = mDataForSummary.cellValue;
                }
                mEtSummary.setText("");
                if (StringUtils.isNotEmpty(dailyWeekReportDataVo.cellValue)) {
                    mEtSummary.setText(dailyWeekReportDataVo.cellValue);
                    int length = dailyWeekReportDataVo.cellValue.length();
                    if (length < mEtSummary.getMaxLines()) {
                        mEtSummary.setSelection(length);
                    } else {
                        mEtSummary.setSelection(mEtSummary.getMaxLines());
                    }
                    // Any non-empty saved value marks the week as already submitted, which
                    // switches the button label to commit_again below.
                    mIsCommited = true;
                }
                mDataForSummary = dailyWeekReportDataVo;
            }
            if (dailyWeekReportDataVo.key.contains("XZJH")) {
                if (mDataForPlan != null) {
                    dailyWeekReportDataVo.cellValue = mDataForPlan.cellValue;
                }
                mEtPlan.setText("");
                if (StringUtils.isNotEmpty(dailyWeekReportDataVo.cellValue)) {
                    mEtPlan.setText(dailyWeekReportDataVo.cellValue);
                    int length = dailyWeekReportDataVo.cellValue.length();
                    if (length < mEtPlan.getMaxLines()) {
                        mEtPlan.setSelection(length);
                    } else {
                        mEtPlan.setSelection(mEtPlan.getMaxLines());
                    }
                    mIsCommited = true;
                }
                mDataForPlan = dailyWeekReportDataVo;
            }
        }
        // The enabled state comes from the fields' text, while the label comes from mIsCommited.
        updateCommitBtnStatus();
        if (mIsCommited) {
            mBtnCommit.setText(R.string.commit_again);
        } else {
            mBtnCommit.setText(R.string.commit);
        }
    }

    @Override
    public void onRequestReportFailed() {
        showPlaceHolder();
    }

    @Override
    public void saveReportSuccess() {
        // Marks the edits as saved so that finishing is not blocked by the confirmation dialog.
        mIsCommitSuccess = true;
        mBtnCommit.setText(R.string.commit_again);
        finish();
    }

    @Override
    public void onCalendarDatePicker(WeeklyDailyPaperSourceData weeklyDailyPaperSourceData) {
        // A newly picked week starts with no submitted or unsaved state until its report arrives.
        mIsCommited = false;
        mIsCommitSuccess = true;
        mCalendarData = weeklyDailyPaperSourceData;
        getReport(weeklyDailyPaperSourceData);
    }

    private void getReport(WeeklyDailyPaperSourceData weeklyDailyPaperSourceData) {
        if (NetworkUtil.isNetworkAvailable(this)) {
            // Clearing the bound entries stops onRequestReportComplete from copying the previous
            // week's text into the newly picked week.
            mDataForPlan = null;
            mDataForSummary = null;
            FtspInfraUserService ftspInfraUserService = FtspInfraUserService.getInstance(this);
            mPresenter.requestReport(ftspInfraUserService.getCacheUserId(), DateUtils.datePatternZh().format
                    (weeklyDailyPaperSourceData.date),
                    "1",
                    "1");
        } else {
            showPlaceHolder();
        }
    }

    private void showPlaceHolder() {
        mDailyPaperSticker.setVisibility(View.GONE);
        mRlContent.setVisibility(View.GONE);
        mFlPlaceholder.setVisibility(View.VISIBLE);
        // The retry runs getReport again with the last week the calendar reported.
        PlaceHolder.showPlaceHolder4NoNet(mFlPlaceholder, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getReport(mCalendarData);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result, whatever the request code, replaces the report with the "report_data"
        // extra and binds it again; the fields keep their current text because the bound entries
        // are still set.
        if (resultCode == RESULT_OK) {
            mReportVo = data.getParcelableExtra("report_data");
            onRequestReportComplete(mReportVo);
        }
    }

    private void pageBack() {
        // Leaves at once when nothing is unsaved; otherwise a dialog offers exit, which finishes,
        // or a second button that has no listener.
        if (mIsCommitSuccess) {
            finish();
        } else {
            DialogUtil.buildAlertDialog(this, null, getString(R.string.weekly_report_discommit), getString(R.string.exit), new DialogInterface
                    .OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    WeeklyReportActivity.this.finish();
                }
            }, getString(R.string.think_about_again), null, true).show();
        }
    }

    private void updateCommitBtnStatus() {
        String stringBZZJ = mEtSummary.getText().toString().trim();
        String stringXZJH = mEtPlan.getText().toString().trim();
        // The button is enabled when either trimmed field has text: a summary of only spaces with
        // an empty plan leaves it disabled.
        if (stringBZZJ.isEmpty() && stringXZJH.isEmpty()) {
            mBtnCommit.setEnabled(false);
        } else {
            mBtnCommit.setEnabled(true);
        }
    }
}
