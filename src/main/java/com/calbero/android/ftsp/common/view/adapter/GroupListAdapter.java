/*
 * Abstract expandable-list adapter that turns an ordered map of group name to child list into
 * groups, one per key, in the map's iteration order. Subclasses supply only the child views
 * through getChildItemView; this class handles group headers, counts and lookups from the datas
 * list. resetDatas replaces all groups and refreshes the list. The public isExpandable flag is
 * read each time a group header is drawn, to show or hide its indicator image.
 */
package com.calbero.android.ftsp.common.view.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.bean.FtspZjZjxxBean;
import com.calbero.android.ftsp.common.dao.DaoManager;
import com.calbero.android.ftsp.utils.application.SysApplication;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public abstract class GroupListAdapter<T> extends BaseExpandableListAdapter {

	private List<SubItem> datas = new ArrayList<SubItem>();
	public boolean isExpandable;
	public GroupListAdapter(LinkedHashMap<String, List<T>> map) {
		convertDatas(map);
	}

	/**
	 * Keys come out of the LinkedHashMap in insertion order, so the first key inserted becomes
	 * group 0; each group keeps the map's own list object as its children.
	 */
	private void convertDatas(LinkedHashMap<String, List<T>> map) {
		Set<String> keySets = map.keySet();
		for (String key : keySets) {
			SubItem subItem = new SubItem();
			subItem.groupName = key;
			subItem.items = map.get(key);
			datas.add(subItem);
		}
	}

	public void resetDatas(LinkedHashMap<String, List<T>> map) {
		datas.clear();
		convertDatas(map);
		notifyDataSetChanged();
	}

	@Override
	public T getChild(int groupPosition, int childPosition) {
		return getSubItems(groupPosition, childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids are plain positions within their group, yet hasStableIds still reports true.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		return getChildItemView(groupPosition, childPosition, isLastChild,
				convertView, parent);
	}

	public abstract View getChildItemView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent);

	@Override
	public int getChildrenCount(int groupPosition) {
		return datas.get(groupPosition).items.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		// Returns the position itself rather than any group data.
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
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// Headers reuse convertView when the list supplies one and inflate parent_layout only when
		// it does not.
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(),
					R.layout.parent_layout, null);
		}
		TextView tv = (TextView) convertView
				.findViewById(R.id.parent_textview);
		// The header at position 1 takes its text from the record loaded through DaoManager
		// instead of its map key; every other position shows its key.
		if(groupPosition == 1){
			FtspZjZjxxBean ftspZjZjxx = DaoManager.getFtspZjZjxxDAO(SysApplication.getInstance().getApplicationContext()).findFtspZjZjxx();
			tv.setText(ftspZjZjxx.getName());
		}else {
			tv.setText(datas.get(groupPosition).groupName);
		}
        ImageView parentImageViw = (ImageView) convertView.findViewById(R.id.parent_ImageViw);
		if(isExpandable) {
			parentImageViw.setVisibility(View.VISIBLE);
		}else {
			parentImageViw.setVisibility(View.GONE);
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	private T getSubItems(int groupPosition, int childPosition) {
		return datas.get(groupPosition).items.get(childPosition);
	}

	class SubItem {
		
		/**
		 * Defaults that convertDatas overwrites for each group it creates.
		 */
		String groupName = "分组";
		List<T> items = new ArrayList<T>();
		
	}

}
