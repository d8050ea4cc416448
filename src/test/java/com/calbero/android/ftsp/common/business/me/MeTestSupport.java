package com.calbero.android.ftsp.common.business.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.business.global.widget.BadgeView;
import com.calbero.android.ftsp.common.business.global.widget.BottomNavigationBar;
import com.calbero.android.ftsp.common.business.global.widget.CancelableEditText;
import com.calbero.android.ftsp.common.util.AppUtil;
import com.calbero.android.ftsp.proxy.home.activities.LoginActivity;
import com.calbero.android.ftsp.proxy.home.activities.ZhongJieMainActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

/** Helpers of the me part's tests: waiting on the main loop, logging in, the stand-in server's rows. */
public final class MeTestSupport {

    private MeTestSupport() {
    }

    /** Runs the main looper until the probe gives true or non-null without throwing, up to 10 s. */
    public static <T> T await(Callable<T> probe) throws Exception {
        Throwable last = null;
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                T value = probe.call();
                if (value != null && !Boolean.FALSE.equals(value)) {
                    return value;
                }
            } catch (RuntimeException | AssertionError e) {
                last = e;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out", last);
    }

    /** Logs in on the login screen and answers the screen it opens next. */
    public static Intent logIn(String user, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edit_account)).setText(user);
        ((EditText) login.findViewById(R.id.edit_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return await(() -> shadowOf(login).getNextStartedActivity());
    }

    public static ZhongJieMainActivity logInToMain(String user, String password) throws Exception {
        return Robolectric.buildActivity(ZhongJieMainActivity.class, logIn(user, password)).setup().get();
    }

    /** The activity that from started next, created and shown. */
    public static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        Intent intent = await(() -> shadowOf(from).getNextStartedActivity());
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A tap of the user's: one second after any other, as AppUtil ignores quicker ones. */
    public static void tap(View view) {
        ReflectionHelpers.setStaticField(AppUtil.class, "sLastClickTime", 0L);
        view.performClick();
    }

    /** Types into an EditText or a CancelableEditText. */
    public static void type(Activity activity, int id, String text) {
        View view = activity.findViewById(id);
        if (view instanceof CancelableEditText) {
            ((CancelableEditText) view).setText(text);
        } else {
            ((EditText) view).setText(text);
        }
    }

    public static BadgeView tab(Activity main, String text) {
        BottomNavigationBar bar = main.findViewById(R.id.bottom_nav_bar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (text.contentEquals(((BadgeView) bar.getChildAt(i)).getText())) {
                return (BadgeView) bar.getChildAt(i);
            }
        }
        throw new AssertionError("no tab " + text);
    }

    /** The stand-in server's rows of a table whose field has the value. */
    public static JsonArray rows(String table, String field, String value) throws Exception {
        URL url = new URL("http://127.0.0.1/standin/rows?table=" + table + "&field=" + field
                + "&value=" + URLEncoder.encode(value, "UTF-8"));
        try (InputStream in = url.openStream()) {
            JsonObject answer = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            return answer.getAsJsonArray("data");
        }
    }

    public static String field(String table, String field, String value, String wanted) throws Exception {
        JsonArray rows = rows(table, field, value);
        JsonObject last = rows.get(rows.size() - 1).getAsJsonObject();
        return last.has(wanted) && !last.get(wanted).isJsonNull() ? last.get(wanted).getAsString() : null;
    }

    /** The last SMS code the stand-in server sent to a number. */
    public static String lastSmsCode(String mobilePhone) throws Exception {
        return field("smsOutbox", "mobilePhone", mobilePhone, "vcode");
    }
}
