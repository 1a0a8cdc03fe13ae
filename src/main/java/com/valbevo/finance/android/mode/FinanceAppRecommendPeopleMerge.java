/*
 * Serializable holder for one list of FinanceAppRecommendPeople, kept under the name error; the
 * list is returned exactly as set and is null by default.
 */
package com.valbevo.finance.android.mode;

import java.io.Serializable;
import java.util.List;

public class FinanceAppRecommendPeopleMerge implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<FinanceAppRecommendPeople> error;

	public List<FinanceAppRecommendPeople> getError() {
		return error;
	}

	public void setError(List<FinanceAppRecommendPeople> error) {
		this.error = error;
	}

}
