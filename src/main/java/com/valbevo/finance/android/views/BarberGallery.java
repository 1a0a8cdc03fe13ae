/*
 * A Gallery that steps by single items on a fling: each fling becomes one left or right D-pad key
 * press, which Gallery handles by moving to the neighbouring item.
 */
package com.valbevo.finance.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * Banner gallery that moves one picture per fling.
 */
public class BarberGallery extends Gallery {

	public BarberGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// A positive velocityX is a fling to the right, which brings in the previous item, hence
		// DPAD_LEFT.
		int key = velocityX > 0 ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT;
		onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key));
		return true;
	}
}
