/*
 * Request that adds one orders_source_id, held as a String rather than a number, to
 * FinanceAppApiRequest; it does not override getObjectKey, so its key comes from the parent alone.
 */
package com.valbevo.finance.android.webservices;

public class FinanceAppDeleteUploadImageRequest extends FinanceAppApiRequest{

	private static final long serialVersionUID = 1L;
	
	private String orders_source_id;

	/**
	 * 返回orders_source_id
	 * @return orders_source_id
	 */
	public String getOrders_source_id() {
		return orders_source_id;
	}

	/**
	 *设置 orders_source_id
	 * @param orders_source_id
	 */
	public void setOrders_source_id(String orders_source_id) {
		this.orders_source_id = orders_source_id;
	}
	
	

}
