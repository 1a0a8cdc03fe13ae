/*
 * Carries one FinanceAppCollectionList in a result field on top of FinanceAppApiResponse, through
 * a plain getter and setter.
 */
package com.valbevo.finance.android.webservices;

import com.valbevo.finance.android.mode.FinanceAppCollectionList;

public class FinanceAppCollectionListResponse extends FinanceAppApiResponse {

	private FinanceAppCollectionList result;

	public FinanceAppCollectionList getResult() {
		return result;
	}

	public void setResult(FinanceAppCollectionList result) {
		this.result = result;
	}
}
