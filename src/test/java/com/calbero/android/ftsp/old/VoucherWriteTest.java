/*
 * Robolectric tests drive the voucher screens from list to save, checking toasts, the text the
 * screens show, and the stored rows that rows(table, field, value) reads back. Each test begins
 * from the @Before reset and login. It opens the list through list(), then reaches a form through
 * write(), edit() or listOfTheMonthBefore(), all of which start from list(). Child screens such as
 * settlement, calculator and choosers are reached with next or started, and their results go back
 * to the screen below through deliver. The last test stands apart: it copies beans through a
 * Parcel with throughParcel and compares fields.
 */
package com.calbero.android.ftsp.old;

import static com.calbero.android.ftsp.common.business.me.MeTestSupport.rows;
import static com.calbero.android.ftsp.old.OldScreensTestSupport.deliver;
import static com.calbero.android.ftsp.old.OldScreensTestSupport.next;
import static com.calbero.android.ftsp.old.OldScreensTestSupport.page;
import static com.calbero.android.ftsp.old.OldScreensTestSupport.pick;
import static com.calbero.android.ftsp.old.OldScreensTestSupport.row;
import static com.calbero.android.ftsp.old.OldScreensTestSupport.started;
import static com.calbero.android.ftsp.old.OldScreensTestSupport.text;
import static com.calbero.android.ftsp.proxy.home.HomeTestSupport.await;
import static com.calbero.android.ftsp.proxy.home.HomeTestSupport.tap;
import static com.calbero.android.ftsp.proxy.home.HomeTestSupport.tapRow;
import static com.calbero.android.ftsp.proxy.home.HomeTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calbero.android.ftsp.common.bean.danju.FtspDjFkMx;
import com.calbero.android.ftsp.common.bean.danju.FtspDjFkVO;
import com.calbero.android.ftsp.common.bean.danju.FtspDjFyVO;
import com.calbero.android.ftsp.common.bean.danju.FtspDjSkMx;
import com.calbero.android.ftsp.common.bean.danju.FtspDjSkVO;
import com.calbero.android.ftsp.common.business.me.MeTestSupport;
import com.calbero.android.ftsp.common.calendar.activity.ChooseKjQjActivity;
import com.calbero.android.ftsp.common.calendar.wheelview.WheelView;
import com.calbero.android.ftsp.common.cache.danju.FormCommonCache;
import com.calbero.android.ftsp.common.ftspapi.bean.cs.FtspCsCszkPj;
import com.calbero.android.ftsp.common.ftspapi.bean.danju.FtspKdDjxx;
import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraCustomer;
import com.calbero.android.ftsp.common.ftspapi.bean.kd.FtspKdDjmx;
import com.calbero.android.ftsp.danjulibrary.R;
import com.calbero.android.ftsp.danjulibrary.activity.AddFtspZtWldwActivity;
import com.calbero.android.ftsp.danjulibrary.activity.CalculatorActivity;
import com.calbero.android.ftsp.danjulibrary.activity.ChooseFtspZtWldwActivity;
import com.calbero.android.ftsp.danjulibrary.activity.ChoosePjNoActivity;
import com.calbero.android.ftsp.danjulibrary.activity.EditFormActivity;
import com.calbero.android.ftsp.danjulibrary.activity.FormExpenseTypeActivity;
import com.calbero.android.ftsp.danjulibrary.activity.FormPaymentTypeActivity;
import com.calbero.android.ftsp.danjulibrary.activity.JieSuanLeiXingCaiGouActivity;
import com.calbero.android.ftsp.danjulibrary.activity.JieSuanLeiXingOtherActivity;
import com.calbero.android.ftsp.danjulibrary.activity.JieSuanLeiXingXiaoShouActivity;
import com.calbero.android.ftsp.danjulibrary.activity.ListFormActivity;
import com.calbero.android.ftsp.danjulibrary.activity.WriteFormActivity;
import com.calbero.android.ftsp.danjulibrary.fragment.CaiGouDanJuFragment;
import com.calbero.android.ftsp.danjulibrary.fragment.CaiGouXiuGaiFragment;
import com.calbero.android.ftsp.danjulibrary.fragment.FeiYongDanJuFragment;
import com.calbero.android.ftsp.danjulibrary.fragment.FeiYongLuRuFragment;
import com.calbero.android.ftsp.danjulibrary.fragment.FeiYongXiuGaiFragment;
import com.calbero.android.ftsp.danjulibrary.fragment.FuKuanDanJuFragment;
import com.calbero.android.ftsp.danjulibrary.fragment.FuKuanLuRuFragment;
import com.calbero.android.ftsp.danjulibrary.fragment.FuKuanXiuGaiFragment;
import com.calbero.android.ftsp.danjulibrary.fragment.OtherDanJuFragment;
import com.calbero.android.ftsp.danjulibrary.fragment.OtherXiuGaiFragment;
import com.calbero.android.ftsp.danjulibrary.fragment.ShouKuanDanJuFragment;
import com.calbero.android.ftsp.danjulibrary.fragment.ShouKuanXiuGaiFragment;
import com.calbero.android.ftsp.danjulibrary.fragment.XiaoShouDanJuFragment;
import com.calbero.android.ftsp.danjulibrary.fragment.XiaoShouLuRuFragment;
import com.calbero.android.ftsp.danjulibrary.fragment.XiaoShouXiuGaiFragment;
import com.calbero.android.ftsp.utils.bean.ztxx.FtspZtSklxVO;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The voucher screens, opened by their Intents after a login as kuaiji, for the client 北京青禾科技:
 * vouchers written and listed, opened and edited, deleted, a bill chosen, and the slips they check.
 */
@RunWith(RobolectricTestRunner.class)
public class VoucherWriteTest {

    /**
     * Static state is reset, then FormCommonCache is cleared, then the login runs, so each test
     * starts from the same account with no cached form data from an earlier test.
     */
    @Before
    public void logIn() throws Exception {
        MeTestSupport.freshStart();
        FormCommonCache.clear();
        MeTestSupport.logIn("kuaiji", "123456");
    }

    /**
     * A whole sale is driven here: income type, receivable settlement, a counterparty created on
     * the spot, and a calculator amount, then the list row and the stored xsdj row are checked.
     */
    @Test
    public void aSaleVoucherWithANewCounterpartyAndAnAmountIsSavedAndListed() throws Exception {
        WriteFormActivity write = write(list(), "销售");
        View page = page(write, XiaoShouLuRuFragment.class);
        // The supplier yields null while tv_ztdh is empty, so await keeps trying until the form
        // shows its voucher number; that number later finds both the list row and the stored row.
        String number = await(() -> text(page, R.id.tv_ztdh).isEmpty() ? null : text(page, R.id.tv_ztdh));
        // The expandable layout is opened first so the type rows appear, and the row is awaited
        // because it may not be there right after the tap.
        tap(page.findViewById(R.id.Expandable_Layout));
        tapRow(await(() -> withText(page.findViewById(R.id.shouru_leixing_add_view), "销售商品")));
        tap(page.findViewById(R.id.jiesuanleixing_layout));

        // The settlement screen is the one the jiesuanleixing tap leads to from the form.
        JieSuanLeiXingXiaoShouActivity settle = next(write, JieSuanLeiXingXiaoShouActivity.class);
        tapRow(row(settle.findViewById(R.id.listView), "应收账款"));
        tap(settle.findViewById(R.id.wanglai_add_imagebtn));
        // The plus button on the settlement screen opens the add screen from there, so started is
        // asked from settle, not from the form.
        AddFtspZtWldwActivity add = started(settle, AddFtspZtWldwActivity.class);
        ((EditText) add.findViewById(R.id.dangwei_BM_edit)).setText("WL003");
        ((EditText) add.findViewById(R.id.dangwei_quanming_edit)).setText("北京新源包装有限公司");
        // The result goes back with deliver only once the add screen reports isFinishing, that is,
        // after its confirm has ended the screen.
        tap(add.confirmTv);
        await(add::isFinishing);
        deliver(settle, add);
        // the new counterparty heads the list and is picked for the line, whose amount the calculator takes
        CalculatorActivity calculator = started(settle, CalculatorActivity.class);
        // Keys 1, 1, 3, 0 and then sure enter 1130, which the settlement total shows as
        // "1,130.00", with a thousands comma and two decimals.
        for (int key : new int[] {R.id.one_btn, R.id.one_btn, R.id.three_btn, R.id.zero_btn, R.id.sure_btn}) {
            tap(calculator.findViewById(key));
        }
        deliver(settle, calculator);
        // hejijine_value is looked up on the window's decor view, since settle is an activity, not
        // a fragment page.
        assertEquals("1,130.00", text(settle.getWindow().getDecorView(), R.id.hejijine_value));
        tap(settle.confirmTv);

        WriteFormActivity back = next(settle, WriteFormActivity.class);
        tap(back.findViewById(R.id.save_btn));
        ListFormActivity listed = next(back, ListFormActivity.class);
        row(page(listed, XiaoShouDanJuFragment.class).findViewById(R.id.swipeMenuListView), number);
        // The stored sale is the first xsdj row whose ztdh equals the number the form showed.
        JsonObject saved = rows("xsdj", "ztdh", number).get(0).getAsJsonObject();
        assertEquals(1130.0, saved.get("jeHj").getAsDouble(), 0.001);
        // The tax of 130 sits inside the 1130 total, not on top of it: 1130 minus 1130 / 1.13
        // (that is, 1000) gives 130.
        assertEquals(130.0, saved.get("se").getAsDouble(), 0.001);
        // The new counterparty's id is looked up by the full name typed, since the test never sees
        // the id the save gave it; the first detail line must carry that id.
        String wldwId = rows("wldw", "dwMc", "北京新源包装有限公司").get(0).getAsJsonObject().get("id").getAsString();
        assertEquals(wldwId, saved.getAsJsonArray("mxList").get(0).getAsJsonObject().get("ztWldwId").getAsString());
    }

    @Test
    public void aSaleVoucherWhoseTaxWasRefusedIsSavedWithTheComputedTax() throws Exception {
        WriteFormActivity write = write(list(), "销售");
        View page = page(write, XiaoShouLuRuFragment.class);
        String number = await(() -> text(page, R.id.tv_ztdh).isEmpty() ? null : text(page, R.id.tv_ztdh));
        tap(page.findViewById(R.id.Expandable_Layout));
        tapRow(await(() -> withText(page.findViewById(R.id.shouru_leixing_add_view), "销售商品")));
        tap(page.findViewById(R.id.jiesuanleixing_layout));
        JieSuanLeiXingXiaoShouActivity settle = next(write, JieSuanLeiXingXiaoShouActivity.class);
        tapRow(row(settle.findViewById(R.id.listView), "应收账款"));
        // An existing counterparty is picked from listView2 here, instead of one being added.
        tapRow(row(settle.findViewById(R.id.listView2), "北京捷达物流有限公司"));
        CalculatorActivity calculator = started(settle, CalculatorActivity.class);
        for (int key : new int[] {R.id.one_btn, R.id.one_btn, R.id.three_btn, R.id.zero_btn, R.id.sure_btn}) {
            tap(calculator.findViewById(key));
        }
        deliver(settle, calculator);
        // a tax above the total is refused, and the confirm computes the tax of the total
        tap(settle.findViewById(R.id.shuijin));
        CalculatorActivity tax = started(settle, CalculatorActivity.class);
        for (int key : new int[] {R.id.two_btn, R.id.zero_btn, R.id.zero_btn, R.id.zero_btn, R.id.sure_btn}) {
            tap(tax.findViewById(key));
        }
        deliver(settle, tax);
        // The toast shows the 2000 was refused, and the saved se of 130 shows the tax was computed
        // from the 1130 total on confirm.
        assertEquals("增值税税额不能大于金额合计！", ShadowToast.getTextOfLatestToast());
        tap(settle.confirmTv);

        WriteFormActivity back = next(settle, WriteFormActivity.class);
        tap(back.findViewById(R.id.save_btn));
        next(back, ListFormActivity.class);
        JsonObject saved = rows("xsdj", "ztdh", number).get(0).getAsJsonObject();
        assertEquals(130.0, saved.get("se").getAsDouble(), 0.001);
    }

    @Test
    public void anExpenseVoucherWithAChosenCounterpartyAndAnAmountIsSavedAndListed() throws Exception {
        WriteFormActivity write = write(list(), "费用");
        View page = page(write, FeiYongLuRuFragment.class);
        String number = await(() -> text(page, R.id.tv_ztdh).isEmpty() ? null : text(page, R.id.tv_ztdh));
        tap(page.findViewById(R.id.Expandable_Layout));
        // Choosing 往来挂账 opens the counterparty chooser from the form at once, so it is reached
        // with started on write.
        tapRow(await(() -> withText(page.findViewById(R.id.shouru_leixing_add_view), "往来挂账")));
        ChooseFtspZtWldwActivity choose = started(write, ChooseFtspZtWldwActivity.class);
        tapRow(row(choose.findViewById(R.id.wanglai_danwei_listview), "北京捷达物流有限公司"));
        deliver(write, choose);
        // The value shows the settlement type and the counterparty name joined by a hyphen.
        assertEquals("往来挂账-北京捷达物流有限公司", text(page, R.id.shouru_leixing_value));
        tap(page.findViewById(R.id.jiesuanleixing_layout));

        FormExpenseTypeActivity types = next(write, FormExpenseTypeActivity.class);
        tapRow(await(() -> withText(types.findViewById(R.id.leiXingListView), "差旅费")));
        CalculatorActivity calculator = started(types, CalculatorActivity.class);
        // Keys 2, 5, 0, point, 5 give 250.5, which the form shows as "250.50".
        for (int key : new int[] {R.id.two_btn, R.id.five_btn, R.id.zero_btn, R.id.point_btn, R.id.five_btn, R.id.sure_btn}) {
            tap(calculator.findViewById(key));
        }
        deliver(types, calculator);
        tap(types.confirmTv);

        WriteFormActivity back = next(types, WriteFormActivity.class);
        assertEquals("250.50", text(page(back, FeiYongLuRuFragment.class), R.id.hejijine_value));
        tap(back.findViewById(R.id.save_btn));
        ListFormActivity listed = next(back, ListFormActivity.class);
        row(page(listed, FeiYongDanJuFragment.class).findViewById(R.id.swipeMenuListView), number);
        // saved under the number the form showed
        JsonObject saved = rows("fydj", "ztdh", number).get(0).getAsJsonObject();
        // JS009, wl2 and fylx2 are never typed; they are the ids the store holds for the
        // settlement, counterparty and expense type picked by name.
        assertEquals("JS009", saved.get("jsfsBm").getAsString());
        assertEquals("wl2", saved.get("ztWldwId").getAsString());
        assertEquals(250.5, saved.get("jeHj").getAsDouble(), 0.001);
        assertEquals("fylx2", saved.getAsJsonArray("mxList").get(0).getAsJsonObject().get("ztFylxId").getAsString());
    }

    @Test
    public void anExpenseVoucherSwitchedFromACounterpartyToCashIsSavedWithoutTheCounterparty() throws Exception {
        WriteFormActivity write = write(list(), "费用");
        View page = page(write, FeiYongLuRuFragment.class);
        String number = await(() -> text(page, R.id.tv_ztdh).isEmpty() ? null : text(page, R.id.tv_ztdh));
        // Cash is picked after a counterparty, so the saved voucher shows whether the earlier
        // counterparty is dropped.
        chooseCounterpartyThenCash(write, page);
        tap(page.findViewById(R.id.jiesuanleixing_layout));
        FormExpenseTypeActivity types = next(write, FormExpenseTypeActivity.class);
        tapRow(await(() -> withText(types.findViewById(R.id.leiXingListView), "差旅费")));
        CalculatorActivity calculator = started(types, CalculatorActivity.class);
        // Keys 2, 0 give a line of 20.
        for (int key : new int[] {R.id.two_btn, R.id.zero_btn, R.id.sure_btn}) {
            tap(calculator.findViewById(key));
        }
        deliver(types, calculator);
        tap(types.confirmTv);

        WriteFormActivity back = next(types, WriteFormActivity.class);
        assertEquals("现金", text(page(back, FeiYongLuRuFragment.class), R.id.shouru_leixing_value));
        tap(back.findViewById(R.id.save_btn));
        next(back, ListFormActivity.class);
        // has false means the saved JSON carries no ztWldwId key at all, not an empty one.
        assertFalse(rows("fydj", "ztdh", number).get(0).getAsJsonObject().has("ztWldwId"));
    }

    @Test
    public void anEditedExpenseVoucherSwitchedFromACounterpartyToCashIsSavedWithoutTheCounterparty() throws Exception {
        // The same switch runs on the stored expense, saved with the edit form's bottom button and
        // found again by its id fy1.
        EditFormActivity edit = edit("费用", FeiYongDanJuFragment.class, "FY202611001");
        chooseCounterpartyThenCash(edit, page(edit, FeiYongXiuGaiFragment.class));
        tap(edit.findViewById(R.id.danju_xiugai_bottom_btn));
        next(edit, ListFormActivity.class);
        assertFalse(rows("fydj", "id", "fy1").get(0).getAsJsonObject().has("ztWldwId"));
    }

    /** On an expense form: the counterparty settlement with 北京捷达物流有限公司, then cash instead. */
    private static void chooseCounterpartyThenCash(FragmentActivity form, View page) throws Exception {
        tap(page.findViewById(R.id.Expandable_Layout));
        tapRow(await(() -> withText(page.findViewById(R.id.shouru_leixing_add_view), "往来挂账")));
        ChooseFtspZtWldwActivity choose = started(form, ChooseFtspZtWldwActivity.class);
        tapRow(row(choose.findViewById(R.id.wanglai_danwei_listview), "北京捷达物流有限公司"));
        deliver(form, choose);
        // The layout is opened a second time to pick 现金 over the counterparty; no chooser screen
        // is expected after cash.
        tap(page.findViewById(R.id.Expandable_Layout));
        tapRow(await(() -> withText(page.findViewById(R.id.shouru_leixing_add_view), "现金")));
    }

    @Test
    public void anExpenseLineAddedAndLeftByTheBackKeyIsNotSaved() throws Exception {
        WriteFormActivity write = write(list(), "费用");
        View page = page(write, FeiYongLuRuFragment.class);
        String number = await(() -> text(page, R.id.tv_ztdh).isEmpty() ? null : text(page, R.id.tv_ztdh));
        tap(page.findViewById(R.id.Expandable_Layout));
        tapRow(await(() -> withText(page.findViewById(R.id.shouru_leixing_add_view), "现金")));
        // a line of 250 is confirmed, then a line of 100 is added and left with the back key
        WriteFormActivity back = write;
        for (int line = 0; line < 2; line++) {
            tap(page(back, FeiYongLuRuFragment.class).findViewById(R.id.jiesuanleixing_layout));
            FormExpenseTypeActivity types = next(back, FormExpenseTypeActivity.class);
            tapRow(await(() -> withText(types.findViewById(R.id.leiXingListView), "差旅费")));
            CalculatorActivity calculator = started(types, CalculatorActivity.class);
            // Pass 0 keys 2, 5, 0 for 250; pass 1 keys 1, 0, 0 for 100.
            for (int key : new int[] {line == 0 ? R.id.two_btn : R.id.one_btn, line == 0 ? R.id.five_btn : R.id.zero_btn, R.id.zero_btn, R.id.sure_btn}) {
                tap(calculator.findViewById(key));
            }
            deliver(types, calculator);
            // Only the first pass confirms; the second leaves by a back-key down event sent to the
            // type screen.
            if (line == 0) {
                tap(types.confirmTv);
            } else {
                types.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            }
            back = next(types, WriteFormActivity.class);
        }
        tap(back.findViewById(R.id.save_btn));
        next(back, ListFormActivity.class);
        JsonObject saved = rows("fydj", "ztdh", number).get(0).getAsJsonObject();
        // A total of 250 and one line show the 100 line was dropped; had it been kept, jeHj would
        // be 350 and mxList would hold 2.
        assertEquals(250.0, saved.get("jeHj").getAsDouble(), 0.001);
        assertEquals(1, saved.getAsJsonArray("mxList").size());
    }

    @Test
    public void aListedVoucherOpensAndIsSavedWithTheEdit() throws Exception {
        EditFormActivity edit = edit("销售", XiaoShouDanJuFragment.class, "XS202611002");
        View page = page(edit, XiaoShouXiuGaiFragment.class);
        // The edit form shows the stored income type before anything is changed.
        assertEquals("技术服务", text(page, R.id.shouru_leixing_value));
        ((EditText) page.findViewById(R.id.beizhuxinxi_value)).setText("十一月技术服务费");
        // The bottom button saves the edit and returns to the list.
        tap(edit.findViewById(R.id.danju_xiugai_bottom_btn));
        next(edit, ListFormActivity.class);
        JsonObject saved = rows("xsdj", "id", "xs2").get(0).getAsJsonObject();
        assertEquals("十一月技术服务费", saved.get("bz").getAsString());
        // A jeHj of 2000 shows that a remark-only edit leaves the stored total as it was.
        assertEquals(2000.0, saved.get("jeHj").getAsDouble(), 0.001);
    }

    @Test
    public void aRemarkTypedOnAnEditedPurchaseStaysWhenItsLinesAreConfirmed() throws Exception {
        EditFormActivity edit = edit("采购", CaiGouDanJuFragment.class, "CG202611001");
        ((EditText) page(edit, CaiGouXiuGaiFragment.class).findViewById(R.id.beizhuxinxi_value)).setText("十一月采购");
        tap(page(edit, CaiGouXiuGaiFragment.class).findViewById(R.id.jiesuanleixing_layout));
        JieSuanLeiXingCaiGouActivity settle = next(edit, JieSuanLeiXingCaiGouActivity.class);
        // The settlement screen is confirmed with its lines unchanged, so only the round trip is
        // tested.
        tap(settle.confirmTv);
        // The remark typed before the trip must still be on the edit form the settlement screen
        // returns to.
        assertEquals("十一月采购", text(page(next(settle, EditFormActivity.class), CaiGouXiuGaiFragment.class), R.id.beizhuxinxi_value));
    }

    @Test
    public void aRemarkTypedOnAnEditedExpenseStaysWhenItsLinesAreConfirmed() throws Exception {
        EditFormActivity edit = edit("费用", FeiYongDanJuFragment.class, "FY202611001");
        ((EditText) page(edit, FeiYongXiuGaiFragment.class).findViewById(R.id.beizhuxinxi_value)).setText("十一月差旅");
        tap(page(edit, FeiYongXiuGaiFragment.class).findViewById(R.id.jiesuanleixing_layout));
        FormExpenseTypeActivity types = next(edit, FormExpenseTypeActivity.class);
        tap(types.confirmTv);
        assertEquals("十一月差旅", text(page(next(types, EditFormActivity.class), FeiYongXiuGaiFragment.class), R.id.beizhuxinxi_value));
    }

    @Test
    public void aRemarkTypedOnAnEditedOtherVoucherStaysWhenItsLinesAreConfirmed() throws Exception {
        // The other voucher lies in the month before, so the list is moved there first.
        ListFormActivity list = listOfTheMonthBefore();
        tap(withText(list.findViewById(R.id.tabs), "其他"));
        tapRow(row(page(list, OtherDanJuFragment.class).findViewById(R.id.swipeMenuListView), "QT202610001"));
        // Tapping the list row opens the edit form of that voucher.
        EditFormActivity edit = next(list, EditFormActivity.class);
        ((EditText) page(edit, OtherXiuGaiFragment.class).findViewById(R.id.beizhuxinxi_value)).setText("十月提取现金");
        tap(page(edit, OtherXiuGaiFragment.class).findViewById(R.id.jiesuanleixing_layout));
        JieSuanLeiXingOtherActivity settle = next(edit, JieSuanLeiXingOtherActivity.class);
        tap(settle.confirmTv);
        assertEquals("十月提取现金", text(page(next(settle, EditFormActivity.class), OtherXiuGaiFragment.class), R.id.beizhuxinxi_value));
    }

    @Test
    public void aListedPaymentOpensForEdit() throws Exception {
        EditFormActivity payment = edit("付款", FuKuanDanJuFragment.class, "FK202611001");
        // The edit form shows the stored payment total, grouped and with two decimals.
        assertEquals("5,650.00", text(page(payment, FuKuanXiuGaiFragment.class), R.id.hejijine_value));
    }

    @Test
    public void aListedReceiptOfTheMonthBeforeOpensForEdit() throws Exception {
        // The receipt lies in the month before, so the list is moved back before its tab is
        // chosen.
        ListFormActivity list = listOfTheMonthBefore();
        tap(withText(list.findViewById(R.id.tabs), "收款"));
        tapRow(row(page(list, ShouKuanDanJuFragment.class).findViewById(R.id.swipeMenuListView), "SK202610001"));
        assertEquals("8,000.00", text(page(next(list, EditFormActivity.class), ShouKuanXiuGaiFragment.class), R.id.hejijine_value));
    }

    @Test
    public void aListedVoucherIsDeleted() throws Exception {
        ListFormActivity list = list();
        tap(withText(list.findViewById(R.id.tabs), "费用"));
        View expenses = page(list, FeiYongDanJuFragment.class).findViewById(R.id.swipeMenuListView);
        View row = row(expenses, "FY202611001");
        // row finds the view holding the number; climbing until the parent is the list gives the
        // whole row view, so the search that follows covers the row's own 删除 button.
        while (row.getParent() != expenses) {
            row = (View) row.getParent();
        }
        tap(withText(row, "删除"));
        // The delete is awaited through its success toast before either check runs.
        await(() -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The number must leave both the list on screen and the stored fydj rows.
        assertNull(withText(expenses, "FY202611001"));
        assertEquals(0, rows("fydj", "id", "fy1").size());
    }

    @Test
    public void aBillIsChosenForAPaymentVoucher() throws Exception {
        WriteFormActivity write = write(list(), "付款");
        View page = page(write, FuKuanLuRuFragment.class);
        tap(page.findViewById(R.id.Expandable_Layout));
        // Choosing 背书承兑汇票 opens the bill chooser from the form.
        tapRow(await(() -> withText(page.findViewById(R.id.shouru_leixing_add_view), "背书承兑汇票")));
        ChoosePjNoActivity bills = started(write, ChoosePjNoActivity.class);
        // the bills received in the month; the one issued is not offered
        View received = await(() -> withText(bills.findViewById(R.id.piaojuListView), "31000051 20261103"));
        // Both entries share the bill number; only the first is offered.
        assertNull(withText(bills.findViewById(R.id.piaojuListView), "31000051 20261117"));
        tapRow(received);
        deliver(write, bills);
        // After deliver, the type value shows the type and the chosen bill joined by a hyphen, and
        // the total shows the bill's 50,000.00.
        assertEquals("背书承兑汇票-31000051 20261103", text(page(write, FuKuanLuRuFragment.class), R.id.shouru_leixing_value));
        assertEquals("50,000.00", text(page(write, FuKuanLuRuFragment.class), R.id.hejijine_value));
    }

    @Test
    public void aBillChosenForAPaymentOfOneLineIsSavedWithTheLineAtTheBillAmount() throws Exception {
        WriteFormActivity write = write(list(), "付款");
        View page = page(write, FuKuanLuRuFragment.class);
        String number = await(() -> text(page, R.id.tv_ztdh).isEmpty() ? null : text(page, R.id.tv_ztdh));
        tap(page.findViewById(R.id.Expandable_Layout));
        tapRow(await(() -> withText(page.findViewById(R.id.shouru_leixing_add_view), "现金")));
        tap(page.findViewById(R.id.jiesuanleixing_layout));
        FormPaymentTypeActivity types = next(write, FormPaymentTypeActivity.class);
        tapRow(row(types.findViewById(R.id.listView), "支付货款"));
        tapRow(row(types.findViewById(R.id.listView2), "北京捷达物流有限公司"));
        CalculatorActivity calculator = started(types, CalculatorActivity.class);
        // Keys 1, 0, 0 give a line of 100 before any bill is chosen.
        for (int key : new int[] {R.id.one_btn, R.id.zero_btn, R.id.zero_btn, R.id.sure_btn}) {
            tap(calculator.findViewById(key));
        }
        deliver(types, calculator);
        tap(types.confirmTv);

        // the one line of 100 then takes the amount of the bill chosen
        WriteFormActivity back = next(types, WriteFormActivity.class);
        View payment = page(back, FuKuanLuRuFragment.class);
        tap(payment.findViewById(R.id.Expandable_Layout));
        tapRow(await(() -> withText(payment.findViewById(R.id.shouru_leixing_add_view), "背书承兑汇票")));
        ChoosePjNoActivity bills = started(back, ChoosePjNoActivity.class);
        tapRow(await(() -> withText(bills.findViewById(R.id.piaojuListView), "31000051 20261103")));
        deliver(back, bills);
        // The voucher is saved only after the bill has replaced the settlement type.
        tap(back.findViewById(R.id.save_btn));
        next(back, ListFormActivity.class);
        JsonObject saved = rows("fkdj", "ztdh", number).get(0).getAsJsonObject();
        // Total and the one line's je are both 50000, so the bill amount replaced the 100 rather
        // than being added to it, which would give 50100.
        assertEquals(50000.0, saved.get("jeHj").getAsDouble(), 0.001);
        assertEquals(50000.0, saved.getAsJsonArray("mxList").get(0).getAsJsonObject().get("je").getAsDouble(), 0.001);
    }

    @Test
    public void theSlipsTheFormsCheckGetTheirMessages() throws Exception {
        // One write form carries every check, and each toast is read right after the action that
        // raises it.
        WriteFormActivity write = write(list(), "销售");
        // a sale with no line
        tap(write.findViewById(R.id.save_btn));
        // Saving a sale with no detail line gives this toast.
        assertEquals("请录入完整的单据明细", ShadowToast.getTextOfLatestToast());
        // an expense type before the settlement (cash, bank or counterparty)
        tap(withText(write.findViewById(R.id.tabs), "费用"));
        tap(page(write, FeiYongLuRuFragment.class).findViewById(R.id.jiesuanleixing_layout));
        // On the expense tab, the type area refuses to open before a settlement type is chosen.
        assertEquals("请选择结算类型", ShadowToast.getTextOfLatestToast());

        tap(withText(write.findViewById(R.id.tabs), "销售"));
        View sale = page(write, XiaoShouLuRuFragment.class);
        tap(sale.findViewById(R.id.Expandable_Layout));
        // A valid type is picked so the settlement screen can be reached for the checks that
        // follow.
        tapRow(await(() -> withText(sale.findViewById(R.id.shouru_leixing_add_view), "技术服务")));
        tap(sale.findViewById(R.id.jiesuanleixing_layout));
        JieSuanLeiXingXiaoShouActivity settle = next(write, JieSuanLeiXingXiaoShouActivity.class);
        tapRow(row(settle.findViewById(R.id.listView), "应收账款"));
        // a new counterparty with no number or name
        tap(settle.findViewById(R.id.wanglai_add_imagebtn));
        AddFtspZtWldwActivity add = started(settle, AddFtspZtWldwActivity.class);
        // Confirming an empty add screen gives the toast for the counterparty number first.
        tap(add.confirmTv);
        assertEquals("请输入往来单位编号", ShadowToast.getTextOfLatestToast());
        // an amount confirmed before any digit
        tapRow(row(settle.findViewById(R.id.listView2), "北京捷达物流有限公司"));
        CalculatorActivity calculator = started(settle, CalculatorActivity.class);
        // Sure with no digit entered gives the zero-amount toast, and the calculator stays open.
        tap(calculator.findViewById(R.id.sure_btn));
        assertEquals("明细金额不能为0", ShadowToast.getTextOfLatestToast());
        assertFalse(calculator.isFinishing());
    }

    @Test
    public void vouchersTheirLinesAndOtherBeansKeepTheirFieldsThroughAParcel() {
        // Each bean gets a few fields, is copied through a Parcel, and has the copy's fields
        // joined into one string, so one assert covers several fields.
        FtspDjFyVO expense = new FtspDjFyVO();
        expense.setId("fy1");
        expense.setZtZtxxId("zt1");
        expense.setJsfsBm("JS009");
        expense.setPzNo("12");
        FtspDjFyVO expenseCopy = throughParcel(expense, FtspDjFyVO.CREATOR);
        assertEquals("fy1 zt1 JS009 12", expenseCopy.getId() + " " + expenseCopy.getZtZtxxId() + " "
                + expenseCopy.getJsfsBm() + " " + expenseCopy.getPzNo());

        FtspZtSklxVO tax = new FtspZtSklxVO();
        tax.setId("sklx1");
        tax.setSkMc("增值税");
        tax.setKmDm("2221");
        FtspZtSklxVO taxCopy = throughParcel(tax, FtspZtSklxVO.CREATOR);
        assertEquals("sklx1 增值税 2221", taxCopy.getId() + " " + taxCopy.getSkMc() + " " + taxCopy.getKmDm());

        FtspCsCszkPj bill = new FtspCsCszkPj();
        bill.setId("pj1");
        bill.setPjNo("31000051");
        FtspCsCszkPj billCopy = throughParcel(bill, FtspCsCszkPj.CREATOR);
        assertEquals("pj1 31000051", billCopy.getId() + " " + billCopy.getPjNo());

        FtspDjSkVO receipt = new FtspDjSkVO();
        receipt.setId("sk1");
        receipt.setJsfsBm("JS001");
        // The receipt's detail list holds one line whose id is checked, so nested lines must be
        // written and read along with the voucher.
        receipt.setMxList(new ArrayList<>(Collections.singletonList(new FtspDjSkMx())));
        receipt.getMxList().get(0).setId("skmx1");
        FtspDjSkVO receiptCopy = throughParcel(receipt, FtspDjSkVO.CREATOR);
        assertEquals("sk1 JS001 skmx1", receiptCopy.getId() + " " + receiptCopy.getJsfsBm() + " "
                + receiptCopy.getMxList().get(0).getId());

        FtspDjFkVO payment = new FtspDjFkVO();
        payment.setId("fk1");
        payment.setZtYhzhId("yhzh1");
        // The payment's lines are checked the same way, through the id of the single line.
        payment.setMxList(new ArrayList<>(Collections.singletonList(new FtspDjFkMx())));
        payment.getMxList().get(0).setId("fkmx1");
        FtspDjFkVO paymentCopy = throughParcel(payment, FtspDjFkVO.CREATOR);
        assertEquals("fk1 yhzh1 fkmx1", paymentCopy.getId() + " " + paymentCopy.getZtYhzhId() + " "
                + paymentCopy.getMxList().get(0).getId());

        FtspKdDjxx delivery = new FtspKdDjxx();
        delivery.setKhmc("北京青禾科技有限公司");
        delivery.setKds("2");
        // djmx is a nested bean, so its id shows whether it travels inside the delivery bean.
        delivery.setDjmx(new FtspKdDjmx());
        delivery.getDjmx().setId("djmx1");
        FtspKdDjxx deliveryCopy = throughParcel(delivery, FtspKdDjxx.CREATOR);
        assertEquals("北京青禾科技有限公司 2 djmx1",
                deliveryCopy.getKhmc() + " " + deliveryCopy.getKds() + " " + deliveryCopy.getDjmx().getId());

        FtspInfraCustomer customer = new FtspInfraCustomer();
        customer.setId("kh1");
        customer.setName("北京青禾科技有限公司");
        FtspInfraCustomer customerCopy = throughParcel(customer, FtspInfraCustomer.CREATOR);
        assertEquals("kh1 北京青禾科技有限公司", customerCopy.getId() + " " + customerCopy.getName());
    }

    /** The copy that comes back when the bean is written to a Parcel and read again, as an Intent's extra is. */
    static <T extends Parcelable> T throughParcel(T bean, Parcelable.Creator<T> creator) {
        // Parcel.obtain takes a parcel from the platform's pool, and writeToParcel fills it from
        // position 0 with flags 0.
        Parcel parcel = Parcel.obtain();
        bean.writeToParcel(parcel, 0);
        // The position is set back to 0 so createFromParcel reads from the start; left at the end
        // of the written data, the read would find nothing left.
        parcel.setDataPosition(0);
        T copy = creator.createFromParcel(parcel);
        // The parcel goes back to the pool once the copy is built, and is not used after that.
        parcel.recycle();
        return copy;
    }

    /** The voucher list opened by its Intent, with the client 北京青禾科技 picked through the guide and the chooser. */
    private static ListFormActivity list() throws Exception {
        // check_position goes in as the string "0"; setup() runs the activity through create,
        // start and resume.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ListFormActivity.class).putExtra("check_position", "0");
        ListFormActivity list = Robolectric.buildActivity(ListFormActivity.class, open).setup().get();
        // the client's account set, its settings and its vouchers of the month load under the list's progress dialog
        pick(list, "[KH0001]北京青禾科技有限公司");
        return list;
    }

    /** The voucher form that the list's button opens on the tab of that title. */
    private static WriteFormActivity write(ListFormActivity list, String tab) throws Exception {
        // The tab is chosen before the bottom button, so the form opens on that tab.
        tap(withText(list.findViewById(R.id.tabs), tab));
        tap(list.findViewById(R.id.danju_chaxun_bottom_btn));
        return next(list, WriteFormActivity.class);
    }

    /** The voucher list, moved by its month picker to the month before. */
    private static ListFormActivity listOfTheMonthBefore() throws Exception {
        ListFormActivity list = list();
        // head_right_date opens the month chooser as a child screen of the list.
        tap(list.head_right_date);
        ChooseKjQjActivity month = started(list, ChooseKjQjActivity.class);
        ((WheelView) month.findViewById(R.id.month)).scroll(-1, 0);
        tap(month.findViewById(R.id.date_picker_sure));
        deliver(list, month);
        return list;
    }

    /** The edit form of the voucher of that number, opened from the list's tab of that title. */
    private static EditFormActivity edit(String tab, Class<? extends Fragment> listed, String number) throws Exception {
        // Each call builds a new list through list(), so the client is picked again first.
        ListFormActivity list = list();
        tap(withText(list.findViewById(R.id.tabs), tab));
        // The row is found by voucher number on the listed fragment's page, which is the page of
        // the tab just chosen.
        tapRow(row(page(list, listed).findViewById(R.id.swipeMenuListView), number));
        return next(list, EditFormActivity.class);
    }
}
