/*
 * Reuses one Toast, created by init, for every message, so init must run before any show call.
 * Each call rewrites the text and duration of that shared toast, so a new message replaces the one
 * on screen.
 */
package com.valbevo.finance.android.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 单例封装Toast
 */
public final class CustormToast {
	/**
	 * 0 is the value of Toast.LENGTH_SHORT.
	 */
	private static int mDuration = 0;
	private static Toast toast;

	@SuppressLint("ShowToast")
	public static void init(Context context) {
		toast = Toast.makeText(context, "", mDuration);
	}

	public static void showToast(String info) {
		if (!StringUtils.isEmptyString(info)) {
			toast.setText(info);	
			toast.setDuration(mDuration); 
			toast.show();
		}
	}
	
	public static void showLongToast(String info, int vDuration) {
		if (!StringUtils.isEmptyString(info)) {
			toast.setText(info);	
			toast.setDuration(vDuration); 
			toast.show();
		}
	}

	public static void showToast(int info) {
		toast.setText(info);
		toast.setDuration(mDuration); 
		toast.show();
	}
	
	public static void showToast(String info, int vDuration) {
		if (!StringUtils.isEmptyString(info)) {
			toast.setDuration(vDuration);
			toast.setText(info);
			toast.show();
		}
	}
	
	public static void showCustomToast(String info) {
		// The centre gravity stays on the shared toast for every later show call.
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setText(info);
		toast.setDuration(mDuration); 
		toast.show();
	}
}
