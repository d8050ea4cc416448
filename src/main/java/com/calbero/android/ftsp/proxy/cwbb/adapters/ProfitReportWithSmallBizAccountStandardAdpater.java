/*
 * Renders the small-business profit report as expandable list rows. Each call inflates a new
 * layout and fills it with an item's name and formatted month amount. The layout type comes from
 * getViewType, which reads the data level and self position set on each CwbbLayerVO, and getView
 * inflates the matching layout. Content-type group rows show a triangle that reflects child count
 * and expansion. Group positions 5, 8 and 10 show a divider only while collapsed, and the last
 * child of each group shows its divider.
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

public class ProfitReportWithSmallBizAccountStandardAdpater extends CwbbAdapter {

    public ProfitReportWithSmallBizAccountStandardAdpater(Context context, List<CwbbLayerVO> dataList) {
        super(context, dataList);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        CwbbLayerVO parentLayerVO = (CwbbLayerVO) this.getGroup(groupPosition);
        int viewType = getViewType(parentLayerVO);
        View view = getView(viewType);
        TextView tvName;
        TextView tvValue;
        // Title rows (type 0) use the title layout's ids. All other group types are read through
        // the content layout's ids and indicator.
        if (viewType == 0) {
            tvName = view.findViewById(R.id.tv_parent_title);
            tvValue = view.findViewById(R.id.tv_parent_title_value);
        } else {
            tvName = view.findViewById(R.id.tv_parent_content);
            tvValue = view.findViewById(R.id.tv_parent_content_value);
            ImageView ivImageView = view.findViewById(R.id.iv_parent_indicator);
            // The indicator shows only for groups that have children. It is set to GONE otherwise,
            // so it leaves no gap.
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
        // For these positions the VISIBLE set first is always replaced by the expansion check
        // below. Position 8 expanded ends GONE, and collapsed ends VISIBLE.
        if (groupPosition == 5 || groupPosition == 8 || groupPosition == 10) {
            view.findViewById(R.id.divider_background).setVisibility(View.VISIBLE);
            // 判断是否已经打开列表
            if (isExpanded) {
                view.findViewById(R.id.divider_background).setVisibility(View.GONE);
            } else {
                view.findViewById(R.id.divider_background).setVisibility(View.VISIBLE);
            }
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
        tvValue.setText(layerVO.getMonthAmountUIFormat());
        tvName.setText(layerVO.getName());
        // Only the last child of a group turns its divider on. The other children keep the
        // layout's default, since each row is newly inflated.
        if (isLastChild) {
            view.findViewById(R.id.divider_background).setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Maps a view type to a layout. Type 3 is never returned by getViewType here, and unknown
     * types fall back to the title layout.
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
     * Level-1 rows at positions 0, 6, 9 and 11 get the title type 0, and other level-1 rows get
     * the content type 1. Level-2 rows get type 2, and any other level keeps 0. So the level-1 row
     * at position 6 is a title, while position 7 is content.
     */
    private int getViewType(CwbbLayerVO layerVO) {
        int layer = layerVO.getDataLevel();
        int viewType = 0;
        switch (layer) {
            case 1: {
                int position = layerVO.getSelfPosition();
                if (position == 0
                        || position == 6
                        || position == 9
                        || position == 11) {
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
