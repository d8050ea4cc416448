package com.calbero.smscaptcha;

import static com.calbero.android.ftsp.common.business.me.MeTestSupport.await;
import static com.calbero.android.ftsp.common.business.me.MeTestSupport.field;
import static com.calbero.android.ftsp.common.business.me.MeTestSupport.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;

import com.calbero.smscaptcha.handler.LiveCheckHandler;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSubscriptionManager;

import java.util.Collections;

import standin.StandInServer;

/** The SMS helper service: its foreground notice, heartbeat alarm and keep-alive call. */
@RunWith(RobolectricTestRunner.class)
public class SmsServiceTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.ensureStarted();
    }

    @Test
    public void theServiceKeepsTheSimNumberAliveEveryTwoMinutes() throws Exception {
        StandInServer.reset();
        logIn("kuaiji", "123456");
        Application app = RuntimeEnvironment.getApplication();
        SubscriptionInfo sim = ShadowSubscriptionManager.SubscriptionInfoBuilder.newBuilder()
                .setId(1).setDisplayName("中国移动").setNumber("13800000001").buildSubscriptionInfo();
        shadowOf((SubscriptionManager) app.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE))
                .setActiveSubscriptionInfoList(Collections.singletonList(sim));

        SmsService service = Robolectric.setupService(SmsService.class);
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm first = shadowOf(alarms).peekNextScheduledAlarm();
        assertEquals(LiveCheckHandler.LIVE_CHECK_ACTION, shadowOf(first.operation).getSavedIntent().getAction());

        // the alarm fires: a heartbeat goes out and the next alarm is two minutes on
        shadowOf(alarms).fireAlarm(first);
        await(() -> "u1".equals(field("appKeepAlive", "mobilePhone", "13800000001", "userId")));
        ShadowAlarmManager.ScheduledAlarm next = shadowOf(alarms).peekNextScheduledAlarm();
        assertEquals(2 * 60 * 1000, next.triggerAtTime - first.triggerAtTime, 1000);
    }
}
