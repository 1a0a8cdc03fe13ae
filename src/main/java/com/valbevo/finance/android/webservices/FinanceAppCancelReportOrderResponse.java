/*
 * Carries one FinanceAppFollowOrder in a result field on top of FinanceAppApiResponse, exposed
 * through a plain getter and setter.
 */
package com.valbevo.finance.android.webservices;

import com.valbevo.finance.android.mode.FinanceAppFollowOrder;

public class FinanceAppCancelReportOrderResponse extends FinanceAppApiResponse{

	private static final long serialVersionUID = 1L;

	private FinanceAppFollowOrder result;

	public FinanceAppFollowOrder getResult() {
		return result;
	}

	public void setResult(FinanceAppFollowOrder result) {
		this.result = result;
	}
	
	
}
