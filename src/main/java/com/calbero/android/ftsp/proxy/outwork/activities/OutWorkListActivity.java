/*
 * Shows the logged-in user's out-work tasks for one status (to start, in progress or completed) in
 * a pull-to-refresh list, and lets the user switch status from a drop-down under the title. The
 * status arrives as the filter type in the launch bundle. onCreateOk wires the list, and only when
 * a stored login user exists it creates the presenter, passes it the filter type and starts a
 * refresh. The presenter answers through the refresh, load-more and load-complete callbacks, which
 * update the shared mTasks list shown by the adapter. A new radio choice in the popup, or a task
 * detail result, updates mFilterType, tells the presenter and reloads.
 */
package com.calbero.android.ftsp.proxy.outwork.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.view.NoMoreDataFooterView;
import com.calbero.android.ftsp.common.business.global.activity.DefaultTitleBarActivity;
import com.calbero.android.ftsp.common.business.global.widget.CustomPopWindow;
import com.calbero.android.ftsp.common.business.global.widget.PlaceHolder;
import com.calbero.android.ftsp.common.business.global.widget.TitleBar;
import com.calbero.android.ftsp.common.business.repository.dao.DaoManager;
import com.calbero.android.ftsp.common.business.repository.sharedpreference.impl.OutWorkTaskDataReposImpl;
import com.calbero.android.ftsp.common.business.serviceorder.OutWorkListBean;
import com.calbero.android.ftsp.common.ftspapi.bean.zj.FtspZjZjxxBean;
import com.calbero.android.ftsp.proxy.R;
import com.calbero.android.ftsp.proxy.outwork.adapters.OutWorkListAdapter;
import com.calbero.android.ftsp.proxy.outwork.contracts.OutWorkListContract;
import com.calbero.android.ftsp.proxy.outwork.presenters.OutWorkListPresenter;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 外勤任务列表页，可按状态筛选
 */
public class OutWorkListActivity extends DefaultTitleBarActivity implements OutWorkListContract.View {
    private static final String EXTRA_FILTER_TYPE = "filter_type";
    /**
     * Filter types matched to the radio buttons and title strings; zero means no filter was given.
     */
    public static final int TYPE_BEGIN = 1;
    public static final int TYPE_DOING = 2;
    public static final int TYPE_FINISH = 3;

    private TitleBar mTitleBar;
    private XRefreshView mXRefreshView;
    private RecyclerView mRvTask;
    private OutWorkListAdapter mTaskAdapter;
    /**
     * The same list instance is handed to the adapter in configXRfreshView, so it is changed in
     * place and never reassigned.
     */
    private List<OutWorkListBean> mTasks = new ArrayList<>(0);
    private LinearLayout mLlPlaceHolder;
    /**
     * Current status filter, one of the TYPE_ constants; the title, the popup and the presenter
     * all read it.
     */
    private int mFilterType;
    private OutWorkListContract.Presenter mPresenter;
    private CustomPopWindow mPopWindow;
    private RadioGroup mRgTaskStatus;

    /**
     * 从上一个activity跳转
     *
     * @param activity    上一个activity
     * @param filterType  状态过滤条件
     */
    public static void start(Activity activity, int filterType, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_FILTER_TYPE, filterType);
        ActivityUtil.startIntentBundleForResult(activity, OutWorkListActivity.class, bundle, requestCode);
    }

    @Override
    protected boolean checkBundleArgs(Bundle bundle) {
        if (bundle != null) {
            mFilterType = bundle.getInt(EXTRA_FILTER_TYPE);
        }
        // A missing key reads as zero, so this returns false unless a non-zero filter type was
        // passed.
        return mFilterType != 0;
    }

    @Override
    protected void onCreateOk(Bundle savedInstanceState) {
        super.onCreateOk(savedInstanceState);
        mXRefreshView = findViewById(R.id.xrv_refresh);
        mRvTask = findViewById(R.id.rv_task);
        mLlPlaceHolder = findViewById(R.id.layout_placeholder);

        View searchLayout = findViewById(R.id.ll_search);
        searchLayout.setOnClickListener(v -> startActivity(new Intent(OutWorkListActivity.this, OutWorkSearchActivity.class)));
        // Must run before the presenter setup, because refreshTasks below uses mXRefreshView and
        // the adapter created here.
        configXRfreshView();
        // 获取登录用户
        FtspZjZjxxBean zjxx = DaoManager.getFtspZjZjxxDAO(mContext).findFtspZjZjxx();
        // With no stored user no presenter is created, so later refreshes only stop the indicator
        // and the list stays empty.
        if (zjxx != null) {
            String uid = zjxx.getId();
            mPresenter = new OutWorkListPresenter(this, new OutWorkTaskDataReposImpl(mContext), uid);
            mPresenter.changedStatusByFilterType(mFilterType);
            refreshTasks(false);
        }
    }

    @Override
    protected void setTitleBar(final TitleBar titleBar) {
        mTitleBar = titleBar;
        // 设置标题
        setPageTitle(titleBar);
        titleBar.setDividerHeight(0);
        setTitleDrawable(titleBar, R.drawable.arrow_down);
        titleBar.setCenterClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Window coordinates of the title bar; showPopupWindow uses them on newer
                // platforms.
                int[] outLocation = new int[2];
                mTitleBar.getLocationInWindow(outLocation);
                // The popup and its listener are built once, on the first tap. Later taps reuse
                // it, and its radio state then follows the user's own choices.
                if (mPopWindow == null) {
                    initPopupWindow(titleBar);
                    mRgTaskStatus = mPopWindow.getPopupWindow().getContentView().findViewById(R.id.rg_task_status);
                    // Preselects the radio for the current filter before the listener is attached,
                    // so this check does not trigger a reload.
                    switch (mFilterType) {
                        case TYPE_BEGIN:
                            mRgTaskStatus.check(R.id.rb_to_start);
                            break;
                        case TYPE_DOING:
                            mRgTaskStatus.check(R.id.rb_under_way);
                            break;
                        case TYPE_FINISH:
                            mRgTaskStatus.check(R.id.rb_completed);
                            break;
                        default:
                            break;
                    }
                    mRgTaskStatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            switch (checkedId) {
                                case R.id.rb_completed:
                                    mFilterType = TYPE_FINISH;
                                    titleBar.setTitle(getString(R.string.fwsx_status_completed));
                                    break;
                                case R.id.rb_to_start:
                                    mFilterType = TYPE_BEGIN;
                                    titleBar.setTitle(getString(R.string.fwsx_status_todo));
                                    break;
                                case R.id.rb_under_way:
                                    mFilterType = TYPE_DOING;
                                    titleBar.setTitle(getString(R.string.fwsx_status_in_progress));
                                    break;
                            }
                            // The presenter is null when no user was found; refreshTasks then just
                            // stops the refresh.
                            if (mPresenter != null) {
                                mPresenter.changedStatusByFilterType(mFilterType);
                            }
                            refreshTasks(false);
                            // Dismissing fires the dismiss listener, which turns the title arrow
                            // back down.
                            mPopWindow.dissmiss();
                        }
                    });
                }
                showPopupWindow(outLocation, titleBar);
                // Shows the up arrow while the popup is open; the dismiss listener restores the
                // down arrow.
                setTitleDrawable(titleBar, R.drawable.arrow_up);
            }
        });
    }

    private void showPopupWindow(int[] outLocation, TitleBar titleBar) {
        // From Android N on, the popup is offset by the title bar's window position plus its
        // height. Earlier versions drop it directly below the bar with no offset.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mPopWindow.showAsDropDown(mTitleBar, outLocation[0], outLocation[1] + mTitleBar.getHeight());
        } else {
            mPopWindow.showAsDropDown(titleBar, 0, 0);
        }
    }

    private void initPopupWindow(final TitleBar titleBar) {
        mPopWindow = new CustomPopWindow.PopupWindowBuilder(OutWorkListActivity.this)
                .setView(R.layout.popupwin_outwork_task_status)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                // 设置触摸拦截函数
                .setTouchIntercepter(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Returns false in every case, so the touch still goes on to the popup's
                        // views after this check.
                        if (event.getAction() == MotionEvent.ACTION_UP) { // 抬起位置在选项区域下方时关闭弹窗
                            if (event.getY() > mPopWindow.getPopupWindow().getContentView().findViewById(R.id.rg_task_status).getBottom()) {
                                mPopWindow.dissmiss();
                            }
                        }
                        return false;
                    }
                })
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        setTitleDrawable(titleBar, R.drawable.arrow_down);
                    }
                })
                .create();
    }

    private void setPageTitle(TitleBar titleBar) {
        // A filter type outside the three constants leaves the title unchanged.
        switch (mFilterType) {
            case TYPE_BEGIN:
                titleBar.setTitle(getString(R.string.fwsx_status_todo));
                break;
            case TYPE_DOING:
                titleBar.setTitle(getString(R.string.fwsx_status_in_progress));
                break;
            case TYPE_FINISH:
                titleBar.setTitle(getString(R.string.fwsx_status_completed));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode && data != null) {
            // Only results for REQUEST_CODE_TASK_DETAIL are handled here. submitResult 1 switches to in
            // progress and 2 to completed. Any other value keeps the current filter, but the list
            // is still reloaded.
            if (requestCode == OutWorkListAdapter.REQUEST_CODE_TASK_DETAIL) {
                // 按返回的提交结果切换状态并刷新列表
                int selectedFilterType = data.getIntExtra("submitResult", -1);
                // A missing submitResult extra reads as -1 and falls into the default branch.
                switch (selectedFilterType) {
                    case 1:
                        mFilterType = TYPE_DOING;
                        mTitleBar.setTitle(getString(R.string.fwsx_status_in_progress));
                        break;
                    case 2:
                        mFilterType = TYPE_FINISH;
                        mTitleBar.setTitle(getString(R.string.fwsx_status_completed));
                        break;
                    default:
                        break;
                }
                mPresenter.changedStatusByFilterType(mFilterType);
                refreshTasks(false);
            }
        }
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_out_work_list;
    }

    @Override
    public void onBackPressed() {
        // Back always reports RESULT_OK to the caller, with no data intent.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    /**
     * 设置标题图标
     */
    private void setTitleDrawable(TitleBar titleBar, int resId) {
        Drawable drawable = ContextCompat.getDrawable(this, resId);
        // 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // setCompoundDrawables draws the drawable with the bounds set just above, which is why
        // those bounds must be set first.
        titleBar.getTitleTextView().setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    public void setPresenter(OutWorkListContract.Presenter presenter) {
        if (mPresenter == null) {
            mPresenter = presenter;
        }
    }

    @Override
    public void onRefreshCallBack(List<OutWorkListBean> beans, boolean loadComplete) {
        // Callbacks can arrive after finish has started; the views are then left untouched.
        if (!isFinishing()) {
            // 刷新完成
            mXRefreshView.stopRefresh();
            // 设置是否已全部加载
            mXRefreshView.setLoadComplete(loadComplete, false);
            // An empty result shows the placeholder and hides the footer. Only the non-empty
            // branch replaces the contents of mTasks.
            if (beans.size() == 0) {
                // 无数据时显示空布局
                mXRefreshView.enableEmptyView(true);
                // 隐藏尾布局
                mXRefreshView.showFooterView(false);
            } else {
                mXRefreshView.enableEmptyView(false);
                // 更新列表
                mTasks.clear();
                // Clearing and refilling keeps the adapter's list instance. Scrolling to position
                // 0 then shows the first task of the fresh page.
                mTasks.addAll(beans);
                mTaskAdapter.notifyDataSetChanged();
                mRvTask.scrollToPosition(0);
            }
        }
    }

    @Override
    public void onRefreshFailedCallBack(List<OutWorkListBean> beans, boolean hasMoreData) {
    }

    @Override
    public void onLoadMoreCallBack(List<OutWorkListBean> beans) {
        if (!isFinishing()) {
            // 加载更多完成
            mXRefreshView.stopLoadMore();
            // Appends the next page after the rows already shown; whether everything is loaded is
            // set separately by onLoadComplete.
            mTasks.addAll(beans);
            mTaskAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadComplete() {
        if (!isFinishing()) {
            mXRefreshView.setLoadComplete(true, false);
        }
    }

    /**
     * 显示网络错误信息
     */
    @Override
    public void toastNetError(String msg) {
        toastMessage(msg);
    }

    private void configXRfreshView() {
        mRvTask.setHasFixedSize(true);
        mRvTask.setLayoutManager(new LinearLayoutManager(this));
        // Bound to mTasks, the list that every presenter callback updates.
        mTaskAdapter = new OutWorkListAdapter(this, mTasks, "", OutWorkListAdapter.FILTER_MODE);
        mRvTask.setAdapter(mTaskAdapter);
        mXRefreshView.setPinnedTime(1000);
        mXRefreshView.setMoveForHorizontal(true);
        // 允许上拉加载
        mXRefreshView.setPullLoadEnable(true);
        // 关闭滑到底部时自动加载
        mXRefreshView.setAutoLoadMore(false);
        mXRefreshView.setCustomFooterView(new NoMoreDataFooterView(this));

        mXRefreshView.setEmptyView(PlaceHolder.getPlaceHolder(R.string.hint_no_new_outwork_task_data, R.drawable.service_standby));
        // Auto loading at the bottom is off, so a load-more only starts when the user releases a
        // pull-up. Pull-up stays enabled after all data is loaded.
        mXRefreshView.enableReleaseToLoadMore(true);
        mXRefreshView.enableRecyclerViewPullUp(true);
        mXRefreshView.enablePullUpWhenLoadCompleted(true);
        setXRefreshListener();
    }

    private void setXRefreshListener() {
        XRefreshView.SimpleXRefreshListener simpleXRefreshListener = new XRefreshView.SimpleXRefreshListener() {

            // 下拉刷新
            @Override
            public void onRefresh(boolean isPullDown) {
                // Passes on whether the user pulled down, while refreshes started by code pass
                // false.
                refreshTasks(isPullDown);
            }

            //上拉加载
            @Override
            public void onLoadMore(boolean isSilence) {
                loadMoreTasks();
            }
        };

        mXRefreshView.setXRefreshViewListener(simpleXRefreshListener);
    }


    /**
     * 刷新列表
     */
    private void refreshTasks(boolean isPullDown) {
        // Each branch that does not reach the presenter stops the refresh indicator itself, so it
        // does not keep spinning.
        if (mPresenter == null) {
            mXRefreshView.stopRefresh();
        } else if (NetworkUtil.isNetworkAvailable(this)) {
            mPresenter.refresh(isPullDown);
        } else {
            mXRefreshView.stopRefresh();
            toastMessage(getString(R.string.no_net_available));
        }
    }


    /**
     * 加载更多的列表
     */
    private void loadMoreTasks() {
        // Without a network the load-more is stopped with false and a message is shown; otherwise
        // the presenter answers through onLoadMoreCallBack.
        if (NetworkUtil.isNetworkAvailable(this)) {
            mPresenter.loadMore();
        } else {
            mXRefreshView.stopLoadMore(false);
            toastMessage(getString(R.string.no_net_available));
        }
    }

}
