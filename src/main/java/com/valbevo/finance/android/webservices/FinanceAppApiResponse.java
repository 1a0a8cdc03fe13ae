/*
 * Base of the API responses. status and message have getters only, so code outside this class has
 * to fill them.
 */
package com.valbevo.finance.android.webservices;

import java.io.Serializable;

/**
 * 响应基类: {"status":"success|error","message":"…","result":…}; subclasses declare result.
 */
public class FinanceAppApiResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private String status;

	private String message;

	public String getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}
}
