/*
 * Collects a phone number and a four-character image captcha to start a password reset, then asks
 * for an SMS code and moves on to the code-entry screen. Each captcha request goes through
 * FtspSmsService, and the reply arrives on the handler as message 9. The handler keeps codeId,
 * decrypts the code and draws it as a bitmap. The next-step button only responds while the phone
 * has 11 characters and the captcha 4. A click sends the phone, codeId and typed captcha, and
 * message 6 then either opens MeVerCodeActivity or shows the error and loads a new captcha.
 */
package com.calbero.android.ftsp.common.view.activity;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.base.BaseFragmentActivity;
import com.calbero.android.ftsp.common.service.FtspSmsService;
import com.calbero.android.ftsp.common.view.CancelableEditText;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.AppUtil;
import com.calbero.android.ftsp.utils.NetworkUtil;
import com.calbero.android.ftsp.utils.SecurityCodeUtil;
import com.calbero.android.ftsp.utils.StringUtils;
import com.calbero.android.ftsp.utils.application.SysApplication;
import com.calbero.android.ftsp.utils.base.FtspToast;
import com.calbero.android.ftsp.utils.im.commonutils.AesEncryptUtil;

public class MeForgetPwdActivity extends BaseFragmentActivity implements View.OnClickListener {

    private CancelableEditText securitycodeEt;
    private CancelableEditText telNumberEt;
    private Button nextStepBtn;
    private ImageView codeImageView;
    private TextView changeCodeTextView;
    private TextView loadingTextView;
    /**
     * Encrypted captcha text from the last message 9. It is used only as input to
     * createCodeBitMap.
     */
    private String encryptcode;
    /**
     * Plain captcha text produced by createCodeBitMap. It is forwarded to MeVerCodeActivity along
     * with codeId.
     */
    private String decryptcode;
    /**
     * Server id of the captcha currently shown. It is sent with the SMS request, so it must belong
     * to the image the user read.
     */
    private String codeId;

    @Override
    public void loadViewLayout() {
        setHeadRightVisibility(View.GONE);
        setHeadTitleImageVisibility(View.GONE);
        setTitle("输入手机号码");
        setHeadcustomsearchVisibility(View.GONE);
        setHeadRightVisibility(View.GONE);
        setbottomTabVisibility(View.GONE);
        setContentView(R.layout.activity_me_forgetpassword);
    }

    @Override
    public void initViews() {
        telNumberEt = (CancelableEditText) findViewById(R.id.tel_number_et);
        nextStepBtn = (Button) findViewById(R.id.next_step_btn);
        codeImageView = (ImageView) findViewById(R.id.iv_code);
        changeCodeTextView = (TextView) findViewById(R.id.tv_changeCode);
        loadingTextView = (TextView) findViewById(R.id.tv_loading);
        securitycodeEt = (CancelableEditText) findViewById(R.id.tv_SecurityCode);

        // One listener is shared by both inputs, so the button state is recomputed after every
        // edit to either field. For example, an 11-character phone plus a 4-character captcha
        // turns the button blue and clickable, and deleting one captcha character greys it again.
        CancelableEditText.ContentChangeListener contentChangeListener = new CancelableEditText.ContentChangeListener() {
            @Override
            public void onContentChanged(CharSequence s, int start, int before, int count) {
                if (!StringUtils.isEmpty(telNumberEt.getText()) && telNumberEt.getText().length() == 11
                        && !StringUtils.isEmpty(securitycodeEt.getText()) && securitycodeEt.getText().length() == 4) {
                    // 变更按钮颜色为蓝色（#2eb2f0），连接有效
                    nextStepBtn.setBackgroundColor(Color.parseColor("#2eb2f0"));
                    nextStepBtn.setOnClickListener(MeForgetPwdActivity.this);
                } else {
                    // 变更按钮颜色为灰色（#cccccc），连接无效
                    nextStepBtn.setBackgroundColor(Color.parseColor("#cccccc"));
                    // Removing the click listener is what actually blocks submitting an incomplete
                    // form; the grey colour is only visual. onClick still checks the phone format
                    // separately.
                    nextStepBtn.setOnClickListener(null);
                }
            }
        };


        telNumberEt.setContentChangeListener(contentChangeListener);
        securitycodeEt.setContentChangeListener(contentChangeListener);

        // 如果传入了手机号，则进行填充
        Bundle initBundle = getIntent().getExtras();
        // getExtras() is dereferenced without a null check, so this screen must be started with a
        // Bundle, even an empty one.
        String mobilePhone = initBundle.getString("mobilePhone", "");
        if (!StringUtils.isEmpty(mobilePhone)) {
            telNumberEt.setText(mobilePhone);
        }

        // Must run after the views are found, because getPCode reads securitycodeEt and may change
        // the visibility of codeImageView and loadingTextView.
        getPCode();
    }

    /**
     * Receives results from FtspSmsService. what 6 is the SMS code request and what 9 is the
     * captcha request; arg1 equal to 1 means success.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle;
            switch (msg.what) {
                // 短信验证码请求结果
                case 6:
                    if (msg.arg1 == 1) {
                        Bundle bundlev = new Bundle();
                        // On success obj holds the SMS code id. It is forwarded as vcodeId
                        // together with the phone, captcha id and decrypted captcha.
                        bundlev.putString("vcodeId", msg.obj.toString());
                        bundlev.putString("mobilePhone",telNumberEt.getText());
                        bundlev.putString("codeId", codeId);
                        bundlev.putString("decryptcode", decryptcode);
                        ActivityUtil.startIntentBundle(MeForgetPwdActivity.this, MeVerCodeActivity.class, bundlev);
                    } else {
                        bundle = msg.getData();
                        String errCode = bundle.getString("errCode");
                        FtspToast.showShort(MeForgetPwdActivity.this, bundle.getString("message"));
                        if (codeImageView != null) {
                            // A failed SMS request makes the current captcha useless, so a new one
                            // is fetched and the typed text is cleared.
                            getPCode();
                        }
                        if (securitycodeEt != null) {
                            securitycodeEt.setText("");
                        }
                    }
                    break;
                // 图形验证码请求结果
                case 9:
                    // On failure nothing is updated, so the previous image or the loading text
                    // stays visible.
                    if (msg.arg1 == 1) {
                        bundle = msg.getData();
                        encryptcode = bundle.getString("code");
                        codeId = bundle.getString("id");
                        createCodeBitMap(encryptcode);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Clears the typed captcha first, since it would not match a new image. Without a network it
     * only shows the loading text and hides the image, which comes back only when a later message
     * 9 succeeds.
     */
    private void getPCode() {
        if (!securitycodeEt.getText().isEmpty()) {
            securitycodeEt.setText("");
        }

        // 检查网络连接
        if (NetworkUtil.isNetworkAvailable(SysApplication.getInstance().getApplicationContext())) {
            FtspSmsService.getInstance().getPCode(handler);
        } else {
            loadingTextView.setVisibility(View.VISIBLE);
            codeImageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setListener() {
        headLeftBtn.setOnClickListener(this);
        changeCodeTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v == changeCodeTextView){
            // AppUtil.isFastClick(1000) drops taps that come too close to the previous one, so
            // rapid taps don't send repeated captcha requests.
            if (AppUtil.isFastClick(1000)) {
                return;
            }
            getPCode();
        }
        if (v == headLeftBtn) {
            finish();
        }
        // 下一步按钮
        if(v == nextStepBtn){
            if (AppUtil.isFastClick(1000)) {
                return;
            }
            String tel = telNumberEt.getText();
            // The request goes out only when StringUtils.checkPhone accepts the number and a
            // captcha is typed. If both are wrong, the toast asks for the captcha first.
            if (StringUtils.checkPhone(tel) && !securitycodeEt.getText().isEmpty()) {
                FtspSmsService.getInstance().getVCode(tel, codeId, securitycodeEt.getText(), handler);
            }else {
                if(securitycodeEt.getText().isEmpty()){
                    FtspToast.showShort(MeForgetPwdActivity.this, "请输入验证码");
                }else {
                    FtspToast.showShort(MeForgetPwdActivity.this, "请输入正确的手机号码");
                }
            }
        }
    }


    /**
     * 创建验证码图片
     *
     * @param encryptcode 加密的验证码
     */
    private void createCodeBitMap(String encryptcode) {
        try {
            // Decrypts with the app key and offset from AppUtil. On any exception the stack trace
            // is printed and the old image and visibility are kept.
            decryptcode = AesEncryptUtil.decrypt(encryptcode, AppUtil.getAppKey(), AppUtil.getAppOffset());

            // 动态生成图片
            codeImageView.setBackgroundDrawable(new BitmapDrawable(
                    SecurityCodeUtil.getInstance().createCodeBitmap(decryptcode)));

            loadingTextView.setVisibility(View.GONE);
            codeImageView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to this screen, for example from MeVerCodeActivity, always loads a fresh
        // captcha and clears the input. The null checks guard against views that are not yet
        // bound.
        if (codeImageView != null) {
            getPCode();
        }
        if (securitycodeEt != null) {
            securitycodeEt.setText("");
        }
    }


}
