/*
 * Extends FinanceAppApiResponse with a result field holding one FinanceAppRebateMerge, null until
 * setResult assigns it.
 */
package com.valbevo.finance.android.webservices;

import com.valbevo.finance.android.mode.FinanceAppRebateMerge;

public class FinanceAppRebateResponse extends FinanceAppApiResponse {
	private static final long serialVersionUID = 1L;
	private FinanceAppRebateMerge result;

	public FinanceAppRebateMerge getResult() {
		return result;
	}

	public void setResult(FinanceAppRebateMerge result) {
		this.result = result;
	}
	
	
}
