/*
 * Advertisement list request for one member.
 */
package com.valbevo.finance.android.webservices;

/**
 * 广告列表
 */
public class FinanceAppAdvertiseRequest extends FinanceAppApiRequest {

	private static final long serialVersionUID = 1L;
	private int member_id;

	public void setMember_id(int member_id) {
		this.member_id = member_id;
	}

	@Override
	public String getObjectKey() {
		// Gives each member its own cache key, e.g. FinanceAppAdvertiseRequest_42.
		return super.getObjectKey() + "_" + member_id;
	}
}
