/*
 * Subclasses FinanceAppApiResponse, adding only a fixed serialVersionUID and no data fields.
 */
package com.valbevo.finance.android.webservices;

/**
 * 评论添加response
 */
public class FinanceAppCommentAddResponse extends FinanceAppApiResponse{

	private static final long serialVersionUID = 1L;

}
