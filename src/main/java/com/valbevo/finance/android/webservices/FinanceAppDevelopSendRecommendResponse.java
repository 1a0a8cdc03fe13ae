/*
 * Carries one FinanceAppRecommendPeopleMerge in a result field on top of FinanceAppApiResponse,
 * exposed through a plain getter and setter.
 */
package com.valbevo.finance.android.webservices;

import com.valbevo.finance.android.mode.FinanceAppRecommendPeopleMerge;

public class FinanceAppDevelopSendRecommendResponse extends FinanceAppApiResponse{

	private static final long serialVersionUID = 1L;
	
	
	private FinanceAppRecommendPeopleMerge result;

	public FinanceAppRecommendPeopleMerge getResult() {
		return result;
	}

	public void setResult(FinanceAppRecommendPeopleMerge result) {
		this.result = result;
	}
	
	
}
