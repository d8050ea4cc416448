/*
 * Keeps its own zoom matrix, mZoom, and applies it to the whole canvas around the normal image
 * drawing, so the scale type still fits the picture and the zoom sits on top of that. Every touch
 * goes to a scale detector, which grows or shrinks mZoom within 1x to 4x, and to a gesture
 * detector, which pans only while zoomed, resets on double tap, forwards long presses and reports
 * confirmed single taps. With only a Context constructor, the view is built in code rather than
 * inflated from XML.
 */
package com.calbero.android.ftsp.common.business.global.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 查看图片页的可缩放图片: pinch to zoom (1x to 4x), drag when zoomed, double tap to reset; a single
 * tap reports its position, relative to the picture, to the OnPhotoTapListener.
 */
public class ZoomImageViewViewForShowPicAct extends AppCompatImageView {

    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    private static final float MAX_SCALE = 4f;
    private final Matrix mZoom = new Matrix();
    /**
     * The product of all applied factors, kept between 1 and 4; panning is allowed only when it is
     * above 1.
     */
    private float mScale = 1f;
    private OnPhotoTapListener mOnPhotoTapListener;
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;

    public ZoomImageViewViewForShowPicAct(Context context) {
        super(context);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor is clamped, not the result. At mScale 3, a factor of 2 is cut to 4/3
                // so the scale lands on 4; at mScale 1.2, a factor of 0.5 is raised to 1/1.2 so it
                // lands on 1.
                float factor = Math.max(1f / mScale, Math.min(MAX_SCALE / mScale, detector.getScaleFactor()));
                mScale *= factor;
                mZoom.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                invalidate();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mOnPhotoTapListener != null) {
                    // The coordinates are fractions of the view's size, not of the zoomed picture;
                    // a tap at x 540 in a 1080-wide view reports 0.5. max(1, ...) avoids dividing
                    // by zero before layout.
                    mOnPhotoTapListener.onPhotoTap(ZoomImageViewViewForShowPicAct.this,
                            e.getX() / Math.max(1, getWidth()), e.getY() / Math.max(1, getHeight()));
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                mZoom.reset();
                mScale = 1f;
                invalidate();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (mScale > 1f) {
                    // Scroll distances are the previous position minus the current one, so
                    // negating them moves the picture with the finger.
                    mZoom.postTranslate(-distanceX, -distanceY);
                    invalidate();
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // Hands long presses to the view's long-click handling.
                performLongClick();
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mOnPhotoTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        // Consuming every event lets both detectors see whole gestures, including the second tap
        // of a double tap.
        return true;
    }

    @Override
    protected void onDraw(android.graphics.Canvas canvas) {
        canvas.save();
        canvas.concat(mZoom);
        super.onDraw(canvas);
        canvas.restore();
    }
}
