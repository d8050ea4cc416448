/*
 * Shows the members of one IM conversation in an expandable list with three fixed groups: a single
 * row for the current user, the conversation's enterprise users and its agents. loadDataList
 * matches the comma-separated member numbers from the "conversation" extra against the service's
 * full agent and enterprise lists, and the inner adapter reads those lists by group position.
 * initViews must run before setListener, because setListener uses the list view that initDataList
 * looks up. Tapping the add button opens a contact picker, and a successful result for request
 * code 2 is passed back unchanged to this activity's caller.
 */
package com.calbero.android.ftsp.common.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.base.BaseFragmentActivity;
import com.calbero.android.ftsp.common.base.UIHelper;
import com.calbero.android.ftsp.common.base.constant.UserType;
import com.calbero.android.ftsp.common.base.utils.UserAvatarLoader;
import com.calbero.android.ftsp.common.bean.im.FtspImConversationVO;
import com.calbero.android.ftsp.common.service.FtspInfraUserService;
import com.calbero.android.ftsp.common.view.AvatarView;
import com.calbero.android.ftsp.common.view.BaseFtspExpandableListView;
import com.calbero.android.ftsp.common.view.adapter.BaseFtspExpandableListAdapter;
import com.calbero.android.ftsp.utils.AppUtil;
import com.calbero.android.ftsp.utils.StringUtils;
import com.calbero.android.ftsp.utils.base.FtspLog;
import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraUserVO;
import com.calbero.android.ftsp.utils.im.FtspImUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Group 0 is built on demand from the service's cached user data, while groups 1 and 2 come from
 * the two member lists filled once in loadDataList.
 */
public class ImAgentConversationMemberActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * LOG
     */
    private static final FtspLog log = FtspLog.getFtspLogInstance(ImAgentConversationMemberActivity.class);

    /**
     * ftsp user info service
     */
    private static FtspInfraUserService ftspInfraUserService;

    /**
     * 群成员分组列表
     */
    private BaseFtspExpandableListView groupListView;

    /**
     * 附属
     */
    private List<FtspInfraUserVO> ftspAgentUserList = new ArrayList<>();

    /**
     * 客户
     */
    private List<FtspInfraUserVO> ftspEnterpriseUserList = new ArrayList<>();

    /**
     * 分组列表数据适配器
     */
    private ExpandableListAdapter dataAdapter;

    /**
     * 当前会话记录
     */
    private FtspImConversationVO mFtspImConversationVO;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 2 with RESULT_OK is handled. The picker's data is forwarded unchanged
        // to this activity's caller and the screen closes; any other result is ignored.
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When restoring with the "needLogin" flag set, the layout is set here straight away;
        // loadViewLayout sets the same layout again.
        if (savedInstanceState != null) {
            boolean isRestore = savedInstanceState.getBoolean("needLogin");
            if (isRestore) {
                setContentView(R.layout.fragment_chat_member);
            }
        }

        /**
         * 初始化用户服务
         */
        if (ftspInfraUserService == null) {
            // Created once per process because the field is static; loadDataList needs it to be
            // non-null.
            ftspInfraUserService = FtspInfraUserService.getInstance(getApplicationContext());
        }
    }

    @Override
    public void loadViewLayout() {
        setHeadRightVisibility(View.GONE);
        setHeadTitleImageVisibility(View.GONE);
        setbottomTabVisibility(View.GONE);
        Resources resources = getResources();
        // A colour resource loaded through getDrawable yields a ColorDrawable, which becomes the
        // window background.
        Drawable drawable = resources.getDrawable(R.color.C6);
        getWindow().setBackgroundDrawable(drawable);
        // we put white title bar for this activity
        head_layout.setBackgroundResource(R.color.white);
        setContentView(R.layout.fragment_chat_member);
    }

    @Override
    public void initViews() {
        head_title.setText(R.string.im_conversation_member_title);
        head_right_add.setVisibility(View.VISIBLE);
        // initDataList looks up groupListView, which setListener then dereferences, so this call
        // has to come first.
        initDataList();
    }


    @Override
    public void setListener() {
        head_right_add.setOnClickListener(this);
        headLeftBtn.setOnClickListener(this);

        /**
         * 列表滚动需要暂停图片的加载
         */
        groupListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    Picasso.with(ImAgentConversationMemberActivity.this.getActivity()).resumeTag(ImAgentConversationMemberActivity.this.getActivity());
                } else {
                    Picasso.with(ImAgentConversationMemberActivity.this.getActivity()).pauseTag(ImAgentConversationMemberActivity.this.getActivity());
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Enterprise sessions open the customer picker and all others the agent picker; both get
        // the current conversation, which is null when the intent carried none.
        if (v == head_right_add) {
            boolean isEnterpriseUser = AppUtil.isEnterprise();
            if (isEnterpriseUser) {
                UIHelper.showCustomerContactSelectedActivity(this, mFtspImConversationVO);
            } else {
                UIHelper.showAgentContactSelectedActivity(this, mFtspImConversationVO);
            }
        }

        if (v == headLeftBtn) {
            onBackPressed();
            finish();
        }
    }

    /**
     * 初始化通讯录数据内容
     */
    private void initDataList() {
        groupListView = (BaseFtspExpandableListView) findViewById(R.id.lv_contact_list);
        loadDataList();
        setDataAdapter();

        // init open list items
        if (groupListView != null) {
            // getGroupCount always returns 3, so groups 0 to 2 are all expanded. dataAdapter
            // exists here because setDataAdapter uses the same non-null guard.
            int tmpGroupCount = dataAdapter.getGroupCount();
            for (int i = 0; i < tmpGroupCount; i++) {
                groupListView.expandGroup(i);
            }
        }

        // init group conponent listener
        initContactGroupListener();

        // init list style
        initContactStyle();
    }

    private void initContactStyle() {
        if (groupListView != null) {
            // A cache colour hint of 0 makes scrolling draw on a transparent background; the null
            // divider and null group indicator remove separators and expand arrows.
            groupListView.setCacheColorHint(0);
            groupListView.setDivider(null);
            groupListView.setGroupIndicator(null);
        }
    }

    private void loadDataList() {
        // Both full user lists are loaded first, and members are then picked by exact number
        // match. Example: mtNos "a,b" with "b" only among the agents leaves the enterprise list
        // empty and the agent list holding that one user. A number with surrounding spaces after
        // the split matches nobody.
        List<FtspInfraUserVO> agents = ftspInfraUserService.queryAgents();
        List<FtspInfraUserVO> enterpriseUsers = ftspInfraUserService.queryEnterpriseUsers();
        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                mFtspImConversationVO = extras.getParcelable("conversation");
                // With no conversation or an empty member string, both lists stay empty and groups
                // 1 and 2 show no children.
                if (mFtspImConversationVO != null && StringUtils.isNotEmpty(mFtspImConversationVO.getMtNos())) {
                    String[] mtNos = mFtspImConversationVO.getMtNos().split(",");
                    for (String mtNo : mtNos) {
                        for (FtspInfraUserVO tmpUserVO : enterpriseUsers) {
                            if (StringUtils.equals(mtNo, tmpUserVO.getMtNo())) {
                                ftspEnterpriseUserList.add(tmpUserVO);
                            }
                        }
                        for (FtspInfraUserVO tmpUserVO : agents) {
                            if (StringUtils.equals(mtNo, tmpUserVO.getMtNo())) {
                                ftspAgentUserList.add(tmpUserVO);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Users added before the exception stay in the lists; the screen still shows them.
            log.error("查询群成员失败");
        }
    }

    /**
     * 配置列表数据适配器
     */
    private void setDataAdapter() {
        if (groupListView != null) {
            dataAdapter = new ExpandableListAdapter();
            // The wrapper is what the view uses, but the raw dataAdapter is kept for getGroupCount
            // and getChild calls.
            groupListView.setAdapter(new BaseFtspExpandableListAdapter(dataAdapter));
        }
    }

    /**
     * 初始化分组的Listener
     */
    private void initContactGroupListener() {
        if (groupListView != null) {
            // 分组控件单击不做处理
            groupListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    // Returning true consumes the click, so groups cannot be collapsed after
                    // initDataList expands them.
                    return true;
                }
            });

            groupListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView ListView,
                                            View v, int groupPosition, int childPosition, long id) {
                    // Positions beyond a list give an empty FtspInfraUserVO rather than an
                    // exception. User type 1 opens the customer detail; every other type,
                    // including the group 0 row, opens the user detail. Returning false leaves the
                    // click unconsumed.
                    FtspInfraUserVO userVO = (FtspInfraUserVO) dataAdapter.getChild(groupPosition, childPosition);
                    if (userVO.getUserType() == 1) {
                        // 客户
                        UIHelper.showCustomerDetailActivity(getActivity(), userVO);
                    } else {
                        // AGENT and ME
                        UIHelper.showUserDetailActivity(getActivity(), userVO);
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Lets the anonymous listeners and the inner adapter reach this activity without a qualified
     * this.
     */
    private Activity getActivity() {
        return this;
    }

    /**
     * 分组信息说明
     */
    private String getGroupItemText(int groupDataListIdx) {
        // Maps group positions to header text: 2 gives the agent label, 1 the enterprise label, 0
        // a fixed literal, and any other value an empty string.
        String tmpGroupItemText = getResources().getString(R.string.contact_group_agent);
        if (groupDataListIdx == 2) {
            // 附属同事
            tmpGroupItemText = getResources().getString(R.string.contact_group_agent);
        } else if (groupDataListIdx == 1) {
            // 客户
            tmpGroupItemText = getResources().getString(R.string.contact_group_enterprise);
        } else if (groupDataListIdx == 0) {
            // 我
            tmpGroupItemText = "我";
        } else {
            tmpGroupItemText = "";
        }
        return tmpGroupItemText;
    }

    /**
     * Group positions are fixed: 0 is the current user, 1 the enterprise members and 2 the agents.
     */
    class ExpandableListAdapter extends BaseExpandableListAdapter {
        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return getGroupDataList(groupPosition, childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Ids equal positions, which fits hasStableIds returning true only because group
            // membership never changes after loadDataList.
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            FtspInfraUserVO userBean = getGroupDataList(groupPosition, childPosition);
            // A fresh row is inflated on every call instead of reusing convertView.
            View view = View.inflate(getActivity(), R.layout.layout_list_item_user, null);
            AvatarView userAvatarImgView = (AvatarView) view.findViewById(R.id.iv_list_item_user_avatar);
            TextView userNameTextView = (TextView) view.findViewById(R.id.iv_list_item_user_name);
            TextView userTitleTextView = (TextView) view.findViewById(R.id.iv_list_item_user_title);

            String mtNo = userBean.getMtNo();
            String userName = userBean.getName();
            String khName = userBean.getKhName();
            int userType = userBean.getUserType();

            view.getContext();
            userNameTextView.setText(userName);

            // Type 1 shows the customer's khName and type 2 a title from FtspImUtil. Any other
            // type gets no avatar load and keeps the layout's default title text.
            if (userType == 1) {
                UserAvatarLoader.loadAvatar(userAvatarImgView, userName, mtNo);
                userTitleTextView.setText(khName);
            } else if (userType == 2) {
                UserAvatarLoader.loadAvatar(userAvatarImgView, userName, mtNo);
                String userTitle = FtspImUtil.getUserTitle(userBean);
                userTitleTextView.setText(userTitle);
            }

            return view;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            List<FtspInfraUserVO> userBeanList = getGroupDataList(groupPosition);
            return userBeanList.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groupPosition;
        }

        @Override
        public int getGroupCount() {
            // Fixed at 3 even when groups 1 or 2 are empty, so their headers still appear.
            return 3;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Group rows do reuse convertView, so every field set below must be set on each call.
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.parent_layout, null);
            }
            TextView tv = (TextView) convertView.findViewById(R.id.parent_textview);
            tv.setText(getGroupItemText(groupPosition));
            ImageView img = (ImageView) convertView.findViewById(R.id.parent_ImageViw);
            // The header image is hidden for every group.
            img.setVisibility(View.GONE);
            return convertView;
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
         * 数据加工
         */
        private FtspInfraUserVO getGroupDataList(int groupPosition, int childPosition) {
            List<FtspInfraUserVO> tmpUserBeanList = getGroupDataList(groupPosition);
            // A childPosition at or past the list size returns a blank user object instead of
            // throwing.
            FtspInfraUserVO tmpUserVO = tmpUserBeanList.size() > childPosition ? tmpUserBeanList.get(childPosition) : new FtspInfraUserVO();
            return tmpUserVO;
        }

        /**
         * 通过type查询出分组数据
         */
        private List<FtspInfraUserVO> getGroupDataList(int groupPosition) {
            List<FtspInfraUserVO> tmpUserBeanList = null;
            if (groupPosition == 1) {
                // 客户
                tmpUserBeanList = ftspEnterpriseUserList;
            } else if (groupPosition == 2) {
                // 附属同事
                tmpUserBeanList = ftspAgentUserList;
            } else if (groupPosition == 0) {
                // Group 0 is rebuilt on every call from the cached name and number, so getChild
                // returns a new object each time. Its type comes from whether the session is an
                // enterprise one.
                tmpUserBeanList = new ArrayList<>();
                FtspInfraUserVO tmpVO = new FtspInfraUserVO();
                tmpVO.setName(ftspInfraUserService.getCacheUserName());
                tmpVO.setMtNo(ftspInfraUserService.getCacheMtNo());
                boolean isEnterpriseUser = AppUtil.isEnterprise();
                if (isEnterpriseUser) {
                    tmpVO.setUserType(UserType.ENTERPRISE.getIdx());
                } else {
                    tmpVO.setUserType(UserType.AGENT.getIdx());
                }
                tmpUserBeanList.add(tmpVO);
            } else {
                // Positions outside 0 to 2 yield an empty list, giving zero children.
                tmpUserBeanList = new ArrayList<>();
            }
            return tmpUserBeanList;
        }
    }
}
