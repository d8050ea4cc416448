/*
 * Runs the daily report screen. A date sticker reports the picked day, the activity asks the
 * presenter for that day's report, and it binds three of the report's data cells to three text
 * boxes by key. Text watchers write the trimmed text straight into the bound cells, so the commit
 * button hands the presenter the same report object with the edits already in it. mIsCommitSuccess
 * tracks unsaved edits and makes leaving the screen show a confirm dialog. When there is no
 * network or the request fails, a placeholder with a retry button takes the place of the content.
 */
package com.calbero.android.ftsp.proxy.outwork.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calbero.android.ftsp.common.business.global.activity.DefaultTitleBarActivity;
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
import com.calbero.android.ftsp.utils.FtspLog;
import com.calbero.android.ftsp.utils.NetworkUtil;
import com.calbero.android.ftsp.utils.StringUtils;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

/**
 * 日报
 *
 */

public class DailyReportActivity extends DefaultTitleBarActivity implements DailyWeekReportContract.View, View.OnTouchListener, WeeklyDailyPaperSticker.OnDateStickerListener {

    /**
     * Date strip whose picks arrive in onCalendarDatePicker.
     */
    private WeeklyDailyPaperSticker mDailyPaperSticker;
    private EditText mEtProblem;
    private EditText mEtSolution;
    private EditText mEtWorkProposal;
    private Button mBtnCommit;
    private DailyWeekReportContract.Presenter mPresenter;
    /**
     * Report currently shown; it is replaced by presenter results and by data returned from the
     * performance statistics screen, and it is the object passed to saveReport.
     */
    private DailyWeekReportVo mReportVo;//这是最新的数据
    /**
     * Cell of mReportVo bound to the problem box, or null until an entry with a matching key
     * arrives; the box's watcher writes into its cellValue.
     */
    private DailyWeekReportDataVo mDataForProblem;
    private DailyWeekReportDataVo mDataForSolution;
    private DailyWeekReportDataVo mDataForProposal;
    /**
     * Set when any bound cell arrives with non-blank text, and it then picks the "commit again"
     * label; only a new date pick resets it.
     */
    private boolean mIsCommited; // 是否已经提交过
    /**
     * True means nothing is left unsaved; it starts true, any box gaining focus clears it, and a
     * save success or a new date pick sets it again.
     */
    private boolean mIsCommitSuccess = true;
    private RelativeLayout mRlContent;
    private LinearLayout mFlPlaceholder;
    /**
     * Last picked date, kept so the placeholder's retry reloads the same day.
     */
    private WeeklyDailyPaperSourceData mCalendarData;

    @Override
    protected void onCreateOk(Bundle savedInstanceState) {
        super.onCreateOk(savedInstanceState);
        mDailyPaperSticker =  findViewById(R.id.daily_paper_sticker);
        mEtProblem = findViewById(R.id.et_problem);
        mEtSolution = findViewById(R.id.et_solution);
        mEtWorkProposal = findViewById(R.id.et_work_proposal);
        mBtnCommit = findViewById(R.id.btn_commit);
        mRlContent = findViewById(R.id.rl_content);
        mFlPlaceholder = findViewById(R.id.layout_placeholder);
        // Both clicks go to onClick below, which dispatches on view id.
        findViewById(R.id.libar_performance_statistics).setOnClickListener(this::onClick);
        findViewById(R.id.btn_commit).setOnClickListener(this::onClick);
        setViewListener();
        mPresenter = new DailyWeekReportPresenter(this);
        // Today's date, in the DateUtils pattern, is both the default date and the end date of the
        // range; the range starts at the fixed value on the next line.
        String date = DateUtils.datePatternZh().format(new Date());
        WeeklyDailyPaperConfig config = new WeeklyDailyPaperConfig();
        config.setDefaultDate(date);
        config.setStateDate("20170101");
        config.setEndDate(date);
        config.setStyle(WeeklyDailyPaperConfig.Style.DAILY);
        // The listener is attached before the config is applied; if setConfig throws
        // ParseException, only a toast is shown.
        try {
            mDailyPaperSticker.setOnDateStickerListener(this);
            mDailyPaperSticker.setConfig(config);
        } catch (ParseException e) {
            toastMessage("日历初始化失败");
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setViewListener() {
        // Lets onTouch decide per gesture whether the parent may take over scrolling from a box.
        mEtProblem.setOnTouchListener(this);
        mEtSolution.setOnTouchListener(this);
        mEtWorkProposal.setOnTouchListener(this);
        // Gaining focus alone counts as a possible edit, so back asks for confirmation even if no
        // text changed.
        View.OnFocusChangeListener listener = (view, hasFocus) -> {
            if (hasFocus) {
                mIsCommitSuccess = false ;
            }
        };
        mEtProblem.setOnFocusChangeListener(listener);
        mEtProblem.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Before a report with a matching key is bound, typing only refreshes the button
                // state.
                if (mDataForProblem != null) {
                    mDataForProblem.cellValue = editable.toString().trim();
                }
                updateCommitBtnStatus();
            }
        });
        mEtSolution.setOnFocusChangeListener(listener);
        mEtSolution.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (mDataForSolution != null) {
                    mDataForSolution.cellValue = editable.toString().trim();
                }
                updateCommitBtnStatus();
            }
        });
        mEtWorkProposal.setOnFocusChangeListener(listener);
        mEtWorkProposal.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (mDataForProposal != null) {
                    mDataForProposal.cellValue = editable.toString().trim();
                }
                updateCommitBtnStatus();
            }
        });

    }

    @Override
    protected void setTitleBar(TitleBar titleBar) {
        titleBar.setDividerHeight(0);
        titleBar.setTitle("日报");
        // The title bar's back arrow takes the same path as the system back key.
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pageBack();
            }
        });
    }

    private void pageBack() {
        if (mIsCommitSuccess) {
            finish();
        } else {
            // The exit button dismisses the dialog and finishes the activity; the think-again
            // button has no listener.
            DialogUtil.buildAlertDialog(this, null,
                    getString(R.string.daily_report_discommit),
                    getString(R.string.exit),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            finish();
                        }
                    },
                    getString(R.string.think_about_again),
                    null,
                    true).show();
        }
    }

    /**
     * 更新提交按钮的样式
     */
    private void updateCommitBtnStatus() {
        // Enabled when at least one box has non-blank text, so boxes that hold only spaces still
        // leave it disabled.
        if (mEtProblem.getText().toString().trim().isEmpty()
                && mEtSolution.getText().toString().trim().isEmpty()
                && mEtWorkProposal.getText().toString().trim().isEmpty()) {
            mBtnCommit.setEnabled(false);
        } else {
            mBtnCommit.setEnabled(true);
        }
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_daily_report;
    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.libar_performance_statistics) { //绩效统计
            // Sends the current report; the edited report comes back through onActivityResult.
            PerformanceStatisticsActivity.startActivityForResult(this, mReportVo);
        } else if (id == R.id.btn_commit) { //提交
            // mReportVo already carries the watchers' edits in its bound cells.
            mPresenter.saveReport(mReportVo);
        }
    }

    @Override
    public void setPresenter(DailyWeekReportContract.Presenter presenter) {
        // The presenter built in onCreateOk is kept, and any later one is ignored.
        if (this.mPresenter == null)
            this.mPresenter = presenter;
    }

    @Override
    public void onCalendarDatePicker(WeeklyDailyPaperSourceData data) {
        // A new day starts with no commit state and without blocking exit until its report
        // arrives.
        mIsCommited = false;
        mIsCommitSuccess = true;
        this.mCalendarData = data;
        getReport(data);
    }

    private void getReport(WeeklyDailyPaperSourceData data) {
        FtspLog.warning("------------");
        if (NetworkUtil.isNetworkAvailable(this)) {
            // Clearing matters because dallyReportSwitch copies cellValue from an existing binding
            // into the incoming cell; without this, the previous day's text would overwrite the
            // new day's data.
            mDataForProblem = null;
            mDataForSolution = null;
            mDataForProposal = null;
            String userId = FtspInfraUserService.getInstance(this).getCacheUserId();
            // The date uses the same pattern as the sticker config.
            mPresenter.requestReport(userId, DateUtils.datePatternZh().format(data.date), "0", "1");
        } else {
            showPlaceHolder();

        }
    }

    private void showPlaceHolder() {
        // Hides the sticker and content; the retry reloads the saved date.
        mDailyPaperSticker.setVisibility(View.GONE);
        mRlContent.setVisibility(View.GONE);
        mFlPlaceholder.setVisibility(View.VISIBLE);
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
        // Only RESULT_OK is handled; the returned report is shown as if it came from the
        // presenter, and the bindings still set carry the boxes' text into its cells.
        if (resultCode == Activity.RESULT_OK) {
            mReportVo = data.getParcelableExtra("report_data");
            onRequestReportComplete(mReportVo);
        }
    }

    @Override
    public void onBackPressed() {
        pageBack();
    }

    @Override
    public void onRequestReportComplete(DailyWeekReportVo vo) {
        // Undoes the placeholder, which may have been shown by an earlier failure.
        mDailyPaperSticker.setVisibility(View.VISIBLE);
        mRlContent.setVisibility(View.VISIBLE);
        mFlPlaceholder.setVisibility(View.GONE);
        this.mReportVo = vo;
        List<DailyWeekReportDataVo> dataList = mReportVo.dataList;
        // With no entries, all boxes are cleared and the plain commit label is used; the bindings
        // stay as they are.
        if (dataList == null || dataList.isEmpty()) {
            mBtnCommit.setText(R.string.commit);
            mEtProblem.setText("");
            mEtSolution.setText("");
            mEtWorkProposal.setText("");
            return;
        }
        // Entries without a key are skipped.
        for (DailyWeekReportDataVo info : dataList) {
            if (info.key == null) {
                continue;
            }
            dallyReportSwitch(info);
        }
        updateCommitBtnStatus();
        if (mIsCommited) {
            mBtnCommit.setText(R.string.commit_again);
        } else {
            mBtnCommit.setText(R.string.commit);
        }
    }

    private void dallyReportSwitch(DailyWeekReportDataVo info) {
        // The three key checks are separate ifs, so a key containing more than one fragment binds
        // to more than one box.
        if (info.key.contains("JRWT")) {
            // Keeps in-progress text across a reload by copying the old binding's value into the
            // incoming cell.
            if (mDataForProblem != null){
                info.cellValue = mDataForProblem.cellValue;
            }
            mEtProblem.setText("");
            if (StringUtils.isNotEmpty(info.cellValue)) {
                mEtProblem.setText(info.cellValue);
                // The cursor goes to the lower of text length and maxLines; with maxLines 5, text
                // of 3 chars puts it at 3 and text of 12 chars puts it at 5, always within the
                // text.
                int textLength = info.cellValue.length();
                if (textLength < mEtProblem.getMaxLines()) {
                    mEtProblem.setSelection(textLength);//将光标移至文字末尾
                }else {
                    mEtProblem.setSelection(mEtProblem.getMaxLines());
                }
                // Any non-blank cell marks the day as already committed.
                mIsCommited = true;
            }
            // From here on, the problem box's watcher writes into this cell.
            mDataForProblem = info;
        }
        // Same copy, fill, cursor and bind steps for the solution box.
        if (info.key.contains("JJFA")) {
            if (mDataForSolution != null){
                info.cellValue = mDataForSolution.cellValue;
            }
            mEtSolution.setText("");
            if (StringUtils.isNotEmpty(info.cellValue)) {
                mEtSolution.setText(info.cellValue);
                int textLength = info.cellValue.length();
                if (textLength < mEtSolution.getMaxLines()) {
                    mEtSolution.setSelection(textLength);//将光标移至文字末尾
                }else {
                    mEtSolution.setSelection(mEtSolution.getMaxLines());
                }
                mIsCommited = true;
            }
            mDataForSolution = info;
        }
        // Same steps for the work proposal box.
        if (info.key.contains("GZJY")) {
            if (mDataForProposal != null){
                info.cellValue = mDataForProposal.cellValue;
            }
            mEtWorkProposal.setText("");
            if (StringUtils.isNotEmpty(info.cellValue)) {
                mEtWorkProposal.setText(info.cellValue);
                int textLength = info.cellValue.length();
                if (textLength < mEtWorkProposal.getMaxLines()) {
                    mEtWorkProposal.setSelection(textLength);//将光标移至文字末尾
                }else {
                    mEtWorkProposal.setSelection(mEtWorkProposal.getMaxLines());
                }
                mIsCommited = true;
            }
            mDataForProposal = info;
        }
    }

    @Override
    public void onRequestReportFailed() {
        // A failed request shows the same no-network placeholder with its retry.
        showPlaceHolder();
    }

    @Override
    public void saveReportSuccess() {
        // Setting the flag first means the finish below closes the screen without the
        // unsaved-changes dialog.
        mIsCommitSuccess = true;
        mBtnCommit.setText(R.string.commit_again);
        finish();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        boolean canScroll = false;
        int id = view.getId();
        // Views other than the three boxes leave canScroll false.
        if (id == R.id.et_problem || id == R.id.et_solution || id == R.id.et_work_proposal) {
            canScroll = canVerticalScroll((EditText) view);
        }
        // Passing true stops the parent from intercepting, so the box scrolls itself; returning
        // false lets the EditText still handle the touch.
        view.getParent().requestDisallowInterceptTouchEvent(canScroll);
        return false;
    }

    /**
     * EditText竖直方向是否可以滚动
     *
     * @param editText 需要判断的EditText
     * @return true：可以滚动
     */
    private boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;

        // Content exactly as tall as the visible area cannot scroll.
        if (scrollDifference == 0) {
            return false;
        }

        // With scrollable content, for example a height of 300 and an extent of 200 giving a
        // difference of 100, the top (0 < 99) and the bottom (100 > 0) both give true; when the
        // content is shorter, scrollY 0 gives false.
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

}
