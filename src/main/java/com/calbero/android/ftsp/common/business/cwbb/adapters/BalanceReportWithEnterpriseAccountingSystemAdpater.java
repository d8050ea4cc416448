/*
 * Backs an expandable balance-sheet list whose children come at two depths. Group rows show a
 * title, start and end amounts and an open or closed triangle. For child rows, getChildView asks
 * getChildViewType for a type, inflates the matching layout, then fills the same three text views
 * whichever layout was chosen. CwbbAdapter supplies the lists, the counts and the click handling
 * that opens one group at a time.
 */
package com.calbero.android.ftsp.common.business.cwbb.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.ftspapi.bean.bb.CwbbLayerVO;

import java.util.List;

/**
 * 资产负债表适配器-企业会计制度
 */

public class BalanceReportWithEnterpriseAccountingSystemAdpater extends CwbbAdapter {


    private final int TYPE_1 = 1;
    /**
     * These are the type codes returned by getChildViewType and matched in getChildView's switch.
     */
    private final int TYPE_2 = 2;
    private final int TYPE_3 = 3;

    public BalanceReportWithEnterpriseAccountingSystemAdpater(@NonNull Context mContext,
                                                              @NonNull List<CwbbLayerVO> newResult) {
        super(mContext, newResult);

    }


    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = View.inflate(mContext, R.layout.item_property_parent_tiltle, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_property_parent_title);
        TextView tvQichuValue = (TextView) view.findViewById(R.id.tv_qichu_value);
        TextView tvQimoValue = (TextView) view.findViewById(R.id.tv_qimo_value);
        // The triangle's bounds must be set before setCompoundDrawables, which only draws within
        // existing bounds; without them no arrow appears.
        Drawable drawable = null;
        if (isExpanded) {
            drawable = ContextCompat.getDrawable(mContext, R.drawable.directories_triangle_open);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        } else {
            drawable = ContextCompat.getDrawable(mContext, R.drawable.directories_triangle_close);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        // Childless groups show no arrow, in line with onGroupClick, which takes their clicks
        // without expanding them.
        if (getChildrenCount(groupPosition) == 0) {
            tvTitle.setCompoundDrawables(null, null, null, null);
        } else {
            tvTitle.setCompoundDrawables(drawable, null, null, null);
        }
        CwbbLayerVO layerVO = (CwbbLayerVO) getGroup(groupPosition);
        tvTitle.setText(layerVO.getName());
        tvQichuValue.setText(layerVO.getStartAmountUIFormat());

        tvQimoValue.setText(layerVO.getEndAmountUIFormat());
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        CwbbLayerVO valueVO = (CwbbLayerVO) getChild(groupPosition, childPosition);
        // Worked case: a sub-object at data level 3 maps to TYPE_3 and the grandchild layout,
        // while level 1, 2 or any other value maps to TYPE_2 and the child layout. Since only
        // these two values come back, view is always set after the switch.
        int viewType = getChildViewType(valueVO);
        View view = null;
        TextView tvChildTitle = null;
        TextView tvQichuValue = null;
        TextView tvQimoValue = null;
        switch (viewType) {
            case TYPE_2:
                view = View.inflate(mContext, R.layout.item_property_child_value, null);
                tvChildTitle = (TextView) view.findViewById(R.id.tv_child_title);
                tvQichuValue = (TextView) view.findViewById(R.id.tv_qichu_value);
                tvQimoValue = (TextView) view.findViewById(R.id.tv_qimo_value);
                break;
            case TYPE_3:
                view = View.inflate(mContext, R.layout.item_property_grandchild, null);
                tvChildTitle = (TextView) view.findViewById(R.id.tv_child_title);
                tvQichuValue = (TextView) view.findViewById(R.id.tv_qichu_value);
                tvQimoValue = (TextView) view.findViewById(R.id.tv_qimo_value);
                break;
        }
        // Both layouts are looked up by the same ids. The null checks allow either layout to omit
        // a view, and a null name becomes an empty string.
        if (tvChildTitle != null) {
            String name = valueVO.getName();
            tvChildTitle.setText(null != name ? name : "");
        }
        if (tvQichuValue != null) {
            tvQichuValue.setText(valueVO.getStartAmountUIFormat());
        }
        if (tvQimoValue != null) {
            tvQimoValue.setText(valueVO.getEndAmountUIFormat());
        }

        return view;
    }

    /**
     * Only data level 3 is singled out; every other level falls back to TYPE_2.
     */
    private int getChildViewType(CwbbLayerVO valueVO) {
        return valueVO.getDataLevel() == 3 ? TYPE_3 : TYPE_2;
    }
}
