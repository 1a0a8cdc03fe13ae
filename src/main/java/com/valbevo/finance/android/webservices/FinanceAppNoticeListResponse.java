/*
 * Extends FinanceAppApiResponse with a result field holding a NoticeList, null until setResult is
 * called.
 */
package com.valbevo.finance.android.webservices;

import com.valbevo.finance.android.mode.NoticeList;

public class FinanceAppNoticeListResponse extends FinanceAppApiResponse {
	private NoticeList result;

	public NoticeList getResult() {
		return result;
	}

	public void setResult(NoticeList result) {
		this.result = result;
	}

	
}
