package com.valbevo.finance.android.webservices;

/**
 * Request naming a collection entry by collection_id, customer_id and product_type.
 */
public class FinanceAppCollectionDelRequest extends FinanceAppApiRequest{
	
	/**
	 * All three int fields default to 0 until set.
	 */
	private int product_type;
	private int customer_id;
	/**
	 * Has no getObjectKey override, so its key comes only from FinanceAppApiRequest.
	 */
	private int collection_id;
	
	/**
	 * 返回product_type
	 * @return product_type
	 */
	public int getProduct_type() {
		return product_type;
	}
	/**
	 *设置 product_type
	 * @param product_type
	 */
	public void setProduct_type(int product_type) {
		this.product_type = product_type;
	}
	/**
	 * 返回customer_id
	 * @return customer_id
	 */
	public int getCustomer_id() {
		return customer_id;
	}
	/**
	 *设置 customer_id
	 * @param customer_id
	 */
	public void setCustomer_id(int customer_id) {
		this.customer_id = customer_id;
	}
	/**
	 * 返回collection_id
	 * @return collection_id
	 */
	public int getCollection_id() {
		return collection_id;
	}
	/**
	 *设置 collection_id
	 * @param collection_id
	 */
	public void setCollection_id(int collection_id) {
		this.collection_id = collection_id;
	}

}
