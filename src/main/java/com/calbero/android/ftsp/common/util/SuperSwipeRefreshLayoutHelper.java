/*
 * Supplies a pull-to-refresh header for a SuperSwipeRefreshLayout and passes its pull events on to
 * an optional Callback. The constructor inflates the header and registers itself as the layout's
 * listener. onPullEnable flips the arrow and hint as the pull crosses the refresh threshold, and
 * onRefresh swaps the arrow for a spinning progress image. onPullDistance with 0 restores the idle
 * header. The arrow's view tag records its current direction, and mProgressAnimator holds the
 * single running spinner so it can be cancelled.
 */
package com.calbero.android.ftsp.common.util;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.business.global.widget.SuperSwipeRefreshLayout;

/**
 * 助手类
 */
public class SuperSwipeRefreshLayoutHelper implements
        SuperSwipeRefreshLayout.OnPullRefreshListener {
    /**
     * Receives refresh and pull-distance events after the header has been updated for them.
     */
    public interface Callback {
        void onRefresh();

        void onPullDistance(int distance);
    }

    private SuperSwipeRefreshLayout mSuperSwipeRefreshLayout;
    private Context mContext;

    private ImageView mHeaderArrow;
    private ImageView mHeaderProgress;
    private TextView mHeaderHint;

    private Callback mCallback;

    /**
     * Non-null only between onRefresh and the next pull distance of 0.
     */
    private ObjectAnimator mProgressAnimator;

    private static final String PROPERTY_NAME_ROTATION = "rotation";
    private static final String HEADER_ARROW_VIEW_TAG_UP = "up";
    private static final String HEADER_ARROW_VIEW_TAG_DOWN = "down";

    public SuperSwipeRefreshLayoutHelper(SuperSwipeRefreshLayout refreshLayout) {
        mSuperSwipeRefreshLayout = refreshLayout;
        mContext = refreshLayout.getContext();
        // Inflated with the layout as parent for its layout params, but not attached; the layout
        // receives it through setHeaderView.
        View headerView = LayoutInflater.from(mContext).inflate(
                R.layout.xlistview_header, mSuperSwipeRefreshLayout, false);

        mHeaderHint = headerView.findViewById(R.id.xlistview_header_hint_textview);
        mHeaderArrow = headerView.findViewById(R.id.xlistview_header_arrow);
        // The arrow starts pointing down, matching the "down" tag that onPullEnable checks.
        mHeaderArrow.setTag(HEADER_ARROW_VIEW_TAG_DOWN);
        mHeaderProgress = headerView.findViewById(R.id.xlistview_header_progressbar_iv);

        mSuperSwipeRefreshLayout.setHeaderView(headerView);
        mSuperSwipeRefreshLayout.setOnPullRefreshListener(this);
    }

    /**
     * 回调
     */
    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    @Override
    public void onRefresh() {
        // The header switches to the loading state before the callback runs, so the spinner is
        // visible while the caller loads.
        mHeaderHint.setText(R.string.xlistview_header_hint_loading);
        mHeaderArrow.setVisibility(View.GONE);
        mHeaderProgress.setVisibility(View.VISIBLE);
        startProgress();

        if (mCallback != null) {
            mCallback.onRefresh();
        }
    }

    @Override
    public void onPullDistance(int distance) {
        // A distance of 0 is treated as the header being fully back, so the idle state is
        // restored; cancel and null stop the endlessly repeating spinner.
        if (distance == 0) {
            mHeaderArrow.setVisibility(View.VISIBLE);
            mHeaderProgress.setVisibility(View.GONE);
            mHeaderHint.setText(R.string.xlistview_header_hint_normal);
            if (mProgressAnimator != null) {
                mProgressAnimator.cancel();
                mProgressAnimator = null;
            }
        }

        if (mCallback != null) {
            mCallback.onPullDistance(distance);
        }
    }

    @Override
    public void onPullEnable(boolean canPull) {
        // Because of the tag check, each flip runs once per threshold crossing; repeated calls
        // with the same canPull do nothing.
        String arrowViewTag = (String) mHeaderArrow.getTag();
        if (canPull) {
            if (HEADER_ARROW_VIEW_TAG_DOWN.equals(arrowViewTag)) {
                mHeaderArrow.setTag(HEADER_ARROW_VIEW_TAG_UP);
                arrowDownAnim(true);
                mHeaderHint.setText(R.string.xlistview_header_hint_ready);
            }
        } else {
            if (HEADER_ARROW_VIEW_TAG_UP.equals(arrowViewTag)) {
                mHeaderArrow.setTag(HEADER_ARROW_VIEW_TAG_DOWN);
                arrowDownAnim(false);
                mHeaderHint.setText(R.string.xlistview_header_hint_normal);
            }
        }
    }

    private void arrowDownAnim(boolean isDown) {
        ObjectAnimator objectAnimator;
        // Down rotates from 0 to 180 degrees and up reverses it, using the short system animation
        // time.
        if (isDown) {
            objectAnimator = startRotation(mHeaderArrow,
                    android.R.integer.config_shortAnimTime,
                    new AccelerateDecelerateInterpolator(),
                    0f,
                    180f);
        } else {
            objectAnimator = startRotation(mHeaderArrow,
                    android.R.integer.config_shortAnimTime,
                    new AccelerateDecelerateInterpolator(),
                    180f,
                    0f);
        }
        // startRotation sets infinite repeat, so this turns it back to a single run.
        objectAnimator.setRepeatCount(0);
        objectAnimator.start();
    }

    private void startProgress() {
        // Cancelling first keeps at most one spinner running if refresh fires again.
        if (mProgressAnimator != null) {
            mProgressAnimator.cancel();
        }
        // A full 360-degree turn at linear speed, repeated forever, gives a steady spin of one
        // turn per long system animation time.
        ObjectAnimator objectAnimator = startRotation(mHeaderProgress,
                android.R.integer.config_longAnimTime,
                new LinearInterpolator(),
                0f,
                360f);
        mProgressAnimator = objectAnimator;
        objectAnimator.start();
    }

    /**
     * values are the start and end rotation in degrees. Every animator made here repeats with
     * Animation.INFINITE; arrowDownAnim turns that off for the arrow flips.
     */
    private ObjectAnimator startRotation(View view, int animDuration, TimeInterpolator interpolator, float... values) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, PROPERTY_NAME_ROTATION, values);
        // animDuration is an integer resource id, resolved here to milliseconds through the
        // context's resources.
        objectAnimator.setDuration(mContext.getResources().getInteger(animDuration));
        objectAnimator.setInterpolator(interpolator);
        objectAnimator.setRepeatCount(Animation.INFINITE);
        return objectAnimator;
    }
}
