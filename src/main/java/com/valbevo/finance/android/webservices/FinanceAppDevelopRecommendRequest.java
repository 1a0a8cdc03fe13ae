/*
 * Request that adds customer_id and page to FinanceAppApiRequest and extends the parent's object
 * key with both values.
 */
package com.valbevo.finance.android.webservices;

public class FinanceAppDevelopRecommendRequest extends FinanceAppApiRequest{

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
	 * For example, parent key K with customer 5 and page 4 gives "K_5_4", so each page has its own
	 * key.
	 */
	@Override
	public String getObjectKey() {
		String key = super.getObjectKey();
		key = key + "_" + customer_id + "_" + page;
		return key;
	}
	
	
}
