/*
 * Filter group: an id and name with its FinanceFilterItem options, returned as the held ArrayList
 * so changes through it reach the group.
 */
package com.valbevo.finance.android.mode;

import java.util.ArrayList;

/**
 * 筛选条件
 */
public class FinanceFilterValue extends FinanceAppBean {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private ArrayList<FinanceFilterItem> value;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public ArrayList<FinanceFilterItem> getValue() {
		return value;
	}
}
