/*
 * Draws one horizontal bar, value divided by maxValue times the view width long, with a formatted
 * money label above it, and reveals it with a two-second left-to-right animation. initData stores
 * the numbers and marks the next draw as the first. That draw only starts a ValueAnimator, whose
 * updates raise percentage from 0 to 1 and redraw. Every later draw paints the bar and label, then
 * covers everything right of percentage times the width with a white rectangle, so the visible
 * part grows as percentage rises.
 */
package com.calbero.android.ftsp.common.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.calbero.android.ftsp.common.base.MoneyNumberFormat;
import com.calbero.android.ftsp.utils.DimensionUtil;

/**
 * 横向柱形图View
 */
public class JjdHorizontalBarView extends View {

    private float spacing;
    private float barHeight;

    private RectF bounds;

    private double maxValue = 0;
    private double value = 0;

    private Paint coverPathPaint;
    private Paint topPathPaint;
    private Paint bottomPathPaint;
    private Paint textPaint;

    /**
     * Fraction of the width left uncovered, from 0 to 1. It stays 0 until an animation runs.
     */
    private float percentage;
    private boolean isFirstDraw;
    private Rect textBounds;
    private float barTextSize;

    public JjdHorizontalBarView(Context context) {
        super(context);
        init();
    }

    /**
     * Every constructor creates the paints and sizes through init(). Ready-made layouts always use this one.
     */
    public JjdHorizontalBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        spacing = DimensionUtil.dp2px(getContext(), 3);
        barHeight = DimensionUtil.dp2px(getContext(), 16);
        barTextSize = DimensionUtil.sp2px(9);
        bounds = new RectF();
        textBounds = new Rect();
        coverPathPaint = new Paint();
        coverPathPaint.setAntiAlias(true);
        coverPathPaint.setColor(Color.WHITE);
        coverPathPaint.setStyle(Paint.Style.FILL);

        topPathPaint = new Paint();
        topPathPaint.setAntiAlias(true);
        topPathPaint.setStyle(Paint.Style.FILL);
        topPathPaint.setColor(Color.parseColor("#6AE4E4"));

        bottomPathPaint = new Paint();
        bottomPathPaint.setAntiAlias(true);
        bottomPathPaint.setStyle(Paint.Style.FILL);
        bottomPathPaint.setColor(Color.parseColor("#00CCCC"));

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(barTextSize);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        textPaint.setColor(Color.parseColor("#A0A0A0"));
    }

    public JjdHorizontalBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The first draw after initData paints nothing; the animator's invalidate calls produce
        // every visible frame after it.
        if (isFirstDraw) {
            startAnimator();
            isFirstDraw = false;
        } else {
            drawBar(canvas);
        }

    }

    public void initData(double value, double maxValue) {
        this.value = value;
        // A non-positive maxValue becomes 1, so the ratio in drawBar never divides by zero.
        this.maxValue = maxValue > 0 ? maxValue : 1;
        this.isFirstDraw = true;
        invalidate();
    }

    private void drawBar(Canvas canvas) {
        float top = getHeight() - barHeight;
        float bottom = getHeight();
        float left = 0;
        float right = (float) getWidth() * (float) (value / maxValue);
        // The bar is at least barHeight long so both rounded end caps fit. Example: width 300 px,
        // value 50 and maxValue 200 give right = 75; a value of 1 would give 1.5, which is raised
        // to barHeight.
        if (right < barHeight) {
            right = barHeight;
        }

        // The bar sits on the bottom edge and is barHeight tall. Each end is a half-circle split
        // into an upper quarter in topPathPaint and a lower quarter in bottomPathPaint. The two
        // rectangles between the ends carry the same split, giving a two-tone pill.
        bounds.set(left, top, left + barHeight, bottom);
        canvas.drawArc(bounds, -180, 90, true, topPathPaint);
        canvas.drawArc(bounds, -180, -90, true, bottomPathPaint);

        // The rectangles end half a pixel inside the right cap's square, so they overlap it
        // slightly.
        bounds.set(left + barHeight / 2, top, right - barHeight / 2 + 0.5f,
                top + barHeight / 2);
        canvas.drawRect(bounds, topPathPaint);
        bounds.set(left + barHeight / 2, top + barHeight / 2, right - barHeight / 2 + 0.5f,
                bottom);
        canvas.drawRect(bounds, bottomPathPaint);
        bounds.set(right - barHeight, top, right, bottom);
        canvas.drawArc(bounds, -90, 90, true, topPathPaint);
        canvas.drawArc(bounds, 0, 90, true, bottomPathPaint);

        float textWidth = right - left;
        String moneyText = MoneyNumberFormat.moneyFormat(value);
        textPaint.getTextBounds(moneyText, 0, moneyText.length(), textBounds);
        // textPaint aligns right, so x is where the label ends, and its baseline sits barTextSize
        // below the top. If the bar is shorter than the label, the label ends at its own width
        // plus spacing, which keeps it inside the view. Otherwise it ends at the bar's right end.
        if (textWidth < textBounds.width()) {
            canvas.drawText(moneyText, textBounds.width() + spacing, barTextSize, textPaint);
        } else {
            canvas.drawText(moneyText, right, barTextSize, textPaint);
        }

        // Drawn last, so it hides both bar and label beyond the revealed fraction.
        bounds.set(percentage * getWidth(), 0, getWidth(), getHeight());
        canvas.drawRect(bounds, coverPathPaint);
    }

    private void startAnimator() {
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                percentage = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.setDuration(2000);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
    }
}
