/*
 * Update check reply: two int values is_update and force_update, the download url and a
 * description text, all read-only.
 */
package com.valbevo.finance.android.mode;

/**
 * 版本信息
 */
public class FinanceAppVersion extends FinanceAppBean {

	private static final long serialVersionUID = 1L;

	private int is_update;
	private int force_update;
	private String url;
	private String description;

	public int getIs_update() {
		return is_update;
	}

	public int getForce_update() {
		return force_update;
	}

	public String getUrl() {
		return url;
	}

	public String getDescription() {
		return description;
	}
}
