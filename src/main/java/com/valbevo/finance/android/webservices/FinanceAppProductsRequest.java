/*
 * Holds product list query values: three ints for customer, label and type, three Strings for
 * sort, field and search, and a page. It folds all seven into the object key.
 */
package com.valbevo.finance.android.webservices;

/**
 * 产品列表
 */
public class FinanceAppProductsRequest extends FinanceAppApiRequest {

	private static final long serialVersionUID = 1L;
	private int customer_id;
	private int label;
	private int type;
	private String sort;
	private String field;
	private String search;
	private int page;

	public void setCustomer_id(int customer_id) {
		this.customer_id = customer_id;
	}

	public void setLabel(int label) {
		this.label = label;
	}

	public void setType(int type) {
		this.type = type;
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

	@Override
	public String getObjectKey() {
		// Unset Strings print as null, so with only page 2 set the suffix is
		// _0_0_0_null_null_null_2.
		return super.getObjectKey() + "_" + customer_id + "_" + label + "_" + type + "_" + sort + "_" + field + "_" + search + "_" + page;
	}
}
