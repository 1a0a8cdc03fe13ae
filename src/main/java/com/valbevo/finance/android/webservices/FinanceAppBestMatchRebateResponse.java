/*
 * Carries one FinanceAppRebate in a result field on top of FinanceAppApiResponse, exposed through
 * a plain getter and setter.
 */
package com.valbevo.finance.android.webservices;

import com.valbevo.finance.android.mode.FinanceAppRebate;

/**
 * 获取最匹配项目返现
 *
 */
public class FinanceAppBestMatchRebateResponse extends FinanceAppApiResponse {
	
	private static final long serialVersionUID = 1L;
	
	private FinanceAppRebate result;

	public FinanceAppRebate getResult() {
		return result;
	}

	public void setResult(FinanceAppRebate result) {
		this.result = result;
	}
	
	

}
