/*
 * Binds a list of bank bill records to list rows, showing each bill's number, formatted amount and
 * direction. getView inflates a row only when no recycled view is given, and the ViewHolder stores
 * itself as the view's tag so later calls can fetch the same TextViews without looking them up
 * again.
 */
package com.calbero.android.ftsp.common.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.base.MoneyNumberFormat;
import com.calbero.android.ftsp.utils.bean.ztxx.FtspZbPjxx;

import java.util.List;

/**
 * 银行票据列表的adapter
 */

public class JjdBankBillListAdapter extends BaseAdapter {
    /**
     * Read straight through by position in getCount, getItem and getView, so it must not be null.
     */
    private List<FtspZbPjxx> dataList;
    private Context context;
    public JjdBankBillListAdapter(Context context, List<FtspZbPjxx> dataList) {
        this.context=context;
        this.dataList=dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public FtspZbPjxx getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView==null){
            convertView=View.inflate(context, R.layout.yinhang_piaoju_item,null);
            // the holder attaches itself to the view as its tag
            new ViewHolder(convertView);
        }
        // Only even positions (0, 2, 4…) are set to white here; odd positions are left as they
        // are.
        if (position%2 == 0) {
            //偶数行
            convertView.setBackgroundResource(R.color.white);
        }

        ViewHolder viewHolder=(ViewHolder) convertView.getTag();
        FtspZbPjxx bean=dataList.get(position);
        viewHolder.piaoju_hao.setText(bean.getPjNo());
        // getJe() must be non-null, since it is unboxed with doubleValue() before formatting.
        viewHolder.piaoju_jinE.setText(MoneyNumberFormat.moneyFormat(bean.getJe().doubleValue()));
        // Only the exact string "1" counts as a received bill; any other value, null included, is
        // shown as an issued bill.
        if ("1".equals(bean.getPjFx())){
            viewHolder.piaoju_laiyuan.setText("收到的票据");
        }else {
            viewHolder.piaoju_laiyuan.setText("开出的票据");
        }
        return convertView;
    }

    class ViewHolder{
        TextView piaoju_hao;
        TextView piaoju_jinE;
        TextView piaoju_laiyuan;

        public ViewHolder(View view) {
            piaoju_hao=(TextView) view.findViewById(R.id.piaoju_hao);
            piaoju_jinE=(TextView) view.findViewById(R.id.piaoju_jinE);
            piaoju_laiyuan=(TextView) view.findViewById(R.id.piaoju_laiyuan);
            // Tagging here is what lets getView read the holder back with getTag() on reused rows.
            view.setTag(this);
        }
    }
}
