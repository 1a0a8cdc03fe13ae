/*
 * Request for the business details of one order, identified by order_id.
 */
package com.valbevo.finance.android.webservices;

/**
 * 业务详情
 */
public class FinanceAppBusinessDetailRequest extends FinanceAppApiRequest {

	private static final long serialVersionUID = 1L;
	private int order_id;

	public void setOrder_id(int order_id) {
		this.order_id = order_id;
	}
}
