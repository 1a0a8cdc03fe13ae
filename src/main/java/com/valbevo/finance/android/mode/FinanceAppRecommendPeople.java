/*
 * One failed recommendation: the mobile number that failed and its reason string, both read-only.
 */
package com.valbevo.finance.android.mode;

/**
 * 推荐失败的号码及原因 (recommend/mobile/user error list)
 */
public class FinanceAppRecommendPeople extends FinanceAppBean {

	private static final long serialVersionUID = 1L;

	private String reason;
	private String mobile;

	public String getReason() {
		return reason;
	}

	public String getMobile() {
		return mobile;
	}
}
