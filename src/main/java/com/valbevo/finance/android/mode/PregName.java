/*
 * Bean holding one icon string, returned unchanged by getIcon.
 */
package com.valbevo.finance.android.mode;

/**
 * 产品标签图标
 */
public class PregName extends FinanceAppBean {

	private static final long serialVersionUID = 1L;

	private String icon;

	public String getIcon() {
		return icon;
	}
}
