/*
 * A title bar that combines a back button, a title and a year/month date selector. All three
 * constructors call init, which inflates the layout, caches its child views and wires two clicks:
 * back finishes the hosting Activity, and the date selector opens ChooseKjQjActivity for a result.
 * Callers fill in the year, month and title text and switch the back button and selector on or
 * off. They may also make the title itself clickable. Clicks do nothing when the view's context is
 * not an Activity.
 */
package com.calbero.android.ftsp.common.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.calendar.activity.ChooseKjQjActivity;
import com.calbero.android.ftsp.utils.DimensionUtil;

/**
 * 默认的TitleBar，专用于带有返回键、标题和日期选取
 */
public class DefaultTitleBar extends LinearLayout {

    private TextView mTitleTv;

    private TextView mYearTv;

    private TextView mMonthTv;

    private RelativeLayout mNavBackRl;

    private RelativeLayout mDatePickerRl;

    private LinearLayout mDatePickerLl;

    public DefaultTitleBar(Context context) {
        super(context);
        init(context);
    }

    public DefaultTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DefaultTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.default_titlebar, this);
        mYearTv = (TextView) findViewById(R.id.year);
        mMonthTv = (TextView) findViewById(R.id.month);
        mTitleTv = (TextView) findViewById(R.id.title);
        mNavBackRl = (RelativeLayout) findViewById(R.id.nav_back);
        mDatePickerRl = (RelativeLayout) findViewById(R.id.date_picker);
        mDatePickerLl = (LinearLayout) findViewById(R.id.date_picker_ll);
        mNavBackRl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast is guarded because only an Activity can be finished; with any other
                // context the click is ignored.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
        mDatePickerRl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof Activity) {
                    Activity activity = (Activity) getContext();
                    Intent intent = new Intent(getContext(), ChooseKjQjActivity.class);
                    Bundle extras = new Bundle();
                    // The extras Bundle is empty, so the started screen receives no arguments
                    // through it.
                    intent.putExtras(extras);
                    // The result comes back to the hosting Activity's onActivityResult under
                    // request code 123, so that Activity has to handle this code.
                    activity.startActivityForResult(intent, 123);
                }
            }
        });
    }

    /**
     * Shows a 20 dp search icon to the left of the title with 5 dp padding and routes title clicks
     * to the given listener. setBounds is required because setCompoundDrawables, unlike its
     * WithIntrinsicBounds variant, draws the drawable at the bounds it already has.
     */
    public void setMultiUserEnable(OnClickListener onClickListener){
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.nav_search_company);
        int intrinsicWidth = DimensionUtil.dp2px(getContext(), 20);
        int intrinsicHeight = DimensionUtil.dp2px(getContext(), 20);
        drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
        mTitleTv.setOnClickListener(onClickListener);
        mTitleTv.setCompoundDrawables(drawable, null, null, null);
        mTitleTv.setCompoundDrawablePadding(DimensionUtil.dp2px(getContext(),5));
    }

    /**
     * Disabling uses INVISIBLE rather than GONE, so the button keeps its space in the layout, and
     * setEnabled(false) stops it from taking clicks.
     */
    public void setNavBackEnabled(boolean enabled) {
        if (enabled) {
            mNavBackRl.setVisibility(View.VISIBLE);
            mNavBackRl.setEnabled(true);
        } else {
            mNavBackRl.setVisibility(View.INVISIBLE);
            mNavBackRl.setEnabled(false);
        }
    }

    /**
     * Follows the same visibility and enabled rule as setNavBackEnabled, applied to the date
     * selector.
     */
    public void setDatePickerEnabled(boolean enabled) {
        if (enabled) {
            mDatePickerRl.setVisibility(View.VISIBLE);
            mDatePickerRl.setEnabled(true);
        } else {
            mDatePickerRl.setVisibility(View.INVISIBLE);
            mDatePickerRl.setEnabled(false);
        }
    }

    public void setYear(String year) {
        mYearTv.setText(year);
    }

    public void setMonth(String month) {
        mMonthTv.setText(month);
    }

    public void setTitle(@StringRes int stringId) {
        mTitleTv.setText(stringId);
    }
    public void setTitle(String title){
        mTitleTv.setText(title);
    }

    public void setDatePickerBackground(@DrawableRes int drawableId) {
        mDatePickerLl.setBackgroundResource(drawableId);
    }

    /**
     * Takes a color resource id, not a color value, and resolves it through the view's context.
     */
    public void setYearTextColor(@ColorRes int colorRes) {
        mYearTv.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setMonthTextColor(@ColorRes int colorRes) {
        mMonthTv.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }
}
