/*
 * A FinanceAppApiResponse subtype that adds only a serialVersionUID constant.
 */
package com.valbevo.finance.android.webservices;

public class FinanceAppModifyReportOrderResponse extends FinanceAppApiResponse {

	private static final long serialVersionUID = 1L;

}
