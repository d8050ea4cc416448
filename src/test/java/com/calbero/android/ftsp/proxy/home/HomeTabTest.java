/*
 * Exercises the home tab of the main screen in Robolectric after each test logs in fresh and waits
 * for the first company's name in the title. Most tests tap a row on the main screen and take the
 * next started activity from `next`, then wait for that screen's text to settle before asserting
 * it. The expected texts, counts and amounts are the data the StandInServer holds after `reset`,
 * so every test starts from that same state. The private helpers read list adapters defensively,
 * because the data arrives after the views exist.
 */
package com.calbero.android.ftsp.proxy.home;

import static com.calbero.android.ftsp.proxy.home.HomeTestSupport.await;
import static com.calbero.android.ftsp.proxy.home.HomeTestSupport.logInToMain;
import static com.calbero.android.ftsp.proxy.home.HomeTestSupport.next;
import static com.calbero.android.ftsp.proxy.home.HomeTestSupport.tap;
import static com.calbero.android.ftsp.proxy.home.HomeTestSupport.tapRow;
import static com.calbero.android.ftsp.proxy.home.HomeTestSupport.text;
import static com.calbero.android.ftsp.proxy.home.HomeTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.calbero.android.ftsp.common.business.global.widget.CommonSearchBar;
import com.calbero.android.ftsp.common.ftspapi.bean.bb.CwbbLayerVO;
import com.calbero.android.ftsp.common.util.districtcode.DistrictCodeParser;
import com.calbero.android.ftsp.proxy.R;
import com.calbero.android.ftsp.proxy.customerinfo.activities.BuildingTaxConfigDetailActivity;
import com.calbero.android.ftsp.proxy.customerinfo.activities.ChooseCustomerActivity;
import com.calbero.android.ftsp.proxy.customerinfo.activities.CultureUnderTakingCostDetailActivity;
import com.calbero.android.ftsp.proxy.customerinfo.activities.EnterpriseIncomeTaxConfigDetailActivity;
import com.calbero.android.ftsp.proxy.customerinfo.activities.EnterpriseInfoActivity;
import com.calbero.android.ftsp.proxy.customerinfo.activities.IncrementTaxConfigDetailActivity;
import com.calbero.android.ftsp.proxy.customerinfo.activities.LandUseTaxConfigDetailActivity;
import com.calbero.android.ftsp.proxy.customerinfo.activities.PersonalProductionIncomeTaxDetailActivity;
import com.calbero.android.ftsp.proxy.customerinfo.activities.TaxConfigActivity;
import com.calbero.android.ftsp.proxy.customerinfo.activities.TaxInfoActivity;
import com.calbero.android.ftsp.proxy.customerinfo.activities.UniversalComprehensiveReportActivity;
import com.calbero.android.ftsp.proxy.cwbb.activities.BalanceReportActivity;
import com.calbero.android.ftsp.proxy.cwbb.activities.ProfitReportActivity;
import com.calbero.android.ftsp.proxy.home.activities.ZhongJieMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The home tab of the main screen, logged in as kuaiji (李会计), whose first company is kh1. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HomeTabTest {

    /**
     * Kept as a controller rather than an activity so a test can drive the main screen through its
     * lifecycle again.
     */
    private ActivityController<ZhongJieMainActivity> mMain;

    @Before
    public void logIn() throws Exception {
        // Runs before login so that edits made by an earlier test, such as a company chosen, do
        // not leak into this one.
        StandInServer.reset();
        mMain = logInToMain("kuaiji");
        // Waits for the title to show the logged-in account's first company; every test relies on
        // the main screen having loaded it.
        await(() -> "北京青禾科技有限公司".equals(text(mMain.get(), R.id.title)));
    }

    /**
     * Shared by tests that start a detail screen from a main-screen row: taps the view with `id`
     * and returns the activity that tap started, typed as `type`.
     */
    private <T extends Activity> T open(int id, Class<T> type) throws Exception {
        tap(mMain.get().findViewById(id));
        return next(mMain.get(), type);
    }

    @Test
    public void choosesTheCompanyByName() throws Exception {
        tap(mMain.get().findViewById(R.id.title));
        ChooseCustomerActivity choose = next(mMain.get(), ChooseCustomerActivity.class);
        CommonSearchBar bar = choose.findViewById(R.id.commonsearchbar);
        // Searching with the bar still empty must not query; the expected result is a toast asking
        // for a customer name.
        bar.getSearchEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入客户名称", ShadowToast.getTextOfLatestToast());

        // A partial name narrows the list, so one company appears and another from the same
        // account is asserted absent.
        bar.setText("兰亭");
        bar.getSearchEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View row = await(() -> withText(choose.getWindow().getDecorView(), "北京兰亭贸易有限公司"));
        assertNull(withText(choose.getWindow().getDecorView(), "北京禾丰餐饮管理有限公司"));
        tapRow(row);
        // Picking a row closes the chooser, and the main screen is only checked after that.
        await(choose::isFinishing);

        // Walks the main screen through stop and restart in the order `ActivityController`
        // accepts; the title is re-read on the way back, so it then shows the company just chosen.
        mMain.pause().stop().restart().start().resume();
        await(() -> "北京兰亭贸易有限公司".equals(text(mMain.get(), R.id.title)));
    }

    /** An Intent without extras opens the main screen on its home tab. */
    @Test
    public void aStartWithoutExtrasOpensTheHomeTab() throws Exception {
        // Built with a bare Intent and no `logInToMain` call; the home tab still loads the first
        // company, relying on the session left by `logIn`.
        ZhongJieMainActivity main = Robolectric.buildActivity(ZhongJieMainActivity.class).setup().get();
        await(() -> "北京青禾科技有限公司".equals(text(main, R.id.title)));
    }

    @Test
    public void showsTheEnterpriseInformation() throws Exception {
        EnterpriseInfoActivity info = open(R.id.rl_enterprise_info, EnterpriseInfoActivity.class);
        await(() -> "北京青禾科技有限公司".equals(text(info, R.id.tv_company_name)));
        assertEquals("91110108MA00000011", text(info, R.id.tv_shehui_code));
        assertEquals("北京市海淀区中关村大街1号", text(info, R.id.tv_register_address));
        assertEquals("中国工商银行北京中关村支行", text(info, R.id.tv_kaihu_bank));
        assertEquals("0200001234567890123", text(info, R.id.tv_account));
    }

    @Test
    public void showsTheTaxOfficesWithTheirDistricts() throws Exception {
        TaxInfoActivity tax = open(R.id.rl_customer_tax, TaxInfoActivity.class);
        await(() -> "国家税务总局北京市海淀区税务局".equals(text(tax, R.id.tv_guoshui_name)));
        assertEquals("北京市市辖区海淀区中关村大街1号", text(tax, R.id.tv_guoshui_address));
        assertEquals("北京市市辖区海淀区海淀路20号", text(tax, R.id.tv_dishui_address));
        assertEquals("刘平", text(tax, R.id.tv_guoshui_person));
    }

    /** Resolves each level of an area code that the data holds; a code of another length none. */
    @Test
    public void districtCodesResolveLevelByLevel() {
        // Reads division data through the application context, so it needs no login or server.
        DistrictCodeParser parser = new DistrictCodeParser(RuntimeEnvironment.getApplication());
        assertEquals("北京市市辖区海淀区", parser.getDivision("110108").getName());
        assertEquals("北京市", parser.getDivision("110000").getName());
        assertEquals("北京市市辖区", parser.getDivision("110100").getName());
        // A code whose last level is not in the data resolves to its nearest listed parent, the
        // same name as the code two lines up.
        assertEquals("北京市市辖区", parser.getDivision("110199").getName());
        // A code one digit short resolves to nothing rather than to a prefix match.
        assertNull(parser.getDivision("11010"));
        assertNull(parser.getDivision(""));
    }

    @Test
    public void listsTheTaxSetUpAndOpensEachDetail() throws Exception {
        TaxConfigActivity config = open(R.id.rl_tax_type, TaxConfigActivity.class);
        // Only the rows the company's tax set-up contains become visible; the two asserted gone
        // are rows it lacks.
        await(() -> config.findViewById(R.id.gs_zzs_rl).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, config.findViewById(R.id.ds_qysds_rl).getVisibility());
        assertEquals(View.GONE, config.findViewById(R.id.ds_shbxfyb_rl).getVisibility());

        // Each detail is opened from the same list activity, one after another, and each waits for
        // its own data before asserting.
        Activity vat = detail(config, R.id.gs_zzs_rl, IncrementTaxConfigDetailActivity.class);
        await(() -> "季报".equals(text(vat, R.id.sbzq_tv)));
        assertEquals("小规模纳税人", text(vat, R.id.nsrlx_tv));
        Activity income = detail(config, R.id.gs_qysds_rl, EnterpriseIncomeTaxConfigDetailActivity.class);
        await(() -> "查账征收（A类）".equals(text(income, R.id.zsfs_tv)));
        assertEquals(View.GONE, income.findViewById(R.id.hdl_ll).getVisibility());
        Activity culture = detail(config, R.id.gs_whsyjsf_rl, CultureUnderTakingCostDetailActivity.class);
        await(() -> "月报".equals(text(culture, R.id.sbzq_tv)));
        Activity personal = detail(config, R.id.ds_grsds_rl, PersonalProductionIncomeTaxDetailActivity.class);
        await(() -> "核定应税所得率".equals(text(personal, R.id.hdzsfs_tv)));
        assertEquals("按成本费用", text(personal, R.id.jsfs_tv));
        // The last three details show their items as a list, so only the row counts 3, 2 and 1 are
        // checked.
        assertEquals(3, rows(detail(config, R.id.ds_zhsbb_rl, UniversalComprehensiveReportActivity.class)));
        assertEquals(2, rows(detail(config, R.id.ds_fcs_rl, BuildingTaxConfigDetailActivity.class)));
        assertEquals(1, rows(detail(config, R.id.ds_tdsys_rl, LandUseTaxConfigDetailActivity.class)));
    }

    /**
     * Same steps as `open`, but taps a row on any list screen rather than on the main screen.
     */
    private static <T extends Activity> T detail(Activity list, int id, Class<T> type) throws Exception {
        tap(list.findViewById(id));
        return next(list, type);
    }

    private static int rows(Activity activity) throws Exception {
        ListView list = activity.findViewById(R.id.szsm_lv);
        // Yields null rather than throwing while the adapter is still unset, so the count is only
        // read once the list has data.
        return await(() -> list.getAdapter() == null ? null : list.getAdapter().getCount());
    }

    /**
     * The balance sheet of the last closed month, then of the one before, then of the month picked in
     * the picker; the monthly profit report with the year to date, and the quarterly one summing its months. The layers come back as a tree: groups at level 1, their lines at level 2
     * pointing at the group's position.
     */
    @Test
    public void showsTheFinanceReportsForThePeriodPicked() throws Exception {
        BalanceReportActivity balance = open(R.id.rl_assets, BalanceReportActivity.class);
        // The first group of the balance sheet, read once the report has loaded.
        CwbbLayerVO assets = await(() -> group(balance, 0));
        assertEquals("流动资产", assets.getName());
        assertEquals(466000.0, Double.parseDouble(assets.getEndAmount()), 0.001);
        // The first line under group 1 carries level 2 and points back at position 1, the position
        // group 1 reports for itself.
        CwbbLayerVO fixed = group(balance, 1).getSubObjects().get(0);
        assertEquals(2, fixed.getDataLevel());
        assertEquals(1, fixed.getParentPosition());
        assertEquals(1, group(balance, 1).getSelfPosition());

        // Moves to the month before; the first group's end amount drops from 466000 to 432000.
        tap(balance.findViewById(R.id.left_tv));
        await(() -> Double.parseDouble(group(balance, 0).getEndAmount()) == 432000.0);
        tap(balance.findViewById(R.id.expander_iv));
        // The month picker is a popup window, so it is found through the application's latest
        // popup rather than the activity's views.
        View months = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.calendar_month_lv);
        // The month row is searched within the parent of the year header, so a month label from
        // another year is not matched.
        tapRow(withText((View) await(() -> withText(months, "2026年")).getParent(), "10月"));
        // The month picked gives back the 466000 first shown, so the report reloads for the picked
        // period.
        await(() -> Double.parseDouble(group(balance, 0).getEndAmount()) == 466000.0);

        ProfitReportActivity monthly = open(R.id.rl_profit, ProfitReportActivity.class);
        // In the monthly profit report, group 0 shows the month amount and the year-to-date end
        // amount; group 10 is a later line of the same report.
        await(() -> "135000.00".equals(group(monthly, 0).getMonthAmount()));
        assertEquals("465000.00", group(monthly, 0).getEndAmount());
        assertEquals("1700.00", group(monthly, 10).getMonthAmount());
        ProfitReportActivity quarterly = open(R.id.rl_profit_quarter, ProfitReportActivity.class);
        // The quarterly report opens the same activity from another row and shows 330000 in group
        // 0's month amount, the sum over its months.
        await(() -> "330000.00".equals(group(quarterly, 0).getMonthAmount()));
        assertTrue(text(quarterly, R.id.tv_title).contains("季报"));
    }

    /**
     * Returns group `position` of the report's expandable list, or null until its adapter is set,
     * so callers can wait on it.
     */
    private static CwbbLayerVO group(Activity report, int position) {
        ExpandableListAdapter adapter = ((ExpandableListView) report.findViewById(R.id.exlv_main)).getExpandableListAdapter();
        return adapter == null ? null : (CwbbLayerVO) adapter.getGroup(position);
    }
}
