/*
 * Adds customer_id and page to FinanceAppApiRequest and folds both values into the object key.
 */
package com.valbevo.finance.android.webservices;

public class FinanceAppProductsFocusRequest extends FinanceAppApiRequest {

	private static final long serialVersionUID = 1L;
	private int customer_id;
	private int page;

	public int getCustomer_id() {
		return customer_id;
	}

	public void setCustomer_id(int customer_id) {
		this.customer_id = customer_id;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	/**
	 * The key is the base key plus "_", customer_id, "_page" and page, so customer 7 on page 2
	 * gives base + "_7_page2"; each page therefore gets its own key.
	 */
	@Override
	public String getObjectKey() {
		String objectKey = super.getObjectKey();

		objectKey += "_" + customer_id + "_page" + page;

		return objectKey;
	}
}
