/*
 * Carries one FinanceAppMember in a result field on top of FinanceAppApiResponse, exposed through
 * a plain getter and setter.
 */
package com.valbevo.finance.android.webservices;

import com.valbevo.finance.android.mode.FinanceAppMember;

public class FinanceAppCheckWeiboResponse extends FinanceAppApiResponse{

	private static final long serialVersionUID = 1L;

	private FinanceAppMember result;

	public FinanceAppMember getResult() {
		return result;
	}

	public void setResult(FinanceAppMember result) {
		this.result = result;
	}
	
	
}
