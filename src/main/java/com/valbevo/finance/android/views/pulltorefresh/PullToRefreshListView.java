package com.valbevo.finance.android.views.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.valbevo.finance.android.views.pulltorefresh.internal.EmptyViewMethodAccessor;

/**
 * Pull-to-refresh around a ListView, whose first row is the pull header; scrolling to the last
 * item calls the last-item listener.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs, new InternalListView(context));
		// In a frame, so that the hidden header takes no height in the list.
		FrameLayout frame = new FrameLayout(context);
		frame.addView(header, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
		getRefreshableView().addHeaderView(frame, null, false);
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}

	/** The listener is called each time the last item comes into view, unless a further page is still loading. */
	public void setOnLastItemVisibleListener(final OnLastItemVisibleListener listener) {
		getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
			private boolean lastVisible;

			@Override
			public void onScroll(AbsListView view, int first, int visibleCount, int totalCount) {
				// The header row alone is no item.
				boolean visible = totalCount > 1 && first + visibleCount - 1 == totalCount - 1;
				if (visible && !lastVisible && startLoadingMore()) {
					listener.onLastItemVisible();
				}
				lastVisible = visible;
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int state) {
			}
		});
	}

	/** The hidden header row has no height, so the list may lay out from row 1 while at its start. */
	@Override
	protected boolean isReadyForPullStart() {
		ListView list = getRefreshableView();
		return list.getFirstVisiblePosition() <= 1
				&& (list.getChildCount() == 0 || list.getChildAt(0).getTop() >= list.getPaddingTop());
	}

	/** Row 1 goes just below the header, which brings the header, row 0, into view at the top. */
	@Override
	protected void onHeaderHeightChanged(int height) {
		ListView list = getRefreshableView();
		if (list.getCount() > 1) {
			list.setSelectionFromTop(1, height + list.getDividerHeight());
		}
	}

	static class InternalListView extends ListView implements EmptyViewMethodAccessor {

		InternalListView(Context context) {
			super(context);
		}

		@Override
		public void setEmptyViewInternal(View emptyView) {
			super.setEmptyView(emptyView);
		}
	}
}
