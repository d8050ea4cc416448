/*
 * Draws a count badge over a text view, to the right of its horizontal center and near its top.
 * setCount stores the count and schedules a redraw. onDraw then picks a shape from the count, has
 * setBound fill two shared rectangles, paints a white outline and a colored fill, and centers
 * white text on top. A count of 0 gives a small dot, 1 to 9 a circle with the digit, 10 to 99 a
 * rounded box with the number, and 100 or more a rounded box with a fixed string. Negative counts,
 * including the initial -1, draw no badge. A top compound drawable is also forced to a fixed size
 * and offset.
 */
package com.calbero.android.ftsp.common.business.global.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.utils.DimensionUtil;

public class BadgeView extends AppCompatTextView {

    /**
     * 字体图标和文字左边间距
     */
    private final int mDistPointAndText = DimensionUtil.dp2px(15);
    /**
     * setBound uses each of these sizes as the full width of the fill, not as a radius: a 9dp dot,
     * a 19dp circle, and a 23dp-wide box that is 19dp high.
     */
    private final int mSmallRadius = DimensionUtil.dp2px(9);
    private final int mMiddleRadius = DimensionUtil.dp2px(19);
    private final int mLargeRadius = DimensionUtil.dp2px(23);

    /**
     * Fixed size and downward shift applied to any top compound drawable in setCompoundDrawables.
     */
    private final int mDrawableSize = DimensionUtil.dp2px(22);
    private final int mDrawablePaddingTop = DimensionUtil.dp2px(5);

    /**
     * Drawing state reused on every onDraw. setBound rewrites both rects before each badge:
     * mSrcRect for the fill, and mDstRect one border width larger on each side for the outline.
     */
    private PorterDuffXfermode mMode;
    private RectF mSrcRect;
    private RectF mDstRect;
    private Paint mPaint;

    private int mBadgeBackgroundColor;
    private int mBorderWidth;

    private int mCount;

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
        // -1 means no badge, because onDraw has no branch for negative counts.
        mCount = -1;
        mBorderWidth = DimensionUtil.dp2px(1);
        mBadgeBackgroundColor = ContextCompat.getColor(getContext(), R.color.B1);
        mMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER);
        mSrcRect = new RectF();
        mDstRect = new RectF();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(DimensionUtil.sp2px(12));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The text and drawables are drawn first, so the badge paints over them.
        super.onDraw(canvas);

        if (mCount == 0) {
            setBound(mSmallRadius);
            drawCircleBackground(canvas);
        } else if (mCount > 0 && mCount < 10) {
            setBound(mMiddleRadius);
            drawCircleBackground(canvas);

            String countText = String.valueOf(mCount);
            mPaint.setColor(Color.WHITE);
            Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
            // This centers the glyphs vertically on the fill; for example, with top -11 and bottom
            // 3 the baseline lands 4px below centerY.
            float baseline = mSrcRect.centerY() - (fontMetrics.top + fontMetrics.bottom) / 2;
            canvas.drawText(countText, mSrcRect.centerX(), baseline, mPaint);
        } else if (mCount >= 10) {
            setBound(mLargeRadius);
            drawRoundRectBackground(canvas);

            String countText;
            if (mCount < 100) {
                countText = String.valueOf(mCount);
            } else {
                countText = "···";
            }
            mPaint.setColor(Color.WHITE);
            Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
            float baseline = mSrcRect.centerY() - (fontMetrics.top + fontMetrics.bottom) / 2;
            canvas.drawText(countText, mSrcRect.centerX(), baseline, mPaint);
        }
    }

    private void setBound(int radius) {
        // For example, at density 1 on a 100px-wide view, the center sits at 50 + 15 = 65.
        float centerX = getWidth() / 2.0F + mDistPointAndText;
        float centerY;
        if (radius == mSmallRadius) {
            centerY = getPaddingTop() + mSmallRadius;
        } else {
            // The digit circle and the box sit 2dp lower than the dot's center.
            centerY = getPaddingTop() + DimensionUtil.dp2px(11);
        }
        if (radius == mLargeRadius) {
            float pddingHorizontal = mLargeRadius / 2.0F;
            float paddingVertical = mMiddleRadius / 2.0F;
            mSrcRect.set(centerX - pddingHorizontal,
                    centerY - paddingVertical,
                    centerX + pddingHorizontal,
                    centerY + paddingVertical);
            // The outline rect extends one border width beyond the fill on every side.
            mDstRect.set(centerX - pddingHorizontal - mBorderWidth,
                    centerY - paddingVertical - mBorderWidth,
                    centerX + pddingHorizontal + mBorderWidth,
                    centerY + paddingVertical + mBorderWidth);
        } else {
            float padding = radius / 2.0F;
            mSrcRect.set(centerX - padding, centerY - padding, centerX + padding, centerY + padding);
            mDstRect.set(centerX - padding - mBorderWidth,
                    centerY - padding - mBorderWidth,
                    centerX + padding + mBorderWidth,
                    centerY + padding + mBorderWidth);
        }
    }

    private void drawCircleBackground(Canvas canvas) {
        // 绘制边框圆
        mPaint.setColor(Color.WHITE);
        // The larger white oval drawn first becomes a ring one border width wide once the fill is
        // drawn over it.
        canvas.drawOval(mDstRect, mPaint);

        //绘制背景圆
        mPaint.setColor(mBadgeBackgroundColor);
        mPaint.setXfermode(mMode);
        canvas.drawOval(mSrcRect, mPaint);
        // Clearing the xfermode keeps the count text on the default transfer mode.
        mPaint.setXfermode(null);
    }

    private void drawRoundRectBackground(Canvas canvas) {
        // 绘制边框
        mPaint.setColor(Color.WHITE);
        // The corner radii reuse the 15dp text spacing value.
        canvas.drawRoundRect(mDstRect, mDistPointAndText, mDistPointAndText, mPaint);

        //绘制背景
        mPaint.setColor(mBadgeBackgroundColor);
        mPaint.setXfermode(mMode);
        canvas.drawRoundRect(mSrcRect, mDistPointAndText, mDistPointAndText, mPaint);
        mPaint.setXfermode(null);
    }

    /**
     * @param count 0，表示不显示数字，小圆点；大于0，显示数字
     */
    public void setCount(int count) {
        mCount = count;
        // postInvalidate schedules the redraw on the UI thread, so this can be called from other
        // threads.
        postInvalidate();
    }

    @Override
    public void setCompoundDrawables(@Nullable Drawable left, @Nullable Drawable top, @Nullable Drawable right, @Nullable Drawable bottom) {
        if (top != null) {
            // This replaces the drawable's own bounds with a 22dp square shifted 5dp down,
            // whatever its intrinsic size.
            top.setBounds(0, mDrawablePaddingTop, mDrawableSize, mDrawableSize + mDrawablePaddingTop);
        }
        super.setCompoundDrawables(left, top, right, bottom);
    }
}
