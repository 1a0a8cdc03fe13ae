/*
 * Wraps a single list of FinanceAppProduct items; the getter returns the same list that was set,
 * and it is null until setProduct_recommend_list runs.
 */
package com.valbevo.finance.android.mode;

import java.util.List;

/**
 * 
 * 推荐产品列表
 */
public class FinanceAppProductMerge extends FinanceAppBean {
	private static final long serialVersionUID = 1L;

	private List<FinanceAppProduct> product_recommend_list;

	public List<FinanceAppProduct> getProduct_recommend_list() {
		return product_recommend_list;
	}

	public void setProduct_recommend_list(
			List<FinanceAppProduct> product_recommend_list) {
		this.product_recommend_list = product_recommend_list;
	}

}
