/*
 * Feeds JPush broadcast intents straight to FtspPushReceiver.onReceive and checks both the
 * notification it posts through NotificationManager and where that notification's content intent
 * leads. When the user is logged in, the opened screen is looked for among the activities started
 * by the main activity; when nothing has been opened in the test, it is looked for on the
 * application. SceneTypeRouter is also tested on its own: its Builder takes init, withIntent and
 * build in that order and gives a MapperResult holding the target class, the intent and the tab.
 */
package com.calbero.android.ftsp.proxy.home.router;

import static com.calbero.android.ftsp.proxy.home.HomeTestSupport.await;
import static com.calbero.android.ftsp.common.business.me.MeTestSupport.freshStart;
import static com.calbero.android.ftsp.common.business.me.MeTestSupport.logInToMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.calbero.android.ftsp.common.business.push.FtspPushReceiver;
import com.calbero.android.ftsp.message.activity.SystemMessageActivity;
import com.calbero.android.ftsp.message.fragment.SystemMessageSubFragment;
import com.calbero.android.ftsp.proxy.bill.BillFragment;
import com.calbero.android.ftsp.proxy.home.activities.SplashActivity;
import com.calbero.android.ftsp.proxy.home.activities.ZhongJieMainActivity;
import com.calbero.android.ftsp.proxy.outwork.activities.OutWorkTaskInfoDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

/** A push notification: shown by the receiver, and a tap routed by its scene type. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * The same application instance is passed to the receiver and to SceneTypeRouter.init, and its
     * shadow records what a tap starts when no activity is open.
     */
    private final Application mApp = RuntimeEnvironment.getApplication();

    @Test
    public void aPushIsShownAndItsTapOpensTheScreenOfItsScene() throws Exception {
        freshStart();
        Activity main = logInToMain("kuaiji", "123456");
        // Custom fields arrive as one JSON string: title and alert become the notification text,
        // and sceneType "7" with ywId "m1" decides the route.
        Notification notification = receive("{\"title\":\"系统通知\",\"alert\":\"您有新的系统消息\",\"sceneType\":\"7\",\"ywId\":\"m1\"}");
        assertEquals("系统通知", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("您有新的系统消息", notification.extras.getString(Notification.EXTRA_TEXT));
        // Sending the content intent stands for the user's tap on the notification.
        notification.contentIntent.send();
        // The screen is expected to be started from the logged-in main activity, so main's shadow
        // is the one polled.
        Intent opened = await(() -> shadowOf(main).getNextStartedActivity());
        assertEquals(SystemMessageActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("m1", opened.getStringExtra("ywId"));
    }

    @Test
    public void withTheAppClosedATapStartsItAtTheSplashWithTheScene() throws Exception {
        // No login happens in this test, so the tap has no main activity to route through.
        receive("{\"alert\":\"发票已识别\",\"sceneType\":\"100\",\"ywId\":\"fp1\"}").contentIntent.send();
        Intent started = await(() -> shadowOf(mApp).getNextStartedActivity());
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        // The splash receives sceneType and ywId unchanged, so the scene can still be routed after
        // start-up.
        assertEquals("100", started.getStringExtra("sceneType"));
        assertEquals("fp1", started.getStringExtra("ywId"));
    }

    @Test
    public void withTheAppClosedATapOnAPushWithoutExtrasStartsItAtTheSplash() throws Exception {
        // a push sent without custom fields carries no extras JSON
        new FtspPushReceiver().onReceive(mApp, new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 1));
        Intent started = await(() -> shadowOf(mApp).getNextStartedActivity());
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        // With no extras JSON, the splash is started without a sceneType.
        assertNull(started.getStringExtra("sceneType"));
    }

    @Test
    public void sceneTypesRouteToTheirScreenAndTab() {
        // The route table as tested: "7" opens SystemMessageActivity on MESSAGE; "100" targets
        // BillFragment, a fragment class, on BILL; "101" opens ZhongJieMainActivity on MESSAGE;
        // "42" opens OutWorkTaskInfoDetailActivity on HOME.
        assertRoute("7", SystemMessageActivity.class, SceneTypeRouter.TabIndex.MESSAGE);
        assertRoute("100", BillFragment.class, SceneTypeRouter.TabIndex.BILL);
        assertRoute("101", ZhongJieMainActivity.class, SceneTypeRouter.TabIndex.MESSAGE);
        assertRoute("42", OutWorkTaskInfoDetailActivity.class, SceneTypeRouter.TabIndex.HOME);
        // An unknown scene type still gives a result, with no intent and the HOME tab.
        SceneTypeRouter.MapperResult unknown = route("999");
        assertNull(unknown.resultIntent);
        assertEquals(SceneTypeRouter.TabIndex.HOME, unknown.tabIndex);
        // With no sceneType at all, build returns null instead of a MapperResult.
        assertNull(new SceneTypeRouter.Builder().init(mApp).withIntent(new Intent()).build());
    }

    /** The receiver gets a JPush notification; answers the one it shows. */
    private Notification receive(String extras) throws Exception {
        // The JSON goes under the key "cn.jpush.android.EXTRA", the same key the receiver is given
        // in the other tests.
        new FtspPushReceiver().onReceive(mApp, new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED)
                .putExtra("cn.jpush.android.EXTRA", extras));
        NotificationManager manager = (NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE);
        // Takes the first notification the manager holds, so each test has to post only one before
        // calling this.
        return await(() -> shadowOf(manager).getAllNotifications().get(0));
    }

    private void assertRoute(String sceneType, Class<?> target, SceneTypeRouter.TabIndex tab) {
        SceneTypeRouter.MapperResult result = route(sceneType);
        assertEquals(target, result.targetActivityClass);
        assertEquals(target.getName(), result.resultIntent.getComponent().getClassName());
        // ywId is set to "yw" plus the scene type, for example "yw42", so this checks that the id
        // is carried onto the result intent.
        assertEquals("yw" + sceneType, result.resultIntent.getStringExtra("ywId"));
        assertEquals(tab, result.tabIndex);
    }

    private SceneTypeRouter.MapperResult route(String sceneType) {
        // init has to come before withIntent and build, because the router needs the application
        // context.
        return new SceneTypeRouter.Builder().init(mApp)
                .withIntent(new Intent().putExtra("sceneType", sceneType).putExtra("ywId", "yw" + sceneType)).build();
    }
}
