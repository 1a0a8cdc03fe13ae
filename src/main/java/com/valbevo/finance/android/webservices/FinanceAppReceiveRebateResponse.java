/*
 * Adds only a serialVersionUID constant to FinanceAppApiResponse, with no payload field.
 */
package com.valbevo.finance.android.webservices;

public class FinanceAppReceiveRebateResponse extends FinanceAppApiResponse {
	private static final long serialVersionUID = 1L;

}
