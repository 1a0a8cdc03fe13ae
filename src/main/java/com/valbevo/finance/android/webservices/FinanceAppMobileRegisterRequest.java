/*
 * Holds the mobile number, the verification code and the password as Strings; each is written only
 * by its setter and stays null until then.
 */
package com.valbevo.finance.android.webservices;

/**
 * 手机注册
 */
public class FinanceAppMobileRegisterRequest extends FinanceAppApiRequest {

	private static final long serialVersionUID = 1L;
	private String mobile;
	private String verify_code;
	private String pwd;

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setVerify_code(String verify_code) {
		this.verify_code = verify_code;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}
}
