package com.calbero.android.ftsp.common.business.me;

import static com.calbero.android.ftsp.common.business.me.MeTestSupport.await;
import static com.calbero.android.ftsp.common.business.me.MeTestSupport.lastSmsCode;
import static com.calbero.android.ftsp.common.business.me.MeTestSupport.logIn;
import static com.calbero.android.ftsp.common.business.me.MeTestSupport.logInToMain;
import static com.calbero.android.ftsp.common.business.me.MeTestSupport.next;
import static com.calbero.android.ftsp.common.business.me.MeTestSupport.rows;
import static com.calbero.android.ftsp.common.business.me.MeTestSupport.tab;
import static com.calbero.android.ftsp.common.business.me.MeTestSupport.tap;
import static com.calbero.android.ftsp.common.business.me.MeTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.business.me.activities.MeForgetPwdActivity;
import com.calbero.android.ftsp.common.business.me.activities.MePwdModifyActivity;
import com.calbero.android.ftsp.common.business.me.activities.MeSettingsActivity;
import com.calbero.android.ftsp.common.business.me.activities.MeVerCodeActivity;
import com.calbero.android.ftsp.proxy.home.activities.LoginActivity;
import com.calbero.android.ftsp.proxy.home.activities.ZhongJieMainActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import standin.StandInServer;

/** Changing and resetting the password, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.ensureStarted();
    }

    @Before
    public void reset() throws Exception {
        StandInServer.reset();
    }

    @Test
    public void fromTheSettingsTheOldPasswordIsReplacedAndTheNewOneLogsIn() throws Exception {
        ZhongJieMainActivity main = logInToMain("kuaiji", "123456");
        tab(main, "我的").performClick();
        await(() -> main.findViewById(R.id.layout_settings)).performClick();
        MeSettingsActivity settings = next(main, MeSettingsActivity.class);
        settings.findViewById(R.id.layout_modify_password).performClick();
        MePwdModifyActivity modify = next(settings, MePwdModifyActivity.class);
        type(modify, R.id.old_pwd_et, "123456");
        type(modify, R.id.new_pwd_et, "qh2026");
        type(modify, R.id.confirm_pwd_et, "qh2062");
        tap(modify.findViewById(R.id.submit_btn));
        assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());
        type(modify, R.id.confirm_pwd_et, "qh2026");
        tap(modify.findViewById(R.id.submit_btn));
        next(modify, LoginActivity.class);

        assertEquals(ZhongJieMainActivity.class.getName(), logIn("kuaiji", "qh2026").getComponent().getClassName());
    }

    @Test
    public void theFirstLoginAsksForANewPasswordWithoutTheOldOne() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edit_account, "xinren");
        type(login, R.id.edit_password, "888888");
        login.findViewById(R.id.btn_login).performClick();
        AlertDialog dialog = await(ShadowAlertDialog::getLatestAlertDialog);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MePwdModifyActivity modify = next(login, MePwdModifyActivity.class);
        assertEquals(View.GONE, modify.findViewById(R.id.old_pwd_ll).getVisibility());
        type(modify, R.id.new_pwd_et, "xr2026");
        type(modify, R.id.confirm_pwd_et, "xr2026");
        tap(modify.findViewById(R.id.submit_btn));
        next(modify, LoginActivity.class);

        assertEquals(ZhongJieMainActivity.class.getName(), logIn("xinren", "xr2026").getComponent().getClassName());
    }

    @Test
    public void aForgottenPasswordIsResetWithThePictureAndSmsCodes() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edit_account, "13800000001");
        login.findViewById(R.id.tv_forgetpassword).performClick();
        MeForgetPwdActivity forget = next(login, MeForgetPwdActivity.class);
        await(() -> forget.findViewById(R.id.iv_code).getVisibility() == View.VISIBLE);
        // the user reads the picture
        type(forget, R.id.tv_SecurityCode, ReflectionHelpers.getField(forget, "mDecryptPictureCode"));
        tap(forget.findViewById(R.id.next_step_btn));
        MeVerCodeActivity verCode = next(forget, MeVerCodeActivity.class);
        String sms = lastSmsCode("13800000001");

        type(verCode, R.id.ver_code_et, sms.equals("000000") ? "111111" : "000000");
        tap(verCode.findViewById(R.id.next_step_btn));
        await(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(verCode).getNextStartedActivity());
        type(verCode, R.id.ver_code_et, sms);
        tap(verCode.findViewById(R.id.next_step_btn));
        MePwdModifyActivity modify = next(verCode, MePwdModifyActivity.class);
        type(modify, R.id.new_pwd_et, "lk2026");
        type(modify, R.id.confirm_pwd_et, "lk2026");
        tap(modify.findViewById(R.id.submit_btn));
        next(modify, LoginActivity.class);

        assertEquals(ZhongJieMainActivity.class.getName(), logIn("kuaiji", "lk2026").getComponent().getClassName());
    }

    @Test
    public void theSmsCodeCanBeResentAfterTwoMinutesAndOnlyTheNewOneCounts() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edit_account, "13800000002");
        login.findViewById(R.id.tv_forgetpassword).performClick();
        MeForgetPwdActivity forget = next(login, MeForgetPwdActivity.class);
        await(() -> forget.findViewById(R.id.iv_code).getVisibility() == View.VISIBLE);
        type(forget, R.id.tv_SecurityCode, ReflectionHelpers.getField(forget, "mDecryptPictureCode"));
        tap(forget.findViewById(R.id.next_step_btn));
        MeVerCodeActivity verCode = next(forget, MeVerCodeActivity.class);
        String first = lastSmsCode("13800000002");

        Button resend = verCode.findViewById(R.id.time_count_btn);
        assertFalse(resend.isEnabled());
        assertEquals("120秒后重新获取", resend.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertFalse(resend.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(resend.isEnabled());
        assertEquals("重新获取验证码", resend.getText().toString());

        tap(resend);
        await(() -> rows("smsOutbox", "mobilePhone", "13800000002").size() == 2);
        await(() -> !resend.isEnabled());
        String second = lastSmsCode("13800000002");
        if (!first.equals(second)) {
            type(verCode, R.id.ver_code_et, first);
            tap(verCode.findViewById(R.id.next_step_btn));
            await(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        }
        type(verCode, R.id.ver_code_et, second);
        tap(verCode.findViewById(R.id.next_step_btn));
        next(verCode, MePwdModifyActivity.class);
    }
}
