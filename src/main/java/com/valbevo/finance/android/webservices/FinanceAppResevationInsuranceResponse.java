/*
 * Inherits everything from FinanceAppResevationResponse and declares no members of its own.
 */
package com.valbevo.finance.android.webservices;

public class FinanceAppResevationInsuranceResponse extends
		FinanceAppResevationResponse {

}
