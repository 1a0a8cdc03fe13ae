/*
 * Wrapper for a page of notices; getLists returns the list as held.
 */
package com.valbevo.finance.android.mode;

import java.util.List;

/**
 * 通知列表
 */
public class NoticeList extends FinanceAppBean {

	private static final long serialVersionUID = 1L;

	private List<Notice> lists;

	public List<Notice> getLists() {
		return lists;
	}
}
