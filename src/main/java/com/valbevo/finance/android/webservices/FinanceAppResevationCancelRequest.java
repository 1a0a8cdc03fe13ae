/*
 * Holds an order id, a customer id and a reason String; the setters are their only writers, and
 * unset values remain 0 or null.
 */
package com.valbevo.finance.android.webservices;

/**
 * 取消预约
 */
public class FinanceAppResevationCancelRequest extends FinanceAppApiRequest {

	private static final long serialVersionUID = 1L;
	private int order_id;
	private int customer_id;
	private String reason;

	public void setOrder_id(int order_id) {
		this.order_id = order_id;
	}

	public void setCustomer_id(int customer_id) {
		this.customer_id = customer_id;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}
}
