/*
 * Response type for the send-email call, adding nothing beyond its superclass.
 */
package com.valbevo.finance.android.webservices;

public class FinanceAppSendEmailResponse extends FinanceAppApiResponse {

	private static final long serialVersionUID = 1L;

}
