/*
 * Request that adds customer_id and page to FinanceAppApiRequest and extends the parent's object
 * key with both values.
 */
package com.valbevo.finance.android.webservices;

/**
 * 经纪人类
 * 
 */
public class FinanceAppBrokerageRequest extends FinanceAppApiRequest {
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
	 * Both values are appended, so each customer and page pair gets its own key; for example,
	 * parent key K with customer 7 and page 2 gives "K_7_2".
	 */
	@Override
	public String getObjectKey() {
		String key = super.getObjectKey();
		key = key + "_" + customer_id + "_" + page;
		return key;
	}

}
