/*
 * Moves the row sideways by hand instead of through its own touch handling. The owner forwards
 * each MotionEvent to onRequireTouchEvent, which drags the scroll offset during moves and picks a
 * resting point on release. The release snap and shrink both start the Scroller through
 * smoothScrollTo, and computeScroll then steps the offset frame by frame. mLastX and mLastY carry
 * the previous event's coordinates between calls, so events must arrive in order, starting with a
 * down.
 */
package com.calbero.android.ftsp.danjulibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.calbero.android.ftsp.danjulibrary.R;

/**
 * A list row that slides left to show its delete holder (R.id.holder) beside the content set by
 * setContentView. The list hands it its touches through onRequireTouchEvent; on release it snaps
 * open when more than half of the holder shows, else shut, and tells its OnSlideListener.
 */
public class SlideView extends LinearLayout {

    public static final int SLIDE_STATUS_OFF = 0;
    public static final int SLIDE_STATUS_START_SCROLL = 1;
    public static final int SLIDE_STATUS_ON = 2;

    private LinearLayout mViewContent;
    private View mHolder;
    private Scroller mScroller;
    private OnSlideListener mOnSlideListener;
    private int mLastX;
    private int mLastY;

    public interface OnSlideListener {
        void onSlide(View view, int status);
    }

    public SlideView(Context context) {
        super(context);
        initView();
    }

    public SlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setOrientation(HORIZONTAL);
        mScroller = new Scroller(getContext());
        // The merge layout must supply a LinearLayout with id view_content and a view with id
        // holder, and both are looked up only after inflating.
        View.inflate(getContext(), R.layout.slide_view_merge, this);
        mViewContent = (LinearLayout) findViewById(R.id.view_content);
        mHolder = findViewById(R.id.holder);
    }

    public void setContentView(View view) {
        mViewContent.addView(view, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    public void setOnSlideListener(OnSlideListener onSlideListener) {
        mOnSlideListener = onSlideListener;
    }

    /**
     * Closes the row at once.
     */
    public void shrink() {
        // Nothing happens when the row already sits at scroll 0.
        if (getScrollX() != 0) {
            smoothScrollTo(0);
        }
    }

    public void onRequireTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        int scrollX = getScrollX();
        int holderWidth = mHolder.getWidth();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops a running snap, so dragging starts from wherever the row is
                // now.
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                if (mOnSlideListener != null) {
                    mOnSlideListener.onSlide(this, SLIDE_STATUS_START_SCROLL);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaX = x - mLastX;
                int deltaY = y - mLastY;
                // A move that is not at least twice as wide as it is tall is ignored: deltaX 10
                // with deltaY 6 fails because 10 < 12. mLastX and mLastY still update below.
                if (Math.abs(deltaX) < Math.abs(deltaY) * 2) {
                    break;
                }
                // The offset is clamped to 0..holderWidth: with a 200 px holder at scroll 150,
                // deltaX -80 gives 230, which is capped at 200.
                int newScrollX = Math.max(0, Math.min(scrollX - deltaX, holderWidth));
                scrollTo(newScrollX, 0);
                break;
            case MotionEvent.ACTION_UP:
                // With a 200 px holder, scroll 101 snaps open to 200 and scroll 100 snaps shut.
                // The listener hears the target at once, before the animation ends.
                int target = scrollX - holderWidth * 0.5 > 0 ? holderWidth : 0;
                smoothScrollTo(target);
                if (mOnSlideListener != null) {
                    mOnSlideListener.onSlide(this, target == 0 ? SLIDE_STATUS_OFF : SLIDE_STATUS_ON);
                }
                break;
            default:
                break;
        }
        mLastX = x;
        mLastY = y;
    }

    private void smoothScrollTo(int destX) {
        int scrollX = getScrollX();
        // The animation takes three milliseconds per pixel, so closing from 200 takes 600 ms.
        mScroller.startScroll(scrollX, 0, destX - scrollX, 0, Math.abs(destX - scrollX) * 3);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // While the Scroller has offset left, each draw applies it and asks for another frame.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
    }
}
