/*
 * Holds a customer id and a page number, written only through their setters; either one left unset
 * stays 0.
 */
package com.valbevo.finance.android.webservices;

/**
 * 保护屏障列表
 */
public class FinanceAppConservationRequest extends FinanceAppApiRequest {

	private static final long serialVersionUID = 1L;
	private int customer_id;
	private int page;

	public void setCustomer_id(int customer_id) {
		this.customer_id = customer_id;
	}

	public void setPage(int page) {
		this.page = page;
	}
}
