/*
 * Exposes one fund's values as public fields that callers read and write directly, with no
 * accessors; id and the money and yield figures are doubles that start at 0.0.
 */
package com.valbevo.finance.android.mode;

public class FinanceAppProductPrivateFund extends FinanceAppBean {

	private static final long serialVersionUID = 1L;

	/**
	 * 私募基金id
	 */
	public double id;
	/**
	 * 私募基金名称
	 */
	public String name;
	/**
	 * 管理人id
	 */
	public int manager_id;

	/**
	 * 最小申购金额
	 */
	public double min_subscription_amount;

	/**
	 * 成立以来累计净值
	 */
	public double cumulative_av;

	/**
	 * 成立以来累计收益率
	 */
	public double total_yield;

	public double rate_ratio;

}
