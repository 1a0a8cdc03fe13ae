/*
 * Read-only bank card record: bank name, bank address, card number and bank_own, each a String
 * returned unchanged by its getter.
 */
package com.valbevo.finance.android.mode;

/**
 * 银行卡
 */
public class FinanceAppBankCard extends FinanceAppBean {

	private static final long serialVersionUID = 1L;

	private String bank_name;
	private String bank_address;
	private String bank_card_no;
	private String bank_own;

	public String getBank_name() {
		return bank_name;
	}

	public String getBank_address() {
		return bank_address;
	}

	public String getBank_card_no() {
		return bank_card_no;
	}

	public String getBank_own() {
		return bank_own;
	}
}
