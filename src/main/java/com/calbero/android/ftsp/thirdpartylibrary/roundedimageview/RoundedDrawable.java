/*
 * Paints a bitmap through a BitmapShader onto a rounded rectangle, so the shape itself clips the
 * corners. onBoundsChange keeps the shader matrix mapping the whole bitmap onto the current
 * bounds, and draw fills those bounds using mCornerRadius. fromDrawable turns other drawables into
 * this type by wrapping or rasterising them.
 */
package com.calbero.android.ftsp.thirdpartylibrary.roundedimageview;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Draws a bitmap scaled to its bounds with rounded corners.
 */
public class RoundedDrawable extends Drawable {

    private final Bitmap mBitmap;
    private final Paint mBitmapPaint;
    private final BitmapShader mBitmapShader;
    private final RectF mDrawableRect = new RectF();
    private final Matrix mShaderMatrix = new Matrix();
    private float mCornerRadius;

    public RoundedDrawable(Bitmap bitmap) {
        mBitmap = bitmap;
        // CLAMP repeats the edge pixels for any area the bitmap does not cover.
        mBitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        mBitmapPaint = new Paint();
        mBitmapPaint.setAntiAlias(true);
        mBitmapPaint.setShader(mBitmapShader);
    }

    /**
     * The drawable as a RoundedDrawable: bitmaps are wrapped, other drawables are first drawn
     * into a bitmap; null, or a drawable without size, stays as it is.
     */
    public static Drawable fromDrawable(Drawable drawable) {
        // An existing RoundedDrawable comes back as the same object, keeping its radius.
        if (drawable == null || drawable instanceof RoundedDrawable) {
            return drawable;
        }
        // A BitmapDrawable whose bitmap is null falls through to the rasterising path below.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return new RoundedDrawable(((BitmapDrawable) drawable).getBitmap());
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        if (width <= 0 || height <= 0) {
            return drawable;
        }
        // The drawable is drawn once at its intrinsic size, so later changes to it are not seen.
        // setBounds also changes the source drawable's own bounds.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return new RoundedDrawable(bitmap);
    }

    public Bitmap getSourceBitmap() {
        return mBitmap;
    }

    public RoundedDrawable setCornerRadius(float radius) {
        mCornerRadius = radius;
        invalidateSelf();
        return this;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        mDrawableRect.set(bounds);
        // FILL scales each axis separately, so a 100x50 bitmap in 200x200 bounds stretches 2x
        // across and 4x down.
        mShaderMatrix.setRectToRect(new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight()),
                mDrawableRect, Matrix.ScaleToFit.FILL);
        mBitmapShader.setLocalMatrix(mShaderMatrix);
    }

    @Override
    public void draw(Canvas canvas) {
        // Until bounds are set the rect is empty, so nothing is drawn.
        canvas.drawRoundRect(mDrawableRect, mCornerRadius, mCornerRadius, mBitmapPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        return mBitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return mBitmap.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        mBitmapPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        mBitmapPaint.setColorFilter(cf);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Always translucent, because the rounded corners leave transparent pixels.
        return PixelFormat.TRANSLUCENT;
    }
}
