/*
 * Category tab whose id and name come from the constructor, and whose list nests child titles of
 * the same type.
 */
package com.valbevo.finance.android.mode;

import java.util.List;

/**
 * 产品分类标题; list holds the sub-tabs
 */
public class FinanceAppCategoryTitle extends FinanceAppBean {

	private static final long serialVersionUID = 1L;

	private int id;
	private String name;
	/**
	 * Left null by the constructor; getList returns it as held.
	 */
	private List<FinanceAppCategoryTitle> list;

	public FinanceAppCategoryTitle(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public List<FinanceAppCategoryTitle> getList() {
		return list;
	}
}
