/*
 * Holds one voucher's data as private fields behind get/set pairs that store and return values
 * unchanged. Face value, expiry and scope are kept as text, while the voucher number, how it was
 * obtained and the unclaimed flag are ints. Nothing here checks these fields against each other.
 */
package com.valbevo.finance.android.mode;

/**
 * 代金券model
 */
public class FinanceAppRebate extends FinanceAppBean {

	private static final long serialVersionUID = 1L;

	/**
	 * 代金券编号
	 */
	private int voucher_id;
	/**
	 * 类型
	 */
	private String type;
	/**
	 * 有效期
	 */
	private String expire;
	/**
	 * get_expire is separate from expire, and each one changes only through its own setter.
	 */
	private String get_expire;
	/**
	 * 面值
	 */
	private String par_value;
	/**
	 * 适用范围
	 */
	private String suit_in;
	/**
	 * 是否未领取
	 */
	private int is_unclaimed;

	/**
	 * 状态文字
	 */
	private String status_string;

	public int getVoucher_id() {
		return voucher_id;
	}

	public void setVoucher_id(int voucher_id) {
		this.voucher_id = voucher_id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * 获取方式
	 */
	private int get_type;

	public String getExpire() {
		return expire;
	}

	public void setExpire(String expire) {
		this.expire = expire;
	}

	public int getGet_type() {
		return get_type;
	}

	public void setGet_type(int get_type) {
		this.get_type = get_type;
	}

	public String getGet_expire() {
		return get_expire;
	}

	public void setGet_expire(String get_expire) {
		this.get_expire = get_expire;
	}

	public String getPar_value() {
		return par_value;
	}

	public void setPar_value(String par_value) {
		this.par_value = par_value;
	}

	public String getSuit_in() {
		return suit_in;
	}

	public void setSuit_in(String suit_in) {
		this.suit_in = suit_in;
	}

	/**
	 * is_unclaimed is an int rather than a boolean; it is 0 until setIs_unclaimed is called, and
	 * no value is rejected.
	 */
	public int getIs_unclaimed() {
		return is_unclaimed;
	}

	public void setIs_unclaimed(int is_unclaimed) {
		this.is_unclaimed = is_unclaimed;
	}

	public String getStatus_string() {
		return status_string;
	}

	public void setStatus_string(String status_string) {
		this.status_string = status_string;
	}

}
