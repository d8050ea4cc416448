/*
 * Shows or hides every child but the first as one group, never touching the header at index 0; the
 * content is hidden once after inflation and then switched by animationDown() and animationUp().
 */
package com.calbero.android.ftsp.danjulibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;

/**
 * A vertical panel whose first child is its header, always shown; the children after it are the
 * content, which animationDown() unfolds and animationUp() folds away. It starts folded.
 */
public class ExpandableLayout extends LinearLayout {

    private static final int DURATION = 200;

    public ExpandableLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after inflation has added the XML children, so all but the header start hidden;
        // children added in code afterwards are not hidden here.
        setContentVisibility(View.GONE);
    }

    /**
     * Unfolds the content.
     */
    public void animationDown() {
        // Each content child fades in over DURATION milliseconds, while folding hides them at once
        // with no animation.
        setContentVisibility(View.VISIBLE);
        for (int i = 1; i < getChildCount(); i++) {
            AlphaAnimation animation = new AlphaAnimation(0f, 1f);
            animation.setDuration(DURATION);
            getChildAt(i).startAnimation(animation);
        }
    }

    /**
     * Folds the content away.
     */
    public void animationUp() {
        setContentVisibility(View.GONE);
    }

    private void setContentVisibility(int visibility) {
        for (int i = 1; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(visibility);
        }
    }
}
