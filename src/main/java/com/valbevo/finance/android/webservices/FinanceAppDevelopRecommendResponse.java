/*
 * Carries a list of FinanceAppDevelopRecommend objects in a result field on top of
 * FinanceAppApiResponse; the getter and setter pass the same list reference through.
 */
package com.valbevo.finance.android.webservices;

import com.valbevo.finance.android.mode.FinanceAppDevelopRecommend;

import java.util.List;

public class FinanceAppDevelopRecommendResponse extends FinanceAppApiResponse{

	private static final long serialVersionUID = 1L;

	private List<FinanceAppDevelopRecommend> result;

	public List<FinanceAppDevelopRecommend> getResult() {
		return result;
	}

	public void setResult(List<FinanceAppDevelopRecommend> result) {
		this.result = result;
	}
	
	
	
}
