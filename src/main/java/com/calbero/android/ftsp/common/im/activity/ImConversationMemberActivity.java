/*
 * Shows the members of a group conversation in an expandable list, grouped by the presenter, under
 * the group's title. The presenter loads users by the conversation's mtNos and calls back
 * onGetMemberListByMtNos, which fills the adapter and expands every group. Tapping the title opens
 * the title editor; a successful result refreshes the title and marks the conversation changed for
 * the back result. The add action opens a customer or agent picker. A successful picker result is
 * passed straight back to the caller, and the screen then closes.
 */
package com.calbero.android.ftsp.common.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.business.global.activity.DefaultTitleBarActivity;
import com.calbero.android.ftsp.common.business.global.adapter.BaseFtspExpandableListAdapter;
import com.calbero.android.ftsp.common.business.global.widget.BaseFtspExpandableListView;
import com.calbero.android.ftsp.common.business.global.widget.TitleBar;
import com.calbero.android.ftsp.common.business.repository.service.FtspInfraUserService;
import com.calbero.android.ftsp.common.ftspapi.bean.im.FtspImConversationVO;
import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraUserVO;
import com.calbero.android.ftsp.common.im.ImUtil;
import com.calbero.android.ftsp.common.im.adapter.GroupListAdapter;
import com.calbero.android.ftsp.common.im.contracts.ImConversationMemberContract;
import com.calbero.android.ftsp.common.im.presenters.ImConversationMemberPresenter;
import com.calbero.android.ftsp.common.util.FtspImageLoader;
import com.calbero.android.ftsp.common.util.ImUiHelper;
import com.calbero.android.ftsp.utils.AppUtil;
import com.calbero.android.ftsp.utils.StringUtils;
import com.calbero.android.ftsp.common.im.bean.ImConstant;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 群聊成员列表
 *
 */
public class ImConversationMemberActivity extends DefaultTitleBarActivity implements ImConversationMemberContract.View {

    /**
     * Created in onCreateOk; setPresenter fills it only while null, so it never replaces the
     * presenter built here.
     */
    private ImConversationMemberContract.Presenter mPresenter;
    private GroupMemberAdapter mGroupMembersAdapter;

    @BindView(R.id.group_chat_title_tv)
    TextView mGroupChatTitleTv;
    @BindView(R.id.group_member_elv)
    BaseFtspExpandableListView mGroupMembersListView;

    private FtspImConversationVO mCurrConversationVo;
    /**
     * Set only when a title-edit result arrives; read by onBackPressed to decide whether to return
     * a result.
     */
    private boolean mIsTitleUpdated = false; // 群聊名称是否被修改过


    @Override
    protected boolean checkBundleArgs(@Nullable Bundle bundle) {
        if (bundle == null) {
            return false;
        }
        mCurrConversationVo = bundle.getParcelable("conversation");
        return mCurrConversationVo != null;
    }

    @Override
    public void onCreateOk(@Nullable Bundle savedInstanceState) {
        mPresenter = new ImConversationMemberPresenter(this, this.getApplicationContext());

        mGroupMembersListView.setCacheColorHint(0);// 默认的背景hover变黑色
        mGroupMembersListView.setDivider(null);// 去掉分割线
        mGroupMembersListView.setGroupIndicator(null);// 清除默认的箭尖图标

        // Starts with an empty map and is refilled in onGetMemberListByMtNos; LinkedHashMap keeps
        // groups in insertion order.
        mGroupMembersAdapter = new GroupMemberAdapter(new LinkedHashMap<String, List<FtspInfraUserVO>>());
        // 设置adapter
        mGroupMembersListView.setAdapter(new BaseFtspExpandableListAdapter(mGroupMembersAdapter));
        // Members are requested and the title is shown only when mtNos is non-empty; otherwise the
        // list stays empty and the title view keeps its layout text.
        if (StringUtils.isNotEmpty(mCurrConversationVo.getMtNos())) {
            mPresenter.getMemberListByMtNos(mCurrConversationVo.getMtNos());
            String title = FtspImConversationVO.getRoomTitleWithoutMemberCount(mCurrConversationVo, FtspInfraUserService.getInstance(getApplicationContext()).getCacheUserName());
            mGroupChatTitleTv.setText(title);
        }

        if (mGroupMembersListView != null) {
            // When the adapter is not expandable, group header taps are consumed (return true), so
            // groups cannot be collapsed by tapping.
            if (!mGroupMembersAdapter.isExpandable) {
                mGroupMembersListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                    @Override
                    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                        return true;
                    }
                });
            }
            mGroupMembersListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
                    FtspInfraUserVO data = mGroupMembersAdapter.getChild(groupPosition, childPosition);
                    // Opens the tapped user's detail screen with the current conversation;
                    // returning false leaves the click unconsumed.
                    ImUiHelper.showInfraUserDetailActivityByUserType(ImConversationMemberActivity.this, data, mCurrConversationVo);
                    return false;
                }
            });
        }
    }

    @Override
    protected void setTitleBar(TitleBar titleBar) {
        titleBar.setTitle(R.string.im_conversation_member_title);
        titleBar.addAction(new TitleBar.Action() {
            @Override
            public String getText() {
                return null;
            }

            @Override
            public int getDrawable() {
                return R.drawable.nav_add;
            }

            @Override
            public void performAction(@NonNull View view) {
                // Enterprise builds pick customers to add, and all other builds pick agents.
                if (AppUtil.isEnterprise(getApplicationContext())) {
                    ImCustomerContactSelectedActivity.startActivityWithConversation(ImConversationMemberActivity.this, mCurrConversationVo);
                } else {
                    ImAgentContactSelectedActivity.startActivityWithConversation(ImConversationMemberActivity.this, mCurrConversationVo);
                }
            }

            @Override
            public View getCustomView() {
                return null;
            }
        });

    }

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_chat_member;
    }

    private class GroupMemberAdapter extends GroupListAdapter<FtspInfraUserVO> {

        GroupMemberAdapter(LinkedHashMap<String, List<FtspInfraUserVO>> groupData) {
            super(groupData);
        }

        @Override
        public View getChildItemView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            FtspInfraUserVO infraUser = getChild(groupPosition, childPosition);
            String mtNo = infraUser.getMtNo();
            String name = infraUser.getName();
            int userType = infraUser.getUserType();

            // A new row is inflated on each call, and convertView is not reused.
            View view = View.inflate(parent.getContext(), R.layout.layout_list_item_user, null);
            ImageView selectedAgentAvatar = (ImageView) view.findViewById(R.id.iv_list_item_user_avatar);
            TextView userNameTextView = (TextView) view.findViewById(R.id.iv_list_item_user_name);
            TextView userTitleTextView = (TextView) view.findViewById(R.id.iv_list_item_user_title);

            userNameTextView.setText(name);
            FtspImageLoader.loadAvatar(selectedAgentAvatar, name, mtNo);
            // Type 1 shows getKhName and type 2 shows ImUtil.getUserTitle; for any other type the
            // title view keeps its layout text.
            if (userType == 1) {
                userTitleTextView.setText(infraUser.getKhName());
            } else if (userType == 2) {
                userTitleTextView.setText(ImUtil.getUserTitle(infraUser));
            }
            return view;
        }
    }

    @Override
    public void onBackPressed() {
        if (mIsTitleUpdated) {
            Intent intent = new Intent();
            intent.putExtra("conversation", mCurrConversationVo);
            intent.putExtra("isTitleUpdated", true);
            setResult(RESULT_OK, intent);
        }
        finish();
    }


    @OnClick({R.id.group_chat_title_tv})
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.group_chat_title_tv:
            ImUiHelper.showImEditGroupChatTitleActivity(this, mCurrConversationVo);
            break;
        default:
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After the contact picker succeeds, the updated conversation is returned at once and the
        // screen closes through onBackPressed. If the title was also edited, onBackPressed
        // overwrites this result with one that adds "isTitleUpdated"; both carry the same
        // conversation.
        if (requestCode == ImConstant.REQUEST_CODE_CONVERSATION_UPDATE) {
            if (resultCode == RESULT_OK) {
                mCurrConversationVo = data.getParcelableExtra("conversation");
                Intent intentResult = new Intent();
                intentResult.putExtra("conversation", mCurrConversationVo);
                setResult(RESULT_OK, intentResult);
                onBackPressed();
            }
        } else if (requestCode == ImConstant.REQUEST_CODE_CONVERSATION_UPDATE_TITLE) {
            if (resultCode == RESULT_OK) {
                mIsTitleUpdated = true;
                // Keeps the returned conversation so the flag-driven back result and the displayed
                // title use the renamed group.
                mCurrConversationVo = data.getParcelableExtra("conversation");
                String titleWithoutMemberCount = FtspImConversationVO.getRoomTitleWithoutMemberCount(mCurrConversationVo, FtspInfraUserService.getInstance(getApplicationContext()).getCacheUserName());
                mGroupChatTitleTv.setText(titleWithoutMemberCount);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void setPresenter(ImConversationMemberContract.Presenter presenter) {
        if (mPresenter == null) {
            mPresenter = presenter;
        }
    }

    @Override
    public void onGetMemberListByMtNos(List<FtspInfraUserVO> data) {
        // The presenter turns the flat user list into named groups. Every group is then expanded
        // so all members are visible without tapping.
        mGroupMembersAdapter.resetDatas(mPresenter.getMembers(data));
        int groupCount = mGroupMembersAdapter.getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            mGroupMembersListView.expandGroup(i);
        }
    }
}
