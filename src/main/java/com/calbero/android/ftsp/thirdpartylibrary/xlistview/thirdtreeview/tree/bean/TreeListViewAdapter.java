package com.calbero.android.ftsp.thirdpartylibrary.xlistview.thirdtreeview.tree.bean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows a list of beans as a tree in a ListView. Each bean gives its node through its fields
 * "id", "pId" and "name" (read by reflection, whatever their access). Nodes down to
 * defaultExpandLevel start unfolded; tapping a node with children folds or unfolds it.
 * Subclasses draw a row in getConvertView.
 */
public abstract class TreeListViewAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<Node> mAllNodes = new ArrayList<Node>();
    protected List<Node> mNodes = new ArrayList<Node>();

    public TreeListViewAdapter(ListView mTree, Context context, List<T> datas,
                               int defaultExpandLevel) throws IllegalArgumentException, IllegalAccessException {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        Map<String, Node> byId = new HashMap<String, Node>();
        for (T data : datas) {
            Node node = new Node(fieldText(data, "id"), fieldText(data, "pId"), fieldText(data, "name"));
            mAllNodes.add(node);
            byId.put(node.getId(), node);
        }
        for (Node node : mAllNodes) {
            Node parent = node.getpId() == null ? null : byId.get(node.getpId());
            if (parent != null && parent != node) {
                node.setParent(parent);
                parent.getChildren().add(node);
            }
        }
        List<Node> ordered = new ArrayList<Node>();
        for (Node node : mAllNodes) {
            if (node.isRoot()) {
                addInTreeOrder(node, ordered);
            }
        }
        mAllNodes = ordered;
        for (Node node : mAllNodes) {
            if (node.getLevel() < defaultExpandLevel) {
                node.setExpand(true);
            }
        }
        filterVisibleNodes();
        mTree.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                expandOrCollapse(position - ((ListView) parent).getHeaderViewsCount());
            }
        });
    }

    private static void addInTreeOrder(Node node, List<Node> ordered) {
        ordered.add(node);
        for (Node child : node.getChildren()) {
            addInTreeOrder(child, ordered);
        }
    }

    private static String fieldText(Object data, String name) throws IllegalAccessException {
        for (Class<?> c = data.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                Object value = field.get(data);
                return value == null ? null : String.valueOf(value);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException(data.getClass().getName() + " has no field " + name);
    }

    private void filterVisibleNodes() {
        mNodes.clear();
        for (Node node : mAllNodes) {
            if (node.isParentExpand()) {
                mNodes.add(node);
            }
        }
    }

    public void expandOrCollapse(int position) {
        if (position < 0 || position >= mNodes.size()) {
            return;
        }
        Node node = mNodes.get(position);
        if (!node.isLeaf()) {
            node.setExpand(!node.isExpand());
            filterVisibleNodes();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mNodes.size();
    }

    @Override
    public Object getItem(int position) {
        return mNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Node node = mNodes.get(position);
        convertView = getConvertView(node, position, convertView, parent);
        convertView.setPadding(node.getLevel() * 30, 3, 3, 3);
        return convertView;
    }

    public abstract View getConvertView(Node node, int position, View convertView, ViewGroup parent);
}
