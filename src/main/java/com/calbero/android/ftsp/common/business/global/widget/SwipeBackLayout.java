/*
 * Lets the user close the hosting activity by dragging its first child in from the left edge. A
 * ViewDragHelper receives all touches, captures the child only when an edge drag starts, and moves
 * it horizontally. Each move records the child's left position in xOffset, which onDraw uses to
 * paint a fading shadow just left of the child. On release, the child settles fully open or back
 * to 0, with computeScroll driving the animation; reaching the full width finishes the activity
 * without a transition, so the context must be a FragmentActivity.
 */
package com.calbero.android.ftsp.common.business.global.widget;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import androidx.fragment.app.FragmentActivity;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.calbero.android.ftsp.utils.DimensionUtil;

import java.math.BigDecimal;

public class SwipeBackLayout extends LinearLayout {

    private ViewDragHelper viewDragHelper;
    private Paint mShadowPaint;
    /**
     * Shadow strip width, 15dp converted to pixels.
     */
    private int mShadowWidth;
    /**
     * Left edge of the dragged child, written by onViewPositionChanged and read by onDraw; it
     * stays 0 until a drag moves the child.
     */
    private int xOffset;

    public SwipeBackLayout(Context context) {
        super(context);
        init();
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SwipeBackLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // LinearLayout skips onDraw when it has no background; this forces the call so the shadow
        // is painted.
        setWillNotDraw(false);
        mShadowWidth = DimensionUtil.dp2px(getContext(), 15.f);
        mShadowPaint = new Paint();
        mShadowPaint.setAntiAlias(true);
        mShadowPaint.setStyle(Paint.Style.FILL);

        // The callback field is initialized before any constructor body runs, so it is already
        // non-null when init is called.
        viewDragHelper = ViewDragHelper.create(this, callback);
        // Only drags from the left edge begin a capture, because tryCaptureView refuses every
        // ordinary touch.
        viewDragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return viewDragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        viewDragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to this layout so the helper can
        // follow it.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //在这里画阴影
        int startX = xOffset - mShadowWidth;
        // The shadow spans from 15dp left of the child up to its left edge; at offset 0 the whole
        // strip is off-screen.
        int endX = xOffset;
        setupShadowPaint(startX, endX);
        canvas.drawRect(startX, 0, endX, getHeight(), mShadowPaint);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Each frame advances the settle animation by one step and schedules another until it
        // finishes.
        if (viewDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * 设置阴影画笔
     *
     * @param startX 起始坐标
     * @param endX   结束坐标
     */
    private void setupShadowPaint(int startX, int endX) {
        // The gradient runs from fully transparent at startX to the offset-dependent color at the
        // child's edge.
        int[] colors = {0, getColorByXOffset(xOffset)};
        LinearGradient linearGradient = new LinearGradient(startX, 0, endX, 0, colors, null, Shader.TileMode.CLAMP);
        mShadowPaint.setShader(linearGradient);
    }

    /**
     * 根据xOffset改变阴影的透明度
     *
     * @param xOffset 滑动的Offset
     * @return 返回对应阴影的颜色值
     */
    private int getColorByXOffset(int xOffset) {
        BigDecimal xOffsetDecimal = new BigDecimal(xOffset);
        BigDecimal widthDecimal = new BigDecimal(getWidth());
        int color = Color.argb(75, 0x00, 0x00, 0x00);
        // Fraction dragged, rounded to two decimals. For width 1080 and offset 540 it gives 0.50,
        // which yields a black roughly halfway between alpha 75 and transparent, so the shadow
        // fades as the child moves right.
        float percent = xOffsetDecimal.divide(widthDecimal, 2, BigDecimal.ROUND_HALF_UP).floatValue();
        ArgbEvaluator argbEvaluator = new ArgbEvaluator();
        return (int) argbEvaluator.evaluate(percent, color, 0);
    }

    private ViewDragHelper.Callback callback = new ViewDragHelper.Callback() {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // No child is ever captured by a plain touch; capture happens only through
            // captureChildView in onEdgeDragStarted.
            return false;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps left between the left padding and width minus the left padding; with width
            // 1080 and no padding, that range is 0 to 1080.
            int leftBound = getPaddingLeft();
            int rightBound = getWidth() - getPaddingLeft();
            return Math.min(Math.max(leftBound, left), rightBound);
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A nonzero range lets the helper treat horizontal movement as a drag.
            return getWidth();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            super.onViewPositionChanged(changedView, left, top, dx, dy);
            // Feeds onDraw's shadow position and requests a redraw for every move.
            xOffset = left;
            invalidate();
            //当移动到最后 关闭当前Activity
            if (left == getWidth()) {
                ((FragmentActivity) getContext()).finish();
                ((FragmentActivity) getContext()).overridePendingTransition(0, 0);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            super.onViewReleased(releasedChild, xvel, yvel);
            // A rightward fling faster than 500 px/s closes and a leftward one returns. Otherwise
            // the halfway mark decides: with width 1080, a slow release at left 600 is past 540,
            // so the child settles at 1080 and the activity finishes.
            if (xvel > 500) {
                viewDragHelper.settleCapturedViewAt(getWidth(), 0);
            } else if (xvel < -500) {
                viewDragHelper.settleCapturedViewAt(0, 0);
            } else {
                if (releasedChild.getLeft() > getWidth() / 2) {
                    viewDragHelper.settleCapturedViewAt(getWidth(), 0);
                } else {
                    viewDragHelper.settleCapturedViewAt(0, 0);
                }
            }
            // Starts the frame loop in computeScroll that animates the settle.
            invalidate();
        }

        @Override
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            super.onEdgeDragStarted(edgeFlags, pointerId);
            // Captures the first child as the sliding content, so the layout expects its content
            // at index 0.
            viewDragHelper.captureChildView(getChildAt(0), pointerId);
        }
    };
}
