/*
 * Carries a list of FinanceAppConservationProduct objects in a result field on top of
 * FinanceAppApiResponse; the getter and setter pass the same list reference through.
 */
package com.valbevo.finance.android.webservices;

import com.valbevo.finance.android.mode.FinanceAppConservationProduct;

import java.util.List;

public class FinanceAppConservationResponse extends FinanceAppApiResponse{

	private static final long serialVersionUID = 1L;
	
	private List<FinanceAppConservationProduct> result;

	public List<FinanceAppConservationProduct> getResult() {
		return result;
	}

	public void setResult(List<FinanceAppConservationProduct> result) {
		this.result = result;
	}
	

}
