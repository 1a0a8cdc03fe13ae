package com.valbevo.finance.android.webservices;

/**
 * 登录: account/pwd go as POST params
 */
public class FinanceAppLoginRequest extends FinanceAppApiRequest {

	private static final long serialVersionUID = 1L;
}
