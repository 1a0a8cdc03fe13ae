package com.valbevo.finance.android.listener;

/**
 * @content Activity的回调函数
 */
public interface FinanceActivityListener {

	/**
	 * 取出API数据成功时候的回调函数
	 * @param classType　FinanceAppBean的classType
	 */
	public void onAPIDataSuccess(String classType);
	
	
	/**
	 * 取出API数据失败时候的回调函数
	 */
	public void onAPIDataFailure(String errorType, String errorMsg);
}
