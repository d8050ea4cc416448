/*
 * Lets a page be dismissed by dragging its first child rightward from the left edge, using
 * ViewDragHelper. An edge drag captures the child, the helper moves it, and the callback records
 * its left position in xOffset and repaints. On release the child settles either back to 0 or out
 * to the full width, and reaching the full width finishes the hosting FragmentActivity.
 * computeScroll keeps the settle animation running, and onDraw paints a shadow strip just left of
 * the child that fades as xOffset grows.
 */
package com.calbero.android.ftsp.common.view;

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

/**
 * 用法: 将要实现右滑回退的页面进行如下布局
 * <pre>
 *     <SwipeBackLayout>
 *         your content view
 *     </SwipeBackLayout>
 * </pre>
 */
public class SwipeBackLayout extends LinearLayout {

    private ViewDragHelper viewDragHelper;
    private Paint mShadowPaint;
    // 阴影宽度
    private int mShadowWidth;
    /**
     * x轴滚动的偏移量
     */
    private int xOffset;

    private ViewDragHelper.Callback callback = new ViewDragHelper.Callback() {
        @Override
        public boolean tryCaptureView(View view, int pointerId) {
            // No view is captured by an ordinary touch. Only onEdgeDragStarted captures the child,
            // through captureChildView, which bypasses this check.
            return false;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            super.onViewPositionChanged(changedView, left, top, dx, dy);
            xOffset = left;
            invalidate();
            // Once the child has moved a full width the page is off screen, so the activity is
            // finished with its exit animation suppressed. The context must be a FragmentActivity
            // or the cast throws.
            if (left == SwipeBackLayout.this.getWidth()) {
                ((FragmentActivity) SwipeBackLayout.this.getContext()).finish();
                ((FragmentActivity) SwipeBackLayout.this.getContext()).overridePendingTransition(0, 0);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            super.onViewReleased(releasedChild, xvel, yvel);
            // A fling faster than 500 pixels per second either way decides first. A slower release
            // uses the halfway point: with width 1080, a release at left 600 with xvel 100 goes to
            // 1080, since 600 > 540. settleCapturedViewAt is only allowed inside this callback.
            if (xvel > 500) {
                viewDragHelper.settleCapturedViewAt(SwipeBackLayout.this.getWidth(), 0);
            } else if (xvel < -500) {
                viewDragHelper.settleCapturedViewAt(0, 0);
            } else if (releasedChild.getLeft() > SwipeBackLayout.this.getWidth() / 2) {
                viewDragHelper.settleCapturedViewAt(SwipeBackLayout.this.getWidth(), 0);
            } else {
                viewDragHelper.settleCapturedViewAt(0, 0);
            }
            invalidate();
        }

        @Override
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            super.onEdgeDragStarted(edgeFlags, pointerId);
            viewDragHelper.captureChildView(getChildAt(0), pointerId);
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            int leftBound = getPaddingLeft();
            // With zero padding this keeps the child between 0 and the layout width.
            int rightBound = getWidth() - getPaddingLeft();
            return Math.min(Math.max(leftBound, left), rightBound);
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A non-zero range lets the helper treat horizontal movement past the touch slop as a
            // drag.
            return getWidth();
        }
    };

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
        // 如果要重写 onDraw() 就得调用此行,继承自 ViewGroup 的子类默认是不会调用 onDraw() 的,需要如下标志位
        setWillNotDraw(false);
        mShadowWidth = DimensionUtil.dp2px(getContext(), 15);
        mShadowPaint = new Paint();
        mShadowPaint.setAntiAlias(true);
        mShadowPaint.setStyle(Paint.Style.FILL);
        viewDragHelper = ViewDragHelper.create(this, callback);
        viewDragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return viewDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always returns true, so every event of the gesture keeps reaching the helper.
        viewDragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The strip is mShadowWidth wide and ends at the child's left edge. onDraw runs before the
        // children are drawn, so only the part left of the child stays visible.
        int leftBound = xOffset - mShadowWidth;
        int rightBound = xOffset;
        setupShadowPaint(leftBound, rightBound);
        canvas.drawRect(leftBound, 0, rightBound, getHeight(), mShadowPaint);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // While settling, continueSettling moves the child one step and the next frame is
        // requested, repeating until the child comes to rest.
        if (viewDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private void setupShadowPaint(int leftBound, int rightBound) {
        int[] colors = new int[2];
        colors[0] = Color.TRANSPARENT;
        colors[1] = getColorByXOffset(xOffset);

        // The gradient runs from transparent at the strip's outer edge to the computed color at
        // the child's edge.
        Shader shader = new LinearGradient(leftBound, 0, rightBound, 0, colors, null,
                Shader.TileMode.CLAMP);
        mShadowPaint.setShader(shader);
    }

    /**
     * 根据滚动距离反推出对应的阴影颜色. 使用 ArgbEvaluator 进行 Color 值反推
     */
    private int getColorByXOffset(int xOffset) {
        BigDecimal mXOffset = new BigDecimal(xOffset);
        BigDecimal width = new BigDecimal(getWidth());
        int minValue = Color.TRANSPARENT;
        int maxValue = Color.argb(75, 0, 0, 0);
        // fraction is xOffset divided by width, rounded to two places. Evaluation runs from
        // maxValue to minValue, so alpha falls from 75 at rest to 0 at full width; for example
        // xOffset 250 of width 1000 gives 0.25 and an alpha of about 56. A zero width makes the
        // division throw ArithmeticException.
        float fraction = mXOffset.divide(width, 2, BigDecimal.ROUND_HALF_UP).floatValue();
        return (int) new ArgbEvaluator().evaluate(fraction, maxValue, minValue);
    }
}
