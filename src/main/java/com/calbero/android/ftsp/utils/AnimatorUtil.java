/*
 * Animates a view's height between two pixel values over 125 ms by rewriting its layout params on
 * every frame.
 */
package com.calbero.android.ftsp.utils;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

/**
 * 动画工具类
 */

public class AnimatorUtil {

    /**
     * 纵向缩放view动画
     *
     * @param target view
     * @param start  开始高度
     * @param end    结束高度
     */
    public static void verticalScale(final View target, int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.setDuration(125);
        // Shrinking (end < start) decelerates and growing accelerates; equal values take the
        // accelerate branch but the height stays fixed.
        TimeInterpolator interpolator = end < start ? new DecelerateInterpolator() : new AccelerateInterpolator();
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentValue = (Integer) animation.getAnimatedValue();
                // The target must already have layout params. Reassigning them makes the view lay
                // out at the new height, so going from 0 to 200 steps through integer heights up
                // to 200.
                ViewGroup.LayoutParams params = target.getLayoutParams();
                params.height = currentValue;
                target.setLayoutParams(params);
            }
        });
        animator.start();
    }
}
