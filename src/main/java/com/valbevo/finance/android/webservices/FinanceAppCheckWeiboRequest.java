/*
 * Request that adds a single weibo_account string to FinanceAppApiRequest and declares its own
 * fixed serialVersionUID.
 */
package com.valbevo.finance.android.webservices;

public class FinanceAppCheckWeiboRequest extends FinanceAppApiRequest{

	private static final long serialVersionUID = -2702434437912430876L;

	private String weibo_account;

	public String getWeibo_account() {
		return weibo_account;
	}

	public void setWeibo_account(String weibo_account) {
		this.weibo_account = weibo_account;
	}

	
	
	
	
}
