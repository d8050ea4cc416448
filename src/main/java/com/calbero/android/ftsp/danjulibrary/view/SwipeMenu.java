/*
 * Holds the ordered items for one row. SwipeMenuLayout reads them once when it builds its buttons,
 * so items added afterwards never show.
 */
package com.calbero.android.ftsp.danjulibrary.view;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons that a row of a SwipeMenuListView shows when it is swiped left.
 */
public class SwipeMenu {

    private final List<SwipeMenuItem> mItems = new ArrayList<SwipeMenuItem>();

    public void addMenuItem(SwipeMenuItem item) {
        mItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return mItems;
    }
}
