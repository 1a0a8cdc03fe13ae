/*
 * Holds a page number, a customer id and an order id as ints written only through the setters;
 * each stays 0 until its setter runs.
 */
package com.valbevo.finance.android.webservices;

/**
 * 订单可用返现券
 */
public class FinanceAppMatchRebateRequest extends FinanceAppApiRequest {

	private static final long serialVersionUID = 1L;
	private int page;
	private int customer_id;
	private int order_id;

	public void setPage(int page) {
		this.page = page;
	}

	public void setCustomer_id(int customer_id) {
		this.customer_id = customer_id;
	}

	public void setOrder_id(int order_id) {
		this.order_id = order_id;
	}
}
