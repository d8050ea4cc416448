/*
 * Shows the contacts for the logged-in account as an expandable list with a customer group
 * (UserType.ENTERPRISE) and a workmate group (UserType.AGENT), filtered by the search bar keyword
 * and reloadable by pull-down refresh. Every load goes through getContractListFilterByKeyword,
 * which runs the GetContractListForProxyAccount use case; its success callback builds a fresh
 * AgentContactAdapter from a map keyed by UserType index strings and expands every group. While
 * the search box has focus, pull-down refresh is turned off so typing and pulling do not compete.
 * On start, if any of three activities' static chat flags is set, the parent ImMainFragment is
 * switched to its message tab and the flags are cleared.
 */
package com.calbero.android.ftsp.common.im.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.bumptech.glide.Glide;
import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.architecture.mvp.UseCase;
import com.calbero.android.ftsp.common.architecture.mvp.UseCaseHandler;
import com.calbero.android.ftsp.common.base.constant.UserType;
import com.calbero.android.ftsp.common.business.global.adapter.BaseFtspExpandableListAdapter;
import com.calbero.android.ftsp.common.business.global.fragment.BaseFragment;
import com.calbero.android.ftsp.common.business.global.widget.BaseFtspExpandableListView;
import com.calbero.android.ftsp.common.business.global.widget.CommonSearchBar;
import com.calbero.android.ftsp.common.business.repository.dao.DaoManager;
import com.calbero.android.ftsp.common.ftspapi.bean.im.FtspImConversationVO;
import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraUserVO;
import com.calbero.android.ftsp.common.im.ImUtil;
import com.calbero.android.ftsp.common.im.activity.ImAgentContactSelectedActivity;
import com.calbero.android.ftsp.common.im.activity.ImCustomerDetailActivity;
import com.calbero.android.ftsp.common.im.activity.ImUserDetailActivity;
import com.calbero.android.ftsp.common.im.domain.usecase.GetContractListForProxyAccount;
import com.calbero.android.ftsp.common.util.FtspImageLoader;
import com.calbero.android.ftsp.common.util.ImUiHelper;
import com.calbero.android.ftsp.utils.NetworkUtil;
import com.calbero.android.ftsp.utils.StringUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ImAgentContactFragment extends BaseFragment implements CommonSearchBar.CommonSearchBarListener {

    /**
     * Holds the same value as Activity.RESULT_OK and is compared with resultCode in
     * onActivityResult.
     */
    private static final int RESULT_OK = -1;
    private CommonSearchBar mCommonSearchBar;
    private BaseFtspExpandableListView mContactGroupListView;
    /**
     * Replaced on every successful load and null until the first one succeeds, which the child
     * click listener checks before use.
     */
    private AgentContactAdapter mAgentContactAdapter;

    private GetContractListForProxyAccount mGetContractListForProxyAccount;
    private XRefreshView mXRefreshView;

    private LinearLayout mNoContactHint;

    @Override
    public void onViewCreatedOk(View contentView, @Nullable Bundle savedInstanceState) {
        // The use case must exist before the first getContractListFilterByKeyword call at the end
        // of this method.
        mGetContractListForProxyAccount = new GetContractListForProxyAccount(DaoManager.getFtspInfraUserDAO(mContext));

        mNoContactHint = (LinearLayout) contentView.findViewById(R.id.layout_search_no_result);

        initSearchBar(contentView);
        initXRefreshView(contentView);

        mContactGroupListView = (BaseFtspExpandableListView) contentView.findViewById(R.id.lv_contact_list);

        initContactGroupListStyle();

        initContactGroupListener();

        // The first load is not forced and uses an empty keyword, so isFilter is false and an
        // empty result leaves the no-result hint hidden.
        getContractListFilterByKeyword(false, "");
    }

    /**
     * 设置好友分组列表样式
     */
    private void initContactGroupListStyle() {
        mContactGroupListView.setTextFilterEnabled(true);
        mContactGroupListView.setCacheColorHint(Color.TRANSPARENT);
        mContactGroupListView.setDivider(null);
        Drawable indicator = ContextCompat.getDrawable(mContext, R.drawable.selector_drawables_icon_expander_up_and_down);
        mContactGroupListView.setGroupIndicator(indicator);
        // The drawable set on the line above is cleared straight away, so no indicator is drawn;
        // getGroupView shows the expanded state with its own triangle image instead.
        mContactGroupListView.setGroupIndicator(null);      // 去掉分组前面的  》
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_contact_expand;
    }


    @Override
    public void onStart() {
        super.onStart();
        // The parent is cast to ImMainFragment, so this fragment must be hosted inside one.
        // Clearing all three flags afterwards means the tab switch happens once per started chat,
        // not on every later start.
        if (ImCustomerDetailActivity.isChated || ImUserDetailActivity.isChated || ImAgentContactSelectedActivity.sIsChated) {
            ImMainFragment imMainFragment = (ImMainFragment) getParentFragment();
            imMainFragment.onCheckedChanged(imMainFragment.mMessageModuleRg, R.id.message_rb);
            imMainFragment.mMessageModuleRg.check(R.id.message_rb);
            ImCustomerDetailActivity.isChated = false;
            ImUserDetailActivity.isChated = false;
            ImAgentContactSelectedActivity.sIsChated = false;
        }


    }

    @Override
    public void onCancelClickCallback() {

    }

    @Override
    public void onTextChangeCallback() {
        // Each text change reloads without forcing, using the lowercased keyword, so filtering is
        // done by the use case rather than by the list view.
        getContractListFilterByKeyword(false, mCommonSearchBar.getText().toLowerCase());
    }

    @Override
    public void onKeyChangeCallback(View v, int keyCode, KeyEvent event) {

    }

    @Override
    public void onFocusChangeCallback(View v, boolean hasFocus) {

        // Pull refresh is enabled again as soon as the search box loses focus.
        if (hasFocus) {
            mXRefreshView.setPullRefreshEnable(false);
        } else {
            mXRefreshView.setPullRefreshEnable(true);
        }

    }

    private void initSearchBar(View contentView) {
        mCommonSearchBar = (CommonSearchBar) contentView.findViewById(R.id
                .commonsearchbar);
        mCommonSearchBar.setCommonSearchBarListener(this);
    }

    private void initXRefreshView(View view) {
        mXRefreshView = (XRefreshView) view.findViewById(R.id.xrv_refresh);
        configXRfreshView();
    }

    /**
     * 包括主动刷新列表
     */
    private void onGetContractListCallback(List<FtspInfraUserVO> customerList, List<FtspInfraUserVO> workmateList, boolean isFilter) {
        // The use case result can arrive after the fragment is detached; without this guard the
        // view and resource calls below would run on a detached fragment.
        if (!isAdded()) return;
        Map<String, List<FtspInfraUserVO>> dataMap = new HashMap<>();
        // Both keys are always put, so the map has two entries and the adapter's getGroup takes
        // its position-plus-one branch: group 0 resolves to UserType.get(1) and group 1 to
        // UserType.get(2), regardless of HashMap ordering.
        dataMap.put(UserType.ENTERPRISE.getIdx() + "", customerList);
        dataMap.put(UserType.AGENT.getIdx() + "", workmateList);
        mAgentContactAdapter = new AgentContactAdapter(dataMap);
        // A new adapter replaces the old one on each load, so expansion state is lost and restored
        // by the loop below.
        mContactGroupListView.setAdapter(new BaseFtspExpandableListAdapter(mAgentContactAdapter));
        int groupCount = mAgentContactAdapter.getGroupCount();
        // Every group is expanded so all contacts show without tapping a header.
        for (int i = 0; i < groupCount; i++) {
            mContactGroupListView.expandGroup(i);
        }
        // With both lists empty, the hint replaces the list only when a keyword is active; with no
        // keyword, visibility is left as it was. For example, typing a keyword that matches nobody
        // shows the hint, and clearing it later brings back results, which takes the else branch
        // and shows the list again.
        if (customerList.isEmpty() && workmateList.isEmpty()) {
            if (isFilter) {
                mNoContactHint.setVisibility(View.VISIBLE);
                mContactGroupListView.setVisibility(View.GONE);
            }
        } else {
            mNoContactHint.setVisibility(View.GONE);
            mContactGroupListView.setVisibility(View.VISIBLE);
        }
    }

    private void initContactGroupListener() {

        mContactGroupListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Glide avatar requests are paused while the list scrolls or flings and resumed
                // once it settles to idle.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    //开启
                    Glide.with((Context) mContext).resumeRequests();
                } else {
                    //停止
                    Glide.with((Context) mContext).pauseRequests();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        mContactGroupListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                if (null != mAgentContactAdapter) {
                    // Returning false leaves the list's default child-click handling in place
                    // after the detail screen is opened.
                    FtspInfraUserVO user = mAgentContactAdapter.getChild(groupPosition, childPosition);
                    ImUiHelper.showInfraUserDetailActivityByUserType(mActivity, user);
                }
                return false;
            }
        });
    }

    private void configXRfreshView() {
        // The refresh header stays pinned for 1000 ms; pull-up loading is disabled, so the
        // onLoadMore callback below is left empty.
        mXRefreshView.setPinnedTime(1000);
        mXRefreshView.setMoveForHorizontal(true);
        mXRefreshView.setPullLoadEnable(false);
        mXRefreshView.setAutoLoadMore(false);
        mXRefreshView.enableReleaseToLoadMore(true);
        mXRefreshView.enableRecyclerViewPullUp(true);
        mXRefreshView.enablePullUpWhenLoadCompleted(true);
        XRefreshView.SimpleXRefreshListener xRefreshListener = new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // Without a network the use case is not called; the refresh indicator is stopped
                // after a 500 ms delay instead.
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mXRefreshView.stopRefresh();
                        }
                    }, 500);
                    return;
                }
                final String keyword;
                // A forced reload keeps the current search text, so refreshing does not drop an
                // active filter.
                if (mCommonSearchBar.getText() != null) {
                    keyword = mCommonSearchBar.getText().toLowerCase();
                } else {
                    keyword = "";
                }
                getContractListFilterByKeyword(true, keyword);
            }

            @Override
            public void onLoadMore(boolean isSilence) {

            }
        };
        mXRefreshView.setXRefreshViewListener(xRefreshListener);
    }

    private void getContractListFilterByKeyword(boolean forceRefresh, final String keyword) {
        // Both callbacks stop the refresh indicator; on error the list keeps whatever it showed
        // before. isFilter is true only when the keyword is non-empty.
        UseCaseHandler.getInstance().execute(mGetContractListForProxyAccount, new GetContractListForProxyAccount.RequestValues(forceRefresh, keyword),
                new UseCase.UseCaseCallback<GetContractListForProxyAccount.ResponseValue, UseCase.DefaultError>() {
                    @Override
                    public void onSuccess(GetContractListForProxyAccount.ResponseValue response) {
                        mXRefreshView.stopRefresh();
                        onGetContractListCallback(response.getCustomerList(), response.getWorkmateList(), StringUtils.isNotEmpty(keyword));
                    }

                    @Override
                    public void onError(UseCase.DefaultError error) {
                        mXRefreshView.stopRefresh();
                    }
                });
    }

    /**
     * 代账用户成员适配器
     */
    private class AgentContactAdapter extends BaseExpandableListAdapter {
        /**
         * The initial empty map is always replaced by the one passed to the constructor.
         */
        private Map<String, List<FtspInfraUserVO>> mDataMap = new HashMap<>();

        AgentContactAdapter(@NonNull Map<String, List<FtspInfraUserVO>> dataMap) {
            mDataMap = dataMap;
        }

        @Override
        public int getGroupCount() {
            // The group count equals the number of map entries, which is two for every map built
            // by onGetContractListCallback.
            return mDataMap.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // The child count is the size of the list stored under the group's UserType index as a
            // string, the same key scheme used when the map was built.
            return mDataMap.get(getGroup(groupPosition).getIdx() + "").size();
        }

        @Override
        public UserType getGroup(int groupPosition) {
            int key;
            // With a single entry, the group's type comes from that entry's key parsed as an int,
            // whatever the position; e.g. a map holding only "2" resolves group 0 to
            // UserType.get(2). Otherwise the type is position plus one.
            if (mDataMap.size() == 1) {
                Iterator<String> iterator = mDataMap.keySet().iterator();
                key = iterator.hasNext() ? Integer.parseInt(iterator.next()) : groupPosition + 1;
            } else {
                key = groupPosition + 1;
            }
            return UserType.get(key);
        }

        @Override
        public FtspInfraUserVO getChild(int groupPosition, int childPosition) {
            // Uses the same position-to-UserType mapping as getGroup, so the child looked up comes
            // from the list shown under that group's header.
            String key = getGroup(groupPosition).getIdx() + "";
            return mDataMap.get(key).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // A recycled group view is reused as is; only its label and triangle are updated.
            if (convertView == null) {
                convertView = View.inflate(mActivity, R.layout.parent_layout, null);
            }
            TextView tv = (TextView) convertView.findViewById(R.id.parent_textview);
            UserType group = getGroup(groupPosition);
            // UserType.get can return null for an unknown key, in which case the generic label
            // "分组" is shown.
            if (group != null) {
                tv.setText(getResources().getText(group.getResName()));
            } else {
                tv.setText("分组");
            }
            ImageView iv = (ImageView) convertView.findViewById(R.id.parent_ImageViw);
            // The triangle follows isExpanded, taking the place of the group indicator cleared in
            // initContactGroupListStyle.
            iv.setBackgroundResource(isExpanded ?
                    R.drawable.directories_triangle_open : R.drawable.directories_triangle_close);
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            FtspInfraUserVO user = getChild(groupPosition, childPosition);
            // A new row is inflated for each call; convertView is not reused here.
            convertView = View.inflate(mActivity, R.layout.layout_list_item_user, null);
            TextView name = (TextView) convertView.findViewById(R.id.iv_list_item_user_name);
            ImageView image = (ImageView) convertView.findViewById(R.id.iv_list_item_user_avatar);
            TextView title = (TextView) convertView.findViewById(R.id.iv_list_item_user_title);
            String mtNo = user.getMtNo();
            String userName = user.getName();
            String titleStr = user.getKhName();
            int userType = user.getUserType();
            name.setText(userName);
            // For userType 1 the title is getKhName, for 2 it is ImUtil.getUserTitle; for any
            // other value the title keeps whatever the inflated layout holds.
            if (userType == 1) {
                title.setText(titleStr);
            } else if (userType == 2) {
                title.setText(ImUtil.getUserTitle(user));
            }
            // The avatar is loaded from both the user's name and mtNo.
            FtspImageLoader.loadAvatar(image, userName, mtNo);
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request code 2 with RESULT_OK, the "conversation" extra opens the chat screen; it is
        // skipped when the extra is missing or the fragment has no activity. super is called
        // afterwards in every case.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            FtspImConversationVO conversation = data.getParcelableExtra("conversation");
            if (conversation != null && mActivity != null) {
                ImUiHelper.showChatActivityWithConversation(mContext, conversation);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
