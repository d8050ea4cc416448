/*
 * Drives the start-up screens by building activities with Robolectric, tapping their views, and
 * using waitForNext to run the main looper until the current activity starts another one, whose
 * intent the test checks and often builds next. setUp resets StandInServer before every test.
 * Within one test, later splash starts see what earlier steps saved (guide seen, login kept, last
 * kill time). login waits a second first because the fast-click guard keeps its time across the
 * tests in the process.
 */
package com.calbero.android.ftsp.proxy.home.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.calbero.android.ftsp.common.business.global.activity.GuideViewActivity;
import com.calbero.android.ftsp.common.business.repository.sharedpreference.impl.UserProfileDataReposImpl;
import com.calbero.android.ftsp.proxy.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.StandInServer;

/**
 * The start of the app, run as its user does: launcher, guide, login, main screen, and the
 * auto-login of the next start, against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartTest {

    /**
     * Kept as a string because it is compared with intent component class names and loaded through
     * Class.forName in openMain.
     */
    private static final String MAIN = "com.calbero.android.ftsp.proxy.home.activities.ZhongJieMainActivity";

    @Before
    public void setUp() throws Exception {
        StandInServer.reset();
    }

    @Test
    public void firstStartShowsGuideThenLogin() {
        Activity splash = Robolectric.setupActivity(SplashActivity.class);
        // On a first start nothing has been saved yet, so the splash is expected to open the
        // guide.
        Intent guide = next(splash);
        assertEquals(GuideViewActivity.class.getName(), guide.getComponent().getClassName());

        Activity guideActivity = Robolectric.buildActivity(GuideViewActivity.class, guide).setup().get();
        guideActivity.findViewById(R.id.skip_tv).performClick();
        // The skip tap has to start the login screen; the splash start below then depends on what
        // that tap left saved in this same test.
        assertEquals(LoginActivity.class.getName(), next(guideActivity).getComponent().getClassName());

        // Guide seen: the next start goes to the login screen.
        assertEquals(LoginActivity.class.getName(), next(Robolectric.setupActivity(SplashActivity.class)).getComponent().getClassName());
    }

    @Test
    public void loginOpensMainScreenAndNextStartLogsInAutomatically() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // login returns the intent of the screen opened after the tap, or null if a toast came
        // first.
        Intent main = login(login, "kuaiji", "123456");
        assertEquals(MAIN, main.getComponent().getClassName());

        // The main screen: its four tabs, the home tab showing.
        FragmentActivity mainScreen = openMain(main);
        // The texts are compared in child order of bottom_nav_bar, so both the order of the tabs
        // and their number matter.
        assertTabs(mainScreen, "首页", "发票", "消息", "我的");
        assertEquals("com.calbero.android.ftsp.proxy.home.fragments.IndexFragment",
                mainScreen.getSupportFragmentManager().findFragmentByTag("home").getClass().getName());

        // The same test logs in first, so this second splash start is expected to skip login and
        // open the main screen directly.
        Activity splash = Robolectric.setupActivity(SplashActivity.class);
        assertEquals(MAIN, next(splash).getComponent().getClassName());
    }

    @Test
    public void loginLeftInTheBackgroundForOverAWeekAsksForLoginAgain() throws Exception {
        // A successful login has to come first so that a saved login exists for the splash to
        // reject.
        assertEquals(MAIN, login(Robolectric.setupActivity(LoginActivity.class), "kuaiji", "123456").getComponent().getClassName());
        // 8 * 24 * 3600 * 1000 = 691,200,000 ms, or eight days before now, which is one day past
        // the week limit the test expects.
        new UserProfileDataReposImpl(RuntimeEnvironment.getApplication())
                .saveLastKillTime(System.currentTimeMillis() - 8 * 24 * 3600 * 1000L);
        assertEquals(LoginActivity.class.getName(), next(Robolectric.setupActivity(SplashActivity.class)).getComponent().getClassName());
    }

    @Test
    public void fieldWorkAssistantGetsFieldWorkHomeAndNoInvoiceTab() throws Exception {
        // The "waiqin" account is expected to get three tabs with no invoice tab, and its home
        // fragment is tagged "waiQinHome" instead of "home".
        FragmentActivity mainScreen = openMain(login(Robolectric.setupActivity(LoginActivity.class), "waiqin", "123456"));
        assertTabs(mainScreen, "首页", "消息", "我的");
        assertEquals("com.calbero.android.ftsp.proxy.home.fragments.IndexOfOutWorkFragment",
                mainScreen.getSupportFragmentManager().findFragmentByTag("waiQinHome").getClass().getName());
    }

    @Test
    public void wrongPasswordShowsServerErrorAndStays() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // With orToast set, the wait ends on the error toast and returns null, which shows that no
        // screen was opened.
        assertNull(login(login, "kuaiji", "654321"));
        assertEquals("账号或密码错误，请重新输入！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyPasswordIsRefused() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // An empty password must also end in a toast and not in a new screen.
        assertNull(login(login, "kuaiji", ""));
        assertEquals("账号或密码不能为空", ShadowToast.getTextOfLatestToast());
    }

    private static FragmentActivity openMain(Intent main) throws Exception {
        assertEquals(MAIN, main.getComponent().getClassName());
        // Loaded by name and cast, so a main activity that is not a FragmentActivity fails here
        // with a ClassCastException.
        FragmentActivity mainScreen = (FragmentActivity) Robolectric.buildActivity(
                Class.forName(MAIN).asSubclass(Activity.class), main).setup().get();
        // Runs the pending main-looper tasks so that the fragment transactions are committed
        // before the tabs and fragment tags are checked.
        shadowOf(Looper.getMainLooper()).idle();
        return mainScreen;
    }

    private static void assertTabs(Activity mainScreen, String... tabs) {
        ViewGroup bar = mainScreen.findViewById(R.id.bottom_nav_bar);
        // The child count is checked first, so an extra or missing tab fails before any text is
        // compared.
        assertEquals(tabs.length, bar.getChildCount());
        for (int i = 0; i < tabs.length; i++) {
            assertEquals(tabs[i], ((TextView) bar.getChildAt(i)).getText().toString());
        }
    }

    /**
     * Types the name and password, taps login and waits for the next screen; null when none opens.
     */
    private static Intent login(Activity login, String name, String password) throws InterruptedException {
        // The button drops a tap within a second of the last one (AppUtil.isFastClickInOneSecond);
        // that time is kept for the process, which here spans the tests.
        Thread.sleep(1000);
        ((EditText) login.findViewById(R.id.edit_account).findViewById(R.id.ed_content)).setText(name);
        ((EditText) login.findViewById(R.id.edit_password).findViewById(R.id.ed_content)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        // orToast is true here because a refused login shows a toast and opens nothing; without
        // it, each failing case would wait out the full 10 s.
        return waitForNext(login, true);
    }

    private static Intent next(Activity activity) {
        Intent intent = waitForNext(activity, false);
        // Unlike login, a missing screen is a test failure here and is not returned as null.
        assertNotNull("no screen opened", intent);
        return intent;
    }

    /**
     * Runs the main looper (and its delayed tasks) until the activity starts another one, or, with
     * orToast, shows a toast; null when no screen opened.
     */
    private static Intent waitForNext(Activity activity, boolean orToast) {
        // The deadline is 10 s of real time and does not depend on the looper clock, which idleFor
        // moves separately.
        long deadline = System.currentTimeMillis() + 10_000;
        // When orToast is set, any toast seen so far ends the loop before the next looper round.
        while (System.currentTimeMillis() < deadline && !(orToast && ShadowToast.getLatestToast() != null)) {
            // Moving the looper clock 100 ms each round lets posted delays, such as a splash that
            // waits before starting the next screen, run out.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // getNextStartedActivity takes the intent off the shadow's queue, so each started
            // screen is returned only once.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            try {
                // The real pause gives background threads, such as network replies, time to post
                // to the main looper before the next round.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the caller can still see it; the loop keeps going
                // until the deadline.
                Thread.currentThread().interrupt();
            }
        }
        // null means the time ran out or, with orToast, a toast was shown without any activity
        // being started.
        return null;
    }
}
