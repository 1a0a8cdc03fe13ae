package com.valbevo.finance.android.mode;

/**
 * @content 发起收益或者推荐的信息列表
 *
 */
public class FinanceAppDevelopRecommend extends FinanceAppBean {

	/**
	 * Kept at 1; changing it breaks reading objects serialized earlier.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * 当前状态人的手机号
	 */
	private String number;
	
	/**
	 * 产品名称
	 */
	private String product_name;
	
	/**
	 * 提成
	 */
	private int commission;
	
	/**
	 * 客户id
	 */
	private int customer_id;
	
	/**
	 * 是否已经注册
	 */
	private int is_register;

	/**
	 * @return the number
	 */
	public String getNumber() {
		// The phone number is kept as a String, so leading zeros and a plus sign survive.
		return number;
	}

	/**
	 * @param number the number to set
	 */
	public void setNumber(String number) {
		this.number = number;
	}

	/**
	 * @return the product_name
	 */
	public String getProduct_name() {
		return product_name;
	}

	/**
	 * @param product_name the product_name to set
	 */
	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}

	/**
	 * @return the commission
	 */
	public int getCommission() {
		// commission is an int, so fractional amounts cannot be held here.
		return commission;
	}

	/**
	 * @param commission the commission to set
	 */
	public void setCommission(int commission) {
		this.commission = commission;
	}

	/**
	 * @return the customer_id
	 */
	public int getCustomer_id() {
		return customer_id;
	}

	/**
	 * @param customer_id the customer_id to set
	 */
	public void setCustomer_id(int customer_id) {
		this.customer_id = customer_id;
	}

	/**
	 * @return the is_register
	 */
	public int getIs_register() {
		// is_register is an int flag, not a boolean; an unset field reads as 0.
		return is_register;
	}

	/**
	 * @param is_register the is_register to set
	 */
	public void setIs_register(int is_register) {
		this.is_register = is_register;
	}
	
	
}
