/*
 * Declares no fields, and its getObjectKey override returns the inherited key unchanged.
 */
package com.valbevo.finance.android.webservices;

public class FinanceAppRecommendProductRequest extends FinanceAppApiRequest {
	private static final long serialVersionUID = 1L;

	@Override
	public String getObjectKey() {
		String objectKey = super.getObjectKey();

		return objectKey;
	}
}
