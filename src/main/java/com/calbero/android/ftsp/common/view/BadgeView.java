/*
 * Draws a count badge over a TextView, a little right of its horizontal center and near its top
 * padding. The count given to setCount picks the shape in onDraw: below zero nothing, zero a small
 * dot, one to nine a circle with the digit, and ten and up a wider rounded rectangle with the
 * number or, from 100, a dots placeholder. setBound fills two rectangles on each draw, and the
 * draw helpers paint the larger one white and the smaller one in the badge color over it, leaving
 * a white ring.
 */
package com.calbero.android.ftsp.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.TextView;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.utils.DimensionUtil;

public class BadgeView extends TextView {
    /**
     * Field initializers run after the TextView constructor returns, so getContext() is already
     * set here.
     */
    private final int DISTANCE = DimensionUtil.dp2px(getContext(), 15);
    private final int SMALL_SIZE = DimensionUtil.dp2px(getContext(), 9);
    private final int MEDIUM_SIZE = DimensionUtil.dp2px(getContext(), 19);
    private final int LARGE_SIZE = DimensionUtil.dp2px(getContext(), 23);
    /**
     * -1 is the starting value and, like any negative count, draws no badge.
     */
    private int count = -1;
    private int roundRadius;
    private int borderWidth;
    private int badgeBackgroundColor;
    private PorterDuffXfermode mode;
    private RectF mSrcRect;
    private RectF mDstRect;
    private Paint mPaint;

    public BadgeView(Context context) {
        super(context);
        init();
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        borderWidth = DimensionUtil.dp2px(getContext(), 1);
        badgeBackgroundColor = ContextCompat.getColor(getContext(), R.color.B1);
        mode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER);
        mSrcRect = new RectF();
        mDstRect = new RectF();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // Badge text size is fixed here and independent of the TextView's own text size.
        mPaint.setTextSize(DimensionUtil.sp2px(12));

        // 根据屏幕density设置圆角半径
        float mDensity = getResources().getDisplayMetrics().density;
        if (mDensity < 3) {
            roundRadius = DimensionUtil.dp2px(getContext(), 10);
        } else {
            roundRadius = DimensionUtil.dp2px(getContext(), 15);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The superclass draws the text and compound drawables first, so the badge lands on top of
        // them.
        super.onDraw(canvas);
        if (count == 0) {
            setBound(SMALL_SIZE);
            drawCircleBackground(canvas);
        } else if (count > 0 && count < 10) {
            setBound(MEDIUM_SIZE);
            drawCircleBackground(canvas);
            String countText = String.valueOf(count);
            mPaint.setColor(Color.WHITE);
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            // Shifting by half of top plus bottom centers the glyph box on the rectangle: with top
            // -30 and bottom 8 the baseline sits 11 px below centerY.
            float baseline = mSrcRect.centerY() - (fm.top + fm.bottom) / 2;
            canvas.drawText(countText, mSrcRect.centerX(), baseline, mPaint);
        } else if (count >= 10) {
            setBound(LARGE_SIZE);
            drawRoundRectBackground(canvas);
            String countText;
            if (count < 100) {
                countText = String.valueOf(count);
            } else {
                countText = "···";
            }
            mPaint.setColor(Color.WHITE);
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            float baseline = mSrcRect.centerY() - (fm.top + fm.bottom) / 2;
            canvas.drawText(countText, mSrcRect.centerX(), baseline, mPaint);
        }
    }

    private void setBound(int size) {
        // getWidth() / 2 is integer division, so an odd width drops half a pixel before DISTANCE
        // is added.
        float centerX = getWidth() / 2 + DISTANCE;
        float centerY;
        if (size == SMALL_SIZE) {
            centerY = getPaddingTop() + SMALL_SIZE;
        } else {
            centerY = getPaddingTop() + DimensionUtil.dp2px(getContext(), 11);
        }
        // The large badge is LARGE_SIZE wide but only MEDIUM_SIZE tall, so it is wider than the
        // circles; mDstRect grows each side by borderWidth to form the white ring.
        if (size == LARGE_SIZE) {
            float halfWidth = LARGE_SIZE / 2;
            float halfHeight = MEDIUM_SIZE / 2;
            mSrcRect.set(centerX - halfWidth, centerY - halfHeight, centerX + halfWidth, centerY + halfHeight);
            mDstRect.set(centerX - halfWidth - borderWidth, centerY - halfHeight - borderWidth, centerX + halfWidth + borderWidth, centerY + halfHeight + borderWidth);

        } else {
            float halfWidth = size / 2;
            mSrcRect.set(centerX - halfWidth, centerY - halfWidth, centerX + halfWidth, centerY + halfWidth);
            mDstRect.set(centerX - halfWidth - borderWidth, centerY - halfWidth - borderWidth, centerX + halfWidth + borderWidth, centerY + halfWidth + borderWidth);
        }
    }

    private void drawCircleBackground(Canvas canvas) {
        mPaint.setColor(Color.WHITE);
        canvas.drawOval(mDstRect, mPaint);

        mPaint.setColor(badgeBackgroundColor);
        // The mode is cleared right after, so the white text drawn next uses the paint without it.
        mPaint.setXfermode(mode);
        canvas.drawOval(mSrcRect, mPaint);
        mPaint.setXfermode(null);
    }

    private void drawRoundRectBackground(Canvas canvas) {
        mPaint.setColor(Color.WHITE);
        canvas.drawRoundRect(mDstRect, roundRadius, roundRadius, mPaint);

        mPaint.setColor(badgeBackgroundColor);
        mPaint.setXfermode(mode);
        canvas.drawRoundRect(mSrcRect, roundRadius, roundRadius, mPaint);
        mPaint.setXfermode(null);
    }

    public void setCount(int count) {
        this.count = count;
        // postInvalidate schedules the redraw through the UI thread's queue, so the count can be
        // set from any thread.
        postInvalidate();
    }
}
