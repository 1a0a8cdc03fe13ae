/*
 * Pairs a list of FinanceSort options with a list of FinanceFilterValue entries under sift; both
 * ArrayLists are stored and returned by reference and start as null.
 */
package com.valbevo.finance.android.mode;

import java.util.ArrayList;

public class FinanceFilter extends FinanceAppBean {

	private static final long serialVersionUID = 1L;

	private ArrayList<FinanceSort> sort;

	public ArrayList<FinanceSort> getSort() {
		return sort;
	}

	public void setSort(ArrayList<FinanceSort> sort) {
		this.sort = sort;
	}

	public ArrayList<FinanceFilterValue> getSift() {
		return sift;
	}

	public void setSift(ArrayList<FinanceFilterValue> sift) {
		this.sift = sift;
	}

	private ArrayList<FinanceFilterValue> sift;

}
