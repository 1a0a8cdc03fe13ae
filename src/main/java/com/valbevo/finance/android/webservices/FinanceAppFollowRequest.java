/*
 * Holds customer id, product id and type as ints, each set only by its setter; until setType runs,
 * type is 0, which is neither of the documented values.
 */
package com.valbevo.finance.android.webservices;

/**
 * 关注产品: type 1 follow, 2 unfollow
 */
public class FinanceAppFollowRequest extends FinanceAppApiRequest {

	private static final long serialVersionUID = 1L;
	private int customer_id;
	private int product_id;
	private int type;

	public void setCustomer_id(int customer_id) {
		this.customer_id = customer_id;
	}

	public void setProduct_id(int product_id) {
		this.product_id = product_id;
	}

	public void setType(int type) {
		this.type = type;
	}
}
