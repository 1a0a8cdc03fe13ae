/*
 * Holds five paging and filter ints, each set only by its setter, and folds all five into the
 * object key.
 */
package com.valbevo.finance.android.webservices;

/**
 * 系统通知列表
 */
public class FinanceAppNoticeListRequest extends FinanceAppApiRequest {

	private static final long serialVersionUID = 1L;
	private int receiver_id;
	private int receiver_type;
	private int sys_notice_type;
	private int page;
	private int pagesize;

	public void setReceiver_id(int receiver_id) {
		this.receiver_id = receiver_id;
	}

	public void setReceiver_type(int receiver_type) {
		this.receiver_type = receiver_type;
	}

	public void setSys_notice_type(int sys_notice_type) {
		this.sys_notice_type = sys_notice_type;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setPagesize(int pagesize) {
		this.pagesize = pagesize;
	}

	@Override
	public String getObjectKey() {
		// Appends the values in this order, joined by underscores: receiver 7, page 1, size 20,
		// receiver type 2, notice type 3 give a key ending _7_1_20_2_3.
		return super.getObjectKey() + "_" + receiver_id + "_" + page + "_" + pagesize + "_" + receiver_type + "_" + sys_notice_type;
	}
}
