/*
 * Holds an admin's avatar, username and mobile as three private Strings whose get/set pairs pass
 * values through unchanged. admin_mobile is declared last, after its accessors, which Java allows;
 * all three start as null.
 */
package com.valbevo.finance.android.mode;

public class Saler extends FinanceAppBean {
	private String admin_avatar;
	private String admin_username;

	public String getAdmin_avatar() {
		return admin_avatar;
	}

	public void setAdmin_avatar(String admin_avatar) {
		this.admin_avatar = admin_avatar;
	}

	public String getAdmin_username() {
		return admin_username;
	}

	public void setAdmin_username(String admin_username) {
		this.admin_username = admin_username;
	}

	public String getAdmin_mobile() {
		return admin_mobile;
	}

	public void setAdmin_mobile(String admin_mobile) {
		this.admin_mobile = admin_mobile;
	}

	private String admin_mobile;

}
