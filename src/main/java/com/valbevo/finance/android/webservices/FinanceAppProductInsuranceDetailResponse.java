/*
 * Adds nothing to FinanceAppProductDetailResponse, so it carries the same FinanceAppProduct result
 * field.
 */
package com.valbevo.finance.android.webservices;

public class FinanceAppProductInsuranceDetailResponse extends FinanceAppProductDetailResponse {

}
