package com.valbevo.finance.android.listener;

/**
 * @content 选择搜索产品界面的类型
 */
public interface FinanceSelectProductScrollListener {

	/**
	 * 选择具体的那个一类型
	 * @param parentPosition
	 * @param position
	 */
	public void selectType(int parentPosition, int position);
}
