/*
 * Request that adds customer_id and page to FinanceAppApiRequest; its object key is extended with
 * the customer only.
 */
package com.valbevo.finance.android.webservices;

public class FinanceAppFollowOrderRequest extends FinanceAppApiRequest{

	private static final long serialVersionUID = 1L;

	private int customer_id;
	private int page;
	
	
	
	/**
	 * 返回customer_id
	 * @return customer_id
	 */
	public int getCustomer_id() {
		return customer_id;
	}

	/**
	 *设置 customer_id
	 * @param customer_id
	 */
	public void setCustomer_id(int customer_id) {
		this.customer_id = customer_id;
	}

	/**
	 * 返回page
	 * @return page
	 */
	public int getPage() {
		return page;
	}

	/**
	 *设置 page
	 * @param page
	 */
	public void setPage(int page) {
		this.page = page;
	}

	/**
	 * Only customer_id is appended, so every page of one customer shares a key; for example,
	 * parent key K with customer 4 gives "K_4" whatever page is set.
	 */
	@Override
	public String getObjectKey() {
		String key = super.getObjectKey();
		key = key + "_" + customer_id;
		return key;
	}
	
	
	
}
