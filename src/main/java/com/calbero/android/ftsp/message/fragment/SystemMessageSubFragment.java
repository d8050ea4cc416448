/*
 * Shows system notifications in a pull-to-refresh list driven by an ImNotificationPresenter.
 * onViewCreatedOk sets up the refresh view and builds the presenter, which loads saved messages;
 * start() renders those, and then page one is requested. Pull-down refreshes and pull-up loads the
 * next page, and both are gated on network availability. The presenter calls back into the view
 * methods here to stop the animation, toggle the empty view and rebind the list, and messages with
 * status 1 are passed on by id.
 */
package com.calbero.android.ftsp.message.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.view.NoMoreDataFooterView;
import com.calbero.android.ftsp.common.application.GlobalEventHandler;
import com.calbero.android.ftsp.common.application.SysApplication;
import com.calbero.android.ftsp.common.business.global.fragment.BaseFragment;
import com.calbero.android.ftsp.common.business.global.widget.PlaceHolder;
import com.calbero.android.ftsp.common.business.repository.sharedpreference.impl.ServiceDataReposImpl;
import com.calbero.android.ftsp.common.ftspapi.bean.im.ImNotificationBean;
import com.calbero.android.ftsp.message.R;
import com.calbero.android.ftsp.message.adapter.SystemMessageListAdapter;
import com.calbero.android.ftsp.message.contracts.SystemMessageContracts;
import com.calbero.android.ftsp.message.presenters.ImNotificationPresenter;
import com.calbero.android.ftsp.utils.FtspToast;
import com.calbero.android.ftsp.utils.NetworkUtil;

import java.util.List;

public class SystemMessageSubFragment extends BaseFragment implements SystemMessageContracts.View {
    private XRefreshView mXRefreshView;
    private RecyclerView mImNotificationListView;
    private SystemMessageContracts.Presenter mPresenter;

    @Override
    protected int getContentView() {
        return R.layout.activity_im_notification;
    }

    @Override
    public void onViewCreatedOk(View viewRoot, Bundle savedInstanceState) {
        mXRefreshView = (XRefreshView) viewRoot.findViewById(R.id.xrv_refresh);
        configXRefreshView();
        // The presenter's constructor calls setPresenter on this view while mPresenter is still
        // null, so that call stores nothing; this assignment is what keeps the presenter.
        mPresenter = new ImNotificationPresenter(this, new ServiceDataReposImpl(mContext));
        mImNotificationListView = (RecyclerView) viewRoot.findViewById(R.id.lv_notification);
        mImNotificationListView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        // start() may bind an adapter, so the list view and its layout manager must be set first;
        // the cached result it shows is then replaced by performRequest.
        mPresenter.start();
        performRequest();

    }

    private void configXRefreshView() {
        // Keeps the refresh header visible for 1000 ms after a refresh finishes.
        mXRefreshView.setPinnedTime(1000);
        mXRefreshView.setMoveForHorizontal(true);
        mXRefreshView.setPullLoadEnable(true);
        mXRefreshView.setCustomFooterView(new NoMoreDataFooterView(SysApplication.getInstance()));
        mXRefreshView.setEmptyView(PlaceHolder.getPlaceHolder(R.string.no_new_notification_data, R.drawable
                .image_empty_data_holder));
        mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                performRequest();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                if (NetworkUtil.isNetworkAvailable(SysApplication.getInstance())) {
                    mPresenter.loadMoreData();
                } else {
                    // Offline, the footer is stopped immediately so it does not keep spinning with
                    // no request in flight.
                    mXRefreshView.stopLoadMore();
                }
            }
        });
    }

    /**
     * Used for both the initial load and pull-down. Offline, it ends the refresh gesture and shows
     * a toast instead of calling the presenter.
     */
    private void performRequest() {
        if (NetworkUtil.isNetworkAvailable(SysApplication.getInstance())) {
            mPresenter.refreshData();
        } else {
            mXRefreshView.stopRefresh();
            toastMessage(getString(R.string.no_net_available));
        }
    }

    @Override
    public void setPresenter(SystemMessageContracts.Presenter presenter) {
        // Only replaces an existing presenter; a call made while mPresenter is null, as during
        // presenter construction, is ignored.
        if (null != mPresenter) {
            this.mPresenter = presenter;
        }
    }

    @Override
    public void showViewNoData() {
        mXRefreshView.stopRefresh();
        mXRefreshView.enableEmptyView(true);
    }

    @Override
    public void onRefreshDataResult(List<ImNotificationBean> systemMessages, boolean isLoadComplete) {
        // Results can arrive after the fragment is detached; in that case the whole update,
        // including the read-status events, is skipped.
        if (isAdded()) {
            mXRefreshView.enableEmptyView(false);
            mXRefreshView.setLoadComplete(isLoadComplete, !isLoadComplete);
            mXRefreshView.stopRefresh();
            // A new adapter is built on each result from the full accumulated list rather than
            // updating the current adapter.
            mImNotificationListView.setAdapter(new SystemMessageListAdapter(mContext, systemMessages));
            for (ImNotificationBean message : systemMessages) {
                // Each message whose status equals 1 is reported by id through the global event
                // helper; other statuses are left alone.
                if (message.getStatus() == 1) {
                    GlobalEventHandler.UpdateSystemMessageStatusEvent
                            .updateMessageStatusToRead(message.getId());
                }
            }
        }
    }

    @Override
    public void setLoadingIndicator(boolean active) {
    }

    @Override
    public void toastMessage(CharSequence text) {
        FtspToast.showShort(mContext, text);
        mXRefreshView.stopRefresh();
    }

    @Override
    public void noMoreDataLoaded() {
        // Called by the presenter when a page comes back empty; it ends the refresh and marks
        // loading as complete.
        mXRefreshView.stopRefresh();
        mXRefreshView.setLoadComplete(true, false);
    }

}
