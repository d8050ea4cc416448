/*
 * Screen for entering an SMS verification code. It shows the phone the code was sent to, enables
 * the next-step button once at least four characters are typed, and runs a 120-second countdown
 * before resending is allowed. Next-step and resend taps call FtspSmsService with the shared
 * handler. Replies come back as what 6 (resend) and what 7 (check), and they restart the
 * countdown, replace vcodeId, show toasts or move on to MePwdModifyActivity. vcodeId starts from
 * the launch extra, and each successful resend replaces it, so a check uses the id from the latest
 * successful resend.
 */
package com.calbero.android.ftsp.common.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.base.BaseFragmentActivity;
import com.calbero.android.ftsp.common.service.FtspSmsService;
import com.calbero.android.ftsp.common.view.CancelableEditText;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.AppUtil;
import com.calbero.android.ftsp.utils.StringUtils;
import com.calbero.android.ftsp.utils.base.FtspToast;

/**
 * 功能描述：输入验证码
 *
 */
public class MeVerCodeActivity extends BaseFragmentActivity implements View.OnClickListener {

    private CancelableEditText verCodeEt;
    private Button timeCountBtn;
    private Button nextStepBtn;
    private TextView tipTv;
    /**
     * Identifier of the current code request, empty when the extra is absent; it is passed both to
     * checkVCode and to the password screen.
     */
    private String vcodeId;

    @Override
    public void loadViewLayout() {
        setHeadRightVisibility(View.GONE);
        setHeadTitleImageVisibility(View.GONE);
        setTitle("输入验证码");
        setbottomTabVisibility(View.GONE);
        setContentView(R.layout.activity_me_vercode);
        vcodeId = getIntent().getExtras().getString("vcodeId", "");
    }

    @Override
    public void initViews() {
        verCodeEt = (CancelableEditText) findViewById(R.id.ver_code_et);
        timeCountBtn = (Button) findViewById(R.id.time_count_btn);
        nextStepBtn = (Button) findViewById(R.id.next_step_btn);
        // The 120000 ms countdown ticks every 1000 ms and starts as soon as views are bound, so
        // resending is blocked for the first two minutes.
        TimeCount timeCount = new TimeCount(120000, 1000);
        timeCount.start();
        verCodeEt.setContentChangeListener(new CancelableEditText.ContentChangeListener() {

            @Override
            public void onContentChanged(CharSequence s, int start, int before, int count) {
                String tel = verCodeEt.getText();
                // Enabling attaches this activity as the click listener and disabling removes it;
                // the colours only signal the state. For example, "12" leaves the button grey and
                // unclickable, while "1234" turns it blue and clickable.
                if (!StringUtils.isEmpty(tel) && tel.length() >= 4) {
                    nextStepBtn.setBackgroundColor(Color.parseColor("#2eb2f0"));
                    nextStepBtn.setOnClickListener(MeVerCodeActivity.this);
                } else {
                    //设置不可用的颜色
                    nextStepBtn.setBackgroundColor(Color.parseColor("#cccccc"));
                    nextStepBtn.setOnClickListener(null);
                }

            }
        });
        tipTv = (TextView) findViewById(R.id.tip_tv);
        // The phone number comes from the mobilePhone extra and is empty if that extra is missing.
        tipTv.setText("已发送短信验证码至"
                + getIntent().getExtras().getString("mobilePhone", ""));
    }

    @Override
    public void setListener() {
        // Only the back button is wired here; nextStepBtn gets its listener from the text watcher
        // and timeCountBtn from the countdown's onFinish.
        headLeftBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == headLeftBtn) {
            finish();
        }
        if (v == nextStepBtn) {
            // When AppUtil.isFastClick(1000) returns true, the tap is ignored and no request is
            // sent.
            if (AppUtil.isFastClick(1000)) {
                return;
            }
            String verCode = verCodeEt.getText();
            FtspSmsService.getInstance().checkVCode(vcodeId, verCode, handler);
        }
        if (v == timeCountBtn) {
            if (AppUtil.isFastClick(1000)) {
                return;
            }
            // A resend passes the mobilePhone, codeId and decryptcode extras from the launching
            // intent, each empty if missing; the reply arrives as what 6.
            FtspSmsService.getInstance().getVCode(
                    getIntent().getExtras().getString("mobilePhone", ""),
                    getIntent().getExtras().getString("codeId", ""),
                    getIntent().getExtras().getString("decryptcode", ""),
                    handler);
        }

    }

    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 获取验证码用户信息
                case 6:
                    // An arg1 of 1 means success: a new two-minute countdown starts and msg.obj
                    // becomes the vcodeId used by later checks.
                    if (msg.arg1 == 1) {
                        TimeCount timeCount = new TimeCount(120000, 1000);
                        timeCount.start();
                        vcodeId = msg.obj.toString();
                    } else {
                        Bundle bundle = msg.getData();
                        String errCode = bundle.getString("errCode");
                        String message = bundle.getString("message");
                        // For this one error code the page shows a timeout toast and finishes 2000
                        // ms later through the same handler; any other error only shows the
                        // returned message.
                        if (errCode.equals("00020000016")) {
                            FtspToast.showShort(MeVerCodeActivity.this, "当前页面已超时，将返回上一步");
                            handler.postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 2000);
                        } else {
                            FtspToast.showShort(MeVerCodeActivity.this, message);
                        }
                    }
                    break;
                // 校验验证码
                case 7:
                    // A successful check opens MePwdModifyActivity with the current vcodeId and
                    // leaves this screen open; a failure shows msg.obj as a toast.
                    if (msg.arg1 == 1) {
                        Bundle bundle = new Bundle();
                        bundle.putString("vcodeId", vcodeId);
                        ActivityUtil.startIntentBundle(MeVerCodeActivity.this, MePwdModifyActivity.class, bundle);
                    } else {
                        FtspToast.showShort(MeVerCodeActivity.this,
                                (String) msg.obj);
                    }
                    break;
                default:
                    break;
            }
        }
    };


    // 验证码倒计时
    class TimeCount extends CountDownTimer {
        /**
         * Each TimeCount counts down only once, so every resend creates and starts a new instance.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            // When time runs out, the button turns blue, takes this activity as its listener and
            // offers to resend.
            timeCountBtn.setText("重新获取验证码");
            timeCountBtn.setBackgroundColor(Color.parseColor("#2eb2f0"));
            timeCountBtn.setOnClickListener(MeVerCodeActivity.this);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Every tick keeps the button grey and unclickable and shows the whole seconds left;
            // for example, 119500 ms remaining gives 119/1000 = 119, shown as "119秒后重新获取".
            timeCountBtn.setBackgroundColor(Color.parseColor("#cccccc"));
            timeCountBtn.setOnClickListener(null);
            timeCountBtn.setText(millisUntilFinished / 1000 + "秒后重新获取");
        }
    }
}
