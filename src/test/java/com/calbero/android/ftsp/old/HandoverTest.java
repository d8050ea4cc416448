/*
 * Drives the handover screen, JjdMainActivity, as a logged-in user: picking a client, moving to
 * another month, reading and editing that month's handover, saving it, and sending it. Month
 * choice goes through ChooseKjQjActivity, whose result deliver() hands back to the handover
 * screen. Checks read the screen, the fragments' static view fields, toasts and the server's jjqd
 * rows. Setup clears FormCommonCache, because a test here sets its static period fields directly.
 * The last test sends an FtspDjJjqdVO through a Parcel with VoucherWriteTest.throughParcel.
 */
package com.calbero.android.ftsp.old;

import static com.calbero.android.ftsp.proxy.home.HomeTestSupport.await;
import static com.calbero.android.ftsp.common.business.me.MeTestSupport.field;
import static com.calbero.android.ftsp.common.business.me.MeTestSupport.freshStart;
import static com.calbero.android.ftsp.common.business.me.MeTestSupport.logIn;
import static com.calbero.android.ftsp.common.business.me.MeTestSupport.tap;
import static com.calbero.android.ftsp.old.OldScreensTestSupport.deliver;
import static com.calbero.android.ftsp.old.OldScreensTestSupport.pick;
import static com.calbero.android.ftsp.old.OldScreensTestSupport.started;
import static com.calbero.android.ftsp.proxy.home.HomeTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.bean.danju.FtspDjJjqdVO;
import com.calbero.android.ftsp.common.cache.danju.FormCommonCache;
import com.calbero.android.ftsp.common.calendar.activity.ChooseKjQjActivity;
import com.calbero.android.ftsp.common.calendar.wheelview.WheelView;
import com.calbero.android.ftsp.common.view.activity.JjdMainActivity;
import com.calbero.android.ftsp.common.view.fragment.JjdBeiZhuXinXiFragment;
import com.calbero.android.ftsp.common.view.fragment.JjdShuJuHuiZongFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The handover screen opened by its Intent after a login: pick the client and the month, view the
 * month's handover, edit it, save it, save and send it.
 */
@RunWith(RobolectricTestRunner.class)
public class HandoverTest {

    @Before
    public void setUp() throws Exception {
        freshStart();
        // The cache's static fields outlive a test, and the year-wheel test writes CURR_INIT_KJQJ
        // and CURR_KJQJ.
        FormCommonCache.clear();
    }

    @Test
    public void handoverOfAClientAndMonthIsViewedSavedAndSent() throws Exception {
        logIn("kuaiji", "123456");
        // Empty extras mean no client is given, so the screen begins with choosing one.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JjdMainActivity.class).putExtras(new Bundle());
        JjdMainActivity jjd = Robolectric.buildActivity(JjdMainActivity.class, intent).setup().get();

        // No client yet: the guide, then the chooser.
        pick(jjd, "[KH0001]北京青禾科技有限公司");
        // The title shows the client's name without the bracketed code used for picking.
        assertEquals("北京青禾科技有限公司", jjd.head_title.getText().toString());
        // 202611, the account set's current month, has no handover yet: nothing to save.
        assertEquals("2026", jjd.date_year.getText().toString());
        assertEquals("11", jjd.date_month.getText().toString());
        // 202611 holds no handover, so saving is refused with the "no data, nothing to save"
        // toast.
        tap(jjd.findViewById(R.id.save_btn));
        assertEquals("当前没有数据，无需保存！", ShadowToast.getTextOfLatestToast());

        // The month before: its handover.
        tap(jjd.head_right_date);
        // started() returns the month chooser that the date tap opened.
        ChooseKjQjActivity month = started(jjd, ChooseKjQjActivity.class);
        ((WheelView) month.findViewById(R.id.month)).scroll(-1, 0);
        tap(month.findViewById(R.id.date_picker_sure));
        deliver(jjd, month);
        // The month's data loads asynchronously; the sale count of 12 shows that the 202610
        // handover is on screen.
        await(() -> "12".contentEquals(JjdShuJuHuiZongFragment.saleCount.getText()));
        assertEquals("10", jjd.date_month.getText().toString());
        assertEquals("缺10月水电费发票", JjdBeiZhuXinXiFragment.quedan_eidt.getText().toString());
        // The second top tab shows the bill list, which holds the bill numbered 31005521.
        tap(jjd.findViewById(R.id.jiaojiedan_top_Tab02));
        await(() -> withText(jjd.findViewById(R.id.piaojuListView), "31005521"));

        // Edit and save.
        JjdShuJuHuiZongFragment.saleCount.setText("13");
        JjdBeiZhuXinXiFragment.beizhu_eidt.setText("10月票据已全部收到");
        tap(jjd.findViewById(R.id.save_btn));
        await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13", field("jjqd", "kjQj", "202610", "xsTj"));
        assertEquals("10月票据已全部收到", field("jjqd", "kjQj", "202610", "bz"));
        // Saving stores the edited sale count as xsTj and the note as bz, with submitStatus "0",
        // saved but not sent.
        assertEquals("0", field("jjqd", "kjQj", "202610", "submitStatus"));

        // Save and send; a sent handover is not saved again.
        tap(jjd.findViewById(R.id.commit_btn));
        await(() -> "交接单已发送".equals(ShadowToast.getTextOfLatestToast()));
        // Sending sets submitStatus to "1", and after that the save button answers only with the
        // refusal toast.
        assertEquals("1", field("jjqd", "kjQj", "202610", "submitStatus"));
        tap(jjd.findViewById(R.id.save_btn));
        assertEquals("交接单已提交，不可保存！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theYearWheelOfAnAccountSetStartedYearsAgoReachesTheYearsUpToItsMonth() throws Exception {
        // an account set started in 2020, now at 2026-11; one year back on the wheel
        FormCommonCache.CURR_INIT_KJQJ = "202001";
        FormCommonCache.CURR_KJQJ = "202611";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseKjQjActivity.class).putExtras(new Bundle());
        ChooseKjQjActivity month = Robolectric.buildActivity(ChooseKjQjActivity.class, intent).setup().get();
        ((WheelView) month.findViewById(R.id.year)).scroll(-1, 0);
        tap(month.findViewById(R.id.date_picker_sure));
        // The chooser returns its period under RESULT_KEY in the form yyyyMM.
        assertEquals("202511", shadowOf(month).getResultIntent().getStringExtra(ChooseKjQjActivity.RESULT_KEY));
    }

    @Test
    public void aHandoverOfAClientAndMonthKeepsThemThroughAParcel() {
        // The constructor takes the account set id and the period; the handover status is not set,
        // and the copy is expected to read "0".
        FtspDjJjqdVO handover = new FtspDjJjqdVO("zt1", "202610");
        handover.setId("jjqd1");
        handover.setKhName("北京青禾科技有限公司");
        FtspDjJjqdVO copy = VoucherWriteTest.throughParcel(handover, FtspDjJjqdVO.CREATOR);
        assertEquals("jjqd1 zt1 202610 0 北京青禾科技有限公司", copy.getId() + " " + copy.getZtZtxxId() + " "
                + copy.getKjQj() + " " + copy.getQdZt() + " " + copy.getKhName());
    }
}
