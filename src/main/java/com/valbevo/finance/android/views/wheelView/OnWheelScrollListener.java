package com.valbevo.finance.android.views.wheelView;

/**
 * Wheel scrolled listener interface.
 * <p>The onScrollingStarted() method is called when Wheel View is scrolled
 * <p>The onScrollingFinished() method is called when Wheel View is stopped scrolling
 */
public interface OnWheelScrollListener {
    /**
     * Callback method to be invoked when Wheel View scrolling started.
     * @param wheel the wheel view
     */
    void onScrollingStarted(CommonWheelView wheel);
    
    /**
     * Callback method to be invoked when Wheel View scrolling ended.
     * @param wheel the wheel view
     */
    void onScrollingFinished(CommonWheelView wheel);
}
