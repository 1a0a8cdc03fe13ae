package com.valbevo.finance.android.utils.database;

/**
 * One region row: code and name.
 */
public class DBListItem {
	private String pcode;
	private String name;

	public void setPcode(String pcode) {
		this.pcode = pcode;
	}

	public void setName(String name) {
		this.name = name;
	}
}
