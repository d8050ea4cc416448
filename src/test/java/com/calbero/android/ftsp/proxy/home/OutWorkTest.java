package com.calbero.android.ftsp.proxy.home;

import static com.calbero.android.ftsp.proxy.home.HomeTestSupport.await;
import static com.calbero.android.ftsp.proxy.home.HomeTestSupport.logInToMain;
import static com.calbero.android.ftsp.proxy.home.HomeTestSupport.text;
import static org.junit.Assert.assertEquals;

import com.calbero.android.ftsp.proxy.R;
import com.calbero.android.ftsp.proxy.home.activities.ZhongJieMainActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** The field-work home tab, logged in as waiqin (王外勤, the field-work assistant). */
@RunWith(RobolectricTestRunner.class)
public class OutWorkTest {

    private ZhongJieMainActivity mMain;

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.ensureStarted();
    }

    @Before
    public void logIn() throws Exception {
        StandInServer.reset();
        mMain = logInToMain("waiqin").get();
        await(() -> "11".equals(text(mMain, R.id.tv_count_wait_start)));
    }

    @Test
    public void countsTheTasksByStatus() {
        assertEquals("2", text(mMain, R.id.tv_count_in_progress));
        assertEquals("1", text(mMain, R.id.tv_count_finished));
    }
}
