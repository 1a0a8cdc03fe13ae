/*
 * Holds the old password, the new password and the customer id; each comes in through its own
 * setter, and unset values stay null or 0.
 */
package com.valbevo.finance.android.webservices;

/**
 * 修改密码
 */
public class FinanceAppModifyPasswordRequest extends FinanceAppApiRequest {

	private static final long serialVersionUID = 1L;
	private String old_pwd;
	private String pwd;
	private int customer_id;

	public void setOld_pwd(String old_pwd) {
		this.old_pwd = old_pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public void setCustomer_id(int customer_id) {
		this.customer_id = customer_id;
	}
}
