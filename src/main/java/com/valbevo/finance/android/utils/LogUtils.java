/*
 * Thin gate over android.util.Log: every method writes only while isOpenLog is true, which initLog
 * sets, and skips the call when the message or throwable is null.
 */
package com.valbevo.finance.android.utils;

import android.util.Log;

public class LogUtils {
	private static boolean isOpenLog = true;

	public static void initLog(boolean isDebug) {
		isOpenLog = isDebug;
	}

	public static void e(String tag, String msg) {
		if (isOpenLog) {
			if (msg != null) {
				Log.e(tag, msg);
			}
		}
	}

	/**
	 * Uses the throwable's own message as the log text.
	 */
	public static void e(String tag, Throwable msg) {
		if (isOpenLog) {
			if (msg != null) {
				Log.e(tag, msg.getMessage(), msg);
			}
		}
	}

	/**
	 * Writes nothing when the throwable is null, even if log has text.
	 */
	public static void e(String tag, String log, Throwable msg) {
		if (isOpenLog) {
			if (msg != null) {
				Log.e(tag, log, msg);
			}
		}
	}
	
	public static void w(String tag, String msg) {
		if (isOpenLog) {
			if (msg != null) {
				Log.w(tag, msg);
			}
		}
	}

	public static void w(String tag, Throwable msg) {
		if (isOpenLog) {
			if (msg != null) {
				Log.w(tag, msg.getMessage(), msg);
			}
		}
	}

	public static void i(String tag, String msg) {
		if (isOpenLog) {
			if (msg != null)
				Log.i(tag, msg);
		}
	}

	public static void ii(String tag, String msg) {
	}

	public static void d(String tag, String msg) {
		 if (isOpenLog) {
		 if (msg != null)
		 Log.d(tag, msg);
		 }
	}
}
