/*
 * Shows the profit report rows exactly as the base activity delivers them, with no flattening or
 * filtering, in an expandable list whose adapter is picked from the accounting system code kjzd.
 */
package com.calbero.android.ftsp.common.business.cwbb.activities;

import android.support.annotation.NonNull;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.business.cwbb.adapters.CwbbAdapter;
import com.calbero.android.ftsp.common.business.cwbb.adapters.ProfitReportWithAccountingStandardForBizEnterpriseAdpater;
import com.calbero.android.ftsp.common.business.cwbb.adapters.ProfitReportWithEnterpriseAccountingSystemAdpater;
import com.calbero.android.ftsp.common.business.cwbb.adapters.ProfitReportWithNonProfitOrgAccountSystemAdapter;
import com.calbero.android.ftsp.common.business.cwbb.adapters.ProfitReportWithSmallBizAccountStandardAdpater;
import com.calbero.android.ftsp.common.business.global.adapter.BaseFtspExpandableListAdapter;
import com.calbero.android.ftsp.common.business.global.widget.BaseFtspExpandableListView;
import com.calbero.android.ftsp.common.ftspapi.bean.bb.CwbbLayerVO;
import com.calbero.android.ftsp.utils.StringUtils;

import java.util.List;

/**
 * 利润表
 */
public class ProfitReportActivity extends BaseFinanceReportActivity {

    /**
     * Set in initView, which the base calls before this activity's data callback whenever a date
     * picker config arrives with the rows.
     */
    private BaseFtspExpandableListView mExpandableLv;

    @Override
    void requestNewCwbbDataCallback(@NonNull List<CwbbLayerVO> result) {
        // An unrecognised kjzd leaves adapterVo null, so the list receives no adapter from this
        // call.
        CwbbAdapter adapterVo = null;
        // 1.1) 判断下客户的会计制度，然后选择对应的适配器
        if (StringUtils.equals(kjzd, "xqykjzz")) {//小企业会计准则
            adapterVo = new ProfitReportWithSmallBizAccountStandardAdpater(getApplicationContext(), result);
        } else if (StringUtils.equals(kjzd, "qykjzd")) {//企业会计制度
            adapterVo = new ProfitReportWithEnterpriseAccountingSystemAdpater(getApplicationContext(), result);
        } else if (StringUtils.equals(kjzd, "qykjzz")) {//企业会计准则
            adapterVo = new ProfitReportWithAccountingStandardForBizEnterpriseAdpater(getApplicationContext(), result);
        } else if (StringUtils.equals(kjzd, "mfkjzd")) {//民非会计制度
            adapterVo = new ProfitReportWithNonProfitOrgAccountSystemAdapter(getApplicationContext(), result);
        }
        // 1.2) 加载cwbb数据源码的地方
        if (adapterVo != null) {
            // The system-specific adapter is wrapped for the list and also serves as its group
            // click listener.
            BaseFtspExpandableListAdapter mTargetAdapter = new BaseFtspExpandableListAdapter(adapterVo);
            mExpandableLv.setAdapter(mTargetAdapter);
            mExpandableLv.setOnGroupClickListener(adapterVo);
        }
    }

    @Override
    protected void initView() {
        // Inflated into the base content container, replacing what was there; findViewById then
        // searches only that container.
        setContentView(R.layout.activity_eas_profitform);
        mExpandableLv = ((BaseFtspExpandableListView) findViewById(R.id.exlv_main));
    }
}
