package com.calbero.android.ftsp.common.business.global.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

public class PullToZoomLayout extends LinearLayout {

    /**
     * Resting height of the first child, read once and used both as the base that the pull stretch
     * is added to and as the height the header animates back to.
     */
    private int mHeaderHeight;
    private int mTouchSlop;
    /**
     * Raw screen Y of the latest down event; raw coordinates stay steady while the header resizes
     * and shifts this layout's content.
     */
    private float mDownY;

    /**
     * Makes the resting height get read only once, so a later touch during a reset animation
     * cannot record a stretched height as the base.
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

    public PullToZoomLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                //onInterceptTouchEvent这里面会把move掉,但是系统会发送cancel事件给子view,(其实系统是在处理onInttercept的返回结果,然后把children的
                // CancelAndClearIntoStack和AddIntoTouchTarget,两个事件处理掉),
                //然后新的move,up事件都会走onToucEvent因为onToucEvent从来没收到过MotionEvent.ACTION_DOWN
                ViewGroup parent = (ViewGroup) getParent();
                // Takes over the gesture only when the parent cannot scroll further up and the
                // finger has moved down by more than half the touch slop; with a slop of 16 that
                // is more than 8 pixels.
                if (!parent.canScrollVertically(-1)&&ev.getRawY()-mDownY>mTouchSlop/2) {
                    parent.requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getRawY();
                if (isFirstTouch) {
                    isFirstTouch = false;
                    // Assumes the first child is the header and has already been laid out,
                    // otherwise this reads 0.
                    mHeaderHeight = getChildAt(0).getHeight();
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float nowY = event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                //onInterceptTouchEvent这里面会把move掉,但是系统会发送cancel事件给子view,(其实系统是在处理onInttercept的返回结果,然后把children的
                // CancelAndClearIntoStack和AddIntoTouchTarget,两个事件处理掉),
                //然后新的move,up事件都会走onToucEvent因为onToucEvent从来没收到过MotionEvent.ACTION_DOWN
                ViewGroup parent = (ViewGroup) getParent();
                // Once the parent has scrolled away from its top, moves no longer stretch the
                // header.
                if (parent.canScrollVertically(-1)) {
                    break;
                }
                if (nowY - mDownY > mTouchSlop / 2) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }

                // Damps the pull by removing the full slop and dividing by 1.5; with a slop of 16,
                // a 166 pixel drag gives (166 - 16) / 1.5 = 100 extra pixels.
                int differY = (int) ((nowY - mDownY - mTouchSlop) / 1.5f);
                // A zero or negative result would shrink the header, so only growth is applied.
                if (differY > 0) {
                    setHeaderHeight(mHeaderHeight + differY);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Cancel is handled like up, so an interrupted drag still animates back; a header
                // that was never stretched needs no reset.
                int stretchedHeight = getChildAt(0).getLayoutParams().height;
                if (stretchedHeight > mHeaderHeight) {
                    resetHeader(stretchedHeight);
                }
                break;
        }
        // Consumes every event so the following moves and the final up keep arriving here.
        return true;
    }

    private void setHeaderHeight(int height) {
        // Writes a fixed pixel height into the header's layout params, which asks for a new
        // layout.
        ViewGroup.LayoutParams params = getChildAt(0).getLayoutParams();
        params.height = height;
        getChildAt(0).setLayoutParams(params);
    }

    private void resetHeader(int value) {
        // Runs from the stretched height back to the resting height over 250 ms, slowing down near
        // the end, and sets the height on each frame.
        ValueAnimator animator = ValueAnimator.ofInt(value, mHeaderHeight);
        animator.setDuration(250);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int val = (int) animation.getAnimatedValue();
                setHeaderHeight(val);
            }
        });
        animator.start();
    }
}
