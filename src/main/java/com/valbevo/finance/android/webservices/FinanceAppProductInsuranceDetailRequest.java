/*
 * Holds a customer id and an int id, each written only by its setter and 0 until then.
 */
package com.valbevo.finance.android.webservices;

/**
 * 保险详情
 */
public class FinanceAppProductInsuranceDetailRequest extends FinanceAppApiRequest {

	private static final long serialVersionUID = 1L;
	private int customer_id;
	private int id;

	public void setCustomer_id(int customer_id) {
		this.customer_id = customer_id;
	}

	public void setId(int id) {
		this.id = id;
	}
}
