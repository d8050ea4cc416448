/*
 * Read-only adapter that shows FormDetailSummary rows, reusing recycled row views through a
 * ViewHolder kept in each view's tag. Each row shows detailOne in type and the formatted money
 * amount. The row's hasZzs flag decides whether detailTwo appears in type02 or is merged with the
 * amount into type_count. setdata only swaps the list reference.
 */
package com.calbero.android.ftsp.danjulibrary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calbero.android.ftsp.common.base.MoneyNumberFormat;
import com.calbero.android.ftsp.danjulibrary.R;
import com.calbero.android.ftsp.danjulibrary.bean.FormDetailSummary;
import com.calbero.android.ftsp.utils.DimensionUtil;
import com.calbero.android.ftsp.utils.StringUtils;

import java.util.List;

/**
 * 单据详情
 */
public class FormDetailSumAdapter extends BaseAdapter {
    private Context mcontext;
    /**
     * Must not be null: getCount and getView call it directly.
     */
    private List<FormDetailSummary> mlist;

    public FormDetailSumAdapter(Context context, List<FormDetailSummary> list) {
        this.mcontext = context;
        this.mlist = list;
    }

    public int getCount() {
        return mlist.size();
    }

    public Object getItem(int position) {
        return mlist.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public void setdata(List<FormDetailSummary> list) {
        this.mlist = list;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        FormDetailSummary bean = mlist.get(position);
        // Each new row inflates the layout once and caches its three text views in the tag;
        // recycled rows take them from that tag.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(mcontext);
            convertView = inflater.inflate(
                    R.layout.jiesuanjine_item_view, null);
            holder.type = (TextView) convertView.findViewById(R.id.type);
            holder.type02 = (TextView) convertView.findViewById(R.id.type02);
           holder.type_count = (TextView) convertView.findViewById(R.id.type_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The left padding is always 7dp. The top padding is 8dp when detailTwo is empty and 3dp
        // otherwise; the hasZzs branch below may set it again.
        if (StringUtils.isEmpty(bean.getDetailTwo())) {
            holder.type.setPadding(
                    DimensionUtil.dp2px(mcontext, 7),
                    DimensionUtil.dp2px(mcontext, 8),
                    0,
                    0
            );
        } else {
            holder.type.setPadding(
                    DimensionUtil.dp2px(mcontext, 7),
                    DimensionUtil.dp2px(mcontext, 3),
                    0,
                    0
            );
        }
        holder.type.setText(bean.getDetailOne()); // 结算方式
        // VAT rows always use 8dp top padding. type_count shows detailTwo followed by the
        // formatted amount in "（含增值税 …）", and type02 is cleared.
        if (bean.isHasZzs()) { // 增值税
            holder.type.setPadding(
                    DimensionUtil.dp2px(mcontext, 7),
                    DimensionUtil.dp2px(mcontext, 8),
                    0,
                    0
            );
            holder.type02.setText("");
            holder.type_count.setText(bean.getDetailTwo() + "（含增值税 "+ MoneyNumberFormat.moneyFormat(bean.getMoney())+"）");
        } else {
            // For a plain row, type02 shows detailTwo (blank when it is empty) and type_count
            // shows only the formatted amount.
            holder.type02.setText(bean.getDetailTwo());
            holder.type_count.setText(MoneyNumberFormat.moneyFormat(bean.getMoney()));
        }
        return convertView;
    }

    class ViewHolder {
        // 收款方式
        public TextView type;
        // 银行账号
        public TextView type02;
        public TextView type_count;
    }
}
