/*
 * Builds balance-sheet rows for an expandable list. Each group row shows a name with start and end
 * amounts and an open or closed arrow when it has children, and each child row uses a single
 * layout with the same three fields. Data access and expand/collapse clicks are inherited from
 * CwbbAdapter.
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
import com.calbero.android.ftsp.utils.StringUtils;

import java.util.List;

/**
 * 《财务报表-资产负债表-民间非营利组织会计制度》
 * 表格适配器
 *
 */

public class BalanceReportWithNonProfitOrgAccountSystemAdpater extends CwbbAdapter {

    public BalanceReportWithNonProfitOrgAccountSystemAdpater(Context context, List<CwbbLayerVO> result) {
        super(context, result);
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A fresh row is inflated without a parent on each call. convertView is not read.
        View groupItem = View.inflate(mContext, R.layout.item_property_parent_tiltle, null);
        Drawable drawable;
        if (isExpanded) {
            drawable = ContextCompat.getDrawable(mContext, R.drawable.directories_triangle_open);
        } else {
            drawable = ContextCompat.getDrawable(mContext, R.drawable.directories_triangle_close);
        }
        // setCompoundDrawables uses the bounds as set, so without this line the arrow would not be
        // drawn.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        TextView one = (TextView) groupItem.findViewById(R.id.tv_property_parent_title);
        // Leaf groups show no arrow, matching onGroupClick, which consumes their clicks without
        // expanding.
        if (getChildrenCount(groupPosition) == 0) {
            one.setCompoundDrawables(null, null, null, null);
        } else {
            one.setCompoundDrawables(drawable, null, null, null);
        }
        CwbbLayerVO item1 = (CwbbLayerVO) getGroup(groupPosition);
        one.setText(item1.getName());
        TextView qichu = (TextView) groupItem.findViewById(R.id.tv_qichu_value);
        qichu.setText(item1.getStartAmountUIFormat());
        TextView qimo = (TextView) groupItem.findViewById(R.id.tv_qimo_value);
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
        // The title gets the name only when StringUtils.isNotEmpty accepts it, otherwise an empty
        // string. The null checks let a layout missing an id leave that field out.
        if (tvChildTitle != null) {
            String name = item2.getName();
            tvChildTitle.setText(StringUtils.isNotEmpty(name) ? name : "");
        }
        if (qichu != null)
            qichu.setText(item2.getStartAmountUIFormat());
        if (qimo != null)
            qimo.setText(item2.getEndAmountUIFormat());
        return childItem;
    }
}
