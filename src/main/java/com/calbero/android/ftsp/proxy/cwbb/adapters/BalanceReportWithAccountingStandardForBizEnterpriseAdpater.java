/*
 * Renders a balance-sheet table in an expandable list where each group row and each child row
 * shows a name plus a start and an end amount, both already formatted by CwbbLayerVO. Row data,
 * group counts and the one-open-group click handling come from CwbbAdapter, so this subclass only
 * builds row views. Groups draw an open or closed arrow only when they have children.
 */
package com.calbero.android.ftsp.proxy.cwbb.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calbero.android.ftsp.common.ftspapi.bean.bb.CwbbLayerVO;
import com.calbero.android.ftsp.proxy.R;

import java.util.List;

/**
 * 《财务报表-资产负债表-企业会计准则》
 * 表格适配器
 *
 */

public class BalanceReportWithAccountingStandardForBizEnterpriseAdpater extends CwbbAdapter {

    public BalanceReportWithAccountingStandardForBizEnterpriseAdpater(Context context, List<CwbbLayerVO> result) {
        super(context, result);
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A new row view is inflated with no parent on every call, so convertView is never reused.
        View groupItem = View.inflate(mContext, R.layout.item_property_parent_tiltle, null);
        TextView one = (TextView) groupItem.findViewById(R.id.tv_property_parent_title);
        TextView qichu = (TextView) groupItem.findViewById(R.id.tv_qichu_value);
        TextView qimo = (TextView) groupItem.findViewById(R.id.tv_qimo_value);

        Drawable d;
        if (isExpanded) {
            d = ContextCompat.getDrawable(mContext, R.drawable.directories_triangle_open);
        } else {
            d = ContextCompat.getDrawable(mContext, R.drawable.directories_triangle_close);
        }
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // to its minimum size first.
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        // A group with no children gets no arrow, so it does not look expandable.
        // CwbbAdapter.onGroupClick also swallows clicks on such groups.
        if (getChildrenCount(groupPosition) == 0) {
            one.setCompoundDrawables(null, null, null, null);
        } else {
            one.setCompoundDrawables(d, null, null, null);
        }

        CwbbLayerVO item1 = (CwbbLayerVO) getGroup(groupPosition);
        one.setText(item1.getName());
        qichu.setText(item1.getStartAmountUIFormat());
        qimo.setText(item1.getEndAmountUIFormat());
        return groupItem;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View childItem = View.inflate(mContext, R.layout.item_property_child_value, null);
        TextView tvChildTitle = (TextView) childItem.findViewById(R.id.tv_child_title);
        TextView qichu = (TextView) childItem.findViewById(R.id.tv_qichu_value);
        TextView qimo = (TextView) childItem.findViewById(R.id.tv_qimo_value);
        CwbbLayerVO item2 = (CwbbLayerVO) getChild(groupPosition, childPosition);

        // Each view is checked for null so a layout missing one of these ids leaves that field
        // blank instead of throwing. A null name shows as an empty string.
        if (tvChildTitle != null) {
            String name = item2.getName();
            tvChildTitle.setText(name != null ? name : "");
        }
        if (qichu != null)
            qichu.setText(item2.getStartAmountUIFormat());
        if (qimo != null)
            qimo.setText(item2.getEndAmountUIFormat());
        return childItem;
    }
}
