/*
 * Shows the notification list with pull-to-refresh and load-more. onCreateOk configures the
 * XRefreshView, builds the presenter with a ServiceDataReposImpl, sets up the RecyclerView and
 * starts a refresh. Refresh and load-more requests reach the presenter only when the network is
 * available; otherwise the pending refresh or load-more is stopped at once. The presenter's
 * callbacks stop the refresh state and switch between the empty placeholder and a new adapter.
 * Each item with status 1 in a refresh result is reported as read by its id.
 */
package com.calbero.android.ftsp.common.im.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.view.NoMoreDataFooterView;
import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.application.GlobalEventHandler;
import com.calbero.android.ftsp.common.business.global.activity.DefaultTitleBarActivity;
import com.calbero.android.ftsp.common.business.global.widget.PlaceHolder;
import com.calbero.android.ftsp.common.business.global.widget.TitleBar;
import com.calbero.android.ftsp.common.business.repository.sharedpreference.impl.ServiceDataReposImpl;
import com.calbero.android.ftsp.common.ftspapi.bean.im.ImNotificationBean;
import com.calbero.android.ftsp.common.im.adapter.ImNotificationAdapter;
import com.calbero.android.ftsp.common.im.contracts.ImNotificationContracts;
import com.calbero.android.ftsp.common.im.presenters.ImNotificationPresenter;
import com.calbero.android.ftsp.utils.NetworkUtil;

import java.util.List;

/**
 * 消息提醒页面(带下拉刷新和上拉加载功能)
 */
@SuppressWarnings("JavaDoc")
public class ImNotificationActivity extends DefaultTitleBarActivity implements ImNotificationContracts.View {

    /**
     * 消息列表控件
     */
    private RecyclerView mImNotificationListView;
    private ImNotificationContracts.Presenter mPresenter;
    private ImNotificationAdapter mImNotificationAdapter;
    private XRefreshView mXRefreshView;

    @Override
    protected void onCreateOk(@Nullable Bundle savedInstanceState) {
        super.onCreateOk(savedInstanceState);
        // Must run before performRequest, because the offline branch there calls stopRefresh on
        // mXRefreshView.
        configXRefreshView();
        // The presenter is built before start and the first refresh, which both use it.
        mPresenter = new ImNotificationPresenter(this, new ServiceDataReposImpl(this));
        mImNotificationListView = (RecyclerView) findViewById(R.id.lv_notification);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mImNotificationListView.setLayoutManager(linearLayoutManager);
        mPresenter.start();
        //开始刷新
        performRequest();
    }

    @Override
    protected void setTitleBar(TitleBar titleBar) {
        titleBar.setTitle("消息提醒");
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_im_notification;
    }

    /**
     * 配置上拉刷新，下拉加载
     */
    private void configXRefreshView() {
        mXRefreshView = (XRefreshView) findViewById(R.id.xrv_refresh);
        // 设置刷新完成后的停留时间
        mXRefreshView.setPinnedTime(1000);
        mXRefreshView.setMoveForHorizontal(true);
        // 设置是否可以上拉加载
        mXRefreshView.setPullLoadEnable(true);
        // 设置自定义底部视图
        mXRefreshView.setCustomFooterView(new NoMoreDataFooterView(this));
        // The placeholder only appears once showViewNoData enables the empty view.
        mXRefreshView.setEmptyView(PlaceHolder.getPlaceHolder(R.string.no_new_notification_data, R.drawable.service_standby));
        XRefreshView.SimpleXRefreshListener simpleXRefreshListener = new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                //refresh data here
                performRequest();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // When offline, load-more only stops the footer without a message, unlike a
                // refresh, which also shows a toast.
                if (NetworkUtil.isNetworkAvailable(ImNotificationActivity.this)) {
                    mPresenter.loadMoreData();
                } else {
                    mXRefreshView.stopLoadMore();
                }
            }
        };
        mXRefreshView.setXRefreshViewListener(simpleXRefreshListener);
    }

    @Override
    public void onBackPressed() {
        // Finishes directly with no result set.
        finish();
    }

    //发起请求
    private void performRequest() {
        // When offline, the spinner is stopped and a toast shown, so a pull gesture never waits
        // for a request that was not sent.
        if (NetworkUtil.isNetworkAvailable(this)) {
            mPresenter.refreshData();
        } else {
            mXRefreshView.stopRefresh();
            toastMessage(R.string.no_net_available);
        }
    }

    @Override
    public void setPresenter(ImNotificationContracts.Presenter presenter) {
        if (mPresenter != null) {
            mPresenter = presenter;
        }
    }

    @Override
    public void showViewNoData() {
        mXRefreshView.stopRefresh();
        mXRefreshView.enableEmptyView(true);
    }

    @Override
    public void onRefreshDataResult(List<ImNotificationBean> imNotifications, boolean dataLoadedCompleted) {
        // The empty view must be switched off again, because an earlier showViewNoData may have
        // enabled it.
        mXRefreshView.enableEmptyView(false);
        //设置完成状态，可改变底部状态，设置加载更多内容
        mXRefreshView.setLoadComplete(dataLoadedCompleted, !dataLoadedCompleted);
        mXRefreshView.stopRefresh();
        //更新适配器
        mImNotificationAdapter = new ImNotificationAdapter(mContext, imNotifications);
        mImNotificationListView.setAdapter(mImNotificationAdapter);
        //更新消息的状态为已读
        for (ImNotificationBean item :
                imNotifications) {
            // Only items whose status is 1 are reported; items with any other status are left
            // alone.
            if (item.getStatus() == 1) {
                GlobalEventHandler.UpdateSystemMessageStatusEvent.updateMessageStatusToRead(item.getId());
            }
        }
    }

    @Override
    public void toastMessage(@NonNull CharSequence message) {
        super.toastMessage(message);
        //停止刷新
        mXRefreshView.stopRefresh();
    }

    @Override
    public void noMoreDataLoaded() {
        mXRefreshView.stopRefresh();
        // Same call as a completed refresh result: first flag true, second false.
        mXRefreshView.setLoadComplete(true, false);
    }
}
