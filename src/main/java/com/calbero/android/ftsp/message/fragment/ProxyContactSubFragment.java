/*
 * Shows a proxy account's contacts as an expandable list with an enterprise group and an agent
 * group, backed by the GetContractListForProxyAccount use case. On view creation the list loads
 * from local data with an empty keyword. Typing in the search bar reruns the local query with the
 * lowercased text, and pull-to-refresh reruns it with a remote sync first when the network is
 * available. Every result rebuilds the adapter from scratch, expands all groups and toggles the
 * no-result hint, and tapping a contact opens the detail activity with that user passed as a
 * Parcelable.
 */
package com.calbero.android.ftsp.message.fragment;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.andview.refreshview.XRefreshView;
import com.bumptech.glide.Glide;
import com.calbero.android.ftsp.common.architecture.mvp.UseCase;
import com.calbero.android.ftsp.common.architecture.mvp.UseCaseHandler;
import com.calbero.android.ftsp.common.base.constant.UserType;
import com.calbero.android.ftsp.common.business.global.adapter.BaseFtspExpandableListAdapter;
import com.calbero.android.ftsp.common.business.global.fragment.BaseFragment;
import com.calbero.android.ftsp.common.business.global.widget.BaseFtspExpandableListView;
import com.calbero.android.ftsp.common.business.global.widget.CommonSearchBar;
import com.calbero.android.ftsp.common.business.repository.dao.DaoManager;
import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraUserVO;
import com.calbero.android.ftsp.common.util.FtspImageLoader;
import com.calbero.android.ftsp.message.R;
import com.calbero.android.ftsp.message.activity.ContactPeopleDetailActivity;
import com.calbero.android.ftsp.message.domain.usecase.GetContractListForProxyAccount;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.NetworkUtil;
import com.calbero.android.ftsp.utils.StringUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ProxyContactSubFragment extends BaseFragment {

    /**
     * Made visible only when a keyword search finds no contacts in either group.
     */
    private LinearLayout mNoContactHint;

    private XRefreshView mXRefreshView;

    private CommonSearchBar mCommonSearchBar;

    private BaseFtspExpandableListView mContactGroupListView;

    /**
     * Replaced on every result and null until the first load succeeds, which the child click
     * listener checks.
     */
    private AgentContactAdapter mAgentContactAdapter;

    private GetContractListForProxyAccount mGetContractListForProxyAccount;

    /**
     * Text changes trigger a local-only filter; while the bar has focus pull-to-refresh is
     * disabled, and it is enabled again when focus leaves.
     */
    private CommonSearchBar.CommonSearchBarListener mCommonSearchBarListener = new CommonSearchBar.SimpleCommonSearchBarListener() {

        @Override
        public void onTextChangeCallback() {
            // retrieveFromRemote is false here, so each text change only queries the local table.
            getContractListFilterByKeyword(false, mCommonSearchBar.getText().toLowerCase());
        }

        @Override
        public void onFocusChangeCallback(View view, boolean hasFocus) {
            if (hasFocus) {
                mXRefreshView.setPullRefreshEnable(false);
            } else {
                mXRefreshView.setPullRefreshEnable(true);
            }
        }
    };

    private void showInfraUserDetailActivityByUserType(Activity activity, FtspInfraUserVO user) {
        Bundle bundle = new Bundle();
        // The Parcelable key is FtspInfraUserVO's simple class name.
        bundle.putParcelable(FtspInfraUserVO.class.getSimpleName(), user);
        ActivityUtil.startIntentBundle(activity, ContactPeopleDetailActivity.class, bundle);
    }

    @Override
    public void onViewCreatedOk(View parentView, Bundle savedInstanceState) {

        // The use case must exist before getContractListFilterByKeyword runs, since the initial
        // load, the search listener and refresh all pass it to UseCaseHandler.
        mGetContractListForProxyAccount = new GetContractListForProxyAccount(DaoManager.getFtspInfraUserDAO(mContext));

        mNoContactHint = parentView.findViewById(R.id.layout_search_no_result);

        mCommonSearchBar = (CommonSearchBar) parentView.findViewById(R.id.commonsearchbar);
        mCommonSearchBar.setCommonSearchBarListener(mCommonSearchBarListener);

        mXRefreshView = (XRefreshView) parentView.findViewById(R.id.xrv_refresh);
        configXRfreshView();

        mContactGroupListView = (BaseFtspExpandableListView) parentView.findViewById(R.id
                .lv_contact_list);
        initContactGroupListStyle();
        initContactGroupListener();

        // Initial load uses local data only and no keyword, so an empty result does not show the
        // no-result hint.
        getContractListFilterByKeyword(false, "");
    }

    private void initContactGroupListStyle() {

        mContactGroupListView.setTextFilterEnabled(true);
        // A zero cache color hint makes the list's scrolling background transparent.
        mContactGroupListView.setCacheColorHint(0);
        mContactGroupListView.setDivider(null);
        Drawable groupIndicator = ContextCompat.getDrawable(this.mContext, R.drawable
                .selector_drawables_icon_expander_up_and_down);
        mContactGroupListView.setGroupIndicator(groupIndicator);
        mContactGroupListView.setGroupIndicator(null);
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_contact_expand;
    }


    /**
     * Rebuilds the list from one query result, and does nothing if the fragment is no longer added
     * when the callback arrives.
     */
    private void onGetContractListCallback(List<FtspInfraUserVO> enterpriseList, List<FtspInfraUserVO> agentList, boolean isSearch) {

        if (isAdded()) {
            Map<String, List<FtspInfraUserVO>> contactMapData = new HashMap<>();
            // Group keys are the UserType index as a string; the adapter turns group positions
            // back into these keys through getGroup.
            contactMapData.put("" + UserType.ENTERPRISE.getIdx(), enterpriseList);
            contactMapData.put("" + UserType.AGENT.getIdx(), agentList);

            mAgentContactAdapter = new AgentContactAdapter(contactMapData);
            // The list view receives the wrapper, while child lookups elsewhere use
            // mAgentContactAdapter directly.
            mContactGroupListView.setAdapter(new BaseFtspExpandableListAdapter(mAgentContactAdapter));

            int groupCount = mAgentContactAdapter.getGroupCount();
            // All groups start expanded after each rebuild.
            for (int i = 0; i < groupCount; i++) {
                mContactGroupListView.expandGroup(i);
            }

            // With both lists empty the hint appears only for a keyword search, and the unfiltered
            // case leaves visibility as it was; any non-empty result hides the hint and shows the
            // list. For example, a search with no match shows the hint, and clearing the bar
            // restores the list once the unfiltered results return.
            if (enterpriseList.isEmpty() && agentList.isEmpty()) {
                if (isSearch) {
                    mNoContactHint.setVisibility(View.VISIBLE);
                    mContactGroupListView.setVisibility(View.GONE);
                }
            } else {
                mNoContactHint.setVisibility(View.GONE);
                mContactGroupListView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initContactGroupListener() {

        mContactGroupListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Glide image loading pauses while the list scrolls or flings and resumes when it
                // is idle.
                if (SCROLL_STATE_IDLE == scrollState) {
                    Glide.with(mContext).resumeRequests();
                } else {
                    Glide.with(mContext).pauseRequests();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        // Child taps open the detail screen; returning false reports the click as not handled by
        // this listener.
        mContactGroupListView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            if (mAgentContactAdapter != null) {
                FtspInfraUserVO child = mAgentContactAdapter.getChild(groupPosition, childPosition);
                showInfraUserDetailActivityByUserType(mActivity, child);
            }
            return false;
        });
    }

    private void configXRfreshView() {
        mXRefreshView.setPinnedTime(1000);
        mXRefreshView.setMoveForHorizontal(true);
        // Load-more is disabled here and onLoadMore is empty, so only pull-down refresh has an
        // effect.
        mXRefreshView.setPullLoadEnable(false);
        mXRefreshView.setAutoLoadMore(false);
        mXRefreshView.enableReleaseToLoadMore(true);
        mXRefreshView.enableRecyclerViewPullUp(true);
        mXRefreshView.enablePullUpWhenLoadCompleted(true);

        XRefreshView.SimpleXRefreshListener refreshListener = new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onRefresh(boolean isPullDown) {

                // Without a network the refresh spinner stops after 500 ms and no query runs, so
                // the current list stays as it is.
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            mXRefreshView.stopRefresh();
                        }
                    }, 500);
                } else {
                    // Reuses the current search text so a refresh keeps the active filter; a null
                    // text counts as no filter.
                    String keyword = mCommonSearchBar.getText() != null ? mCommonSearchBar.getText().toLowerCase() : "";
                    getContractListFilterByKeyword(true, keyword);
                }
            }

            @Override
            public void onLoadMore(boolean isSilence) {
            }
        };
        mXRefreshView.setXRefreshViewListener(refreshListener);
    }

    /**
     * Shared loader for the initial load, search and refresh. Both callbacks stop the refresh
     * spinner, and on error the list is left unchanged; a non-empty keyword marks the result as a
     * search for the empty-state rule.
     */
    private void getContractListFilterByKeyword(boolean retrieveFromRemote, final String keyword) {
        UseCaseHandler.getInstance().execute(mGetContractListForProxyAccount, new GetContractListForProxyAccount.RequestValues
                (retrieveFromRemote, keyword), new UseCase.UseCaseCallback<GetContractListForProxyAccount.ResponseValue, UseCase.DefaultError>() {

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
     * Two-level adapter over a map from UserType index string to that type's users; groups resolve
     * to UserType values and children are the matching list in DAO order.
     */
    private class AgentContactAdapter extends BaseExpandableListAdapter {

        private Map<String, List<FtspInfraUserVO>> mDataMap = new HashMap<>();

        AgentContactAdapter(Map<String, List<FtspInfraUserVO>> data) {
            this.mDataMap = data;
        }

        @Override
        public FtspInfraUserVO getChild(int groupPosition, int childPosition) {
            // The group position is resolved to a UserType, whose index string is the map key.
            String key = "" + getGroup(groupPosition).getIdx();
            return mDataMap.get(key).get(childPosition);
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

            FtspInfraUserVO child = getChild(groupPosition, childPosition);
            View view = View.inflate(mActivity, R.layout.layout_list_item_user, null);
            TextView infoName = (TextView) view.findViewById(R.id.iv_list_item_user_name);
            ImageView infoPicture = (ImageView) view.findViewById(R.id.iv_list_item_user_avatar);
            TextView infoAuthority = (TextView) view.findViewById(R.id.iv_list_item_user_title);

            String mtNo = child.getMtNo();
            String name = child.getName();
            String khName = child.getKhName();
            int userType = child.getUserType();
            infoName.setText(name);

            // Type 1 rows show khName as the subtitle, type 2 rows show the title from
            // getUserTitle, and any other type leaves the subtitle unset.
            if (userType == 1) {
                infoAuthority.setText(khName);
            } else if (userType == 2) {
                infoAuthority.setText(getUserTitle(child));
            }

            FtspImageLoader.loadAvatar(infoPicture, name, mtNo);
            return view;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            String key = "" + getGroup(groupPosition).getIdx();
            return mDataMap.get(key).size();
        }

        @Override
        public UserType getGroup(int groupPosition) {
            // With a single map entry, every group position resolves to that entry's type.
            // Otherwise the position is offset by one before UserType.get, so position 0 asks for
            // type 1 and position 1 for type 2.
            if (mDataMap.size() == 1) {
                Iterator<String> iterator = mDataMap.keySet().iterator();
                while (iterator.hasNext()) {
                    int type = Integer.parseInt(iterator.next());
                    return UserType.get(type);
                }
            }
            return UserType.get(groupPosition + 1);
        }

        @Override
        public int getGroupCount() {
            // Group count equals the number of map keys, so an empty list still gets a header.
            return mDataMap.size();
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

            // Headers reuse convertView, unlike child rows.
            if (convertView == null) {
                convertView = View.inflate(mActivity, R.layout.parent_layout, null);
            }

            TextView parentTextView = (TextView) convertView.findViewById(R.id.parent_textview);
            UserType group = getGroup(groupPosition);

            // A null UserType from getGroup falls back to a fixed label instead of a resource
            // string.
            if (group != null) {
                parentTextView.setText(getResources().getText(group.getResName()));
            } else {
                parentTextView.setText("分组");
            }

            ImageView imageView = (ImageView) convertView.findViewById(R.id.parent_ImageViw);
            // The arrow image follows the expanded state on every bind.
            if (isExpanded) {
                imageView.setBackgroundResource(R.drawable.directories_triangle_open);
            } else {
                imageView.setBackgroundResource(R.drawable.directories_triangle_close);
            }

            return convertView;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

    }

    /**
     * 获取员工拼接title
     *
     * @param user
     * @return userTitle
     */
    private String getUserTitle(FtspInfraUserVO user) {
        // Gives "bmName(roleNames)" when both are present, just bmName when roles are empty, and
        // an empty string when bmName is empty even if roles exist; for example bmName "Sales"
        // with roleNames "Lead" gives "Sales(Lead)".
        String userTitle;
        String bmName = user.getBmName();
        String roleNames = user.getRoleNames();
        if (StringUtils.isNotEmpty(bmName)) {
            if (StringUtils.isNotEmpty(roleNames)) {
                userTitle = bmName + "(" + roleNames + ")";
            } else {
                userTitle = bmName;
            }
        } else {
            userTitle = "";
        }
        return userTitle;
    }
}
