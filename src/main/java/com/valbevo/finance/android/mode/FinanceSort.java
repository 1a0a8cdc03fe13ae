/*
 * Sort option whose three strings are fixed by the constructor and read back through getters.
 */
package com.valbevo.finance.android.mode;

/**
 * 排序: id is the sort field, value asc/desc
 */
public class FinanceSort extends FinanceAppBean {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String value;

	/**
	 * Stores each argument as given, null included.
	 */
	public FinanceSort(String id, String name, String value) {
		this.id = id;
		this.name = name;
		this.value = value;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
