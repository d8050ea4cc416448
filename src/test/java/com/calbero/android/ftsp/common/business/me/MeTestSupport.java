/*
 * Static helpers shared by the me, password and update tests. They reset shared state, log in
 * through the real login screen, open the next screen an activity starts, tap and type as a user
 * would, and read StandInServer's rows over HTTP. A test calls freshStart first, then logIn or
 * logInToMain, then walks screens with tap, type and next, and checks server effects with rows or
 * field.
 */
package com.calbero.android.ftsp.common.business.me;

import static com.calbero.android.ftsp.proxy.home.HomeTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.business.global.widget.BadgeView;
import com.calbero.android.ftsp.common.business.global.widget.BottomNavigationBar;
import com.calbero.android.ftsp.common.business.me.activities.MeForgetPwdActivity;
import com.calbero.android.ftsp.common.util.AppUtil;
import com.calbero.android.ftsp.proxy.home.activities.LoginActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import standin.StandInServer;

/** Helpers of the me part's tests: waiting on the main loop, logging in, the stand-in server's rows. */
public final class MeTestSupport {

    /**
     * Only static helpers, so no instances.
     */
    private MeTestSupport() {
    }

    /**
     * The stand-in server's data fresh. LocalBroadcastManager keeps the application of an earlier test: a fresh one for this test's.
     */
    public static void freshStart() throws Exception {
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        // Both resets must come before any activity is built, because the login and every later
        // server call see whatever state is left at that point.
        StandInServer.reset();
    }

    /** Logs in on the login screen and answers the screen it opens next. */
    public static Intent logIn(String user, String password) throws Exception {
        // Returns the intent the login starts without building it, so callers can check where a
        // login leads before showing anything.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edit_account, user);
        type(login, R.id.edit_password, password);
        tap(login.findViewById(R.id.btn_login));
        return await(() -> shadowOf(login).getNextStartedActivity());
    }

    /** The main screen, where a login leads. */
    public static final String MAIN = "com.calbero.android.ftsp.proxy.home.activities.ZhongJieMainActivity";

    /** Logs in and shows the screen the login opens: the main screen. */
    public static Activity logInToMain(String user, String password) throws Exception {
        Intent main = logIn(user, password);
        // A login that leads anywhere but the main screen fails here, before show() is called.
        assertEquals(MAIN, main.getComponent().getClassName());
        return show(main);
    }

    /** Creates and shows the activity an intent names. */
    @SuppressWarnings("unchecked")
    public static Activity show(Intent intent) throws Exception {
        // The class is loaded by the name in the intent, so callers need no compile-time reference
        // to the activity.
        return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent)
                .setup().get();
    }

    /** The activity that from started next, created and shown. */
    public static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        // Each call takes the next activity that from has started and not yet been taken. Calls
        // must therefore follow the order in which the screens were started. The intent is reused
        // so the new activity gets the same extras.
        Intent intent = await(() -> shadowOf(from).getNextStartedActivity());
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A tap of the user's: one second after any other, as AppUtil ignores quicker ones. */
    public static void tap(View view) {
        // With the last click time at 0, the current time is always more than a second after it,
        // so AppUtil's quick-click guard never drops this tap.
        ReflectionHelpers.setStaticField(AppUtil.class, "sLastClickTime", 0L);
        view.performClick();
    }

    /** Types into an EditText, or the EditText of a field widget. */
    public static void type(Activity activity, int id, String text) {
        // A field widget that is not an EditText itself is searched for its ed_content child. A
        // view that is neither makes the cast fail.
        View view = activity.findViewById(id);
        ((EditText) (view instanceof EditText ? view : view.findViewById(R.id.ed_content))).setText(text);
    }

    /**
     * Finds a bottom tab by its label. contentEquals compares characters, so a styled CharSequence
     * still matches. A missing label fails the test with the label in the message.
     */
    public static BadgeView tab(Activity main, String text) {
        BottomNavigationBar bar = main.findViewById(R.id.bottom_nav_bar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (text.contentEquals(((BadgeView) bar.getChildAt(i)).getText())) {
                return (BadgeView) bar.getChildAt(i);
            }
        }
        throw new AssertionError("no tab " + text);
    }

    /** The stand-in server's rows of a table whose field has the value (all rows when field is null). */
    public static JsonArray rows(String table, String field, String value) throws Exception {
        // The value is URL-encoded so Chinese text or symbols survive the query string. When field
        // is null, the value is ignored and the whole table comes back.
        URL url = new URL("http://127.0.0.1/standin/rows?table=" + table + (field == null ? ""
                : "&field=" + field + "&value=" + URLEncoder.encode(value, "UTF-8")));
        try (InputStream in = url.openStream()) {
            JsonObject answer = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            return answer.getAsJsonArray("data");
        }
    }

    /**
     * Reads one column from the last matching row, so with several matches (two SMS sent to one
     * number) the row listed last wins. No matching row makes get(-1) throw. A column that is
     * missing or JSON null gives null.
     */
    public static String field(String table, String field, String value, String wanted) throws Exception {
        JsonArray rows = rows(table, field, value);
        JsonObject last = rows.get(rows.size() - 1).getAsJsonObject();
        return last.has(wanted) && !last.get(wanted).isJsonNull() ? last.get(wanted).getAsString() : null;
    }

    /**
     * Opens the forgotten-password screen from the login screen for a mobile number, and enters the
     * picture code as the user reads it (once both pictures the screen asks for have come).
     */
    public static MeForgetPwdActivity forgotPassword(String mobilePhone) throws Exception {
        // The phone number is typed into the login's account field before the tap so the
        // forgotten-password screen opens with it. The screen reads the picture code, so the test
        // waits for both picture-code rows and for the picture to show. It then idles the main
        // looper so pending posts run before the private mDecryptPictureCode is read and typed in.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edit_account, mobilePhone);
        tap(login.findViewById(R.id.tv_forgetpassword));
        MeForgetPwdActivity forget = next(login, MeForgetPwdActivity.class);
        await(() -> rows("pictureCodes", null, null).size() == 2);
        await(() -> forget.findViewById(R.id.iv_code).getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idle();
        type(forget, R.id.tv_SecurityCode, ReflectionHelpers.getField(forget, "mDecryptPictureCode"));
        return forget;
    }

    /** The last SMS code the stand-in server sent to a number. */
    public static String lastSmsCode(String mobilePhone) throws Exception {
        // The code comes from the newest smsOutbox row for the number, so after a resend it is the
        // latest code sent.
        return field("smsOutbox", "mobilePhone", mobilePhone, "vcode");
    }
}
