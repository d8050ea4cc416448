package com.calbero.android.ftsp.danjulibrary.view;

/**
 * Create a menu.
 *
 */
public interface SwipeMenuCreator {

    /**
     * Implementations fill the passed menu in place; nothing is returned.
     */
    void create(SwipeMenu menu);

}
