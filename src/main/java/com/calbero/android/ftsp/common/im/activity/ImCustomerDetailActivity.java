/*
 * Shows one user's detail screen. The activity reads a user object and display flags from its
 * arguments, fills name, avatar and company rows at once, then asks the presenter for contact
 * details by mtNo and fills phone, email, WeChat and avatar when onGetUserInfoResult comes back.
 * The flags decide whether a send-message button or a title-bar add action appears. The add action
 * opens a contact selection screen, and its result in onActivityResult either goes back to the
 * caller or opens a chat. Company rows are parsed from a comma- and pipe-separated string and
 * inflated into a LinearLayout.
 */
package com.calbero.android.ftsp.common.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.business.global.activity.DefaultTitleBarActivity;
import com.calbero.android.ftsp.common.business.global.widget.TitleBar;
import com.calbero.android.ftsp.common.business.repository.service.FtspInfraUserService;
import com.calbero.android.ftsp.common.ftspapi.bean.im.FtspImConversationVO;
import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraUserInfo;
import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraUserVO;
import com.calbero.android.ftsp.common.im.ImUtil;
import com.calbero.android.ftsp.common.im.bean.ImConstant;
import com.calbero.android.ftsp.common.im.contracts.ImCustomerDetailContracts;
import com.calbero.android.ftsp.common.im.presenters.ImCustomerDetailPresenter;
import com.calbero.android.ftsp.common.util.FtspImageLoader;
import com.calbero.android.ftsp.common.util.ImUiHelper;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.AppUtil;
import com.calbero.android.ftsp.utils.FtspLog;
import com.calbero.android.ftsp.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 代账会计接口用户信息页
 */

@SuppressWarnings("unused")
public class ImCustomerDetailActivity extends DefaultTitleBarActivity implements ImCustomerDetailContracts.View {
    @BindView(R.id.iv_user_detail_avatar)
    ImageView mUserAvatarImageView;
    @BindView(R.id.tv_user_detail_name)
    TextView mUserNameTextView;
    @BindView(R.id.tv_user_detail_mobile)
    TextView mTvUserMobilePhone;
    @BindView(R.id.iv_user_detail_dial)
    ImageView mTvDialPhone;
    @BindView(R.id.tx_user_detail_email)
    TextView mTvUserEmail;
    @BindView(R.id.tx_user_detail_wechat)
    TextView mTvUserWeChat;
    @BindView(R.id.layout_user_detail_sendMessage)
    TextView mTvSendMessage;
    @BindView(R.id.ll_middle)
    LinearLayout mLlMain;

    /**
     * Static, so it is shared by every instance; it is set to true when send-message is tapped and
     * is not reset anywhere in this class.
     */
    public static boolean isChated = false;

    private boolean mIsUserDetailShow;  //个人中心我的代账会计信息详情显示
    private boolean mIsUpdateBtnShow;   //打开此Activity后是否显示编辑按钮，为true时，显示编辑按钮
    private boolean mIsFromChat;
    private FtspInfraUserVO mEnterpriseUserBean;    //从外部传入的用户信息，用于取出mMtNo
    private ImCustomerDetailContracts.Presenter mPresenter;

    @Override
    protected boolean checkBundleArgs(@Nullable Bundle savedInstanceState) {
        // No arguments means there is no user to show, so the page reports them as unusable.
        if (savedInstanceState == null) {
            return false;
        }
        //从传递的参数获取数据
        mEnterpriseUserBean = savedInstanceState.getParcelable(FtspInfraUserVO.class.getSimpleName());
        // Missing keys read as false, so both buttons follow their default visibility unless the
        // caller sets them.
        mIsUpdateBtnShow = savedInstanceState.getBoolean("BTN_USER_DETAIL_UPDATE");
        mIsUserDetailShow = savedInstanceState.getBoolean("BTN_USER_DETAIL_SHOW");
        //从参数中获取数据，判断是否是从会话跳转过去的，如果是，则接口返回的值将交互给会话接口，以关闭会话
        mIsFromChat = savedInstanceState.getBoolean("TAG_VAR_IS_FROM_CHAT", false);
        // True only when a user object arrived; initView, the add action and onGetUserInfoResult
        // read its name and mtNo without a null check.
        return mEnterpriseUserBean != null;
    }

    @Override
    protected void onCreateOk(Bundle savedInstanceState) {
        initView();
        setListener();
    }

    public void initView() {
        // The presenter must exist before the request below is sent.
        mPresenter = new ImCustomerDetailPresenter(this);
        //赋值代账会计信息
        mUserNameTextView.setText(mEnterpriseUserBean.getName());
        //加载头像
        FtspImageLoader.loadAvatar(mUserAvatarImageView, mEnterpriseUserBean.getName(), mEnterpriseUserBean.getMtNo());

        // The answer comes back through onGetUserInfoResult, which fills phone, email and WeChat
        // and loads the avatar again.
        mPresenter.getUserInfoByMtNo(mEnterpriseUserBean.getMtNo());

        // The update flag hides the button here and the detail flag can hide it again below, so it
        // is visible only when both flags are false.
        if (mIsUpdateBtnShow) {
            mTvSendMessage.setVisibility(View.GONE);
        } else {
            mTvSendMessage.setVisibility(View.VISIBLE);
        }
        if (mIsUserDetailShow) {
            //代账会计接口人详情展示
            mTvSendMessage.setVisibility(View.GONE);
        }
        //添加公司信息列表
        inflateReplyList();
    }

    @Override
    protected void setTitleBar(TitleBar titleBar) {
        // The string resource is only a fallback; when a user is present, the title is overwritten
        // with the user's name.
        titleBar.setTitle(R.string.user_detail_title);
        if (mEnterpriseUserBean != null) {
            titleBar.setTitle(mEnterpriseUserBean.getName());
        }
        //显示更多按钮
        if (mIsUpdateBtnShow) {
            titleBar.addAction(new TitleBar.ImageAction(R.drawable.nav_add) {
                @Override
                public void performAction(@NonNull View view) {
                    //跳转到人员选择页面，并传递选择会计的mtNo，使其在候选人页面中无法二次选择
                    if (AppUtil.isEnterprise(getApplicationContext())) {
                        //如果是企业，被邀请人的的类型是代账会计
                        ImCustomerContactSelectedActivity.startActivityWithMtNos((Activity) mContext, mEnterpriseUserBean.getMtNo());
                    } else {
                        //如果是代账会计，被邀请人的的类型是企业
                        ImAgentContactSelectedActivity.startActivityWithMtNos((Activity) mContext, mEnterpriseUserBean.getMtNo());
                    }
                }
            });
        } else {
            // Without the update flag, no actions are left on the title bar.
            titleBar.removeAllActions();
        }
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_company_detail;
    }

    public void setListener() {
        //点击拨打电话
        mTvDialPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials whatever text the phone view shows; for an experience account that is the
                // consulting-number string, not the user's phone.
                ActivityUtil.startPhone(ImCustomerDetailActivity.this, mTvUserMobilePhone.getText().toString());
            }
        });
        //发送消息按钮点击
        mTvSendMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before the chat opens and the page finishes, so this detail page
                // does not stay on the stack under the chat.
                isChated = true;
                ImUtil.openChatConversation(ImCustomerDetailActivity.this, mEnterpriseUserBean);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        //用户点击返回按钮撤销页面，结果码为失败
        setResult(Activity.RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // REQUEST_CODE_CONVERSATION_UPDATE finishes only on RESULT_OK, and with or without a conversation. Other
        // codes always pass their result on and finish.
        if (requestCode == ImConstant.REQUEST_CODE_CONVERSATION_UPDATE) {
            //如果是跳转到人员选择页面返回的，则跳转到会话
            if (resultCode == RESULT_OK) {
                // The selection screen's result is expected to carry the conversation under the
                // key "conversation".
                FtspImConversationVO conversation = data.getParcelableExtra("conversation");
                if (conversation != null) {
                    //如果是从会话页面打开的此页面，则直接将会话传递到会话页面，否则将新开一个会话
                    if (mIsFromChat) {
                        // The whole intent is passed back, so the caller gets the same
                        // "conversation" extra.
                        setResult(RESULT_OK, data);
                    } else {
                        // When this page was not opened from a chat, it starts a chat screen for
                        // the new conversation itself.
                        ImUiHelper.showChatActivityWithConversation(ImCustomerDetailActivity.this, conversation);
                    }
                }
                //关闭此页面
                finish();
            }
        } else {
            //结果码向上传递
            setResult(resultCode, data);
            finish();
        }
    }

    @Override
    public void setPresenter(ImCustomerDetailContracts.Presenter presenter) {
        if (mPresenter != null) {
            mPresenter = presenter;
        }
    }

    @Override
    public void onGetUserInfoResult(FtspInfraUserInfo bean) {
        if (bean != null) {
            FtspLog.info(bean.toString());
            // Experience accounts always show the fixed consulting number, whatever phone the
            // response holds.
            if (FtspInfraUserService.getInstance(getApplicationContext()).isExperienceAccount()) {
                //如果是体验账户，用户列表中没有这个字段是空，需要显示赋值，赋值到一个常量上即可
                mTvUserMobilePhone.setText(R.string.experience_account_consulting_number);
            } else {
                mTvUserMobilePhone.setText(bean.getMobilePhone());
            }
            //如果号码为空则不显示拨打电话按钮
            mTvDialPhone.setVisibility(StringUtils.isNotEmpty(bean.getMobilePhone()) ? View.VISIBLE : View.INVISIBLE);
            mTvUserEmail.setText(bean.getEmail());
            mTvUserWeChat.setText(bean.getWeixinNo());
            // Reloads the avatar with the user name from the response but the mtNo from the
            // arguments.
            FtspImageLoader.loadAvatar(mUserAvatarImageView, bean.getUserName(), mEnterpriseUserBean.getMtNo());
        }
    }

    private void inflateReplyList() {
        //khNames:kyDwmc|qylx|nsrlx,kyDwmc|qylx|nsrlx
        //上面为可以后台返回的数据拼接为可阅读的格式
        String khNameXx = mEnterpriseUserBean.getKhNameXx();
        //如果可阅读格式不为空，拆分为数组
        List<CompanyListItem> companyList = getCompanyList(khNameXx);
        // An empty or unparseable khNameXx produces no rows, and the layout stays unchanged.
        if (companyList.size() == 0) {
            return;
        }
        for (int i = 0; i < companyList.size(); i++) {
            // Inflated with attachToRoot false so the layout params come from mLlMain, then added
            // by hand at the end of the loop.
            View companyDetailView = getLayoutInflater().inflate(R.layout.item_company_detail, mLlMain, false);

            CompanyListItem item = companyList.get(i);

            TextView tvCompanyLable = (TextView) companyDetailView.findViewById(R.id.tv_company_lable);
            TextView tvCompanyName = (TextView) companyDetailView.findViewById(R.id.tv_company_name);
            TextView tvCompanyType = (TextView) companyDetailView.findViewById(R.id.tv_nsrlx);
            // A single company is labelled "公司:"; with three companies the labels are "公司1:",
            // "公司2:" and "公司3:".
            tvCompanyLable.setText(companyList.size() == 1 ? "公司:" : "公司" + (i + 1) + ":");
            tvCompanyName.setText(item.getKhName());
            String type = "";
            // Only nsrlx "1" and "2" get a label; any other value, including "", leaves the type
            // text empty.
            if ("1".equals(item.getNsrlx())) {
                type = "小规模纳税人";
            } else if ("2".equals(item.getNsrlx())) {
                type = "一般纳税人";
            }
            tvCompanyType.setText(type);
            mLlMain.addView(companyDetailView);
        }
    }

    /**
     * Parses khNameXx into rows. For example, "A|X|1,B|Y" gives two items: A with qylx X and nsrlx
     * "1", and B with qylx Y and nsrlx "". An empty input returns an empty list, never null.
     */
    private List<CompanyListItem> getCompanyList(String khNameXx) {
        List<CompanyListItem> companyList = new ArrayList<>();
        if (StringUtils.isEmpty(khNameXx)) {
            return companyList;
        }
        String[] khNameXxs = khNameXx.split(",");

        for (String khName : khNameXxs) {
            // Segments without a pipe are skipped, which guarantees that item[1] exists below.
            if (!khName.contains("|")) {
                continue;
            }
            // The -1 limit keeps trailing empty fields, so "A|B|" splits into ["A", "B", ""]
            // instead of dropping the last one.
            String[] item = khName.split("\\|", -1);
            CompanyListItem companyListItem = new CompanyListItem();
            companyListItem.setKhName(item[0]);
            // A segment with only two fields gets an empty nsrlx, which inflateReplyList shows as
            // no type.
            companyListItem.setNsrlx(item.length > 2 ? item[2] : "");
            companyListItem.setQylx(item[1]);
            companyList.add(companyListItem);
        }
        return companyList;
    }


    /**
     * One parsed segment of khNameXx; qylx is stored but inflateReplyList never displays it.
     */
    private class CompanyListItem {
        private String khName;
        private String qylx;
        private String nsrlx;

        public String getKhName() {
            return khName;
        }

        public void setKhName(String khName) {
            this.khName = khName;
        }

        public String getQylx() {
            return qylx;
        }

        public void setQylx(String qylx) {
            this.qylx = qylx;
        }

        public String getNsrlx() {
            return nsrlx;
        }

        public void setNsrlx(String nsrlx) {
            this.nsrlx = nsrlx;
        }
    }
}
