/*
 * Carries a list of FinanceAppFollowOrder objects in a result field on top of
 * FinanceAppApiResponse; the getter and setter pass the same list reference through.
 */
package com.valbevo.finance.android.webservices;

import com.valbevo.finance.android.mode.FinanceAppFollowOrder;

import java.util.List;

public class FinanceAppFinishBusinessResponse extends FinanceAppApiResponse{

	private static final long serialVersionUID = 1L;
	
	private List<FinanceAppFollowOrder> result;

	public List<FinanceAppFollowOrder> getResult() {
		return result;
	}

	public void setResult(List<FinanceAppFollowOrder> result) {
		this.result = result;
	}
	

}
