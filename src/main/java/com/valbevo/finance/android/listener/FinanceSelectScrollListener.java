package com.valbevo.finance.android.listener;

/**
 * @content 选择类型
 */
public interface FinanceSelectScrollListener {

	/**
	 * 选择具体的那个一类型
	 * @param position
	 */
	public void selectType(int position);
}
