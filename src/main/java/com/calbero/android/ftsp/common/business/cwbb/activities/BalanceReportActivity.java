/*
 * Shows a balance sheet as an expandable list and keeps two versions of the rows the base activity
 * delivers. requestNewCwbbDataCallback flattens every row below the first level under its
 * first-level parent. It then deep-copies that list and filters the copy, so rows whose opening
 * and closing amounts are both zero disappear. The filtered copy is shown first. The hide-data bar
 * then toggles through onClick between the filtered and the full list, and showData picks the row
 * adapter from the accounting system code kjzd on each switch.
 */
package com.calbero.android.ftsp.common.business.cwbb.activities;

import android.support.annotation.NonNull;
import android.view.View;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.business.cwbb.adapters.BalanceReportWithAccountingStandardForBizEnterpriseAdpater;
import com.calbero.android.ftsp.common.business.cwbb.adapters.BalanceReportWithEnterpriseAccountingSystemAdpater;
import com.calbero.android.ftsp.common.business.cwbb.adapters.BalanceReportWithNonProfitOrgAccountSystemAdpater;
import com.calbero.android.ftsp.common.business.cwbb.adapters.BalanceReportWithSmallBizAccountStandardAdapter;
import com.calbero.android.ftsp.common.business.cwbb.adapters.CwbbAdapter;
import com.calbero.android.ftsp.common.business.global.adapter.BaseFtspExpandableListAdapter;
import com.calbero.android.ftsp.common.business.global.widget.BaseFtspExpandableListView;
import com.calbero.android.ftsp.common.ftspapi.bean.bb.CwbbLayerVO;
import com.calbero.android.ftsp.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 资产负债表
 *
 */
public class BalanceReportActivity extends BaseFinanceReportActivity implements View.OnClickListener {
    /**
     * 财务报表的列表数据

     */
    private BaseFtspExpandableListView mExpandableLv;

    /**
     * 源数据
     */
    private List<CwbbLayerVO> mResultData;
    /**
     * 过滤掉空值的数据
     */
    private List<CwbbLayerVO> mFilteredData;
    /**
     * 判断当前是否已经过滤掉
     */
    private boolean mIsEmptyDataFiltered = true;

    @Override
    void requestNewCwbbDataCallback(@NonNull List<CwbbLayerVO> result) {
        // The empty list is the accumulator that flatDataLevelBeyond2 appends to; a top-level row
        // of level 2 or deeper in result lands directly in it.
        mResultData = new ArrayList<>();
        // 把层级大于等于2的数据打扁，挂到所属的第一层数据下
        mResultData = flatDataLevelBeyond2(mResultData, result);
        // 过滤掉空值数据，默认显示过滤掉空值的数据
        // 单独复制一套数据，因为过滤会修改数据的子数据，不能和显示全部共用一套数据
        mFilteredData = copy(mResultData);
        // Level-1 rows survive filtering even when their amounts are empty, so the list keeps its
        // group headers.
        mFilteredData = filterForBalanceReport(mFilteredData);

        // Each new data set registers this activity again as the toggle's handler and sets the
        // label to show all, which matches the filtered list passed to showData below.
        mRlHideData.setOnClickListener(null);
        mRlHideData.setOnClickListener(this);
        mTvHideData.setText("显示全部");
        mRlHideData.setVisibility(View.VISIBLE);

        showData(mFilteredData);
    }

    /**
     * 将数据打扁
     */
    @NonNull
    private List<CwbbLayerVO> flatDataLevelBeyond2(List<CwbbLayerVO> mResultData, List<CwbbLayerVO> result) {
        // Walks result in order. A level-1 row is kept, and its descendants are replaced by one
        // flat list built by a fresh recursive call. A row of level 2 or more is appended, with
        // its descendants appended right after it in the same list. Rows with a level below 1 are
        // not added. For example, A(1) with child B(2), whose child is C(3), yields [A], and A's
        // children become [B, C].
        for (CwbbLayerVO layerVo : result) {
            if (layerVo.getDataLevel() == 1) {
                if (layerVo.getSubObjects().size() > 0) {
                    layerVo.setSubObjects(flatDataLevelBeyond2(new ArrayList<CwbbLayerVO>(), layerVo.getSubObjects()));
                }
                mResultData.add(layerVo);
            }
            if (layerVo.getDataLevel() >= 2) {
                mResultData.add(layerVo);
                if (layerVo.getSubObjects().size() > 0) {
                    flatDataLevelBeyond2(mResultData, layerVo.getSubObjects());
                }
            }
        }
        // Returns the list that was passed in, now extended.
        return mResultData;
    }

    /**
     * 设置适配器，显示数据
     * @param data 源数据
     */
    private void showData(@NonNull List<CwbbLayerVO> data) {
        CwbbAdapter adapterVo = null;
        // Matches kjzd against four accounting system codes; any other value leaves adapterVo
        // null, and the list gets no adapter from this call.
        if (StringUtils.equals(kjzd, "xqykjzz")) {//小企业会计准则
            adapterVo = new BalanceReportWithSmallBizAccountStandardAdapter(getApplicationContext(), data);
        } else if (StringUtils.equals(kjzd, "qykjzd")) {//企业会计制度
            adapterVo = new BalanceReportWithEnterpriseAccountingSystemAdpater(getApplicationContext(), data);
        } else if (StringUtils.equals(kjzd, "qykjzz")) {//企业会计准则
            adapterVo = new BalanceReportWithAccountingStandardForBizEnterpriseAdpater(getApplicationContext(), data);
        } else if (StringUtils.equals(kjzd, "mfkjzd")) {//民非会计制度
            adapterVo = new BalanceReportWithNonProfitOrgAccountSystemAdpater(getApplicationContext(), data);
        }
        if (adapterVo != null) {
            // The system-specific adapter is wrapped for the expandable list and is also
            // registered as its group click listener.
            BaseFtspExpandableListAdapter mTargetAdapter = new BaseFtspExpandableListAdapter(adapterVo);
            mExpandableLv.setAdapter(mTargetAdapter);
            mExpandableLv.setOnGroupClickListener(adapterVo);
        }
    }

    @Override
    protected void initView() {
        // Goes through the base class override, which inflates this layout into the base content
        // container instead of replacing the whole page; the findViewById below likewise searches
        // only that container.
        setContentView(R.layout.activity_eas_profitform);
        mExpandableLv = ((BaseFtspExpandableListView) findViewById(R.id.exlv_main));
    }

    @Override
    public void onClick(View v) {
        // Flips the mode, and the label then names what a further tap would switch to: while empty
        // rows are hidden it reads show all, otherwise it reads hide empty values.
        mIsEmptyDataFiltered = !mIsEmptyDataFiltered;
        List<CwbbLayerVO> data;
        if (mIsEmptyDataFiltered) {
            mTvHideData.setText("显示全部");
            data = mFilteredData;
        } else {
            mTvHideData.setText("隐藏空值");
            data = mResultData;
        }
        showData(data);
    }

    /**
     * 复制数据
     */
    private List<CwbbLayerVO> copy(List<CwbbLayerVO> result) {
        // Builds new row objects field by field and recurses into subObjects, so the copy shares
        // no row object or child list with the source; fields not set here are not carried over.
        List<CwbbLayerVO> tempResult = new ArrayList<>();
        CwbbLayerVO tempVo;
        for (CwbbLayerVO layerVO : result) {
            tempVo = new CwbbLayerVO();
            tempVo.setDataLevel(layerVO.getDataLevel());
            tempVo.setSelfPosition(layerVO.getSelfPosition());
            tempVo.setEndAmount(layerVO.getEndAmount());
            tempVo.setStartAmount(layerVO.getStartAmount());
            tempVo.setName(layerVO.getName());
            tempVo.setParentPosition(layerVO.getParentPosition());
            tempVo.setSubObjects(copy(layerVO.getSubObjects()));
            tempVo.setMonthAmount(layerVO.getMonthAmount());
            tempResult.add(tempVo);
        }
        return tempResult;
    }

    /**
     * 过滤空值
     * @param result 源数据
     */
    private List<CwbbLayerVO> filterForBalanceReport(List<CwbbLayerVO> result) {
        List<CwbbLayerVO> filteredResult = new ArrayList<>();
        for (CwbbLayerVO layerVo : result) {
            // 递归设置子数据
            if (layerVo.getSubObjects().size() > 0) {
                layerVo.setSubObjects(filterForBalanceReport(layerVo.getSubObjects()));
            }
            // 第一层数据直接保留
            if (layerVo.getDataLevel() == 1) {
                filteredResult.add(layerVo);
                continue;
            }
            // 过滤掉空值数据，期初和期末都为零时才去掉
            double startAmount = Double.valueOf(StringUtils.isNotEmpty(layerVo.getStartAmount()) ? layerVo.getStartAmount() : "0");
            double endAmount = Double.valueOf(StringUtils.isNotEmpty(layerVo.getEndAmount()) ? layerVo.getEndAmount() : "0");
            if (0D != startAmount || 0D != endAmount) {
                filteredResult.add(layerVo);
            }
        }
        return filteredResult;
    }
}
