/*
 * Response to an image upload, wrapping a single FinanceAppUpload result that stays null until the
 * setter is called.
 */
package com.valbevo.finance.android.webservices;

import com.valbevo.finance.android.mode.FinanceAppUpload;

public class FinanceAppUploadImageResponse extends FinanceAppApiResponse {

	private static final long serialVersionUID = 1L;
	private FinanceAppUpload result;
	public FinanceAppUpload getResult() {
		return result;
	}
	public void setResult(FinanceAppUpload result) {
		this.result = result;
	}
	
	
	
}
