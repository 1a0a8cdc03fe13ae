package com.valbevo.finance.android.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pager of the image and guide pages: the project's ViewPagerLv under the name the layouts use.
 */
public class HackyViewPager extends ViewPagerLv {

	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
