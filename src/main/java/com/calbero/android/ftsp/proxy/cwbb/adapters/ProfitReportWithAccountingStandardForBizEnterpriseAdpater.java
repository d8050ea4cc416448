/*
 * Renders a profit statement as an expandable list in which every row shows a name and a monthly
 * amount. getViewType picks one of four layouts from the item's data level and its own position
 * value, getView inflates that layout, and the row methods then look up the view ids that layout
 * provides. Group rows other than title rows also get an arrow that reflects children and expanded
 * state. A fixed set of group positions shows a divider while collapsed, and the one-open-group
 * click handling comes from CwbbAdapter.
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

public class ProfitReportWithAccountingStandardForBizEnterpriseAdpater extends CwbbAdapter {

    /**
     * These four values are internal layout keys. getView turns each into a layout resource.
     */
    private static final int VT_1 = 0;
    private static final int VT_2 = 1;
    private static final int VT_3 = 2;
    private static final int VT_4 = 3;

    public ProfitReportWithAccountingStandardForBizEnterpriseAdpater(Context context, List<CwbbLayerVO> result) {
        super(context, result);
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        CwbbLayerVO item1 = (CwbbLayerVO) getGroup(groupPosition);
        int viewT = getViewType(item1);
        View groupItem = getView(viewT);

        TextView title;
        TextView value;

        // Title-type groups use the title ids. Every other type is read through the content ids
        // and carries an indicator image.
        if (viewT == VT_1) {
            title = (TextView) groupItem.findViewById(R.id.tv_parent_title);
            value = (TextView) groupItem.findViewById(R.id.tv_parent_title_value);
        } else {
            title = (TextView) groupItem.findViewById(R.id.tv_parent_content);
            value = (TextView) groupItem.findViewById(R.id.tv_parent_content_value);

            ImageView tripe = (ImageView) groupItem.findViewById(R.id.iv_parent_indicator);
            // The indicator shows only when the group has children, and its image follows the
            // expanded state.
            if (getChildrenCount(groupPosition) > 0) {
                tripe.setVisibility(View.VISIBLE);
            } else {
                tripe.setVisibility(View.GONE);
            }
            if (isExpanded) {
                tripe.setImageResource(R.drawable.directories_triangle_open);
            } else {
                tripe.setImageResource(R.drawable.directories_triangle_close);
            }
        }

        // At group positions 10, 13, 15, 18, 21 and 22, the divider is shown while the group is
        // collapsed and hidden once it expands. At other positions the divider keeps its layout
        // default.
        if (groupPosition == 10 || groupPosition == 13 || groupPosition == 15 || groupPosition == 18
                || groupPosition == 21 || groupPosition == 22) {
            groupItem.findViewById(R.id.divider_background).setVisibility(View.VISIBLE);
            if (isExpanded) {
                groupItem.findViewById(R.id.divider_background).setVisibility(View.GONE);
            } else {
                groupItem.findViewById(R.id.divider_background).setVisibility(View.VISIBLE);
            }
        }

        title.setText(item1.getName());
        value.setText(item1.getMonthAmountUIFormat());
        return groupItem;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        CwbbLayerVO item2 = (CwbbLayerVO) getChild(groupPosition, childPosition);
        // A level-2 child maps to VT_4 and the item_profit_child layout. The tv_child and
        // tv_child_value lookups below depend on that layout.
        View childItem = getView(getViewType(item2));
        TextView title = (TextView) childItem.findViewById(R.id.tv_child);
        TextView value = (TextView) childItem.findViewById(R.id.tv_child_value);
        value.setText(item2.getMonthAmountUIFormat());
        title.setText(item2.getName());
        return childItem;
    }

    /**
     * Maps a layout key to an inflated view. The default branch repeats VT_1 because getViewType
     * returns only these four keys.
     */
    private View getView(int viewT) {
        switch (viewT) {
            case VT_1:
                return View.inflate(mContext, R.layout.item_profit_parent_title, null);
            case VT_2:
                return View.inflate(mContext, R.layout.item_profit_parent_content, null);
            case VT_3:
                return View.inflate(mContext, R.layout.item_profit_parent_content_crimple, null);
            case VT_4:
                return View.inflate(mContext, R.layout.item_profit_child, null);
            default:
                return View.inflate(mContext, R.layout.item_profit_parent_title, null);
        }

    }

    /**
     * The type depends on the item's own position value, not the list position. For example, level
     * 1 at position 3 gives VT_3 (crimple layout), level 1 at 14 gives VT_1, level 1 at 7 gives
     * VT_2, any level-2 item gives VT_4, and any other level gives VT_1.
     */
    private int getViewType(CwbbLayerVO item1) {
        int dataLevel = item1.getDataLevel();
        if (dataLevel == 1) {
            int curPosition = item1.getSelfPosition();
            switch (curPosition) {
                case 0:
                case 22:
                case 23:
                case 14:
                case 16:
                case 11:
                case 19:
                    return VT_1;
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 8:
                case 9:
                case 10:
                    return VT_3;
                default:
                    return VT_2;
            }
        } else if (dataLevel == 2) {
            return VT_4;
        }
        return VT_1;
    }
}
