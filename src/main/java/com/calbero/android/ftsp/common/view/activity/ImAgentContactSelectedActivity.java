/*
 * Lets the user pick chat members from two contact groups, customers and colleagues, starting from
 * the members already in a conversation, then either opens a one-to-one chat or asks XMPP to
 * create or update a group conversation. initViews reads the starting mtNos from the intent into
 * initialSelectedMtNos and builds CandidateUserListAdapter from the user service's agent and
 * enterprise-user lists. Child clicks and avatar clicks change the two selected-mtNo sets held by
 * that adapter. Each change ends in updatePageView, which redraws the selection views and the
 * confirm button. Confirm merges the starting and new mtNos; a group request is finished by
 * mXmppReceiver, which is registered only between onStart and onStop.
 */
package com.calbero.android.ftsp.common.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;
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
import com.calbero.android.ftsp.common.base.constant.UserType;
import com.calbero.android.ftsp.common.base.utils.UserAvatarLoader;
import com.calbero.android.ftsp.common.bean.ImChatUserSelectedBean;
import com.calbero.android.ftsp.common.bean.im.FtspImConversationVO;
import com.calbero.android.ftsp.common.service.FtspImConversationService;
import com.calbero.android.ftsp.common.service.FtspInfraUserService;
import com.calbero.android.ftsp.common.view.AvatarView;
import com.calbero.android.ftsp.common.view.BaseFtspExpandableListView;
import com.calbero.android.ftsp.common.view.adapter.BaseFtspExpandableListAdapter;
import com.calbero.android.ftsp.common.xmpp.XmppMuc;
import com.calbero.android.ftsp.utils.AppUtil;
import com.calbero.android.ftsp.utils.DialogUtil;
import com.calbero.android.ftsp.utils.StringUtils;
import com.calbero.android.ftsp.utils.ViewHolderUtil;
import com.calbero.android.ftsp.utils.base.FtspLog;
import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraUserVO;
import com.calbero.android.ftsp.utils.im.FtspImUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Handles clicks on the header cancel and confirm buttons, and touches that should take focus away
 * from the search box.
 */
public class ImAgentContactSelectedActivity extends BaseFragmentActivity implements View.OnClickListener,
        View.OnTouchListener {
    private static final FtspLog log = FtspLog.getFtspLogInstance(ImAgentContactSelectedActivity.class);

    /**
     * 在本视图中, 已经选中的用户mtNo列表
     */
    private Set<String> initialSelectedMtNos = new HashSet<String>();

    /**
     * Starts true and is set false by initViews when any starting member is found among the
     * enterprise users. When false, the customer group is never put into the adapter's map, so no
     * customer can be listed or picked.
     */
    private boolean canSelectedCustomer = true;

    /**
     * Taken from the intent's conversation, and replaced by the id in a successful finish
     * broadcast. It is null when no conversation was passed; it is sent with the create request
     * and used for the room invite.
     */
    private String conversationId;

    /**
     * Holds one avatar view per selected colleague, each tagged with its mtNo so
     * deleteCheckedUserAvatar and the avatar's own click handler can find it.
     */
    private LinearLayout selectedAgentLayout;

    private EditText searchUserEditText;

    /**
     * Shows at most one selected customer. Its adapter is replaced on every customer click, so the
     * code reads the current one through getAdapter() rather than through selectedCustomerAdapter.
     */
    private ListView selectedCustomerListView;

    /**
     * Holds only the first, empty adapter set in loadViewLayout; later customer clicks install new
     * adapters without updating this field.
     */
    private SelectedCustomerListAdapter selectedCustomerAdapter;

    /**
     * Expandable list of candidate contacts, one group per user type present in the adapter's
     * current dataMap.
     */
    private BaseFtspExpandableListView candidateUserListView;

    private CandidateUserListAdapter candidateUserListAdapter;

    /**
     * Scroll wrapper around selectedAgentLayout; updateSelectUserView hides it whenever no
     * colleague is selected.
     */
    private HorizontalScrollView selectedAgentView;

    /**
     * Shown by CandidateUserListAdapter.filter when no group has any match.
     */
    private LinearLayout noGroupHintLayout;

    /**
     * Visible only while the search text is non-empty; tapping it empties the search.
     */
    public ImageView clearTextBtn;
    /**
     * Divider under the selection area; shown only while at least one customer or colleague is
     * selected.
     */
    private View splitLintView;

    /**
     * The layout is set here only when the saved state carries needLogin as true; in every other
     * case it is set in loadViewLayout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.getBoolean("needLogin")) {
            setContentView(R.layout.fragment_im_chat);
        }
    }

    /**
     * Sets up the header with only cancel and confirm text buttons, then inflates the layout and
     * looks up the views. initViews and setListener use these fields directly, so they need this
     * lookup to have happened first.
     */
    @Override
    public void loadViewLayout() {
        Resources res = getResources();
        // Getting a color resource as a drawable yields a solid color for the window background.
        Drawable drawable = res.getDrawable(R.color.C6);
        getWindow().setBackgroundDrawable(drawable);
        head_layout.setBackgroundResource(R.color.white);

        setHeadRightVisibility(View.GONE);
        setHeadTitleImageVisibility(View.GONE);
        setHeadLeftBtnVisibility(false);
        setbottomTabVisibility(View.GONE);
        setTitle(getResources().getString(R.string.contact_selected_user));
        head_title.setTextColor(ContextCompat.getColor(this, R.color.head_title_text));
        setHeadLeftCancelVisibility(View.VISIBLE);
        cancelTv.setText(getResources().getString(R.string.cancel));
        cancelTv.setTextColor(ContextCompat.getColor(this, R.color.head_btn_text));
        setHeadRightCompleteVisibility(View.VISIBLE);
        confirmTv.setText(getResources().getString(R.string.confirm));
        confirmTv.setTextColor(ContextCompat.getColor(this, R.color.head_btn_text));

        // Every findViewById below depends on this layout being set.
        setContentView(R.layout.fragment_im_chat);
        searchUserEditText = (EditText) findViewById(R.id.group_chat_search_edittext);
        clearTextBtn = (ImageView) findViewById(R.id.iv_delect);
        clearTextBtn.setVisibility(View.GONE);
        noGroupHintLayout = (LinearLayout) findViewById(R.id.no_group_hint);
        selectedCustomerListView = (ListView) findViewById(R.id.lv_user_select_customer);
        // Starts with an empty list, so the customer row list shows nothing until a customer is
        // clicked.
        selectedCustomerAdapter = new SelectedCustomerListAdapter(new ArrayList<FtspInfraUserVO>());
        selectedCustomerListView.setAdapter(selectedCustomerAdapter);
        selectedAgentView = (HorizontalScrollView) findViewById(R.id.hsv_user_select_agent);
        selectedAgentLayout = (LinearLayout) findViewById(R.id.layout_user_select_agent);
        splitLintView=findViewById(R.id.view_user_split_line);
        candidateUserListView = (BaseFtspExpandableListView) findViewById(R.id.expandableListView);
    }

    @Override
    public void initViews() {
        // Both lists come from the user service. Customers are needed even when their group is
        // hidden, because they are used to check the starting members.
        List<FtspInfraUserVO> colleagues = FtspInfraUserService.getInstance(this.getApplicationContext())
                .queryAgents();
        List<FtspInfraUserVO> customers = FtspInfraUserService.getInstance(this.getApplicationContext())
                .queryEnterpriseUsers();

        // Starting members can come from two sources: the conversation parcel's comma-separated
        // mtNos and the VAR_STRING_MTNO string. Both go into one set, so "a,b" from one and "b,c"
        // from the other give {a, b, c}.
        Bundle data = getIntent().getExtras();
        if (data != null) {
            FtspImConversationVO initialConversationVO = data.getParcelable("conversation");
            if (initialConversationVO != null) {
                conversationId = initialConversationVO.getConversationId();
                String initialMtNos = initialConversationVO.getMtNos();
                if (StringUtils.isNotEmpty(initialMtNos)) {
                    String[] split = initialMtNos.split(",");
                    initialSelectedMtNos.addAll(Arrays.asList(split));
                }
            }
            String initialMtNos = data.getString("VAR_STRING_MTNO");
            if (StringUtils.isNotEmpty(initialMtNos)) {
                String[] split = initialMtNos.split(",");
                initialSelectedMtNos.addAll(Arrays.asList(split));
            }

            // 已选中的成员中包含客户时, 不允许再选择客户
            for (FtspInfraUserVO userVO : customers) {
                // One starting member who is a customer is enough to disable customer selection,
                // so the loop stops at the first match.
                String userMtNo = userVO.getMtNo();
                if (initialSelectedMtNos.contains(userMtNo)) {
                    canSelectedCustomer = false;
                    break;
                }
            }

        }

        // Keys are the UserType index written as a string. getChild, getChildrenCount and filter
        // look groups up with this same form.
        Map<String, List<FtspInfraUserVO>> addressBookMap = new HashMap<>();
        // 如果禁止选择客户, 则客户列表不显示
        if (canSelectedCustomer) {
            addressBookMap.put("" + UserType.ENTERPRISE.getIdx(), customers);
        }
        addressBookMap.put("" + UserType.AGENT.getIdx(), colleagues);
        candidateUserListAdapter = new CandidateUserListAdapter(addressBookMap);
        BaseFtspExpandableListAdapter wrapperAdapter = new BaseFtspExpandableListAdapter(candidateUserListAdapter);
        candidateUserListView.setAdapter(wrapperAdapter);
        candidateUserListView.setCacheColorHint(0);
        candidateUserListView.setDivider(null);
        candidateUserListView.setGroupIndicator(ContextCompat.getDrawable(this, R.drawable.expander_ic_folder));
        candidateUserListView.setGroupIndicator(null);
        // Expands every group so all contacts are visible without tapping the headers.
        int groupCount = candidateUserListAdapter.getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            candidateUserListView.expandGroup(i);
        }

        // Listeners go on once the adapter exists. The confirm button then starts disabled,
        // because both selected sets are still empty.
        setListener();
        updateConfirmBtn();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered not exported, so only broadcasts from within the app reach the receiver.
        // Because it is unregistered in onStop, finish broadcasts are handled only while the
        // activity is started.
        IntentFilter intentFilter = new IntentFilter();
        // The connection-change action is received, but onReceive acts only on the command-finish
        // action.
        intentFilter.addAction("com.calbero.android.common.imp.action.XMPP.CONNECTION_CHANGED");
        intentFilter.addAction("com.calbero.android.common.imp.action.XMPP_COMMAND_EXECUTE_FINISH");
        ContextCompat.registerReceiver(this, mXmppReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(mXmppReceiver);
    }

    @Override
    public void setListener() {
        // Pauses Picasso requests tagged with this activity while the list moves and resumes them
        // once it is idle.
        selectedCustomerListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    Picasso.with(ImAgentContactSelectedActivity.this).resumeTag(ImAgentContactSelectedActivity.this);
                } else {
                    Picasso.with(ImAgentContactSelectedActivity.this).pauseTag(ImAgentContactSelectedActivity.this);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        candidateUserListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 如果当前处于空闲中, 则重新启动图片加载
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    Picasso.with(ImAgentContactSelectedActivity.this).resumeTag(ImAgentContactSelectedActivity.this);
                } else {
                    // 如果当时没有空闲, 则暂停加载图片
                    Picasso.with(ImAgentContactSelectedActivity.this).pauseTag(ImAgentContactSelectedActivity.this);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        // 确定、取消按钮监听
        confirmTv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
        // Tapping any row of the selected-customer list removes the customer selection entirely,
        // whatever the position.
        selectedCustomerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                clearSelectedCustomer();
                updatePageView();
            }
        });

        // Customers behave as a single choice: with A selected, tapping B clears A and selects B,
        // and tapping A again clears it. Colleagues toggle freely, and each one is added to or
        // removed from both the set and the avatar bar.
        candidateUserListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The branch is chosen by comparing the group's localized name with each
                // UserType's name string.
                UserType userType = candidateUserListAdapter.getGroup(groupPosition);
                String groupName = getResources().getString(userType.getResName());
                FtspInfraUserVO selectUserVO = candidateUserListAdapter.getChild(groupPosition, childPosition);

                String selectedMtNo = selectUserVO.getMtNo();
                // Members who were already in the conversation can't be toggled; the click is
                // passed on unhandled.
                if (initialSelectedMtNos.contains(selectedMtNo)) {
                    return false;
                }
                if (groupName.equals(getResources().getString(UserType.ENTERPRISE.getResName()))) {
                    String orgMtNo = null;
                    // The current adapter's live list gives the previously selected customer, if
                    // any, as orgMtNo.
                    List<FtspInfraUserVO> list = ((SelectedCustomerListAdapter) selectedCustomerListView.getAdapter())
                            .getSelectedCustomerList();
                    if (list != null && list.size() > 0) {
                        orgMtNo = list.get(0).getMtNo();
                    } else {
                        list = new ArrayList<>();
                    }
                    clearSelectedCustomer();
                    // Tapping the customer who is already selected leaves the selection empty.
                    if (orgMtNo != null && StringUtils.equals(selectedMtNo, orgMtNo)) {
                        clearSelectedCustomer();
                        list.clear();
                    }
                    // No previous customer, or a different one: the new customer becomes the only
                    // entry in both the set and a fresh list.
                    if (orgMtNo == null || !StringUtils.equals(selectedMtNo, orgMtNo)) {
                        list = new ArrayList<FtspInfraUserVO>();
                        candidateUserListAdapter.getSelectedCustomerMtNos().add(selectedMtNo);
                        list.add(selectUserVO);
                    }
                    // The selected-customer list always gets a new adapter built on the resulting
                    // list, which may be empty.
                    selectedCustomerListView.setAdapter(new SelectedCustomerListAdapter(list));
                    updatePageView();
                }else if (groupName.equals(getResources().getString(UserType.AGENT.getResName()))) {
                    String displayName = selectUserVO.getName();
                    // Only a name that isn't the empty string lets a colleague be toggled.
                    if (!"".equals(displayName)) {
                        Set<String> selectedUserMtNos = candidateUserListAdapter.getSelectedColleagueMtNos();
                        if (selectedUserMtNos.contains(selectedMtNo)) {
                            clearSelectedColleague(selectedMtNo);
                        } else {
                            addSelectedColleague(selectedMtNo, displayName);
                        }
                    }
                }
                // Refreshes checkbox states, the selection views and the confirm button after
                // either branch.
                updatePageView();
                return false;
            }
        });

        searchUserEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                // The search field's container is left-aligned while the field has focus and
                // centered otherwise.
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
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke refilters from the stored lists. All groups are then expanded
                // again, because filtering can change which groups exist and in what order.
                String value = s.toString();
                candidateUserListAdapter.filter(value);
                int groupCount = candidateUserListAdapter.getGroupCount();
                for (int i = 0; i < groupCount; i++) {
                    candidateUserListView.expandGroup(i);
                }
                if (StringUtils.isEmpty(value)) {
                    clearTextBtn.setVisibility(View.GONE);
                } else {
                    clearTextBtn.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        clearTextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text also fires onTextChanged, which filters again and hides this
                // button.
                searchUserEditText.setText("");
                candidateUserListAdapter.filter("");
            }
        });
    }

    /**
     * 列表上面的头像列表中, 处理增加勾选用户时的处理逻辑
     * @param mtNo 被勾选用户的mtNo
     * @param userName 被勾选用户的名称
     */
    private void addCheckedColleagueAvatar(String mtNo, String userName) {
        // Inflates one avatar cell into the colleague bar. Its tag is the mtNo, and tapping it
        // deselects that colleague the same way as unticking the colleague's row.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(99, 99, 1f);
        View selectedUserView = LayoutInflater.from(this).inflate(R.layout.layout_list_avatar_vertical, null);
        AvatarView avatarView = (AvatarView) selectedUserView.findViewById(R.id.iv_avatar);
        params.setMargins(6, 6, 6, 6);
        selectedUserView.setTag(mtNo);
        UserAvatarLoader.loadAvatar(avatarView, userName, mtNo);
        selectedUserView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mtNo = (String) v.getTag();
                clearSelectedColleague(mtNo);
                updatePageView();
            }
        });
        selectedAgentLayout.addView(selectedUserView, params);
    }


    /**
     * Finds the avatar by the mtNo tag set in addCheckedColleagueAvatar and removes it from the
     * bar.
     */
    private void deleteCheckedUserAvatar(String mtNo) {
        View view = selectedAgentLayout.findViewWithTag(mtNo);
        selectedAgentLayout.removeView(view);
    }

    @Override
    public void onClick(View v) {
        if (v == cancelTv) {
            onBackPressed();
        } else if (v == confirmTv) {
            // Guarded by AppUtil.isFastClick(1000), so a click that the helper reports as too fast
            // does nothing.
            if (!AppUtil.isFastClick(1000)) {
                // 选择结果
                Set<String> confirmMtNos = new HashSet<>();
                // 原有人员
                confirmMtNos.addAll(this.initialSelectedMtNos);
                // 新增加的同事
                confirmMtNos.addAll(this.candidateUserListAdapter.getSelectedColleagueMtNos());
                // 新加入的客户
                confirmMtNos.addAll(this.candidateUserListAdapter.getSelectedCustomerMtNos());

                // The lists are queried again so the merged mtNos can be turned back into user
                // objects, customers first and then colleagues. An mtNo found in neither list is
                // dropped. For example, starting {a} plus new colleague b gives two users and
                // takes the group path.
                List<FtspInfraUserVO> colleagues = FtspInfraUserService.getInstance(this)
                        .queryAgents();
                List<FtspInfraUserVO> customers = FtspInfraUserService.getInstance(this)
                        .queryEnterpriseUsers();
                List<FtspInfraUserVO> confirmedUserList = new ArrayList<>();
                for (FtspInfraUserVO userVO : customers) {
                    String userMtNo = userVO.getMtNo();
                    if (confirmMtNos.contains(userMtNo)) {
                        confirmedUserList.add(userVO);
                    }
                }
                for (FtspInfraUserVO userVO : colleagues) {
                    String userMtNo = userVO.getMtNo();
                    if (confirmMtNos.contains(userMtNo)) {
                        confirmedUserList.add(userVO);
                    }
                }

                // 群聊已经变为单聊, 则直接跳转到单聊页面
                if (1 == confirmedUserList.size()) {
                    FtspInfraUserVO contactUserVO = confirmedUserList.get(0);
                    UIHelper.showChatActivityForChat(this, contactUserVO, null);
                    finish();
                } else if (1 < confirmedUserList.size()){
                    ImChatUserSelectedBean selectUserListBean = new ImChatUserSelectedBean();
                    selectUserListBean.setSelectedChatMembers(confirmedUserList);
                    Intent intent = new Intent();
                    Bundle args = new Bundle();
                    args.putString("conversationId", conversationId);
                    args.putParcelable("selectedChatUserBean", selectUserListBean);
                    intent.putExtras(args);

                    // Sends the create request with the caller's cached mtNo and shows a progress
                    // dialog. mXmppReceiver closes the dialog and sets the result when the
                    // command-finish broadcast arrives.
                    String mtNo = FtspInfraUserService.getInstance(this).getCacheMtNo();
                    DialogUtil.showRoundProcessDialog(this);
                    XmppMuc.getInstance(this).createConversation(conversationId, mtNo, selectUserListBean);
                }


            }
        }
    }

    /**
     * Back and cancel both return RESULT_CANCELED with a var_func extra, and then finish through
     * the default back handling.
     */
    @Override
    public void onBackPressed() {
        Intent resultIntent = new Intent();
        Bundle args = new Bundle();
        args.putInt("var_func", 2);
        resultIntent.putExtras(args);
        setResult(RESULT_CANCELED, resultIntent);
        super.onBackPressed();
    }

    /**
     * 触摸搜索框以外的视图时, 清除搜索框的焦点
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false lets the touch go on to the view's normal handling after the focus is
        // cleared.
        if (v != searchUserEditText) {
            searchUserEditText.clearFocus();
        }
        return false;
    }

    /**
     * Visibility is decided from the adapter's selected sets, not from the views' contents. For
     * example, one colleague and no customer hides the customer list and shows the avatar bar and
     * the divider.
     */
    private void updateSelectUserView() {
        int selectedCustomerCount = candidateUserListAdapter.getSelectedCustomerMtNos().size();
        if (selectedCustomerCount == 0) {
            selectedCustomerListView.setVisibility(View.GONE);
        } else {
            selectedCustomerListView.setVisibility(View.VISIBLE);
        }

        int selectedColleagueCount = candidateUserListAdapter.getSelectedColleagueMtNos().size();
        if (selectedColleagueCount == 0) {
            selectedAgentView.setVisibility(View.GONE);
        } else {
            selectedAgentView.setVisibility(View.VISIBLE);
        }

        // With nothing selected, the divider is hidden as well.
        if (selectedColleagueCount == 0 && selectedCustomerCount == 0) {
            selectedCustomerListView.setVisibility(View.GONE);
            selectedAgentView.setVisibility(View.GONE);
            splitLintView.setVisibility(View.GONE);
        } else {
            splitLintView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Empties the current adapter's list and the customer set together. The list view is only
     * redrawn when a caller sets a new adapter or refreshes the page.
     */
    private void clearSelectedCustomer() {
        ((SelectedCustomerListAdapter) selectedCustomerListView.getAdapter()).getSelectedCustomerList().clear();
        candidateUserListAdapter.getSelectedCustomerMtNos().clear();
    }

    /**
     * The set and the avatar bar are changed together, so the bar always mirrors
     * selectedColleagueMtNos.
     */
    private void clearSelectedColleague(String mtNo) {
        candidateUserListAdapter.getSelectedColleagueMtNos().remove(mtNo);
        deleteCheckedUserAvatar(mtNo);
    }

    /**
     * Adds the mtNo to the colleague set and appends a matching avatar, the reverse of
     * clearSelectedColleague.
     */
    private void addSelectedColleague(String mtNo, String userName) {
        candidateUserListAdapter.getSelectedColleagueMtNos().add(mtNo);
        addCheckedColleagueAvatar(mtNo, userName);
    }

    /**
     * 根据已选择的列表情况, 设置确定按钮是否可以进行处理
     */
    private void updateConfirmBtn() {
        // The button is enabled when either selected set is non-empty. Starting members are not in
        // these sets when initViews first runs this, so the button starts greyed out even for an
        // existing group.
        int selectedCustomerSize = candidateUserListAdapter.getSelectedCustomerMtNos().size();
        int selectedCandidateUserSize = candidateUserListAdapter.getSelectedColleagueMtNos().size();
        boolean isEnable = selectedCustomerSize > 0 ? true : selectedCandidateUserSize > 0 ? true : false;
        if (isEnable) {
            confirmTv.setTextColor(ContextCompat.getColor(this, R.color.head_btn_text));
            confirmTv.setEnabled(true);
        } else {
            confirmTv.setTextColor(ContextCompat.getColor(this, R.color.light_gray));
            confirmTv.setEnabled(false);
        }
    }

    /**
     * 处理页面列表中与选中内容变更有关的显示调整
     */
    private void updatePageView() {
        // Redraws the selection area, re-renders the candidate rows so checkboxes match the sets,
        // then updates the confirm button.
        updateSelectUserView();
        candidateUserListAdapter.notifyDataSetChanged();
        updateConfirmBtn();
    }

    /**
     * 已选中的客户列表视图适配器, 包括标准的适配器方法和getSelectedCustomerList方法，用于取得当前列表中的客户列表
     */
    private class SelectedCustomerListAdapter extends BaseAdapter {
        /**
         * Shown as-is; the activity clears this same list object through getSelectedCustomerList.
         */
        private List<FtspInfraUserVO> selectedCustomerList;

        public SelectedCustomerListAdapter(List<FtspInfraUserVO> selectedCustomerList) {
            // A null list becomes an empty one, so getCount never fails.
            this.selectedCustomerList = selectedCustomerList == null ? new ArrayList<FtspInfraUserVO>() : selectedCustomerList;
        }

        @Override
        public int getCount() {
            return selectedCustomerList.size();
        }

        @Override
        public FtspInfraUserVO getItem(int position) {
            return selectedCustomerList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused; only its texts and avatar are rewritten.
            if (convertView == null) {
                convertView = View.inflate(parent.getContext(), R.layout.layout_list_item_user, null);
            }
            FtspInfraUserVO data = this.getItem(position);

            TextView nameView = (TextView) convertView.findViewById(R.id.iv_list_item_user_name);
            AvatarView avatarView = (AvatarView) ViewHolderUtil.get(
                    convertView,
                    R.id.iv_list_item_user_avatar);
            TextView tvTitle = (TextView) convertView.findViewById(R.id.iv_list_item_user_title);
            String mtNo = data.getMtNo();
            String userName = data.getName();
            // The khName value is shown as the row's subtitle.
            String userTitle = data.getKhName();
            nameView.setText(userName);
            UserAvatarLoader.loadAvatar(avatarView, userName, mtNo);
            tvTitle.setText(userTitle);
            return convertView;
        }

        /**
         * Returns the live list rather than a copy, so callers that clear it change what this
         * adapter shows.
         */
        public List<FtspInfraUserVO> getSelectedCustomerList() {
            return this.selectedCustomerList;
        }
    }

    /**
     * 联系人列表构建, 包括已选中的id列表, 以及搜索过滤功能
     */
    private class CandidateUserListAdapter extends BaseExpandableListAdapter {
        /**
         * 所有联系人数据列表, 按照用户类型分组, 该列表只做保存, 不做搜索、筛选等内容处理
         */
        private Map<String, List<FtspInfraUserVO>> storagedDataMap = new HashMap<>();

        /**
         * 当前联系人数据列表, 该列表根据筛选或非筛选情况进行相应调整
         */
        private Map<String, List<FtspInfraUserVO>> dataMap = new HashMap<>();

        /**
         * 当前选中的客户mtNo集合
         */
        private Set<String> selectedCustomerMtNos = new HashSet<>();

        /**
         * 当前选中的同事mtNo集合
         */
        private Set<String> selectedColleagueMtNos = new HashSet<>();

        /**
         * storagedDataMap keeps the caller's map as the unfiltered source. dataMap gets a new list
         * per group so filter can rebuild it without touching the stored lists.
         */
        public CandidateUserListAdapter(Map<String, List<FtspInfraUserVO>> addressBookMap) {
            this.selectedCustomerMtNos.clear();
            this.selectedColleagueMtNos.clear();
            if (addressBookMap == null) {
                storagedDataMap = new HashMap<>();
            } else {
                storagedDataMap = addressBookMap;
            }
            for (String type : storagedDataMap.keySet()) {
                List<FtspInfraUserVO> list = new ArrayList<FtspInfraUserVO>();
                list.addAll(storagedDataMap.get(type));
                dataMap.put(type, list);
            }
        }

        /**
         * Resolves the group's UserType, then indexes that type's current, possibly filtered,
         * list.
         */
        @Override
        public FtspInfraUserVO getChild(int groupPosition, int childPosition) {
            UserType group = this.getGroup(groupPosition);

            List<FtspInfraUserVO> userVOList = dataMap.get("" + group.getIdx());
            return userVOList.get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        /**
         * Always inflates a fresh row. Each checkbox reflects whether the mtNo is newly selected
         * or a starting member, and its listener keeps the matching selected set in step with the
         * box.
         */
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                                 ViewGroup parent) {
            FtspInfraUserVO userBean = this.getChild(groupPosition, childPosition);

            if (userBean != null) {
                convertView = View.inflate(parent.getContext(), R.layout.layout_list_item_user_checkbox, null);
                CheckBox cbUserSelected = (CheckBox) ViewHolderUtil.get(
                        convertView,
                        R.id.cb_list_item_user);
                AvatarView ivUserAvatar = (AvatarView) ViewHolderUtil.get(
                        convertView,
                        R.id.iv_list_item_user_avatar);
                TextView tvUserName = (TextView) ViewHolderUtil.get(
                        convertView,
                        R.id.iv_list_item_user_name);
                tvUserName.setText(userBean.getName());
                TextView tvUserTitle = (TextView) ViewHolderUtil.get(
                        convertView,
                        R.id.iv_list_item_user_title);
                String mtNo = userBean.getMtNo();
                String userName = userBean.getName();
                String khName = userBean.getKhName();
                int userType = userBean.getUserType();
                // 1: 客户, 2: 同事
                if (userType == 1) {
                    UserAvatarLoader.loadAvatar(ivUserAvatar, userName, mtNo);
                    cbUserSelected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                selectedCustomerMtNos.add(mtNo);
                            } else {
                                selectedCustomerMtNos.remove(mtNo);
                            }
                        }
                    });
                    if (!selectedCustomerMtNos.contains(mtNo) &&
                            !initialSelectedMtNos.contains(mtNo)) {
                        cbUserSelected.setChecked(false);
                    } else {
                        cbUserSelected.setChecked(true);
                    }
                    tvUserTitle.setText(khName);
                } else if (userType == 2) {
                    UserAvatarLoader.loadAvatar(ivUserAvatar, userName, mtNo);
                    cbUserSelected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                selectedColleagueMtNos.add(mtNo);
                            } else {
                                selectedColleagueMtNos.remove(mtNo);
                            }
                        }
                    });
                    if (!selectedColleagueMtNos.contains(mtNo) &&
                            !initialSelectedMtNos.contains(mtNo)) {
                        cbUserSelected.setChecked(false);
                    } else {
                        cbUserSelected.setChecked(true);
                    }
                    // Starting colleagues are shown ticked and can't be unticked.
                    if (initialSelectedMtNos.contains(mtNo)) {
                        cbUserSelected.setEnabled(false);
                    }
                    String title = FtspImUtil.getUserTitle(userBean);
                    tvUserTitle.setText(title);
                }
            }
            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Counts the current, possibly filtered, list for the group's type.
            UserType group = this.getGroup(groupPosition);
            List<FtspInfraUserVO> userVOList = dataMap.get("" + group.getIdx());
            return userVOList.size();
        }

        /**
         * When dataMap has one group, that group's own key gives the type, whatever the position;
         * for example, a search matching only colleagues makes position 0 the colleague type.
         * Otherwise position p maps to UserType.get(p + 1).
         */
        @Override
        public UserType getGroup(int groupPosition) {
            if (dataMap.size() == 1) {
                Set<String> keys = dataMap.keySet();
                Iterator<String> iterator = keys.iterator();
                String key = null;
                while(iterator.hasNext()) {
                    key = iterator.next();
                    break;
                }
                return UserType.get(Integer.parseInt(key));
            }
            return UserType.get(groupPosition + 1);
        }

        @Override
        public int getGroupCount() {
            return dataMap.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Group headers are inflated fresh each time and draw their own expand icon, since the
            // list's group indicator is turned off.
            View view = View.inflate(parent.getContext(), R.layout.layout_expandlist_group_item, null);
            TextView tv = (TextView) view.findViewById(R.id.tv_group_item_text);

            UserType group = this.getGroup(groupPosition);
            if (group != null) {
                String groupName = getResources().getString(group.getResName());
                tv.setText(groupName);
            }

            ImageView parentImageViw = (ImageView) view.findViewById(R.id.tv_group_item_icon);
            if (isExpanded) {
                parentImageViw.setBackgroundResource(R.drawable.icon_expander_down);
            } else {
                parentImageViw.setBackgroundResource(R.drawable.icon_expander_up);
            }
            // Only the enterprise group gets the single-customer hint.
            if (group == UserType.ENTERPRISE) {
                TextView tip = (TextView) view.findViewById(R.id.tv_group_item_tip);
                tip.setText("(只能选择一个客户)");
            }
            return view;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /**
         * Empty text restores copies of every stored group. Otherwise each group keeps users whose
         * name contains the text, using String.contains, so matching is case-sensitive: "Li"
         * matches "Li Lei" but not "li". Groups with no match are left out, so the group count can
         * fall to one or zero.
         */
        public void filter(String searchText) {
            dataMap.clear();
            if (StringUtils.isEmpty(searchText)) {
                for (String group : storagedDataMap.keySet()) {
                    List<FtspInfraUserVO> list = storagedDataMap.get(group);
                    List<FtspInfraUserVO> newList = new ArrayList<FtspInfraUserVO>(list);
                    dataMap.put(group, newList);
                }
            } else {
                List<FtspInfraUserVO> customerList = new ArrayList<FtspInfraUserVO>();
                List<FtspInfraUserVO> customers = storagedDataMap.get(UserType.ENTERPRISE.getIdx() + "");
                // The customer group is absent from the stored map when initViews disabled
                // customer selection, so a missing list counts as empty.
                if (customers == null) {
                    customers = new ArrayList<>();
                }
                for (FtspInfraUserVO userVO : customers) {
                    String name = userVO.getName();
                    if (StringUtils.isNotEmpty(name) && name.contains(searchText)) {
                        customerList.add(userVO);
                    }
                }
                if (!customerList.isEmpty()) {
                    dataMap.put(UserType.ENTERPRISE.getIdx() + "", customerList);
                }

                List<FtspInfraUserVO> colleagueList = new ArrayList<FtspInfraUserVO>();
                // The colleague group is always put into the map by initViews.
                List<FtspInfraUserVO> colleagues = storagedDataMap.get(UserType.AGENT.getIdx() + "");
                for (FtspInfraUserVO userVO : colleagues) {
                    String name = userVO.getName();
                    if (StringUtils.isNotEmpty(name) && name.contains(searchText)) {
                        colleagueList.add(userVO);
                    }
                }
                if (!colleagueList.isEmpty()) {
                    dataMap.put(UserType.AGENT.getIdx() + "", colleagueList);
                }
            }
            // With no group left, the hint layout replaces the empty list.
            if (dataMap.isEmpty()) {
                noGroupHintLayout.setVisibility(View.VISIBLE);
            } else {
                noGroupHintLayout.setVisibility(View.GONE);
            }
            notifyDataSetChanged();
        }

        /**
         * Returns the live set shared with the activity's click and confirm code.
         */
        public Set<String> getSelectedColleagueMtNos() {
            return this.selectedColleagueMtNos;
        }

        /**
         * Returns the live set; clearSelectedCustomer and the customer click handler change it in
         * place.
         */
        public Set<String> getSelectedCustomerMtNos() {
            return this.selectedCustomerMtNos;
        }
    }

    /**
     * Finishes a create or update conversation command. It closes the progress dialog, and on
     * success adopts any new conversation id, loads the conversation and invites the room. It then
     * returns the received intent, with the conversation added, as RESULT_OK; on failure it shows
     * a toast and stays open.
     */
    private final BroadcastReceiver mXmppReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.calbero.android.common.imp.action.XMPP_COMMAND_EXECUTE_FINISH")) {
                String cmd = intent.getStringExtra("cmd");
                String finishState = intent.getStringExtra("finishState");
                String message = intent.getStringExtra("message");
                Bundle bundle = intent.getExtras();
                log.info("handle action: '" + "com.calbero.android.common.imp.action.XMPP_COMMAND_EXECUTE_FINISH" + "' " +
                        "cmd = "+ cmd + ", " +
                        "finishState = '" + finishState + "', " +
                        " message = '"+ message + "', " +
                        "bundle is not null = " + (bundle != null));
                switch (cmd) {
                    case "com.calbero.android.common.imp.command.createconversation":
                    case "com.calbero.android.common.imp.command.updateconversation":{
                        DialogUtil.closeRoundProcessDialog();
                        if (finishState.equals("command_success")) {
                            FtspImConversationVO conversationVO = bundle.getParcelable("conversation");
                            // A new id replaces the field before the lookup and the invite, so
                            // both of those use it.
                            String newConversionId = bundle.getString("conversationId");
                            if (StringUtils.isNotEmpty(newConversionId)) {
                                ImAgentContactSelectedActivity.this.conversationId = newConversionId;
                            }
                            if (conversationVO == null) {
                                // Without a conversation in the broadcast, it is loaded by id from
                                // the conversation service.
                                conversationVO = FtspImConversationService.getInstance(context).findConversationById(conversationId);
                            }
                            // If the invite or the result handling throws, the activity stays open
                            // and shows a toast instead of finishing.
                            try {
                                String mtNo = FtspInfraUserService.getInstance(context).getCacheMtNo();
                                XmppMuc.getInstance(context).inviteRoom(conversationId, mtNo);
                                intent.putExtra("conversation", conversationVO);
                                ImAgentContactSelectedActivity.this.setResult(RESULT_OK, intent);
                                finish();
                            } catch (Exception ex) {
                                Toast.makeText(ImAgentContactSelectedActivity.this, "加入群聊失败", Toast.LENGTH_SHORT).show();

                            }
                        } else {
                            Toast.makeText(context, "创建群聊失败", Toast.LENGTH_SHORT).show();
                        }
                    } break;
                    default:
                        break;
                }
            }
        }
    };
}
