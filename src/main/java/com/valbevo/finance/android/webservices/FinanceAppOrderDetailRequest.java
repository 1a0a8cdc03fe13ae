/*
 * Holds an order id and appends it after an underscore to the base object key; for example, order
 * 42 adds _42.
 */
package com.valbevo.finance.android.webservices;

/**
 * 订单详情
 */
public class FinanceAppOrderDetailRequest extends FinanceAppApiRequest {

	private static final long serialVersionUID = 1L;
	private int order_id;

	public void setOrder_id(int order_id) {
		this.order_id = order_id;
	}

	@Override
	public String getObjectKey() {
		return super.getObjectKey() + "_" + order_id;
	}
}
