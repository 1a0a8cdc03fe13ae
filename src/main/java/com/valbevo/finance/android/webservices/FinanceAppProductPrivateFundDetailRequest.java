package com.valbevo.finance.android.webservices;

public class FinanceAppProductPrivateFundDetailRequest extends FinanceAppApiRequest {
	private static final long serialVersionUID = 1L;
	/**
	 * product_hf_id
	 */
	private int product_hf_id;

	/**
	 * customer_id
	 */
	private int customer_id;

	/**
	 * product_hf_id
	 * 
	 * @return the product_hf_id
	 */
	public int getProduct_hf_id() {
		return product_hf_id;
	}

	/**
	 * product_hf_id
	 * 
	 * @param product_hf_id
	 *            the product_hf_id to set
	 */
	public void setProduct_hf_id(int product_hf_id) {
		this.product_hf_id = product_hf_id;
	}

	/**
	 * customer_id
	 * 
	 * @return the customer_id
	 */
	public int getCustomer_id() {
		return customer_id;
	}

	/**
	 * customer_id
	 * 
	 * @param customer_id
	 *            the customer_id to set
	 */
	public void setCustomer_id(int customer_id) {
		this.customer_id = customer_id;
	}

	@Override
	public String getObjectKey() {
		String objectKey = super.getObjectKey();

		// Both ids are appended in this order: product 7 with customer 42 gives the base key +
		// "_7_42". Swapping the order would change every key this request produces.
		objectKey += "_" + product_hf_id + "_" + customer_id;

		return objectKey;
	}

}
