/*
 * Extends FinanceAppApiResponse with a result field holding a FinanceAppMember, exposed through a
 * plain getter and setter pair.
 */
package com.valbevo.finance.android.webservices;

import com.valbevo.finance.android.mode.FinanceAppMember;

public class FinanceAppMobileRegisterResponse extends FinanceAppApiResponse {
	private static final long serialVersionUID = 1L;
	private FinanceAppMember result;

	public FinanceAppMember getResult() {
		return result;
	}

	public void setResult(FinanceAppMember result) {
		this.result = result;
	}
	
	
}
