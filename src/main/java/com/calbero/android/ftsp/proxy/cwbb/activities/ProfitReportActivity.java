/*
 * Profit report screen. initView inflates an expandable-list layout into the base container. When
 * rows arrive, an adapter is picked from the accounting-system code kjzd and wrapped in
 * BaseFtspExpandableListAdapter for the list. The same adapter instance also handles group clicks.
 */
package com.calbero.android.ftsp.proxy.cwbb.activities;

import com.calbero.android.ftsp.common.business.global.adapter.BaseFtspExpandableListAdapter;
import com.calbero.android.ftsp.common.business.global.widget.BaseFtspExpandableListView;
import com.calbero.android.ftsp.common.ftspapi.bean.bb.CwbbLayerVO;
import com.calbero.android.ftsp.proxy.R;
import com.calbero.android.ftsp.proxy.cwbb.adapters.CwbbAdapter;
import com.calbero.android.ftsp.proxy.cwbb.adapters.ProfitReportWithAccountingStandardForBizEnterpriseAdpater;
import com.calbero.android.ftsp.proxy.cwbb.adapters.ProfitReportWithEnterpriseAccountingSystemAdpater;
import com.calbero.android.ftsp.proxy.cwbb.adapters.ProfitReportWithNonProfitOrgAccountSystemAdapter;
import com.calbero.android.ftsp.proxy.cwbb.adapters.ProfitReportWithSmallBizAccountStandardAdpater;
import com.calbero.android.ftsp.utils.StringUtils;

import java.util.List;

public class ProfitReportActivity extends BaseFinanceReportActivity {
    private BaseFtspExpandableListView mExpandableLv;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_eas_profitform);
        // The lookup goes through the overridden findViewById, so the newly inflated content is
        // searched first. It is repeated on every initView because the layout is rebuilt each
        // time.
        mExpandableLv = (BaseFtspExpandableListView) findViewById(R.id.exlv_main);
    }

    @Override
    void requestNewCwbbDataCallback(List<CwbbLayerVO> dataList) {

        CwbbAdapter cwbbAdapter = null;

        // Four kjzd codes each map to an adapter. Any other code leaves the adapter null, so
        // nothing is bound and the list keeps whatever adapter it already had.
        if (StringUtils.equals(kjzd, "xqykjzz")) {
            cwbbAdapter = new ProfitReportWithSmallBizAccountStandardAdpater(getApplicationContext(), dataList);
        } else if (StringUtils.equals(kjzd, "qykjzd")) {
            cwbbAdapter = new ProfitReportWithEnterpriseAccountingSystemAdpater(getApplicationContext(), dataList);
        } else if (StringUtils.equals(kjzd, "qykjzz")) {
            cwbbAdapter = new ProfitReportWithAccountingStandardForBizEnterpriseAdpater(getApplicationContext(),
                    dataList);
        } else if (StringUtils.equals(kjzd, "mfkjzd")) {
            cwbbAdapter = new ProfitReportWithNonProfitOrgAccountSystemAdapter(getApplicationContext(),
                    dataList);
        }

        if (cwbbAdapter != null) {
            mExpandableLv.setAdapter(new BaseFtspExpandableListAdapter(cwbbAdapter));
            // The CwbbAdapter is passed as the group-click listener, so it decides what a click on
            // a group header does.
            mExpandableLv.setOnGroupClickListener(cwbbAdapter);
        }

    }
}
