/*
 * Builds balance-sheet rows for an expandable list, with group rows showing an arrow, a name and
 * start and end amounts. Child rows pick one of two layouts from the item's data level, so
 * third-level entries look different from second-level ones. Data access and the one-open-group
 * click behaviour are inherited from CwbbAdapter.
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

public class BalanceReportWithEnterpriseAccountingSystemAdpater extends CwbbAdapter {

    /**
     * These are only switch keys for getChildViewType and getChildView, not Android view-type ids.
     */
    private static final int TYPE_2 = 2;
    private static final int TYPE_3 = 3;

    public BalanceReportWithEnterpriseAccountingSystemAdpater(Context context, List<CwbbLayerVO> result) {
        super(context, result);
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View groupItem = View.inflate(mContext, R.layout.item_property_parent_tiltle, null);
        Drawable drawable;
        if (isExpanded) {
            drawable = ContextCompat.getDrawable(mContext, R.drawable.directories_triangle_open);
        } else {
            drawable = ContextCompat.getDrawable(mContext, R.drawable.directories_triangle_close);
        }
        // Bounds are required because setCompoundDrawables, unlike the intrinsic-bounds variant,
        // uses the drawable's bounds as given.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        TextView title = (TextView) groupItem.findViewById(R.id.tv_property_parent_title);
        // The arrow is hidden on leaf groups, which onGroupClick also refuses to expand.
        if (getChildrenCount(groupPosition) == 0) {
            title.setCompoundDrawables(null, null, null, null);
        } else {
            title.setCompoundDrawables(drawable, null, null, null);
        }

        CwbbLayerVO item1 = (CwbbLayerVO) getGroup(groupPosition);
        title.setText(item1.getName());
        TextView qichu = (TextView) groupItem.findViewById(R.id.tv_qichu_value);
        qichu.setText(item1.getStartAmountUIFormat());
        TextView qimo = (TextView) groupItem.findViewById(R.id.tv_qimo_value);
        qimo.setText(item1.getEndAmountUIFormat());
        return groupItem;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View childItem = null;
        TextView tvChildTitle = null;
        TextView qichu = null;
        TextView qimo = null;
        CwbbLayerVO item2 = (CwbbLayerVO) getChild(groupPosition, childPosition);
        // getChildViewType returns only TYPE_2 or TYPE_3, so one case always runs and childItem is
        // never left null. Both layouts are read through the same three ids.
        switch (getChildViewType(item2)) {
            case TYPE_2:
                childItem = View.inflate(mContext, R.layout.item_property_child_value, null);
                tvChildTitle = (TextView) childItem.findViewById(R.id.tv_child_title);
                qichu = (TextView) childItem.findViewById(R.id.tv_qichu_value);
                qimo = (TextView) childItem.findViewById(R.id.tv_qimo_value);
                break;
            case TYPE_3:
                childItem = View.inflate(mContext, R.layout.item_property_grandchild, null);
                tvChildTitle = (TextView) childItem.findViewById(R.id.tv_child_title);
                qichu = (TextView) childItem.findViewById(R.id.tv_qichu_value);
                qimo = (TextView) childItem.findViewById(R.id.tv_qimo_value);
                break;
        }

        // A null name is shown as an empty string. The null checks let a layout without one of
        // these ids skip that field.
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

    /**
     * Maps a data level to a layout key. For example, level 3 gives TYPE_3 and the grandchild
     * layout, while level 2, level 1 or any other value gives TYPE_2 and the ordinary child
     * layout.
     */
    private int getChildViewType(CwbbLayerVO item2) {
        int curDataLevel = item2.getDataLevel();
        if (curDataLevel == 3) {
            return TYPE_3;
        }
        return TYPE_2;
    }
}
