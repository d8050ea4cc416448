/*
 * Handles the first step of password recovery: the user enters a phone number and the text of a
 * picture code, and the activity then asks the server for an SMS code and opens MeVerCodeActivity.
 * The picture code is fetched through UseCaseHandler with GetPictureValidateCode. Its response
 * carries an encrypted code, which is AES-decrypted with the app key and offset and drawn as a
 * bitmap, and an id, which is kept in codeId. The next-step request sends the phone, codeId and
 * the typed code via GetMsnValidateCode. Any failure of that request loads a new picture and
 * clears the typed code.
 */
package com.calbero.android.ftsp.common.business.me.activities;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.application.SysApplication;
import com.calbero.android.ftsp.common.architecture.mvp.UseCase;
import com.calbero.android.ftsp.common.architecture.mvp.UseCaseHandler;
import com.calbero.android.ftsp.common.business.global.activity.DefaultTitleBarActivity;
import com.calbero.android.ftsp.common.business.global.widget.CancelableEditText;
import com.calbero.android.ftsp.common.business.global.widget.TitleBar;
import com.calbero.android.ftsp.common.business.me.domain.usecase.GetMsnValidateCode;
import com.calbero.android.ftsp.common.business.me.domain.usecase.GetPictureValidateCode;
import com.calbero.android.ftsp.common.util.AppUtil;
import com.calbero.android.ftsp.utils.AesEncryptUtil;
import com.calbero.android.ftsp.utils.FtspLog;
import com.calbero.android.ftsp.utils.FtspToast;
import com.calbero.android.ftsp.utils.NetworkUtil;
import com.calbero.android.ftsp.utils.SecurityCodeUtil;
import com.calbero.android.ftsp.utils.StringUtils;

/**
 * 忘记密码页面
 */

public class MeForgetPwdActivity extends DefaultTitleBarActivity implements View.OnClickListener {
    private CancelableEditText telNumberEt;
    private Button nextStepBtn;
    private GetPictureValidateCode mGetPictureValidateCode;
    private GetMsnValidateCode mGetMsnValidateCode;
    private ImageView mIvPictureCode;
    private CancelableEditText mCetSecurityCode;
    private TextView mTvChangeCode;
    private TextView loadingTextView;
    /**
     * mMobilePhone defaults to empty and is filled only from the saved-state bundle.
     * mDecryptPictureCode holds the plain text of the picture currently drawn.
     */
    private String mDecryptPictureCode, mMobilePhone = "";
    /**
     * Id of the picture now on screen. It is replaced on every successful fetch and sent with the
     * SMS request, so it always belongs to the latest picture.
     */
    private String codeId;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_me_forgetpassword;
    }

    @Override
    protected boolean checkBundleArgs(Bundle savedInstanceState) {
        if (null != savedInstanceState) {
            String mobilePhone = savedInstanceState.getString("mobilePhone", "");
            if (!StringUtils.isEmpty(mobilePhone)) {
                // Longer values are cut to their first 11 characters, the length the next-step
                // button requires. For example, a 13-character value keeps only characters 0 to
                // 10.
                mMobilePhone = mobilePhone.length() > 11 ? mobilePhone
                        .substring(0, 11) : mobilePhone;
            }
        }
        return super.checkBundleArgs(savedInstanceState);
    }

    @Override
    protected void onCreateOk(Bundle savedInstanceState) {

        mGetPictureValidateCode = new GetPictureValidateCode();
        mGetMsnValidateCode = new GetMsnValidateCode();

        telNumberEt = (CancelableEditText) findViewById(R.id.tel_number_et);
        nextStepBtn = (Button) findViewById(R.id.next_step_btn);
        nextStepBtn.setOnClickListener(this);
        //验证码
        mIvPictureCode = (ImageView) findViewById(R.id.iv_code);
        //添加更换验证码监听
        mTvChangeCode = (TextView) findViewById(R.id.tv_changeCode);
        mTvChangeCode.setOnClickListener(this);

        loadingTextView = (TextView) findViewById(R.id.tv_loading);

        // 验证码
        mCetSecurityCode = (CancelableEditText) findViewById(R.id.tv_SecurityCode);
        setDispatchTouchEvent(false);

        // Both inputs share this listener. The button is enabled only when the phone has exactly
        // 11 characters and the code exactly 4; for example, 10 digits plus a 4-character code
        // keeps it disabled. Only lengths are checked here, so the phone format is checked again
        // on click.
        CancelableEditText.ContentChangeListener listener = (sequence, start, before, count) -> {
            if (StringUtils.isEmpty(telNumberEt.getText())
                    || telNumberEt.getText().length() != 11
                    || StringUtils.isEmpty(mCetSecurityCode.getText())
                    || mCetSecurityCode.getText().length() != 4) {
                nextStepBtn.setEnabled(false);
            } else {
                nextStepBtn.setEnabled(true);
            }
        };
        telNumberEt.setContentChangeListener(listener);
        mCetSecurityCode.setContentChangeListener(listener);
        if (!StringUtils.isEmpty(mMobilePhone)) {
            telNumberEt.setText(mMobilePhone);
        }
        //加载验证码图片
        refreshPictureValidateCode();
    }

    /**
     * Runs each time the activity becomes visible. The null checks skip the work while views are
     * unbound, and each return to the screen brings a new picture and an empty code field.
     */
    @Override
    protected void onStart() {
        super.onStart();
        //刷新验证码
        if (mIvPictureCode != null) {
            refreshPictureValidateCode();
        }
        if (mCetSecurityCode != null) {
            mCetSecurityCode.setText("");
        }
    }

    private void refreshPictureValidateCode() {

        // Any typed code belongs to the picture about to be replaced, so it is cleared first.
        if (!mCetSecurityCode.getText().isEmpty()) {
            mCetSecurityCode.setText("");
        }
        // Without a network no request is made. The loading text takes the image's place and a
        // toast explains why.
        if (NetworkUtil.isNetworkAvailable(SysApplication.getInstance().getApplicationContext())) {
            UseCaseHandler.getInstance().execute(mGetPictureValidateCode,
                    new GetPictureValidateCode.RequestValues(),
                    new UseCase.UseCaseCallback<GetPictureValidateCode.ResponseValue, UseCase.DefaultError>() {
                        @Override
                        public void onSuccess(GetPictureValidateCode.ResponseValue response) {
                            String pCode = response.getResult().getPCode();
                            // codeId must be stored before the bitmap is drawn, so that the id
                            // sent later always matches the picture the user reads.
                            codeId = response.getResult().getId();
                            createCodeBitMap(pCode);
                        }

                        @Override
                        public void onError(UseCase.DefaultError error) {
                            toastMessage(error.getMessage());
                        }
                    });
        } else {
            loadingTextView.setVisibility(View.VISIBLE);
            mIvPictureCode.setVisibility(View.GONE);
            toastMessage(R.string.no_net_available);
        }
    }

    @Override
    protected void setTitleBar(TitleBar titleBar) {
        titleBar.setTitle("输入手机号码");
    }

    @Override
    public void onClick(View v) {

        if (v == mTvChangeCode) {
            // A click within one second of the previous one is dropped, so a double tap does not
            // start two picture requests.
            if (AppUtil.isFastClickInOneSecond()) {
                return;
            }
            refreshPictureValidateCode();
        }

        if (v == nextStepBtn) {
            if (AppUtil.isFastClickInOneSecond()) {
                return;
            }
            String phone = telNumberEt.getText();
            String securityCode = mCetSecurityCode.getText();
            //手机号码有效且验证码不为空时，跳转下一步
            if (StringUtils.checkPhone(phone) && StringUtils.isNotEmpty(securityCode)) {
                setLoadingIndicator(true);
                UseCaseHandler.getInstance().execute(mGetMsnValidateCode,
                        new GetMsnValidateCode.RequestValues(phone, codeId, securityCode, false),
                        new UseCase.UseCaseCallback<GetMsnValidateCode.ResponseValue, UseCase.DefaultError>() {
                            @Override
                            public void onSuccess(GetMsnValidateCode.ResponseValue response) {

                                setLoadingIndicator(false);
                                String vcodeId = response.getResult().getVcodeId();
                                // On success the next screen receives the SMS code id, the phone
                                // as currently typed, and the picture id and its decrypted text.
                                MeVerCodeActivity.start(MeForgetPwdActivity.this, vcodeId, telNumberEt.getText(), codeId, mDecryptPictureCode);
                            }

                            @Override
                            public void onError(UseCase.DefaultError error) {
                                setLoadingIndicator(false);
                                toastMessage(error.getMessage());
                                // After an error a new picture is loaded and the field is cleared,
                                // so the next attempt pairs a fresh code with its id.
                                if (mIvPictureCode != null) {
                                    refreshPictureValidateCode();
                                }
                                if (mCetSecurityCode != null) {
                                    mCetSecurityCode.setText("");
                                }
                            }
                        });
            } else {
                // The empty-code case is tested first, so when both inputs are wrong the user is
                // asked for the code.
                if (mCetSecurityCode.getText().isEmpty()) {
                    FtspToast.showShort(this, "请输入验证码");
                } else {
                    FtspToast.showShort(this, "请输入正确的手机号码");
                }
            }
        }

    }

    private void createCodeBitMap(String pCode) {
        try {
            // If decryption throws, the exception is only logged. mDecryptPictureCode then keeps
            // its previous value and the loading text stays visible.
            mDecryptPictureCode = AesEncryptUtil.decrypt(pCode,
                    AppUtil.getAppKey(getApplicationContext()),
                    AppUtil.getAppOffset(getApplicationContext()));

            // The generated bitmap is set as the image view's background, not its source.
            mIvPictureCode.setBackground(new BitmapDrawable(getResources(), SecurityCodeUtil
                    .getInstance().createCodeBitmap(mDecryptPictureCode)));
            loadingTextView.setVisibility(View.GONE);
            mIvPictureCode.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            FtspLog.error(e.getMessage());
        }
    }

}
