/*
 * Renders a profit statement as an expandable list of names with monthly amounts. The layout for
 * both groups and children is chosen only from each item's own position value, ignoring data
 * level. Groups and children are filled through the same title or content view ids, and non-title
 * groups also get an arrow indicator. Selected group positions always show a divider, and clicks
 * and data access come from CwbbAdapter.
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

public class ProfitReportWithEnterpriseAccountingSystemAdpater extends CwbbAdapter {

    /**
     * These are internal layout keys. Note that getView here maps VT_3 to the child layout and
     * VT_4 to the crimple layout, the reverse of the other profit adapter.
     */
    private static final int VT_1 = 0;
    private static final int VT_2 = 1;
    private static final int VT_3 = 2;
    private static final int VT_4 = 3;

    public ProfitReportWithEnterpriseAccountingSystemAdpater(Context context, List<CwbbLayerVO> result) {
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

        // VT_1 rows are read through the title ids. VT_2 and VT_4 rows use the content ids and an
        // indicator image.
        if (viewT == VT_1) {
            title = (TextView) groupItem.findViewById(R.id.tv_parent_title);
            value = (TextView) groupItem.findViewById(R.id.tv_parent_title_value);
        } else {
            title = (TextView) groupItem.findViewById(R.id.tv_parent_content);
            value = (TextView) groupItem.findViewById(R.id.tv_parent_content_value);

            ImageView tripe = (ImageView) groupItem.findViewById(R.id.iv_parent_indicator);
            // The arrow is visible only for groups with children, and its image switches between
            // open and closed with isExpanded.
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

        // At group positions 2, 7, 12, 14 and 15 the divider is made visible whether the group is
        // expanded or not. Other positions keep the layout's default.
        if (groupPosition == 2 || groupPosition == 7 || groupPosition == 12 || groupPosition == 14 || groupPosition == 15) {
            groupItem.findViewById(R.id.divider_background).setVisibility(View.VISIBLE);
        }

        title.setText(item1.getName());
        value.setText(item1.getMonthAmountUIFormat());
        return groupItem;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        CwbbLayerVO item2 = (CwbbLayerVO) getChild(groupPosition, childPosition);
        int viewT = getViewType(item2);
        View childItem = getView(viewT);
        TextView title;
        TextView value;
        // Child rows reuse the group lookups because they share the same layouts, but they get no
        // indicator.
        if (viewT == VT_1) {
            title = (TextView) childItem.findViewById(R.id.tv_parent_title);
            value = (TextView) childItem.findViewById(R.id.tv_parent_title_value);
        } else {
            title = (TextView) childItem.findViewById(R.id.tv_parent_content);
            value = (TextView) childItem.findViewById(R.id.tv_parent_content_value);
        }
        title.setText(item2.getName());
        value.setText(item2.getMonthAmountUIFormat());
        return childItem;
    }

    /**
     * Turns a key into a freshly inflated layout with no parent. An unknown key falls back to the
     * title layout.
     */
    private View getView(int viewT) {
        View v = null;
        switch (viewT) {
            case VT_1:
                v = View.inflate(mContext, R.layout.item_profit_parent_title, null);
                break;
            case VT_2:
                v = View.inflate(mContext, R.layout.item_profit_parent_content, null);
                break;
            case VT_3:
                v = View.inflate(mContext, R.layout.item_profit_child, null);
                break;
            case VT_4:
                v = View.inflate(mContext, R.layout.item_profit_parent_content_crimple, null);
                break;
            default:
                v = View.inflate(mContext, R.layout.item_profit_parent_title, null);
        }
        return v;
    }

    /**
     * Decides the type only from the item's own position value. For example, 6 gives VT_4 (crimple
     * layout), 9 gives VT_2 (content layout), and 3 or any other unlisted value gives VT_1 (title
     * layout). No position maps to VT_3.
     */
    private int getViewType(CwbbLayerVO item1) {
        int curPosition = item1.getSelfPosition();
        switch (curPosition) {
            case 1:
            case 4:
            case 5:
            case 9:
            case 12:
            case 14:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
                return VT_2;
            case 2:
            case 6:
            case 7:
            case 10:
            case 11:
                return VT_4;
        }
        return VT_1;
    }
}
