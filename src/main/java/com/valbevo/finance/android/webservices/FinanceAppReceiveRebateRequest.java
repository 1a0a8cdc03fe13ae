/*
 * Holds a customer id and a voucher id, both ints written only by their setters and 0 until set.
 */
package com.valbevo.finance.android.webservices;

/**
 * 领取返现券
 */
public class FinanceAppReceiveRebateRequest extends FinanceAppApiRequest {

	private static final long serialVersionUID = 1L;
	private int customer_id;
	private int voucher_id;

	public void setCustomer_id(int customer_id) {
		this.customer_id = customer_id;
	}

	public void setVoucher_id(int voucher_id) {
		this.voucher_id = voucher_id;
	}
}
