/*
 * Holds page, type and customer id ints, each set only through its setter and 0 when left unset.
 */
package com.valbevo.finance.android.webservices;

/**
 * 返现券列表
 */
public class FinanceAppRebateRequest extends FinanceAppApiRequest {

	private static final long serialVersionUID = 1L;
	private int page;
	private int type;
	private int customer_id;

	public void setPage(int page) {
		this.page = page;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setCustomer_id(int customer_id) {
		this.customer_id = customer_id;
	}
}
