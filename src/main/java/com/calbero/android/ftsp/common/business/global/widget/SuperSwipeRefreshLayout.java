/*
 * Lays out one content child shifted down by mOffset, with the header placed just above it, so
 * changing mOffset and requesting a layout moves both together. A gesture is intercepted only when
 * the content is at its top and a downward drag passes the touch slop. onTouchEvent then maps the
 * drag to an offset and, on release, either starts a refresh or springs back. setRefreshing is
 * both how a release starts a refresh and how the caller ends one.
 */
package com.calbero.android.ftsp.common.business.global.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 下拉刷新布局: holds one content view with a header view above it. Pulling the content down
 * past the header's height and letting go starts a refresh (onRefresh); setRefreshing(false)
 * puts the header back.
 */
public class SuperSwipeRefreshLayout extends ViewGroup {

    public interface OnPullRefreshListener {
        void onRefresh();

        void onPullDistance(int distance);

        void onPullEnable(boolean enable);
    }

    private View mHeaderView;
    private OnPullRefreshListener mListener;
    /**
     * While this is true, neither interception nor touch handling moves the header, so only
     * setRefreshing(false) ends a refresh.
     */
    private boolean mRefreshing;
    /**
     * The current downward shift of content and header in pixels; moveTo keeps it from going
     * negative.
     */
    private int mOffset;
    private float mDownY;
    /**
     * Set once a downward move passes the slop after a down. Returning it from
     * onInterceptTouchEvent takes the rest of the gesture away from the content.
     */
    private boolean mDragging;
    private final int mTouchSlop;

    public SuperSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setHeaderView(View headerView) {
        // Only one header is kept, so the old one is removed before the new view is added.
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        mHeaderView = headerView;
        addView(headerView);
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        mListener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
        // Refreshing parks the header fully shown at its measured height, and clearing it moves
        // back to 0. onRefresh fires on every true call, including a repeated one.
        moveTo(refreshing ? headerHeight() : 0);
        if (refreshing && mListener != null) {
            mListener.onRefresh();
        }
    }

    /**
     * The content is the first child that is not the header; any further children are neither
     * measured nor laid out.
     */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != mHeaderView) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private int headerHeight() {
        // Uses the measured height, so this is 0 until the first measure pass.
        return mHeaderView == null ? 0 : mHeaderView.getMeasuredHeight();
    }

    private void moveTo(int offset) {
        // Upward drags are clamped to 0, and every call reports the distance to onPullDistance
        // even when it has not changed.
        mOffset = Math.max(0, offset);
        requestLayout();
        if (mListener != null) {
            mListener.onPullDistance(mOffset);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        View content = content();
        if (content != null) {
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        if (mHeaderView != null) {
            // The header gets the content's width and at most its height; its own layout
            // parameters decide its size within that.
            measureChild(mHeaderView, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        View content = content();
        if (content != null) {
            content.layout(left, top + mOffset, left + content.getMeasuredWidth(),
                    top + mOffset + content.getMeasuredHeight());
        }
        if (mHeaderView != null) {
            // The header's bottom sits on the content's top. At offset 0 the header lies entirely
            // above the padding top and out of sight, and at an offset equal to its height it is
            // fully shown.
            mHeaderView.layout(left, top + mOffset - headerHeight(),
                    left + mHeaderView.getMeasuredWidth(), top + mOffset);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        // Nothing is intercepted while the layout is disabled or refreshing, has no content, or
        // while the content can still scroll up, so ordinary scrolling reaches the content.
        if (!isEnabled() || mRefreshing || content == null || content.canScrollVertically(-1)) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only downward movement from the down position counts toward starting a drag.
                if (ev.getY() - mDownY > mTouchSlop) {
                    mDragging = true;
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mRefreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                // Returning true on a down keeps the rest of the gesture coming here when no child
                // took it.
                return true;
            case MotionEvent.ACTION_MOVE:
                // The header follows at half the finger's distance.
                moveTo((int) ((ev.getY() - mDownY) / 2));
                // onPullEnable reports whether a release now would refresh; with a 120-pixel
                // header, the finger must travel 240 pixels past the down point.
                if (mListener != null) {
                    mListener.onPullEnable(mOffset >= headerHeight());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                // A header of zero height never starts a refresh; without this check every release
                // would start one.
                if (mOffset >= headerHeight() && headerHeight() > 0) {
                    setRefreshing(true);
                } else {
                    moveTo(0);
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
