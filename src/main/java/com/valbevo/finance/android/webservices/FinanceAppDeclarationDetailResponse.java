/*
 * Reuses FinanceAppBusinessDetailResponse unchanged, so it carries the same FinanceAppFollowOrder
 * result under its own type.
 */
package com.valbevo.finance.android.webservices;

public class FinanceAppDeclarationDetailResponse extends FinanceAppBusinessDetailResponse{

}
