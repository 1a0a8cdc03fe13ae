package com.valbevo.finance.android.views.pulltorefresh;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A refreshable view over a loading footer; the subclass puts the pull-down header in the view
 * as its first row. Pulling down while the view is at its start and releasing past the threshold
 * calls onRefresh.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/** Both modes refresh on a pull from the start; BOTH also shows the footer while a further page loads. */
	public static enum Mode {
		PULL_FROM_START, BOTH
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnLastItemVisibleListener {
		void onLastItemVisible();
	}

	private final T refreshableView;
	final LoadingLayout header;
	private final LoadingLayout footer;
	private final int threshold, touchSlop;
	private Mode mode = Mode.PULL_FROM_START;
	private OnRefreshListener<T> onRefreshListener;
	private float downY;
	private boolean pulling, refreshing;

	public PullToRefreshBase(Context context, AttributeSet attrs, T refreshableView) {
		super(context, attrs);
		setOrientation(VERTICAL);
		this.refreshableView = refreshableView;
		threshold = (int) (60 * getResources().getDisplayMetrics().density);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		header = new LoadingLayout(context);
		footer = new LoadingLayout(context);
		footer.setRefreshingLabel("正在加载...");
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		onRefreshListener = listener;
	}

	public void onRefreshComplete() {
		refreshing = false;
		if (header.getVisibility() == VISIBLE) {
			setHeader(0, LoadingLayout.PULL);
		}
		footer.setVisibility(GONE);
	}

	/** Shows the header at the height in the state, or hides it at 0. */
	private void setHeader(int height, int state) {
		if (height > 0) {
			header.show(height, state);
		} else {
			header.setVisibility(GONE);
		}
		onHeaderHeightChanged(height);
	}

	/** Called when the header's height changed; a subclass that holds it as a row brings it into view. */
	protected void onHeaderHeightChanged(int height) {
	}

	/** True when the refreshable view shows its very start, so a pull down may begin. */
	protected abstract boolean isReadyForPullStart();

	/** Called on reaching the end: false while a further page is still loading, else shows the footer in Mode.BOTH. */
	boolean startLoadingMore() {
		if (footer.getVisibility() == VISIBLE) {
			return false;
		}
		if (mode == Mode.BOTH) {
			footer.show(LayoutParams.WRAP_CONTENT, LoadingLayout.REFRESHING);
		}
		return true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (refreshing) {
			return false;
		}
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
			pulling = false;
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getY() - downY > touchSlop
				&& isReadyForPullStart()) {
			pulling = true;
		}
		return pulling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!pulling) {
			return super.onTouchEvent(ev);
		}
		int pull = (int) Math.max(0, (ev.getY() - downY) / 2);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			setHeader(pull, pull >= threshold ? LoadingLayout.RELEASE : LoadingLayout.PULL);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			pulling = false;
			if (ev.getActionMasked() == MotionEvent.ACTION_UP && pull >= threshold && onRefreshListener != null) {
				refreshing = true;
				setHeader(threshold, LoadingLayout.REFRESHING);
				onRefreshListener.onRefresh(this);
			} else {
				setHeader(0, LoadingLayout.PULL);
			}
			break;
		}
		return true;
	}

	/** Header or footer: a progress bar beside a label for the pull state and an optional last-updated line. */
	static class LoadingLayout extends LinearLayout implements ILoadingLayout {
		static final int PULL = 0, RELEASE = 1, REFRESHING = 2;
		private final CharSequence[] labels = { "下拉刷新", "释放刷新", "正在刷新..." };
		private final ProgressBar progress;
		private final TextView label, subLabel;

		LoadingLayout(Context context) {
			super(context);
			setGravity(Gravity.CENTER);
			setVisibility(GONE);
			progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
			addView(progress);
			LinearLayout texts = new LinearLayout(context);
			texts.setOrientation(VERTICAL);
			texts.setPadding((int) (10 * getResources().getDisplayMetrics().density), 0, 0, 0);
			label = new TextView(context);
			subLabel = new TextView(context);
			subLabel.setVisibility(GONE);
			texts.addView(label);
			texts.addView(subLabel);
			addView(texts);
		}

		void show(int height, int state) {
			getLayoutParams().height = height;
			label.setText(labels[state]);
			progress.setVisibility(state == REFRESHING ? VISIBLE : GONE);
			setVisibility(VISIBLE);
			requestLayout();
		}

		@Override
		public void setLastUpdatedLabel(CharSequence text) {
			subLabel.setText(text);
			subLabel.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
		}

		@Override
		public void setLoadingDrawable(Drawable drawable) {
			progress.setIndeterminateDrawable(drawable);
		}

		@Override
		public void setPullLabel(CharSequence pullLabel) {
			labels[PULL] = pullLabel;
		}

		@Override
		public void setRefreshingLabel(CharSequence refreshingLabel) {
			labels[REFRESHING] = refreshingLabel;
		}

		@Override
		public void setReleaseLabel(CharSequence releaseLabel) {
			labels[RELEASE] = releaseLabel;
		}

		@Override
		public void setTextTypeface(Typeface tf) {
			label.setTypeface(tf);
			subLabel.setTypeface(tf);
		}
	}
}
