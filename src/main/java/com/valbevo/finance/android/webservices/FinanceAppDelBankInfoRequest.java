/*
 * Holds an int customer id and a String id, written only via the setters; left unset, they stay 0
 * and null.
 */
package com.valbevo.finance.android.webservices;

/**
 * 删除银行信息
 */
public class FinanceAppDelBankInfoRequest extends FinanceAppApiRequest {

	private static final long serialVersionUID = 1L;
	private int customer_id;
	private String id;

	public void setCustomer_id(int customer_id) {
		this.customer_id = customer_id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
