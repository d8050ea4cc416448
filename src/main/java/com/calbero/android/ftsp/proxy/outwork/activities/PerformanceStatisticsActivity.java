/*
 * Shows a daily or weekly performance report that the caller passes in as a Parcelable, filling
 * count and currency fields from key/value rows. checkBundleArgs stores the report, and onCreateOk
 * binds views, sets period labels from bglx and creates the presenter. It then renders the report
 * through onRequestReportComplete, the same contract callback used for refreshed data. The JRXJ
 * rows found decide whether task types appear as tabs or as one fixed label, and setTaskInfo fills
 * the per-type counters for the chosen suffix. The title bar refresh action and the placeholder
 * retry both call getReport.
 */
package com.calbero.android.ftsp.proxy.outwork.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.calbero.android.ftsp.common.business.global.activity.DefaultTitleBarActivity;
import com.calbero.android.ftsp.common.business.global.widget.PlaceHolder;
import com.calbero.android.ftsp.common.business.global.widget.TitleBar;
import com.calbero.android.ftsp.common.business.repository.service.FtspInfraUserService;
import com.calbero.android.ftsp.common.ftspapi.bean.outwork.DailyWeekReportDataVo;
import com.calbero.android.ftsp.common.ftspapi.bean.outwork.DailyWeekReportVo;
import com.calbero.android.ftsp.proxy.R;
import com.calbero.android.ftsp.proxy.outwork.contracts.DailyWeekReportContract;
import com.calbero.android.ftsp.proxy.outwork.presenters.DailyWeekReportPresenter;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.NetworkUtil;
import com.calbero.android.ftsp.utils.StringUtils;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * 报告页
 */
public class PerformanceStatisticsActivity extends DefaultTitleBarActivity implements DailyWeekReportContract.View {
    /**
     * Request code used by startActivityForResult; the result intent carries the latest report
     * under REPORT_DATA.
     */
    public static final int REQUEST_CODE = 1;
    public static final String REPORT_DATA = "report_data";

    public static final String TASK_TYPE_ALL = "@ALL";
    public static final String TASK_TYPE_ALL_NAME = "合计";

    public static final String TASK_TYPE_GSRW = "@GSRW";
    public static final String TASK_TYPE_GSRW_NAME = "工商业务";
    public static final String TASK_TYPE_SWYW = "@SWYW";
    public static final String TASK_TYPE_SWYW_NAME = "税务业务";
    public static final String TASK_TYPE_DZFW = "@DZFW";
    public static final String TASK_TYPE_DZFW_NAME = "代账服务";

    /**
     * Metric prefixes for row keys; setTaskInfo joins one of these with a task-type suffix, and
     * the JRXJ rows also decide which task types exist.
     */
    public static final String TYPE_JRXJ = "JRXJ";
    public static final String TYPE_DZX = "DZX";
    public static final String TYPE_XWC = "XWC";
    public static final String TYPE_XWCL = "XWCL";
    public static final String TYPE_LJWC = "LJWC";
    public static final String TYPE_LJWCL = "LJWCL";
    public static final String TYPE_ZZYJ = "ZZYJ";
    public static final String TYPE_XQYJ = "XQYJ";
    public static final String TYPE_XZJH = "XZJH";
    public static final String TYPE_BZZJ = "BZZJ";
    public static final String TYPE_JRWT = "JRWT";
    public static final String TYPE_JJFA = "JJFA";
    public static final String TYPE_GZJY = "GZJY";


    private TextView mTvNewTaskCountName;
    private TextView mTvNewTaskCount;
    private TextView mTvPendingCompletion;
    private TextView mTvCompletion;
    private TextView mTvCompletionName;
    private TextView mTvCompletionRate;
    private TextView mTvCompletionRateName;
    private TextView mTvCumulativeCompletion;
    private TextView mTvCumulativeCompletionRate;
    private TextView mTvValueAdded;
    private TextView mTvNewSignedAmount;
    private LinearLayout mFlPlaceholder;
    private TabLayout mTlTaskType;
    private TextView mTvTaskType;
    private ViewStub mStubTaskTypeSingleNot;
    private ViewStub mStubTaskTypeSingle;
    private DailyWeekReportContract.Presenter mPresenter;
    /**
     * The report now on screen; getReport reads its ssQj and bglx for each refresh.
     */
    private DailyWeekReportVo mReportVo;

    /**
     * Task types found in the JRXJ rows: index 0 is ALL, 1 GSRW, 2 SWYW, 3 DZFW. Both are reset on
     * each non-empty render.
     */
    private int mTaskTypeCount = 0;
    private boolean[] mIsHasTaskTypes = new boolean[4];


    /**
     * Wraps the report in a bundle and starts this screen for a result with REQUEST_CODE.
     */
    public static void startActivityForResult(Activity activity, DailyWeekReportVo reportVo) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(REPORT_DATA, reportVo);
        ActivityUtil.startIntentBundleForResult(activity, PerformanceStatisticsActivity.class, bundle, REQUEST_CODE);
    }

    @Override
    protected void setTitleBar(TitleBar titleBar) {
        titleBar.setTitle("业绩统计");
        // Refresh action that requests the report again with the current period and report type.
        titleBar.addAction(new TitleBar.ImageAction(R.drawable.nav_update) {
            @Override
            public void performAction(View view) {
                getReport();
            }
        });
    }

    /**
     * Returns false when the bundle or the parcelable is missing. The methods below read mReportVo
     * without a null check, so they rely on it being set here.
     */
    @Override
    protected boolean checkBundleArgs(Bundle bundle) {
        if (bundle != null) {
            mReportVo = bundle.getParcelable(REPORT_DATA);
        }
        return mReportVo != null;
    }

    @Override
    protected void onCreateOk(Bundle savedInstanceState) {
        mTvNewTaskCountName = (TextView) findViewById(R.id.added);
        mTvCompletionName = (TextView) findViewById(R.id.completion);
        mTvCompletionRateName = (TextView) findViewById(R.id.completion_rate);

        mTvValueAdded = (TextView) findViewById(R.id.tv_value_added_value);
        mTvNewSignedAmount = (TextView) findViewById(R.id.tv_new_signed_amount);

        mTvNewTaskCount = (TextView) findViewById(R.id.tv_new);
        mTvPendingCompletion = (TextView) findViewById(R.id.tv_pending_completion);
        mTvCompletion = (TextView) findViewById(R.id.tv_completion);
        mTvCompletionRate = (TextView) findViewById(R.id.tv_completion_rate);
        mTvCumulativeCompletion = (TextView) findViewById(R.id.tv_cumulative_completion);
        mTvCumulativeCompletionRate = (TextView) findViewById(R.id.tv_cumulative_completion_rate);
        mStubTaskTypeSingleNot = (ViewStub) findViewById(R.id.viewStub_single_not);
        mStubTaskTypeSingle = (ViewStub) findViewById(R.id.viewStub_single);
        mFlPlaceholder = (LinearLayout) findViewById(R.id.layout_placeholder);


        // Report type "0" gives "今日" labels and "1" gives "本周". Any other value leaves the
        // layout's own label text.
        if ("0".equals(mReportVo.bglx)) {
            mTvNewTaskCountName.setText(String.format(getString(R.string.report_new_task), "今日"));
            mTvCompletionName.setText(String.format(getString(R.string.report_completion), "今日"));
            mTvCompletionRateName.setText(String.format(getString(R.string.report_completion_rate), "今日"));
        } else if ("1".equals(mReportVo.bglx)) {
            mTvNewTaskCountName.setText(String.format(getString(R.string.report_new_task), "本周"));
            mTvCompletionName.setText(String.format(getString(R.string.report_completion), "本周"));
            mTvCompletionRateName.setText(String.format(getString(R.string.report_completion_rate), "本周"));
        }

        // The presenter is created here, so a later setPresenter call finds it non-null and keeps
        // this one.
        mPresenter = new DailyWeekReportPresenter(this);

        // The first render goes through the refresh callback, so a result intent is set even if
        // the user never refreshes.
        onRequestReportComplete(mReportVo);
    }

    @Override
    public void setPresenter(DailyWeekReportContract.Presenter presenter) {
        // Keeps only the first presenter; later calls are ignored.
        if (mPresenter == null) {
            mPresenter = presenter;
        }
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_performance_statistics;
    }

    @Override
    public void onRequestReportComplete(DailyWeekReportVo reportVo) {
        // The result is set before the empty check, so the caller gets even an empty report back.
        // An empty or null dataList leaves mReportVo and every field showing the earlier data.
        mFlPlaceholder.setVisibility(View.GONE);
        Intent intent = new Intent();
        intent.putExtra(REPORT_DATA, reportVo);
        setResult(RESULT_OK, intent);
        if (reportVo.dataList == null || reportVo.dataList.isEmpty()) {
            return;
        }
        //填充数据
        mReportVo = reportVo;

        // 每次刷新重新统计任务类型
        mTaskTypeCount = 0;
        // A fresh array means a type missing from the new data does not keep its old tab.
        mIsHasTaskTypes = new boolean[4];

        // Amounts use the Chinese currency format with grouping and two decimals, e.g. "1234.5"
        // shows as 1,234.50 after the currency sign. A non-numeric cellValue makes parseDouble
        // throw NumberFormatException.
        NumberFormat nf = NumberFormat.getCurrencyInstance(Locale.CHINA);
        for (DailyWeekReportDataVo report : mReportVo.dataList) {
            if (report.key == null) {
                continue;
            }

            // Matched with contains rather than equals, so any key holding ZZYJ fills this field
            // whatever its suffix; when several rows match, the last one wins.
            if (report.key.contains("ZZYJ")) {
                if (StringUtils.isEmpty(report.cellValue)) {
                    mTvValueAdded.setText("--");
                } else {
                    mTvValueAdded.setText(nf.format(Double.parseDouble(report.cellValue)));
                }
            }
            if (report.key.contains("XQYJ")) {
                if (StringUtils.isEmpty(report.cellValue)) {
                    mTvNewSignedAmount.setText("--");
                } else {
                    mTvNewSignedAmount.setText(nf.format(Double.parseDouble(report.cellValue)));
                }
            }

            // Only exact JRXJ keys count as task types. Each match adds one, so a duplicate key
            // counts twice. For example, rows JRXJ@ALL and JRXJ@GSRW give a count of 2 and take
            // the tab path.
            if (report.key.equals(TYPE_JRXJ + TASK_TYPE_ALL)) {
                mTaskTypeCount++;
                mIsHasTaskTypes[0] = true;
            }
            if (report.key.equals(TYPE_JRXJ + TASK_TYPE_GSRW)) {
                mTaskTypeCount++;
                mIsHasTaskTypes[1] = true;
            }
            if (report.key.equals(TYPE_JRXJ + TASK_TYPE_SWYW)) {
                mTaskTypeCount++;
                mIsHasTaskTypes[2] = true;
            }
            if (report.key.equals(TYPE_JRXJ + TASK_TYPE_DZFW)) {
                mTaskTypeCount++;
                mIsHasTaskTypes[3] = true;
            }
        }

        if (mTaskTypeCount > 1) {
            if (mTlTaskType == null) {
                // A ViewStub can be inflated only once, so the null check makes this run only on
                // the first tab render. If the single label was inflated earlier, it is hidden
                // here.
                mTlTaskType = (TabLayout) mStubTaskTypeSingleNot.inflate();
                if (mTvTaskType != null) {
                    mTvTaskType.setVisibility(View.GONE);
                }

                mTlTaskType.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        // Maps the visible label back to its suffix, so tab texts must equal the
                        // _NAME constants; any other text does nothing.
                        String text = tab.getText().toString();
                        switch (text) {
                            case TASK_TYPE_ALL_NAME:
                                setTaskInfo(TASK_TYPE_ALL);
                                break;
                            case TASK_TYPE_GSRW_NAME:
                                setTaskInfo(TASK_TYPE_GSRW);
                                break;
                            case TASK_TYPE_SWYW_NAME:
                                setTaskInfo(TASK_TYPE_SWYW);
                                break;
                            case TASK_TYPE_DZFW_NAME:
                                setTaskInfo(TASK_TYPE_DZFW);
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });
            }
            // Tabs are rebuilt from the flags on each render. The ALL tab is added as selected,
            // which fires onTabSelected and fills the counters with the ALL values.
            mTlTaskType.removeAllTabs();

            if (mIsHasTaskTypes[0]) {
                mTlTaskType.addTab(mTlTaskType.newTab().setText(TASK_TYPE_ALL_NAME), true);
            }
            if (mIsHasTaskTypes[1]) {
                mTlTaskType.addTab(mTlTaskType.newTab().setText(TASK_TYPE_GSRW_NAME));
            }
            if (mIsHasTaskTypes[2]) {
                mTlTaskType.addTab(mTlTaskType.newTab().setText(TASK_TYPE_SWYW_NAME));
            }
            if (mIsHasTaskTypes[3]) {
                mTlTaskType.addTab(mTlTaskType.newTab().setText(TASK_TYPE_DZFW_NAME));
            }
        } else if (mTaskTypeCount == 1) {
            // Inflates the single-label stub once and hides the tab layout if it exists.
            if (mTvTaskType == null) {
                mTvTaskType = (TextView) mStubTaskTypeSingle.inflate();
                if (mTlTaskType != null) {
                    mTlTaskType.setVisibility(View.GONE);
                }
            }

            // Only indices 1 to 3 are checked here, so a count of 1 that comes from JRXJ@ALL alone
            // sets no label text and leaves the counters unchanged.
            if (mIsHasTaskTypes[1]) {
                mTvTaskType.setText(TASK_TYPE_GSRW_NAME);
                setTaskInfo(TASK_TYPE_GSRW);
            } else if (mIsHasTaskTypes[2]) {
                mTvTaskType.setText(TASK_TYPE_SWYW_NAME);
                setTaskInfo(TASK_TYPE_SWYW);
            } else if (mIsHasTaskTypes[3]) {
                mTvTaskType.setText(TASK_TYPE_DZFW_NAME);
                setTaskInfo(TASK_TYPE_DZFW);
            }
        }
    }

    /**
     * On failure the placeholder with its retry handler is shown, and any report already shown
     * stays underneath.
     */
    @Override
    public void onRequestReportFailed() {
        showPlaceHolder();
    }

    @Override
    public void saveReportSuccess() {

    }

    /**
     * Scans every row for the six keys built as prefix plus taskType, e.g. "XWCL@SWYW" for the
     * SWYW completion rate. Values are shown as given, and an empty value shows "--". A metric
     * with no matching row keeps its previous text, which can be left over from another tab.
     */
    private void setTaskInfo(String taskType) {
        for (DailyWeekReportDataVo report : mReportVo.dataList) {
            if (report.key == null) {
                continue;
            }

            if (report.key.equals(TYPE_JRXJ + taskType)) {
                if (StringUtils.isEmpty(report.cellValue)) {
                    mTvNewTaskCount.setText("--");
                } else {
                    mTvNewTaskCount.setText(report.cellValue);
                }
            }

            if (report.key.equals(TYPE_DZX + taskType)) {
                if (StringUtils.isEmpty(report.cellValue)) {
                    mTvPendingCompletion.setText("--");
                } else {
                    mTvPendingCompletion.setText(report.cellValue);
                }
            }
            if (report.key.equals(TYPE_XWC + taskType)) {
                if (StringUtils.isEmpty(report.cellValue)) {
                    mTvCompletion.setText("--");
                } else {
                    mTvCompletion.setText(report.cellValue);
                }
            }
            if (report.key.equals(TYPE_XWCL + taskType)) {
                if (StringUtils.isEmpty(report.cellValue)) {
                    mTvCompletionRate.setText("--");
                } else {
                    mTvCompletionRate.setText(report.cellValue);
                }
            }
            if (report.key.equals(TYPE_LJWC + taskType)) {
                if (StringUtils.isEmpty(report.cellValue)) {
                    mTvCumulativeCompletion.setText("--");
                } else {
                    mTvCumulativeCompletion.setText(report.cellValue);
                }
            }
            if (report.key.equals(TYPE_LJWCL + taskType)) {
                if (StringUtils.isEmpty(report.cellValue)) {
                    mTvCumulativeCompletionRate.setText("--");
                } else {
                    mTvCumulativeCompletionRate.setText(report.cellValue);
                }
            }

        }
    }


    /**
     * Asks the presenter for the report with the cached user id, the current period, the report
     * type and "2". With no network it shows the no-network placeholder and sends no request.
     */
    private void getReport() {
        if (NetworkUtil.isNetworkAvailable(this)) {
            String uid = FtspInfraUserService.getInstance(mContext).getCacheUserId();
            mPresenter.requestReport(uid, mReportVo.ssQj, mReportVo.bglx, "2");
        } else {
            showPlaceHolder();
        }
    }


    /**
     * Shows the no-network placeholder. Its click handler calls getReport again, so each tap
     * retries, and the placeholder shows again while the network stays down.
     */
    private void showPlaceHolder() {
        mFlPlaceholder.setVisibility(View.VISIBLE);
        PlaceHolder.showPlaceHolder4NoNet(mFlPlaceholder, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getReport();
            }
        });
    }
}
