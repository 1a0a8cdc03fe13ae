/*
 * Inherits every field and method of FinanceAppCancelReportOrderResponse and adds none.
 */
package com.valbevo.finance.android.webservices;

public class FinanceAppRepostReportOrderResponse extends
		FinanceAppCancelReportOrderResponse {

}
