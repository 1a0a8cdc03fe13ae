package com.valbevo.finance.android.webservices;

/**
 * 上传图片: images go as POST multipart params
 */
public class FinanceAppUploadImageRequest extends FinanceAppApiRequest {

	private static final long serialVersionUID = 1L;
}
