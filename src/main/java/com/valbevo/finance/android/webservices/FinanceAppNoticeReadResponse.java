/*
 * A subtype of FinanceAppApiResponse that declares no fields or methods of its own.
 */
package com.valbevo.finance.android.webservices;

public class FinanceAppNoticeReadResponse extends FinanceAppApiResponse {

}
