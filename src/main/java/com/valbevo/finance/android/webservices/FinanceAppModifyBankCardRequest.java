/*
 * Holds a customer id and four Strings describing a bank card: bank name, bank address, card
 * number and owner. Each is private and set only through its own setter; unset Strings stay null
 * and the id stays 0.
 */
package com.valbevo.finance.android.webservices;

/**
 * 修改银行卡
 */
public class FinanceAppModifyBankCardRequest extends FinanceAppApiRequest {

	private static final long serialVersionUID = 1L;
	private int customer_id;
	private String bank_name;
	private String bank_address;
	private String bank_card_no;
	private String bank_own;

	public void setCustomer_id(int customer_id) {
		this.customer_id = customer_id;
	}

	public void setBank_name(String bank_name) {
		this.bank_name = bank_name;
	}

	public void setBank_address(String bank_address) {
		this.bank_address = bank_address;
	}

	public void setBank_card_no(String bank_card_no) {
		this.bank_card_no = bank_card_no;
	}

	public void setBank_own(String bank_own) {
		this.bank_own = bank_own;
	}
}
