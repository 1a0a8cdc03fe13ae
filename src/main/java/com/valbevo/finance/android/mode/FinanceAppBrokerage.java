package com.valbevo.finance.android.mode;

/**
 * @content 佣金信息
 */
public class FinanceAppBrokerage extends FinanceAppBean {

	/**
	 * Kept at 1; changing it stops objects written earlier from being read back.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 收益
	 */
	private int commission;
	
	/**
	 * 收益状态
	 */
	private int commission_status;
	
	/**
	 * 产品名称
	 */
	private String product_name;

	/**
	 * @return the commission
	 */
	public int getCommission() {
		return commission;
	}

	/**
	 * @param commission the commission to set
	 */
	public void setCommission(int commission) {
		this.commission = commission;
	}

	/**
	 * @return the commission_status
	 */
	public int getCommission_status() {
		// commission_status is a raw int code, and this class gives no meaning to its values.
		return commission_status;
	}

	/**
	 * @param commission_status the commission_status to set
	 */
	public void setCommission_status(int commission_status) {
		this.commission_status = commission_status;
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
	
	
}
