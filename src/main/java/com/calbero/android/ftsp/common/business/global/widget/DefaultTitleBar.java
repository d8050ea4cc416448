/*
 * Inflates a title bar layout into itself, looks up the title, left icon, left text and back area
 * views, and forwards taps on the back area to one registered listener. Callers then configure it
 * through setters: title text and color, whether the back area shows, and an optional tap handler
 * on the title that also adds a leading icon. The left icon and text views are handed out directly
 * so callers can style them.
 */
package com.calbero.android.ftsp.common.business.global.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.utils.DimensionUtil;

public class DefaultTitleBar extends LinearLayout {

  private RelativeLayout mNavBackRl;
  private TextView mTitleTv;
  /**
   * Stays null until setBackListener is called, and back taps do nothing while it is null.
   */
  private BackListener backListener;
  private ImageView ivLeft;
  private TextView tvLeft;

  public DefaultTitleBar( Context context) {
    super(context);
    init(context);
  }

  public DefaultTitleBar( Context context,  AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public DefaultTitleBar( Context context,  AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  /**
   * Every constructor runs this, and every setter relies on the views found here; if the layout
   * lacked one of these ids, findViewById would return null and later calls would throw.
   */
  private void init( Context context) {
    LayoutInflater.from(context).inflate(R.layout.default_titlebar, this);
    mTitleTv =  findViewById(R.id.title);
    tvLeft =  findViewById(R.id.tv_left);
    ivLeft =  findViewById(R.id.iv_left);
    mNavBackRl =  findViewById(R.id.nav_back_rl);

    // The listener reads backListener at tap time, so setBackListener can be called at any point
    // after construction without re-registering.
    mNavBackRl.setOnClickListener( new OnClickListener() {
      @Override
      public void onClick( View view) {
        if (backListener != null) {
          backListener.NavBackClick();
        }
      }
    });
  }

  /**
   * A null handler removes both the click action and the leading drawable; either way the drawable
   * padding is set to 5dp.
   */
  public void setMultiUserEnable( OnClickListener onClickListener) {
    if (onClickListener != null) {
      // Bounds are set by hand to 20x20dp because setCompoundDrawables uses the drawable's bounds
      // as given.
      Drawable drawableRight = ContextCompat.getDrawable(getContext(), R.drawable.nav_search_company);
      //noinspection ConstantConditions
      drawableRight.setBounds(0, 0, DimensionUtil.dp2px(20), DimensionUtil.dp2px(20));
      mTitleTv.setOnClickListener(onClickListener);
      mTitleTv.setCompoundDrawables(drawableRight, null, null, null);
    } else {
      mTitleTv.setOnClickListener(null);
      mTitleTv.setCompoundDrawables(null, null, null, null);
    }
    mTitleTv.setCompoundDrawablePadding(DimensionUtil.dp2px(5));
  }

  public void setNavBackEnabled(boolean enabled) {
    if (enabled) {
      mNavBackRl.setVisibility(VISIBLE);
      mNavBackRl.setEnabled(true);
    } else {
      // INVISIBLE keeps the back area's space in the layout, and disabling it also stops clicks.
      mNavBackRl.setVisibility(INVISIBLE);
      mNavBackRl.setEnabled(false);
    }
  }

  public void setTitle(int res) {
    mTitleTv.setText(res);
  }
  public void setTitle(String res) {
    mTitleTv.setText(res);
  }

  /**
   * Takes a color resource id and resolves it through the view's context; setTitleTextColorInt
   * below takes an already resolved color value.
   */
  public void setTitleTextColor(int res) {
    mTitleTv.setTextColor(ContextCompat.getColor(getContext(), res));
  }
  public void setTitleTextColorInt(int res) {
    mTitleTv.setTextColor(res);
  }

  /**
   * 左侧图片
   */
  public ImageView leftImageView(){
    return ivLeft;
  }
  /**
   * 左侧文字
   */
  public TextView leftTextView(){
    return tvLeft;
  }
  public void setBackListener(BackListener backListener) {
    this.backListener = backListener;
  }
  public interface BackListener {
    void NavBackClick();
  }

}
