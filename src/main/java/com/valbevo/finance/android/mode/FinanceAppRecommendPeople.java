package com.valbevo.finance.android.mode;

/**
 * 推荐失败的人 (recommend/mobile/user error list)
 */
public class FinanceAppRecommendPeople extends FinanceAppBean {

	private static final long serialVersionUID = 1L;

	private String name;
	private String mobile;

	public String getName() {
		return name;
	}

	public String getMobile() {
		return mobile;
	}
}
