/*
 * Confirms a web portal login that was started by scanning a QR code. start passes the raw scanned
 * text, and checkBundleArgs pulls the ticket out of it. The confirm button sends that ticket plus
 * the cached login password through the AuthenticateQRCode use case. A successful answer closes
 * the screen, an expired-code answer raises a dialog offering a rescan, and errors are shown as a
 * toast, while back and cancel just close. The confirm button and loading indicator are switched
 * off while the request is pending and restored in both callbacks.
 */
package com.calbero.android.ftsp.common.business.global.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.architecture.mvp.UseCase;
import com.calbero.android.ftsp.common.architecture.mvp.UseCaseHandler;
import com.calbero.android.ftsp.common.base.constant.UserInfoEnum;
import com.calbero.android.ftsp.common.business.me.domain.usecase.AuthenticateQRCode;
import com.calbero.android.ftsp.common.business.repository.service.FtspInfraUserService;
import com.calbero.android.ftsp.common.library.zxing.decoding.CaptureActivity;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.StringUtils;

import java.util.Map;

public class LoginPortalWithScanQrCodeResultActivity extends BaseActivity implements View.OnClickListener {
    private static final String EXTRA_PARAM_QR_CODE_CONTENT = "qrCodeContent";

    public static void start(Context context, String qrCodeContent) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_PARAM_QR_CODE_CONTENT, qrCodeContent);
        ActivityUtil.startIntentBundle(context, LoginPortalWithScanQrCodeResultActivity.class, bundle);
    }

    /**
     * Everything after the first '=' in the scanned text; only set when that text contains
     * "ticket=".
     */
    private String mQrCodeTicket;

    private Button mBtnConfirm;

    private Dialog mDlgQrCodeExpired;

    @Override
    protected void onCreateOk(Bundle bundle) {
        mBtnConfirm = findViewById(R.id.btn_login_confirm);
        Button btnCancel = findViewById(R.id.btn_login_cancel);
        RelativeLayout rlBack = findViewById(R.id.btn_back);
        mBtnConfirm.setOnClickListener(this);
        rlBack.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    @Override
    protected boolean checkBundleArgs(Bundle bundle) {
        if (bundle != null) {
            String qrCodeContent = bundle.getString(EXTRA_PARAM_QR_CODE_CONTENT, "");
            if (!TextUtils.isEmpty(qrCodeContent) && qrCodeContent.contains("ticket=")) {
                // Uses the first '=' anywhere in the text, so "ticket=abc" yields "abc".
                int equalIndex = qrCodeContent.indexOf('=');
                mQrCodeTicket = qrCodeContent.substring(equalIndex + 1);
            }
        }
        // True only when a non-empty ticket was extracted from the launch bundle.
        return StringUtils.isNotEmpty(mQrCodeTicket);
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_portal_login;
    }

    @Override
    protected void onDestroy() {
        // Dismissing a dialog that is still showing before destruction avoids leaking its window.
        if (mDlgQrCodeExpired != null && mDlgQrCodeExpired.isShowing()) {
            mDlgQrCodeExpired.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            finish();
        } else if (id == R.id.btn_login_cancel) {
            finish();
        } else if (id == R.id.btn_login_confirm) {
            // Blocks repeat taps while the request runs; both callbacks make the button clickable
            // again.
            mBtnConfirm.setClickable(false);
            FtspInfraUserService ftspInfraUserService = FtspInfraUserService.getInstance(mContext);
            Map<?, ?> cacheLoginInfo = ftspInfraUserService.getCacheLoginInfo();
            // The password is read from the cached login map under the PASSWORD key and cast, so
            // that entry must be a String.
            String userPwd = (String) cacheLoginInfo.get(UserInfoEnum.PASSWORD.getKey());
            setLoadingIndicator(true);
            UseCaseHandler.getInstance().execute(new AuthenticateQRCode(),
                    new AuthenticateQRCode.RequestValues(mQrCodeTicket, userPwd),
                    new UseCase.UseCaseCallback<AuthenticateQRCode.ResponseValue, UseCase.DefaultError>() {

                        @Override
                        public void onSuccess(AuthenticateQRCode.ResponseValue response) {
                            setLoadingIndicator(false);
                            mBtnConfirm.setClickable(true);
                            // A response that is neither successful nor expired only re-enables
                            // the button and leaves the screen open.
                            if (response.isSuccess()) {
                                finish();
                            } else if (response.isQrCodeExpired()) {
                                showQrCodeExpiredAlertDialog();
                            }
                        }

                        @Override
                        public void onError(UseCase.DefaultError error) {
                            mBtnConfirm.setClickable(true);
                            setLoadingIndicator(false);
                            toastMessage(error.getMessage());
                        }
                    });
        }
    }

    private void showQrCodeExpiredAlertDialog() {
        // Built once and reused for any later expired responses.
        if (mDlgQrCodeExpired == null) {
            mDlgQrCodeExpired = new AlertDialog.Builder(this).setMessage("二维码已失效，Web端登录失败")
                    .setPositiveButton("重新扫码", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Opens the scanner again with request code 241 and closes this
                            // screen, so the user starts over from a fresh scan.
                            CaptureActivity.startForResult(LoginPortalWithScanQrCodeResultActivity.this, 241);
                            finish();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    }).create();
        }

        // Not shown when already visible or when the activity is finishing, since a finishing
        // activity cannot host a new dialog window.
        if (!mDlgQrCodeExpired.isShowing() && !isFinishing()) {
            mDlgQrCodeExpired.show();
        }
    }
}
