/*
 * Lets the user pick contacts from the agent list that FtspInfraUserService returns, search them
 * by name, and then open a one-to-one chat or create a group conversation. The launch helpers put
 * an optional conversation and a comma-split list of member numbers into the bundle.
 * checkBundleArgs unpacks them, and initView treats those members as fixed and reduces the
 * remaining quota by their count. New picks live in the adapter's selectedMtNos set, and each add
 * or remove updates the avatar strip, the bottom bar and the confirm count. The XMPP manager is
 * taken from ImpService once the binding made in onStart connects. A group commit waits for an
 * EventBus command-finished event before it returns RESULT_OK with the conversation.
 */
package com.calbero.android.ftsp.common.im.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.R2;
import com.calbero.android.ftsp.common.application.SysApplication;
import com.calbero.android.ftsp.common.business.global.activity.DefaultTitleBarActivity;
import com.calbero.android.ftsp.common.business.global.widget.TitleBar;
import com.calbero.android.ftsp.common.business.repository.service.FtspImConversationService;
import com.calbero.android.ftsp.common.business.repository.service.FtspInfraUserService;
import com.calbero.android.ftsp.common.ftspapi.bean.im.FtspImConversationVO;
import com.calbero.android.ftsp.common.ftspapi.bean.im.ImChatUserSelectedBean;
import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraUserVO;
import com.calbero.android.ftsp.common.im.ImUtil;
import com.calbero.android.ftsp.common.im.ImpService;
import com.calbero.android.ftsp.common.im.bean.ImConstant;
import com.calbero.android.ftsp.common.im.imeventmsg.ImEventMessage;
import com.calbero.android.ftsp.common.im.xmpp.XmppManager;
import com.calbero.android.ftsp.common.util.FtspImageLoader;
import com.calbero.android.ftsp.common.util.ImUiHelper;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.DimensionUtil;
import com.calbero.android.ftsp.utils.FtspLog;
import com.calbero.android.ftsp.utils.StringUtils;
import com.calbero.android.ftsp.utils.ViewHolderUtil;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 用户选择列表Activity
 *
 */

public class ImCustomerContactSelectedActivity extends DefaultTitleBarActivity implements View.OnClickListener,
        ServiceConnection {
    /**
     * Static, so it outlives this activity. It is set true before a chat opens or group creation
     * starts, and reset to false only if creation throws.
     */
    public static boolean sIsChated;

    private static final String EXTRA_PARAM_CONVERSATION = "conversation";
    private static final String EXTRA_PARAM_MTNOS_STRING = "mtNosString";

    /**
     * 已经存在的成员列表
     */
    private Set<String> mSetInitialSelectedMtNos = new HashSet<>();

    @BindView(R2.id.rl_bottom)
    RelativeLayout mRlBottom;
    @BindView(R2.id.iv_clear_text)
    ImageView mIvClearText;
    @BindView(R2.id.split_line)
    View mSplitLine;
    @BindView(R2.id.et_label)
    EditText mEtSearchUser;
    @BindView(R2.id.hsv_selected_agents)
    HorizontalScrollView mHsvSelectedAgents;
    @BindView(R2.id.ll_selected_agents)
    LinearLayout mLlSelectedAgents;
    @BindView(R2.id.tv_confirm_label)
    TextView mTvCommitBtn;
    @BindView(R2.id.ll_no_contact_hint)
    LinearLayout mLlNoContactHint;
    @BindView(R2.id.lv_candidate_lables)
    ListView mLvCandidateUser;

    /**
     * Holds both the filtered rows and the set of newly picked member numbers.
     */
    private CandidateUserAdapter mCandidateUserAdapter;

    /**
     * Stays null until onServiceConnected runs, and it is kept across later rebinds.
     */
    private XmppManager mXmppManager;

    private FtspImConversationVO mConversation;

    /**
     * 会话id
     */
    private String mConversationId;
    /**
     * Sent to createConversation as the group subject. It stays null when no conversation was
     * passed in.
     */
    private String mConversationSubject;

    /**
     * 已选择
     */
    private int mSelectedCount = 0;
    /**
     * 可用数量
     */
    private int mAvailableCount = 69;
    private FtspInfraUserService mFtspInfraUserService;

    /**
     * 传入的所有人员记账户号列表
     */
    private List<String> mInputMtNos = new ArrayList<>(0);

    public static void startActivity(@NonNull Activity context) {
        startActivityWithConversation(context, null);
    }

    /**
     * With a null conversation the bundle stays empty, so the screen opens with no fixed members
     * and no conversation id.
     */
    public static void startActivityWithConversation(@NonNull Activity context, @Nullable FtspImConversationVO conversation) {
        Bundle parcelBundle = new Bundle();
        if (conversation != null) {
            parcelBundle.putParcelable(EXTRA_PARAM_CONVERSATION, conversation);
            String mtNos = conversation.getMtNos();

            if (StringUtils.isNotEmpty(mtNos)) {
                // The split does no trimming, so "a, b" yields "a" and " b" as two separate
                // numbers.
                String[] mtNosArray = mtNos.split(",");
                if (mtNosArray.length > 0) {
                    parcelBundle.putStringArrayList(EXTRA_PARAM_MTNOS_STRING, new ArrayList<>(Arrays.asList(mtNosArray)));
                }
            }
        }

        // REQUEST_CODE_CONVERSATION_UPDATE. The caller gets RESULT_OK with the conversation once creation finishes,
        // or RESULT_CANCELED on back.
        ActivityUtil.startIntentBundleForResult(context, ImCustomerContactSelectedActivity.class, parcelBundle, ImConstant.REQUEST_CODE_CONVERSATION_UPDATE);
    }

    /**
     * Fills only the member list, so mConversationId stays null and createConversation later
     * receives no id.
     */
    public static void startActivityWithMtNos(@NonNull Activity context, @NonNull String mtnos) {
        Bundle parcelBundle = new Bundle();
        if (StringUtils.isNotEmpty(mtnos)) {
            String[] mtNosArray = mtnos.split(",");
            if (mtNosArray.length > 0) {
                parcelBundle.putStringArrayList(EXTRA_PARAM_MTNOS_STRING, new ArrayList<>(Arrays.asList(mtNosArray)));
            }
        }

        ActivityUtil.startIntentBundleForResult(context, ImCustomerContactSelectedActivity.class, parcelBundle, ImConstant.REQUEST_CODE_CONVERSATION_UPDATE);
    }

    @Override
    protected boolean checkBundleArgs(@Nullable Bundle bundle) {
        if (bundle != null) {
            this.mConversation = bundle.getParcelable(EXTRA_PARAM_CONVERSATION);
            if (mConversation != null) {
                mConversationId = mConversation.getConversationId();
                // The subject is passed on only when it differs from the title. For example, a
                // title and subject that are both "Sales" give "", while title "Sales" with
                // subject "Q3" gives "Q3".
                mConversationSubject = StringUtils.equals(mConversation.getTitle(), mConversation.getSubject()) ? "" : mConversation.getSubject();
            }

            // getStringArrayList returns null when the key is absent, for example when a
            // conversation had empty mtNos. That null is replaced so that initView's addAll can
            // run.
            mInputMtNos = bundle.getStringArrayList(EXTRA_PARAM_MTNOS_STRING);
            if (mInputMtNos == null) {
                mInputMtNos = new ArrayList<>(0);
            }
        }

        // Always accepts, so any bundle, even an empty one, lets the screen open.
        return true;
    }

    @Override
    protected void setTitleBar(TitleBar titleBar) {
        titleBar.setTitle("选择联系人");
        titleBar.setLeftImageResource(0);
        titleBar.setLeftText("取消");
    }

    @Override
    protected void onCreateOk(Bundle savedInstanceState) {
        initView();
    }

    public void initView() {
        this.mIvClearText.setVisibility(View.GONE);
        mFtspInfraUserService = FtspInfraUserService.getInstance(SysApplication.getInstance());
        this.setListener();
        // Duplicate numbers collapse in the set, so "a,a,b" counts as two fixed members.
        mSetInitialSelectedMtNos.addAll(mInputMtNos);
        // Worked numbers, starting from mAvailableCount = 69: with no fixed members the limit is
        // 69 and all 69 slots stay available. With 3 fixed members the limit becomes 70 and 67
        // slots remain for new picks.
        int memberLimit = (mSetInitialSelectedMtNos.size() == 0 ? mAvailableCount : (1 + mAvailableCount));
        mAvailableCount = memberLimit - mSetInitialSelectedMtNos.size();
        // A null query result is turned into an empty list by the adapter constructor.
        this.mCandidateUserAdapter = new CandidateUserAdapter(mFtspInfraUserService.queryAgents());
        this.mLvCandidateUser.setAdapter(mCandidateUserAdapter);
        this.mLvCandidateUser.setCacheColorHint(0);
        this.mLvCandidateUser.setDivider(null);

        // On first display this hides the bottom bar unless fixed members exist, and it sets the
        // confirm count to zero.
        this.updateSelectUserView();
    }

    private void updateSelectUserView() {
        int selectedCount = 0;
        if (mCandidateUserAdapter != null) {
            selectedCount = mCandidateUserAdapter.getSelectedMtNos().size();
        }

        // The bar also shows when there are only fixed members, although the confirm button stays
        // disabled until a new pick is made.
        if (selectedCount > 0 || mSetInitialSelectedMtNos.size() != 0) {
            this.mSplitLine.setVisibility(View.VISIBLE);
            this.mRlBottom.setVisibility(View.VISIBLE);
        } else {
            this.mSplitLine.setVisibility(View.GONE);
            this.mRlBottom.setVisibility(View.GONE);
        }

        this.updateCommitLL();
    }

    public void setListener() {
        this.mTvCommitBtn.setOnClickListener(this);
        this.mLvCandidateUser.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the filtered display list, because getItem reads
                // displayList, so clicks work on search results too.
                FtspInfraUserVO appUser = (FtspInfraUserVO) parent.getAdapter().getItem(position);
                String mtNo = appUser.getMtNo();
                String name = appUser.getName();

                //如果是已经选中的人跳过
                if (mSetInitialSelectedMtNos.contains(mtNo)) {
                    return;
                }

                // A click toggles the pick. mSelectedCount is refreshed by updateCommitLL after
                // every change, so with 67 slots and 67 picks the next new pick gets the toast
                // instead.
                if (mCandidateUserAdapter.getSelectedMtNos().contains(mtNo)) {
                    deleteSelectedUser(mtNo);
                } else if (mSelectedCount < mAvailableCount) {
                    addSelectedUser(mtNo, name);
                } else {
                    //提示最多70人
                    toastMessage("群聊只支持70人");
                    return;

                }
                // A second guard: if the set still grows past the quota after an add, the number
                // just clicked is removed again.
                if (mCandidateUserAdapter.getSelectedMtNos().size() > mAvailableCount) {
                    deleteSelectedUser(mtNo);
                }

            }
        });

        this.mEtSearchUser.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The search container is looked up on each focus change. Its content sits at the
                // start while the user types and is centered otherwise.
                RelativeLayout groupChatSearchEditLayout = (RelativeLayout) findViewById(R.id.group_chat_search_edit_layout);
                if (hasFocus) {
                    groupChatSearchEditLayout.setGravity(Gravity.START);
                } else {
                    groupChatSearchEditLayout.setGravity(Gravity.CENTER);
                }
            }
        });
        this.mEtSearchUser.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String keyword = s.toString();
                // The list is filtered on every keystroke, using the whole field text as the
                // keyword.
                mCandidateUserAdapter.filter(keyword);
                if (StringUtils.isEmpty(keyword)) {
                    mIvClearText.setVisibility(View.GONE);
                } else {
                    mIvClearText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        this.mIvClearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText("") already fires onTextChanged, which filters with an empty keyword and
                // hides this icon; the next line then repeats that filter.
                mEtSearchUser.setText("");
                mCandidateUserAdapter.filter("");
            }
        });
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_im_customer_contact_selected;
    }

    @Override
    protected void onStart() {
        super.onStart();
        Intent intent = new Intent(this, ImpService.class);
        // Bound on every start and unbound in onStop, so the binding only lasts while the screen
        // is visible.
        bindService(intent, this, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        unbindService(this);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void handleXmppCommandExecuteFinish(ImEventMessage.XmppCommandExecuteFinish event) {
        FtspLog.error("接收到广播 by EventBus：" + event);
        String cmd = event.cmd;
        String message = event.message;
        String finishState = event.finishState;
        // Only the create and update commands are handled. Any other cmd, and the failure branch
        // after its toast, end at the default break.
        switch (cmd) {
            case "com.calbero.android.common.imp.command.createconversation":
            case "com.calbero.android.common.imp.command.updateconversation":
                // Clears the indicator that onCommitBtnClick turned on before sending the command.
                this.setLoadingIndicator(false);
                if (finishState.equals("command_success")) {
                    Bundle bundle = event.bundle;
                    FtspImConversationVO conversation = event.bundle.getParcelable("conversation");
                    // A non-empty id from the event replaces the id received at launch, so the
                    // room below is created for the conversation the server returned.
                    String convId = event.bundle.getString("conversationId");
                    if (StringUtils.isNotEmpty(convId)) {
                        mConversationId = convId;
                    }
                    // This fallback lookup uses the id from the event, or the one passed in at
                    // launch when the event carries none.
                    if (conversation == null) {
                        conversation = FtspImConversationService.getInstance().findConversationById(mConversationId);
                    }

                    String result = "";
                    try {
                        //群聊创建成功后创建房间
                        String owner = FtspInfraUserService.getInstance(SysApplication.getInstance()).getCacheMtNo();
                        // The room is created with the cached user number as owner. The result
                        // intent copies the event bundle and adds cmd, finishState, message and
                        // the conversation.
                        mXmppManager.createRoom(mConversationId, owner);
                        Intent intent = new Intent("com.calbero.android.common.imp.action.XMPP_COMMAND_EXECUTE_FINISH");
                        intent.putExtras(bundle);
                        intent.putExtra("cmd", cmd);
                        intent.putExtra("finishState", finishState);
                        intent.putExtra("message", message);
                        intent.putExtra(EXTRA_PARAM_CONVERSATION, conversation);

                        // 更新成功
                        setResult(RESULT_OK, intent);
                        ImCustomerContactSelectedActivity.this.finish();

                        // Returning here skips the toast below, which only shows when something in
                        // the try block threw.
                        return;
                    } catch (Exception e) {
                        // Any exception from creating the room or building the result keeps the
                        // activity open and shows this toast.
                        result = "加入群聊失败";
                    }
                    toastMessage(result);
                } else {
                    toastMessage("创建群聊失败");
                }
            default:
                break;
        }
    }

    /**
     * 更新提交按钮view
     */
    private void updateCommitLL() {
        // Counts only new picks; fixed members are not in the adapter's set.
        int selectedCount = mCandidateUserAdapter.getSelectedMtNos().size();
        if (selectedCount > 0) {
            this.mTvCommitBtn.setEnabled(true);
            DisplayMetrics dm = new android.util.DisplayMetrics();

            getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The strip width is 34 dp per pick, scaled by the screen density. For example, 3
            // picks at density 2.0 give 3*17*2*2.0 = 204 px.
            int stripWidth = (int) ((selectedCount * 17 * 2) * dm.density);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(stripWidth, FrameLayout.LayoutParams.MATCH_PARENT);
            this.mLlSelectedAgents.setLayoutParams(lp);
        } else {
            this.mTvCommitBtn.setEnabled(false);
        }

        // Both branches of the conditional give the size of the pick set, so mSelectedCount never
        // includes fixed members; this is the number the item click compares with mAvailableCount.
        mSelectedCount = mSetInitialSelectedMtNos.size() == 0 ? mCandidateUserAdapter.getSelectedMtNos().size() : mCandidateUserAdapter.getSelectedMtNos().size();
        // The label shows the new-pick count, for example "确认(3)". A fixed locale keeps the digit
        // formatting the same on every device.
        this.mTvCommitBtn.setText(String.format(Locale.CHINESE, "确认(%d)", mSelectedCount));

        // Posted to the main looper so the scroll runs on a later pass, after the new avatar and
        // width change have been handled.
        new Handler().post(new Runnable() {
            public void run() {
                mHsvSelectedAgents.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
            }
        });
    }

    private void deleteSelectedUser(String userNo) {
        // The adapter's live set is edited directly; the avatar and views are then updated to
        // match.
        this.mCandidateUserAdapter.getSelectedMtNos().remove(userNo);
        this.deleteCheckedUserAvatar(userNo);
        this.updatePageView();
    }

    private void addSelectedUser(String userNo, String name) {
        this.mCandidateUserAdapter.getSelectedMtNos().add(userNo);
        this.addCheckedUserAvatar(userNo, name);
        this.updatePageView();
    }

    private void addCheckedUserAvatar(String userNo, String name) {
        RelativeLayout relativeLayout = new RelativeLayout(ImCustomerContactSelectedActivity.this);
        ImageView imageView = new ImageView(ImCustomerContactSelectedActivity.this);
        // The member number is used as the tag, so deleteCheckedUserAvatar can find this avatar
        // again with findViewWithTag.
        relativeLayout.setTag(userNo);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tag = (String) v.getTag();
                //如果是已经选中的人跳过
                if (mSetInitialSelectedMtNos.contains(tag)) {
                    return;
                }
                deleteSelectedUser(tag);
            }
        });
        // A single 40x40 dp params object with 3 dp side margins is shared by the image and its
        // container.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DimensionUtil.dp2px(this, 40), DimensionUtil.dp2px(this, 40));
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        layoutParams.leftMargin = DimensionUtil.dp2px(this, 3);
        layoutParams.rightMargin = DimensionUtil.dp2px(this, 3);
        imageView.setLayoutParams(layoutParams);
        relativeLayout.setLayoutParams(layoutParams);

        relativeLayout.addView(imageView);

        mLlSelectedAgents.addView(relativeLayout);

        FtspImageLoader.loadAvatar(imageView, name, userNo);
    }

    private void deleteCheckedUserAvatar(String userNo) {
        // findViewWithTag compares tags with equals, so the same number string finds the avatar
        // that addCheckedUserAvatar tagged.
        View view = this.mLlSelectedAgents.findViewWithTag(userNo);

        this.mLlSelectedAgents.removeView(view);
    }

    private void updatePageView() {
        this.updateSelectUserView();
        // Redraws the rows so their checkboxes reflect the updated pick set.
        this.mCandidateUserAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v == this.mTvCommitBtn) {
            this.onCommitBtnClick();
        }
        // Clicks handled here, such as on the confirm button, also drop focus from the search
        // field, which recenters it through the focus listener.
        if (v != this.mEtSearchUser) {
            mEtSearchUser.clearFocus();
        }
    }

    /**
     * 完成按钮
     */
    private void onCommitBtnClick() {
        Set<String> mtNos = this.mCandidateUserAdapter.getSelectedMtNos();
        // 将已经选择的人添加进来
        mtNos.addAll(this.mSetInitialSelectedMtNos);
        List<String> userNos = new ArrayList<>();
        userNos.addAll(mtNos);
        // One member in total opens a direct chat with that user; more than one creates a group;
        // zero does nothing. For example, 2 fixed members plus 1 pick gives 3 and takes the group
        // path.
        if (1 == userNos.size()) {
            FtspInfraUserVO ftspInfraUserVO = mFtspInfraUserService.findByMtNo(userNos.get(0));
            ImUiHelper.showChatActivityForChat(this, ftspInfraUserVO, null);
            sIsChated = true;
            ImCustomerContactSelectedActivity.this.finish();
        } else if (1 < userNos.size()) {
            try {
                sIsChated = true;
                ImChatUserSelectedBean imChatUserSelectedBean = new ImChatUserSelectedBean();
                imChatUserSelectedBean.setSelectedChatMembers(userNos);

                // 群发起者
                String owner = mFtspInfraUserService.getCacheMtNo();
                // 创建群聊
                this.setLoadingIndicator(true);
                // The outcome arrives later through handleXmppCommandExecuteFinish, which clears
                // the loading indicator and finishes the screen on success.
                mXmppManager.createConversation(this.mConversationId, this.mConversationSubject, owner, imChatUserSelectedBean);
            } catch (Exception e) {
                FtspLog.error(e.getMessage());
                this.setLoadingIndicator(false);
                sIsChated = false;
                toastMessage("加入群聊失败");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Tells the launching activity that nothing was created.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Only the first connection sets the manager; later rebinds reuse it.
        if (null == mXmppManager) {
            ImpService imService = ((ImpService.LocalBinder) service).getService();
            if (null != imService) {
                mXmppManager = XmppManager.getInstance(imService.getApplication());
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }

    private class CandidateUserAdapter extends BaseAdapter {

        /**
         * Holds only new picks, in no defined order because it is a HashSet. Outside code edits
         * this set through getSelectedMtNos.
         */
        private Set<String> selectedMtNos = new HashSet<>();

        private List<FtspInfraUserVO> sourceList;
        private List<FtspInfraUserVO> displayList;

        public CandidateUserAdapter(List<FtspInfraUserVO> candidateUser) {
            if (null == candidateUser) {
                this.sourceList = new ArrayList<>();
            } else {
                // The source list is kept as passed in, while displayList is a separate copy, so
                // filtering never alters the source.
                this.sourceList = candidateUser;
            }

            this.displayList = new ArrayList<>();
            this.displayList.addAll(sourceList);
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
            try {
                if (convertView == null) {
                    // A row view is inflated only when there is no recycled view to reuse; its
                    // children are then fetched through ViewHolderUtil.
                    convertView = View.inflate(parent.getContext(), R.layout.layout_list_item_user_checkbox, null);
                }
                FtspInfraUserVO appUser = displayList.get(position);

                TextView tvName = ViewHolderUtil.get(convertView, R.id.iv_list_item_user_name);
                ImageView imageView = ViewHolderUtil.get(convertView, R.id.iv_list_item_user_avatar);
                TextView tvTitle = ViewHolderUtil.get(convertView, R.id.iv_list_item_user_title);

                String mtNo = appUser.getMtNo();
                String name = appUser.getName();

                tvName.setText(name);
                tvTitle.setText(ImUtil.getUserTitle(appUser));
                FtspImageLoader.loadAvatar(imageView, name, mtNo);

                CheckBox cbCandidateUser = ViewHolderUtil.get(convertView, R.id.cb_list_item_user);
                // The checked state is set on every call because row views are recycled between
                // positions.
                if (selectedMtNos.contains(mtNo)) {
                    cbCandidateUser.setChecked(true);
                } else {
                    cbCandidateUser.setChecked(false);
                }

                //如果是已经选中的人，改为不可用
                if (mSetInitialSelectedMtNos.contains(mtNo)) {
                    cbCandidateUser.setEnabled(false);
                }

            } catch (Exception e) {
                // A failing row is logged and its view is returned as it was.
                FtspLog.error("", e);
            }
            return convertView;
        }

        public void filter(String name) {
            try {
                displayList.clear();

                if (StringUtils.isNotEmpty(name)) {
                    for (FtspInfraUserVO candidateUser : sourceList) {
                        String candidateUserName = candidateUser.getName();
                        // The match is a case-sensitive substring test; for example "张" matches
                        // "张三". Users with empty names drop out of any non-empty search.
                        if (StringUtils.isNotEmpty(candidateUserName) && candidateUserName.contains(name)) {
                            displayList.add(candidateUser);
                        }
                    }
                } else {
                    displayList.addAll(this.sourceList);
                }

                // When nothing matches, the list is swapped for the no-contact hint so that no
                // blank list is shown.
                if (displayList.isEmpty()) {
                    mLlNoContactHint.setVisibility(View.VISIBLE);
                    mLvCandidateUser.setVisibility(View.GONE);
                } else {
                    mLlNoContactHint.setVisibility(View.GONE);
                    mLvCandidateUser.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                //出现异常，展示全部
                displayList.addAll(this.sourceList);
                FtspLog.error(e.getMessage());
            }

            notifyDataSetChanged();
        }

        /**
         * Returns the live set rather than a copy, so callers' adds and removes change the pick
         * state directly.
         */
        Set<String> getSelectedMtNos() {
            return selectedMtNos;
        }
    }

}
