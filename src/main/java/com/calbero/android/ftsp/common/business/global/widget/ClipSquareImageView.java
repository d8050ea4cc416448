/*
 * Lets the user place a picture under a fixed frame and cut out what lies inside it. One matrix,
 * mMatrix, holds the picture's placement. fitImageToBorder rebuilds it whenever the view size,
 * drawable, margin or ratio changes, and drags and pinches post translations and scales onto it.
 * onDraw dims everything outside the frame mBorder, and clip redraws the drawable through the same
 * matrix into a bitmap the size of the frame. The fit runs on every size change, so any earlier
 * drags and pinches are replaced when the view is resized.
 */
package com.calbero.android.ftsp.common.business.global.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Shows a picture under a fixed cutting frame; the user moves and scales the picture, and clip()
 * returns the part inside the frame.
 */
public class ClipSquareImageView extends AppCompatImageView {

    public enum CuttingBorderSharp {
        RECTANGLE, ROUND
    }

    private final Matrix mMatrix = new Matrix();
    private final RectF mBorder = new RectF();
    private final Paint mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector mScaleDetector;
    /**
     * Gap in pixels between the view edge and the frame on whichever side limits the frame; it
     * starts at 20dp.
     */
    private int mBorderDistance;
    /**
     * Together with mHeightWeight this sets the frame's width to height ratio; with both at 1 the
     * frame is square.
     */
    private int mWidthWeight = 1;
    private int mHeightWeight = 1;
    private CuttingBorderSharp mShape = CuttingBorderSharp.RECTANGLE;
    /**
     * The previous touch position, so each move shifts the picture only by the distance since the
     * last event.
     */
    private float mLastX;
    private float mLastY;

    public ClipSquareImageView(Context context) {
        this(context, null);
    }

    public ClipSquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        mBorderDistance = (int) (20 * getResources().getDisplayMetrics().density);
        mMaskPaint.setColor(Color.parseColor("#99000000"));
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.WHITE);
        mBorderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Each callback scales about the fingers' focus point, and the factors compound
                // with no upper or lower limit.
                mMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                        detector.getFocusX(), detector.getFocusY());
                setImageMatrix(mMatrix);
                return true;
            }
        });
    }

    public void setBorderDistance(int distance) {
        mBorderDistance = distance;
        fitImageToBorder();
    }

    /**
     * Sets the width to height ratio of the cutting frame.
     */
    public void setBorderWeight(int widthWeight, int heightWeight) {
        mWidthWeight = widthWeight;
        mHeightWeight = heightWeight;
        fitImageToBorder();
    }

    public void setShape(CuttingBorderSharp shape) {
        mShape = shape;
        invalidate();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImageToBorder();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImageToBorder();
    }

    /**
     * Centres the frame in the view and scales the picture so that it just covers the frame.
     */
    private void fitImageToBorder() {
        int width = getWidth();
        int height = getHeight();
        Drawable drawable = getDrawable();
        // Before the first layout the size is zero; the fit then waits for onSizeChanged, which
        // calls this method again.
        if (width == 0 || height == 0) {
            return;
        }
        // The frame first takes the full width minus both margins and the height the ratio gives;
        // if that is too tall, height is the limit instead. With a 1080 by 1920 view and a margin
        // of 60, a 1:1 ratio gives 960 by 960, while 1:3 gives 960 by 2880, which is more than
        // 1800, so the frame becomes 600 by 1800.
        float frameW = width - 2f * mBorderDistance;
        float frameH = frameW * mHeightWeight / mWidthWeight;
        if (frameH > height - 2f * mBorderDistance) {
            frameH = height - 2f * mBorderDistance;
            frameW = frameH * mWidthWeight / mHeightWeight;
        }
        mBorder.set((width - frameW) / 2, (height - frameH) / 2, (width + frameW) / 2, (height + frameH) / 2);
        // Without a positive intrinsic size there is nothing to scale, so only the frame is
        // updated and the matrix is left as it is.
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            float dw = drawable.getIntrinsicWidth();
            float dh = drawable.getIntrinsicHeight();
            // Taking the larger factor makes the picture cover the frame in both directions. A
            // 2000 by 1000 picture in a 960 square frame gets max(0.48, 0.96) = 0.96, which makes
            // it 1920 by 960, so it overflows only sideways.
            float scale = Math.max(frameW / dw, frameH / dh);
            mMatrix.setScale(scale, scale);
            // Moves the scaled picture so that its centre lands on the frame's centre.
            mMatrix.postTranslate(mBorder.centerX() - dw * scale / 2, mBorder.centerY() - dh * scale / 2);
            setImageMatrix(mMatrix);
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event first, so isInProgress below reflects the current
        // gesture.
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a one-finger move outside a pinch pans the picture. The last position is
                // still updated during a pinch, so the picture does not jump when a finger lifts.
                if (event.getPointerCount() == 1 && !mScaleDetector.isInProgress()) {
                    mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
                    setImageMatrix(mMatrix);
                }
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            default:
                break;
        }
        // Consuming every event keeps the whole gesture coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Path mask = new Path();
        // Even-odd filling turns the frame shape into a hole in the full-view rectangle, so only
        // the area outside the frame is dimmed.
        mask.setFillType(Path.FillType.EVEN_ODD);
        mask.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (mShape == CuttingBorderSharp.ROUND) {
            mask.addOval(mBorder, Path.Direction.CW);
            canvas.drawPath(mask, mMaskPaint);
            canvas.drawOval(mBorder, mBorderPaint);
        } else {
            mask.addRect(mBorder, Path.Direction.CW);
            canvas.drawPath(mask, mMaskPaint);
            canvas.drawRect(mBorder, mBorderPaint);
        }
    }

    /**
     * @return the part of the picture inside the cutting frame, at screen resolution
     */
    public Bitmap clip() {
        // The bitmap matches the frame in screen pixels and is at least 1 by 1, so createBitmap
        // never gets a zero size before the first layout.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, Math.round(mBorder.width())),
                Math.max(1, Math.round(mBorder.height())), Bitmap.Config.ARGB_8888);
        Drawable drawable = getDrawable();
        if (drawable != null) {
            Canvas canvas = new Canvas(bitmap);
            // Shifting by the frame's top-left corner and then applying the picture matrix
            // reproduces the on-screen placement with that corner at the origin, so only the
            // framed part lands in the bitmap.
            canvas.translate(-mBorder.left, -mBorder.top);
            canvas.concat(mMatrix);
            drawable.draw(canvas);
        }
        return bitmap;
    }
}
