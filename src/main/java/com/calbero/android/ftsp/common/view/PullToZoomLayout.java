/*
 * Stretches its first child, the header, when the user drags down while the parent cannot scroll
 * further up, and animates it back on release. onInterceptTouchEvent records the down position
 * and, on the first touch only, the header's resting height. Once a downward drag passes half the
 * touch slop, it takes the gesture, and onTouchEvent sets the header height from the drag
 * distance. The parent must be a ViewGroup, since both handlers cast it.
 */
package com.calbero.android.ftsp.common.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

public class PullToZoomLayout extends LinearLayout {

    private float mDownY;
    private int mHeaderHeight;
    private int mTouchSlop;
    /**
     * Ensures the resting header height is captured only once, so a later touch on a stretched
     * header does not adopt the stretched height.
     */
    private boolean isFirstTouch = true;

    public PullToZoomLayout(Context context) {
        super(context);
        init(context);
    }

    public PullToZoomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PullToZoomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean isInterceptTouchEvent = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getRawY();
                if (isFirstTouch) {
                    isFirstTouch = false;
                    mHeaderHeight = getChildAt(0).getHeight();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                ViewGroup parentView = (ViewGroup) this.getParent();
                // canScrollVertically(-1) being false means the parent is at its top; a downward
                // drag of more than half the slop, e.g. over 8px with a 16px slop, claims the
                // gesture and stops the parent from intercepting.
                if (!parentView.canScrollVertically(-1)
                        && ev.getRawY() - mDownY > mTouchSlop / 2) {
                    parentView.requestDisallowInterceptTouchEvent(true);
                    isInterceptTouchEvent = true;
                }
                break;
            default:
                break;
        }

        if (!isInterceptTouchEvent) {
            isInterceptTouchEvent = super.onInterceptTouchEvent(ev);
        }

        return isInterceptTouchEvent;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                ViewGroup parentView = (ViewGroup) this.getParent();
                if (!parentView.canScrollVertically(-1)
                        && ev.getRawY() - mDownY > mTouchSlop / 2) {
                    parentView.requestDisallowInterceptTouchEvent(true);
                    // Growth is the drag beyond the full slop divided by 1.5, never negative: with
                    // a 16px slop, a 166px drag adds 100px.
                    int dy = (int) ((ev.getRawY() - mDownY - mTouchSlop) / 1.5f);
                    setHeaderHeight(mHeaderHeight + Math.max(dy, 0));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Reads the layout height rather than the measured height, because setHeaderHeight
                // writes it there.
                int stretched = getChildAt(0).getLayoutParams().height;
                if (stretched > mHeaderHeight) {
                    resetHeader(stretched);
                }
                break;
            default:
                break;
        }

        // Returning true consumes every event, so the layout keeps receiving the gesture through
        // ACTION_UP.
        return true;
    }

    private void setHeaderHeight(int headerHeight) {
        ViewGroup.LayoutParams params = this.getChildAt(0).getLayoutParams();
        params.height = headerHeight;
        this.getChildAt(0).setLayoutParams(params);
    }

    private void resetHeader(int from) {
        // Animates from the stretched height back to the resting height over 250ms, setting the
        // layout height on each frame.
        ValueAnimator animator = ValueAnimator.ofInt(from, mHeaderHeight);
        animator.setDuration(250);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentValue = (int) animation.getAnimatedValue();
                setHeaderHeight(currentValue);
            }
        });
        animator.start();
    }

}
