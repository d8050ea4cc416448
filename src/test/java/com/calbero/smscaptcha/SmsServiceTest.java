/*
 * Runs the SMS helper from the user's side: log in, give the SIM a number through
 * ShadowSubscriptionManager, set GlobalVariable.hasSbLoginSms, then let the main screen's
 * permission request start SmsService. The first test then creates the service, checks its
 * foreground notification and alarm, fires the alarm, and waits for the keep-alive record. The
 * second test opens MeSettingsActivity and checks that the preferences screen lists the SIM. Both
 * tests set the global flag before building the screen that reads it.
 */
package com.calbero.smscaptcha;

import static com.calbero.android.ftsp.proxy.home.HomeTestSupport.await;
import static com.calbero.android.ftsp.common.business.me.MeTestSupport.freshStart;
import static com.calbero.android.ftsp.common.business.me.MeTestSupport.field;
import static com.calbero.android.ftsp.common.business.me.MeTestSupport.logIn;
import static com.calbero.android.ftsp.common.business.me.MeTestSupport.next;
import static com.calbero.android.ftsp.common.business.me.MeTestSupport.tap;
import static com.calbero.android.ftsp.common.business.me.MeTestSupport.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.widget.TextView;

import com.calbero.android.ftsp.common.base.GlobalVariable;
import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.business.me.activities.MeSettingsActivity;
import com.calbero.smscaptcha.activity.SmsServicePreferenceActivity;
import com.calbero.smscaptcha.handler.LiveCheckHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSubscriptionManager;

import java.util.Collections;

/** The SMS helper service: its foreground notice, heartbeat alarm and keep-alive call. */
@RunWith(RobolectricTestRunner.class)
public class SmsServiceTest {

    @Test
    public void theServiceKeepsTheSimNumberAliveEveryTwoMinutes() throws Exception {
        freshStart();
        Intent mainIntent = logIn("kuaiji", "123456");
        Application app = RuntimeEnvironment.getApplication();
        // One SIM with id 1, display name "中国移动" and number "13800000001"; the keep-alive record
        // and the preferences text are both checked against it.
        SubscriptionInfo sim = ShadowSubscriptionManager.SubscriptionInfoBuilder.newBuilder()
                .setId(1).setDisplayName("中国移动").setNumber("13800000001").buildSubscriptionInfo();
        shadowOf((SubscriptionManager) app.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE))
                .setActiveSubscriptionInfoList(Collections.singletonList(sim));

        // the main screen asks for the SMS permissions where the agency sends login SMS; granted, it starts the helper
        GlobalVariable.hasSbLoginSms = true;
        // show builds the main activity from the intent that logIn returned; its permission
        // request is read just below.
        Activity main = show(mainIntent);
        // The request is taken from the shadow instead of being answered through a dialog, which
        // Robolectric does not show.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        shadowOf(app).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        // PERMISSION_GRANTED is 0, so a new int array, all zeros, reports every requested
        // permission as granted.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        // The start is only recorded on main's shadow, so the service is created by hand on the
        // next line.
        Intent started = shadowOf(main).getNextStartedService();
        assertEquals(SmsService.class.getName(), started.getComponent().getClassName());
        // create runs onCreate only; the foreground notification and the first alarm have to be in
        // place after that alone.
        SmsService service = Robolectric.buildService(SmsService.class, started).create().get();
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm first = shadowOf(alarms).peekNextScheduledAlarm();
        // The alarm's saved PendingIntent carries LIVE_CHECK_ACTION, which ties this alarm to
        // LiveCheckHandler.
        assertEquals(LiveCheckHandler.LIVE_CHECK_ACTION, shadowOf(first.operation).getSavedIntent().getAction());

        // the alarm fires: a heartbeat goes out and the next alarm is two minutes on
        shadowOf(alarms).fireAlarm(first);
        // Waits until the appKeepAlive record for number 13800000001 shows userId "u1", the user
        // who logged in.
        await(() -> "u1".equals(field("appKeepAlive", "mobilePhone", "13800000001", "userId")));
        ShadowAlarmManager.ScheduledAlarm next = shadowOf(alarms).peekNextScheduledAlarm();
        // The gap between alarms must be 120,000 ms within 1,000 ms: with the first alarm at T,
        // the next must fall between T + 119,000 and T + 121,000.
        assertEquals(2 * 60 * 1000, next.triggerAtTime - first.triggerAtTime, 1000);
    }

    @Test
    public void theSettingsOpenTheHelpersPreferencesWithTheSimNumber() throws Exception {
        freshStart();
        logIn("kuaiji", "123456");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((SubscriptionManager) app.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE))
                .setActiveSubscriptionInfoList(Collections.singletonList(ShadowSubscriptionManager.SubscriptionInfoBuilder
                        .newBuilder().setId(1).setDisplayName("中国移动").setNumber("13800000001").buildSubscriptionInfo()));
        // The flag is set before the settings screen is built, since it is expected to show the
        // rl_sms_helper row.
        GlobalVariable.hasSbLoginSms = true;
        MeSettingsActivity settings = Robolectric.buildActivity(MeSettingsActivity.class).setup().get();
        tap(settings.findViewById(R.id.rl_sms_helper));
        SmsServicePreferenceActivity preferences = next(settings, SmsServicePreferenceActivity.class);
        // One line per SIM in the form "name: number", each ending in a newline, so even a single
        // SIM leaves a trailing "\n".
        assertEquals("中国移动: 13800000001\n", ((TextView) preferences.findViewById(R.id.tv_phone_numbers)).getText().toString());
    }
}
