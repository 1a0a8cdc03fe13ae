/*
 * Extends FinanceAppApiResponse with a result field holding a list of FinanceAppFollowOrder
 * objects, null until setResult assigns it.
 */
package com.valbevo.finance.android.webservices;

import com.valbevo.finance.android.mode.FinanceAppFollowOrder;

import java.util.List;

public class FinanceAppMyBusinessResponse extends FinanceAppApiResponse {
	private static final long serialVersionUID = 1L;
	private List<FinanceAppFollowOrder> result;

	public List<FinanceAppFollowOrder> getResult() {
		return result;
	}

	public void setResult(List<FinanceAppFollowOrder> result) {
		this.result = result;
	}
	
	
	
}
