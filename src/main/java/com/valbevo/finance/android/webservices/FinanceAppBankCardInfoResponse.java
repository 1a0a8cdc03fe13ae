/*
 * Carries one FinanceAppBankCard in a result field on top of FinanceAppApiResponse, exposed
 * through a plain getter and setter.
 */
package com.valbevo.finance.android.webservices;

import com.valbevo.finance.android.mode.FinanceAppBankCard;

public class FinanceAppBankCardInfoResponse extends FinanceAppApiResponse{

	private static final long serialVersionUID = 1L;

	private FinanceAppBankCard result;

	public FinanceAppBankCard getResult() {
		return result;
	}

	public void setResult(FinanceAppBankCard result) {
		this.result = result;
	}
}
