/*
 * Runs one instant-messaging conversation screen: it shows or creates a conversation, loads its
 * history in pages and sends and receives messages. Startup runs through initViews and
 * initConversation into onConversationCreatedOrUpdatedCallback, which resets the list and asks
 * ImpService for history. ImpService answers by broadcast, handled by XmppBroadcastReceiver, which
 * feeds refreshMessageList. Live messages come in through MessageBroadcastReceiver and go to the
 * same method. The shared state is currConversationVO and the paging cursor in
 * currConversationHisVO; most methods assume the conversation is already set.
 */
package com.calbero.android.ftsp.common.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.base.BaseFragmentActivity;
import com.calbero.android.ftsp.common.base.MoneyNumberFormat;
import com.calbero.android.ftsp.common.base.UIHelper;
import com.calbero.android.ftsp.common.bean.im.FtspImConversationVO;
import com.calbero.android.ftsp.common.bean.im.FtspImMessage;
import com.calbero.android.ftsp.common.bean.im.ImConversationHisVO;
import com.calbero.android.ftsp.common.bean.im.ImServiceInfo;
import com.calbero.android.ftsp.common.config.ImConfig;
import com.calbero.android.ftsp.common.service.FtspImConversationService;
import com.calbero.android.ftsp.common.service.FtspInfraUserService;
import com.calbero.android.ftsp.common.service.ImpService;
import com.calbero.android.ftsp.common.view.ActionSheet;
import com.calbero.android.ftsp.common.view.adapter.ImChatMessageAdapter;
import com.calbero.android.ftsp.common.xmpp.XmppMuc;
import com.calbero.android.ftsp.utils.AppUtil;
import com.calbero.android.ftsp.utils.StringUtils;
import com.calbero.android.ftsp.utils.WidgetUtil;
import com.calbero.android.ftsp.utils.base.FtspLog;
import com.calbero.android.ftsp.utils.base.FtspToast;
import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraUserVO;
import com.calbero.android.ftsp.utils.im.xlistview.MessageListView;
import com.squareup.picasso.Picasso;

import java.util.Collections;
import java.util.List;

/**
 * Activity that acts as its own click, touch, pull-to-refresh, failed-message and XMPP callback
 * listener, so one instance wires every event source of the chat screen back to itself.
 */
@SuppressWarnings("unchecked")
public class ImChatActivity extends BaseFragmentActivity implements View.OnClickListener, View.OnTouchListener, MessageListView.IXListViewListener, ImChatMessageAdapter.OnMessageErrorListener, XmppMuc.MessageCallbackListener {

    private static final FtspLog log = FtspLog.getFtspLogInstance(ImChatActivity.class);

    /**
     * Paging cursor for history requests, holding the earliest loaded time and the page size. It
     * is set to null whenever the conversation changes, so the next request starts from a fresh
     * cursor.
     */
    private ImConversationHisVO currConversationHisVO;

    private ImChatMessageAdapter messageAdapter;

    private MessageListView messageListView;

    private EditText messageEditText;

    private WindowManager.LayoutParams layoutParams;

    private Button sendMessageBtn;
    
    private RelativeLayout serviceInformationRl;

    private ImageView serviceAvatarIv;

    private TextView serviceTitleTv;

    private TextView serviceSubTitleTv;

    private TextView servicePricesTv;

    private TextView servicePricesUnitTv;

    private Button sendServiceInformationBtn;

    /**
     * Sender for outgoing messages: sendChatMessage serves single chats and service cards,
     * writeRoom serves group rooms.
     */
    private XmppMuc mXmppMuc;

    /**
     * Current user's number. It is used to post to group rooms and to pick the other member out of
     * a single chat's member list, and it is cached again each time a conversation is applied.
     */
    private String mCacheMtNo;

    private String mCacheUserName;

    /**
     * Optional service card passed in the start Intent. When present, the card panel is shown and
     * can be sent as a message.
     */
    private ImServiceInfo mImServiceInfo;

    private FtspImConversationVO currConversationVO;

    /**
     * Registered in initViews and unregistered in onDestroy, so live messages reach the list for
     * the whole life of the activity, even while it is stopped.
     */
    private final MessageBroadcastReceiver messageBroadcastReceiver = new MessageBroadcastReceiver();

    /**
     * Registered in onStart and unregistered in onStop. Command results such as history pages are
     * only handled while the screen is started.
     */
    private final XmppBroadcastReceiver xmppBroadcastReceiver = new XmppBroadcastReceiver();

    /**
     * Returned to the caller by onBackPressed as "var_func": 1 when an existing conversation was
     * shown, 2 when a single chat was created.
     */
    private int funcType = 1;

    @Override
    public void loadViewLayout() {
        setContentView(R.layout.activity_im_chat);

        // title
        setHeadRightVisibility(View.GONE);
        setHeadTitleImageVisibility(View.GONE);
        setbottomTabVisibility(View.GONE);

        head_layout.setBackgroundResource(R.color.white);
        head_title.setTextColor(ContextCompat.getColor(this, R.color.head_title_text));
        head_right_group_chat.setBackgroundResource(R.drawable.nav_pepole);

        getWindow().setBackgroundDrawableResource(R.color.C6);

        // The window attributes are kept so the Back-key handler can check the soft input mode
        // later.
        layoutParams = getWindow().getAttributes();
    }

    /**
     * Builds the views before initConversation runs, because the conversation callback clears the
     * adapter, sets the title and shows the card panel, and all of these must already exist.
     */
    @Override
    public void initViews() {
        // 初始化消息适配器
        messageAdapter = new ImChatMessageAdapter(this, this, FtspInfraUserService.getInstance(getApplicationContext()).getCacheMtNo());

        // 初始化消息列表
        messageListView = (MessageListView) findViewById(R.id.lv_message_list);
        messageListView.setOnTouchListener(this);
        // Loading more at the bottom is off; older history is fetched only by pull-to-refresh,
        // which calls onRefresh.
        messageListView.setPullLoadEnable(false);
        messageListView.setXListViewListener(this);
        messageListView.setAdapter(messageAdapter);
        messageListView.setSelection(messageAdapter.getCount() - 1);
        messageListView.setBackgroundColor(ContextCompat.getColor(this, R.color.C6));
        displayMemberSelectButton(true);

        // 初始化页面的title
        initPageTitle();

        // 初始化消息输入框
        initMessageEditTextView();

        sendMessageBtn = (Button) findViewById(R.id.send_btn);
        sendMessageBtn.setClickable(true);
        // Starts disabled; the text watcher enables it once the input holds at least one
        // character.
        sendMessageBtn.setEnabled(false);
        sendMessageBtn.setOnClickListener(this);
        sendMessageBtn.setVisibility(View.VISIBLE);

        serviceInformationRl = (RelativeLayout) findViewById(R.id.service_information_rl);
        serviceAvatarIv = (ImageView) findViewById(R.id.service_avatar_iv);
        serviceTitleTv = (TextView) findViewById(R.id.service_title_tv);
        serviceSubTitleTv = (TextView) findViewById(R.id.service_sub_title_tv);
        servicePricesTv = (TextView) findViewById(R.id.service_prices_tv);
        servicePricesUnitTv = (TextView) findViewById(R.id.service_prices_unit);
        sendServiceInformationBtn = (Button) findViewById(R.id.send_service_information_btn);
        sendServiceInformationBtn.setOnClickListener(this);

        // 消息加载相关
        currConversationHisVO = getCurrConversationHisVO();

        // 获取XMMP实例对象
        mXmppMuc = XmppMuc.getInstance(this);

        // 初始化会话
        initConversation();

        // 注册消息广播接收器
        registerMessageBroadcastReceiver();
    }

    /**
     * Sets up the input box: Back-key handling, enabling Send, and keeping the newest message
     * visible when the list shrinks.
     */
    private void initMessageEditTextView() {
        messageEditText = (EditText) findViewById(R.id.msg_et);
        messageEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // When the window's soft input mode is SOFT_INPUT_STATE_VISIBLE, the Back key
                    // is consumed here; otherwise it goes on to the default handling.
                    if (layoutParams.softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) {
                        return true;
                    }
                    return false;
                } else {
                    return false;
                }
            }
        });
        messageEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Send is enabled exactly when the text is non-empty, so a cleared box after
                // sending disables it again.
                if (s.length() > 0) {
                    sendMessageBtn.setEnabled(true);
                } else {
                    sendMessageBtn.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Global layout runs after every layout pass, including when the keyboard opens and
        // resizes the window.
        messageEditText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // A negative difference means the list got shorter. For example, 1200 to 800
                // pixels gives dy = -400, so the list jumps to the last message. The first pass
                // compares against 0, which gives a positive value and no scroll.
                int dy = messageListView.getHeight() - lastHeight;
                if (dy < 0) {
                    // 底部被遮挡
                    messageListView.setSelection(messageAdapter.getCount() - 1);
                }
                lastHeight = messageListView.getHeight();
            }
        });
    }

    /**
     * Height of the message list after the last layout pass, read by the layout listener above.
     */
    private int lastHeight = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only request code 2 is handled. RESULT_OK carries an updated conversation under
        // "conversation", and result code 1 closes this screen too.
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                currConversationVO = data.getExtras().getParcelable("conversation");
                if (currConversationVO == null) {
                    Toast.makeText(this, "更新群聊失败", Toast.LENGTH_SHORT).show();
                } else {
                    // The service card is dropped before the updated conversation is applied, so
                    // the card panel is hidden after the update.
                    mImServiceInfo = null;
                    onConversationCreatedOrUpdatedCallback(currConversationVO);
                }
            } else if (resultCode == 1) {
                finish();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Central switch to a conversation: a null value only shows a failure toast. Otherwise it
     * clears the list, sets the single/group icon and adapter mode, retitles the page and requests
     * the first history page.
     */
    private void onConversationCreatedOrUpdatedCallback(FtspImConversationVO conversationVO) {
        if (conversationVO == null) {
            Toast.makeText(this, "创建群聊失败", Toast.LENGTH_SHORT).show();
        } else {
            messageAdapter.getDatas().clear();
            messageAdapter.notifyDataSetChanged();
            currConversationVO = conversationVO;
            // The user's number and name are cached before initPageTitle, which builds the title
            // from the name.
            mCacheMtNo = FtspInfraUserService.getInstance(getApplicationContext()).getCacheMtNo();
            mCacheUserName = FtspInfraUserService.getInstance(getApplicationContext()).getCacheUserName();
            boolean isSingleChat = StringUtils.equals(currConversationVO.getType(), "chat");
            setMemberSelectButton(true, isSingleChat);
            messageAdapter.setIsSingle(isSingleChat);
            initPageTitle();
            // The cursor is cleared before loadConversationMessages, so the request starts from a
            // new cursor with page size 10 instead of the previous conversation's earlier time.
            currConversationHisVO = null;
            loadConversationMessages();
            // The card panel follows mImServiceInfo: it is visible and filled when a card is
            // present, and hidden otherwise.
            if (mImServiceInfo != null) {
                serviceInformationRl.setVisibility(View.VISIBLE);
                setUpImServiceInfoUI(mImServiceInfo);
            } else {
                serviceInformationRl.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows or hides the header member button; the icon marks a single chat or a group chat.
     */
    private void setMemberSelectButton(boolean isDisplay, boolean isSingleChat) {
        if (head_right_group_chat != null) {
            if (isDisplay) {
                head_right_group_chat.setVisibility(View.VISIBLE);
                if (isSingleChat)
                    head_right_group_chat.setBackgroundResource(R.drawable.nav_pepole);
                else
                    head_right_group_chat.setBackgroundResource(R.drawable.nav_pepole_two);
            } else {
                head_right_group_chat.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 获取聊天的历史消息集合；
     */
    private void onGetConversationLogs(ImConversationHisVO imConversationHisVO) {
        messageListView.stopRefresh();
        if (imConversationHisVO == null) {
            return;
        }

        String earlierTime = imConversationHisVO.getEarlierTime();
        List<FtspImMessage> messageList = imConversationHisVO.getList();
        refreshMessageList(earlierTime, messageList);
    }

    /**
     * 初始化会话对话框
     */
    private void initConversation() {
        // 获取Intent信息
        Bundle bundle = getIntent().getExtras();
        // "from" selects the mode: "VAR_CONVERSATION_SHOW" opens a given conversation, and
        // "VAR_CONVERSATON_CREATE_SINGLE" builds a single chat with a contact. Any other value
        // leaves the screen without a conversation.
        String from = bundle.getString("from");

        // The service card is read before the conversation is applied, because the callback
        // decides from it whether to show the card panel.
        mImServiceInfo = bundle.getParcelable(ImServiceInfo.class.getSimpleName());

        //1. 显示会话界面，详细信息由extra 中的对象"FtspImConversationVO"显示；
        if (StringUtils.equals(from, "VAR_CONVERSATION_SHOW")) {
            currConversationVO = bundle.getParcelable(FtspImConversationVO.class.getSimpleName());
            if (currConversationVO != null) {
                onConversationCreatedOrUpdatedCallback(currConversationVO);
            }
            funcType = 1;
        }
        //2. 创建单聊会话，请求参数存储在extra 中的对象"FtspInfraUserVO"；
        else if (StringUtils.equals(from, "VAR_CONVERSATON_CREATE_SINGLE")) {
            FtspInfraUserVO contactUserVO = bundle.getParcelable(FtspInfraUserVO.class.getSimpleName());
            if (contactUserVO != null) {
                FtspImConversationVO conversationVO = new FtspImConversationVO();
                // A single-chat id is the contact's number, "@", and the configured IM server
                // name, for example "1001@" plus the server name.
                String conversationId = contactUserVO.getMtNo() + "@" + ImConfig.getImServerName(this);
                conversationVO.setConversationId(conversationId);
                conversationVO.setType("chat");
                conversationVO.setTitle(contactUserVO.getName());
                // Members are stored as a comma-separated list of numbers. onClick later splits
                // this list to find the other party.
                conversationVO.setMtNos(mCacheMtNo + "," + contactUserVO.getMtNo());
                onConversationCreatedOrUpdatedCallback(conversationVO);
            }
            funcType = 2;
        }

    }

    /**
     * Fills the card panel: title, subtitle, formatted price, a unit suffix and an avatar image.
     */
    private void setUpImServiceInfoUI(ImServiceInfo imServiceInfo) {
        final String title = imServiceInfo.getTitle();
        final String subTitle = imServiceInfo.getSubTitle();
        final String price = imServiceInfo.getFormatPrice();
        final String imageUrl = imServiceInfo.getImageUrl();
        serviceTitleTv.setText(title);
        serviceSubTitleTv.setText(subTitle);
        servicePricesTv.setText(MoneyNumberFormat.getFormattedMoney(price));

        String priceUnit = imServiceInfo.getPriceUnit();
        // Price unit "1" shows the per-time suffix and "2" shows the per-month suffix. Any other
        // value leaves the unit text as it was.
        if("1".equals(priceUnit)){
            servicePricesUnitTv.setText("/次");
        }else if("2".equals(priceUnit)){
            servicePricesUnitTv.setText("/月");
        }

        // The image path is relative, so it is prefixed with the REST host from resources before
        // Picasso loads it.
        String url = getString(R.string.ftsp_im_rest_host) + imageUrl;
        Picasso.with(this).load(url).into(serviceAvatarIv);
    }

    /**
     * 加载会话的消息记录（历史消息）
     */
    private void loadConversationMessages() {
        // Loads one page asynchronously: the request goes to ImpService as a command Intent. The
        // page comes back as a broadcast with the same cmd and is handled in
        // XmppBroadcastReceiver, not here.
        if (currConversationVO != null) {
            // 获取消息列表数据
            ImConversationHisVO hisVO = getCurrConversationHisVO();

            String type = currConversationVO.getType();
            String conversationId = currConversationVO.getConversationId();
            // The cursor's earlier time and page size go out as strings, so the service pages
            // backwards from the oldest message already loaded.
            String earlierTime = String.valueOf(hisVO.getEarlierTime());
            String pageSize = String.valueOf(hisVO.getPageSize());

            Intent intentServices = new Intent(this, ImpService.class);
            intentServices.setAction("com.calbero.android.common.imp.action.COMMAND");
            intentServices.putExtra("type", type);
            intentServices.putExtra("conversationId", conversationId);
            intentServices.putExtra("earlierTime", earlierTime);
            intentServices.putExtra("pageSize", pageSize);
            intentServices.putExtra("cmd", "com.calbero.android.common.imp.command.getconversationlog");
            startService(intentServices);
        }
    }

    /**
     * Applies new messages from a history page or a live message. It then moves the paging cursor
     * and marks the conversation as read. Any exception is only logged.
     */
    private void refreshMessageList(String earlierTime, List<FtspImMessage> messageList) {
        try {
            boolean resetSelection = false; // 是否定位到底部
            int addCount = 0; // 获取消息条数

            int count = messageAdapter.getCount();
            addCount = messageList.size();
            messageAdapter.setData(messageList);

            // Scrolls to the bottom for a single new message or when the list was empty, as on the
            // first page. For example, 10 older messages added to 10 shown keep the current
            // position, so the pull-to-refresh view does not jump.
            if (1 == addCount) {
                resetSelection = true;
            } else if (count == 0) {
                resetSelection = true;
            }

            if (resetSelection) {
                scrollMessageListToBottom();
            }

            // Live messages pass an empty time, so only history pages move the cursor used by the
            // next onRefresh.
            if (StringUtils.isNotEmpty(earlierTime)) {
                // 记录分页的最早时间
                currConversationHisVO.setEarlierTime(String.valueOf((earlierTime)));
            }

            //设置消息阅读时间戳
            setMessageAsRead();

        } catch (Exception e) {
            log.error("消息加载错误", e);
        }
    }

    private void scrollMessageListToBottom() {
        // Posted, so the selection runs after the list has processed the new data.
        messageListView.post(new Runnable() {
            @Override
            public void run() {
                messageListView.setSelection(messageAdapter.getCount());
            }
        });
    }

    /**
     * 标识消息已阅读；
     */
    private void setMessageAsRead() {
        // Sends the current time to ImpService as the read timestamp for this conversation.
        Intent intentStamp = new Intent(this, ImpService.class);
        intentStamp.setAction("com.calbero.android.common.imp.action.COMMAND");
        Bundle bundle = new Bundle();
        bundle.putString("cmd", "com.calbero.android.common.imp.command.settimestamp");
        bundle.putString("conversationId", currConversationVO.getConversationId());
        bundle.putString("timestamp", String.valueOf(System.currentTimeMillis()));
        intentStamp.putExtras(bundle);
        startService(intentStamp);

        // 消息未读 清空
        FtspImConversationService.getInstance(this).updateConversationMessageCount(currConversationVO.getConversationId(), 0);
    }

    private void initPageTitle() {

        String roomTitle = "";

        // A fixed group-chat title is used when no conversation is set. Otherwise the title is
        // built from the conversation and the user's name.
        if (currConversationVO == null) {
            roomTitle = "群聊";
        } else {
            roomTitle = FtspImConversationVO.getRoomTitleWithMemberCount(currConversationVO, mCacheUserName);
        }

        setTitle(roomTitle);
        // Middle ellipsis keeps both the start and the end of a long title visible.
        head_title.setEllipsize(TextUtils.TruncateAt.MIDDLE);
    }

    @Override
    public void setListener() {
        headLeftBtn.setOnClickListener(this);
        head_right_group_chat.setOnClickListener(this);
        sendMessageBtn.setOnClickListener(this);
    }

    @SuppressWarnings("static-access")
    @Override
    public void onClick(View v) {

        // Whether the user is an enterprise user is read once per click, for the member-screen
        // branch.
        boolean isEnterpriseUser = AppUtil.isEnterprise();

        if (v == sendMessageBtn) {
            String msg = messageEditText.getText().toString();
            // Empty input is ignored. After sending, the box is cleared, which also disables Send
            // through the text watcher.
            if (!StringUtils.isEmpty(msg)) {
                sendMessage(msg);
                messageEditText.setText("");
            }
        } else if (v == headLeftBtn) {
            onBackPressed();
        } else if (v == head_right_group_chat) {
            if (currConversationVO != null) {
                // 会话详情
                boolean isSingleChat = StringUtils.equals(currConversationVO.getType(), "chat");
                if (isSingleChat) {
                    // Finds the other party by skipping the user's own number. For example,
                    // "1001,1002" with own number "1001" gives "1002". If several entries differ,
                    // the last one wins.
                    String[] split = currConversationVO.getMtNos().split(",");
                    String mtNo = "";
                    for (String tmpMtNo : split) {
                        if (!StringUtils.equals(tmpMtNo, mCacheMtNo)) {
                            mtNo = tmpMtNo;
                        }
                    }
                    FtspInfraUserVO userVO = FtspInfraUserService.getInstance(getApplicationContext()).findByMtNo(mtNo);
                    if (userVO != null) {
                        // User type 1 opens the customer detail screen. Every other type opens the
                        // user detail screen. A user missing from the local cache gets a
                        // no-permission toast.
                        if (userVO.getUserType() == 1) {//客户详情
                            UIHelper.showCustomerDetailActivity(this, userVO, currConversationVO);
                        } else {//用户详情
                            UIHelper.showUserDetailActivity(this, userVO, currConversationVO);
                        }
                    } else {
                        FtspToast.showLong(this, "无权限查看该用户信息");
                    }

                } else {
                    if (isEnterpriseUser) {
                        UIHelper.showImConversationMemberActivity(this, currConversationVO, true);
                    } else {
                        UIHelper.showImConversationMemberActivity(this, currConversationVO, true);
                    }
                }
            }
        } else if (v == sendServiceInformationBtn) {
            // A service card is sent as a chat message with empty text and the card attached.
            mXmppMuc.sendChatMessage(currConversationVO.getConversationId(), "", mImServiceInfo);
            messageListView.setSelection(messageListView.getBottom());
        }
    }

    @Override
    public void onBackPressed() {
        // Always returns result code 0 with "var_func", so the caller can tell a shown
        // conversation from a newly created single chat.
        Intent intent = new Intent();

        Bundle b = new Bundle();//实例化存放数据对象
        b.putInt("var_func", funcType);

        intent.putExtras(b);

        setResult(0, intent);

        super.onBackPressed();

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touching the list hides the keyboard. Returning false lets the list still scroll and
        // handle the touch.
        if (v == messageListView) {
            WidgetUtil.hideInputPad(this);
        } else if (v == messageEditText) {
        }

        return false;
    }

    // 刷新消息
    @Override
    public void onRefresh() {
        // Loads an older page only when a conversation is set and the cursor already holds an
        // earlier time from a history page. In every other case only the spinner is stopped.
        if (currConversationVO != null && StringUtils.isNotEmpty(currConversationHisVO.getEarlierTime())) {
            int FAST_CLICK_DELAY_TIME = 2000;
            // Refreshes within 2000 ms of the previous one are dropped, and only the spinner is
            // stopped, so repeated pulls do not stack requests.
            if (AppUtil.isFastClick(FAST_CLICK_DELAY_TIME)) {
                messageListView.stopRefresh();
            } else {
                loadConversationMessages();
            }
        } else {
            messageListView.stopRefresh();
        }
    }

    @Override
    public void onLoadMore() {
        log.info(" - - - - - - - - - - - - 加载消息 onLoadMore - - - - - - - - - - - - ");
    }

    /**
     * -----------------------------------------------------------------------------------------
     * activity 的生命周期回调，注册的广播接收器也做相应处理；
     */
    @Override
    protected void onStart() {
        super.onStart();

        // Listens for connection changes and for command results from ImpService. Only the command
        // results are acted on in XmppBroadcastReceiver.
        IntentFilter filter = new IntentFilter();
        // 聊天状态改变
        filter.addAction("com.calbero.android.common.imp.action.XMPP.CONNECTION_CHANGED");
        // 会话命令执行完成
        filter.addAction("com.calbero.android.common.imp.action.XMPP_COMMAND_EXECUTE_FINISH");
        // 注册广播接收器
        ContextCompat.registerReceiver(this, xmppBroadcastReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // 卸载广播接收器对象
        unregisterReceiver(xmppBroadcastReceiver);
    }

    @Override
    protected void onDestroy() {
        currConversationVO = null;
        // Pairs with registerMessageBroadcastReceiver in initViews, so the message receiver lives
        // exactly as long as the activity.
        unregisterReceiver(messageBroadcastReceiver);

        super.onDestroy();
    }

    /**
     * 发送消息
     */
    private void sendMessage(String msgContent) {
        try {
            String conversationId = currConversationVO.getConversationId();
            boolean isSingleChat = StringUtils.equals(currConversationVO.getType(), "chat");
            if (isSingleChat) {
                mXmppMuc.sendChatMessage(conversationId, msgContent, null);
            } else {
                mXmppMuc.writeRoom(conversationId, mCacheMtNo, msgContent);
            }
        } catch (Exception e) {
            FtspToast.showLong(getApplicationContext(), "无法连接沟通中心");
        }
    }

    /**
     * 重新发送
     */
    private void resendMessage(int position) {
        // The failed entry is taken out of the list first, and its content and type drive the
        // resend.
        FtspImMessage item = messageAdapter.getDatas().remove(position);
        messageAdapter.notifyDataSetChanged();

        try {
            String conversationId = currConversationVO.getConversationId();
            boolean isSingleChat = StringUtils.equals(currConversationVO.getType(), "chat");
            String msgContent = item.getContent();
            if (isSingleChat) {
                // Message type "1" is a service card, so the card is sent again with empty text.
                // Other single-chat messages resend their text, and group messages always resend
                // as room text.
                if (StringUtils.equals(item.getMessageType(), "1")) {
                    ImServiceInfo imServiceInfo = item.getImserviceInfo();
                    mXmppMuc.sendChatMessage(conversationId, "", imServiceInfo);
                } else {
                    mXmppMuc.sendChatMessage(conversationId, msgContent, null);
                }
            } else {
                mXmppMuc.writeRoom(conversationId, mCacheMtNo, msgContent);
            }
        } catch (Exception e) {
            FtspToast.showLong(getApplicationContext(), "无法连接沟通中心");
        }
    }

    /**
     * 删除消息
     */
    private void deleteMessage(int position) {
        // Looks the message up by its list position and removes it through the adapter, skipping a
        // null entry.
        FtspImMessage itemToBeDeleted = messageAdapter.getDatas().get(position);

        if (itemToBeDeleted != null) {
            messageAdapter.removeItem(itemToBeDeleted);
        }
    }

    /**
     * 弹出菜单
     */
    public void showResendMenu(final int position) {

        View menuView = getLayoutInflater().inflate(R.layout.bottom_menu_resend_message, null);

        menuView.setFocusable(true);
        menuView.setFocusableInTouchMode(true);

        final ActionSheet actionSheet = new ActionSheet(this);
        Button resendMessageBtn = (Button) menuView.findViewById(R.id.btn_resend_message);
        resendMessageBtn.setText("重新发送");
        Button deleteMessageBtn = (Button) menuView.findViewById(R.id.btn_delete_message);
        deleteMessageBtn.setText("删除");
        Button cancelBtn = (Button) menuView.findViewById(R.id.btn_cancle);

        resendMessageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resendMessage(position);
                actionSheet.dismissMenu();
            }
        });

        deleteMessageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteMessage(position);
                actionSheet.dismissMenu();
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionSheet.dismissMenu();
            }
        });

        actionSheet.addView(menuView);
        actionSheet.setCancelableOnTouchMenuOutside(true);
        actionSheet.showMenu();
    }

    /**
     * 获取当前会话的查询条件VO
     */
    private ImConversationHisVO getCurrConversationHisVO() {
        // Created lazily with page size 10, so the first request after a reset asks for ten
        // messages.
        if (currConversationHisVO == null) {
            currConversationHisVO = new ImConversationHisVO("");
            currConversationHisVO.setPageSize(10);
        }

        return currConversationHisVO;
    }

    /**
     * 注册消息广播接收器
     */
    private void registerMessageBroadcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.MessageNoticeBroadcastReceiver");

        ContextCompat.registerReceiver(this, messageBroadcastReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * 群聊/单聊消息广播接收器
     *
     */
    class MessageBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only a message whose conversation id matches the open conversation is added.
            // Messages for other conversations, or arriving after onDestroy clears the
            // conversation, are ignored.
            if (action.equals("android.intent.action.MessageNoticeBroadcastReceiver")) {
                if (intent != null) {
                    FtspImMessage messageVO = intent.getParcelableExtra("intent_extra_message");
                    if (currConversationVO != null
                            && messageVO != null
                            && StringUtils.equals(currConversationVO.getConversationId(), messageVO.getConversationId())) {
                        // Passed as a single-element list with an empty time, so the list scrolls
                        // to the bottom and the paging cursor stays as it is.
                        refreshMessageList("", Collections.singletonList(messageVO));
                        if (messageListView != null) {
                            messageListView.setSelection(messageAdapter.getCount() + 1);
                        }
                        //收到服务商品推荐，隐藏商品推荐框；
                        if(StringUtils.equals(messageVO.getMessageType(), "1")){
                            if(serviceInformationRl != null && serviceInformationRl.getVisibility() == View.VISIBLE){
                                serviceInformationRl.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onErrorIconClick(int position) {
        // The adapter reports a tap on a failed message's error icon here, which opens the resend
        // menu for that position.
        showResendMenu(position);
    }

    @Override
    public void onChatMessageCallback(FtspImMessage message) {
        // Direct XMPP callbacks are only logged. Messages reach the screen through
        // MessageBroadcastReceiver instead.
        log.error("onChatMessageCallback: " + message.toString());
    }

    @Override
    public void onMultiChatMessageCallback(FtspImMessage message) {
        log.error("onMultiChatMessageCallback: " + message.toString());
    }

    /**
     * Handles ImpService command results. The cmd string is turned into a small code so that only
     * history loads and conversation creation are handled; other commands and the
     * connection-change action are ignored.
     */
    class XmppBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if (action.equals("com.calbero.android.common.imp.action.XMPP_COMMAND_EXECUTE_FINISH")) {
                String cmd = intent.getStringExtra("cmd");
                String finishState = intent.getStringExtra("finishState");
                String message = intent.getStringExtra("message");
                Bundle bundle = intent.getExtras();
                log.info("handle action: 'com.calbero.android.common.imp.action.XMPP_COMMAND_EXECUTE_FINISH' cmd = " + cmd + ", finishState = '" + finishState + "',  message = '" + message + "', bundle is not null = " + (bundle != null));
                int type = -1;
                switch (cmd) {
                    case "com.calbero.android.common.imp.command.getconversationlog":
                        type = 0;
                        break;
                    case "com.calbero.android.common.imp.command.createconversation":
                        type = 1;
                        break;
                    default:
                        break;
                }

                switch (type) {
                    case 0:
                        // The history page arrives under "hisVO" and goes to
                        // onGetConversationLogs, which stops the refresh spinner even when the
                        // page is missing.
                        ImConversationHisVO hisVO = bundle.getParcelable("hisVO");
                        onGetConversationLogs(hisVO);
                        break;
                    case 1:
                        // A create result other than "command_success" is passed on as null, which
                        // makes the callback show a failure toast instead of switching the
                        // conversation.
                        if (finishState.equals("command_success")) {
                            FtspImConversationVO conversationVO = bundle.getParcelable("conversation");
                            onConversationCreatedOrUpdatedCallback(conversationVO);
                        } else {
                            onConversationCreatedOrUpdatedCallback(null);
                        }
                        break;
                }
            }
        }
    }
}
