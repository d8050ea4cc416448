/*
 * Base for the report adapters. It holds the top-level CwbbLayerVO list, treats each item's
 * getSubObjects list as that group's children, and answers counts, items and ids by position.
 * Subclasses supply getGroupView and getChildView. Acting as the list's group-click listener, it
 * drives expanding itself, opening the clicked group and closing the one opened before.
 */
package com.calbero.android.ftsp.common.business.cwbb.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import com.calbero.android.ftsp.common.ftspapi.bean.bb.CwbbLayerVO;

import java.util.List;

/**
 * 财务报表适配器
 * 主要处理组的点击业务
 */
public abstract class CwbbAdapter extends BaseExpandableListAdapter implements ExpandableListView.OnGroupClickListener {

    protected Context mContext;
    protected List<CwbbLayerVO> newResult;

    /**
     * 上一个展开的节点
     */
    protected int lastExpandedGroupPosition = -1;

    public CwbbAdapter(@NonNull Context mContext, @NonNull List<CwbbLayerVO> newResult) {
        // The application context is kept so the adapter does not hold on to the caller's
        // Activity.
        this.mContext = mContext.getApplicationContext();
        this.newResult = newResult;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Every branch returns true and so consumes the click, which means the list's own toggle
        // never runs. Childless groups simply do nothing.
        if (getChildrenCount(groupPosition) == 0) {
            return true;
        } else {
            // Trace: a first click on group 2 expands it, and clicking 2 again toggles it.
            // Clicking 5 next collapses 2 and expands 5. The last clicked group is remembered in
            // every case.
            if (lastExpandedGroupPosition == -1) {
                parent.expandGroup(groupPosition);
            }
            if (lastExpandedGroupPosition != -1 && lastExpandedGroupPosition != groupPosition) {
                parent.collapseGroup(lastExpandedGroupPosition);
                parent.expandGroup(groupPosition);
            } else if (lastExpandedGroupPosition == groupPosition) {
                if (parent.isGroupExpanded(groupPosition)) {
                    parent.collapseGroup(groupPosition);
                } else {
                    parent.expandGroup(groupPosition);
                }
            }
            lastExpandedGroupPosition = groupPosition;
            return true;
        }
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Ids are positions, so child ids repeat across groups; hasStableIds returns false to match.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getGroupCount() {
        return newResult.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return newResult.get(groupPosition).getSubObjects().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return newResult.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return newResult.get(groupPosition).getSubObjects().get(childPosition);
    }
}
