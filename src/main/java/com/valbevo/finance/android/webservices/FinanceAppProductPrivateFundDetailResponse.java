/*
 * Extends FinanceAppApiResponse with a result field holding one FinanceAppProduct, null until
 * setResult assigns it.
 */
package com.valbevo.finance.android.webservices;

import com.valbevo.finance.android.mode.FinanceAppProduct;

public class FinanceAppProductPrivateFundDetailResponse extends FinanceAppApiResponse {
	private static final long serialVersionUID = 1L;
	private FinanceAppProduct result;

	public FinanceAppProduct getResult() {
		return result;
	}

	public void setResult(FinanceAppProduct result) {
		this.result = result;
	}
	
}
