package com.valbevo.finance.android.utils.debug;

import com.valbevo.finance.android.utils.LogUtils;

/**
 * Debug logging through LogUtils; the varargs form formats with String.format.
 */
public class DebugLog {

	public static void d(String tag, String msg) {
		LogUtils.d(tag, msg);
	}

	public static void d(String tag, String format, Object... args) {
		LogUtils.d(tag, String.format(format, args));
	}
}
