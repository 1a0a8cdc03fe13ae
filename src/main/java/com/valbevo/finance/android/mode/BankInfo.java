/*
 * Holds one payment recipient's bank details (name, ID card, bank, account number and default
 * flag) as plain string fields. Because it extends FinanceAppBean, its classType becomes
 * "BankInfo" and writeToFile can serialize it.
 */
package com.valbevo.finance.android.mode;

/**
 * @content 用户银行信息
 */
public class BankInfo extends FinanceAppBean{

	/**
	 * 主键
	 */
	private String id;
	
	/**
	 * 收款人姓名
	 */
	private String recipient_name;
	
	/**
	 * 收款人身份证
	 */
	private String recipient_id_card;
	
	/**
	 * 收款人银行
	 */
	private String recipient_bank;
	
	/**
	 * 收款人银行卡
	 */
	private String recipient_bank_account;
	
	/**
	 * 是否为默认银行卡
	 */
	private String is_default;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getRecipient_name() {
		return recipient_name;
	}

	public void setRecipient_name(String recipient_name) {
		this.recipient_name = recipient_name;
	}

	public String getRecipient_id_card() {
		return recipient_id_card;
	}

	public void setRecipient_id_card(String recipient_id_card) {
		this.recipient_id_card = recipient_id_card;
	}

	public String getRecipient_bank() {
		return recipient_bank;
	}

	public void setRecipient_bank(String recipient_bank) {
		this.recipient_bank = recipient_bank;
	}

	public String getRecipient_bank_account() {
		return recipient_bank_account;
	}

	public void setRecipient_bank_account(String recipient_bank_account) {
		this.recipient_bank_account = recipient_bank_account;
	}

	public String getIs_default() {
		return is_default;
	}

	/**
	 * The flag is kept as raw text; nothing here parses or checks its value.
	 */
	public void setIs_default(String is_default) {
		this.is_default = is_default;
	}
	
}
