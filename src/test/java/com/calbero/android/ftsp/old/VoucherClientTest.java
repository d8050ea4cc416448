/*
 * Opens the voucher list straight from its intent and runs the client pick. It then checks what
 * the pick leaves behind: the static FormCommonCache fields for the client and its account set,
 * the list's title, and the login token, which must be unchanged. Next it taps each of the six
 * tabs through shows and finds each tab's fragment by its pager tag. It does this first for the
 * account set's current month, then again after the month wheel is turned back one step and the
 * chooser's result is delivered to the list.
 */
package com.calbero.android.ftsp.old;

import static com.calbero.android.ftsp.old.OldScreensTestSupport.deliver;
import static com.calbero.android.ftsp.old.OldScreensTestSupport.pick;
import static com.calbero.android.ftsp.old.OldScreensTestSupport.started;
import static com.calbero.android.ftsp.proxy.home.HomeTestSupport.await;
import static com.calbero.android.ftsp.proxy.home.HomeTestSupport.tap;
import static com.calbero.android.ftsp.proxy.home.HomeTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.calbero.android.ftsp.common.business.me.MeTestSupport;
import com.calbero.android.ftsp.common.business.repository.service.FtspInfraUserService;
import com.calbero.android.ftsp.common.cache.danju.FormCommonCache;
import com.calbero.android.ftsp.common.calendar.activity.ChooseKjQjActivity;
import com.calbero.android.ftsp.common.calendar.wheelview.WheelView;
import com.calbero.android.ftsp.danjulibrary.R;
import com.calbero.android.ftsp.danjulibrary.activity.ListFormActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The voucher list, opened by its Intent after a login, has the user pick a client through the guide and
 * the chooser, asks for the client's account set with the login's token, and shows its vouchers of a month.
 */
@RunWith(RobolectricTestRunner.class)
public class VoucherClientTest {

    @Test
    public void aPickedClientsAccountSetLoadsWithTheLoginsTokenAndItsVouchersOfAMonthShowInTheSixTabs() throws Exception {
        // Starts from fresh backend data and an emptied static cache, so no client from another
        // test shows through.
        MeTestSupport.freshStart();
        FormCommonCache.clear();
        MeTestSupport.logIn("kuaiji", "123456");
        // Read before the list opens, so the check below can tell whether any request replaced the
        // token.
        String token = FtspInfraUserService.getInstance(RuntimeEnvironment.getApplication()).getCacheTokens();

        Intent open = new Intent(RuntimeEnvironment.getApplication(), ListFormActivity.class).putExtra("check_position", "0");
        // setup() brings the list up to resumed and visible, which is the state pick expects to
        // work from.
        ListFormActivity list = Robolectric.buildActivity(ListFormActivity.class, open).setup().get();
        pick(list, "[KH0001]北京青禾科技有限公司");
        assertEquals("kh1", FormCommonCache.CURR_CUSTOMER_ID);
        assertEquals("北京青禾科技有限公司", FormCommonCache.CURR_CUSTOMER_NAME);
        assertEquals("1", FormCommonCache.CURR_ZZSNSLX);

        // the account set of the client came back to the list (findZtxxByKhid)
        assertEquals("zt1", FormCommonCache.CURR_ZT_ZTXX_ID);
        assertEquals("北京青禾科技有限公司", list.head_title.getText().toString());
        // The current period and the start period of the account set, each as year digits followed
        // by month digits.
        assertEquals("202611", FormCommonCache.CURR_KJQJ);
        assertEquals("202501", FormCommonCache.CURR_INIT_KJQJ);
        // the old request layer sent the login's token: no refresh replaced it
        assertEquals(token, FtspInfraUserService.getInstance(RuntimeEnvironment.getApplication()).getCacheTokens());

        // the account set's month, 2026-11, then 2026-10 turned on the month wheel
        shows(list, "XS202611001", "CG202611001", "FY202611001", null, "FK202611001", null);
        // A voucher of the other month must not be in the first tab yet.
        assertNull(withText(tab(list, 0), "XS202610001"));
        // The date in the list's header starts the month chooser for a result.
        tap(list.head_right_date);
        ChooseKjQjActivity month = started(list, ChooseKjQjActivity.class);
        ((WheelView) month.findViewById(R.id.month)).scroll(-1, 0);
        // After the wheel moves one step back, the sure button finishes the chooser with the newly
        // chosen period.
        tap(month.findViewById(R.id.date_picker_sure));
        deliver(list, month);
        shows(list, "XS202610001", null, "FY202610001", "SK202610001", null, "QT202610001");
        // The first tab no longer holds the earlier month's voucher, so the list reloaded instead
        // of adding to what it had.
        assertNull(withText(tab(list, 0), "XS202611001"));
    }

    /** Each tab, tapped in turn, lists the voucher given for it, or says it has none (null). */
    private static void shows(ListFormActivity list, String... vouchers) throws Exception {
        // The tab views sit inside the first child of the tabs view, one child per tab, in the
        // same order as the arguments.
        ViewGroup strip = (ViewGroup) ((ViewGroup) list.findViewById(R.id.tabs)).getChildAt(0);
        for (int i = 0; i < vouchers.length; i++) {
            tap(strip.getChildAt(i));
            // A copy of i, because the lambda cannot capture a loop variable that changes.
            int item = i;
            // null stands for the list's empty-state text.
            String text = vouchers[i] == null ? "还没有数据哦" : vouchers[i];
            await(() -> withText(tab(list, item), text));
        }
    }

    private static View tab(ListFormActivity list, int item) {
        View pager = list.findViewById(R.id.pager);
        // Finds the tab's fragment by the tag built from the pager's id and the position. The view
        // is null until that tab's fragment has created it.
        return list.getSupportFragmentManager().findFragmentByTag(ListFormActivity.makeFragmentName(pager.getId(), item)).getView();
    }
}
