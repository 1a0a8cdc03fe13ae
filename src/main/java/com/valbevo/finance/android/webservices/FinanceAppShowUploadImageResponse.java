/*
 * Response for the uploaded-image lookup, holding the returned images as a list of FinanceAppImage
 * behind a getter and setter; result stays null until set.
 */
package com.valbevo.finance.android.webservices;

import com.valbevo.finance.android.mode.FinanceAppImage;

import java.util.List;

public class FinanceAppShowUploadImageResponse extends FinanceAppApiResponse {

	private static final long serialVersionUID = 1L;
	private List<FinanceAppImage> result;
	public List<FinanceAppImage> getResult() {
		return result;
	}
	public void setResult(List<FinanceAppImage> result) {
		this.result = result;
	}
	
	
	
}
