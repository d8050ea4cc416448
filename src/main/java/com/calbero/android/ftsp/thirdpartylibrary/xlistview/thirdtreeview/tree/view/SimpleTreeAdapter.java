/*
 * Renders each visible tree node as one list row with an optional icon and a text label. Rows are
 * recycled through the ListView: a row is inflated only when no convertView is offered, and a
 * ViewHolder kept in the row's tag saves repeated view lookups.
 */
package com.calbero.android.ftsp.thirdpartylibrary.xlistview.thirdtreeview.tree.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calbero.android.ftsp.thirdpartylibrary.R;
import com.calbero.android.ftsp.thirdpartylibrary.xlistview.thirdtreeview.tree.bean.Node;
import com.calbero.android.ftsp.thirdpartylibrary.xlistview.thirdtreeview.tree.bean.TreeListViewAdapter;

import java.util.List;

public class SimpleTreeAdapter<T> extends TreeListViewAdapter<T>
{
	/**
	 * Passes every argument to the base adapter and lets its checked exceptions propagate.
	 */
	public SimpleTreeAdapter(ListView tree, Context context, List<T> datas,
			int defaultExpandLevel) throws IllegalArgumentException,
			IllegalAccessException
	{
		super(tree, context, datas, defaultExpandLevel);
	}

	@Override
	public View getConvertView(Node node, int position, View convertView,
			ViewGroup parent)
	{

		ViewHolder viewHolder = null;
		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.list_item, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.mIcon = (ImageView) convertView
					.findViewById(R.id.id_treenode_icon);
			viewHolder.mLabel = (TextView) convertView
					.findViewById(R.id.id_treenode_label);
			convertView.setTag(viewHolder);
		} else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// An icon of -1 means no icon, and INVISIBLE keeps its space so labels stay aligned. Both
		// branches set visibility because a recycled row still carries the previous node's state.
		if (node.getIcon() == -1)
		{
			viewHolder.mIcon.setVisibility(View.INVISIBLE);
		} else
		{
			viewHolder.mIcon.setVisibility(View.VISIBLE);
			viewHolder.mIcon.setImageResource(node.getIcon());
		}

		viewHolder.mLabel.setText(node.getName());
		return convertView;
	}

	private final class ViewHolder
	{
		ImageView mIcon;
		TextView mLabel;
	}

}
