package com.calbero.android.ftsp.common.calendar.wheelview;

/**
 * Wheel scrolled listener interface.
 * <p> The onScrollingStarted() method is called when Wheel View is being scrolled
 * <p> The onScrollingFinished() method is called when Wheel View is stopped being scrolled
 */
public interface OnWheelScrollListener {
	
    /**
     * Callback method to be invoked when scrolling started.
     * @param wheel, the wheel view
     */
    public void onScrollingStarted(WheelView wheel);
    
    /**
     * Callback method to be invoked when scrolling ended.
     * @param wheel, the wheel view
     */
    public void onScrollingFinished(WheelView wheel);
}
