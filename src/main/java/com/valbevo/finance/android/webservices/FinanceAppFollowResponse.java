/*
 * Subclasses FinanceAppApiResponse, adding only a fixed serialVersionUID and no data fields.
 */
package com.valbevo.finance.android.webservices;

/**
 * 跟投 response
 */
public class FinanceAppFollowResponse extends FinanceAppApiResponse{

	private static final long serialVersionUID = 1L;

}
