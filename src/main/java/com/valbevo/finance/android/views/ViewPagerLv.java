/*
 * A ViewPager that, when isHasViewPager is set, gives up a gesture to its children unless the
 * gesture is mostly horizontal. On ACTION_DOWN it resets the distance totals and records the touch
 * point. On each ACTION_MOVE it adds the absolute x and y steps to the totals and defers to normal
 * paging only while the horizontal total is at least the vertical one.
 */
package com.valbevo.finance.android.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/*****************************************************************************
 * 类的简单介绍：自定义 viewpager
 ****************************************************************************/
public class ViewPagerLv extends ViewPager {
	/**
	 * The distance fields are totals of absolute movement since ACTION_DOWN; the last fields hold
	 * the previous touch point.
	 */
	private float xDistance, yDistance, xLast, yLast;
	/**区分是否有 viewpager */
	public boolean isHasViewPager = false;

	public ViewPagerLv(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public ViewPagerLv(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        
    	if(!isHasViewPager){
    		return super.onInterceptTouchEvent(ev);
    	}
    	
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            xDistance = yDistance = 0f;
            xLast = ev.getX();
            yLast = ev.getY();
            break;
        case MotionEvent.ACTION_MOVE:
            final float curX = ev.getX();
            final float curY = ev.getY();

            // Totals add absolute steps, so back-and-forth jitter still counts. For example, moves
            // of (3, 5) then (4, 1) give 7 against 6, so the pager may take the gesture.
            xDistance += Math.abs(curX - xLast);
            yDistance += Math.abs(curY - yLast);
            xLast = curX;
            yLast = curY;

            // 横向滑动距离不小于纵向时才由自身拦截
            if(xDistance >= yDistance){
            	return super.onInterceptTouchEvent(ev);
            }else{
            	// Returning false keeps the event with the child, for example a vertically
            	// scrolling list.
            	return false;
            }
            
        }

        // ACTION_DOWN and every other action also reach ViewPager, so it keeps tracking its own
        // touch state.
        return super.onInterceptTouchEvent(ev);

    }
}
