/*
 * Subclasses FinanceAppApiResponse, adding only a fixed serialVersionUID and no data fields.
 */
package com.valbevo.finance.android.webservices;

public class FinanceAppDeleteUploadImageResponse extends FinanceAppApiResponse{

	private static final long serialVersionUID = 1L;

}
