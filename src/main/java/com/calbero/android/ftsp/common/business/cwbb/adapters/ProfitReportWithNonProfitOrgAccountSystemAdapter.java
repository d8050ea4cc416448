/*
 * Renders a two-level expandable list of report rows, showing each item's name and monthly amount,
 * using the group, child and context access inherited from CwbbAdapter. A layout is chosen from
 * the item's data level and then its self position, and a new row is inflated for every call.
 * Level-1 items become title or content rows, and level-2 items use the child layout. Content
 * group rows show an expand triangle only when the group has children. A divider is turned on at
 * four fixed group indexes.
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

public class ProfitReportWithNonProfitOrgAccountSystemAdapter extends CwbbAdapter {

    public ProfitReportWithNonProfitOrgAccountSystemAdapter(@NonNull Context context, @NonNull List<CwbbLayerVO> data) {
        super(context, data);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        int viewType;
        CwbbLayerVO groupData = (CwbbLayerVO) getGroup(groupPosition);
        // For example a level-1 item at self position 8 gives type 0 (title), level 1 at position
        // 3 gives type 1 (content), and any level-2 item gives type 2 (item_profit_child).
        viewType = getViewType(groupData);
        convertView = getView(viewType);
        TextView tv0, tv1;
        ImageView iv;
        if (viewType == 0) {
            tv0 = (TextView) convertView.findViewById(R.id.tv_parent_title);
            tv1 = (TextView) convertView.findViewById(R.id.tv_parent_title_value);
        } else {
            // Non-title groups read the content and indicator ids, so a group resolving to type 2
            // relies on the child layout having them too.
            tv0 = (TextView) convertView.findViewById(R.id.tv_parent_content);
            tv1 = (TextView) convertView.findViewById(R.id.tv_parent_content_value);
            iv = (ImageView) convertView.findViewById(R.id.iv_parent_indicator);
            // The triangle is visible only for groups with children; its image follows isExpanded.
            if (getChildrenCount(groupPosition) > 0) {
                iv.setVisibility(View.VISIBLE);
            } else {
                iv.setVisibility(View.GONE);
            }
            iv.setImageResource(isExpanded ? R.drawable.directories_triangle_open : R.drawable.directories_triangle_close);
        }
        // Only set to visible, since each row is freshly inflated and starts with the layout's
        // default visibility.
        if (groupPosition == 7 || groupPosition == 12 || groupPosition == 14 || groupPosition == 15) {
            convertView.findViewById(R.id.divider_background).setVisibility(View.VISIBLE);
        }
        tv0.setText(groupData.getName());
        tv1.setText(groupData.getMonthAmountUIFormat());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        CwbbLayerVO childData = (CwbbLayerVO) getChild(groupPosition, childPosition);
        int viewType = getViewType(childData);
        convertView = getView(viewType);
        // These child ids are read whatever type getViewType returns, so the selected layout must
        // contain them; data level 2 selects item_profit_child.
        TextView tv0 = (TextView) convertView.findViewById(R.id.tv_child);
        TextView tv1 = (TextView) convertView.findViewById(R.id.tv_child_value);
        tv0.setText(childData.getName());
        tv1.setText(childData.getMonthAmountUIFormat());
        return convertView;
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
        }
        return View.inflate(mContext, R.layout.item_profit_parent_title, null);
    }

    /**
     * Levels other than 1 and 2 fall through to type 0; type 3 is never returned in this adapter.
     */
    private int getViewType(CwbbLayerVO cwbb) {
        switch (cwbb.getDataLevel()) {
            case 1:
                switch (cwbb.getSelfPosition()) {
                    case 0:
                    case 8:
                    case 13:
                    case 14:
                        return 0;
                    default:
                        return 1;
                }
            case 2:
                return 2;
        }
        return 0;
    }
}
