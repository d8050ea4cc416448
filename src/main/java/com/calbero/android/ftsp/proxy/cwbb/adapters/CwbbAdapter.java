/*
 * Base adapter for the report tables, serving a list of top-level CwbbLayerVO items as groups and
 * each item's getSubObjects() as that group's children. Subclasses supply only getGroupView and
 * getChildView. When set as the list's group click listener, it keeps at most one group open at a
 * time and ignores clicks on groups without children.
 */
package com.calbero.android.ftsp.proxy.cwbb.adapters;

import android.content.Context;
import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import com.calbero.android.ftsp.common.ftspapi.bean.bb.CwbbLayerVO;

import java.util.List;

/**
 * 财务报表适配器
 *
 */

public abstract class CwbbAdapter extends BaseExpandableListAdapter implements ExpandableListView.OnGroupClickListener {

    protected Context mContext;
    protected List<CwbbLayerVO> newResult;
    /**
     * Holds the last clicked group position, with -1 meaning no group has been clicked yet. Only
     * onGroupClick reads or writes it.
     */
    protected int lastExpandedGroupPosition = -1;

    public CwbbAdapter(Context context, List<CwbbLayerVO> result) {
        // Only the application context is kept, so the adapter does not hold on to the Context it
        // was given. Subclasses inflate rows with it.
        this.mContext = context.getApplicationContext();
        this.newResult = result;
    }

    @Override
    public int getGroupCount() {
        return newResult.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Requires getSubObjects() to return a list for every group. The child count is that
        // list's size.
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

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // A child id is just its index within the group, so ids repeat across groups. This matches
        // hasStableIds returning false.
        return childPosition;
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
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning true here consumes the click, so a group with no children never expands.
        if (getChildrenCount(groupPosition) == 0) {
            return true;
        }

        // For example, clicking group 3 first expands it and stores 3. Clicking 5 then collapses 3
        // and expands 5. Clicking 5 again toggles it by its current state.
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
        // Returning true stops the list from toggling the group itself, so the calls above are the
        // only expand and collapse actions.
        return true;

    }
}
