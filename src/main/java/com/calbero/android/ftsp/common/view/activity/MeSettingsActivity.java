/*
 * Settings screen with a push-notification switch, a link to password change and a sign-out row.
 * The switch state is stored under "switch" in the "settings" preferences, defaulting to on.
 * Toggling it calls FtspPushInterface to resume or stop push and updates the hint text. Signing
 * out runs a fixed sequence: cancel CpuTool, clear the login session, reset isFirstIn, ask
 * ImpService to disconnect, open the app's login activity, then finish the other activities.
 */
package com.calbero.android.ftsp.common.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.base.BaseFragmentActivity;
import com.calbero.android.ftsp.common.base.utils.SessionUtil;
import com.calbero.android.ftsp.common.service.ImpService;
import com.calbero.android.ftsp.utils.ActivityCollector.ActivityCollector;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.AppUtil;
import com.calbero.android.ftsp.utils.GTtool.CpuTool;
import com.calbero.android.ftsp.utils.application.SysApplication;
import com.calbero.android.ftsp.utils.push.FtspPushInterface;

public class MeSettingsActivity extends BaseFragmentActivity implements View.OnClickListener {

    private RelativeLayout modifyPasswordLayout;

    private RelativeLayout sign_out_layout;

    @Override
    public void loadViewLayout() {

        setHeadRightVisibility(View.GONE);
        setHeadTitleImageVisibility(View.GONE);
        setbottomTabVisibility(View.GONE);
        setTitle(R.string.action_settings);

        setContentView(R.layout.activity_settings);
        this.getWindow().setBackgroundDrawableResource(R.color.default_bg_color);
    }

    @Override
    public void initViews() {
        modifyPasswordLayout = findViewById(R.id.layout_modify_password);

        final CheckBox pushServiceSwitch = findViewById(R.id.switch_push_service);
        final TextView pushServuceHint = findViewById(R.id.tv_push_service_hint);
        // Mode 0 is Context.MODE_PRIVATE, so the "settings" file is private to the app. The editor
        // made here is reused for every toggle.
        final SharedPreferences preferences = getSharedPreferences("settings", 0);
        final SharedPreferences.Editor editor = preferences.edit();
        boolean switchState = preferences.getBoolean("switch", true);
        // setChecked runs before the listener is attached, so restoring the saved state neither
        // calls resumePush or stopPush nor writes the preference back.
        pushServiceSwitch.setChecked(switchState);
        if (switchState) {
            pushServuceHint.setText(R.string.push_switch_on_hint);
        } else {
            pushServuceHint.setText(R.string.push_switch_off_hint);
        }

        pushServiceSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    FtspPushInterface.resumePush(SysApplication.getInstance().getApplicationContext());
                    pushServuceHint.setText(R.string.push_switch_on_hint);
                } else {
                    FtspPushInterface.stopPush(SysApplication.getInstance().getApplicationContext());
                    pushServuceHint.setText(R.string.push_switch_off_hint);
                }
                // apply() saves asynchronously, so the new state reaches disk shortly after the
                // toggle without blocking the UI.
                editor.putBoolean("switch", isChecked);
                editor.apply();

            }
        });

        sign_out_layout = findViewById(R.id.sign_out_layout);

    }

    @Override
    public void setListener() {
        modifyPasswordLayout.setOnClickListener(this);
        headLeftBtn.setOnClickListener(this);
        sign_out_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 先结束CPU
                CpuTool.CpuCancle();

                // 移除session
                SessionUtil.clearLoginSession(getApplicationContext());

                // 重置首次进入标记
                SharedPreferences sharedPreferences = SysApplication.getInstance().getSharedPreferences("first_pref", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("isFirstIn", true);
                editor.apply();

                //停服务
                Intent intent = new Intent(MeSettingsActivity.this, ImpService.class);
                // The service is started with a disconnect action rather than stopped; the effect
                // depends on how ImpService handles this action string.
                intent.setAction("com.calbero.android.common.imp.action.DISCONNECT");
                startService(intent);

                //清activity
                Bundle bundle = new Bundle();
                // The login activity named by AppUtil.getAppLoginActivity is started by component
                // name in this package before finishAllExpectLogin runs, so a login screen exists
                // when the others are closed.
                ActivityUtil.startComponentNameBundle(MeSettingsActivity.this,
                        MeSettingsActivity.this.getPackageName(),
                        AppUtil.getAppLoginActivity(),
                        bundle);
                ActivityCollector.finishAllExpectLogin();

            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view == headLeftBtn) {
            onBackPressed();
        } else if (view == modifyPasswordLayout) {
            // Opens the password change screen with no extras.
            ActivityUtil.startIntentBundle(this, MePwdModifyActivity.class);
        }
    }

}
