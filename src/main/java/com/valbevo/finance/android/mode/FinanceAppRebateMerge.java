/*
 * Groups a list of FinanceAppRebate vouchers with three counts. The counts are stored apart from
 * the list, so nothing keeps them equal to its size or to how many entries are unclaimed; a caller
 * sets each one.
 */
package com.valbevo.finance.android.mode;

import java.util.List;

public class FinanceAppRebateMerge extends FinanceAppBean {
	private static final long serialVersionUID = 1L;

	/**
	 * 未领取数量
	 */
	private int unclaimed_count;
	/**
	 * 未使用数量
	 */
	private int unused_count;
	/**
	 * 代金券列表
	 */
	private List<FinanceAppRebate> list;

	/**
	 * 历史数量
	 */
	private int history_count;

	public int getUnclaimed_count() {
		return unclaimed_count;
	}

	public void setUnclaimed_count(int unclaimed_count) {
		this.unclaimed_count = unclaimed_count;
	}

	public int getUnused_count() {
		return unused_count;
	}

	public void setUnused_count(int unused_count) {
		this.unused_count = unused_count;
	}

	public int getHistory_count() {
		return history_count;
	}

	public void setHistory_count(int history_count) {
		this.history_count = history_count;
	}

	/**
	 * Returns the stored list itself, which is null until setList runs.
	 */
	public List<FinanceAppRebate> getList() {
		return list;
	}

	public void setList(List<FinanceAppRebate> list) {
		this.list = list;
	}
}
