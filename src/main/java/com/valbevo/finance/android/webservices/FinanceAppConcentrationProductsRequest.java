package com.valbevo.finance.android.webservices;

/**
 * 集中营产品列表 (no parameters of its own)
 */
public class FinanceAppConcentrationProductsRequest extends FinanceAppApiRequest {

	private static final long serialVersionUID = 1L;
}
