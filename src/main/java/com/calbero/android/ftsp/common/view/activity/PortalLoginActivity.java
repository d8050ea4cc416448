/*
 * Confirms a web-side login after a QR scan. The confirm button takes a ticket from the scanned
 * result extra and sends it, with the cached password, to FtspInfraUserService.authenticateQRCode.
 * The reply comes back to handler: success closes the screen, and one error code opens a dialog
 * offering to rescan through CaptureActivity or to cancel. Back and cancel just finish.
 */
package com.calbero.android.ftsp.common.view.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.base.zxing.decoding.CaptureActivity;
import com.calbero.android.ftsp.common.service.FtspInfraUserService;
import com.calbero.android.ftsp.utils.UserInfoEnum;

import java.util.Map;

/**
 * 功能描述：web端登录确认界面
 *
 */
public class PortalLoginActivity extends Activity implements View.OnClickListener {

    private Button confirmBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_portal_login);

        Button cancelBtn = (Button) findViewById(R.id.btn_login_cancel);
        confirmBtn = (Button) findViewById(R.id.btn_login_confirm);
        RelativeLayout backBtn = (RelativeLayout) findViewById(R.id.btn_back);
        backBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            finish();
        } else if (id == R.id.btn_login_cancel) {
            finish();
        } else if (id == R.id.btn_login_confirm) {
            // Confirm is disabled at once and re-enabled 2000 ms later through the handler,
            // whatever the reply, so taps within that window do nothing.
            confirmBtn.setClickable(false);
            String ticket = "";
            String s = getIntent().getExtras().getString("result", "");
            if (!TextUtils.isEmpty(s)) {
                // If the result is empty or has no "ticket=", the ticket stays "". Otherwise the
                // slice starts after the first '=' anywhere in the string; for example,
                // "login?ticket=ab12" gives "ab12".
                if (s.contains("ticket=")) {
                    int index = s.indexOf("=");
                    ticket = s.substring(index + 1);
                }
            }
            Map<String, String> cacheLoginInfo = FtspInfraUserService.getInstance(getApplicationContext())
                    .getCacheLoginInfo();
            // The password is read from the cached login info under the UserInfoEnum.PASSWORD key.
            String password = cacheLoginInfo.get(UserInfoEnum.PASSWORD.getKey());
            FtspInfraUserService.getInstance(getApplicationContext()).authenticateQRCode(handler, ticket, password);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    confirmBtn.setClickable(true);
                }
            }, 2000);
        }
    }

    /**
     * 用于处理认证web登录结果
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only messages whose what equals the id of the sdp_yhxx_yhgl_qrcodeauthentication
            // string resource are handled; all others are ignored.
            if (msg.what == R.string.sdp_yhxx_yhgl_qrcodeauthentication) {
                Bundle bundle = msg.getData();
                boolean isSuccess = bundle.getBoolean("isSuccess");
                if (isSuccess){
                    finish();
                } else {
                    String errCode = bundle.getString("errCode");
                    // Only this error code brings up the expired-code dialog; a failure with any
                    // other code leaves the screen open with no message.
                    if ("00020000013".equals(errCode)){
                        showAlertDialog();
                    }
                }
            }
        }
    };

    /**
     * 提示二维码已失效
     */
    private void showAlertDialog() {
        new AlertDialog.Builder(PortalLoginActivity.this)
                .setMessage("二维码已失效，Web端登录失败")
                .setPositiveButton("重新扫码", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        Intent intent = new Intent(PortalLoginActivity.this, CaptureActivity.class);
                        // The rescan starts CaptureActivity with the format extra set to 241 and
                        // finishes this screen, so leaving the scanner does not return here.
                        intent.putExtra("format", 241);
                        startActivity(intent);
                        finish();

                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        // Cancel dismisses the dialog and closes the confirmation screen, leaving
                        // the web login unconfirmed.
                        finish();
                    }
                }).create().show();
    }
}
