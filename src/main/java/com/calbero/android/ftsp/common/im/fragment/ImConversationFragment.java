/*
 * Shows the recent IM conversations in a pull-to-refresh list and routes taps on them to other
 * screens. Each resume clears stored notifications and reloads conversations from
 * FtspImConversationService, while showing the tab again reloads without clearing; the adapter's
 * count then decides between the list and an empty placeholder. Tapping a chat or group chat opens
 * the chat screen, and tapping a "ywxx" conversation maps its special id to a screen started by
 * class name with an extras bundle. A pull-down asks ImpService to fetch the latest conversations,
 * and XMPP connection changes toggle a no-network banner that opens system settings.
 */
package com.calbero.android.ftsp.common.im.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.application.SysApplication;
import com.calbero.android.ftsp.common.business.global.fragment.BaseFragment;
import com.calbero.android.ftsp.common.business.global.widget.PlaceHolder;
import com.calbero.android.ftsp.common.business.repository.dao.DaoManager;
import com.calbero.android.ftsp.common.business.repository.service.FtspImConversationService;
import com.calbero.android.ftsp.common.business.repository.service.FtspInfraLogService;
import com.calbero.android.ftsp.common.business.repository.sharedpreference.impl.CustomerDataReposImpl;
import com.calbero.android.ftsp.common.business.repository.sharedpreference.impl.UserProfileDataReposImpl;
import com.calbero.android.ftsp.common.ftspapi.bean.im.FtspImConversationVO;
import com.calbero.android.ftsp.common.ftspapi.bean.ztxx.FtspZtZtxx;
import com.calbero.android.ftsp.common.im.ImpService;
import com.calbero.android.ftsp.common.im.activity.ImNotificationActivity;
import com.calbero.android.ftsp.common.im.adapter.ImConversationAdapter;
import com.calbero.android.ftsp.common.im.bean.SpecialConversationId;
import com.calbero.android.ftsp.common.im.xmpp.XmppManager;
import com.calbero.android.ftsp.common.util.ImUiHelper;
import com.calbero.android.ftsp.thirdpartylibrary.xlistview.XListView;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.AppUtil;
import com.calbero.android.ftsp.utils.StringUtils;

import java.util.List;

/**
 * Acts as its own XListView listener, registered through showXListViewPullRefresh(true); of the
 * two callbacks only onRefresh does any work.
 */
public class ImConversationFragment extends BaseFragment implements XListView.IXListViewListener {

    /**
     * Keys of the extras bundle built by the three confirmation navigate methods; the receiving
     * activity has to read the same names.
     */
    private static final String EXTRA_PARAM = "mDataType";  // 业务消息类型
    private static final String EXTRA_MSG_ID = "id";  // 予以反馈消息id
    private static final String EXTRA_IS_COME_FROM_HOME = "mIsComeFromHome";

    /**
     * Keys for the bundle sent to the service-progress screen when exactly one account exists.
     */
    private static final String ARG_EXTRA_KHXXID = "ztxxId";
    private static final String ARG_EXTRA_ACCOUNT_NAME = "accountName";

    /**
     * Values stored under EXTRA_PARAM to tell the shared message-list screen which confirmation
     * list to show, e.g. the balance confirmation sends 2.
     */
    private static final int TYPE_TAXES_CONFIRMATION = 1; // 待确认申报表数据
    private static final int TYPE_BALANCE_CONFIRMATION = 2; // 待确认余额
    private static final int TYPE_TAX_SETTLEMENT_CONFIRMATION = 3; // 待确认年终汇算表

    private XListView conversationListView;
    private ImConversationAdapter conversationAdapter;
    private FtspImConversationService ftspImConversationService;

    /**
     * Holds the placeholder views shown in place of the list when the adapter is empty.
     */
    private RelativeLayout bgMessageLayout;
    /**
     * Banner shown while XMPP is not connected; tapping it opens the system Settings screen.
     */
    private RelativeLayout mNoNetworkTipsLayout;

    /**
     * Re-entry guard for updateConversationData; set before the query and cleared after the
     * adapter is updated.
     */
    private boolean isLoadingData = false;

    public ImConversationFragment() {
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_im_conversation;
    }

    @Override
    public void onViewCreatedOk(View view, @Nullable Bundle savedInstanceState) {
        conversationListView = (XListView) view.findViewById(R.id.lv_im_conversation);
        mNoNetworkTipsLayout = (RelativeLayout) view.findViewById(R.id.no_network_tips_layout);
        bgMessageLayout = (RelativeLayout) view.findViewById(R.id.bg_message_layout);
        mNoNetworkTipsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                startActivity(intent);
            }
        });
        // Starts hidden; onXmppConnectionChanged shows it when a not-connected state is reported.
        mNoNetworkTipsLayout.setVisibility(View.GONE);

        // 初始化
        conversationAdapter = new ImConversationAdapter(mContext);
        ftspImConversationService = FtspImConversationService.getInstance();
        // adapter
        conversationListView.setAdapter(conversationAdapter);
        conversationListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Glide image loads run while the list is idle or being dragged by a finger and
                // are paused during a fling, so rows flung past quickly do not start loads.
                if (scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    Glide.with(mContext).resumeRequests();
                } else {
                    Glide.with(mContext).pauseRequests();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        // listener
        conversationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row only supplies the id; the type used below comes from the record returned
                // by findConversationById, and if none is found the tap is ignored.
                FtspImConversationVO entity = (FtspImConversationVO) parent.getAdapter().getItem
                        (position);
                if (entity != null) {
                    String conversationId = entity.getConversationId();
                    FtspImConversationVO conversation = ftspImConversationService
                            .findConversationById
                                    (conversationId);
                    if (conversation == null) {
                        return;
                    }
                    String type = conversation.getType();
                    // Types other than the three listed fall through with no action.
                    switch (type) {
                        case "chat":
                        case "groupchat":
                            ImUiHelper.showChatActivityWithConversation(mActivity, conversation);
                            break;
                        case "ywxx":
                            // Business-message taps are handled only when AppUtil.isFastClick
                            // returns false; chat taps are not filtered this way.
                            if (!AppUtil.isFastClick()) {
                                handleClickForYwxxConversation(conversation.getConversationId());
                            }
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 处理点击了业务消息会话的事件
     *
     * @param conversationId conversationId
     */
    public void handleClickForYwxxConversation(@NonNull String conversationId) {
        // Compares the id against each SpecialConversationId in turn; an id matching none of them
        // does nothing. The system-notification case logs and opens ImNotificationActivity with an
        // empty bundle.
        if (StringUtils.equals(conversationId, SpecialConversationId.SYSTEM_NOTIFICATION
                .getId())) {
            FtspInfraLogService.getInstance().logBiz(getContext().getString(R.string
                    .im_goToMessageAlert));
            ActivityUtil.startIntentBundle(getContext(), ImNotificationActivity.class, new
                    Bundle());
        } else if (StringUtils.equals(conversationId, SpecialConversationId.BILL_NOTIFICATION
                .getId())) {
            navigateToBillNotice();
        } else if (StringUtils.equals(conversationId, SpecialConversationId
                .TAXES_CONFIRMATION.getId())) {
            navigateToTaxesConfirmation();
        } else if (StringUtils.equals(conversationId, SpecialConversationId
                .ACCOUNT_BALANCE_CONFIRMATION.getId())) {
            navigateToBalanceConfirmation();
        } else if (StringUtils.equals(conversationId, SpecialConversationId
                .TAX_SETTLEMENT_CONFIRMATION.getId())) {
            navigateToTaxSettlementConfirmation();
        } else if (StringUtils.equals(conversationId, SpecialConversationId
                .SERVICE_DYNAMIC.getId())) {
            navigateToDynamicService();
        }

    }

    /**
     * 导航到催单列表
     */
    private void navigateToBillNotice() {
        //导航到催单列表页面
        FtspInfraLogService.getInstance().logBiz(getContext().getString(R.string
                .im_goToGetBillNotice));
        // The target is named by a fully qualified class string rather than a class reference, so
        // a rename of that class is not caught when this compiles; no extras are passed.
        ActivityUtil.startComponentNameBundle(mContext, "com.calbero.android.ftsp.fuwulibrary" +
                ".activity.QuDanNoticeActivity", null);
    }

    /**
     * 导航到待我确认余额页面
     */
    private void navigateToBalanceConfirmation() {
        FtspInfraLogService.getInstance().logBiz(getContext().getString(R.string
                .im_goToCertifiedTaxConfirmation));
        // Same three extras as the other confirmation screens; only the EXTRA_PARAM value differs
        // (2 here), the message id is empty and the come-from-home flag is false.
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_PARAM, TYPE_BALANCE_CONFIRMATION);
        bundle.putString(EXTRA_MSG_ID, "");
        bundle.putBoolean(EXTRA_IS_COME_FROM_HOME, false);
        ActivityUtil.startComponentNameBundle(mContext, "com.calbero.android.ftsp.fuwulibrary" +
                ".activity.ServiceMessageListActivity", bundle);
    }

    /**
     * 导航到待确认申报表数据
     */
    private void navigateToTaxesConfirmation() {
        FtspInfraLogService.getInstance().logBiz(getContext().getString(R.string
                .im_goToTaxConfirmation));
        Bundle bundle = new Bundle();
        // Type 1 selects the tax return data list on the shared message-list screen.
        bundle.putInt(EXTRA_PARAM, TYPE_TAXES_CONFIRMATION);
        bundle.putString(EXTRA_MSG_ID, "");
        bundle.putBoolean(EXTRA_IS_COME_FROM_HOME, false);
        ActivityUtil.startComponentNameBundle(mContext, "com.calbero.android.ftsp.fuwulibrary" +
                ".activity.ServiceMessageListActivity", bundle);
    }


    /**
     * 导航到待我确认汇算表页面
     */
    private void navigateToTaxSettlementConfirmation() {
        FtspInfraLogService.getInstance().logBiz(getContext().getString(R.string
                .im_goToAnnualTaxReturn));
        Bundle bundle = new Bundle();
        // Type 3 selects the annual settlement list on the shared message-list screen.
        bundle.putInt(EXTRA_PARAM, TYPE_TAX_SETTLEMENT_CONFIRMATION);
        bundle.putString(EXTRA_MSG_ID, "");
        bundle.putBoolean(EXTRA_IS_COME_FROM_HOME, false);
        ActivityUtil.startComponentNameBundle(mContext, "com.calbero.android.ftsp.fuwulibrary" +
                ".activity.ServiceMessageListActivity", bundle);
    }

    /**
     * 导航到我的-服务进度页面
     */
    private void navigateToDynamicService() {
        FtspInfraLogService.getInstance().logBiz(getContext().getString(R.string
                .im_goToServiceProgress));
        // The size of the account list read from CustomerDataReposImpl picks the target screen.
        CustomerDataReposImpl customerRepository = new CustomerDataReposImpl(mActivity
                .getApplication());
        List<FtspZtZtxx> accountsList = customerRepository.getAccountsList();

        String className;
        Bundle bundle;

        // Example: with three accounts the user first picks one on EnterpriseSelectActivity,
        // started with no extras; with one account its KhMc and KhxxId go straight to
        // DynamicServiceActivity.
        if (accountsList.size() > 1) {
            // 若中台企业列表数量大于一个，则导航到企业选择页面
            className = "com.calbero.android.ftsp.fuwulibrary.activity.EnterpriseSelectActivity";
            bundle = null;
        } else if (accountsList.size() == 1) {
            // 若中台企业列表数量只有一个，则导航到服务进度页面
            FtspZtZtxx khxx = accountsList.get(0);
            bundle = new Bundle();
            bundle.putString(ARG_EXTRA_ACCOUNT_NAME, khxx.getKhMc());
            bundle.putString(ARG_EXTRA_KHXXID, khxx.getKhxxId());
            className = "com.calbero.android.ftsp.fuwulibrary.activity.DynamicServiceActivity";
        } else {
            // With no accounts the method returns without navigating, though the log entry above
            // has already been written.
            return;
        }

        ActivityUtil.startComponentNameBundle(mContext, className, bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 设置刷新控件模式
        showXListViewPullRefresh(true);
        // Passing true deletes all rows in the IM notification DAO before the conversations are
        // reloaded, so this happens on each resume.
        updateConversationData(true);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only becoming visible reloads, and without clearing notifications; hiding does nothing.
        boolean show = !hidden;
        // hidden 如果从会话tab切换到其他的tab，则该方法会被调用
        if (show) {
            updateConversationData(false);
        }
    }

    public void onXmppConnectionChanged(int connectType, String extraData) {
        // Five not-connected states show the banner and CONNECTED hides it; any other code throws
        // IllegalStateException. The null checks let a call arrive before onViewCreatedOk has
        // bound the view.
        switch (connectType) {
            case XmppManager.DISCONNECTED:
            case XmppManager.CONNECTING:
            case XmppManager.DISCONNECTING:
            case XmppManager.WAITING_TO_CONNECT:
            case XmppManager.WAITING_FOR_NETWORK:
                if(null != mNoNetworkTipsLayout){
                    mNoNetworkTipsLayout.setVisibility(View.VISIBLE);
                }
                break;
            case XmppManager.CONNECTED:
                if(null != mNoNetworkTipsLayout) {
                    mNoNetworkTipsLayout.setVisibility(View.GONE);
                }
                break;
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * 更新会话数据
     */
    public void updateConversationData(boolean shouldClearAll) {
        // A call that arrives while a load is still in progress is dropped, not queued.
        if (isLoadingData) {
            return;
        }
        isLoadingData = true;

        //清空通知数据
        if (shouldClearAll) {
            DaoManager.getImNotificationDAO(SysApplication.getInstance()).deleteAll();
        }

        //代账状态，默认为"0"
        String agentRoleStatus = new UserProfileDataReposImpl(mContext.getApplicationContext()).getAgentStatus("0");

        boolean isDaiZhangGongSi = "1".equals(agentRoleStatus);

        List<FtspImConversationVO> conversations = ftspImConversationService
                .queryRecentConversations(isDaiZhangGongSi);

        conversationAdapter.updateConversations(conversations);

        // The guard is cleared before the view switch, which reads the adapter count just set.
        isLoadingData = false;
        showMessageByDataCount();
    }

    private void showMessageByDataCount() {
        // Zero conversations replaces the list with the message_none placeholder; otherwise the
        // list is shown and the placeholder layout hidden.
        if (conversationAdapter.getCount() == 0) {
            showPlaceHolder(R.string.message_none);
            return;
        }
        conversationListView.setVisibility(View.VISIBLE);
        bgMessageLayout.setVisibility(View.GONE);

    }

    private void showPlaceHolder(@StringRes int placeHolder) {
        conversationListView.setVisibility(View.GONE);
        bgMessageLayout.setVisibility(View.VISIBLE);
        // Existing children are removed first so repeated calls leave a single placeholder instead
        // of stacking them.
        bgMessageLayout.removeAllViews();
        PlaceHolder.showPlaceHolder(bgMessageLayout, placeHolder);
    }

    private void showAgentStoppedPlaceHolder(@NonNull View.OnClickListener clickListener) {
        conversationListView.setVisibility(View.GONE);
        bgMessageLayout.setVisibility(View.VISIBLE);
        bgMessageLayout.removeAllViews();
        PlaceHolder.showPlaceImAgentStopped(bgMessageLayout, clickListener);
    }

    @Override
    public void onRefresh() {
        // 重新获取最近会话
        Intent request = new Intent(mContext, ImpService.class);
        // Asks ImpService, through a command intent with this action and a cmd extra, to fetch the
        // latest conversations; the list itself is not reloaded here.
        request.setAction("com.calbero.android.common.imp.action.COMMAND");
        request.putExtra("cmd", "com.calbero.android.common.imp.command.getlastconversation");
        mActivity.startService(request);
        // The header is closed right after the service is started, not when results arrive, and
        // the refresh time is set to a fixed label.
        showXListViewPullRefresh(false);
    }

    @Override
    public void onLoadMore() {

    }

    private void showXListViewPullRefresh(boolean enable) {
        if (enable) {
            // Load-more stays off, so only pull-down refresh is offered.
            conversationListView.setPullLoadEnable(false);
            conversationListView.setPullRefreshEnable(true);
            conversationListView.setXListViewListener(this);
        } else {
            // Passing false does not disable pulling; it only ends running refresh and load-more
            // animations and updates the time label.
            conversationListView.stopRefresh();
            conversationListView.stopLoadMore();
            conversationListView.setRefreshTime("刚刚");
        }
    }

}
