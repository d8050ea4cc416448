/*
 * Shows the signed-in user's profile as read from FtspInfraUserService, turning the stored gender
 * code into a label and hiding the QQ, sex and birthday rows when opened from the enterprise Me
 * screen. The calls need to run in order: loadViewLayout reads the activity_from extra and
 * inflates the layout, initViews binds the views and uses that extra, and setListener uses the sex
 * and birthday rows bound there. onActivityResult writes the returned birthday or sex text
 * straight into views bound by initViews, so it also depends on that order.
 */
package com.calbero.android.ftsp.common.view.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.base.BaseFragmentActivity;
import com.calbero.android.ftsp.common.service.FtspInfraUserService;
import com.calbero.android.ftsp.utils.UserInfoEnum;
import com.calbero.android.ftsp.utils.base.FtspLog;

import java.util.Map;

/**
 * 功能描述：个人资料
 *
 */
public class MeUserInfoActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Shared logger, used here only to note a restored instance that asks for re-login.
     */
    private static final FtspLog log = FtspLog.getFtspLogInstance(MeUserInfoActivity.class);

    private RelativeLayout geRenSexLayout;
    private RelativeLayout geRenBirthdayLayout;
    private TextView geRenSexTv;
    private TextView geRenBirthdayTv;
    /**
     * Value of the activity_from extra; "MeFragment_enterprise" makes initViews hide the QQ, sex
     * and birthday rows.
     */
    private String activityFrom;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a restored state whose needLogin flag is true inflates the layout here; a fresh
        // launch leaves inflation to loadViewLayout.
        if (savedInstanceState != null && savedInstanceState.getBoolean("needLogin")) {
            log.info("+++++++++++++++++++++++++++RE LOGIN+++++++++++++++++++++++++++");
            setContentView(R.layout.activity_geren_ziliao);
        }
    }

    @Override
    public void loadViewLayout() {

        // getExtras() is used without a check, so the launching intent must carry extras or this
        // line throws.
        activityFrom = getIntent().getExtras().getString("activity_from");
        setHeadRightVisibility(View.GONE);
        setHeadTitleImageVisibility(View.GONE);
        setTitle("个人资料");
        setHeadRightCompleteVisibility(View.GONE);
        setbottomTabVisibility(View.GONE);
        // The window background is loaded from a colour resource as a Drawable through
        // ContextCompat.
        Drawable drawable = ContextCompat.getDrawable(this, R.color.default_bg_color);
        getWindow().setBackgroundDrawable(drawable);
        setContentView(R.layout.activity_geren_ziliao);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 选择生日返回的年月日
        if (-1 == resultCode) {
            // A resultCode of -1 is Activity.RESULT_OK; the returned extras must hold
            // year_month_day, which is shown unchanged in the birthday field.
            String year_month_day = data.getExtras().getString("year_month_day");
            geRenBirthdayTv.setText(year_month_day);
        }

        // 选择性别返回的性别
        if (123 == resultCode) {
            // Result code 123 carries the chosen label in the sex extra; the two checks are
            // independent, so a result matching neither leaves both fields unchanged.
            String sex = data.getExtras().getString("sex");
            geRenSexTv.setText(sex);
        }

    }

    @Override
    public void initViews() {
        TextView geRenNameTv = (TextView) findViewById(R.id.geren_name_text);
        TextView geRenMailTv = (TextView) findViewById(R.id.geren_mail_text);
        TextView geRenPhoneTv = (TextView) findViewById(R.id.geren_phone_text);
        TextView geRenWeiXinTv = (TextView) findViewById(R.id.geren_weixin_text);

        RelativeLayout geRenQqLayout = (RelativeLayout) findViewById(R.id.geren_qq_layout);
        TextView geRenQqTv = (TextView) findViewById(R.id.geren_qq_text);
        geRenSexLayout = (RelativeLayout) findViewById(R.id.geren_sex_layout);
        geRenSexTv = (TextView) findViewById(R.id.geren_sex_text);
        geRenBirthdayLayout = (RelativeLayout) findViewById(R.id.geren_birthday_layout);
        geRenBirthdayTv = (TextView) findViewById(R.id.geren_birthday_text);

        // The constant is compared first, so a null activityFrom fails the check and all rows stay
        // visible instead of throwing.
        if("MeFragment_enterprise".equals(activityFrom)){
            geRenQqLayout.setVisibility(View.GONE);
            geRenSexLayout.setVisibility(View.GONE);
            geRenBirthdayLayout.setVisibility(View.GONE);
        }


        // The map is queried once, and each field is then looked up by its UserInfoEnum key.
        Map<String, String> userInfoMap = FtspInfraUserService.getInstance(getApplicationContext()).queryUserInfo();

        geRenNameTv.setText(userInfoMap.get(UserInfoEnum.NAME.getKey()));
        geRenMailTv.setText(userInfoMap.get(UserInfoEnum.EMAIL.getKey()));
        geRenPhoneTv.setText(userInfoMap.get(UserInfoEnum.TELEPHONE.getKey()));
        geRenWeiXinTv.setText(userInfoMap.get(UserInfoEnum.WECHAT.getKey()));
        geRenQqTv.setText(userInfoMap.get(UserInfoEnum.QQ.getKey()));
        geRenBirthdayTv.setText(userInfoMap.get(UserInfoEnum.BIRTHDAY.getKey()));

        // Gender codes map as follows: "1" shows 男 and "2" shows 女, while anything else, including
        // a missing key (null), shows 保密. For example, a stored "2" shows 女.
        String gender = userInfoMap.get(UserInfoEnum.SEX.getKey());
        if ("1".equals(gender)){
            geRenSexTv.setText("男");
        } else if ("2".equals(gender)){
            geRenSexTv.setText("女");
        } else {
            geRenSexTv.setText("保密");
        }
    }

    @Override
    public void setListener() {
        // The back button and the sex and birthday rows all send their clicks to onClick, and
        // confirmTv is relabelled 保存.
        headLeftBtn.setOnClickListener(this);
        confirmTv.setText("保存");
        confirmTv.setOnClickListener(this);
        geRenSexLayout.setOnClickListener(this);
        geRenBirthdayLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        Bundle bundle = new Bundle();
        bundle.putString("fromActivityName", "MeFragment");

        // Views are matched by reference; the back button simply runs the normal back navigation.
        if (v == headLeftBtn) {
            onBackPressed();
        }
    }
}
