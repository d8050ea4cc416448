/*
 * Feeds an expandable balance-sheet list in which each group row shows a CwbbLayerVO's name with
 * its start and end amounts, and each child row shows one sub-object the same way. CwbbAdapter
 * supplies the data access, the counts and the click-driven expand and collapse. This class only
 * builds the two row views from the items it is handed.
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
 * 资产负责表适配器--企业会计准则
 */

public class BalanceReportWithAccountingStandardForBizEnterpriseAdpater extends CwbbAdapter {

    public BalanceReportWithAccountingStandardForBizEnterpriseAdpater(@NonNull Context mContext,
                                                                      @NonNull List<CwbbLayerVO> newResult) {
        super(mContext, newResult);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = View.inflate(mContext, R.layout.item_property_parent_tiltle, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_property_parent_title);
        TextView tvQichuValue = (TextView) view.findViewById(R.id.tv_qichu_value);
        TextView tvQimoValue = (TextView) view.findViewById(R.id.tv_qimo_value);
        // Picks the open or closed triangle from isExpanded. setBounds is needed because
        // setCompoundDrawables draws a drawable only inside bounds already set, so each triangle
        // is sized to its minimum width and height.
        Drawable drawable = null;
        if (isExpanded) {
            drawable = ContextCompat.getDrawable(mContext, R.drawable.directories_triangle_open);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        } else {
            drawable = ContextCompat.getDrawable(mContext, R.drawable.directories_triangle_close);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        // A group with no sub-objects gets no triangle, because CwbbAdapter.onGroupClick never
        // expands it. The arrow therefore appears only where there is something to open.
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
        View view = View.inflate(mContext, R.layout.item_property_child_value, null);
        TextView tvChildTitle = (TextView) view.findViewById(R.id.tv_child_title);
        TextView tvQichuValue = (TextView) view.findViewById(R.id.tv_qichu_value);
        TextView tvQimoValue = (TextView) view.findViewById(R.id.tv_qimo_value);
        CwbbLayerVO valueVO = (CwbbLayerVO) getChild(groupPosition, childPosition);
        // The null checks let the child layout leave out any of these three views. A null name is
        // shown as an empty string.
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

}
