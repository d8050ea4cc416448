/*
 * A ring-shaped progress view: a light grey full circle as the track, with a blue arc over it. The
 * arc starts at the top and grows clockwise in proportion to the progress. setProgress stores the
 * value and redraws; onDraw clamps it to 0..100.
 */
package com.calbero.android.ftsp.common.im.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top as its progress goes from 0 to 100.
 */
public class CircularProgressBar extends View {

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mProgress;

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both strokes are 4 dp, converted to pixels with the display density; for example,
        // density 3 gives 12 px.
        float stroke = 4 * getResources().getDisplayMetrics().density;
        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setStrokeWidth(stroke);
        mTrackPaint.setColor(0xFFE0E0E0);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(stroke);
        mProgressPaint.setColor(0xFF2EB2F0);
    }

    public int getProgress() {
        return mProgress;
    }

    /**
     * Values past 100 draw a full ring.
     */
    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Pulls the oval in by half the stroke width, because a stroke is centred on its path and
        // would otherwise be clipped at the view's edges. A 12 px stroke gives an inset of 6 px.
        float inset = mTrackPaint.getStrokeWidth() / 2;
        mOval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(mOval, 0, 360, false, mTrackPaint);
        // Starts at -90 degrees (the top) and sweeps 360 * clamped / 100 degrees. Progress 25
        // gives 90 degrees, ending at the right side; values of 0 or below draw no arc, and values
        // past 100 draw the full ring.
        canvas.drawArc(mOval, -90, 360f * Math.max(0, Math.min(100, mProgress)) / 100f, false, mProgressPaint);
    }
}
