/*
 * Turns balance-sheet data into expandable list rows. Groups are CwbbLayerVO items shown with
 * their name, start and end amounts and an expand triangle, and each group's sub-objects become
 * child rows. For children, getChildViewType picks one of two layouts from the data level, and
 * getChildView fills the title and both amounts through the same view ids in either layout.
 * CwbbAdapter supplies item storage, the counts and the click handling that opens one group at a
 * time.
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
 * 资产负责表适配器--小企业会计准则
 */

public class BalanceReportWithSmallBizAccountStandardAdapter extends CwbbAdapter {


    /**
     * These are the child view types matched in getChildView: TYPE_3 marks level-3 items and
     * TYPE_2 all others.
     */
    private final int TYPE_2 = 2;
    private final int TYPE_3 = 3;

    public BalanceReportWithSmallBizAccountStandardAdapter(@NonNull Context mContext,
                                                           @NonNull List<CwbbLayerVO> newResult) {
        super(mContext, newResult);

    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = View.inflate(mContext, R.layout.item_property_parent_tiltle, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_property_parent_title);
        TextView tvQichuValue = (TextView) view.findViewById(R.id.tv_qichu_value);
        TextView tvQimoValue = (TextView) view.findViewById(R.id.tv_qimo_value);
        // setCompoundDrawables uses the drawable's current bounds, so each triangle is bounded to
        // its minimum size before use, or it would not show.
        Drawable drawable;
        if (isExpanded) {
            drawable = ContextCompat.getDrawable(mContext, R.drawable.directories_triangle_open);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        } else {
            drawable = ContextCompat.getDrawable(mContext, R.drawable.directories_triangle_close);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        // The arrow is dropped for groups with no children, which onGroupClick also refuses to
        // expand.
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
        // Example: a child with data level 3 gets TYPE_3 and the grandchild layout, while a
        // level-2 child, or one at any level other than 3, gets TYPE_2 and the child layout. Both
        // cases assign view, so the method does not return null.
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
        // The null checks let either layout omit a view, and StringUtils.isNotEmpty shows a null
        // name as an empty title.
        if (tvChildTitle != null) {
            String name = valueVO.getName();
            tvChildTitle.setText(StringUtils.isNotEmpty(name) ? name : "");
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
     * Level 3 is the only level with its own layout; no other level is checked.
     */
    private int getChildViewType(CwbbLayerVO valueVO) {
        return valueVO.getDataLevel() == 3 ? TYPE_3 : TYPE_2;
    }

}
