/*
 * Extends FinanceAppApiResponse with a result list of FinanceAppProduct objects, which is null
 * until setResult assigns it.
 */
package com.valbevo.finance.android.webservices;

import com.valbevo.finance.android.mode.FinanceAppProduct;

import java.util.List;

public class FinanceAppProductsFocusResponse extends FinanceAppApiResponse {
	private static final long serialVersionUID = 1L;
	private List<FinanceAppProduct> result;

	public List<FinanceAppProduct> getResult() {
		return result;
	}

	public void setResult(List<FinanceAppProduct> result) {
		this.result = result;
	}
	
	
	
}
