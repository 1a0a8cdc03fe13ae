/*
 * Extends FinanceAppApiResponse with a result field holding one FinanceAppFollowOrder, which is
 * null until setResult assigns it.
 */
package com.valbevo.finance.android.webservices;

import com.valbevo.finance.android.mode.FinanceAppFollowOrder;

public class FinanceAppReportOrderResponse extends FinanceAppApiResponse {
	private static final long serialVersionUID = 1L;
	private FinanceAppFollowOrder result;

	public FinanceAppFollowOrder getResult() {
		return result;
	}

	public void setResult(FinanceAppFollowOrder result) {
		this.result = result;
	}
	
}
