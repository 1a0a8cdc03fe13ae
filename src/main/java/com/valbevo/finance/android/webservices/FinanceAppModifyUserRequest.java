/*
 * Holds a customer id and twelve String fields, username, business_card, qq, gender, email,
 * weixin_account, pri, mode, is_default, name, contact and address, each private and written only
 * through its own setter. A caller fills just the fields it means to change; every other String
 * stays null and the id stays 0.
 */
package com.valbevo.finance.android.webservices;

/**
 * 修改用户信息; only the fields set are sent
 */
public class FinanceAppModifyUserRequest extends FinanceAppApiRequest {

	private static final long serialVersionUID = 1L;
	/**
	 * The only int field here; it stays 0 when setCustomer_id is never called.
	 */
	private int customer_id;
	private String username;
	private String business_card;
	private String qq;
	private String gender;
	private String email;
	private String weixin_account;
	private String pri;
	private String mode;
	private String is_default;
	private String name;
	private String contact;
	private String address;

	public void setCustomer_id(int customer_id) {
		this.customer_id = customer_id;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setBusiness_card(String business_card) {
		this.business_card = business_card;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setWeixin_account(String weixin_account) {
		this.weixin_account = weixin_account;
	}

	public void setPri(String pri) {
		this.pri = pri;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public void setIs_default(String is_default) {
		this.is_default = is_default;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
