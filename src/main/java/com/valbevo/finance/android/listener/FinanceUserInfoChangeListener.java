package com.valbevo.finance.android.listener;

/**
 * @content 用户从未登录转换成登陆状态或者从登陆状态转换成未登录状态的监听程序
 */
public interface FinanceUserInfoChangeListener {

	/**
	 * 当用户登录状态改变的时候需要调用
	 */
	public void onHandleInfoChange();
}
