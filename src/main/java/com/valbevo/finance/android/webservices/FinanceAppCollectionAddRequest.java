/*
 * Holds a customer id, a product id and a product type as private ints that only their setters
 * write, so any left unset stays 0.
 */
package com.valbevo.finance.android.webservices;

/**
 * 添加收藏
 */
public class FinanceAppCollectionAddRequest extends FinanceAppApiRequest {

	private static final long serialVersionUID = 1L;
	private int customer_id;
	private int product_id;
	private int product_type;

	public void setCustomer_id(int customer_id) {
		this.customer_id = customer_id;
	}

	public void setProduct_id(int product_id) {
		this.product_id = product_id;
	}

	public void setProduct_type(int product_type) {
		this.product_type = product_type;
	}
}
