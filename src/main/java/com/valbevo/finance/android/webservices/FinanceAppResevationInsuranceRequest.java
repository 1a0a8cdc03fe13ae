/*
 * Adds an int product_insurance_id, which is 0 until set, to the fields inherited from
 * FinanceAppResevationRequest.
 */
package com.valbevo.finance.android.webservices;

public class FinanceAppResevationInsuranceRequest extends
		FinanceAppResevationRequest {
	private int product_insurance_id;

	public int getProduct_insurance_id() {
		return product_insurance_id;
	}

	public void setProduct_insurance_id(int product_insurance_id) {
		this.product_insurance_id = product_insurance_id;
	}
}
