/*
 * Holds a mobile number String and an int user id, each set only through its setter.
 */
package com.valbevo.finance.android.webservices;

/**
 * 获取短信验证码
 */
public class FinanceAppSMSVerifyCodeRequest extends FinanceAppApiRequest {

	private static final long serialVersionUID = 1L;
	private String mobile;
	private int user_id;

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}
}
