package com.valbevo.finance.android.webservices;

/**
 * Request for a customer's collection list, filtered by two product types and paged.
 */
public class FinanceAppCollectionListRequest extends FinanceAppApiRequest {
	
	/**
	 * The int fields default to 0 until set.
	 */
	private int customer_id;
	private int product_type;
	/**
	 * A second product type filter, set separately from product_type.
	 */
	private int product_type2;
	/**
	 * 页码
	 */
	private String page;
	/**
	 * 页面大小
	 */
	private String pagesize;
	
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
	 * 返回product_type2
	 * @return product_type2
	 */
	public int getProduct_type2() {
		return product_type2;
	}
	/**
	 *设置 product_type2
	 * @param product_type2
	 */
	public void setProduct_type2(int product_type2) {
		this.product_type2 = product_type2;
	}
	/**
	 * 返回page
	 * @return page
	 */
	public String getPage() {
		return page;
	}
	/**
	 *设置 page
	 * @param page
	 */
	public void setPage(String page) {
		this.page = page;
	}
	/**
	 * 返回pagesize
	 * @return pagesize
	 */
	public String getPagesize() {
		return pagesize;
	}
	/**
	 *设置 pagesize
	 * @param pagesize
	 */
	public void setPagesize(String pagesize) {
		this.pagesize = pagesize;
	}

}
