/*
 * Adds a String notice_ids and an int receiver_id to FinanceAppApiRequest, and keeps the inherited
 * getObjectKey without an override.
 */
package com.valbevo.finance.android.webservices;

public class FinanceAppNoticeReadRequest extends FinanceAppApiRequest{

	private String notice_ids;
	
	private int receiver_id;

	public String getNotice_ids() {
		return notice_ids;
	}

	public void setNotice_ids(String notice_ids) {
		this.notice_ids = notice_ids;
	}

	public int getReceiver_id() {
		return receiver_id;
	}

	public void setReceiver_id(int receiver_id) {
		this.receiver_id = receiver_id;
	}
	
}
