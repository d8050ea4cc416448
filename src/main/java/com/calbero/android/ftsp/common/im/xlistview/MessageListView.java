/*
 * A message list built on XListView. Every constructor sets TRANSCRIPT_MODE_NORMAL. In that
 * ListView mode, the list scrolls to the newest row on a data change only if the last row was
 * already visible, so a user reading older messages stays in place.
 */
package com.calbero.android.ftsp.common.im.xlistview;

import android.content.Context;
import android.util.AttributeSet;

import com.calbero.android.ftsp.thirdpartylibrary.xlistview.XListView;

/**
 * The chat's message list: an XListView kept scrolled to its newest (last) message as rows are
 * added; pulling it down at the top asks for older messages.
 */
public class MessageListView extends XListView {

    public MessageListView(Context context) {
        super(context);
        // Each constructor calls its own super rather than chaining to another, so the mode is set
        // in all three.
        setTranscriptMode(TRANSCRIPT_MODE_NORMAL);
    }

    public MessageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTranscriptMode(TRANSCRIPT_MODE_NORMAL);
    }

    public MessageListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setTranscriptMode(TRANSCRIPT_MODE_NORMAL);
    }
}
