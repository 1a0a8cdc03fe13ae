/*
 * Banner entry pairing an image string with an href string, both exposed through getters only.
 */
package com.valbevo.finance.android.mode;

/**
 * 广告 (banner)
 */
public class FinanceAppAdvertise extends FinanceAppBean {

	private static final long serialVersionUID = 1L;

	private String image;
	private String href;

	public String getImage() {
		return image;
	}

	public String getHref() {
		return href;
	}
}
