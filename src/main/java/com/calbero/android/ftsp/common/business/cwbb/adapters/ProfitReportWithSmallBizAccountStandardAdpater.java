/*
 * Renders a two-level expandable list of report rows, each showing an item's name and monthly
 * amount, with the layout chosen from the item's data level and self position. Every call inflates
 * a new row. Content-style group rows show a triangle when they have children. For three fixed
 * group indexes, the section divider sits under the group row while the group is collapsed. When
 * such a group is expanded, the divider moves to the bottom of the group's last child.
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

public class ProfitReportWithSmallBizAccountStandardAdpater extends CwbbAdapter {

    public ProfitReportWithSmallBizAccountStandardAdpater(@NonNull Context context, @NonNull List<CwbbLayerVO> data) {
        super(context, data);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        int viewType;
        CwbbLayerVO groupData = (CwbbLayerVO) getGroup(groupPosition);
        // For example level 1 at self position 9 gives type 0 (title), level 1 at position 4 gives
        // type 1 (content), and a level-2 item gives type 2 (child layout).
        viewType = getViewType(groupData);
        convertView = getView(viewType);
        TextView tv0, tv1;
        ImageView iv;
        if (viewType == 0) {
            tv0 = (TextView) convertView.findViewById(R.id.tv_parent_title);
            tv1 = (TextView) convertView.findViewById(R.id.tv_parent_title_value);
        } else {
            // Content rows carry the indicator; title rows have none.
            tv0 = (TextView) convertView.findViewById(R.id.tv_parent_content);
            tv1 = (TextView) convertView.findViewById(R.id.tv_parent_content_value);
            iv = (ImageView) convertView.findViewById(R.id.iv_parent_indicator);
            if (getChildrenCount(groupPosition) > 0) {
                iv.setVisibility(View.VISIBLE);
            } else {
                iv.setVisibility(View.GONE);
            }
            iv.setImageResource(isExpanded ? R.drawable.directories_triangle_open : R.drawable.directories_triangle_close);
        }
        // At group indexes 5, 8 and 10 the divider follows expansion: hidden when expanded, shown
        // when collapsed. For example, an expanded group 5 hides its own divider.
        if (groupPosition == 5 || groupPosition == 8 || groupPosition == 10) {
            convertView.findViewById(R.id.divider_background).setVisibility(View.VISIBLE);
            if (isExpanded) {
                convertView.findViewById(R.id.divider_background).setVisibility(View.GONE);
            } else {
                convertView.findViewById(R.id.divider_background).setVisibility(View.VISIBLE);
            }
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
        // The child ids are read for any view type, so the chosen layout must contain them;
        // level-2 items get item_profit_child.
        TextView tv0 = (TextView) convertView.findViewById(R.id.tv_child);
        TextView tv1 = (TextView) convertView.findViewById(R.id.tv_child_value);
        tv1.setText(childData.getMonthAmountUIFormat());
        tv0.setText(childData.getName());
        // This gives the last child of a group the divider. That matches the hidden group divider
        // when groups 5, 8 or 10 are expanded, but it applies to every group's last child.
        if (isLastChild) {
            convertView.findViewById(R.id.divider_background).setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Unknown view types fall back to the title layout; type 3 is never produced by getViewType
     * here.
     */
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

    private int getViewType(CwbbLayerVO cwbb) {
        // Data levels other than 1 and 2 fall through to the title type 0.
        switch (cwbb.getDataLevel()) {
            case 1:
                switch (cwbb.getSelfPosition()) {
                    case 0:
                    case 6:
                    case 9:
                    case 11:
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
