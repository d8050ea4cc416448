/*
 * Feeds a hand-built report tree straight into the balance-sheet activity's data callback and
 * reads the result back from the expandable list's adapter. Level-1 rows become groups, and every
 * deeper row is listed flat under its group. Rows whose amounts are all blank or zero are left out
 * until the hide toggle is clicked, which also changes the toggle's label.
 */
package com.calbero.android.ftsp.proxy.cwbb.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.calbero.android.ftsp.common.application.SysApplication;
import com.calbero.android.ftsp.common.ftspapi.bean.bb.CwbbLayerVO;
import com.calbero.android.ftsp.proxy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The balance sheet's tree: deeper rows flattened under their first-level row, empty rows hidden until "show all". */
@RunWith(RobolectricTestRunner.class)
public class BalanceReportTreeTest {

    /**
     * Builds one report row; the varargs become its sub-objects, so nesting calls gives the tree
     * its depth.
     */
    private static CwbbLayerVO row(String name, int level, String start, String end, CwbbLayerVO... children) {
        CwbbLayerVO row = new CwbbLayerVO();
        row.setName(name);
        row.setDataLevel(level);
        row.setStartAmount(start);
        row.setEndAmount(end);
        row.setSubObjects(Arrays.asList(children));
        return row;
    }

    /**
     * Reads the adapter from the list on every call rather than keeping it, so assertions after
     * the click see whatever the list holds then.
     */
    private static ExpandableListAdapter shown(BalanceReportActivity balance) {
        return ((ExpandableListView) balance.findViewById(R.id.exlv_main)).getExpandableListAdapter();
    }

    @Test
    public void flattensTheTreeAndHidesTheEmptyRowsUntilAllAreShown() {
        // A signed-in user; offline, the screen asks the server for nothing.
        SysApplication.sUsername = "kuaiji";
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BalanceReportActivity.class)
                .putExtra(BaseFinanceReportActivity.EXTRA_KEY_BB_TYPE, "zcfzb")
                .putExtra(BaseFinanceReportActivity.EXTRA_KEY_KJZD, "xqykjzz");
        // setup drives the activity through create, start and resume before any data is fed in.
        BalanceReportActivity balance = Robolectric.buildActivity(BalanceReportActivity.class, intent).setup().get();
        balance.initView();
        // The first group holds a level-2 row with zero amounts whose level-3 child ends at 5.00,
        // plus a level-2 row with blank amounts; the second group holds one level-2 row with a
        // nonzero start amount.
        balance.requestNewCwbbDataCallback(Arrays.asList(
                row("流动资产", 1, "0", "0",
                        row("货币资金", 2, "0.00", "0", row("现金", 3, "", "5.00")),
                        row("应收账款", 2, "", "")),
                row("负债", 1, "0", "0", row("短期借款", 2, "80000.00", "0"))));

        // Both groups show although their own amounts are zero, so the hiding applies only to the
        // rows beneath them.
        assertEquals(2, shown(balance).getGroupCount());
        // Only the level-3 row survives in the first group: "0.00", "0" and "" all count as empty,
        // and a parent with empty amounts is dropped even though its child is kept.
        assertEquals(1, shown(balance).getChildrenCount(0));
        assertEquals("现金", ((CwbbLayerVO) shown(balance).getChild(0, 0)).getName());
        // The second group keeps its row because its start amount is nonzero; one nonzero amount
        // is enough.
        assertEquals(1, shown(balance).getChildrenCount(1));

        balance.findViewById(R.id.rl_hide_data).performClick();
        // Showing all brings back the two empty level-2 rows, giving all three deeper rows of the
        // first group.
        assertEquals(3, shown(balance).getChildrenCount(0));
        // The toggle's label changes to offer hiding the empty rows again.
        assertEquals("隐藏空值", ((TextView) balance.findViewById(R.id.tv_hide_data)).getText().toString());
    }
}
