/*
 * Product type with a name and two int codes, type1 and type2, all read-only through getters.
 */
package com.valbevo.finance.android.mode;

/**
 * 产品类型
 */
public class FinanceAppProductType extends FinanceAppBean {

	private static final long serialVersionUID = 1L;

	private String name;
	private int type1;
	private int type2;

	public String getName() {
		return name;
	}

	public int getType1() {
		return type1;
	}

	public int getType2() {
		return type2;
	}
}
