/*
 * Screen where the user enters an SMS verification code or asks for a new one. On creation it
 * starts a two-minute countdown that locks the resend button, and it enables the next-step button
 * once at least four characters are typed. Next step sends the stored code id and the typed code
 * through CheckMsnValidateCode; its success callback opens MePwdModifyActivity with that id and
 * the first-login flag. Resend runs GetMsnValidateCode, restarts the countdown and replaces the
 * stored code id, so a later check uses the newest id.
 */
package com.calbero.android.ftsp.common.business.me.activities;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.architecture.mvp.UseCase;
import com.calbero.android.ftsp.common.architecture.mvp.UseCaseHandler;
import com.calbero.android.ftsp.common.business.global.activity.DefaultTitleBarActivity;
import com.calbero.android.ftsp.common.business.global.widget.CancelableEditText;
import com.calbero.android.ftsp.common.business.global.widget.TitleBar;
import com.calbero.android.ftsp.common.business.me.domain.usecase.CheckMsnValidateCode;
import com.calbero.android.ftsp.common.business.me.domain.usecase.GetMsnValidateCode;
import com.calbero.android.ftsp.common.util.AppUtil;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.StringUtils;

/**
 * 编辑验证码界面
 */
public class MeVerCodeActivity extends DefaultTitleBarActivity implements View.OnClickListener {

    /**
     * These keys are shared by both start overloads and by checkBundleArgs; the vcodeId and
     * isFirstLogin keys are also written into the bundle handed to MePwdModifyActivity.
     */
    private static final String EXTRA_PARAM_V_CODE_ID = "vcodeId";
    private static final String EXTRA_PARAM_MOBILE_PHONE = "mobilePhone";
    private static final String EXTRA_PARAM_CODE_ID = "codeId";
    private static final String EXTRA_PARAM_DECRYPT_CODE = "decryptcode";
    private static final String EXTRA_PARAM_IS_FIRST_LOGIN = "isFirstLogin";
    private CancelableEditText mEtVerCode;
    private Button mBtnTimeCount;
    /**
     * Id sent together with the typed code on next step; it is set from the launch bundle and
     * overwritten after each successful resend.
     */
    private String mValidateCodeId;

    private Button mNextStepBtn;

    private CheckMsnValidateCode mCheckMsnValidateCode;

    private GetMsnValidateCode mGetMsnValidateCode;

    private String mMobilePhone;
    /**
     * Chooses the request in GetMsnValidateCode: true asks for the init-password code with no
     * arguments, while false sends the phone number and the picture code. Only the first start
     * overload writes it; the other leaves it false.
     */
    private boolean mIsFirstUse = false;
    /**
     * The picture code id and value are filled only by the second start overload and are forwarded
     * unchanged on resend. Otherwise they hold the empty default from checkBundleArgs, or null
     * when no bundle arrives.
     */
    private String mPictureCodeId;
    private String mPictureCode;
    /**
     * When resend fails with one specific error code, this layout group is hidden and mTvContent
     * is shown in its place.
     */
    private RelativeLayout mRlContent;
    private TextView mTvContent;

    /**
     * Launch variant that carries the first-login flag but no picture code, so a resend sends
     * empty picture code values.
     */
    public static void start(Activity activity, String vcodeId, boolean isFirstLogin, String mobilePhone) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(EXTRA_PARAM_IS_FIRST_LOGIN, isFirstLogin);
        bundle.putString(EXTRA_PARAM_V_CODE_ID, vcodeId);
        bundle.putString(EXTRA_PARAM_MOBILE_PHONE, mobilePhone);
        ActivityUtil.startIntentBundle(activity, MeVerCodeActivity.class, bundle);
    }

    /**
     * Launch variant that carries the picture code id and value used for resends; the first-login
     * flag is not written, so it reads as false.
     */
    public static void start(Activity activity, String vcodeId, String mobilePhone, String codeId, String decryptCode) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_PARAM_V_CODE_ID, vcodeId);
        bundle.putString(EXTRA_PARAM_MOBILE_PHONE, mobilePhone);
        bundle.putString(EXTRA_PARAM_CODE_ID, codeId);
        bundle.putString(EXTRA_PARAM_DECRYPT_CODE, decryptCode);
        ActivityUtil.startIntentBundle(activity, MeVerCodeActivity.class, bundle);
    }

    /**
     * Copies each extra into its field, using an empty string or false when a key is absent. When
     * the bundle is null the fields keep their declared values. It always returns true, so no
     * combination of arguments stops the screen.
     */
    @Override
    protected boolean checkBundleArgs(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mValidateCodeId = savedInstanceState.getString(EXTRA_PARAM_V_CODE_ID, "");
            mMobilePhone = savedInstanceState.getString(EXTRA_PARAM_MOBILE_PHONE, "");
            mIsFirstUse = savedInstanceState.getBoolean(EXTRA_PARAM_IS_FIRST_LOGIN, false);
            mPictureCodeId = savedInstanceState.getString(EXTRA_PARAM_CODE_ID, "");
            mPictureCode = savedInstanceState.getString(EXTRA_PARAM_DECRYPT_CODE, "");
        }
        return true;
    }


    @Override
    protected int getContentViewResId() {
        return R.layout.activity_me_vercode;
    }

    /**
     * Creates one instance of each use case for the life of the screen. It then starts a 120000 ms
     * countdown with 1000 ms ticks before wiring the listeners, so the resend button is locked
     * from the first tick.
     */
    @Override
    protected void onCreateOk(Bundle savedInstanceState) {
        mCheckMsnValidateCode = new CheckMsnValidateCode();
        mGetMsnValidateCode = new GetMsnValidateCode();
        mEtVerCode = (CancelableEditText) findViewById(R.id.ver_code_et);
        mBtnTimeCount = (Button) findViewById(R.id.time_count_btn);
        mNextStepBtn = (Button) findViewById(R.id.next_step_btn);
        mRlContent = (RelativeLayout) findViewById(R.id.rl_content);
        mTvContent = (TextView) findViewById(R.id.tv_content);

        // 开始计时
        new RetrieveValidateCodeBtnCountdown(2 * 60 * 1000, 1000).start();

        mNextStepBtn.setOnClickListener(this);
        mBtnTimeCount.setOnClickListener(this);
        // Runs on every edit. For example, "123" keeps next step disabled and "1234" enables it.
        // Any length of four or more passes, and deleting back below four disables it again.
        mEtVerCode.setContentChangeListener(new CancelableEditText.ContentChangeListener() {
            @Override
            public void onContentChanged(CharSequence s, int start, int before, int count) {
                String content = mEtVerCode.getText();
                if (!StringUtils.isEmpty(content) && content.length() >= 4) {
                    mNextStepBtn.setEnabled(true);
                } else {
                    mNextStepBtn.setEnabled(false);
                }
            }
        });
        TextView tipTv = (TextView) findViewById(R.id.tip_tv);
        tipTv.setText("已发送短信验证码至" + mMobilePhone);
    }

    @Override
    protected void setTitleBar(TitleBar titleBar) {
        titleBar.setTitle("输入验证码");
    }

    @Override
    public void onClick(final View v) {
        // Both branches drop a tap when AppUtil.isFastClickInOneSecond reports a rapid repeat, so
        // one quick double tap does not start two requests.
        if (v == mNextStepBtn) {
            if (AppUtil.isFastClickInOneSecond()) {
                return;
            }
            String vercCodeStr = mEtVerCode.getText();
            checkValidateCode(mValidateCodeId, vercCodeStr);
        }
        if (v == mBtnTimeCount) {
            if (AppUtil.isFastClickInOneSecond()) {
                return;
            }
            getMsnValidateCode(mIsFirstUse);
        }
    }

    /**
     * Shows the loading indicator until the callback arrives, and both outcomes hide it. The
     * success branch forwards vCodeId, the id that was actually checked, instead of reading the
     * field again.
     */
    private void checkValidateCode(final String vCodeId, String verCode) {
        setLoadingIndicator(true);
        UseCaseHandler.getInstance().execute(mCheckMsnValidateCode,
                new CheckMsnValidateCode.RequestValues(vCodeId, verCode),
                new UseCase.UseCaseCallback<CheckMsnValidateCode.ResponseValue, UseCase.DefaultError>() {
                    @Override
                    public void onSuccess(CheckMsnValidateCode.ResponseValue response) {
                        setLoadingIndicator(false);
                        Bundle bundle = new Bundle();
                        // MePwdModifyActivity receives only the checked id and the first-login
                        // flag; the typed code itself is not forwarded.
                        bundle.putString(EXTRA_PARAM_V_CODE_ID, vCodeId);
                        bundle.putBoolean(EXTRA_PARAM_IS_FIRST_LOGIN, mIsFirstUse);
                        ActivityUtil.startIntentBundle(MeVerCodeActivity.this, MePwdModifyActivity.class, bundle);
                    }

                    @Override
                    public void onError(UseCase.DefaultError e) {
                        setLoadingIndicator(false);
                        toastMessage(e.getMessage());
                    }
                });
    }

    /**
     * Sends the stored phone number and picture code along with the given flag. The flag decides
     * which of those values GetMsnValidateCode actually uses.
     */
    private void getMsnValidateCode(boolean isFirstUse) {
        setLoadingIndicator(true);
        UseCaseHandler.getInstance().execute(mGetMsnValidateCode,
                new GetMsnValidateCode.RequestValues(mMobilePhone, mPictureCodeId, mPictureCode, isFirstUse),
                new UseCase.UseCaseCallback<GetMsnValidateCode.ResponseValue, UseCase.DefaultError>() {
                    @Override
                    public void onSuccess(GetMsnValidateCode.ResponseValue response) {
                        setLoadingIndicator(false);
                        // A fresh two-minute countdown locks the resend button again until its
                        // onFinish runs.
                        new RetrieveValidateCodeBtnCountdown(2 * 60 * 1000, 1000).start();
                        // Storing the new id means next step checks against the code just sent,
                        // not the one from launch.
                        mValidateCodeId = response.getResult().getVcodeId();
                    }

                    @Override
                    public void onError(UseCase.DefaultError e) {
                        setLoadingIndicator(false);
                        String errorCode = e.getErrorCode();
                        // Three outcomes are possible. One error code shows a toast and closes the
                        // screen after 2000 ms. Another replaces the form with the error message.
                        // Any other code shows a toast and leaves the form usable.
                        if (StringUtils.equals(errorCode, "00020000016")) {
                            toastMessage("当前页面已超时，将返回上一步");

                            // The delay leaves time for the toast to appear before finish returns
                            // to the previous screen. The Handler is created on the thread running
                            // this callback.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 2000);
                        } else if (StringUtils.equals(errorCode, "00020000009")) {
                            mRlContent.setVisibility(View.GONE);
                            mTvContent.setVisibility(View.VISIBLE);
                            mTvContent.setText(e.getMessage());
                        } else {
                            toastMessage(e.getMessage());
                        }
                    }
                });
    }

    /**
     * 获取短信验证码倒计时
     */
    class RetrieveValidateCodeBtnCountdown extends CountDownTimer {

        /**
         * Counts down from millisInFuture in steps of countDownInterval; both callers pass 2 * 60
         * * 1000 = 120000 ms and 1000 ms.
         */
        RetrieveValidateCodeBtnCountdown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Once the full period has passed, this restores the retry label and makes the button
            // usable again.
            mBtnTimeCount.setText("重新获取验证码");
            mBtnTimeCount.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Disabled on every tick so the button cannot be used during the count. The label
            // shows whole seconds by integer division; for example, 119600 ms left gives 119.
            mBtnTimeCount.setEnabled(false);
            mBtnTimeCount.setText((millisUntilFinished / 1000) + "秒后重新获取");
        }
    }
}
