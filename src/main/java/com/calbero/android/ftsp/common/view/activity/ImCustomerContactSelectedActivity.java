/*
 * Lets the user pick agents, either to open a one-to-one chat or to create or extend a group
 * conversation through XMPP. initViews loads the agent list into the adapter. It also reads the
 * caller's extras into a set of fixed members, which show as checked but cannot be toggled. Row
 * taps and avatar taps add or remove entries in the adapter's selection set, and each change
 * refreshes the avatar strip, the list and the confirm button. On confirm, the fixed members are
 * merged in: exactly one person opens a chat at once. More than one starts a create request, whose
 * result arrives at the receiver registered in onStart, which invites the room and finishes with
 * RESULT_OK.
 */
package com.calbero.android.ftsp.common.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.base.BaseFragmentActivity;
import com.calbero.android.ftsp.common.base.UIHelper;
import com.calbero.android.ftsp.common.base.utils.UserAvatarLoader;
import com.calbero.android.ftsp.common.bean.ImChatUserSelectedBean;
import com.calbero.android.ftsp.common.bean.im.FtspImConversationVO;
import com.calbero.android.ftsp.common.service.FtspImConversationService;
import com.calbero.android.ftsp.common.service.FtspInfraUserService;
import com.calbero.android.ftsp.common.view.AvatarView;
import com.calbero.android.ftsp.common.xmpp.XmppMuc;
import com.calbero.android.ftsp.utils.DialogUtil;
import com.calbero.android.ftsp.utils.DimensionUtil;
import com.calbero.android.ftsp.utils.StringUtils;
import com.calbero.android.ftsp.utils.ViewHolderUtil;
import com.calbero.android.ftsp.utils.base.FtspLog;
import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraUserVO;
import com.calbero.android.ftsp.utils.im.FtspImUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Selection state lives in two sets. initialSelectedMtNos holds members fixed by the caller, and
 * the adapter's set holds only the user's own picks. The two are merged only when confirm is
 * pressed.
 */
public class ImCustomerContactSelectedActivity extends BaseFragmentActivity implements View.OnClickListener {

    private static final FtspLog log = FtspLog.getFtspLogInstance(ImCustomerContactSelectedActivity.class);

    private EditText searchUserEditText;
    /**
     * Filled by loadPageData; the adapter is built from its own query, so filtering and binding
     * never read this field.
     */
    private List<FtspInfraUserVO> candidateUserList = new ArrayList<>();
    private LinearLayout noContactHintLayout;
    private ListView candidateUserListView;
    private View splitLintView;
    public ImageView clearTextBtn;
    private HorizontalScrollView selectedAgentView;
    private LinearLayout selectedAgentLayout;
    private CandidateUserAdapter candidateUserListAdapter;

    /**
     * Comes from the incoming conversation extra and is null when there is none; a successful
     * create or update broadcast replaces it with the reported id before the room invite.
     */
    private String conversationId;
    /**
     * Union of the comma-split mtNos from the conversation extra and from VAR_STRING_MTNO, so
     * duplicates collapse: "a,b" plus "b,c" gives {a,b,c}.
     */
    private Set<String> initialSelectedMtNos = new HashSet<>();

    @Override
    public void loadViewLayout() {
        final Drawable drawable = ContextCompat.getDrawable(this, R.color.C6);
        this.getWindow().setBackgroundDrawable(drawable);
        setHeadRightVisibility(View.GONE);
        setHeadTitleImageVisibility(View.GONE);
        setHeadLeftBtnVisibility(false);
        setbottomTabVisibility(View.GONE);
        setTitle("选择联系人");
        head_title.setTextColor(ContextCompat.getColor(this, R.color.head_title_text));
        setHeadLeftCancelVisibility(View.VISIBLE);
        cancelTv.setText("取消");
        cancelTv.setTextColor(ContextCompat.getColor(this, R.color.head_btn_text));
        setHeadRightCompleteVisibility(View.VISIBLE);
        confirmTv.setText("确定");
        confirmTv.setTextColor(ContextCompat.getColor(this, R.color.head_btn_text));
        head_layout.setBackgroundResource(R.color.white);
        // Must come after the header setup and before every findViewById below, which all look up
        // views in this layout.
        setContentView(R.layout.fragment_group_chat);
        searchUserEditText = (EditText) findViewById(R.id.edtTxt_contact_search);
        clearTextBtn = (ImageView) findViewById(R.id.iv_delect);
        // Starts hidden; the text watcher shows it only while the search text is non-empty.
        clearTextBtn.setVisibility(View.GONE);
        noContactHintLayout = (LinearLayout) findViewById(R.id.layout_search_no_result);
        selectedAgentView = (HorizontalScrollView) findViewById(R.id.hsv_user_select_agent);
        selectedAgentLayout = (LinearLayout) findViewById(R.id.layout_user_select_agent);
        splitLintView = findViewById(R.id.view_user_split_line);
        candidateUserListView = (ListView) findViewById(R.id.lv_candidate_user);
    }

    @Override
    public void setListener() {
        confirmTv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);

        /**
         * 为好友候选列表的item设置单击（只要点一次就执行的点击事件---为了能及时的给用户反馈）事件
         */
        candidateUserListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's getItem reads the filtered display list, so position refers to the
                // visible rows, not the full agent list.
                FtspInfraUserVO selectUserVO = (FtspInfraUserVO) parent.getAdapter().getItem(position);
                String mtNo = selectUserVO.getMtNo();
                String userName = selectUserVO.getName();
                // 初始已经选择的，不控制
                if (initialSelectedMtNos.contains(mtNo)) {
                    return;
                }
                Set<String> selectedMtNos = candidateUserListAdapter.getSelectedMtNos();
                // Toggle: a second tap on a picked row removes the pick and its avatar again.
                if (selectedMtNos.contains(mtNo)) {
                    deleteSelectedUser(mtNo);
                } else {
                    addSelectedUser(mtNo, userName);
                }
            }
        });
        /**
         * 设置ListView滑动拖动事件
         */
        candidateUserListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                final Context context = ImCustomerContactSelectedActivity.this;
                // Pauses Picasso requests tagged with this activity while the list moves and
                // resumes them once it is idle; requests with other tags are unaffected.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
                    Picasso.with(context).resumeTag(context);
                else
                    Picasso.with(context).pauseTag(context);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        searchUserEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The search box sits left-aligned while focused and centered otherwise; onClick
                // clears focus to recenter it.
                RelativeLayout gcseLayout = (RelativeLayout) findViewById(R.id.group_chat_search_edit_layout);
                if (hasFocus) {
                    gcseLayout.setGravity(Gravity.LEFT);
                } else {
                    gcseLayout.setGravity(Gravity.CENTER);

                }
            }
        });

        searchUserEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String keyword = s.toString();

                // Filters on every keystroke; a name matches when it contains the keyword as a
                // substring.
                candidateUserListAdapter.filter(keyword);
                //判断文本是否为空，为空区间禁用掉清空键
                if (StringUtils.isEmpty(keyword))
                    clearTextBtn.setVisibility(View.GONE);
                else
                    clearTextBtn.setVisibility(View.VISIBLE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        clearTextBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // setText fires the text watcher, which filters with the empty keyword and hides
                // this button; the next line then filters again with the same empty key.
                searchUserEditText.setText("");
                candidateUserListAdapter.filter("");
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        //设置广播接收器监听XMPP数据到来事件
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.calbero.android.common.imp.action.XMPP.CONNECTION_CHANGED"); //连接状态改变
        intentFilter.addAction("com.calbero.android.common.imp.action.XMPP_COMMAND_EXECUTE_FINISH"); //XMPP的Command执行结束
        ContextCompat.registerReceiver(this, mXmppReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onStop() {
        super.onStop();
        //取消注册消息及消息状态广播接收器
        unregisterReceiver(mXmppReceiver);
    }

    @Override
    public void initViews() {
        // Fills candidateUserList; the adapter below gets a separate result from a second
        // queryAgents call.
        loadPageData();

        List<FtspInfraUserVO> agents = FtspInfraUserService.getInstance(getApplicationContext()).queryAgents();
        // A null agent list becomes an empty one inside the adapter, so the list shows no rows
        // instead of failing.
        candidateUserListAdapter = new CandidateUserAdapter(agents);
        candidateUserListView.setAdapter(candidateUserListAdapter);
        candidateUserListView.setCacheColorHint(0);
        candidateUserListView.setDivider(null);
        // Runs after the adapter exists, because the item click, text watcher and clear button all
        // call candidateUserListAdapter.
        setListener();

        // bundle
        final Bundle data = getIntent().getExtras();
        if (data != null) {
            FtspImConversationVO conversationVO = data.getParcelable("conversation");
            if (conversationVO != null) {
                conversationId = conversationVO.getConversationId();
                String initialMtNos = conversationVO.getMtNos();
                if (StringUtils.isNotEmpty(initialMtNos)) {
                    // Plain comma split with no trimming: "a,b" gives ["a","b"], while "a, b"
                    // gives "a" and " b".
                    String[] tmpArray = initialMtNos.split(",");
                    initialSelectedMtNos.addAll(Arrays.asList(tmpArray));
                }
            }
            String initialMtNos = data.getString("VAR_STRING_MTNO");
            if (StringUtils.isNotEmpty(initialMtNos)) {
                String[] split = initialMtNos.split(",");
                initialSelectedMtNos.addAll(Arrays.asList(split));
            }
            // Only refreshes the strip when a conversation was passed. The adapter's set is still
            // empty at this point, so the strip stays hidden and fixed members show only as
            // disabled checked rows.
            setInitialSelectedUsers(conversationVO);
        }
        // Confirm starts disabled even when fixed members exist, because it counts only the user's
        // own picks.
        updateConfirmBtn();
    }

    private void updateConfirmBtn() {
        // Counts only the adapter's set; fixed members do not enable confirm.
        boolean hasSelected = candidateUserListAdapter.getSelectedMtNos().size() > 0;
        if (hasSelected) {
            confirmTv.setTextColor(ContextCompat.getColor(this, R.color.head_btn_text));
            confirmTv.setEnabled(true);
        } else {
            confirmTv.setTextColor(ContextCompat.getColor(this, R.color.light_gray));
            confirmTv.setEnabled(false);
        }
    }

    private void setInitialSelectedUsers(FtspImConversationVO conversationVO) {
        if (conversationVO != null) {
            updateSelectUserView();
        }
    }

    /**
     * Each avatar is tagged with its mtNo so that deleteCheckedUserAvatar can find it with
     * findViewWithTag; tapping an avatar removes that pick.
     */
    private void addCheckedUserAvatar(String addMtNo, String userName) {
        AvatarView avatarView = new AvatarView(this);
        avatarView.setTag(addMtNo);
        UserAvatarLoader.loadAvatar(avatarView, userName, addMtNo, 12);
        avatarView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String mtNo = (String) v.getTag();
                // Fixed members ignore avatar taps, matching the guard on list rows.
                if (initialSelectedMtNos.contains(mtNo)) {
                    return;
                }
                deleteSelectedUser(mtNo);
            }
        });

        // Avatars are 33dp squares with 6dp on each side, vertically centered in the horizontal
        // strip.
        int width = DimensionUtil.dp2px(this, 33);
        int height = DimensionUtil.dp2px(this, 33);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        params.gravity = Gravity.CENTER_VERTICAL;
        params.leftMargin = DimensionUtil.dp2px(this, 6);
        params.rightMargin = DimensionUtil.dp2px(this, 6);
        avatarView.setLayoutParams(params);

        selectedAgentLayout.addView(avatarView);
    }

    private void deleteCheckedUserAvatar(String mtNo) {
        // Matches the tag set in addCheckedUserAvatar by equality, so the mtNo string must be the
        // same one used when adding.
        View view = selectedAgentLayout.findViewWithTag(mtNo);
        selectedAgentLayout.removeView(view);
    }

    /**
     * 加载页面数据
     */
    private void loadPageData() {
        candidateUserList = FtspInfraUserService.getInstance(getApplicationContext()).queryAgents();
    }

    /**
     * 对点击事件进行监听
     */
    @Override
    public void onClick(View v) {
        if (v == cancelTv) {
            // 1.返回
            onBackPressed();
        } else if (v == confirmTv) {
            // 2.确定按钮响应事件
            Set<String> selectedMtNos = candidateUserListAdapter.getSelectedMtNos();

            // 初始选择加上
            selectedMtNos.addAll(initialSelectedMtNos);
            List<FtspInfraUserVO> confirmedUserList = new ArrayList<>();
            // Reads the agent list again, so the confirmed list follows agent order; any selected
            // mtNo that is not an agent is dropped.
            List<FtspInfraUserVO> agents = FtspInfraUserService.getInstance(getApplicationContext()).queryAgents();
            for (FtspInfraUserVO userVO : agents) {
                if (selectedMtNos.contains(userVO.getMtNo())) {
                    confirmedUserList.add(userVO);
                }
            }

            ImChatUserSelectedBean selectUserListBean = new ImChatUserSelectedBean();
            selectUserListBean.setSelectedChatMembers(confirmedUserList);

            // Picks the chat type from the merged count. With no fixed members and one pick "b",
            // the size is 1 and a direct chat opens; with fixed {a} plus pick "b", the size is 2
            // and a group is created.
            if (1 == confirmedUserList.size()) {
                //2.1 单聊,进行联系人选择
                final FtspInfraUserVO contactUserVO = confirmedUserList.get(0);

                //单聊
                UIHelper.showChatActivityForChat(this, contactUserVO, null);
                super.finish();
            } else if (1 < confirmedUserList.size()) {
                //多聊
                Intent in = new Intent();
                Bundle args = new Bundle();
                args.putString("conversationId", conversationId);
                args.putParcelable("selectedChatUserBean", selectUserListBean);
                in.putExtras(args);

                //创建群聊
                String mtNo = FtspInfraUserService.getInstance(this).getCacheMtNo();
                DialogUtil.showRoundProcessDialog(this);
                XmppMuc.getInstance(this).createConversation(conversationId, mtNo, selectUserListBean);
            }
        }
        // Any click handled here drops search focus, which recenters the search box through its
        // focus listener.
        if (v != searchUserEditText) {
            searchUserEditText.clearFocus();
        }
    }

    @Override
    public void onBackPressed() {
        // The caller receives RESULT_CANCELED with var_func set to 2 before the default back
        // handling finishes the activity.
        Intent in = new Intent();
        Bundle args = new Bundle();
        args.putInt("var_func", 2);
        in.putExtras(args);
        setResult(RESULT_CANCELED, in);
        super.onBackPressed();
    }

    private void updateSelectUserView() {
        // The size stays 0, hiding the strip, if the adapter has not been built yet.
        int size = 0;
        if (candidateUserListAdapter != null) {
            size = candidateUserListAdapter.getSelectedMtNos().size();
        }
        if (size > 0) {
            splitLintView.setVisibility(View.VISIBLE);
            selectedAgentView.setVisibility(View.VISIBLE);
        } else {
            selectedAgentView.setVisibility(View.GONE);
            splitLintView.setVisibility(View.GONE);
        }
        updateConfirmBtn();
    }

    private void deleteSelectedUser(String mtNo) {
        // Removes from the adapter's live set; the list then rebinds and the row unchecks.
        Set<String> selectedMtNos = candidateUserListAdapter.getSelectedMtNos();
        selectedMtNos.remove(mtNo);
        deleteCheckedUserAvatar(mtNo);
        updatePageView();
    }

    private void addSelectedUser(String mtNo, String userName) {
        Set<String> selectedMtNos = candidateUserListAdapter.getSelectedMtNos();
        selectedMtNos.add(mtNo);
        addCheckedUserAvatar(mtNo, userName);
        updatePageView();
    }

    /**
     * Refreshes the strip and confirm button first, then rebinds rows so checkboxes reflect the
     * current selection.
     */
    private void updatePageView() {
        updateSelectUserView();
        candidateUserListAdapter.notifyDataSetChanged();
    }


    /**
     * 功能描述 : 从FtspInfraUserVO中选择
     */
    private class CandidateUserAdapter extends BaseAdapter {
        /**
         * sourceList keeps every agent and displayList holds the current filter result. getCount,
         * getItem and getView all read displayList.
         */
        private List<FtspInfraUserVO> sourceList;
        private List<FtspInfraUserVO> displayList;
        /**
         * Keyed by mtNo and changed directly by the activity through getSelectedMtNos, which
         * returns this same set.
         */
        private Set<String> selectedMtNos = new HashSet<>();

        public CandidateUserAdapter(List<FtspInfraUserVO> sourceList) {
            if (sourceList == null) {
                this.sourceList = new ArrayList<>();
            } else {
                this.sourceList = sourceList;
            }
            this.displayList = new ArrayList<>();
            this.displayList.addAll(this.sourceList);
        }

        @Override
        public int getCount() {
            return displayList.size();
        }

        @Override
        public FtspInfraUserVO getItem(int position) {
            return displayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated for every position and convertView is not reused, so no
            // state carries over between rows.
            View view = View.inflate(parent.getContext(), R.layout.layout_list_item_user_checkbox, null);
            try {
                FtspInfraUserVO userBean = displayList.get(position);
                String mtNo = userBean.getMtNo();
                String userName = userBean.getName();
                TextView tvUserName = (TextView) ViewHolderUtil.get(view, R.id.iv_list_item_user_name);
                AvatarView ivUserAvatar = (AvatarView) ViewHolderUtil.get(view, R.id.iv_list_item_user_avatar);
                TextView tvUserTitle = (TextView) ViewHolderUtil.get(view, R.id.iv_list_item_user_title);
                tvUserName.setText(userName);
                String title = FtspImUtil.getUserTitle(userBean);
                tvUserTitle.setText(title);
                UserAvatarLoader.loadAvatar(ivUserAvatar, userName, mtNo);
                CheckBox userCheck = (CheckBox) ViewHolderUtil.get(view, R.id.cb_list_item_user);
                // A row is checked if it is in either set, but only fixed members are disabled, so
                // the user cannot uncheck them.
                if (initialSelectedMtNos.contains(mtNo) || selectedMtNos.contains(mtNo)) {
                    userCheck.setChecked(true);
                } else {
                    userCheck.setChecked(false);
                }
                if (initialSelectedMtNos.contains(mtNo)) {
                    userCheck.setEnabled(false);
                }
            } catch (Exception e) {
                // A binding error is logged and the partly filled row is still returned, so one
                // bad entry does not break the list.
                log.error("", e);
            }

            return view;
        }

        /**
         * An empty key restores the full source list. Otherwise matching is a case-sensitive
         * substring test on the name, and agents with empty names are skipped.
         */
        public void filter(String key) {
            try {
                displayList.clear();
                if (StringUtils.isNotEmpty(key)) {
                    for (FtspInfraUserVO vo : sourceList) {
                        String name = vo.getName();
                        if (StringUtils.isNotEmpty(name) && name.contains(key)) {
                            displayList.add(vo);
                            log.info(vo.toString());
                        }
                    }
                } else {
                    displayList.addAll(sourceList);
                }

                // The no-result hint appears only when nothing matches.
                if (displayList.isEmpty()) {
                    noContactHintLayout.setVisibility(View.VISIBLE);
                    candidateUserListView.setVisibility(View.VISIBLE);
                } else {
                    noContactHintLayout.setVisibility(View.GONE);
                    candidateUserListView.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                // On an exception the source list is appended to the display list so rows still
                // appear.
                displayList.addAll(sourceList);
                log.error("", e);
            }
            // Runs after both the normal path and the exception path, so the list always redraws.
            notifyDataSetChanged();
        }

        public Set<String> getSelectedMtNos() {
            return selectedMtNos;
        }
    }

    /**
     * 创建群聊响应
     */
    private final BroadcastReceiver mXmppReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only command-finished broadcasts are handled; connection-change broadcasts are
            // received but do nothing here.
            if (intent.getAction().equals("com.calbero.android.common.imp.action.XMPP_COMMAND_EXECUTE_FINISH")) {
                String cmd = intent.getStringExtra("cmd");
                String finishState = intent.getStringExtra("finishState");
                String message = intent.getStringExtra("message");
                Bundle bundle = intent.getExtras();
                log.info("handle action: '" + action + "' cmd = " + cmd + ", finishState = '" + finishState + "', " +
                        " message = '" + message + "', bundle is not null = " + (bundle != null));
                // Create and update results are handled alike: both close the progress dialog
                // opened in onClick.
                switch (cmd) {
                    case "com.calbero.android.common.imp.command.createconversation":
                    case "com.calbero.android.common.imp.command.updateconversation":
                        DialogUtil.closeRoundProcessDialog();
                        // On success the id from the broadcast takes over when present, and the
                        // conversation is looked up by id if the broadcast carried none.
                        if (finishState.equals("command_success")) {
                            FtspImConversationVO conversationVO = bundle.getParcelable("conversation");
                            String newConversionId = bundle.getString("conversationId");
                            if (StringUtils.isNotEmpty(newConversionId)) {
                                conversationId = newConversionId;
                            }
                            if (conversationVO == null) {
                                conversationVO = FtspImConversationService.getInstance(context).findConversationById(conversationId);
                            }
                            try {
                                String mtNo = FtspInfraUserService.getInstance(context).getCacheMtNo();
                                XmppMuc.getInstance(context).inviteRoom(conversationId, mtNo);
                                // 2.2成员邀请成功信息，更新会话，结束页面
                                intent.putExtra("conversation", conversationVO);
                                ImCustomerContactSelectedActivity.this.setResult(RESULT_OK, intent);
                                finish();
                            } catch (Exception e) {
                                // If the invite throws, only a toast appears and the activity
                                // stays open, so the user can confirm again.
                                Toast.makeText(ImCustomerContactSelectedActivity.this, "加入群聊失败", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(context, "创建群聊失败", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
        }
    };
}
