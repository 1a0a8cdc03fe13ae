/*
 * Subclasses FinanceAppApiResponse without adding fields, giving this reply its own type.
 */
package com.valbevo.finance.android.webservices;

public class FinanceAppAddBankInfoResponse extends FinanceAppApiResponse{

}
