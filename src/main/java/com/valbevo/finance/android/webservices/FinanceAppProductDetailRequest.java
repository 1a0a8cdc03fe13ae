/*
 * Holds a customer id and a product id, both ints set only through setters and 0 until set.
 */
package com.valbevo.finance.android.webservices;

/**
 * 产品详情
 */
public class FinanceAppProductDetailRequest extends FinanceAppApiRequest {

	private static final long serialVersionUID = 1L;
	private int customer_id;
	private int product_id;

	public void setCustomer_id(int customer_id) {
		this.customer_id = customer_id;
	}

	public void setProduct_id(int product_id) {
		this.product_id = product_id;
	}
}
