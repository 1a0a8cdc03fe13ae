/*
 * Holds a product id, a destination mail address and an int type, each written only through its
 * setter; unset ints stay 0 and the address stays null.
 */
package com.valbevo.finance.android.webservices;

/**
 * 产品发送邮件: type 2 private fund, else 1
 */
public class FinanceAppSendEmailRequest extends FinanceAppApiRequest {

	private static final long serialVersionUID = 1L;
	private int product_id;
	private String mail_address;
	private int type;

	public void setProduct_id(int product_id) {
		this.product_id = product_id;
	}

	public void setMail_address(String mail_address) {
		this.mail_address = mail_address;
	}

	public void setType(int type) {
		this.type = type;
	}
}
