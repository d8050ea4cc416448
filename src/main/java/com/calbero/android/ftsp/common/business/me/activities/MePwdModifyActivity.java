/*
 * Collects the old, new and confirmed passwords and sends them to one of two reset use cases.
 * start packs the SMS code id and the first-login flag into the extras, and checkBundleArgs reads
 * them back before onCreateOk runs. needOldPassword is derived from those two fields and decides
 * both whether the old-password row is shown and whether its text is checked and sent. onClick
 * validates the fields in a fixed order, turns the loading indicator on and hands the request to
 * UseCaseHandler. ResetCallback then turns the indicator off and either shows the error or runs
 * onPasswordChanged.
 */
package com.calbero.android.ftsp.common.business.me.activities;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.application.ActivityCollector;
import com.calbero.android.ftsp.common.business.global.activity.DefaultTitleBarActivity;
import com.calbero.android.ftsp.common.business.global.widget.TitleBar;
import com.calbero.android.ftsp.common.business.me.domain.usecase.ResetPassword;
import com.calbero.android.ftsp.common.business.me.domain.usecase.ResetPasswordByVCode;
import com.calbero.android.ftsp.common.business.repository.service.FtspInfraUserService;
import com.calbero.android.ftsp.common.business.repository.sharedpreference.UserProfileDataRepos;
import com.calbero.android.ftsp.common.business.repository.sharedpreference.impl.UserProfileDataReposImpl;
import com.calbero.android.ftsp.common.architecture.mvp.UseCase;
import com.calbero.android.ftsp.common.architecture.mvp.UseCaseHandler;
import com.calbero.android.ftsp.common.util.AppUtil;
import com.calbero.android.ftsp.utils.ActivityUtil;

/**
 * 修改密码页面
 * With a checked SMS code id (forgotten password, first login through SMS) the new password is set
 * by that id; from the settings it needs the old password; at the first login it needs none.
 * Afterwards the session is cleared and the login screen shows.
 */
public class MePwdModifyActivity extends DefaultTitleBarActivity implements View.OnClickListener {

    /**
     * Extra keys shared by start and checkBundleArgs; both sides must use the same strings.
     */
    private static final String EXTRA_PARAM_V_CODE_ID = "vcodeId";
    private static final String EXTRA_PARAM_IS_FIRST_LOGIN = "isFirstLogin";

    /**
     * Empty means no code id. getString with a default also returns "" when the extra is missing
     * or null, so checkBundleArgs never leaves this null.
     */
    private String mValidateCodeId = "";
    private boolean mIsFirstLogin;

    private EditText mEtOldPwd;
    private EditText mEtNewPwd;
    private EditText mEtConfirmPwd;

    public static void start(Activity activity, String vcodeId, boolean isFirstLogin) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_PARAM_V_CODE_ID, vcodeId);
        bundle.putBoolean(EXTRA_PARAM_IS_FIRST_LOGIN, isFirstLogin);
        ActivityUtil.startIntentBundle(activity, MePwdModifyActivity.class, bundle);
    }

    @Override
    protected boolean checkBundleArgs(Bundle bundle) {
        if (bundle != null) {
            mValidateCodeId = bundle.getString(EXTRA_PARAM_V_CODE_ID, "");
            mIsFirstLogin = bundle.getBoolean(EXTRA_PARAM_IS_FIRST_LOGIN, false);
        }
        return true;
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_me_pwd_modify;
    }

    @Override
    protected void setTitleBar(TitleBar titleBar) {
        titleBar.setTitle("修改密码");
    }

    @Override
    protected void onCreateOk(Bundle savedInstanceState) {
        mEtOldPwd = findViewById(R.id.old_pwd_et);
        mEtNewPwd = findViewById(R.id.new_pwd_et);
        mEtConfirmPwd = findViewById(R.id.confirm_pwd_et);
        Button submitBtn = findViewById(R.id.submit_btn);
        // Only the settings path (no code id and not a first login) keeps the old-password row
        // visible.
        if (!needOldPassword()) {
            findViewById(R.id.old_pwd_ll).setVisibility(View.GONE);
        }
        submitBtn.setOnClickListener(this);
    }

    private boolean needOldPassword() {
        return TextUtils.isEmpty(mValidateCodeId) && !mIsFirstLogin;
    }

    @Override
    public void onClick(View v) {
        // Returns early when AppUtil reports a repeated fast tap, so one submission doesn't start
        // two requests.
        if (AppUtil.isFastClickInOneSecond()) {
            return;
        }
        String oldPwd = mEtOldPwd.getText().toString();
        String newPwd = mEtNewPwd.getText().toString();
        // The checks run in this order and stop at the first failure, each with its own toast. The
        // confirm field is compared exactly, so surrounding spaces count.
        if (needOldPassword() && TextUtils.isEmpty(oldPwd)) {
            toastMessage("请输入原密码");
        } else if (TextUtils.isEmpty(newPwd)) {
            toastMessage("请输入新密码");
        } else if (!newPwd.equals(mEtConfirmPwd.getText().toString())) {
            toastMessage("两次输入的新密码不一致");
        } else if (TextUtils.isEmpty(mValidateCodeId)) {
            String userId = FtspInfraUserService.getInstance(getApplicationContext()).getCacheUserId();
            setLoadingIndicator(true);
            UseCaseHandler.getInstance().execute(new ResetPassword(),
                    new ResetPassword.RequestValues(newPwd, needOldPassword() ? oldPwd : "", userId),
                    new ResetCallback<ResetPassword.ResponseValue>());
        } else {
            // ResetPasswordByVCode gets only the code id and the new password; the old-password
            // field and the user id are not used here.
            setLoadingIndicator(true);
            UseCaseHandler.getInstance().execute(new ResetPasswordByVCode(),
                    new ResetPasswordByVCode.RequestValues(mValidateCodeId, newPwd),
                    new ResetCallback<ResetPasswordByVCode.ResponseValue>());
        }
    }

    /**
     * Clears the session and shows the login screen, where the new password is used.
     */
    private void onPasswordChanged() {
        toastMessage("密码修改成功，请重新登录");
        // The session is cleared and auto login is switched off before the login screen starts, so
        // that screen reads the cleared state.
        UserProfileDataRepos loginRepository = new UserProfileDataReposImpl(mContext);
        loginRepository.clearLoginSession();
        loginRepository.setNeedAuto(false);
        ActivityUtil.startComponentNameBundleAndFinish(this,
                AppUtil.getAppLoginActivity(getApplicationContext()), new Bundle());
        // Runs after the login activity has started and this one has finished, closing the
        // remaining activities through ActivityCollector.
        ActivityCollector.finishAllExpectLogin();
    }

    /**
     * One generic callback serves both use cases and ignores the response content. Both branches
     * hide the loading indicator first, so it doesn't stay on after a reply.
     */
    private class ResetCallback<R extends UseCase.ResponseValue> implements UseCase.UseCaseCallback<R, UseCase.DefaultError> {
        @Override
        public void onSuccess(R response) {
            setLoadingIndicator(false);
            onPasswordChanged();
        }

        @Override
        public void onError(UseCase.DefaultError error) {
            setLoadingIndicator(false);
            toastMessage(error.getMessage());
        }
    }
}
