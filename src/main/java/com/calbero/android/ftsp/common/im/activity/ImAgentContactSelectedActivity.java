/*
 * Lets the user pick chat partners from cached agent and customer lists, shows the picks as a
 * strip of avatars, and on confirm either opens a one-to-one chat or asks the XMPP layer to create
 * or update a group conversation. Callers start it for a result through the static starters, which
 * pass an optional conversation and a comma-split list of member mtNos that become fixed,
 * preselected members. The inner adapter owns the two selection sets and a filtered view of the
 * lists, and the activity's add/clear helpers keep those sets, the avatar strip and the bottom bar
 * in step. Group creation finishes asynchronously: the EventBus handler receives the XMPP result,
 * opens the room and returns the conversation to the caller.
 */
package com.calbero.android.ftsp.common.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.R2;
import com.calbero.android.ftsp.common.base.constant.UserType;
import com.calbero.android.ftsp.common.business.global.activity.DefaultTitleBarActivity;
import com.calbero.android.ftsp.common.business.global.adapter.BaseFtspExpandableListAdapter;
import com.calbero.android.ftsp.common.business.global.widget.BaseFtspExpandableListView;
import com.calbero.android.ftsp.common.business.global.widget.TitleBar;
import com.calbero.android.ftsp.common.business.repository.service.FtspImConversationService;
import com.calbero.android.ftsp.common.business.repository.service.FtspInfraUserService;
import com.calbero.android.ftsp.common.ftspapi.bean.im.FtspImConversationVO;
import com.calbero.android.ftsp.common.ftspapi.bean.im.ImChatUserSelectedBean;
import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraUserVO;
import com.calbero.android.ftsp.common.im.ImUtil;
import com.calbero.android.ftsp.common.im.bean.ImConstant;
import com.calbero.android.ftsp.common.im.imeventmsg.ImEventMessage;
import com.calbero.android.ftsp.common.im.xmpp.XmppManager;
import com.calbero.android.ftsp.common.util.FtspImageLoader;
import com.calbero.android.ftsp.common.util.ImUiHelper;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.AppUtil;
import com.calbero.android.ftsp.utils.DimensionUtil;
import com.calbero.android.ftsp.utils.FtspLog;
import com.calbero.android.ftsp.utils.StringUtils;
import com.calbero.android.ftsp.utils.ViewHolderUtil;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * 类描述：联系人选择
 */
public class ImAgentContactSelectedActivity extends DefaultTitleBarActivity implements
        View.OnClickListener, View.OnTouchListener {
    /**
     * Bundle keys shared by the starters and checkBundleArgs; the conversation key is also used to
     * read from and write to the XMPP result bundle.
     */
    private static final String EXTRA_PARAM_CONVERSATION = "conversation";
    private static final String EXTRA_PARAM_MTNOS_STRING = "mtNosString";

    @BindView(R2.id.ll_search_no_group_hint_layout)
    LinearLayout mNoGroupHintLl;

    @BindView(R2.id.el_candidate_user_list_view)
    BaseFtspExpandableListView mCandidateUserListView;

    @BindView(R2.id.et_search_user_list_keyword)
    EditText mSearchUserEt;

    @BindView(R2.id.iv_image_clear_text)
    ImageView mClearTextIv;

    @BindView(R2.id.rl_bottom_view)
    RelativeLayout mBottomView;

    @BindView(R2.id.hs_selected_agent)
    HorizontalScrollView mSelectedAgentScrollView;

    @BindView(R2.id.ll_selected_user_avatar_list)
    LinearLayout mSelectedAgentLayout;

    @BindView(R2.id.tv_page_commit)
    TextView mCommitTv;

    @BindView(R2.id.split_int_the_bottom_line_view)
    View mSplitLintView;

    private CandidateUserListAdapter mCandidateUserListAdapter;
    private FtspInfraUserService mFtspInfraUserService;

    private int mAlreadyChooseSize = 0;//已经选择
    /**
     * Remaining capacity for new picks, which initListView recomputes once. It is compared against
     * the count of new selections only, so preselected members are subtracted here.
     */
    private int mCanChooseSize = 69;//可以选择
    /**
     * Members passed in by the caller. They are merged into every commit, cannot be toggled in the
     * list, and keep the bottom bar visible even with no new picks.
     */
    private Set<String> mInitialSelectedMtNos = new HashSet<>();
    /**
     * Turns false when any preselected member appears among the enterprise users, and the customer
     * group is then left out of the adapter entirely.
     */
    private boolean mCanSelectedCustomer = true;

    /**
     * Sent to createConversation on commit, and replaced by the id from a successful XMPP result
     * before the room is created.
     */
    private String mConversationId;
    private String mConversationSubject; //新增一个群的标题
    private XmppManager mXmppManager;
    private FtspImConversationVO mConversation;
    /**
     * Never null after checkBundleArgs runs with a bundle, because a missing list is replaced by
     * an empty one.
     */
    private List<String> mInputMtNos = new ArrayList<>(0);
    /**
     * 记录是否已发起聊天
     */
    public static boolean sIsChated = false;

    /**
     * Starts the picker with no conversation and no preselected members.
     */
    public static void startActivity(@NonNull Activity act) {
        startActivityWithConversation(act, null);
    }

    /**
     * Passes the conversation and its members so the picker can extend an existing chat. A null
     * conversation gives an empty bundle, as startActivity relies on.
     */
    public static void startActivityWithConversation(@NonNull Activity act, @Nullable FtspImConversationVO conversation) {
        Bundle bundle = new Bundle();
        if (conversation != null) {
            bundle.putParcelable(EXTRA_PARAM_CONVERSATION, conversation);
            String mtNosStr = conversation.getMtNos();
            if (StringUtils.isNotEmpty(mtNosStr)) {
                // String.split drops trailing empty strings, so an input of "," yields a
                // zero-length array and the length check leaves the member list out of the bundle.
                String[] mtNosArray = mtNosStr.split(",");
                if (mtNosArray.length > 0) {
                    bundle.putStringArrayList(EXTRA_PARAM_MTNOS_STRING, new ArrayList<>(Arrays.asList(mtNosArray)));
                }
            }
        }
        // REQUEST_CODE_CONVERSATION_UPDATE. The caller receives RESULT_OK with the conversation
        // extras, or RESULT_CANCELED on back.
        ActivityUtil.startIntentBundleForResult(act, ImAgentContactSelectedActivity.class,
                bundle, ImConstant.REQUEST_CODE_CONVERSATION_UPDATE);
    }

    /**
     * Same result contract as the conversation starter, but only preselects the comma-separated
     * mtNos and carries no conversation, so commit creates a new one.
     */
    public static void startActivityWithMtNos(@NonNull Activity act, @NonNull String mtNoStr) {
        Bundle bundle = new Bundle();
        if (StringUtils.isNotEmpty(mtNoStr)) {
            String[] mtNosArray = mtNoStr.split(",");
            if (mtNosArray.length > 0) {
                bundle.putStringArrayList(EXTRA_PARAM_MTNOS_STRING, new ArrayList<>(Arrays.asList(mtNosArray)));
            }
        }
        ActivityUtil.startIntentBundleForResult(act, ImAgentContactSelectedActivity.class,
                bundle, ImConstant.REQUEST_CODE_CONVERSATION_UPDATE);
    }

    /**
     * Always accepts the arguments; a null bundle leaves the conversation fields null and the
     * input list empty.
     */
    @Override
    protected boolean checkBundleArgs(@Nullable Bundle bundle) {
        if (bundle != null) {
            mConversation = bundle.getParcelable(EXTRA_PARAM_CONVERSATION);
            if (mConversation != null) {
                mConversationId = mConversation.getConversationId();
                // A subject equal to the title is sent as an empty string, so only a distinct
                // subject is passed on to createConversation.
                mConversationSubject = StringUtils.equals(mConversation.getTitle(), mConversation.getSubject()) ? ""
                        : mConversation.getSubject();
            }
            mInputMtNos = bundle.getStringArrayList(EXTRA_PARAM_MTNOS_STRING);
            if (mInputMtNos == null) {
                mInputMtNos = new ArrayList<>(0);
            }
        }
        return true;
    }

    /**
     * Order matters: the services must exist before initListView queries users, and the adapter
     * must exist before setupListener and updatePageView use it.
     */
    @Override
    protected void onCreateOk(@Nullable Bundle savedInstanceState) {
        super.onCreateOk(savedInstanceState);
        mFtspInfraUserService = FtspInfraUserService.getInstance(getApplication());
        mXmppManager = XmppManager.getInstance(getApplication());
        mClearTextIv.setVisibility(View.GONE);
        initListView();
        setupListener();
        updatePageView();
    }

    private void initListView() {
        // Fills the preselected set before the customer check and the capacity calculation, both
        // of which read it.
        mInitialSelectedMtNos.addAll(mInputMtNos);
        List<FtspInfraUserVO> enterpriseUsers = mFtspInfraUserService.queryEnterpriseUsers();
        // Stops at the first enterprise user who is already a member, since one match is enough to
        // hide the customer group.
        for (FtspInfraUserVO user : enterpriseUsers) {
            if (mInitialSelectedMtNos.contains(user.getMtNo())) {
                mCanSelectedCustomer = false;
                break;
            }
        }
        // With no preselection capacity stays 69; otherwise it becomes 70 minus the preselected
        // count, so passing 3 members leaves 67 new picks.
        mCanChooseSize = (mInitialSelectedMtNos.size() == 0 ? mCanChooseSize : mCanChooseSize + 1) - mInitialSelectedMtNos.size();
        Map<Integer, List<FtspInfraUserVO>> data = new HashMap<>();
        // Only when the customer group is allowed does its list go into the map, which makes the
        // adapter show one group or two.
        if (mCanSelectedCustomer) {
            data.put(UserType.ENTERPRISE.getIdx(), enterpriseUsers);
        }
        data.put(UserType.AGENT.getIdx(), mFtspInfraUserService.queryAgents());

        mCandidateUserListAdapter = new CandidateUserListAdapter(data);
        // The list view gets a wrapper around the adapter, while child clicks go to the inner
        // adapter directly through setupListener.
        mCandidateUserListView.setAdapter(new BaseFtspExpandableListAdapter(mCandidateUserListAdapter));
        mCandidateUserListView.setCacheColorHint(0);
        mCandidateUserListView.setDivider(null);

        mCandidateUserListView.setGroupIndicator(ContextCompat.getDrawable(this,
                R.drawable.selector_drawables_icon_expander_up_and_down));
        mCandidateUserListView.setGroupIndicator(null);

        // Every group starts expanded; the search watcher repeats this after each filter because
        // the group set can change.
        int groupSize = mCandidateUserListAdapter.getGroupCount();
        for (int i = 0; i < groupSize; i++) {
            mCandidateUserListView.expandGroup(i);
        }
    }

    @Override
    protected void setTitleBar(TitleBar titleBar) {
        titleBar.setTitle("选择联系人");
        titleBar.setLeftImageResource(0);
        titleBar.setLeftText("取消");
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_im_agent_contact_selected;
    }

    /**
     * Runs on the main thread so it can touch views and finish. It handles the outcome of the
     * createConversation call made from onClick.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void handleXmppCommandExecuteFinish(ImEventMessage.XmppCommandExecuteFinish eventMessage) {
        FtspLog.error("接收到广播 by EventBus：com.calbero.android.common.imp.action.XMPP_COMMAND_EXECUTE_FINISH");
        Bundle bundle = eventMessage.bundle;
        String cmd = eventMessage.cmd;

        // Only conversation create and update commands are handled; any other command leaves the
        // loading indicator and the page untouched.
        switch (cmd) {
            case "com.calbero.android.common.imp.command.createconversation":
            case "com.calbero.android.common.imp.command.updateconversation":
                setLoadingIndicator(false);
                String finishState = eventMessage.finishState;
                // Success needs both the success state and a result bundle; anything else reports
                // a failed group creation and keeps the page open.
                if (StringUtils.equals(finishState, "command_success") && bundle != null) {
                    try {
                        FtspImConversationVO conversation = bundle.getParcelable(EXTRA_PARAM_CONVERSATION);
                        String conversationId = bundle.getString("conversationId");
                        // When the result carries no conversation, the cached one is looked up by
                        // the id from the result, or by the previous id when the result has none.
                        if (conversation == null) {
                            conversation = FtspImConversationService.getInstance().findConversationById(
                                    StringUtils.isNotEmpty(conversationId) ? conversationId : mConversationId);
                        }

                        // The id is updated before createRoom, so the room is opened for the newly
                        // created conversation and not for the one passed in.
                        if (StringUtils.isNotEmpty(conversationId)) {
                            mConversationId = conversationId;
                        }
                        //创建群聊
                        mXmppManager.createRoom(mConversationId, mFtspInfraUserService.getCacheMtNo());
                        // The result intent repeats the broadcast action and all original extras,
                        // then adds the resolved conversation under the same key the starter used.
                        Intent intent = new Intent("com.calbero.android.common.imp.action.XMPP_COMMAND_EXECUTE_FINISH");
                        intent.putExtras(bundle);
                        intent.putExtra("cmd", cmd);
                        intent.putExtra("finishState", finishState);
                        intent.putExtra("message", eventMessage.message);
                        intent.putExtra(EXTRA_PARAM_CONVERSATION, conversation);
                        setResult(RESULT_OK, intent);
                        finish();
                    } catch (Exception e) {
                        toastMessage("加入群聊失败");
                    }
                } else {
                    toastMessage("创建群聊失败");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 设置监听器
     */
    private void setupListener() {
        // Child clicks go to the adapter, which updates the selection sets and calls back into the
        // add/clear helpers of this activity.
        mCommitTv.setOnClickListener(this);
        mCandidateUserListView.setOnChildClickListener(mCandidateUserListAdapter);
        mSearchUserEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The search box is laid out at the start while focused and centred otherwise.
                RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.group_chat_search_edit_layout);
                relativeLayout.setGravity(hasFocus ? Gravity.START : Gravity.CENTER);
            }
        });

        mSearchUserEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String keyWord = charSequence.toString();
                // Each keystroke rebuilds the shown lists from the stored ones; groups that lose
                // all matches disappear, so positions must be re-expanded.
                mCandidateUserListAdapter.filter(keyWord);
                int groupSize = mCandidateUserListAdapter.getGroupCount();
                for (int i5 = 0; i5 < groupSize; i5++) {
                    mCandidateUserListView.expandGroup(i5);
                }

                if (StringUtils.isEmpty(keyWord)) {
                    mClearTextIv.setVisibility(View.GONE);
                } else {
                    mClearTextIv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mClearTextIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text already fires the watcher, which filters and hides this
                // button; the explicit filter call repeats that reset.
                mSearchUserEt.setText("");
                mCandidateUserListAdapter.filter("");
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view == mCommitTv) {
            // A second tap within one second is ignored, so one confirm cannot start two
            // conversations.
            if (AppUtil.isFastClickInOneSecond()) {
                return;
            }
            // A set merges preselected members with both pick sets, so an mtNo present in more
            // than one is sent only once.
            Set<String> mtNosSet = new HashSet<>();
            mtNosSet.addAll(mInitialSelectedMtNos);
            mtNosSet.addAll(mCandidateUserListAdapter.getSelectedColleagueMtNos());
            mtNosSet.addAll(mCandidateUserListAdapter.getSelectedCustomerMtNos());
            List<String> mtNos = new ArrayList<>();
            mtNos.addAll(mtNosSet);
            // A single member opens a one-to-one chat with that user and closes the picker without
            // setting a result, so the caller sees the default result.
            if (1 == mtNos.size()) {
                FtspInfraUserVO infraUserVO = mFtspInfraUserService.findByMtNo(mtNos.get(0));
                ImUiHelper.showChatActivityForChat(this, infraUserVO, null);
                sIsChated = true;
                finish();
            } else if (1 < mtNos.size()) {
                ImChatUserSelectedBean imChatUserSelectedBean = new ImChatUserSelectedBean();
                imChatUserSelectedBean.setSelectedChatMembers(mtNos);
                String mtNo = mFtspInfraUserService.getCacheMtNo();
                sIsChated = true;
                setLoadingIndicator(true);
                try {
                    // If the call throws, the indicator is cleared here because no finish event
                    // will arrive to clear it.
                    mXmppManager.createConversation(mConversationId, mConversationSubject, mtNo, imChatUserSelectedBean);
                } catch (Exception e) {
                    setLoadingIndicator(false);
                    toastMessage("创建群聊失败");
                }
            }
		}
    }

    /**
     * The cancel result is set before super finishes the activity, so the caller of the for-result
     * starters receives RESULT_CANCELED.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    /**
     * Drops focus from the search box when a touch lands on another view, and returns false so the
     * touch still reaches that view.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v != mSearchUserEt) {
            mSearchUserEt.clearFocus();
        }
        return false;
    }

    /**
     * Empties the whole customer set, since at most one customer is kept, but removes only the
     * avatar tagged with the given mtNo.
     */
    private void clearSelectedCustomer(String mtNo) {
        mCandidateUserListAdapter.getSelectedCustomerMtNos().clear();
        deleteCheckedUserAvatar(mtNo);
        updatePageView();
    }

    /**
     * Replacing the set content keeps a single selected customer; the avatar of any previous
     * customer must already have been removed by the caller.
     */
    private void addSelectedCustomer(String mtNo, String name) {
        mCandidateUserListAdapter.getSelectedCustomerMtNos().clear();
        mCandidateUserListAdapter.getSelectedCustomerMtNos().add(mtNo);
        addCheckedColleagueAvatar(mtNo, name, UserType.ENTERPRISE);
        updatePageView();
    }

    /**
     * Unlike the customer variant, only this one colleague is removed from the set.
     */
    private void clearSelectedColleague(String mtNo) {
        mCandidateUserListAdapter.getSelectedColleagueMtNos().remove(mtNo);
        deleteCheckedUserAvatar(mtNo);
        updatePageView();
    }

    private void addSelectedColleague(String mtNo, String name) {
        mCandidateUserListAdapter.getSelectedColleagueMtNos().add(mtNo);
        addCheckedColleagueAvatar(mtNo, name, UserType.AGENT);
        updatePageView();
    }

    /**
     * 创建头像，并添加头像到底部
     */
    private void addCheckedColleagueAvatar(String mtNo, String name, final UserType userType) {
        // Tagging the wrapper with the mtNo lets deleteCheckedUserAvatar find it later with
        // findViewWithTag.
        RelativeLayout relativeLayout = new RelativeLayout(this);
        ImageView avatarIv = new ImageView(this);
        relativeLayout.setTag(mtNo);
        FtspImageLoader.loadAvatar(avatarIv, name, mtNo);

        (relativeLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping an avatar in the strip deselects that user through the helper for the
                // user's group, which also removes the avatar and refreshes the page and the list
                // checkboxes.
                if (userType == UserType.ENTERPRISE) {
                    String clickMtNo = (String) view.getTag();
                    clearSelectedCustomer(clickMtNo);
                    updatePageView();
                }
                if (userType == UserType.AGENT) {
                    String clickMtNo = (String) view.getTag();
                    clearSelectedColleague(clickMtNo);
                    updatePageView();
                }
            }
        });

        // Each avatar is a 40dp square with 3dp on each side, the same sizes updatePageView uses
        // to compute the strip width.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                (DimensionUtil.dp2px(this, 40),
                        DimensionUtil.dp2px(this, 40));
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        layoutParams.leftMargin = DimensionUtil.dp2px(this, 3);
        layoutParams.rightMargin = DimensionUtil.dp2px(this, 3);
        avatarIv.setLayoutParams(layoutParams);
        // The same LayoutParams object is given to the image and its wrapper, so both get the same
        // size and margins.
        relativeLayout.setLayoutParams(layoutParams);
        relativeLayout.addView(avatarIv);
        // 把头像添加到底部
        mSelectedAgentLayout.addView(relativeLayout);
    }

    /**
     * If no view carries the tag, findViewWithTag returns null and removeView receives null.
     */
    private void deleteCheckedUserAvatar(String mtNo) {
        View view = mSelectedAgentLayout.findViewWithTag(mtNo);
        mSelectedAgentLayout.removeView(view);
    }

    private void updatePageView() {
        int customerSize = mCandidateUserListAdapter.getSelectedCustomerMtNos().size();
        int colleagueSize = mCandidateUserListAdapter.getSelectedColleagueMtNos().size();
        // The bar and its divider stay visible whenever preselected members exist, even when
        // nothing new has been picked.
        if (colleagueSize <= 0 && customerSize <= 0 && mInitialSelectedMtNos.size() == 0) {
            mBottomView.setVisibility(View.GONE);
            mSplitLintView.setVisibility(View.GONE);
        } else {
            mBottomView.setVisibility(View.VISIBLE);
            mSplitLintView.setVisibility(View.VISIBLE);
        }
        // Confirm is enabled only by new picks; preselected members alone cannot be committed.
        if (customerSize > 0 || colleagueSize > 0) {
            mCommitTv.setEnabled(true);
            // Customers and colleagues both count toward the strip width, each avatar taking its
            // width plus both side margins, already converted to px by dp2px.
            ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    (DimensionUtil.dp2px(this, 40) + 2 * DimensionUtil.dp2px(this, 3))
                            * (colleagueSize + customerSize), ViewGroup.LayoutParams
                    .MATCH_PARENT);
            mSelectedAgentLayout.setLayoutParams(layoutParams);
        } else {
            mCommitTv.setEnabled(false);
        }
        mAlreadyChooseSize = mInitialSelectedMtNos.size() == 0 ? colleagueSize + customerSize :
                customerSize + colleagueSize;
        // The label counts only new picks; preselected members are not included.
        mCommitTv.setText(String.format(Locale.CHINESE, "确认(%d)", mAlreadyChooseSize));
        // Posting the scroll lets the strip lay out its new width first, so fullScroll can reach
        // the newly added avatar at the right end.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                mSelectedAgentScrollView.fullScroll(View.FOCUS_RIGHT);
            }
        });
        // Redraws the rows so checkbox states follow selections changed from the avatar strip.
        mCandidateUserListAdapter.notifyDataSetChanged();
    }

    /**
     * Holds the two selection sets and serves the filtered lists, with groups keyed by UserType
     * index; it also handles row clicks for the list.
     */
    private class CandidateUserListAdapter extends BaseExpandableListAdapter implements ExpandableListView.OnChildClickListener {
        /**
         * Full lists from initListView, read again on every filter.
         */
        private Map<Integer, List<FtspInfraUserVO>> mStorageDataMap = new HashMap<>();
        private Map<Integer, List<FtspInfraUserVO>> mDataMap = new HashMap<>();
        /**
         * Holds at most one mtNo when changed through onChildClick, since adding a customer clears
         * any previous one first.
         */
        private Set<String> mSelectedCustomerMtNos = new HashSet<>();
        private Set<String> mSelectedColleagueMtNos = new HashSet<>();

        /**
         * Every group list is copied, so later changes to the shown lists never alter the stored
         * lists.
         */
        CandidateUserListAdapter(@NonNull Map<Integer, List<FtspInfraUserVO>> dataMap) {
            mSelectedCustomerMtNos.clear();
            mSelectedColleagueMtNos.clear();

            mStorageDataMap = dataMap;
            Set<Integer> idxSet = mStorageDataMap.keySet();
            for (int idx : idxSet) {
                List<FtspInfraUserVO> users = new ArrayList<>();
                users.addAll(mStorageDataMap.get(idx));
                mDataMap.put(idx, users);
            }
        }

        /**
         * Looks up the list for the group's type, so a position stays valid only while that group
         * is present in the filtered map.
         */
        @Override
        public FtspInfraUserVO getChild(int groupPosition, int childPosition) {
            UserType group = getGroup(groupPosition);
            return mDataMap.get(group.getIdx()).get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            final FtspInfraUserVO child = getChild(groupPosition, childPosition);
            // Recycled rows are reused, so every field and checkbox state below is set again for
            // the current user.
            if (convertView == null) {
                convertView = View.inflate(parent.getContext(), R.layout.layout_list_item_user_checkbox, null);
            }

            // Rows are matched by type: 1 uses the customer set and khName as subtitle, 2 uses the
            // colleague set and ImUtil's title; any other type leaves the checkbox and subtitle as
            // they were.
            final CheckBox userCb = ViewHolderUtil.get(convertView, R.id.cb_list_item_user);
            final ImageView candidateUserAvatarIv = ViewHolderUtil.get(convertView,
                    R.id.iv_list_item_user_avatar);
            final TextView candidateUserNameTv = ViewHolderUtil.get(convertView,
                    R.id.iv_list_item_user_name);
            candidateUserNameTv.setText(child.getName());
            final TextView candidateUserTypeTv = ViewHolderUtil.get(convertView,
                    R.id.iv_list_item_user_title);

            final String mtNo = child.getMtNo();
            final String name = child.getName();
            int userType = child.getUserType();

            if (userType == 1) {
                candidateUserTypeTv.setText(child.getKhName());
                // The listener is replaced before setChecked, so checking the box for this row
                // updates this user's mtNo and not that of the user who last used the view.
                userCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean choose) {
                        if (choose) {
                            mSelectedCustomerMtNos.add(mtNo);
                        } else {
                            mSelectedCustomerMtNos.remove(mtNo);
                        }
                    }
                });
                if (mSelectedCustomerMtNos.contains(mtNo)) {
                    userCb.setChecked(true);
                } else {
                    userCb.setChecked(false);
                }
                // Preselected members show a disabled checkbox, and onChildClick ignores clicks on
                // them.
                if (mInitialSelectedMtNos.contains(mtNo)) {
                    userCb.setEnabled(false);
                }
            } else if (userType == 2) {
                candidateUserTypeTv.setText(ImUtil.getUserTitle(child));
                userCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean choose) {
                        if (choose) {
                            mSelectedColleagueMtNos.add(mtNo);
                        } else {
                            mSelectedColleagueMtNos.remove(mtNo);
                        }
                    }
                });
                if (mSelectedColleagueMtNos.contains(mtNo)) {
                    userCb.setChecked(true);
                } else {
                    userCb.setChecked(false);
                }
                if (mInitialSelectedMtNos.contains(mtNo)) {
                    userCb.setEnabled(false);
                }
            }
            FtspImageLoader.loadAvatar(candidateUserAvatarIv, name, mtNo);
            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            UserType group = getGroup(groupPosition);
            return mDataMap.get(group.getIdx()).size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        /**
         * Maps a position to a type index by adding one, so position 0 asks UserType for index 1.
         * When only one group is present, its own key is used so it resolves to the right type.
         */
        @Override
        public UserType getGroup(int groupPosition) {
            int idx = groupPosition + 1;
            // 只有一个分组时，取该分组自身的类型
            if (mDataMap.size() == 1) {
                Set<Integer> idxSet = mDataMap.keySet();
                for (int idx2 : idxSet) {
                    idx = idx2;
                    break;
                }
            }
            // May return null for an unknown index; getGroupView checks for this, while getChild
            // and getChildrenCount call getIdx on the result directly.
            return UserType.get(idx);
        }

        @Override
        public int getGroupCount() {
            return mDataMap.size();
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(parent.getContext(), R.layout.layout_expandlist_group_item, null);
            }
            TextView textTv = (TextView) convertView.findViewById(R.id.tv_group_item_text);
            UserType group = getGroup(groupPosition);
            // The title string comes from the type's resource, and customer headers also get the
            // one-customer hint.
            if (group != null) {
                textTv.setText(getResources().getString(group.getResName()));
            }
            ImageView iconIv = (ImageView) convertView.findViewById(R.id.tv_group_item_icon);
            iconIv.setBackgroundResource(isExpanded ? R.drawable.icon_expander_down : R.drawable
                    .icon_expander_up);
            if (group == UserType.ENTERPRISE) {
                TextView textView = (TextView) convertView.findViewById(R.id.tv_group_item_tip);
                textView.setText("(只能选择一个客户)");
            }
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
         * 过滤联系人,根据关键字
         */
        public void filter(String keyword) {
            // The shown map is rebuilt from the stored lists each time, so every filter starts
            // from the full data and not from earlier results.
            mDataMap.clear();
            // An empty keyword restores every stored group, including groups that earlier filters
            // had removed.
            if (StringUtils.isEmpty(keyword)) {
                Set<Integer> idxSet = mStorageDataMap.keySet();
                for (int idx : idxSet) {
                    List<FtspInfraUserVO> users = mStorageDataMap.get(idx);
                    List<FtspInfraUserVO> dataList = new ArrayList<>(users);
                    mDataMap.put(idx, dataList);
                }
            } else {
                List<FtspInfraUserVO> matchedCustomers = new ArrayList<>();
                List<FtspInfraUserVO> customers = mStorageDataMap.get(UserType.ENTERPRISE.getIdx());
                if (customers == null) {
                    customers = new ArrayList<>();
                }
                for (FtspInfraUserVO user : customers) {
                    String name = user.getName();
                    // Matching is a plain case-sensitive substring test on the name: keyword "Li"
                    // matches "Lily" but not "lily", and users with empty names never match.
                    if (StringUtils.isNotEmpty(name) && name.contains(keyword)) {
                        matchedCustomers.add(user);
                    }
                }
                // Groups with no match are left out, which changes the group count and position
                // mapping used by getGroup.
                if (!matchedCustomers.isEmpty()) {
                    mDataMap.put(UserType.ENTERPRISE.getIdx(), matchedCustomers);
                }

                List<FtspInfraUserVO> colleagues = new ArrayList<>();
                List<FtspInfraUserVO> agents = mStorageDataMap.get(UserType.AGENT.getIdx());
                for (FtspInfraUserVO user : agents) {
                    String name = user.getName();
                    if (StringUtils.isNotEmpty(name) && name.contains(keyword)) {
                        colleagues.add(user);
                    }
                }

                if (!colleagues.isEmpty()) {
                    mDataMap.put(UserType.AGENT.getIdx(), colleagues);
                }
            }
            // With no group left, the no-result hint is shown in place of the list.
            if (mDataMap.isEmpty()) {
                mNoGroupHintLl.setVisibility(View.VISIBLE);
            } else {
                mNoGroupHintLl.setVisibility(View.GONE);
            }

            mNoGroupHintLl.requestLayout();
            notifyDataSetChanged();
        }

        /**
         * Toggles one user and keeps the capacity and single-customer rules; it always returns
         * false, so the list view still handles the click itself.
         */
        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                    int childPosition, long id) {
            UserType group = getGroup(groupPosition);
            FtspInfraUserVO child = getChild(groupPosition, childPosition);
            String mtNo = child.getMtNo();
            String name = child.getName();
            // Preselected members and users without a name cannot be toggled.
            if (mInitialSelectedMtNos.contains(mtNo)) {
                return false;
            }

            if (StringUtils.isEmpty(name)) {
                return false;
            }

            if (group == UserType.ENTERPRISE) {
                if (mSelectedCustomerMtNos.contains(mtNo)) {
                    clearSelectedCustomer(mtNo);
                } else {
                    // Any selected customer is cleared before a different one is added, which
                    // allows only one customer in the group.
                    for (String selectedMtNo : mSelectedCustomerMtNos) {
                        clearSelectedCustomer(selectedMtNo);
                        break;
                    }
                    // Capacity is checked against mAlreadyChooseSize from the last updatePageView;
                    // with 69 slots and 69 picks a further pick shows the 70-person limit toast.
                    if (mAlreadyChooseSize < mCanChooseSize) {
                        addSelectedCustomer(mtNo, name);
                    } else {
                        toastMessage("群聊只支持70人");
                    }
                }
            } else if (group == UserType.AGENT) {
                if (mSelectedColleagueMtNos.contains(mtNo)) {
                    clearSelectedColleague(mtNo);
                } else {
                    if (mAlreadyChooseSize < mCanChooseSize) {
                        addSelectedColleague(mtNo, name);
                    } else {
                        toastMessage("群聊只支持70人");
                    }
                }
            }

            // Recounts both sets after the change, as a second guard against going over capacity.
            Set<String> mtNoSet = new HashSet<>();
            mtNoSet.addAll(getSelectedColleagueMtNos());
            mtNoSet.addAll(getSelectedCustomerMtNos());

            // If the merged count exceeds capacity, the user just clicked is deselected again.
            if (group == UserType.ENTERPRISE && mtNoSet.size() > mCanChooseSize) {
                clearSelectedCustomer(mtNo);
            } else if (group == UserType.AGENT && mtNoSet.size() > mCanChooseSize) {
                clearSelectedColleague(mtNo);
            }

            return false;
        }

        private Set<String> getSelectedColleagueMtNos() {
            return mSelectedColleagueMtNos;
        }

        private Set<String> getSelectedCustomerMtNos() {
            return mSelectedCustomerMtNos;
        }
    }
}
