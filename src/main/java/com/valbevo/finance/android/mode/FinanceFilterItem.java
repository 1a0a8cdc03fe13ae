/*
 * Filter option with a server id and name, plus a select flag the client toggles through its
 * setter.
 */
package com.valbevo.finance.android.mode;

/**
 * 筛选项; select is client state
 */
public class FinanceFilterItem extends FinanceAppBean {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	/**
	 * False by default.
	 */
	private boolean select;

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
