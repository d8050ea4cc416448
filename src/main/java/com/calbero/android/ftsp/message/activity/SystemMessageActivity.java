package com.calbero.android.ftsp.message.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.view.NoMoreDataFooterView;
import com.calbero.android.ftsp.common.application.GlobalEventHandler;
import com.calbero.android.ftsp.common.business.global.activity.DefaultTitleBarActivity;
import com.calbero.android.ftsp.common.business.global.widget.PlaceHolder;
import com.calbero.android.ftsp.common.business.global.widget.TitleBar;
import com.calbero.android.ftsp.common.business.repository.sharedpreference.impl.ServiceDataReposImpl;
import com.calbero.android.ftsp.common.ftspapi.bean.im.ImNotificationBean;
import com.calbero.android.ftsp.message.R;
import com.calbero.android.ftsp.message.adapter.SystemMessageListAdapter;
import com.calbero.android.ftsp.message.contracts.SystemMessageContracts;
import com.calbero.android.ftsp.message.presenters.ImNotificationPresenter;
import com.calbero.android.ftsp.utils.NetworkUtil;

import java.util.List;

/**
 * 消息列表界面
 */
public class SystemMessageActivity extends DefaultTitleBarActivity implements SystemMessageContracts.View {
    private XRefreshView mXRefreshView;
    private RecyclerView mImNotificationListView;

    private SystemMessageContracts.Presenter mPresenter;

    @Override
    protected void onCreateOk(Bundle savedInstanceState) {
        // The base setup runs before any view lookup here.
        super.onCreateOk(savedInstanceState);

        // 构建xRefreshView
        configXRefreshView();

        //初始化Presenter
        mPresenter = new ImNotificationPresenter(this, new ServiceDataReposImpl(this));

        // 配置ListView
        mImNotificationListView = findViewById(R.id.lv_notification);
        // The layout manager must be set before the first result arrives, since
        // onRefreshDataResult only sets the adapter.
        mImNotificationListView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        // 开始执行Presenter
        mPresenter.start();

        // 执行加载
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
     * 配置xRefreshView
     */
    private void configXRefreshView() {
        // 初始化控件
        mXRefreshView = findViewById(R.id.xrv_refresh);
        //设置刷新完成以后，headerview固定的时间
        mXRefreshView.setPinnedTime(1000);
        //设置是否可以水平滑动
        mXRefreshView.setMoveForHorizontal(true);
        //设置最后一条可加载
        mXRefreshView.setPullLoadEnable(true);
        //设置自定义的FooterView，默认使用CustomFooterView
        mXRefreshView.setCustomFooterView(new NoMoreDataFooterView(this));
        // The placeholder only appears once showViewNoData enables it.
        mXRefreshView.setEmptyView(PlaceHolder.getPlaceHolder(R.string.no_new_notification_data, R.drawable.image_empty_data_holder));

        //设置xRefreshView相关事件监听
        mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                performRequest();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                if (NetworkUtil.isNetworkAvailable(SystemMessageActivity.this)) {
                    mPresenter.loadMoreData();
                } else {
                    // Offline, the footer is stopped at once so it does not keep spinning.
                    mXRefreshView.stopLoadMore();
                }
            }
        });
    }

    /**
     * Back always finishes this screen directly.
     */
    @Override
    public void onBackPressed() {
        // 点击back键，finish当前界面
        finish();
    }


    /**
     * 执行网络加载
     */
    private void performRequest() {
        if (NetworkUtil.isNetworkAvailable(this)) {
            mPresenter.refreshData();
        } else {
            // Offline, the pull header is reset and a toast is shown instead of a request.
            mXRefreshView.stopRefresh();
            toastMessage(R.string.no_net_available);
        }
    }


    @Override
    public void setPresenter(SystemMessageContracts.Presenter presenter) {
        if (mPresenter != null) {
            this.mPresenter = presenter;
        }
    }

    @Override
    public void showViewNoData() {
        mXRefreshView.stopRefresh();
        mXRefreshView.enableEmptyView(true);
    }


    @Override
    public void onRefreshDataResult(List<ImNotificationBean> imNotes, boolean isLoadComplete) {
        // Results that arrive while the screen is finishing are dropped.
        if (!isFinishing()) {
            //显示RecyclerView
            mXRefreshView.enableEmptyView(false);
            // The two flags are always passed as opposites of each other.
            mXRefreshView.setLoadComplete(isLoadComplete, !isLoadComplete);
            mXRefreshView.stopRefresh();

            //设置Adapter数据
            mImNotificationListView.setAdapter(new SystemMessageListAdapter(mContext, imNotes));

            //更新系统消息状态
            for (ImNotificationBean item : imNotes) {
                // Status 1 marks an unread message; each one shown is reported as read through the
                // global event handler.
                if (item.getStatus() == 1) {
                    GlobalEventHandler.UpdateSystemMessageStatusEvent.updateMessageStatusToRead(item.getId());
                }
            }
        }
    }

    @Override
    public void toastMessage(CharSequence msg) {
        // Every presenter message also ends the pull-to-refresh animation.
        super.toastMessage(msg);
        mXRefreshView.stopRefresh();
    }

    @Override
    public void noMoreDataLoaded() {
        mXRefreshView.stopRefresh();
        mXRefreshView.setLoadComplete(true, false);
    }
}
