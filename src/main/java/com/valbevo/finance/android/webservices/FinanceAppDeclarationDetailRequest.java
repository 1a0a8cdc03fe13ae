package com.valbevo.finance.android.webservices;

/**
 * 报单详情: same fields as the business detail
 */
public class FinanceAppDeclarationDetailRequest extends FinanceAppBusinessDetailRequest {

	private static final long serialVersionUID = 1L;
}
