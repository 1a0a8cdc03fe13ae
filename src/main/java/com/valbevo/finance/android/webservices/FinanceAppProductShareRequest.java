/*
 * Holds a product id and a share type as ints, written through the setters and left 0 if never
 * set.
 */
package com.valbevo.finance.android.webservices;

/**
 * 产品分享
 */
public class FinanceAppProductShareRequest extends FinanceAppApiRequest {

	private static final long serialVersionUID = 1L;
	private int product_id;
	private int share_type;

	public void setProduct_id(int product_id) {
		this.product_id = product_id;
	}

	public void setShare_type(int share_type) {
		this.share_type = share_type;
	}
}
