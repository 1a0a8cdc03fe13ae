/*
 * Request naming an order by orders_id and an int type for the uploaded-image lookup; both default
 * to 0 when never set.
 */
package com.valbevo.finance.android.webservices;

public class FinanceAppShowUploadImageRequest extends FinanceAppApiRequest {

	private static final long serialVersionUID = 1L;
	private int orders_id;
	private int type;
	public int getOrders_id() {
		return orders_id;
	}
	public void setOrders_id(int orders_id) {
		this.orders_id = orders_id;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}

}
