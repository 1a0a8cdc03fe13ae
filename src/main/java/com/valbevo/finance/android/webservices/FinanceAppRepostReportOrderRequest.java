/*
 * Inherits every field and method of FinanceAppCancelReportOrderRequest and adds none.
 */
package com.valbevo.finance.android.webservices;

public class FinanceAppRepostReportOrderRequest extends
		FinanceAppCancelReportOrderRequest {

}
