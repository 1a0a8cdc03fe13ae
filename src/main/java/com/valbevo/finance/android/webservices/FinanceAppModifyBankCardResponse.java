/*
 * Extends FinanceAppApiResponse with a result field holding a FinanceAppBankCard, which stays null
 * until setResult assigns it.
 */
package com.valbevo.finance.android.webservices;

import com.valbevo.finance.android.mode.FinanceAppBankCard;

public class FinanceAppModifyBankCardResponse extends FinanceAppApiResponse {
	private static final long serialVersionUID = 1L;
	private FinanceAppBankCard result;

	public FinanceAppBankCard getResult() {
		return result;
	}

	public void setResult(FinanceAppBankCard result) {
		this.result = result;
	}
	
	
}
