/*
 * Request binding a mobile number to a customer, together with a verify_code. customer_id is an
 * int, so it reads 0 until set.
 */
package com.valbevo.finance.android.webservices;

/**
 * 绑定手机
 */
public class FinanceAppBindPhoneRequest extends FinanceAppApiRequest {

	private static final long serialVersionUID = 1L;
	private String mobile;
	private int customer_id;
	private String verify_code;

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setCustomer_id(int customer_id) {
		this.customer_id = customer_id;
	}

	public void setVerify_code(String verify_code) {
		this.verify_code = verify_code;
	}
}
