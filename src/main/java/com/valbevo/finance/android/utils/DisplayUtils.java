/*
 * Converts dip to pixels and reads the screen size.
 */
package com.valbevo.finance.android.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayUtils {

	public static int dip2px(Context context, float dip) {
		// Adding 0.5 before truncating rounds to nearest: 3 dip at density 1.5 is 4.5, plus 0.5
		// gives 5.
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * Screen size in pixels: {width, height}.
	 */
	public static int[] getDisplayWidHei(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return new int[] { dm.widthPixels, dm.heightPixels };
	}
}
