/*
 * Extends FinanceAppApiResponse with a result field holding one FinanceAppProductMerge, read and
 * written through a plain getter and setter.
 */
package com.valbevo.finance.android.webservices;

import com.valbevo.finance.android.mode.FinanceAppProductMerge;

public class FinanceAppRecommendProductResponse extends FinanceAppApiResponse {
	private static final long serialVersionUID = 1L;
	private FinanceAppProductMerge result;

	public FinanceAppProductMerge getResult() {
		return result;
	}

	public void setResult(FinanceAppProductMerge result) {
		this.result = result;
	}
	
	
}
