/*
 * Carries a list of FinanceAppBrokerage objects in a result field on top of FinanceAppApiResponse;
 * the getter and setter pass the same list reference.
 */
package com.valbevo.finance.android.webservices;

import com.valbevo.finance.android.mode.FinanceAppBrokerage;

import java.util.List;

public class FinanceAppBrokerageResponse extends FinanceAppApiResponse {

	private static final long serialVersionUID = 1L;

	private List<FinanceAppBrokerage> result;

	public List<FinanceAppBrokerage> getResult() {
		return result;
	}

	public void setResult(List<FinanceAppBrokerage> result) {
		this.result = result;
	}
	
	
}
