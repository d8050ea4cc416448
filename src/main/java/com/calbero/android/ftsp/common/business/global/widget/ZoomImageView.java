/*
 * Turns pinch gestures into zoom. Every touch event goes to a scale detector, whose callback keeps
 * the total scale mScale between 1 and 4 and applies only the ratio needed to reach the new value,
 * about the fingers' focus point. Drags and taps do nothing, since every event is consumed.
 */
package com.calbero.android.ftsp.common.business.global.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image that the user can enlarge with two fingers (between its fitted size and four times that).
 */
public class ZoomImageView extends AppCompatImageView {

    private final Matrix mMatrix = new Matrix();
    private final ScaleGestureDetector mScaleDetector;
    /**
     * Zoom relative to the image as it was first shown, where 1 is its starting size.
     */
    private float mScale = 1f;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // At mScale 3.5, a pinch factor of 1.5 asks for 5.25, which is clamped to 4, so
                // the matrix is scaled by 4 / 3.5, about 1.14.
                float target = Math.max(1f, Math.min(4f, mScale * detector.getScaleFactor()));
                float factor = target / mScale;
                mScale = target;
                if (getScaleType() != ScaleType.MATRIX) {
                    // On the first pinch, the matrix of the current scale type is copied so the
                    // image does not jump when the type switches to MATRIX.
                    mMatrix.set(getImageMatrix());
                    setScaleType(ScaleType.MATRIX);
                }
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(mMatrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        return true;
    }
}
