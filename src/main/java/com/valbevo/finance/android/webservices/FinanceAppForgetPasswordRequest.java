/*
 * Request that adds three strings, mobile, new_pwd and verify_code, to FinanceAppApiRequest. Its
 * getters and setters store values as given with no checks, so any of them may stay null.
 */
package com.valbevo.finance.android.webservices;

public class FinanceAppForgetPasswordRequest extends FinanceAppApiRequest{

	private static final long serialVersionUID = 1L;
	
	private String mobile;
	private String new_pwd;
	private String verify_code;
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getNew_pwd() {
		return new_pwd;
	}
	public void setNew_pwd(String new_pwd) {
		this.new_pwd = new_pwd;
	}
	public String getVerify_code() {
		return verify_code;
	}
	public void setVerify_code(String verify_code) {
		this.verify_code = verify_code;
	}

	
}
