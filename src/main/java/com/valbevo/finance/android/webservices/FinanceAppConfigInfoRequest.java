package com.valbevo.finance.android.webservices;

public class FinanceAppConfigInfoRequest extends FinanceAppApiRequest {

	/**
	 * FinanceAppConfigInfoRequest json serial version id
	 * 
	 */
	private static final long serialVersionUID = 1L;

	
	
	/**super default constructor
	 * 
	 */
	public FinanceAppConfigInfoRequest() {
		// Only calls the base constructor, since this request has no fields of its own.
		super();
		
	}



	
}
