/*
 * System notice keyed by notice_id: equality and hashing use only that id, so sets and maps treat
 * two notices with the same id as one whatever their content or read state.
 */
package com.valbevo.finance.android.mode;

import java.util.List;

/**
 * 系统通知; content mixes Strings and {value,color,url} maps
 */
public class Notice extends FinanceAppBean {

	private static final long serialVersionUID = 1L;

	private int notice_id;
	private List<Object> content;
	private String created_at;
	private int read;
	private String link;

	@Override
	public boolean equals(Object o) {
		return o instanceof Notice && ((Notice) o).notice_id == notice_id;
	}

	/**
	 * The id itself serves as the hash, matching equals.
	 */
	@Override
	public int hashCode() {
		return notice_id;
	}

	public int getNotice_id() {
		return notice_id;
	}

	public List<Object> getContent() {
		return content;
	}

	public String getCreated_at() {
		return created_at;
	}

	public int getRead() {
		return read;
	}

	public void setRead(int read) {
		this.read = read;
	}

	public String getLink() {
		return link;
	}
}
