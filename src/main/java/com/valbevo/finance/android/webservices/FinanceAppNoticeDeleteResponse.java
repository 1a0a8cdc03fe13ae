/*
 * A subtype of FinanceAppApiResponse that adds no members of its own.
 */
package com.valbevo.finance.android.webservices;

public class FinanceAppNoticeDeleteResponse extends FinanceAppApiResponse {

}
