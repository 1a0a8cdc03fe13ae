/*
 * Extends FinanceAppApiResponse with a result field holding a FinanceAppMember, which is null
 * until setResult is called.
 */
package com.valbevo.finance.android.webservices;

import com.valbevo.finance.android.mode.FinanceAppMember;

public class FinanceAppModifyUserResponse extends FinanceAppApiResponse {
	private static final long serialVersionUID = 1L;
	private FinanceAppMember result;

	public FinanceAppMember getResult() {
		return result;
	}

	public void setResult(FinanceAppMember result) {
		this.result = result;
	}
	
	
	
}
