package com.valbevo.finance.android.webservices;

/**
 * Request carrying customer_id, mobile_user and an is_anonymous flag.
 */
public class FinanceAppDevelopSendRecommendRequest extends FinanceAppApiRequest{

	private static final long serialVersionUID = 1L;
	
	/**
	 * Has no getObjectKey override, so its key comes only from FinanceAppApiRequest.
	 */
	private int customer_id;
	/**
	 * Null until set; sent as given with no format check here.
	 */
	private String mobile_user;
	/**
	 * An int rather than a boolean; defaults to 0 until set.
	 */
	private int is_anonymous;
	
	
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
	 * 返回mobile_user
	 * @return mobile_user
	 */
	public String getMobile_user() {
		return mobile_user;
	}
	/**
	 *设置 mobile_user
	 * @param mobile_user
	 */
	public void setMobile_user(String mobile_user) {
		this.mobile_user = mobile_user;
	}
	/**
	 * 返回is_anonymous
	 * @return is_anonymous
	 */
	public int getIs_anonymous() {
		return is_anonymous;
	}
	/**
	 *设置 is_anonymous
	 * @param is_anonymous
	 */
	public void setIs_anonymous(int is_anonymous) {
		this.is_anonymous = is_anonymous;
	}

}
