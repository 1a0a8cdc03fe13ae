package com.valbevo.finance.android.views.pulltorefresh.internal;

import android.view.View;

/**
 * Simple interface to allow access to the setEmptyView in AdapterView and setEmptyView.
 * Internal class which allows the functionality to bridge between AdapterView and AbsListView's
 * individual setEmptyView implementations.
 */
public interface EmptyViewMethodAccessor {

	/**
	 * Calls the same method on AdapterView.
	 * <br><br>
	 * <b>Note:</b> Does not interact with EmptyView handling in PullToRefreshBase. This method should
	 * not be used publicly, instead use setEmptyView(..)
	 * @param emptyView 
	 */
	public void setEmptyViewInternal(View emptyView);
	
	/**
	 * Hook round to call super.setEmptyView() internally after we've set the required visibility
	 * of the given EmptyView. TO BE USED INTERNALLY ONLY
	 */
	public void setEmptyView(View emptyView);
	
}
