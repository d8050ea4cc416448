/*
 * Shows one contact's details and lets the user call them, start a chat or add them to a contact
 * selection. The user record and display flags come from the launch bundle in checkBundleArgs.
 * initView shows the cached name and avatar at once, then asks the presenter for full details by
 * mtNo; onGetUserInfoResult fills in phone, email, WeChat, QQ and the avatar when they arrive.
 * Results from the chat or selection screens come back through onActivityResult, which either
 * returns the conversation to a calling chat or opens it, and then closes this page.
 */
package com.calbero.android.ftsp.common.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.business.global.activity.DefaultTitleBarActivity;
import com.calbero.android.ftsp.common.business.global.widget.TitleBar;
import com.calbero.android.ftsp.common.business.repository.service.FtspInfraLogService;
import com.calbero.android.ftsp.common.business.repository.service.FtspInfraUserService;
import com.calbero.android.ftsp.common.ftspapi.bean.im.FtspImConversationVO;
import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraUserInfo;
import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraUserVO;
import com.calbero.android.ftsp.common.im.ImUtil;
import com.calbero.android.ftsp.common.im.bean.ImConstant;
import com.calbero.android.ftsp.common.im.contracts.ImUserDetailContracts;
import com.calbero.android.ftsp.common.im.presenters.ImUserDetailPresenter;
import com.calbero.android.ftsp.common.util.FtspImageLoader;
import com.calbero.android.ftsp.common.util.ImUiHelper;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.AppUtil;
import com.calbero.android.ftsp.utils.FtspLog;
import com.calbero.android.ftsp.utils.StringUtils;

/**
 * @desc 用户详情页
 */
public class ImUserDetailActivity extends DefaultTitleBarActivity implements View.OnClickListener, ImUserDetailContracts.View {
    @BindView(R.id.iv_user_detail_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.tv_user_detail_name)
    TextView mTvUsername;
    @BindView(R.id.tv_user_detail_mobile)
    TextView mTvMobile;
    @BindView(R.id.iv_user_detail_dial)
    ImageView mIvDialButton;
    @BindView(R.id.tx_user_detail_email)
    TextView mTvEmail;
    @BindView(R.id.tx_user_detail_wechat)
    TextView mTvWechat;
    @BindView(R.id.tx_user_detail_QQ)
    TextView mTvQqNumber;
    @BindView(R.id.layout_user_detail_sendMessage)
    RelativeLayout mRlSendMessage;

    private ImUserDetailContracts.Presenter mPresenter;
    private FtspInfraUserVO mUserInfo;
    private boolean mIsUpdateBtnShow;
    private boolean mIsUserDetailShow;
    /**
     * Static and public, so it outlives this page; it is set to true whenever the user taps the
     * send-message row.
     */
    public static boolean isChated;
    /**
     * Comes from the TAG_VAR_IS_FROM_CHAT extra and decides whether a returned conversation is
     * handed back to the caller or opened here.
     */
    private boolean isFromChat;

    @Override
    public void onBackPressed() {
        // Reports an explicit cancel to the caller before the default back handling closes the
        // page.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // REQUEST_CODE_CONVERSATION_UPDATE is the only one handled here; results for any other request are passed
        // straight back to this page's caller.
        switch (requestCode) {
            case ImConstant.REQUEST_CODE_CONVERSATION_UPDATE:
                // A non-OK result for this request leaves the page open; an OK result always
                // finishes it, even when no conversation came back.
                if (resultCode == RESULT_OK) {
                    FtspImConversationVO conversationVO = data.getParcelableExtra("conversation");
                    if (conversationVO != null) {
                        if (isFromChat) {
                            // When a chat opened this page, the conversation goes back to that
                            // chat instead of opening a second one.
                            setResult(RESULT_OK, data);
                        } else {
                            ImUiHelper.showChatActivityWithConversation(this, conversationVO);

                        }
                    }
                    finish();
                }
                break;
            default:
                setResult(resultCode, data);
                finish();
                break;
        }
    }

    @Override
    public void setPresenter(ImUserDetailContracts.Presenter presenter) {
        // Keeps only the first presenter it is given, although initView also assigns one directly.
        if (mPresenter == null) {
            mPresenter = presenter;
        }
    }

    @Override
    protected boolean checkBundleArgs(@Nullable Bundle bundle) {
        if (bundle == null) {
            return false;
        }
        mUserInfo = bundle.getParcelable(FtspInfraUserVO.class.getSimpleName());
        mIsUpdateBtnShow = bundle.getBoolean("BTN_USER_DETAIL_UPDATE");
        mIsUserDetailShow = bundle.getBoolean("BTN_USER_DETAIL_SHOW");
        isFromChat = bundle.getBoolean("TAG_VAR_IS_FROM_CHAT", false);
        // The page needs a user record; the two flags and isFromChat default to false when absent.
        return mUserInfo != null;
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_user_detail;
    }

    @Override
    protected void onCreateOk(Bundle savedInstanceState) {
        initView();
    }

    public void initView() {
        //User detail view
        FtspInfraLogService.getInstance()
                .logBiz(getText(R.string.im_goToContactInformation));
        mPresenter = new ImUserDetailPresenter(this);

        // Either flag hides the send-message row.
        if (mIsUpdateBtnShow) {
            mRlSendMessage.setVisibility(View.GONE);
        }
        if (mIsUserDetailShow) {
            mRlSendMessage.setVisibility(View.GONE);
        }

        // The cached name and avatar show right away; the presenter lookup by the same mtNo fills
        // the other fields later.
        final String mtNo = mUserInfo.getMtNo();
        String userName = mUserInfo.getName();
        mTvUsername.setText(userName);
        FtspImageLoader.loadAvatar(mIvAvatar, userName, mtNo);

        mIvDialButton.setOnClickListener(this);
        mRlSendMessage.setOnClickListener(this);

        mPresenter.getUserInfoByMtNo(mtNo);
    }

    @Override
    protected void setTitleBar(TitleBar titleBar) {
        // The fixed title is a fallback, replaced by the user's name when a record is present.
        titleBar.setTitle(R.string.user_detail_title);
        if (mUserInfo != null) {
            titleBar.setTitle(mUserInfo.getName());
        }

        if (mIsUpdateBtnShow) {
            titleBar.addAction(new TitleBar.ImageAction(R.drawable.nav_add) {
                @Override
                public void performAction(@NonNull View view) {
                    // Enterprise builds open the customer contact picker, others the agent picker;
                    // both start with this user's mtNo.
                    if (AppUtil.isEnterprise(getApplicationContext())) {
                        ImCustomerContactSelectedActivity.startActivityWithMtNos((Activity) mContext, mUserInfo.getMtNo());
                    } else {
                        ImAgentContactSelectedActivity.startActivityWithMtNos((Activity) mContext, mUserInfo.getMtNo());
                    }
                }
            });

        }

        if (mIsUserDetailShow) {
            // Runs after the add action may have been added, so the detail-only flag removes that
            // action too.
            titleBar.removeAllActions();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mIvDialButton) {
            // Dials whatever number is on screen, so an experience account dials the consulting
            // number shown in its place.
            ActivityUtil.startPhone(this, mTvMobile.getText().toString());
        } else if (v == mRlSendMessage) {
            isChated = true;
            ImUtil.openChatConversation(this, mUserInfo);
        }
    }


    @Override
    public void onGetUserInfoResult(final FtspInfraUserInfo userInfo) {
        if (userInfo != null) {
            FtspLog.info(userInfo.toString());
            // Experience accounts see a fixed consulting number rather than the contact's real
            // mobile.
            if (FtspInfraUserService.getInstance(getApplicationContext()).isExperienceAccount()) {
                mTvMobile.setText(R.string.experience_account_consulting_number);
            } else {
                mTvMobile.setText(userInfo.getMobilePhone());
            }

            // The dial button goes INVISIBLE only when the fetched mobile is exactly empty, so it
            // still takes up its space in the row.
            if (StringUtils.equals(userInfo.getMobilePhone(), "")){
                mIvDialButton.setVisibility(View.INVISIBLE);
            }else mIvDialButton.setVisibility(View.VISIBLE);


            mTvEmail.setText(userInfo.getEmail());
            mTvWechat.setText(userInfo.getWeixinNo());
            mTvQqNumber.setText(userInfo.getQq());
            String username = userInfo.getUserName();
            String mtNo = userInfo.getMtNo();

            // The avatar loads a second time, now from the server's name and mtNo, which may
            // differ from the cached ones.
            FtspImageLoader.loadAvatar(mIvAvatar, username, mtNo);

        }
    }
}
