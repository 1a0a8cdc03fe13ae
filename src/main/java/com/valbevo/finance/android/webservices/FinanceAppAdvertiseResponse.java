/*
 * Carries a list of FinanceAppAdvertise objects in a result field on top of what
 * FinanceAppApiResponse holds; the getter and setter pass the same list reference through.
 */
package com.valbevo.finance.android.webservices;

import com.valbevo.finance.android.mode.FinanceAppAdvertise;

import java.util.List;

/**
 * 广告响应类
 * 
 */
public class FinanceAppAdvertiseResponse extends FinanceAppApiResponse {

	private static final long serialVersionUID = 1L;
	

	private List<FinanceAppAdvertise> result;

	public List<FinanceAppAdvertise> getResult() {
		return result;
	}

	public void setResult(List<FinanceAppAdvertise> result) {
		this.result = result;
	}

	
	
}
