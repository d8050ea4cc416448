/*
 * Every way of setting an image goes through setImageDrawable. It converts the drawable with
 * RoundedDrawable.fromDrawable and applies the 6 dp radius before handing it to ImageView.
 */
package com.calbero.android.ftsp.thirdpartylibrary.roundedimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView that shows its image with rounded corners (6dp): each image
 * set on it is held as a RoundedDrawable.
 */
public class RoundedImageView extends AppCompatImageView {

    private final float mCornerRadius;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
                getResources().getDisplayMetrics());
        // An XML image is set inside the super constructor, while mCornerRadius is still 0, so the
        // radius is applied here afterwards.
        Drawable current = getDrawable();
        if (current instanceof RoundedDrawable) {
            ((RoundedDrawable) current).setCornerRadius(mCornerRadius);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        Drawable rounded = RoundedDrawable.fromDrawable(drawable);
        if (rounded instanceof RoundedDrawable) {
            ((RoundedDrawable) rounded).setCornerRadius(mCornerRadius);
        }
        super.setImageDrawable(rounded);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // The bitmap is wrapped directly, and fromDrawable returns that RoundedDrawable unchanged.
        setImageDrawable(bm == null ? null : new RoundedDrawable(bm));
    }

    @Override
    public void setImageResource(int resId) {
        // resId 0 clears the image. Other resources load with the context's theme and go through
        // the same conversion.
        setImageDrawable(resId == 0 ? null : getContext().getResources().getDrawable(resId, getContext().getTheme()));
    }
}
