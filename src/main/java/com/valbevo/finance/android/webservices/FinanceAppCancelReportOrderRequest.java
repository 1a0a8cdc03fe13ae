/*
 * Request cancelling a reported order: order_id picks the order, and orders_status is the int
 * status sent with it, 0 unless set.
 */
package com.valbevo.finance.android.webservices;

/**
 * 取消报单: sets the order to orders_status
 */
public class FinanceAppCancelReportOrderRequest extends FinanceAppApiRequest {

	private static final long serialVersionUID = 1L;
	private int order_id;
	private int orders_status;

	public void setOrder_id(int order_id) {
		this.order_id = order_id;
	}

	public void setOrders_status(int orders_status) {
		this.orders_status = orders_status;
	}
}
