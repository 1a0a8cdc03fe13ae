/*
 * Carries a single FinanceAppConservationProduct in a result field on top of
 * FinanceAppApiResponse, exposed through a plain getter and setter.
 */
package com.valbevo.finance.android.webservices;

import com.valbevo.finance.android.mode.FinanceAppConservationProduct;

public class FinanceAppConservationDetailResponse extends FinanceAppApiResponse{

	private static final long serialVersionUID = 1L;
	
	private FinanceAppConservationProduct result;

	public FinanceAppConservationProduct getResult() {
		return result;
	}

	public void setResult(FinanceAppConservationProduct result) {
		this.result = result;
	}
	
	
}
