/*
 * Shows the members of a group conversation under headers, and lets the user add members or edit
 * the group title. onCreate wires the views, installs an adapter with an empty map and asks the
 * user service for the members behind the conversation's comma-separated numbers, passing
 * mHandler. handleMessage takes message 3 carrying the member list, and updateMemberView regroups
 * it through getMembers into an ordered map that always starts with the user's own entry. Back
 * always returns RESULT_OK with the current conversation, so a new title or member set chosen here
 * reaches the caller.
 */
package com.calbero.android.ftsp.common.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.base.BaseActivity;
import com.calbero.android.ftsp.common.base.UIHelper;
import com.calbero.android.ftsp.common.base.constant.UserType;
import com.calbero.android.ftsp.common.base.utils.UserAvatarLoader;
import com.calbero.android.ftsp.common.bean.im.FtspImConversationVO;
import com.calbero.android.ftsp.common.dao.DaoManager;
import com.calbero.android.ftsp.common.service.FtspInfraUserService;
import com.calbero.android.ftsp.common.view.AvatarView;
import com.calbero.android.ftsp.common.view.BaseFtspExpandableListView;
import com.calbero.android.ftsp.common.view.ImTitleToolBar;
import com.calbero.android.ftsp.common.view.adapter.BaseFtspExpandableListAdapter;
import com.calbero.android.ftsp.common.view.adapter.GroupListAdapter;
import com.calbero.android.ftsp.utils.AppUtil;
import com.calbero.android.ftsp.utils.DimensionUtil;
import com.calbero.android.ftsp.utils.StringUtils;
import com.calbero.android.ftsp.utils.UserInfoEnum;
import com.calbero.android.ftsp.utils.base.FtspLog;
import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraUserVO;
import com.calbero.android.ftsp.utils.im.FtspImUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 群聊成员列表页面
 */
public class ImConversationMemberActivity extends BaseActivity implements View.OnClickListener, Handler.Callback {
    /**
     * Built with this activity as its callback while the activity is constructed on the main
     * thread, so handleMessage runs on the main thread and can touch views.
     */
    private final Handler mHandler = new Handler(this);

    private ImTitleToolBar mToolBar;
    /**
     * LOG
     */
    private static final FtspLog log = FtspLog.getFtspLogInstance(ImConversationMemberActivity.class);

    /**
     * ftsp user info service
     */
    private static FtspInfraUserService ftspInfraUserService;

    private BaseFtspExpandableListView groupMembersListView;

    private GroupMemberAdapter groupMembersAdapter;
    private RelativeLayout navAddBtnRl;
    private LinearLayout groupChatTitleLl;
    private TextView groupChatTitleTv;

    // 当前会话记录
    private FtspImConversationVO currConversationVO;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ftspInfraUserService == null) {
            ftspInfraUserService = FtspInfraUserService.getInstance(getApplicationContext());
        }

        // The layout must be set before any of the findViewById calls below.
        setContentView(R.layout.fragment_chat_member);

        mToolBar = (ImTitleToolBar) findViewById(R.id.toolBar);
        DimensionUtil.fitSystemStatusBar(mToolBar);

        navAddBtnRl = (RelativeLayout) mToolBar.findViewById(R.id.fun_icon_rl);
        navAddBtnRl.setOnClickListener(this);

        groupChatTitleLl = (LinearLayout) findViewById(R.id.group_chat_title_ll);
        groupChatTitleLl.setOnClickListener(this);
        groupChatTitleTv = (TextView) findViewById(R.id.group_chat_title_tv);

        groupMembersListView = (BaseFtspExpandableListView) findViewById(R.id.lv_contact_list);
        groupMembersListView.setCacheColorHint(0);
        groupMembersListView.setDivider(null);
        groupMembersListView.setGroupIndicator(null);

        // Starts with an empty map so the list is valid before members arrive; updateMemberView
        // later swaps the data in through resetDatas.
        groupMembersAdapter = new GroupMemberAdapter(new LinkedHashMap<String, List<FtspInfraUserVO>>());
        groupMembersListView.setAdapter(new BaseFtspExpandableListAdapter(groupMembersAdapter));

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            currConversationVO = extras.getParcelable("conversation");
            // The member query and title update run only when the conversation has member numbers;
            // otherwise the list stays empty and the title keeps its layout text.
            if (currConversationVO != null
                    && StringUtils.isNotEmpty(currConversationVO.getMtNos())) {
                // 查询群组成员
                ftspInfraUserService.getBizUserInfoAPI(mHandler, currConversationVO.getMtNos());

                // 处理群组标题
                String roomTitle = FtspImConversationVO.getRoomTitleWithoutMemberCount(currConversationVO, ftspInfraUserService.getCacheUserName());
                groupChatTitleTv.setText(roomTitle);
            }
        }

        /**
         * exploded group item
         */
        if (groupMembersListView != null) {

            // group item do nothing
            if (!groupMembersAdapter.isExpandable) {
                groupMembersListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                    @Override
                    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                        return true;
                    }
                });
            }

            groupMembersListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView listView,
                                            View v, int groupPosition, int childPosition, long id) {
                    // The null check keeps a click on a position without data from opening a
                    // detail screen. User type 1 opens the customer detail, all others the user
                    // detail.
                    FtspInfraUserVO userVO = (FtspInfraUserVO) groupMembersAdapter.getChild(groupPosition, childPosition);
                    if (userVO != null) {
                        if (userVO.getUserType() == 1) {
                            // 客户
                            UIHelper.showCustomerDetailActivity(ImConversationMemberActivity.this, userVO);
                        } else {
                            // AGENT and ME
                            UIHelper.showUserDetailActivity(ImConversationMemberActivity.this, userVO);
                        }
                    }

                    return false;
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Reports RESULT_OK with the current conversation, possibly null, whether or not anything
        // changed, then closes this screen directly.
        Intent data = new Intent();
        data.putExtra("conversation", currConversationVO);
        setResult(RESULT_OK, data);
        this.finish();
    }

    @Override
    public void onClick(View view) {
        // Enterprise sessions open the customer picker and others the agent picker, each with the
        // current conversation.
        if (view == navAddBtnRl) {
            boolean isEnterpriseUser = AppUtil.isEnterprise();
            if (isEnterpriseUser) {
                UIHelper.showCustomerContactSelectedActivity(this, currConversationVO);
            } else {
                UIHelper.showAgentContactSelectedActivity(this, currConversationVO);
            }
        } else if (view == groupChatTitleLl) {
            // 选中编辑群组标题
            UIHelper.showImEditGroupChatTitleActivity(this, currConversationVO);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 2 replaces the conversation and immediately backs out, handing it to the
        // caller. Request code 3 replaces it and only refreshes the title, staying on this screen.
        // Other codes change nothing here.
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                currConversationVO = (FtspImConversationVO) data.getParcelableExtra("conversation");
                onBackPressed();
            }
        } else if (requestCode == 3) {
            if (resultCode == RESULT_OK) {
                currConversationVO = (FtspImConversationVO) data.getParcelableExtra("conversation");
                String roomTitle = FtspImConversationVO.getRoomTitleWithoutMemberCount(currConversationVO, ftspInfraUserService.getCacheUserName());
                groupChatTitleTv.setText(roomTitle);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 更新成员数据
     */
    private void updateMemberView(List<FtspInfraUserVO> conversationMembers) {
        // The group count varies from 1 to 3 with the data, so every group present after the reset
        // is expanded.
        LinkedHashMap<String, List<FtspInfraUserVO>> memberTypes = getMembers(conversationMembers);
        groupMembersAdapter.resetDatas(memberTypes);
        // 添加默认展开项目
        int tmpGroupCount = groupMembersAdapter.getGroupCount();
        for (int i = 0; i < tmpGroupCount; i++) {
            groupMembersListView.expandGroup(i);
        }
    }

    /**
     * 获取所有群成员, key：分组名 value：群成员
     */
    private LinkedHashMap<String, List<FtspInfraUserVO>> getMembers(List<FtspInfraUserVO> conversationMembers) {
        // Members with a non-empty department name become agents, all others enterprise users with
        // their customer text filled in. Example: A with a department, B without, and C matching
        // the cached own number give the own list [C], agents [A] and enterprise [B]. C still gets
        // its type from the same department test.
        List<FtspInfraUserVO> meList = new ArrayList<>();
        List<FtspInfraUserVO> ftspAgentUserList = new ArrayList<>();
        List<FtspInfraUserVO> ftspEnterpriseUserList = new ArrayList<>();
        try {
            for (FtspInfraUserVO tmpUserVO : conversationMembers) {
                if (StringUtils.isNotEmpty(tmpUserVO.getBmName())) {
                    tmpUserVO.setUserType(UserType.AGENT.getIdx());
                } else {
                    // 处理客户信息
                    updateKhxx(tmpUserVO);

                    tmpUserVO.setUserType(UserType.ENTERPRISE.getIdx());
                }

                // The own number is fetched once per member and compared exactly against each
                // member's number.
                String cacheMtNo = ftspInfraUserService.getCacheMtNo();
                if (StringUtils.equals(tmpUserVO.getMtNo(), cacheMtNo)) {
                    meList.add(tmpUserVO);
                } else if (StringUtils.isNotEmpty(tmpUserVO.getBmName())) {
                    ftspAgentUserList.add(tmpUserVO);
                } else {
                    ftspEnterpriseUserList.add(tmpUserVO);
                }
            }
        } catch (Exception e) {
            // Members sorted before the exception stay in their lists, and grouping continues with
            // them.
            log.error("查询群成员失败");
        }

        String enterpriseGroupName;
        String agentGroupName;

        boolean isEnterpriseUser = AppUtil.isEnterprise();
        // Header names depend on the session kind: enterprise sessions use a fixed literal and the
        // cached SSZJMC value, with a literal fallback when that value is empty. Other sessions
        // use two fixed literals.
        if (isEnterpriseUser) {
            enterpriseGroupName = "企业";
            agentGroupName = DaoManager.getInfraUserInfoCacheDAO(this).findByKey(UserInfoEnum.SSZJMC.getKey());
            if (StringUtils.isEmpty(agentGroupName)) {
                agentGroupName = "代账公司";
            }
        } else {
            enterpriseGroupName = "客户";
            agentGroupName = "同事";
        }

        LinkedHashMap<String, List<FtspInfraUserVO>> typeMembers = new LinkedHashMap<>();
        // The own group is always inserted first, even when empty. The enterprise group and then
        // the agent group follow only when non-empty, in that insertion order.
        typeMembers.put("我", meList);
        if (ftspEnterpriseUserList.size() > 0) {
            typeMembers.put(enterpriseGroupName, ftspEnterpriseUserList);
        }
        if (ftspAgentUserList.size() > 0) {
            typeMembers.put(agentGroupName, ftspAgentUserList);
        }
        return typeMembers;
    }

    /**
     * 需要处理客户信息
     */
    private void updateKhxx(FtspInfraUserVO vo) {
        // Joins the names in khxxList with commas into khName, and name|qynslx|zzsnslx triples
        // into khNameXx. Example: entries P and Q give "P,Q" and "P|..|..,Q|..|..". A null list
        // leaves both as empty strings, and null parts are appended as the text "null".
        String khName = "";
        String khNameXx = "";
        if (vo.getKhxxList() != null) {
            for (FtspInfraUserVO tmpVO : vo.getKhxxList()) {
                if (StringUtils.isNotEmpty(khName)) {
                    khName += ",";
                    khNameXx += ",";
                }
                khName += tmpVO.getName();
                khNameXx += tmpVO.getName()
                        + "|" + tmpVO.getQynslx() + "|" + tmpVO.getZzsnslx();
            }
        }
        vo.setKhName(khName);
        vo.setKhNameXx(khNameXx);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only message 3 is acted on, and its obj is cast unchecked to the member list. Returning
        // true marks every message as handled.
        switch (msg.what) {
            case 3:
                List<FtspInfraUserVO> conversationMembers = (List<FtspInfraUserVO>) msg.obj;
                updateMemberView(conversationMembers);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Supplies only the child rows. getChild, getGroupCount and resetDatas are inherited from
     * GroupListAdapter and work over the map passed in.
     */
    class GroupMemberAdapter extends GroupListAdapter {

        public GroupMemberAdapter(LinkedHashMap<String, List<FtspInfraUserVO>> initDatas) {
            super(initDatas);
        }

        @Override
        public View getChildItemView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            FtspInfraUserVO userBean = (FtspInfraUserVO) getChild(groupPosition, childPosition);
            String mtNo = userBean.getMtNo();
            String userName = userBean.getName();
            int userType = userBean.getUserType();

            // A new row is inflated on every call. The avatar is loaded for every user type,
            // unlike the title below.
            View view = View.inflate(parent.getContext(), R.layout.layout_list_item_user, null);
            AvatarView userAvatarImgView = (AvatarView) view.findViewById(R.id.iv_list_item_user_avatar);
            TextView userNameTextView = (TextView) view.findViewById(R.id.iv_list_item_user_name);
            TextView userTitleTextView = (TextView) view.findViewById(R.id.iv_list_item_user_title);
            userNameTextView.setText(userName);

            UserAvatarLoader.loadAvatar(userAvatarImgView, userName, mtNo);
            // Type 1 shows the khName that updateKhxx built and type 2 a title from FtspImUtil.
            // Any other type keeps the layout's default title text.
            if (userType == 1) {
                String khName = userBean.getKhName();
                userTitleTextView.setText(khName);
            } else if (userType == 2) {
                String userTitle = FtspImUtil.getUserTitle(userBean);
                userTitleTextView.setText(userTitle);
            }

            return view;
        }

    }
}
