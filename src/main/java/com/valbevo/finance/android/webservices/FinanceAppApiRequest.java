/*
 * Base of the API request objects. It holds the common device and location fields, the recipient
 * and investor bank fields and a requestTag. It also defines getObjectKey, which subclasses
 * override to add their own parameters. Each serializable subclass declares its own
 * serialVersionUID.
 */
package com.valbevo.finance.android.webservices;

import java.io.Serializable;

/**
 * 请求基类: every non-static, non-null field except requestTag is sent as a query parameter.
 */
public class FinanceAppApiRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String requestTag;

	// 公共参数 (GlobalUtils.setParameter)
	private String device_id;
	private String lat;
	private String lng;
	/**
	 * city_id is an int and so never null: under the non-null rule it is always sent, as 0 when
	 * unset. The same holds for the int fields of subclasses.
	 */
	private int city_id;

	/**
	 * Unlike the common fields, the recipient and investor bank fields have getters, so callers
	 * can read them back.
	 */
	private String recipient_name;
	private String recipient_bank;
	private String recipient_bank_account;
	private String investor_id_card;
	private String investor_recipient_bank;
	private String investor_recipient_bank_account;

	public String getRequestTag() {
		return requestTag;
	}

	public void setRequestTag(String requestTag) {
		this.requestTag = requestTag;
	}

	/**
	 * Disk-cache file name; subclasses append their parameters.
	 */
	public String getObjectKey() {
		// Returns the simple class name only, e.g. FinanceAppBankCardInfoRequest. A subclass that
		// does not override this uses one key for all its parameter values.
		return getClass().getSimpleName();
	}

	public void setDevice_id(String device_id) {
		this.device_id = device_id;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public void setCity_id(int city_id) {
		this.city_id = city_id;
	}

	public String getRecipient_name() {
		return recipient_name;
	}

	public void setRecipient_name(String recipient_name) {
		this.recipient_name = recipient_name;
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

	public String getInvestor_id_card() {
		return investor_id_card;
	}

	public void setInvestor_id_card(String investor_id_card) {
		this.investor_id_card = investor_id_card;
	}

	public String getInvestor_recipient_bank() {
		return investor_recipient_bank;
	}

	public void setInvestor_recipient_bank(String investor_recipient_bank) {
		this.investor_recipient_bank = investor_recipient_bank;
	}

	public String getInvestor_recipient_bank_account() {
		return investor_recipient_bank_account;
	}

	public void setInvestor_recipient_bank_account(String investor_recipient_bank_account) {
		this.investor_recipient_bank_account = investor_recipient_bank_account;
	}
}
