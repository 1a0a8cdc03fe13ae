/*
 * Response for the user-info call, carrying one FinanceAppMember as its result through a plain
 * getter and setter.
 */
package com.valbevo.finance.android.webservices;

import com.valbevo.finance.android.mode.FinanceAppMember;

public class FinanceAppUserInfoResponse extends FinanceAppApiResponse {

	private static final long serialVersionUID = 1L;

	private FinanceAppMember result;

	public FinanceAppMember getResult() {
		return result;
	}

	public void setResult(FinanceAppMember result) {
		this.result = result;
	}

}
