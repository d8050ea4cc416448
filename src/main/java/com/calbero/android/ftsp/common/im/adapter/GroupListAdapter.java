/*
 * Adapts an insertion-ordered map of group names to child lists for an ExpandableListView. The
 * constructor and resetDatas turn the map into an internal list of SubItem entries, one per key,
 * so group positions follow the map's key order. Child rows come from the subclass through
 * getChildItemView. Group rows are built here from a shared parent layout that shows the group
 * name and an indicator whose visibility follows the public isExpandable flag.
 */
package com.calbero.android.ftsp.common.im.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbero.android.ftsp.common.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 实现ExpandableListView
 */

public abstract class GroupListAdapter<T> extends BaseExpandableListAdapter {
    /**
     * Read on every group bind, so a change shows on the next redraw, for example after
     * notifyDataSetChanged.
     */
    public boolean isExpandable;

    /**
     * One entry per group in key order; the index is the group position that every lookup below
     * uses.
     */
    private List<SubItem> datas = new ArrayList<>();

    public GroupListAdapter(LinkedHashMap<String, List<T>> items) {
        convertDatas(items);
    }

    private void convertDatas(LinkedHashMap<String, List<T>> items) {
        for (String key : items.keySet()) {
            SubItem subItem = new SubItem();
            subItem.groupName = key;
            subItem.items = items.get(key);
            datas.add(subItem);
        }
    }

    /**
     * Clears before refilling so the groups are replaced rather than appended, then
     * notifyDataSetChanged makes the list rebind.
     */
    public void resetDatas(LinkedHashMap<String, List<T>> items) {
        datas.clear();
        convertDatas(items);
        notifyDataSetChanged();
    }

    @Override
    public T getChild(int groupPosition, int childPosition) {
        return getSubItems(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return getChildItemView(groupPosition, childPosition, isLastChild, convertView, parent);
    }

    public abstract View getChildItemView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);

    @Override
    public int getChildrenCount(int groupPosition) {
        return datas.get(groupPosition).items.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getGroupCount() {
        return datas.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        View layout;
        // Inflates only when no recycled row is given; a reused row keeps its layout and only has
        // its text and indicator bound again below.
        if (convertView == null) {
            layout = View.inflate(context, R.layout.parent_layout, null);
        } else {
            layout = convertView;
        }
        SubItem subItem = datas.get(groupPosition);
        TextView textView = (TextView) layout.findViewById(R.id.parent_textview);
        textView.setText(subItem.groupName);

        ImageView indicator = (ImageView) layout.findViewById(R.id.parent_ImageViw);
        indicator.setVisibility(isExpandable ? View.VISIBLE : View.GONE);
        return layout;
    }

    private T getSubItems(int groupPosition, int childPosition) {
        return datas.get(groupPosition).items.get(childPosition);
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    class SubItem {

        String groupName = "分组";

        List<T> items = new ArrayList<>();
    }
}
