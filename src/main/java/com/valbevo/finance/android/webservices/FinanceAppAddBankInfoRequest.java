/*
 * Request for adding a customer's bank details. It carries customer_id, mode and is_default beside
 * the inherited fields, and customer_id reads 0 until set.
 */
package com.valbevo.finance.android.webservices;

/**
 * 添加银行信息; recipient_* come from the base
 */
public class FinanceAppAddBankInfoRequest extends FinanceAppApiRequest {

	private static final long serialVersionUID = 1L;
	private int customer_id;
	private String mode;
	private String is_default;

	public void setCustomer_id(int customer_id) {
		this.customer_id = customer_id;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public void setIs_default(String is_default) {
		this.is_default = is_default;
	}
}
