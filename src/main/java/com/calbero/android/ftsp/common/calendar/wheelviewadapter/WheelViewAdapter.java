package com.calbero.android.ftsp.common.calendar.wheelviewadapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel items adapter interface
 */
public interface WheelViewAdapter {

    /**
     * 获取视图
     * @param index 这个是index的值，而不是在list中的位置
     */
    View getItem(int index, View convertView, ViewGroup parent);

    /**
     * 获取总共多少条数据
     */
    int getItemsCount();

    /**
     * 获取空白的View
     */
    View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * Register an observer that is called when changes happen to the data used by this adapter.
     * @param observer the object that gets notified when the data set changes.
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister an observer that has previously been registered with this
     * adapter via {@link #registerDataSetObserver}.
     * @param observer the object to unregister.
     */
    void unregisterDataSetObserver(DataSetObserver observer);

}
