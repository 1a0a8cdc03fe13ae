/*
 * Plain data holder for a contract address with an id, name, contact, address and is_default flag,
 * all kept as strings behind plain getters and setters. Because is_default is a string, any check
 * for the default address compares text rather than a boolean.
 */
package com.valbevo.finance.android.mode;

/**
 * 合同地址
 */
public class ContractAddress extends FinanceAppBean {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String contact;
	private String address;
	private String is_default;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getIs_default() {
		return is_default;
	}

	public void setIs_default(String is_default) {
		this.is_default = is_default;
	}
}
