/*
 * Builds an icon-above-label tile in code: it reads custom styled attributes plus the standard
 * android:text attribute, then creates an ImageView and a TextView and places the label below the
 * icon by id. The label shows android:text when it is non-empty, otherwise iconLabelText. Public
 * setters forward straight to the two child views, which exist once any constructor returns.
 */
package com.calbero.android.ftsp.common.business.global.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.utils.DimensionUtil;
import com.calbero.android.ftsp.utils.StringUtils;

public class IconTextView extends RelativeLayout {

  /**
   * Default icon width and height in dp, used when iconDrawableSize is not set.
   */
  private static final int ICON_SIZE = 35;
  private static final int LAYOUT_PADDING = 24;

  private ImageView mIcon;
  private TextView mLabel;
  // attributes
  private String mLabelText;
  private int mLabelTextColor;
  /**
   * Held in pixels, so it is applied later with COMPLEX_UNIT_PX rather than being scaled again.
   */
  private float mLabelTextSize;
  private float mLabelTopMargin;
  private Drawable mIconDrawable;
  private float mIconDrawableSize;
  private String mText;

  public IconTextView( Context context) {
    super(context);
    init(null, 0);
  }

  public IconTextView( Context context,  AttributeSet attrs) {
    super(context, attrs);
    init(attrs, 0);
  }

  public IconTextView( Context context,  AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(attrs, defStyle);
  }

  private void init( AttributeSet attrs, int defStyle) {
     // defStyle is passed as the default style attribute; the array must be recycled, which
     // happens only after every value has been read.
     TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.IconTextView, defStyle, 0);

    mLabelText = array.getString(R.styleable.IconTextView_iconLabelText);
    mLabelTextColor = array.getColor(R.styleable.IconTextView_iconLabelTextColor, Color.BLACK);
    mLabelTextSize = array.getDimensionPixelSize(R.styleable.IconTextView_iconLabelTextSize, DimensionUtil.sp2px(13));
    mLabelTopMargin = array.getDimensionPixelSize(R.styleable.IconTextView_iconLabelTopMargin, DimensionUtil.sp2px(12));
    // getDrawable is called only when the attribute is present; otherwise mIconDrawable stays null
    // and the ImageView shows nothing.
    if (array.hasValue(R.styleable.IconTextView_iconDrawable)) {
      mIconDrawable = array.getDrawable(R.styleable.IconTextView_iconDrawable);
      mIconDrawable.setCallback(this);
    }
    mIconDrawableSize = array.getDimensionPixelSize(R.styleable.IconTextView_iconDrawableSize, DimensionUtil.dp2px(ICON_SIZE));

    array.recycle();

    // android:text is not part of the IconTextView styleable, so it is read through a separate
    // one-entry attribute array.
    int [] attrArray = new int[]{android.R.attr.text};
    TypedArray ta = getContext().obtainStyledAttributes(attrs,attrArray);
    mText = ta.getString(0);
    ta.recycle();

    // The label is added before the icon even though its BELOW rule names the icon's id;
    // RelativeLayout resolves such rules by id when it lays out, so this order still works.
    initLabelTextView();
    initIconImageView();

    setGravity(Gravity.CENTER);
    // These padding values are raw pixels, not dp.
    setPadding(1, 25, 1, 25);
  }

  private void initLabelTextView() {
    mLabel = new TextView(getContext());
    mLabel.setId(R.id.tv_of_icon_text_view);
    mLabel.setText(mLabelText);
    if(StringUtils.isNotEmpty(mText)){
      mLabel.setText(mText);
    }
    // Example: at a scaled density of 2, sp2px(13) gives 26; setting 26 as pixels keeps 13sp,
    // while setting it in sp would show 52 pixels.
    mLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLabelTextSize);
    mLabel.setTextColor(mLabelTextColor);
    mLabel.setGravity(Gravity.CENTER);

     RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    layoutParams.topMargin = (int) mLabelTopMargin;
    layoutParams.addRule(CENTER_HORIZONTAL, RelativeLayout.TRUE);
    layoutParams.addRule(BELOW, R.id.iv_of_icon_text_view);
    addView(mLabel, layoutParams);
  }

  private void initIconImageView() {
    mIcon = new ImageView(getContext());
    mIcon.setId(R.id.iv_of_icon_text_view);
    mIcon.setImageDrawable(mIconDrawable);
    mIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);

     // The icon is a square of mIconDrawableSize truncated to int, and CENTER_CROP fills that
     // square, cropping a drawable that is not square.
     LayoutParams iconParams = new LayoutParams((int) mIconDrawableSize, (int) mIconDrawableSize);
    iconParams.topMargin = 5;
    iconParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
    addView(mIcon, iconParams);
  }

  public void setText(int resId){
    mLabel.setText(resId);
  }

  public void setText(String text){
    mLabel.setText(text);
  }

  public void setTextColor(int color){
    mLabel.setTextColor(color);
  }

  /**
   * The one-argument form treats the value as sp, unlike the constructor path, which sets pixels.
   */
  public void setTextSize(float textSize){
    mLabel.setTextSize(textSize);
  }

  public void setTextSize(int unit, float textSize){
    mLabel.setTextSize(unit,textSize);
  }

  public void setImageResource(int resId){
    mIcon.setImageResource(resId);
  }

  public void setImageResourceDrawable(Drawable drawable){
    mIcon.setImageDrawable(drawable);
  }

}
