/*
 * Holds a customer id, a page number and a name String, each written only by its setter; unset,
 * they are 0, 0 and null.
 */
package com.valbevo.finance.android.webservices;

/**
 * 搜索产品
 */
public class FinanceAppProductsSearchRequest extends FinanceAppApiRequest {

	private static final long serialVersionUID = 1L;
	private int customer_id;
	private int page;
	private String name;

	public void setCustomer_id(int customer_id) {
		this.customer_id = customer_id;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setName(String name) {
		this.name = name;
	}
}
