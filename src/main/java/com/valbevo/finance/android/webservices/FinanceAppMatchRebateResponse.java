/*
 * Extends FinanceAppApiResponse with a result field holding a list of FinanceAppRebate objects;
 * the field stays null until setResult is called.
 */
package com.valbevo.finance.android.webservices;

import com.valbevo.finance.android.mode.FinanceAppRebate;

import java.util.List;

public class FinanceAppMatchRebateResponse extends FinanceAppApiResponse {
	private static final long serialVersionUID = 1L;
	private List<FinanceAppRebate> result;

	public List<FinanceAppRebate> getResult() {
		return result;
	}

	public void setResult(List<FinanceAppRebate> result) {
		this.result = result;
	}
}
