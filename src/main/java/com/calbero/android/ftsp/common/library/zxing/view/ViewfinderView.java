/*
 * Draws a scan overlay: a square window 230 dp on a side centred in the view, a tinted mask around
 * it, two-bar brackets at its four corners and a laser bitmap that an animator sweeps down the
 * window. The first draw after construction or reattachment paints nothing and only starts the
 * animator; each animator tick stores the laser's top edge and invalidates the window, and later
 * draws paint the full overlay. While resultBitmap is non-null the mask takes the result colour
 * and that bitmap replaces the brackets and laser; drawViewfinder clears it. Detaching cancels the
 * animator and rearms the first-draw path.
 */
package com.calbero.android.ftsp.common.library.zxing.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.core.content.ContextCompat;

import com.google.zxing.ResultPoint;
import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.utils.DimensionUtil;

import java.util.Collection;
import java.util.HashSet;

/**
 * This view is overlaid on top of the camera preview. It adds the viewfinder rectangle and partial
 * transparency outside it, as well as the laser scanner animation.
 */
public final class ViewfinderView extends View {
    private final int maskColor;
    private final int resultColor;
    /**
     * Filled by addPossibleResultPoint; as a set it keeps one copy of equal points.
     */
    private Collection<ResultPoint> possibleResultPoints;
    private Bitmap resultBitmap;
    /**
     * Reused destination rectangle for the laser bitmap, reset on every draw.
     */
    private Rect dst;
    /**
     * Top y of the laser line in view pixels, written by the animator and read in onDraw.
     */
    private int laserPosition;
    private static final int OPAQUE = 0xFF;
    /**
     * True until the first onDraw after construction or reattachment; that draw starts the
     * animator instead of painting.
     */
    private boolean isFirstDraw;
    /**
     * Scan window in view pixels, recomputed at the start of every onDraw from the current view
     * size.
     */
    private Rect frame;
    private int laserHeight;
    private final int cornerRectColor;
    private Bitmap laserDrawable;
    private final Paint paint = new Paint();
    private ValueAnimator laserAnimator;

    // This constructor is used when the class is built from an XML resource.
    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Initialize these once for performance rather than calling them every time in onDraw().
        maskColor = ContextCompat.getColor(context, R.color.viewfinder_mask);
        resultColor = ContextCompat.getColor(context, R.color.result_view);
        possibleResultPoints = new HashSet<>(5);

        dst = new Rect();
        frame = new Rect();
        isFirstDraw = true;
        laserHeight = DimensionUtil.dp2px(5);
        cornerRectColor = Color.parseColor("#59B0FF");

        // Decoded once here and reused for every frame of the sweep.
        laserDrawable = BitmapFactory.decodeResource(context.getResources(), R.drawable.scan_line);
    }

    @Override
    public void onDraw(Canvas canvas) {
        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;
        // With a 1080 x 1920 view and half = 345 px, frame becomes left 195, top 615, right 885,
        // bottom 1305.
        int half = DimensionUtil.dp2px(115);
        frame.set(centerX - half, centerY - half, centerX + half, centerY + half);
        if (!isFirstDraw) {
            // The same paint is then reused for the brackets, so the colour is set again before
            // they are drawn.
            paint.setColor(resultBitmap != null ? resultColor : maskColor);
            // The four bands cover everything outside the window; starting the right and bottom
            // bands at +1 leaves the column at frame.right and the row at frame.bottom unmasked as
            // part of the window.
            canvas.drawRect(0, 0, getWidth(), frame.top, paint);
            canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
            canvas.drawRect(frame.right + 1, frame.top, getWidth(), frame.bottom + 1, paint);
            canvas.drawRect(0, frame.bottom + 1, getWidth(), getHeight(), paint);

            if (resultBitmap != null) {
                // Draw the opaque result bitmap over the scanning rectangle
                paint.setAlpha(OPAQUE);
                // Drawn at its own pixel size from the window's top-left corner, without scaling.
                canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);
            } else {
                paint.setColor(cornerRectColor);
                // Each corner gets a vertical bar rectWidth thick and rectHeight long plus a
                // horizontal bar; the horizontal one skips the rectWidth square the vertical one
                // already covers, e.g. from frame.left + 3 dp to frame.left + 15 dp at the
                // top-left.
                int rectWidth = DimensionUtil.dp2px(3);
                int rectHeight = DimensionUtil.dp2px(15);
                canvas.drawRect(frame.left, frame.top, frame.left + rectWidth, frame.top + rectHeight, paint);
                canvas.drawRect(frame.left + rectWidth, frame.top, frame.left + rectHeight, frame.top + rectWidth, paint);
                canvas.drawRect(frame.right - rectHeight, frame.top, frame.right, frame.top + rectWidth, paint);
                canvas.drawRect(frame.right - rectWidth, frame.top + rectWidth, frame.right, frame.top + rectHeight, paint);
                canvas.drawRect(frame.left, frame.bottom - rectHeight, frame.left + rectWidth, frame.bottom, paint);
                canvas.drawRect(frame.left + rectWidth, frame.bottom - rectWidth, frame.left + rectHeight, frame.bottom, paint);
                canvas.drawRect(frame.right - rectHeight, frame.bottom - rectWidth, frame.right, frame.bottom, paint);
                canvas.drawRect(frame.right - rectWidth, frame.bottom - rectHeight, frame.right, frame.bottom - rectWidth, paint);

                // The laser spans the window's full width and is laserHeight tall; the bitmap is
                // scaled into dst.
                dst.set(frame.left, laserPosition, frame.right,
                        laserPosition + laserHeight);
                canvas.drawBitmap(laserDrawable, null, dst, null);
            }
        } else {
            // frame was set just above, so the animator range uses the real view size.
            startLaserAnimator();
            isFirstDraw = false;
        }
    }

    private void startLaserAnimator() {
        // Ending at frame.bottom - laserHeight keeps the line's bottom edge at the window's
        // bottom; the range is fixed from the frame of the draw that started it.
        ValueAnimator animator = ValueAnimator.ofInt(frame.top, frame.bottom - laserHeight);
        animator.addUpdateListener(animation -> {
            laserPosition = (int) animation.getAnimatedValue();
            // Only the window area is invalidated, since only the laser moves between frames.
            invalidate(frame);
        });
        animator.setDuration(3000);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        // Each 3000 ms sweep restarts from the top and repeats until onDetachedFromWindow cancels
        // it.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.start();
        laserAnimator = animator;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (laserAnimator != null) {
            laserAnimator.cancel();
            laserAnimator = null;
        }
        // The next draw after reattaching starts the animator again.
        isFirstDraw = true;
    }

    /**
     * Dropping the result bitmap makes the next draw return to the mask colour, brackets and
     * laser.
     */
    public void drawViewfinder() {
        resultBitmap = null;
        invalidate();
    }

    public void addPossibleResultPoint(ResultPoint point) {
        possibleResultPoints.add(point);
    }
}
