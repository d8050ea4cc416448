/*
 * Draws the normal label text, then strokes a rounded rectangle around the whole view in the
 * current text colour. The stroke is one density-independent pixel wide, and the corners have a
 * two-dip radius.
 */
package com.calbero.android.ftsp.baseuilib.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 描边标签: a text label framed by a rounded stroke drawn in its own text colour.
 */
public class StokeLabelView extends AppCompatTextView {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public StokeLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on its path, so the rectangle is inset by half the stroke width;
        // without this, half the line would be clipped at the view edges. For example, density 3
        // gives a 3px stroke and a rectangle from 1.5 to width - 1.5.
        float half = mPaint.getStrokeWidth() / 2;
        mRect.set(half, half, getWidth() - half, getHeight() - half);
        // The colour is read on every draw, so the frame follows state-dependent text colours.
        mPaint.setColor(getCurrentTextColor());
        float radius = 2 * getResources().getDisplayMetrics().density;
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
    }
}
