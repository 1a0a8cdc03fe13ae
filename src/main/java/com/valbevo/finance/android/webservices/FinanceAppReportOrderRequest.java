package com.valbevo.finance.android.webservices;

/**
 * FinanceAppModifyReportOrderRequest repeats the order and *_md5 fields below without sharing
 * code, so keep the two classes in step.
 */
public class FinanceAppReportOrderRequest extends FinanceAppApiRequest {

	private static final long serialVersionUID = 1L;
	
	/**
	 * All signing photos travel as one String; this class neither joins nor splits them.
	 */
	private String signing_photos;

	public String getSigning_photos() {
		return signing_photos;
	}

	public void setSigning_photos(String signing_photos) {
		this.signing_photos = signing_photos;
	}

	
	private String recipient_name;
	
	
	private String recipient_bank;
	
	
	private String recipient_bank_account;
	
	private String investor_id_card;
	
	private String investor_recipient_bank;
	
	private String investor_recipient_bank_account;

	@Override
	public String getRecipient_name() {
		return recipient_name;
	}

	@Override
	public void setRecipient_name(String recipient_name) {
		this.recipient_name = recipient_name;
	}

	@Override
	public String getRecipient_bank() {
		return recipient_bank;
	}

	@Override
	public void setRecipient_bank(String recipient_bank) {
		this.recipient_bank = recipient_bank;
	}

	@Override
	public String getRecipient_bank_account() {
		return recipient_bank_account;
	}

	@Override
	public void setRecipient_bank_account(String recipient_bank_account) {
		this.recipient_bank_account = recipient_bank_account;
	}

	@Override
	public String getInvestor_id_card() {
		return investor_id_card;
	}

	@Override
	public void setInvestor_id_card(String investor_id_card) {
		this.investor_id_card = investor_id_card;
	}

	@Override
	public String getInvestor_recipient_bank() {
		return investor_recipient_bank;
	}

	@Override
	public void setInvestor_recipient_bank(String investor_recipient_bank) {
		this.investor_recipient_bank = investor_recipient_bank;
	}

	@Override
	public String getInvestor_recipient_bank_account() {
		return investor_recipient_bank_account;
	}

	/**
	 * Every recipient and investor setter stores its String as given, with no format check or null
	 * check.
	 */
	@Override
	public void setInvestor_recipient_bank_account(
			String investor_recipient_bank_account) {
		this.investor_recipient_bank_account = investor_recipient_bank_account;
	}
	
	/**
	 * order_id
	 */
	private int order_id;

	/**
	 * name
	 */
	private String name;

	/**
	 * subscription_amount
	 */
	private String subscription_amount;

	/**
	 * voucher_id
	 */
	private int voucher_id;

	/**
	 * contract_home_md5
	 */
	private String contract_home_md5;

	/**
	 * contract_signature_md5
	 */
	private String contract_signature_md5;

	/**
	 * contract_price_md5
	 */
	private String contract_price_md5;

	/**
	 * idcard_front_md5
	 */
	private String idcard_front_md5;

	/**
	 * idcard_back_md5
	 */
	private String idcard_back_md5;

	/**
	 * proof_pay_md5
	 */
	private String proof_pay_md5;

	/**
	 * bank_card_md5
	 */
	private String bank_card_md5;

	/**
	 * business_card_md5
	 */
	private String business_card_md5;

	/**
	 * other_md5
	 */
	private String other_md5;

	/**
	 * An int, so 0 means never set.
	 */
	public int getOrder_id() {
		return order_id;
	}

	public void setOrder_id(int order_id) {
		this.order_id = order_id;
	}

	/**
	 * name
	 * 
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * name
	 * 
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		// Setters from here on store the value as given, with no trimming or null check.
		this.name = name;
	}

	/**
	 * subscription_amount
	 * 
	 * @return the subscription_amount
	 */
	public String getSubscription_amount() {
		return subscription_amount;
	}

	/**
	 * subscription_amount
	 * 
	 * @param subscription_amount
	 *            the subscription_amount to set
	 */
	public void setSubscription_amount(String subscription_amount) {
		// Kept as a String and stored as given; no numeric parsing or range check happens here.
		this.subscription_amount = subscription_amount;
	}

	/**
	 * voucher_id
	 * 
	 * @return the voucher_id
	 */
	public int getVoucher_id() {
		return voucher_id;
	}

	/**
	 * voucher_id
	 * 
	 * @param voucher_id
	 *            the voucher_id to set
	 */
	public void setVoucher_id(int voucher_id) {
		// An int, so 0 means never set.
		this.voucher_id = voucher_id;
	}

	/**
	 * contract_home_md5
	 * 
	 * @return the contract_home_md5
	 */
	public String getContract_home_md5() {
		return contract_home_md5;
	}

	/**
	 * contract_home_md5
	 * 
	 * @param contract_home_md5
	 *            the contract_home_md5 to set
	 */
	public void setContract_home_md5(String contract_home_md5) {
		// Each *_md5 setter stores its String unchecked; null and empty values are kept as given.
		this.contract_home_md5 = contract_home_md5;
	}

	public String getContract_signature_md5() {
		return contract_signature_md5;
	}

	/**
	 * contract_signature_md5
	 * 
	 * @param contract_signature_md5
	 *            the contract_signature_md5 to set
	 */
	public void setContract_signature_md5(String contract_signature_md5) {
		this.contract_signature_md5 = contract_signature_md5;
	}

	/**
	 * contract_price_md5
	 * 
	 * @return the contract_price_md5
	 */
	public String getContract_price_md5() {
		return contract_price_md5;
	}

	/**
	 * contract_price_md5
	 * 
	 * @param contract_price_md5
	 *            the contract_price_md5 to set
	 */
	public void setContract_price_md5(String contract_price_md5) {
		this.contract_price_md5 = contract_price_md5;
	}

	/**
	 * idcard_front_md5
	 * 
	 * @return the idcard_front_md5
	 */
	public String getIdcard_front_md5() {
		return idcard_front_md5;
	}

	/**
	 * idcard_front_md5
	 * 
	 * @param idcard_front_md5
	 *            the idcard_front_md5 to set
	 */
	public void setIdcard_front_md5(String idcard_front_md5) {
		this.idcard_front_md5 = idcard_front_md5;
	}

	/**
	 * idcard_back_md5
	 * 
	 * @return the idcard_back_md5
	 */
	public String getIdcard_back_md5() {
		return idcard_back_md5;
	}

	/**
	 * idcard_back_md5
	 * 
	 * @param idcard_back_md5
	 *            the idcard_back_md5 to set
	 */
	public void setIdcard_back_md5(String idcard_back_md5) {
		this.idcard_back_md5 = idcard_back_md5;
	}

	/**
	 * proof_pay_md5
	 * 
	 * @return the proof_pay_md5
	 */
	public String getProof_pay_md5() {
		return proof_pay_md5;
	}

	/**
	 * proof_pay_md5
	 * 
	 * @param proof_pay_md5
	 *            the proof_pay_md5 to set
	 */
	public void setProof_pay_md5(String proof_pay_md5) {
		this.proof_pay_md5 = proof_pay_md5;
	}

	/**
	 * bank_card_md5
	 * 
	 * @return the bank_card_md5
	 */
	public String getBank_card_md5() {
		return bank_card_md5;
	}

	/**
	 * bank_card_md5
	 * 
	 * @param bank_card_md5
	 *            the bank_card_md5 to set
	 */
	public void setBank_card_md5(String bank_card_md5) {
		this.bank_card_md5 = bank_card_md5;
	}

	/**
	 * business_card_md5
	 * 
	 * @return the business_card_md5
	 */
	public String getBusiness_card_md5() {
		return business_card_md5;
	}

	/**
	 * business_card_md5
	 * 
	 * @param business_card_md5
	 *            the business_card_md5 to set
	 */
	public void setBusiness_card_md5(String business_card_md5) {
		this.business_card_md5 = business_card_md5;
	}

	/**
	 * other_md5
	 * 
	 * @return the other_md5
	 */
	public String getOther_md5() {
		return other_md5;
	}

	/**
	 * other_md5
	 * 
	 * @param other_md5
	 *            the other_md5 to set
	 */
	public void setOther_md5(String other_md5) {
		this.other_md5 = other_md5;
	}

}
