/*
 * Adds nothing to FinanceAppApiResponse beyond its own serialVersionUID constant.
 */
package com.valbevo.finance.android.webservices;

public class FinanceAppModifyPasswordResponse extends FinanceAppApiResponse{

	private static final long serialVersionUID = 5084852007897403617L;

}
