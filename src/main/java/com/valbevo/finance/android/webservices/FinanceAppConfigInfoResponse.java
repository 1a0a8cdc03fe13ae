/*
 * Carries one FinanceAppConfigInfo in a result field on top of FinanceAppApiResponse, exposed
 * through a plain getter and setter.
 */
package com.valbevo.finance.android.webservices;

import com.valbevo.finance.android.mode.FinanceAppConfigInfo;

public class FinanceAppConfigInfoResponse extends FinanceAppApiResponse{

	private static final long serialVersionUID = 1L;

	private FinanceAppConfigInfo result;

	public FinanceAppConfigInfo getResult() {
		return result;
	}

	public void setResult(FinanceAppConfigInfo result) {
		this.result = result;
	}
}
