/*
 * Carries a single public int order_id, which is 0 until assigned.
 */
package com.valbevo.finance.android.mode;

/** 
 * 能预约的信息
 */
public class FinanceAppReserver extends FinanceAppBean {

	private static final long serialVersionUID = 1L;

	/** 
	 * 编号
	 */
	public int order_id;
}
