/*
 * Adds nothing to ExpandableListView. Each of the three constructors passes its arguments straight
 * to the matching platform constructor, so the view behaves exactly like the platform list whether
 * it is built in code or inflated from XML, with or without a default style.
 */
package com.calbero.android.ftsp.common.business.global.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * The app's expandable list, fed through a
 * {@link com.calbero.android.ftsp.common.business.global.adapter.BaseFtspExpandableListAdapter}.
 */
public class BaseFtspExpandableListView extends ExpandableListView {

    public BaseFtspExpandableListView(Context context) {
        super(context);
    }

    public BaseFtspExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseFtspExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
