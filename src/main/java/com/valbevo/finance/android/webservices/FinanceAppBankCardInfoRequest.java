/*
 * Request for a customer's bank card details, identified by customer_id, which is 0 until set.
 */
package com.valbevo.finance.android.webservices;

/**
 * 银行卡信息
 */
public class FinanceAppBankCardInfoRequest extends FinanceAppApiRequest {

	private static final long serialVersionUID = 1L;
	private int customer_id;

	public void setCustomer_id(int customer_id) {
		this.customer_id = customer_id;
	}
}
