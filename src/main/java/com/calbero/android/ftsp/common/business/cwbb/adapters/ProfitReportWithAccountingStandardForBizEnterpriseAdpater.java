/*
 * Builds rows for an expandable profit-report list that shows one month amount per item.
 * getViewType maps an item's data level, and for level-1 items its self position, to one of four
 * layouts, which getView then inflates. getGroupView and getChildView fill a title and the month
 * amount. Group rows at certain positions carry a divider, some group rows carry an expand
 * indicator, and the parent class decides which group is open.
 */
package com.calbero.android.ftsp.common.business.cwbb.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.ftspapi.bean.bb.CwbbLayerVO;

import java.util.List;

/**
 * 利润表适配器--企业会计准则
 */

public class ProfitReportWithAccountingStandardForBizEnterpriseAdpater extends CwbbAdapter {

    /**
     * These double as view type codes: TYPE_2 selects the child layout and TYPE_3 the crimple
     * content layout in getView.
     */
    private final int TYPE_2 = 2;
    private final int TYPE_3 = 3;

    public ProfitReportWithAccountingStandardForBizEnterpriseAdpater(@NonNull Context mContext,
                                                                     @NonNull List<CwbbLayerVO> newResult) {
        super(mContext, newResult);

    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = null;
        CwbbLayerVO layerVO = (CwbbLayerVO) getGroup(groupPosition);
        int viewType = getViewType(layerVO);
        view = getView(viewType);
        TextView tvTiltle = null;
        TextView tvValue = null;
        // Type 0 uses the title layout's ids. Any other type, including 3, is looked up with the
        // content ids, so both the content and crimple layouts must carry those ids along with the
        // indicator.
        if (viewType == 0) {
            tvTiltle = (TextView) view.findViewById(R.id.tv_parent_title);
            tvValue = (TextView) view.findViewById(R.id.tv_parent_title_value);
        } else {
            tvTiltle = (TextView) view.findViewById(R.id.tv_parent_content);
            tvValue = (TextView) view.findViewById(R.id.tv_parent_content_value);
            ImageView imgIndicator = (ImageView) view.findViewById(R.id.iv_parent_indicator);
            // The indicator is hidden for groups without children, and its image follows
            // isExpanded.
            if (getChildrenCount(groupPosition) > 0) {
                imgIndicator.setVisibility(View.VISIBLE);
            } else {
                imgIndicator.setVisibility(View.GONE);
            }
            if (isExpanded) {
                imgIndicator.setImageResource(R.drawable.directories_triangle_open);
            } else {
                imgIndicator.setImageResource(R.drawable.directories_triangle_close);
            }
        }
        // At group positions 8, 11, 13 and 14 the divider shows while the group is collapsed and
        // hides while it is expanded.
        if (groupPosition == 8
                || groupPosition == 11
                || groupPosition == 13
                || groupPosition == 14) {
            view.findViewById(R.id.divider_background).setVisibility(View.VISIBLE);
            if (isExpanded) {
                view.findViewById(R.id.divider_background).setVisibility(View.GONE);
            } else {
                view.findViewById(R.id.divider_background).setVisibility(View.VISIBLE);
            }
        }
        tvTiltle.setText(layerVO.getName());
        tvValue.setText(layerVO.getMonthAmountUIFormat());
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        CwbbLayerVO valueVO = (CwbbLayerVO) getChild(groupPosition, childPosition);
        // Children are expected at data level 2, which maps to the item_profit_child layout that
        // holds tv_child and tv_child_value.
        View view = getView(getViewType(valueVO));
        TextView tvChildTitle = (TextView) view.findViewById(R.id.tv_child);
        TextView tvChildContent = (TextView) view.findViewById(R.id.tv_child_value);
        tvChildContent.setText(valueVO.getMonthAmountUIFormat());
        tvChildTitle.setText(valueVO.getName());
        // The last child of a group shows its divider, closing off the expanded block.
        if (isLastChild) {
            view.findViewById(R.id.divider_background).setVisibility(View.VISIBLE);
        }
        return view;
    }

    private View getView(int viewType) {
        switch (viewType) {
            case 0:
                return View.inflate(mContext, R.layout.item_profit_parent_title, null);
            case 1:
                return View.inflate(mContext, R.layout.item_profit_parent_content, null);
            case 2:
                return View.inflate(mContext, R.layout.item_profit_child, null);
            case 3:
                return View.inflate(mContext, R.layout.item_profit_parent_content_crimple, null);
            default:
                // Unknown types fall back to the title layout.
                return View.inflate(mContext, R.layout.item_profit_parent_title, null);
        }
    }

    private int getViewType(CwbbLayerVO layerVO) {
        int selfPosition;
        // Example: level 2 gives TYPE_2. Level 1 gives TYPE_3 at self position 4, 0 at position 9
        // and 1 at position 7. Any other level, say 3, gives 0.
        int dataLevel = layerVO.getDataLevel();
        switch (dataLevel) {
            case 2:
                return TYPE_2;
            case 1:
                selfPosition = layerVO.getSelfPosition();
                switch (selfPosition) {
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        return TYPE_3;
                    case 0:
                    case 9:
                    case 12:
                    case 14:
                    case 15:
                        return 0;
                    default:
                        return 1;
                }
        }
        return 0;
    }
}
