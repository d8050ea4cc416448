package com.calbero.android.ftsp.old;

import static com.calbero.android.ftsp.proxy.home.HomeTestSupport.await;
import static com.calbero.android.ftsp.proxy.home.HomeTestSupport.tap;
import static com.calbero.android.ftsp.proxy.home.HomeTestSupport.tapRow;
import static com.calbero.android.ftsp.proxy.home.HomeTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.calbero.android.ftsp.common.business.me.MeTestSupport;
import com.calbero.android.ftsp.common.business.repository.service.FtspInfraUserService;
import com.calbero.android.ftsp.common.cache.danju.FormCommonCache;
import com.calbero.android.ftsp.common.calendar.activity.ChooseKjQjActivity;
import com.calbero.android.ftsp.common.calendar.wheelview.WheelView;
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
        pick(list, "[KH0002]北京禾丰餐饮管理有限公司");
        assertEquals("kh2", FormCommonCache.CURR_CUSTOMER_ID);
        assertEquals("北京禾丰餐饮管理有限公司", FormCommonCache.CURR_CUSTOMER_NAME);
        assertEquals("1", FormCommonCache.CURR_ZZSNSLX);

        // the account set of the client comes back to the list (findZtxxByKhid)
        await(() -> "zt2".equals(FormCommonCache.CURR_ZT_ZTXX_ID));
        assertEquals("北京禾丰餐饮管理有限公司", list.head_title.getText().toString());
        assertEquals("202611", FormCommonCache.CURR_KJQJ);
        assertEquals("202507", FormCommonCache.CURR_INIT_KJQJ);
        // the old request layer sent the login's token: no refresh replaced it
        assertEquals(token, FtspInfraUserService.getInstance(RuntimeEnvironment.getApplication()).getCacheTokens());
    }

    @Test
    public void aClientsVouchersOfAMonthShowInTheSixTabs() throws Exception {
        MeTestSupport.freshStart();
        FormCommonCache.clear();
        MeTestSupport.logIn("kuaiji", "123456");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ListFormActivity.class).putExtra("check_position", "0");
        ListFormActivity list = Robolectric.buildActivity(ListFormActivity.class, open).setup().get();
        pick(list, "[KH0001]北京青禾科技有限公司");

        // the account set's month, 2026-11, then 2026-10 turned on the month wheel
        shows(list, "XS202611001", "CG202611001", "FY202611001", null, "FK202611001", null);
        assertNull(withText(tab(list, 0), "XS202610001"));
        tap(list.head_right_date);
        ChooseKjQjActivity month = started(list, ChooseKjQjActivity.class);
        ((WheelView) month.findViewById(R.id.month)).scroll(-1, 0);
        tap(month.findViewById(R.id.date_picker_sure));
        deliver(list, month);
        shows(list, "XS202610001", null, "FY202610001", "SK202610001", null, "QT202610001");
        assertNull(withText(tab(list, 0), "XS202611001"));
    }

    /** Picks a client through the guide and the chooser, as the voucher screens send the user there. */
    static void pick(ListFormActivity list, String client) throws Exception {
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
        tapRow(await(() -> withText(customers, client)));
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        deliver(list, chooser);
    }

    /** Each tab, tapped in turn, lists the voucher given for it, or says it has none (null). */
    private static void shows(ListFormActivity list, String... vouchers) throws Exception {
        ViewGroup strip = (ViewGroup) ((ViewGroup) list.findViewById(R.id.tabs)).getChildAt(0);
        for (int i = 0; i < vouchers.length; i++) {
            tap(strip.getChildAt(i));
            int item = i;
            String text = vouchers[i] == null ? "还没有数据哦" : vouchers[i];
            await(() -> withText(tab(list, item), text));
        }
    }

    private static View tab(ListFormActivity list, int item) {
        View pager = list.findViewById(R.id.pager);
        return list.getSupportFragmentManager().findFragmentByTag(ListFormActivity.makeFragmentName(pager.getId(), item)).getView();
    }

    /** The screen that from started for a result, created and shown. */
    private static <T extends Activity> T started(Activity from, Class<T> type) throws Exception {
        ShadowActivity.IntentForResult next = await(() -> shadowOf(from).getNextStartedActivityForResult());
        assertEquals(type.getName(), next.intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, next.intent).setup().get();
    }

    /** Hands the result of a screen that finished back to the one that started it. */
    static void deliver(Activity to, Activity finished) {
        assertTrue(finished.isFinishing());
        shadowOf(to).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }
}
