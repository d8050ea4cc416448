/*
 * Renders a two-level expandable list of report rows, each showing an item's name and monthly
 * amount, on top of CwbbAdapter, which supplies getGroup, getChild, getChildrenCount and mContext.
 * Each group or child row picks one of the profit layouts from the item's self position alone,
 * inflates it, and binds text through that layout's view ids. Content-style group rows also show
 * an open or closed triangle when the group has children. A divider is turned on for a fixed set
 * of group indexes.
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

public class ProfitReportWithEnterpriseAccountingSystemAdpater extends CwbbAdapter {

    public ProfitReportWithEnterpriseAccountingSystemAdpater(@NonNull Context context, @NonNull List<CwbbLayerVO> data) {
        super(context, data);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        int viewType;
        CwbbLayerVO groupData = (CwbbLayerVO) getGroup(groupPosition);
        // Only the self position decides the layout, whatever the data level: for example self
        // position 9 gives type 1 (item_profit_parent_content), 6 gives type 3, and 3 falls to the
        // default type 0 (title).
        viewType = getViewType(groupData);
        // The incoming convertView is replaced by a freshly inflated row on every call, so nothing
        // set on an earlier row carries over.
        convertView = getView(viewType);
        TextView tv0, tv1;
        ImageView iv;
        if (viewType == 0) {
            tv0 = (TextView) convertView.findViewById(R.id.tv_parent_title);
            tv1 = (TextView) convertView.findViewById(R.id.tv_parent_title_value);
        } else {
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
        // Rows are newly inflated, so the divider only needs turning on here and never off; every
        // layout used at these indexes must contain divider_background.
        if (groupPosition == 2 || groupPosition == 7 || groupPosition == 12 || groupPosition == 14 || groupPosition == 15) {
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
        TextView tv0, tv1;
        // Children use the same self-position mapping as groups and bind through the parent title
        // or content ids; they get no indicator or divider.
        if (viewType == 0) {
            tv0 = (TextView) convertView.findViewById(R.id.tv_parent_title);
            tv1 = (TextView) convertView.findViewById(R.id.tv_parent_title_value);
        } else {
            tv0 = (TextView) convertView.findViewById(R.id.tv_parent_content);
            tv1 = (TextView) convertView.findViewById(R.id.tv_parent_content_value);
        }
        tv0.setText(childData.getName());
        tv1.setText(childData.getMonthAmountUIFormat());
        return convertView;
    }

    /**
     * Maps a view type to a layout inflated without a parent; getViewType here never yields 2, and
     * unknown types fall back to the title layout.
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
        switch (cwbb.getSelfPosition()){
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
                return 1;
            case 2:
            case 6:
            case 7:
            case 10:
            case 11:
                return 3;
            default:
                return 0;
        }
    }
}
