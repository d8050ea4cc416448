/*
 * Renders a two-level profit report as expandable list rows. Each call inflates a fresh layout and
 * fills it with an item's name and formatted month amount. getViewType picks a layout type from
 * the data level and self position stored on each CwbbLayerVO, and getView inflates the layout for
 * that type. getGroupView and getChildView then look up the text fields that layout holds. Group
 * rows that use the content layout also show an open or closed triangle, and a fixed set of group
 * positions turns on a divider.
 */
package com.calbero.android.ftsp.proxy.cwbb.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbero.android.ftsp.common.ftspapi.bean.bb.CwbbLayerVO;
import com.calbero.android.ftsp.proxy.R;

import java.util.List;

public class ProfitReportWithNonProfitOrgAccountSystemAdapter extends CwbbAdapter {

    public ProfitReportWithNonProfitOrgAccountSystemAdapter(Context context, List<CwbbLayerVO> dataList) {
        super(context, dataList);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        CwbbLayerVO parentLayerVO = (CwbbLayerVO) this.getGroup(groupPosition);
        int viewType = getViewType(parentLayerVO);
        View view = getView(viewType);
        TextView tvName;
        TextView tvValue;
        // Type 0 is the title layout, which has its own text ids and no indicator. Every other
        // group type is read through the content layout's ids.
        if (viewType == 0) {
            tvName = view.findViewById(R.id.tv_parent_title);
            tvValue = view.findViewById(R.id.tv_parent_title_value);
        } else {
            tvName = view.findViewById(R.id.tv_parent_content);
            tvValue = view.findViewById(R.id.tv_parent_content_value);
            ImageView ivImageView = view.findViewById(R.id.iv_parent_indicator);
            // The triangle appears only for groups with children. Leaf groups hide it with GONE,
            // so it takes no space.
            if (this.getChildrenCount(groupPosition) > 0) {
                ivImageView.setVisibility(View.VISIBLE);
            } else {
                ivImageView.setVisibility(View.GONE);
            }
            // 判断是否已经打开列表
            if (isExpanded) {
                ivImageView.setImageResource(R.drawable.directories_triangle_open);
            } else {
                ivImageView.setImageResource(R.drawable.directories_triangle_close);
            }
        }
        // These positions follow this report's row order. The divider is only ever switched on
        // here; it starts from the layout's default because every call inflates a new view.
        if (groupPosition == 7 || groupPosition == 12 || groupPosition == 14 || groupPosition == 15) {
            view.findViewById(R.id.divider_background).setVisibility(View.VISIBLE);
        }
        tvName.setText(parentLayerVO.getName());
        tvValue.setText(parentLayerVO.getMonthAmountUIFormat());
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        CwbbLayerVO layerVO = (CwbbLayerVO) this.getChild(groupPosition, childPosition);
        int viewType = getViewType(layerVO);
        View view = this.getView(viewType);
        TextView tvName = view.findViewById(R.id.tv_child);
        TextView tvValue = view.findViewById(R.id.tv_child_value);
        tvName.setText(layerVO.getName());
        tvValue.setText(layerVO.getMonthAmountUIFormat());
        return view;
    }

    /**
     * Maps a view type to a layout. Type 3 is not returned by getViewType in this class, and any
     * unknown type falls back to the title layout.
     */
    private View getView(int viewType) {
        View view;
        switch (viewType) {
            case 0: {
                view = View.inflate(mContext, R.layout.item_profit_parent_title, null);
            }
            break;
            case 1: {
                view = View.inflate(mContext, R.layout.item_profit_parent_content, null);
            }
            break;
            case 2: {
                view = View.inflate(mContext, R.layout.item_profit_child, null);
            }
            break;
            case 3: {
                view = View.inflate(mContext, R.layout.item_profit_parent_content_crimple, null);
            }
            break;
            default: {
                view = View.inflate(mContext, R.layout.item_profit_parent_title, null);
                break;
            }
        }
        return view;
    }

    /**
     * Level-1 rows at positions 0, 8, 13 and 14 get the title type 0, and other level-1 rows get
     * the content type 1. Level-2 rows get the child type 2, and any other level keeps 0. For
     * example, a level-1 row at position 8 renders as a title and one at position 9 as content.
     */
    private int getViewType(CwbbLayerVO layerVO) {
        int layer = layerVO.getDataLevel();
        int viewType = 0;
        switch (layer) {
            case 1: {
                int position = layerVO.getSelfPosition();
                if (position == 0
                        || position == 8
                        || position == 13
                        || position == 14) {
                    viewType = 0;
                } else {
                    viewType = 1;
                }
            }
            break;
            case 2: {
                viewType = 2;
            }
            break;
        }
        return viewType;
    }
}
