/*
 * Request that adds customer_id and page to FinanceAppApiRequest and extends the parent's object
 * key with both values.
 */
package com.valbevo.finance.android.webservices;

public class FinanceAppDevelopOrderRequest extends FinanceAppApiRequest{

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



	public int getPage() {
		return page;
	}



	public void setPage(int page) {
		this.page = page;
	}



	/**
	 * Appending both fields keeps keys apart per customer and page; for example, parent key K with
	 * customer 3 and page 1 gives "K_3_1", while page 2 gives "K_3_2".
	 */
	@Override
	public String getObjectKey() {
		String key = super.getObjectKey();
		key = key + "_" + customer_id + "_" + page;
		return key;
	}
	
	

}
