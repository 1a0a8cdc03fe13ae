package com.valbevo.finance.android.webservices;

/**
 * Request for adding an uploaded image, with order id, source_md5 and type.
 */
public class FinanceAppAddUploadImageRequest extends FinanceAppApiRequest{

	/**
	 * Fixed so serialized requests stay compatible while fields keep their shape.
	 */
	private static final long serialVersionUID = 1L;

	private int orders_id;
	/**
	 * Sent as set; nothing here computes or checks it, and it stays null until set.
	 */
	private String source_md5;
	/**
	 * Defaults to 0 until set.
	 */
	private int type;
	
	
	
	/**
	 * 返回orders_id
	 * @return orders_id
	 */
	public int getOrders_id() {
		return orders_id;
	}
	/**
	 *设置 orders_id
	 * @param orders_id
	 */
	public void setOrders_id(int orders_id) {
		this.orders_id = orders_id;
	}
	/**
	 * 返回source_md5
	 * @return source_md5
	 */
	public String getSource_md5() {
		return source_md5;
	}
	/**
	 *设置 source_md5
	 * @param source_md5
	 */
	public void setSource_md5(String source_md5) {
		this.source_md5 = source_md5;
	}
	/**
	 * 返回type
	 * @return type
	 */
	public int getType() {
		return type;
	}
	/**
	 *设置 type
	 * @param type
	 */
	public void setType(int type) {
		this.type = type;
	}
}
