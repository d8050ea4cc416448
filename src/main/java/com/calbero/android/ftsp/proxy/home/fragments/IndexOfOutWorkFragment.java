/*
 * Shows the out-work task dashboard: counts of tasks waiting to start, in progress and finished,
 * plus shortcuts to task lists, daily and weekly reports, enterprise info, express delivery and
 * the about screen. As the HomeContract view it creates an IndexPresenter and asks it for the
 * dashboard of the cached user id at three points: when the view is created, on a pull-to-refresh
 * with network, and when a task list returns. Results come back through onRequestCallBack, which
 * fills the three counters and stops the refresh spinner. Loading and toast calls are forwarded to
 * the hosting BaseActivity.
 */
package com.calbero.android.ftsp.proxy.home.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.calbero.android.ftsp.common.business.global.activity.BaseActivity;
import com.calbero.android.ftsp.common.business.global.fragment.BaseFragment;
import com.calbero.android.ftsp.common.business.global.widget.SuperSwipeRefreshLayout;
import com.calbero.android.ftsp.common.business.me.activities.MeAboutActivity;
import com.calbero.android.ftsp.common.business.repository.service.FtspInfraUserService;
import com.calbero.android.ftsp.common.business.repository.sharedpreference.impl.UserProfileDataReposImpl;
import com.calbero.android.ftsp.common.ftspapi.bean.outwork.TaskDashboardVo;
import com.calbero.android.ftsp.common.util.AppUtil;
import com.calbero.android.ftsp.common.util.SuperSwipeRefreshLayoutHelper;
import com.calbero.android.ftsp.proxy.R;
import com.calbero.android.ftsp.proxy.express.activities.ExpressDeliveryActivity;
import com.calbero.android.ftsp.proxy.home.activities.EnterpriseInfoMenuActivity;
import com.calbero.android.ftsp.proxy.home.contracts.HomeContract;
import com.calbero.android.ftsp.proxy.home.presenters.IndexPresenter;
import com.calbero.android.ftsp.proxy.outwork.activities.DailyReportActivity;
import com.calbero.android.ftsp.proxy.outwork.activities.OutWorkListActivity;
import com.calbero.android.ftsp.proxy.outwork.activities.WeeklyReportActivity;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.NetworkUtil;
import com.calbero.android.ftsp.utils.StringUtils;

public class IndexOfOutWorkFragment extends BaseFragment implements HomeContract.View {
    private static final String TOAST_PLZ_SUBMIT_ON_PORTAL = "请登录门户提交";
    /**
     * Request code for every task-list launch; onActivityResult reloads the counts when it comes
     * back, whatever the result code.
     */
    public static final int REQUEST_CODE_TASK_LIST = 1000;
    /**
     * Assigned in onViewCreatedOk; setPresenter fills it only if it is still null.
     */
    private HomeContract.Presenter mPresenter;
    SuperSwipeRefreshLayout mSwipeRefreshLayout;
    View mPlaceHolder;

    TextView mTvCountWaitStart;
    TextView mTvCountInProgress;
    TextView mTvCountFinish;


    @Override
    protected int getContentView() {
        return R.layout.fragment_index_of_outwork;
    }

    @Override
    public void onViewCreatedOk(View view, Bundle savedInstanceState) {

        mSwipeRefreshLayout = (SuperSwipeRefreshLayout) view.findViewById(R.id.ssrl_refresh);
        mPlaceHolder = view.findViewById(R.id.top_place_holder);

        mTvCountWaitStart = (TextView) view.findViewById(R.id.tv_count_wait_start);
        mTvCountInProgress = (TextView) view.findViewById(R.id.tv_count_in_progress);
        mTvCountFinish = (TextView) view.findViewById(R.id.tv_count_finished);

        // All eight rows share waitToStartClick, which dispatches on the view id.
        view.findViewById(R.id.rl_wait_start).setOnClickListener((v) -> waitToStartClick(v));
        view.findViewById(R.id.rl_in_progress).setOnClickListener((v) -> waitToStartClick(v));
        view.findViewById(R.id.rl_finished).setOnClickListener((v) -> waitToStartClick(v));
        view.findViewById(R.id.itv_daily_paper).setOnClickListener((v) -> waitToStartClick(v));
        view.findViewById(R.id.itv_weekly_paper).setOnClickListener((v) -> waitToStartClick(v));
        view.findViewById(R.id.itv_enterprise_info).setOnClickListener((v) -> waitToStartClick(v));
        view.findViewById(R.id.itv_express_delivery).setOnClickListener((v) -> waitToStartClick(v));
        view.findViewById(R.id.gallery_layout).setOnClickListener((v) -> waitToStartClick(v));

        initRefreshList();

        // Creates the presenter with this view and immediately loads the counts for the cached
        // user id.
        mPresenter = new IndexPresenter(this);
        mPresenter.requestOutWorkDashBroad(FtspInfraUserService.getInstance(mContext).getCacheUserId());
    }

    private void initRefreshList() {
        new SuperSwipeRefreshLayoutHelper(mSwipeRefreshLayout).setCallback(new SuperSwipeRefreshLayoutHelper.Callback() {
            @Override
            public void onRefresh() {
                // Offline, no request is sent and the spinner is stopped after 500 ms so the pull
                // gesture visibly ends; online, the spinner keeps running until onRequestCallBack
                // stops it.
                if (!NetworkUtil.isNetworkAvailable(mActivity)) {
                    new Handler().postDelayed(() -> mSwipeRefreshLayout.setRefreshing(false), 500);
                }else {
                    mPresenter.requestOutWorkDashBroad(FtspInfraUserService.getInstance(mContext).getCacheUserId());

                }
            }

            @Override
            public void onPullDistance(int distance) {
            }
        });
    }

    /**
     * Task-list rows open OutWorkListActivity with the matching type and REQUEST_CODE_TASK_LIST;
     * only the express and about rows guard against fast repeated taps.
     */
    public void waitToStartClick(View v) {
        switch (v.getId()) {
            case R.id.rl_wait_start://待开始
                OutWorkListActivity.start(mActivity, OutWorkListActivity.TYPE_BEGIN, REQUEST_CODE_TASK_LIST);
                break;
            case R.id.rl_in_progress://进行中
                OutWorkListActivity.start(mActivity, OutWorkListActivity.TYPE_DOING, REQUEST_CODE_TASK_LIST);
                break;
            case R.id.rl_finished://已完成
                OutWorkListActivity.start(mActivity, OutWorkListActivity.TYPE_FINISH, REQUEST_CODE_TASK_LIST);
                break;
            case R.id.itv_express_delivery:
                if (!AppUtil.isFastClickInOneSecond()) {
                    ActivityUtil.startIntentBundle(mContext, ExpressDeliveryActivity.class);
                }
                break;
            case R.id.itv_daily_paper://日报
                UserProfileDataReposImpl profileData = new UserProfileDataReposImpl(mContext);
                // Daily and weekly reports open only when the user profile allows them; otherwise
                // TOAST_PLZ_SUBMIT_ON_PORTAL is shown instead.
                if (profileData.canUseDailyWeeklyReport()) {
                    ActivityUtil.startIntentBundle(mActivity, DailyReportActivity.class);
                } else {
                    toastMessage(TOAST_PLZ_SUBMIT_ON_PORTAL);
                }
                break;
            case R.id.itv_weekly_paper://周报
                // Reuses the profileData variable declared in the daily case, since switch cases
                // share one scope; it is assigned here because that earlier assignment did not
                // run.
                profileData = new UserProfileDataReposImpl(mContext);
                if (profileData.canUseDailyWeeklyReport()) {
                    ActivityUtil.startIntentBundle(mActivity, WeeklyReportActivity.class);
                } else {
                    toastMessage(TOAST_PLZ_SUBMIT_ON_PORTAL);
                }
                break;
            case R.id.itv_enterprise_info:
                ActivityUtil.startIntentBundle(mActivity, EnterpriseInfoMenuActivity.class);
                break;
            case R.id.gallery_layout:
                if (!AppUtil.isFastClickInOneSecond()) {
                    ActivityUtil.startIntentBundle(mContext, MeAboutActivity.class);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for any other request code are ignored.
        if (requestCode == REQUEST_CODE_TASK_LIST) {
            mPresenter.requestOutWorkDashBroad(FtspInfraUserService.getInstance(mContext).getCacheUserId());
        }

    }

    @Override
    public void setPresenter(HomeContract.Presenter presenter) {
        // Keeps the first presenter, so one passed in after onViewCreatedOk does not replace the
        // IndexPresenter.
        if (mPresenter == null) {
            mPresenter = presenter;
        }
    }

    @Override
    public void setLoadingIndicator(boolean show) {
        // Skips the call when the fragment is not attached, since mActivity is cast to
        // BaseActivity to show the indicator.
        if (isAdded()) {
            ((BaseActivity) mActivity).setLoadingIndicator(show);
        }
    }

    @Override
    public void toastMessage(CharSequence hint) {
        if (isAdded()) {
            ((BaseActivity) mActivity).toastMessage(hint);
        }
    }

    /**
     * Example: counts "", "3" and "" display as "0", "3" and "0"; any value that
     * StringUtils.isNotEmpty rejects is shown as zero.
     */
    @Override
    public void onRequestCallBack(TaskDashboardVo vo) {
        mSwipeRefreshLayout.setRefreshing(false);
        String countOfToBeStart = StringUtils.isNotEmpty(vo.getCountOfToBeStart()) ? vo.getCountOfToBeStart() : "0";
        mTvCountWaitStart.setText(countOfToBeStart);
        String countOfInProgress = StringUtils.isNotEmpty(vo.getCountOfInProgress()) ? vo.getCountOfInProgress() : "0";
        mTvCountInProgress.setText(countOfInProgress);
        String countOfDone = StringUtils.isNotEmpty(vo.getCountOfDone()) ? vo.getCountOfDone() : "0";
        mTvCountFinish.setText(countOfDone);

    }

}
