package com.valbevo.finance.android.listener;

import com.valbevo.finance.android.webservices.FinanceAppApiRequest;
import com.valbevo.finance.android.webservices.FinanceAppApiResponse;

/**
 * @content Finance API 关于用户成功和失败的回调函数
 *
 */
public interface FinanceApiRequestListener {

	/**
	 * 调用API接口成功的回调
	 * @param result
	 */
	void onSuccess (FinanceAppApiResponse result, FinanceAppApiRequest req, String access_token);
	
	/**
	 * 调用API接口失败的回调
	 * @param error_msg
	 */
	void onFailure (String error_msg, FinanceAppApiRequest req);
}
