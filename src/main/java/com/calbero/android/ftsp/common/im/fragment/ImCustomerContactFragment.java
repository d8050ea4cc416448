/*
 * Shows the enterprise-side contact list for instant messaging. Contacts are loaded through the
 * GetContractListForEnterpriseAccount use case and shown in an XListView backed by an inner
 * BaseAdapter. Loads start from view creation, search text changes and pull-to-refresh, and each
 * one goes through getContractList. That method's callback feeds onGetContactDataCallback, which
 * chooses between the list, a no-result hint and a placeholder, then swaps the adapter's data.
 * When the stored agent status is "1", the search area is hidden and only a dial-out placeholder
 * is shown, with no list setup or load.
 */
package com.calbero.android.ftsp.common.im.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.architecture.mvp.UseCase;
import com.calbero.android.ftsp.common.architecture.mvp.UseCaseHandler;
import com.calbero.android.ftsp.common.business.global.fragment.BaseFragment;
import com.calbero.android.ftsp.common.business.global.widget.CommonSearchBar;
import com.calbero.android.ftsp.common.business.global.widget.PlaceHolder;
import com.calbero.android.ftsp.common.business.repository.dao.DaoManager;
import com.calbero.android.ftsp.common.business.repository.sharedpreference.impl.UserProfileDataReposImpl;
import com.calbero.android.ftsp.common.ftspapi.bean.im.FtspImConversationVO;
import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraUserVO;
import com.calbero.android.ftsp.common.im.ImUtil;
import com.calbero.android.ftsp.common.im.activity.ImCustomerContactSelectedActivity;
import com.calbero.android.ftsp.common.im.activity.ImUserDetailActivity;
import com.calbero.android.ftsp.common.im.domain.usecase.GetContractListForEnterpriseAccount;
import com.calbero.android.ftsp.common.util.FtspImageLoader;
import com.calbero.android.ftsp.common.util.ImUiHelper;
import com.calbero.android.ftsp.thirdpartylibrary.xlistview.XListView;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.FtspLog;
import com.calbero.android.ftsp.utils.FtspToast;
import com.calbero.android.ftsp.utils.HanziToPinyin;
import com.calbero.android.ftsp.utils.StringUtils;
import com.calbero.android.ftsp.utils.ViewHolderUtil;
import com.calbero.android.ftsp.utils.XListViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户沟通企业端联系人列表页
 * <p>
 * 工作交流/联系人
 */
public class ImCustomerContactFragment extends BaseFragment implements
        XListView.IXListViewListener, CommonSearchBar.CommonSearchBarListener {

    /**
     * mvp getContractList use case
     */
    private GetContractListForEnterpriseAccount mGetContractListForEnterpriseAccount;
    // 联系人列表展示相关
    private XListView mDataListView;
    /**
     * Created on the first data callback and reused afterwards; later callbacks only swap its
     * list.
     */
    private ContactListAdapter mContactAdapter;
    private LinearLayout mPlaceHolderLayout;
    // 搜索框相关
    private CommonSearchBar mCommonSearchBar;
    /**
     * Shown instead of the list when a local keyword search returns nothing.
     */
    public LinearLayout mNoDataHintLayout;


    @Override
    protected int getContentView() {
        return R.layout.fragment_contact;
    }


    @Override
    public void onViewCreatedOk(View rootView, @Nullable Bundle savedInstanceState) {

        // Built from the user DAO on each view creation, and it must exist before getContractList
        // runs.
        mGetContractListForEnterpriseAccount = new GetContractListForEnterpriseAccount(DaoManager.getFtspInfraUserDAO(mContext));

        mCommonSearchBar = (CommonSearchBar) rootView.findViewById(R.id.commonsearchbar);
        mNoDataHintLayout = (LinearLayout) rootView.findViewById(R.id.layout_search_no_result);
        mDataListView = (XListView) rootView.findViewById(R.id.lv_contact_list);
        mPlaceHolderLayout = (LinearLayout) rootView.findViewById(R.id.layout_placeholder);
        // 在fragment关联到listener
        mCommonSearchBar.setCommonSearchBarListener(this);

        // The agent status defaults to "0" when nothing is stored, so only an explicit "1" takes
        // the stopped-account branch. That branch never calls initContractListView, so the list
        // gets no adapter, no listeners and no data.
        String agentStatus = new UserProfileDataReposImpl(mContext).getAgentStatus("0");
        if ("1".equals(agentStatus)) {
            rootView.findViewById(R.id.common_search_ll).setVisibility(View.GONE);
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the placeholder dials the consulting number held in the string
                    // resources.
                    ActivityUtil.startPhone(mActivity, getString(R.string.experience_account_consulting_number));
                }
            };
            showAgentStoppedPlaceHolder(listener);
        } else {
            initContractListView();
            getContractList(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Either static flag means a chat was started from the user detail screen or the
        // contact-selection screen. The parent must be an ImMainFragment or the cast fails. It is
        // switched to the message tab both by calling its handler directly and by checking the
        // radio button. Both flags are then reset, so this runs once per chat.
        if (ImUserDetailActivity.isChated || ImCustomerContactSelectedActivity.sIsChated) {
            ImMainFragment fragment = (ImMainFragment) getParentFragment();
            fragment.onCheckedChanged(fragment.mMessageModuleRg, R.id.message_rb);
            fragment.mMessageModuleRg.check(R.id.message_rb);
            ImUserDetailActivity.isChated = false;
            ImCustomerContactSelectedActivity.sIsChated = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 初始化outter列表View
     */
    private void initContractListView() {
        mDataListView.setDividerHeight(0);
        // Glide requests are paused while the list scrolls or flings and resumed once it is idle.
        mDataListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    Glide.with((Activity) mActivity).resumeRequests();
                } else {
                    Glide.with((Activity) mActivity).pauseRequests();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        // Registers this fragment as the list's listener, so onRefresh and onLoadMore below
        // receive its pull actions.
        XListViewUtil.configView(mDataListView, false, true, this);

        mDataListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    Glide.with((Context) mContext).resumeRequests();
                } else {
                    Glide.with((Context) mContext).pauseRequests();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        mDataListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FtspInfraUserVO item = (FtspInfraUserVO) parent.getAdapter().getItem(position);
                // A null row item shows a long toast instead of opening the detail screen.
                if (item != null) {
                    ImUiHelper.showInfraUserDetailActivityByUserType(mActivity, item);
                } else {
                    FtspToast.showLong(mContext, "找不到用户信息");
                }
            }
        });
    }

    @Override
    public void onCancelClickCallback() {
        mCommonSearchBar.clearFocus();
    }

    @Override
    public void onTextChangeCallback() {
        // Every text change reruns the local, non-network query with the current keyword, so the
        // list filters as the user types.
        getContractList(false);
    }

    @Override
    public void onKeyChangeCallback(View v, int keyCode, KeyEvent event) {

    }

    @Override
    public void onFocusChangeCallback(View view, boolean hasFocus) {
        // Pull-to-refresh is turned off while the search bar has focus and turned back on when
        // focus leaves, so a pull during a search cannot start a network reload.
        if (hasFocus) {
            mDataListView.setPullRefreshEnable(false);
        } else {
            mDataListView.setPullRefreshEnable(true);
        }
    }



    /**
     * Equals Activity.RESULT_OK, the code an activity returns on success.
     */
    private static final int RESULT_OK = -1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 2 with a successful result and a non-null "conversation" extra opens
        // that conversation's chat screen. Every result still goes to the superclass afterwards.
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                FtspImConversationVO conversation = data.getParcelableExtra("conversation");
                if (conversation != null) {
                    if (mActivity != null) {
                        ImUiHelper.showChatActivityWithConversation(mContext, conversation);
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void onGetContactDataCallback(List<FtspInfraUserVO> contractList, boolean isSearchResult) {
        // The use case callback can arrive after the fragment is detached, so nothing is touched
        // in that case.
        if (!isAdded()) {
            return;
        }
        if (contractList.size() > 0) {
            mDataListView.setVisibility(View.VISIBLE);
            mPlaceHolderLayout.setVisibility(View.GONE);

            // Fills in each contact's full pinyin from its name. A NullPointerException here is
            // logged, that contact is left unchanged, and the loop continues.
            for (FtspInfraUserVO contract : contractList) {
                try {
                    // use HanziToPinyin to generate pinyin of each user
                    String userPyAll = HanziToPinyin.getPinYin(contract.getName());
                    contract.setUserPyAll(userPyAll);
                } catch (NullPointerException e) {
                    FtspLog.error("", e);
                }
            }

            mNoDataHintLayout.setVisibility(View.GONE);
            mDataListView.setVisibility(View.VISIBLE);
        } else {
            // Empty results are split by cause. A local keyword search shows the no-result hint;
            // any other load (initial load, refresh, empty keyword) shows the no-contact
            // placeholder. For example, a pull-to-refresh while "ab" is typed passes
            // isSearchResult as false, so an empty answer shows the placeholder.
            if (isSearchResult) {
                mNoDataHintLayout.setVisibility(View.VISIBLE);
                mDataListView.setVisibility(View.GONE);
            } else {
                // A fresh empty list replaces the received one before it reaches the adapter.
                contractList = new ArrayList<>();
                showPlaceHolder(R.string.no_contact_hints);
            }
        }
        // The adapter only takes the new list reference, so notifyDataSetChanged is what makes the
        // rows redraw.
        if (mContactAdapter != null) {
            mContactAdapter.updateContractList(contractList);
            mContactAdapter.notifyDataSetChanged();
        } else {
            // 提供数据源初始化适配器
            mContactAdapter = new ContactListAdapter(contractList);
            mDataListView.setAdapter(mContactAdapter);
        }
    }

    // 联系人列表ListView 适配器
    private class ContactListAdapter extends BaseAdapter {

        /**
         * Held by reference; getCount, getItem and getView all read it directly.
         */
        private List<FtspInfraUserVO> mContractList;

        ContactListAdapter(List<FtspInfraUserVO> contractList) {
            mContractList = contractList;
        }

        /**
         * Replaces the list without notifying the view, so callers must call notifyDataSetChanged
         * afterwards.
         */
        public void updateContractList(List<FtspInfraUserVO> contractList) {
            mContractList = contractList;
        }

        @Override
        public int getCount() {
            return mContractList.size();
        }

        @Override
        public FtspInfraUserVO getItem(int position) {
            return mContractList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids change whenever the list is reloaded or
            // reordered.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated only when no recycled view is passed in; otherwise the recycled
            // row is refilled.
            if (convertView == null) {
                convertView = View.inflate(mActivity, R.layout.layout_contact_user, null);
            }
            // Any exception while binding is logged, and the row is returned as it stands.
            try {
                FtspInfraUserVO dataItem = mContractList.get(position);
                TextView tvUserName = ViewHolderUtil.get(convertView, R.id.tv_user_name);
                ImageView ivUserAvtar = ViewHolderUtil.get(convertView, R.id.iv_user_avatar);
                TextView ivUserTitle = ViewHolderUtil.get(convertView, R.id.iv_list_item_user_title);

                tvUserName.setText(dataItem.getName());
                ivUserTitle.setText(ImUtil.getUserTitle(dataItem));

                FtspImageLoader.loadAvatar(ivUserAvtar, dataItem.getName(), dataItem.getMtNo());
            } catch (Exception e) {
                FtspLog.error("", e);
            }
            return convertView;
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh is the only path that asks the use case for network data.
        getContractList(true);
    }

    @Override
    public void onLoadMore() {
        // do nothing
    }

    /**
     * 展示placeholder
     *
     * @param id 文字描述Id
     */
    private void showPlaceHolder(@StringRes int id) {
        // Hides the list and fills the placeholder layout with the text of the given string
        // resource.
        mDataListView.setVisibility(View.GONE);
        mPlaceHolderLayout.setVisibility(View.VISIBLE);
        PlaceHolder.showPlaceHolder(mPlaceHolderLayout, id);
    }

    /**
     * 展示体验账号到期提醒
     */
    private void showAgentStoppedPlaceHolder(@NonNull View.OnClickListener clickListener) {
        mDataListView.setVisibility(View.GONE);
        mPlaceHolderLayout.setVisibility(View.VISIBLE);
        PlaceHolder.showPlaceImAgentStopped(mPlaceHolderLayout, clickListener);
    }

    /**
     * @param isNetDataFlag 为真时从网络获取联系人
     */
    private void getContractList(boolean isNetDataFlag) {
        // The keyword stays empty when the search bar or its text is null. Otherwise it is
        // lowercased, so "Li" becomes "li", before being passed to the use case.
        String keyword = "";
        if (mCommonSearchBar != null && mCommonSearchBar.getText() != null) {
            keyword = mCommonSearchBar.getText().toLowerCase();
        }
        final String finalKeyword = keyword;
        UseCaseHandler.getInstance()
                .execute(mGetContractListForEnterpriseAccount,
                        new GetContractListForEnterpriseAccount.RequestValues(isNetDataFlag, keyword),
                        new UseCase.UseCaseCallback<GetContractListForEnterpriseAccount.ResponseValue, UseCase.DefaultError>() {
                            @Override
                            public void onSuccess(GetContractListForEnterpriseAccount.ResponseValue response) {
                                // The pull or refresh action is stopped before the result is
                                // handled, on success and on error alike, so the list header
                                // always resets.
                                XListViewUtil.stopListAction(mDataListView);
                                // A result counts as a search result only for a local query with a
                                // non-empty keyword.
                                onGetContactDataCallback(response.getContractList(), !isNetDataFlag && StringUtils.isNotEmpty(finalKeyword));
                            }

                            @Override
                            public void onError(UseCase.DefaultError error) {
                                XListViewUtil.stopListAction(mDataListView);
                                // On error only a short no-network toast is shown; the current
                                // list and placeholders stay as they were.
                                FtspToast.showShort(mContext, R.string.no_net_available);
                            }
                        });
    }
}
