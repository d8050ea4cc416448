/*
 * Shows one contact's details: the user object from the launch extras fills the name, avatar and
 * title at once, and the presenter is asked to fetch fuller info by that user's MtNo. The answer
 * comes back through onGetUserInfoResult, which fills phone, email and WeChat and enables a dial
 * button only for a non-empty phone. For enterprise users it also appends one row per company
 * parsed from getKhNameXx, and for agent users it reveals the QQ row. onCreateOk and setTitleBar
 * both dereference mInfraUserVo, so they rely on checkBundleArgs having stored it first.
 */
package com.calbero.android.ftsp.message.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbero.android.ftsp.common.base.constant.UserType;
import com.calbero.android.ftsp.common.business.global.activity.DefaultTitleBarActivity;
import com.calbero.android.ftsp.common.business.global.widget.TitleBar;
import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraUserInfo;
import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraUserVO;
import com.calbero.android.ftsp.common.util.FtspImageLoader;
import com.calbero.android.ftsp.message.R;
import com.calbero.android.ftsp.message.contracts.ContactPeopleDetailContracts;
import com.calbero.android.ftsp.message.presenters.ContactPeopleDetailPresenter;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ContactPeopleDetailActivity extends DefaultTitleBarActivity implements ContactPeopleDetailContracts.View {

    private TextView mTvUserName;
    private TextView mTvPhoneNumber;
    private TextView mTvUserEmail;
    private TextView mTvWeChatNumber;
    private TextView mTvQqNumber;

    private ImageView mIvDialPhone;

    private ContactPeopleDetailContracts.Presenter mPresenter;

    private LinearLayout mLlMain;

    private ImageView mIvAvatar;

    /**
     * User passed in through the launch extras; it is non-null whenever checkBundleArgs has
     * returned true.
     */
    private FtspInfraUserVO mInfraUserVo;


    /**
     * Reads the user stored under the key equal to FtspInfraUserVO's simple class name; returns
     * false when the extras are missing or hold no user under that key.
     */
    @Override
    protected boolean checkBundleArgs(Bundle extras) {
        if (extras == null) {
            return false;
        }
        mInfraUserVo = extras.getParcelable(FtspInfraUserVO.class.getSimpleName());
        return mInfraUserVo != null;
    }

    @Override
    protected void onCreateOk(Bundle savedInstanceState) {

        mIvAvatar = (ImageView) findViewById(R.id.iv_user_detail_avatar);
        mTvUserName = (TextView) findViewById(R.id.tv_user_detail_name);
        mTvPhoneNumber = (TextView) findViewById(R.id.tv_user_detail_mobile);
        mIvDialPhone = (ImageView) findViewById(R.id.iv_user_detail_dial);
        mTvUserEmail = (TextView) findViewById(R.id.tx_user_detail_email);
        mTvWeChatNumber = (TextView) findViewById(R.id.tx_user_detail_wechat);
        mTvQqNumber = (TextView) findViewById(R.id.tx_user_detail_QQ);
        mLlMain = (LinearLayout) findViewById(R.id.ll_middle);
        // The presenter is built with this view, which later receives its answer in
        // onGetUserInfoResult.
        mPresenter = new ContactPeopleDetailPresenter(this);


        // 加载名称
        mTvUserName.setText(mInfraUserVo.getName());

        // 加载头像
        FtspImageLoader.loadAvatar(mIvAvatar, mInfraUserVo.getName(), mInfraUserVo.getMtNo());

        // 加载其他数据
        mPresenter.getUserInfoByMtNo(mInfraUserVo.getMtNo());

    }

    @Override
    protected void setTitleBar(TitleBar titleBar) {
        titleBar.setTitle(R.string.user_detail_title);
        titleBar.setTitle(mInfraUserVo.getName());
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_contact_people_detail;
    }

    /**
     * Replaces the presenter only when one is already held, so a call made before onCreateOk has
     * created mPresenter is ignored.
     */
    @Override
    public void setPresenter(ContactPeopleDetailContracts.Presenter presenter) {
        if (mPresenter != null) {
            this.mPresenter = presenter;
        }
    }

    /**
     * A null result changes nothing, leaving every field as the layout defines it.
     */
    @Override
    public void onGetUserInfoResult(FtspInfraUserInfo infraUserInfo) {

        if (infraUserInfo != null) {

            String mobilePhone = infraUserInfo.getMobilePhone();

            // 手机号码
            if (StringUtils.isNotEmpty(mobilePhone)) {
                mTvPhoneNumber.setText(mobilePhone);
                mIvDialPhone.setVisibility(View.VISIBLE);
                // The listener captures this result's number, so the dial button always calls the
                // phone that is shown.
                mIvDialPhone.setOnClickListener(v -> {
                    //拨打电话
                    ActivityUtil.startPhone(this, mobilePhone);
                });
            } else {
                // INVISIBLE rather than GONE keeps the button's space in the layout.
                mIvDialPhone.setVisibility(View.INVISIBLE);
            }

            // 邮箱
            mTvUserEmail.setText(infraUserInfo.getEmail());

            // 微信号
            mTvWeChatNumber.setText(infraUserInfo.getWeixinNo());

            // Company rows are added only for enterprise users; they are appended to mLlMain,
            // which is not cleared first.
            if (mInfraUserVo.getUserType() == UserType.ENTERPRISE.getIdx()) {
                inflateReplyList();
            }

            // 如果是代理人
            if (mInfraUserVo.getUserType() == UserType.AGENT.getIdx()) {
                // The QQ row and its divider are made visible only here, for agents.
                findViewById(R.id.ll_qq).setVisibility(View.VISIBLE);
                findViewById(R.id.view_divider).setVisibility(View.VISIBLE);
                mTvQqNumber.setText(infraUserInfo.getQq());
            }
        }

    }

    /**
     * Inflates one item_company_detail view per parsed company and appends it to mLlMain; the
     * container is shown only when at least one company exists.
     */
    private void inflateReplyList() {

        List<CompanyListItem> companyListItems = getCompanyList(mInfraUserVo.getKhNameXx());

        if (companyListItems.size() == 0) {
            return;
        }
        mLlMain.setVisibility(View.VISIBLE);

        LayoutInflater layoutInflater = getLayoutInflater();
        for (int i = 0; i < companyListItems.size(); i++) {
            View corporationView = layoutInflater.inflate(R.layout.item_company_detail, mLlMain, false);
            CompanyListItem companyListItem = companyListItems.get(i);

            TextView lableTextView = (TextView) corporationView.findViewById(R.id.tv_company_lable);
            TextView companyTextView = (TextView) corporationView.findViewById(R.id.tv_company_name);
            TextView nsrlxTextView = (TextView) corporationView.findViewById(R.id.tv_nsrlx);


            // A single company is labelled "公司:", while several are numbered from 1, for example
            // three give "公司1:", "公司2:", "公司3:".
            if (companyListItems.size() == 1) {
                lableTextView.setText("公司:");
            } else {
                lableTextView.setText("公司" + (i + 1) + ":");

            }

            companyTextView.setText(companyListItem.mKhName);
            // Maps the taxpayer type code: "1" is small-scale and "2" is general. Any other value,
            // including the empty type from short entries, shows blank.
            if ("1".equals(companyListItem.mNsrlx)) {
                nsrlxTextView.setText("小规模纳税人");
            } else if ("2".equals(companyListItem.mNsrlx)) {
                nsrlxTextView.setText("一般纳税人");
            } else {
                nsrlxTextView.setText("");

            }

            mLlMain.addView(corporationView);
        }
    }

    /**
     * Splits the text on commas, then each entry on pipes, taking field 0 as the company name and
     * field 2 as the type code; null or empty input yields an empty list. Example "A|x|1,B|y,D|x|"
     * gives A with type "1", B with type "" (two fields), and D with type "" because split drops
     * the trailing empty field.
     */
    private List<CompanyListItem> getCompanyList(String khNames) {
        List<CompanyListItem> companyListItems = new ArrayList<>();
        if (StringUtils.isEmpty(khNames)) {
            return companyListItems;
        }
        String[] khList = khNames.split(",");

        for (String khInfo : khList) {

            // Entries without '|' are skipped. An entry with fewer than three fields gets an empty
            // type; field 1 is never used.
            if (!khInfo.contains("|")) {
                continue;
            }
            String[] khInfoList = khInfo.split("\\|");

            CompanyListItem companyListItem = new CompanyListItem();
            companyListItem.mKhName = khInfoList[0];
            companyListItem.mNsrlx = khInfoList.length > 2 ? khInfoList[2] : "";

            companyListItems.add(companyListItem);
        }

        return companyListItems;
    }

    /**
     * One parsed company: its name and its raw taxpayer-type code.
     */
    private static final class CompanyListItem {
        private String mKhName;
        private String mNsrlx;
    }
}
