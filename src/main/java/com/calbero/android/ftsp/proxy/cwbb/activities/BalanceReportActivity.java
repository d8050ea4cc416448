/*
 * Shows a balance sheet report as an expandable list, with a toggle that hides rows whose start
 * and end amounts are both zero. When data arrives, requestNewCwbbDataCallback flattens it so each
 * level-1 node holds all deeper rows as direct children. It then deep-copies the result and
 * filters the copy, so mResultData keeps the full list and mFilteredData the filtered one. onClick
 * switches between the two lists, and showData picks an adapter by the inherited kjzd code.
 */
package com.calbero.android.ftsp.proxy.cwbb.activities;

import android.view.View;

import com.calbero.android.ftsp.common.business.global.adapter.BaseFtspExpandableListAdapter;
import com.calbero.android.ftsp.common.business.global.widget.BaseFtspExpandableListView;
import com.calbero.android.ftsp.common.ftspapi.bean.bb.CwbbLayerVO;
import com.calbero.android.ftsp.proxy.R;
import com.calbero.android.ftsp.proxy.cwbb.adapters.BalanceReportWithAccountingStandardForBizEnterpriseAdpater;
import com.calbero.android.ftsp.proxy.cwbb.adapters.BalanceReportWithEnterpriseAccountingSystemAdpater;
import com.calbero.android.ftsp.proxy.cwbb.adapters.BalanceReportWithNonProfitOrgAccountSystemAdpater;
import com.calbero.android.ftsp.proxy.cwbb.adapters.BalanceReportWithSmallBizAccountStandardAdapter;
import com.calbero.android.ftsp.proxy.cwbb.adapters.CwbbAdapter;
import com.calbero.android.ftsp.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class BalanceReportActivity extends BaseFinanceReportActivity implements View.OnClickListener {

    private List<CwbbLayerVO> mResultData;

    private List<CwbbLayerVO> mFilteredData;
    /**
     * Starts true because the first display after data arrives is the filtered list.
     */
    private boolean mIsEmptyDataFiltered=true;


    @Override
    void requestNewCwbbDataCallback(List<CwbbLayerVO> resultData) {
        mResultData=new ArrayList<>();
        // A fresh list collects the level-1 roots; the incoming nodes themselves are reused and
        // modified, not copied.
        mResultData=flatDataLevelBeyond2(mResultData,resultData);

        // Filtering replaces subObjects on the nodes it visits, so it runs on a deep copy to keep
        // mResultData whole for the show-all view.
        mFilteredData=copy(mResultData);
        mFilteredData=filterForBalanceReport(mFilteredData);

        mRlHideData.setOnClickListener(null);
        mRlHideData.setOnClickListener(this);
        mTvHideData.setText("显示全部");
        mRlHideData.setVisibility(View.VISIBLE);
        showData(mFilteredData);
    }

    /**
     * Keeps each level-1 node and replaces its children with a pre-order list of every descendant
     * at level 2 or deeper. For example, root(1) > A(2) > B(3) becomes root with children [A, B],
     * and A still holds B in its own subObjects. Nodes with a level below 1 are dropped, and
     * getSubObjects() must not return null.
     */
    private List<CwbbLayerVO> flatDataLevelBeyond2(List<CwbbLayerVO> resultData,List<CwbbLayerVO> resultDataChil){
        for(CwbbLayerVO child:resultDataChil){

            if(child.getDataLevel()==1){
                if(child.getSubObjects().size()>0){
                    List<CwbbLayerVO> subList=new ArrayList<>();
                    child.setSubObjects(flatDataLevelBeyond2(subList,child.getSubObjects()));
                }
                resultData.add(child);
            }
            if(child.getDataLevel()>=2){
                resultData.add(child);
                if(child.getSubObjects().size()>0){
                    flatDataLevelBeyond2(resultData,child.getSubObjects());
                }

            }

        }

        return resultData;
    }

    private void showData(List<CwbbLayerVO> data){
        CwbbAdapter adapter=null;
        //小企业会计准则
        if(StringUtils.equals(kjzd, "xqykjzz")){
             adapter=new BalanceReportWithSmallBizAccountStandardAdapter(getApplicationContext(),data);
        }else if(StringUtils.equals(kjzd, "qykjzd")){
             adapter=new BalanceReportWithEnterpriseAccountingSystemAdpater(getApplicationContext(),data);
        }else if(StringUtils.equals(kjzd, "qykjzz")){
             adapter=new BalanceReportWithAccountingStandardForBizEnterpriseAdpater(getApplicationContext(),data);
        }else if(StringUtils.equals(kjzd, "mfkjzd")){
             adapter=new BalanceReportWithNonProfitOrgAccountSystemAdpater(getApplicationContext(),data);
        }

        if(adapter!=null){
            BaseFtspExpandableListAdapter baseFtspExpandableListAdapter=new BaseFtspExpandableListAdapter(adapter);
            mExpandableLv.setAdapter(baseFtspExpandableListAdapter);
            mExpandableLv.setOnGroupClickListener(adapter);
        }

    }

    @Override
    protected void initView(){
        setContentView(R.layout.activity_eas_profitform);
        mExpandableLv=(BaseFtspExpandableListView)findViewById(R.id.exlv_main);
    }

    private BaseFtspExpandableListView mExpandableLv;

    @Override
    public void onClick(View v) {
        // The label names what the next tap will do: 显示全部 while the filtered list is shown, 隐藏空值
        // while all rows are shown.
        mIsEmptyDataFiltered=!mIsEmptyDataFiltered;
        if(mIsEmptyDataFiltered){
            mTvHideData.setText("显示全部");
            showData(mFilteredData);
        }else{
            mTvHideData.setText("隐藏空值");
            showData(mResultData);
        }
    }

    /**
     * Recursively copies these eight properties into new CwbbLayerVO objects and new lists, so
     * filtering the copy leaves source untouched.
     */
    private List<CwbbLayerVO> copy(List<CwbbLayerVO> source){
        List<CwbbLayerVO> copy=new ArrayList<>(source.size());

        for(CwbbLayerVO oldOne:source){
            CwbbLayerVO newOne=new CwbbLayerVO();
            newOne.setDataLevel(oldOne.getDataLevel());
            newOne.setSelfPosition(oldOne.getSelfPosition());
            newOne.setEndAmount(oldOne.getEndAmount());
            newOne.setStartAmount(oldOne.getStartAmount());
            newOne.setName(oldOne.getName());
            newOne.setParentPosition(oldOne.getParentPosition());
            newOne.setSubObjects(copy(oldOne.getSubObjects()));
            newOne.setMonthAmount(oldOne.getMonthAmount());
            copy.add(newOne);
        }

        return copy;
    }

    /**
     * Filters the children first, then keeps every level-1 node and any other node whose start or
     * end amount is non-zero; a dropped node takes its children with it. Empty amounts count as 0,
     * so start "" with end "0.00" drops the row, while end "12.5" keeps it.
     */
    private List<CwbbLayerVO> filterForBalanceReport(List<CwbbLayerVO> source){
        List<CwbbLayerVO> filtered=new ArrayList<>();

        for(CwbbLayerVO oldOne:source){
            List<CwbbLayerVO> sub=oldOne.getSubObjects();

            if(sub.size()>0){
                oldOne.setSubObjects(filterForBalanceReport(sub));
            }
            if(oldOne.getDataLevel()==1){
                filtered.add(oldOne);
                continue;
            }
            String startA=oldOne.getStartAmount();
            String endA=oldOne.getEndAmount();

            if(!StringUtils.isNotEmpty(startA)){
                startA="0";
            }

            // Double.valueOf throws NumberFormatException on non-numeric amount text, and nothing
            // here catches it.
            double startValue=Double.valueOf(startA);

            if(!StringUtils.isNotEmpty(endA)){
                endA="0";
            }

            double endValue=Double.valueOf(endA);
            if(0.0!=startValue||0.0!=endValue){
                filtered.add(oldOne);
            }

        }

        return filtered;
    }
}
