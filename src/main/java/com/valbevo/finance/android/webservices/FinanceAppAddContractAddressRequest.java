/*
 * Request for adding a customer's contract address, carrying name, contact, address, mode and
 * is_default beside the inherited common fields. Unset strings stay null, while customer_id
 * defaults to 0.
 */
package com.valbevo.finance.android.webservices;

/**
 * 添加合同地址
 */
public class FinanceAppAddContractAddressRequest extends FinanceAppApiRequest {

	private static final long serialVersionUID = 1L;
	private int customer_id;
	private String mode;
	private String name;
	private String contact;
	private String address;
	private String is_default;

	public void setCustomer_id(int customer_id) {
		this.customer_id = customer_id;
	}

	public void setMode(String mode) {
		this.mode = mode;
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

	public void setIs_default(String is_default) {
		this.is_default = is_default;
	}
}
