/*
 * Glide target that resizes the ImageView when the bitmap arrives, using a dp box worked out from
 * the image's aspect ratio. The bands match GlideResizeBitmapTransformation. Here, though, the
 * view takes the exact box and CENTER_CROP crops the image to fill it, instead of the image being
 * scaled to its own ratio.
 */
package com.calbero.android.ftsp.common.im.adapter;

import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.calbero.android.ftsp.common.application.SysApplication;
import com.calbero.android.ftsp.utils.DimensionUtil;

/**
 * 按宽高比限制图片的显示尺寸
 */

class GlideResizeImageViewTarget extends ViewTarget<ImageView, BitmapDrawable> {

    private static final int MIN_WIDTH = 36;
    private static final int MAX_HEIGHT = 120;
    private ImageView mTarget;

    GlideResizeImageViewTarget(ImageView imageView) {
        super(imageView);
        mTarget = imageView;
    }

    @Override
    public void onResourceReady(BitmapDrawable resource, @Nullable Transition<? super BitmapDrawable> transition) {
        // A null resource or a null bitmap leaves the view untouched.
        if (resource != null && resource.getBitmap() != null) {
            int width = resource.getBitmap().getWidth();
            int height = resource.getBitmap().getHeight();

            int[] sizeInDp = getNewSizeInDp(width, height);
            width = DimensionUtil.dp2px(SysApplication.getInstance(), sizeInDp[0]);
            height = DimensionUtil.dp2px(SysApplication.getInstance(), sizeInDp[1]);

            // Edits the view's existing layout params, so the view must already have them. A
            // 100×1000 bitmap gets a 36×120dp view showing the middle of the image.
            ViewGroup.LayoutParams layoutParams = mTarget.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            mTarget.setLayoutParams(layoutParams);
            mTarget.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mTarget.setImageDrawable(resource);
        }
    }


    private int[] getNewSizeInDp(int width, int height) {
        // The ratio is height over width. At 10/3 or more the box is 36×120dp, at 0.3 or less it
        // is 120×36dp, and in between the long side becomes 120dp, so 400×600 gives 80×120dp.
        double ratio = 1.0 * height / width;
        int newWidth, newHeight;
        newWidth = width;
        newHeight = height;
        if (ratio >= 10.0 / 3) {
            newWidth = MIN_WIDTH;
            newHeight = MAX_HEIGHT;
        }
        if (ratio < 10.0 / 3 && ratio > 3.0 / 10) {
            if (height > width) {
                newWidth = (int) (1.0 / ratio * MAX_HEIGHT);
                newHeight = MAX_HEIGHT;
            } else {
                newHeight = (int) (MAX_HEIGHT * ratio);
                newWidth = MAX_HEIGHT;
            }
        }
        if (ratio <= 0.3) {
            newWidth = MAX_HEIGHT;
            newHeight = MIN_WIDTH;
        }

        return new int[]{newWidth, newHeight};
    }

}
