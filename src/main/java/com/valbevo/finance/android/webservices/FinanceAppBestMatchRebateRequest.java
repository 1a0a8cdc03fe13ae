/*
 * Request for the best-match rebate of one order, identified by order_id.
 */
package com.valbevo.finance.android.webservices;

/**
 * 最佳返现
 */
public class FinanceAppBestMatchRebateRequest extends FinanceAppApiRequest {

	private static final long serialVersionUID = 1L;
	private int order_id;

	public void setOrder_id(int order_id) {
		this.order_id = order_id;
	}
}
