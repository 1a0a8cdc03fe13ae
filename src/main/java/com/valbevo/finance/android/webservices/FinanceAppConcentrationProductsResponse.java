/*
 * Carries a list of FinanceAppConcentrationProduct objects in a result field on top of
 * FinanceAppApiResponse; the getter and setter pass the same list reference through.
 */
package com.valbevo.finance.android.webservices;

import com.valbevo.finance.android.mode.FinanceAppConcentrationProduct;

import java.util.List;

public class FinanceAppConcentrationProductsResponse extends FinanceAppApiResponse{

	private static final long serialVersionUID = 1L;
	
	private List<FinanceAppConcentrationProduct> result;

	public List<FinanceAppConcentrationProduct> getResult() {
		return result;
	}

	public void setResult(List<FinanceAppConcentrationProduct> result) {
		this.result = result;
	}
	
	

}
