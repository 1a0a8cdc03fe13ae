/*
 * Adds customer_id and page to FinanceAppApiRequest and appends only the customer id to the
 * inherited object key.
 */
package com.valbevo.finance.android.webservices;

public class FinanceAppReservationsRequest extends FinanceAppApiRequest {
	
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
	 * The key is the base key plus "_" and customer_id, so customer 5 gives base + "_5"; page is
	 * left out, so every page for one customer maps to one key.
	 */
	@Override
	public String getObjectKey()
	{
		String objectKey = super.getObjectKey();
		
		objectKey += "_" + customer_id;
			
		return objectKey;
	}

}
