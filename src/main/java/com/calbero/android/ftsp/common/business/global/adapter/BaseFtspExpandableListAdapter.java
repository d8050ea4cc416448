/*
 * Forwards every adapter call to a wrapped ExpandableListAdapter, including observer registration
 * and expand and collapse events. The wrapper holds no data of its own, and the list sees exactly
 * the wrapped adapter's groups, children, ids and views.
 */
package com.calbero.android.ftsp.common.business.global.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;

/**
 * Hands a {@link com.calbero.android.ftsp.common.business.global.widget.BaseFtspExpandableListView}
 * the groups and children of the wrapped adapter, whose data changes it passes on.
 */
public class BaseFtspExpandableListAdapter extends BaseExpandableListAdapter {

    private final ExpandableListAdapter mAdapter;

    public BaseFtspExpandableListAdapter(ExpandableListAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // Observers are registered on the wrapped adapter, not on this adapter's own observable.
        // Change notifications must therefore be raised on the wrapped adapter;
        // notifyDataSetChanged on this wrapper reaches none of them.
        mAdapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        mAdapter.unregisterDataSetObserver(observer);
    }

    @Override
    public int getGroupCount() {
        // The counts come straight from the wrapped adapter, so an empty wrapped adapter makes an
        // empty list.
        return mAdapter.getGroupCount();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mAdapter.getChildrenCount(groupPosition);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mAdapter.getGroup(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mAdapter.getChild(groupPosition, childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return mAdapter.getGroupId(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return mAdapter.getChildId(groupPosition, childPosition);
    }

    @Override
    public boolean hasStableIds() {
        // Ids and their stability come from the wrapped adapter, so list state kept by id follows
        // it.
        return mAdapter.hasStableIds();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Rows are built by the wrapped adapter, with convertView passed through unchanged.
        return mAdapter.getGroupView(groupPosition, isExpanded, convertView, parent);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return mAdapter.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return mAdapter.isChildSelectable(groupPosition, childPosition);
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        // Expansion events the list reports to this wrapper are passed on, so the wrapped adapter
        // sees them.
        mAdapter.onGroupExpanded(groupPosition);
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        mAdapter.onGroupCollapsed(groupPosition);
    }
}
