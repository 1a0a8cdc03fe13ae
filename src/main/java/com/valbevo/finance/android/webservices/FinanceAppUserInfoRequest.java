/*
 * Holds a customer id and appends it after an underscore to the base object key, so customer 15
 * gives a key ending _15.
 */
package com.valbevo.finance.android.webservices;

/**
 * 用户信息
 */
public class FinanceAppUserInfoRequest extends FinanceAppApiRequest {

	private static final long serialVersionUID = 1L;
	private int customer_id;

	public void setCustomer_id(int customer_id) {
		this.customer_id = customer_id;
	}

	@Override
	public String getObjectKey() {
		return super.getObjectKey() + "_" + customer_id;
	}
}
