package com.valbevo.finance.android.listener;

/**
 * @description 决定当前listview是否滑动到了顶部，底部
 */
public interface FinanceOnScrollListener {
	/**
	 * 滑动到listview的顶部
	 */
	public void onTop();
	/**
	 * 滑动到listview的底部
	 */
	public void onBottom();
}
