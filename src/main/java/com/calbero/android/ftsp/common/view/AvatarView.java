/*
 * Shows a circular avatar as either a colored oval with text or an image, switching between two
 * children of an inflated layout by visibility. Each constructor runs init, so both child
 * references exist before any setter runs; callers load a picture through getAvatarImageView or
 * setAvatarImageView and then call setImageAvatarVisible to show it.
 */
package com.calbero.android.ftsp.common.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbero.android.ftsp.common.R;

public class AvatarView extends FrameLayout {
    private TextView mDefaultAvatar;
    private ImageView mImageAvatar;

    public AvatarView(Context context) {
        super(context);
        init();
    }

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflating with this view as parent attaches the layout's children here, so the id
        // lookups find them inside this FrameLayout.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.avatar, this);
        mDefaultAvatar = (TextView) root.findViewById(R.id.text);
        mImageAvatar = (ImageView) root.findViewById(R.id.image);
    }

    public void setDefaultAvatar(String text, int bgColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(bgColor);
        drawable.setShape(GradientDrawable.OVAL);
        // setBackground exists from API 16 on; older releases only have the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mDefaultAvatar.setBackground(drawable);
        } else {
            mDefaultAvatar.setBackgroundDrawable(drawable);
        }
        mDefaultAvatar.setText(text);
        // The two children are kept mutually exclusive, so showing the text hides the image.
        mDefaultAvatar.setVisibility(VISIBLE);
        mImageAvatar.setVisibility(GONE);
    }

    public void setDefaultAvatar(String text, int bgColor, int textSize) {
        setDefaultAvatar(text, bgColor);
        // TextView.setTextSize(float) reads the number as scaled pixels (sp).
        mDefaultAvatar.setTextSize(textSize);
    }

    public void setImageAvatarVisible() {
        mDefaultAvatar.setVisibility(GONE);
        mImageAvatar.setVisibility(VISIBLE);
    }

    public void setAvatarImageView(int resId) {
        // Only sets the picture; the image stays hidden until setImageAvatarVisible runs.
        mImageAvatar.setImageResource(resId);
    }

    public ImageView getAvatarImageView() {
        return mImageAvatar;
    }
}
