/*
 * Tests changing the password from the settings, the forced change on a first login, and the reset
 * through a picture code and an SMS code. All of them run against StandInServer after freshStart.
 * Each flow ends on the login screen, and success is proved by a new login with the new password
 * that reaches the main screen.
 */
package com.calbero.android.ftsp.common.business.me;

import static com.calbero.android.ftsp.common.business.me.MeTestSupport.MAIN;
import static com.calbero.android.ftsp.proxy.home.HomeTestSupport.await;
import static com.calbero.android.ftsp.common.business.me.MeTestSupport.freshStart;
import static com.calbero.android.ftsp.common.business.me.MeTestSupport.forgotPassword;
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

import android.app.Activity;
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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Changing and resetting the password, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    /**
     * Every test starts from fresh server data, so a password changed in one test never affects
     * another.
     */
    @Before
    public void reset() throws Exception {
        freshStart();
    }

    /**
     * The first submit has a confirmation that differs from the new password, so it must be
     * refused with a toast and start nothing. Only the matching retry sends the change and returns
     * to the login screen.
     */
    @Test
    public void fromTheSettingsTheOldPasswordIsReplacedAndTheNewOneLogsIn() throws Exception {
        Activity main = logInToMain("kuaiji", "123456");
        tap(tab(main, "我的"));
        tap(await(() -> (View) main.findViewById(R.id.layout_settings)));
        MeSettingsActivity settings = next(main, MeSettingsActivity.class);
        tap(settings.findViewById(R.id.layout_modify_password));
        MePwdModifyActivity modify = next(settings, MePwdModifyActivity.class);
        type(modify, R.id.old_pwd_et, "123456");
        type(modify, R.id.new_pwd_et, "qh2026");
        type(modify, R.id.confirm_pwd_et, "qh2062");
        tap(modify.findViewById(R.id.submit_btn));
        assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());
        type(modify, R.id.confirm_pwd_et, "qh2026");
        tap(modify.findViewById(R.id.submit_btn));
        next(modify, LoginActivity.class);

        // The old password is never tried again. Success is the new password leading to the main
        // screen.
        assertEquals(MAIN, logIn("kuaiji", "qh2026").getComponent().getClassName());
    }

    /**
     * Logging in as xinren does not reach the main screen but asks for a new password. The modify
     * screen then hides the old-password row, because this change needs only the new one.
     */
    @Test
    public void theFirstLoginAsksForANewPasswordWithoutTheOldOne() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edit_account, "xinren");
        type(login, R.id.edit_password, "888888");
        tap(login.findViewById(R.id.btn_login));
        // Other dialogs may also have been shown, so the filter keeps only the AlertDialog whose
        // positive button reads to_modi_pwd. Until that dialog appears the stream gives null and
        // await keeps waiting.
        AlertDialog dialog = await(() -> ShadowAlertDialog.getShownDialogs().stream()
                .filter(shown -> shown instanceof AlertDialog && ((AlertDialog) shown).getButton(DialogInterface.BUTTON_POSITIVE) != null
                        && login.getString(R.string.to_modi_pwd).contentEquals(((AlertDialog) shown).getButton(DialogInterface.BUTTON_POSITIVE).getText()))
                .map(shown -> (AlertDialog) shown).findFirst().orElse(null));
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        MePwdModifyActivity modify = next(login, MePwdModifyActivity.class);
        assertEquals(View.GONE, modify.findViewById(R.id.old_pwd_ll).getVisibility());
        type(modify, R.id.new_pwd_et, "xr2026");
        type(modify, R.id.confirm_pwd_et, "xr2026");
        tap(modify.findViewById(R.id.submit_btn));
        next(modify, LoginActivity.class);

        assertEquals(MAIN, logIn("xinren", "xr2026").getComponent().getClassName());
    }

    @Test
    public void aForgottenPasswordIsResetWithThePictureAndSmsCodes() throws Exception {
        // forgotPassword has already typed in the picture code, so next step goes straight on to
        // the SMS code screen.
        MeForgetPwdActivity forget = forgotPassword("13800000001");
        tap(forget.findViewById(R.id.next_step_btn));
        MeVerCodeActivity verCode = next(forget, MeVerCodeActivity.class);
        String sms = lastSmsCode("13800000001");

        // The wrong code is always different from the real one. If the sent code is 000000, 111111
        // is typed; otherwise 000000 is.
        type(verCode, R.id.ver_code_et, sms.equals("000000") ? "111111" : "000000");
        tap(verCode.findViewById(R.id.next_step_btn));
        await(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After a wrong code the screen must start nothing, so the password screen can only come
        // from the right code.
        assertNull(shadowOf(verCode).getNextStartedActivity());
        type(verCode, R.id.ver_code_et, sms);
        tap(verCode.findViewById(R.id.next_step_btn));
        MePwdModifyActivity modify = next(verCode, MePwdModifyActivity.class);
        type(modify, R.id.new_pwd_et, "lk2026");
        type(modify, R.id.confirm_pwd_et, "lk2026");
        tap(modify.findViewById(R.id.submit_btn));
        next(modify, LoginActivity.class);

        assertEquals(MAIN, logIn("kuaiji", "lk2026").getComponent().getClassName());
    }

    /**
     * The resend button counts down from 119 seconds. After 60 seconds it is still off. After 121
     * seconds in all it is back on, showing the plain resend text. After a resend, only the code
     * in the second smsOutbox row is accepted.
     */
    @Test
    public void theSmsCodeCanBeResentAfterTwoMinutesAndOnlyTheNewOneCounts() throws Exception {
        MeForgetPwdActivity forget = forgotPassword("13800000002");
        tap(forget.findViewById(R.id.next_step_btn));
        MeVerCodeActivity verCode = next(forget, MeVerCodeActivity.class);
        String first = lastSmsCode("13800000002");

        Button resend = verCode.findViewById(R.id.time_count_btn);
        assertFalse(resend.isEnabled());
        assertEquals("119秒后重新获取", resend.getText().toString());
        // Idling the main looper's clock moves the countdown forward without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertFalse(resend.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(resend.isEnabled());
        assertEquals("重新获取验证码", resend.getText().toString());

        tap(resend);
        await(() -> rows("smsOutbox", "mobilePhone", "13800000002").size() == 2);
        // The button switching off again shows a new countdown has started for the resent code.
        await(() -> !resend.isEnabled());
        String second = lastSmsCode("13800000002");
        // Two random codes can come out equal. Only when they differ can the first one be shown to
        // be refused.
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
