/*
 * Builds the rows of an expandable balance-sheet list. Each group row shows a CwbbLayerVO's name
 * with its start and end amounts and an open or closed triangle. Every child row uses one layout
 * whatever its data level. CwbbAdapter supplies the group list, the child lists and the
 * click-driven expanding, and this class only turns items into views.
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
import com.calbero.android.ftsp.utils.StringUtils;

import java.util.List;

/**
 * 资产负债表适配器--非营利组织会计制度
 */

public class BalanceReportWithNonProfitOrgAccountSystemAdpater extends CwbbAdapter {


    private final int TYPE_2 = 2;
    private final int TYPE_3 = 3;

    public BalanceReportWithNonProfitOrgAccountSystemAdpater(@NonNull Context mContext,
                                                             @NonNull List<CwbbLayerVO> newResult) {
        super(mContext, newResult);

    }


    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = View.inflate(mContext, R.layout.item_property_parent_tiltle, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_property_parent_title);
        TextView tvQichuValue = (TextView) view.findViewById(R.id.tv_qichu_value);
        TextView tvQimoValue = (TextView) view.findViewById(R.id.tv_qimo_value);
        // Whichever triangle is chosen, its bounds are set to its minimum size first, because
        // setCompoundDrawables relies on bounds already set on the drawable.
        Drawable drawable = null;
        if (isExpanded) {
            drawable = ContextCompat.getDrawable(mContext, R.drawable.directories_triangle_open);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        } else {
            drawable = ContextCompat.getDrawable(mContext, R.drawable.directories_triangle_close);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        // No arrow is drawn for a group without sub-objects, matching onGroupClick, which never
        // expands such a group.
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
        View view = null;
        // One layout serves every child here. Unlike the adapters in this package that switch on
        // data level, this one never inflates a grandchild layout.
        view = View.inflate(mContext, R.layout.item_property_child_value, null);
        TextView tvChildTitle = (TextView) view.findViewById(R.id.tv_child_title);
        TextView tvQichuValue = (TextView) view.findViewById(R.id.tv_qichu_value);
        TextView tvQimoValue = (TextView) view.findViewById(R.id.tv_qimo_value);
        CwbbLayerVO valueVO = (CwbbLayerVO) getChild(groupPosition, childPosition);
        // StringUtils.isNotEmpty turns a null name into an empty title. The null checks on the
        // views let the child layout omit any of the three.
        if (tvChildTitle != null) {
            String name = valueVO.getName();
            tvChildTitle.setText(StringUtils.isNotEmpty(name) ? name : "");
        }
        // The start amount goes to tvQichuValue and the end amount to tvQimoValue, the same
        // pairing used in getGroupView.
        if (tvQichuValue != null) {
            tvQichuValue.setText(valueVO.getStartAmountUIFormat());
        }
        if (tvQimoValue != null) {
            tvQimoValue.setText(valueVO.getEndAmountUIFormat());
        }

        return view;
    }

}
