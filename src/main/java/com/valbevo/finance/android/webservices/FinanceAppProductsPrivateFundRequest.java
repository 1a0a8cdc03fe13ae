/*
 * Holds list query values: a customer id, sort, field and search Strings, and a page number. All
 * are private and set only by setters; unset Strings stay null and the ints stay 0.
 */
package com.valbevo.finance.android.webservices;

/**
 * 私募产品列表
 */
public class FinanceAppProductsPrivateFundRequest extends FinanceAppApiRequest {

	private static final long serialVersionUID = 1L;
	private int customer_id;
	private String sort;
	private String field;
	private String search;
	private int page;

	public void setCustomer_id(int customer_id) {
		this.customer_id = customer_id;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public void setField(String field) {
		this.field = field;
	}

	public void setSearch(String search) {
		this.search = search;
	}

	public void setPage(int page) {
		this.page = page;
	}
}
