/*
 * Read-only profile screen. onCreateOk queries the user info map from FtspInfraUserService once
 * and copies name, email, telephone, WeChat, QQ and birthday directly into their text views,
 * looking each one up by its UserInfoEnum key. A missing key yields null, which TextView shows as
 * empty text. The sex code is turned into display text.
 */
package com.calbero.android.ftsp.common.business.me.activities;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.base.constant.UserInfoEnum;
import com.calbero.android.ftsp.common.business.global.activity.DefaultTitleBarActivity;
import com.calbero.android.ftsp.common.business.global.widget.TitleBar;
import com.calbero.android.ftsp.common.business.repository.service.FtspInfraUserService;
import com.calbero.android.ftsp.utils.ActivityUtil;

import java.util.Map;

public class MeUserInfoActivity extends DefaultTitleBarActivity {

    /**
     * Static entry point, so callers start this screen through ActivityUtil without building an
     * intent.
     */
    public static void start(Context context) {
        ActivityUtil.startIntentBundle(context, MeUserInfoActivity.class);
    }

    @Override
    protected void setTitleBar(TitleBar titleBar) {
        titleBar.setTitle("个人资料");
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_geren_ziliao;
    }

    @Override
    protected void onCreateOk(Bundle savedInstanceState) {
        FtspInfraUserService ftspInfraUserService = FtspInfraUserService.getInstance(getApplicationContext());

        // Read once on create, so the screen does not refresh if the data changes while it is
        // open.
        Map<String, String> userInfo = ftspInfraUserService.queryUserInfo();

        TextView geren_name_text = (TextView) findViewById(R.id.geren_name_text);
        geren_name_text.setText(userInfo.get(UserInfoEnum.NAME.getKey()));

        TextView geren_mail_text = (TextView) findViewById(R.id.geren_mail_text);
        geren_mail_text.setText(userInfo.get(UserInfoEnum.EMAIL.getKey()));

        TextView geren_phone_text = (TextView) findViewById(R.id.geren_phone_text);
        geren_phone_text.setText(userInfo.get(UserInfoEnum.TELEPHONE.getKey()));

        TextView geren_weixin_text = (TextView) findViewById(R.id.geren_weixin_text);
        geren_weixin_text.setText(userInfo.get(UserInfoEnum.WECHAT.getKey()));

        TextView geren_qq_text = (TextView) findViewById(R.id.geren_qq_text);
        geren_qq_text.setText(userInfo.get(UserInfoEnum.QQ.getKey()));

        TextView geren_birthday_text = (TextView) findViewById(R.id.geren_birthday_text);
        String birthday = userInfo.get(UserInfoEnum.BIRTHDAY.getKey());
        geren_birthday_text.setText(birthday);

        TextView geren_sex_text = (TextView) findViewById(R.id.geren_sex_text);
        String sex = userInfo.get(UserInfoEnum.SEX.getKey());
        // Comparing from the literal side means a null value cannot throw and falls through to the
        // default. "1" maps to male, "2" to female, and anything else to undisclosed.
        if ("1".equals(sex)) {
            geren_sex_text.setText("男");
        } else if ("2".equals(sex)) {
            geren_sex_text.setText("女");
        } else {
            geren_sex_text.setText("保密");
        }
    }
}
