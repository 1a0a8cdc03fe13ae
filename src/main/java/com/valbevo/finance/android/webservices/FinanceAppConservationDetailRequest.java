/*
 * Holds one product id, written only by its setter and 0 until that setter is called.
 */
package com.valbevo.finance.android.webservices;

/**
 * 保护屏障详情
 */
public class FinanceAppConservationDetailRequest extends FinanceAppApiRequest {

	private static final long serialVersionUID = 1L;
	private int product_id;

	public void setProduct_id(int product_id) {
		this.product_id = product_id;
	}
}
