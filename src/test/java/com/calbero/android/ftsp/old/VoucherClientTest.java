package com.calbero.android.ftsp.old;

import static com.calbero.android.ftsp.proxy.home.HomeTestSupport.await;
import static com.calbero.android.ftsp.proxy.home.HomeTestSupport.tap;
import static com.calbero.android.ftsp.proxy.home.HomeTestSupport.tapRow;
import static com.calbero.android.ftsp.proxy.home.HomeTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.calbero.android.ftsp.common.business.me.MeTestSupport;
import com.calbero.android.ftsp.common.business.repository.service.FtspInfraUserService;
import com.calbero.android.ftsp.common.cache.danju.FormCommonCache;
import com.calbero.android.ftsp.common.view.activity.ChooseCustomerActivity;
import com.calbero.android.ftsp.common.view.activity.ChooseCustomerGuideActivity;
import com.calbero.android.ftsp.danjulibrary.R;
import com.calbero.android.ftsp.danjulibrary.activity.ListFormActivity;
import com.calbero.android.ftsp.thirdpartylibrary.xlistview.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The voucher list, opened by its Intent after a login, has the user pick a client through the guide and
 * the chooser, and asks for the client's account set with the login's token.
 */
@RunWith(RobolectricTestRunner.class)
public class VoucherClientTest {

    @Test
    public void pickingAClientLoadsItsAccountSetWithTheLoginsToken() throws Exception {
        MeTestSupport.freshStart();
        FormCommonCache.clear();
        MeTestSupport.logIn("kuaiji", "123456");
        String token = FtspInfraUserService.getInstance(RuntimeEnvironment.getApplication()).getCacheTokens();

        Intent open = new Intent(RuntimeEnvironment.getApplication(), ListFormActivity.class).putExtra("check_position", "0");
        ListFormActivity list = Robolectric.buildActivity(ListFormActivity.class, open).setup().get();
        ChooseCustomerGuideActivity guide = started(list, ChooseCustomerGuideActivity.class);
        tap(guide.findViewById(R.id.danju_guide_view));
        deliver(list, guide);
        ChooseCustomerActivity chooser = started(list, ChooseCustomerActivity.class);

        // the list is empty until the user pulls it down
        XListView customers = (XListView) chooser.findViewById(R.id.customernameListView);
        long now = SystemClock.uptimeMillis();
        customers.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        customers.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 10, 400, 0));
        customers.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, 10, 400, 0));
        tapRow(await(() -> withText(customers, "[KH0002]北京禾丰餐饮管理有限公司")));
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        assertEquals("kh2", FormCommonCache.CURR_CUSTOMER_ID);
        assertEquals("北京禾丰餐饮管理有限公司", FormCommonCache.CURR_CUSTOMER_NAME);
        assertEquals("1", FormCommonCache.CURR_ZZSNSLX);
        deliver(list, chooser);

        // the account set of the client comes back to the list (findZtxxByKhid)
        await(() -> "zt2".equals(FormCommonCache.CURR_ZT_ZTXX_ID));
        assertEquals("北京禾丰餐饮管理有限公司", list.head_title.getText().toString());
        assertEquals("202611", FormCommonCache.CURR_KJQJ);
        assertEquals("202507", FormCommonCache.CURR_INIT_KJQJ);
        // the old request layer sent the login's token: no refresh replaced it
        assertEquals(token, FtspInfraUserService.getInstance(RuntimeEnvironment.getApplication()).getCacheTokens());
    }

    /** The screen that from started for a result, created and shown. */
    private static <T extends Activity> T started(Activity from, Class<T> type) throws Exception {
        ShadowActivity.IntentForResult next = await(() -> shadowOf(from).getNextStartedActivityForResult());
        assertEquals(type.getName(), next.intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, next.intent).setup().get();
    }

    /** Hands the result of a screen that finished back to the one that started it. */
    private static void deliver(Activity to, Activity finished) {
        assertTrue(finished.isFinishing());
        shadowOf(to).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }
}
