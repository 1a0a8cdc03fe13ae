/*
 * Keeps a row of TextView tabs in step with a ViewPager. setViewPager installs a PageListener on
 * the pager and builds the tabs. PageListener records the scroll position and offset, scrolls the
 * strip and redraws, then forwards each event to the listener given to setOnPageChangeListener.
 * onDraw slides the indicator from the current tab towards the next by the recorded offset.
 * notifyDataSetChanged reads the pager's adapter, so it may only run after setViewPager.
 */
package com.valbevo.finance.android.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One tab per page title of a ViewPager, with an indicator line under the selected tab and an
 * underline across the strip. Clicking a tab selects its page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	/** Tabs that share the strip's width; 0 lets each tab take its title's width plus padding. */
	public int showCount;

	/**
	 * The scroll view's only child, holding one TextView per page in page order, so a child's
	 * index equals its page position.
	 */
	private final LinearLayout tabsContainer;
	private final Paint paint = new Paint();
	private ViewPager pager;
	private ViewPager.OnPageChangeListener delegatePageListener;
	/**
	 * currentPosition and currentOffset are the page left of the scroll and the fraction (0 to 1)
	 * towards the next page. PageListener writes them, notifyDataSetChanged resets them, and
	 * onDraw reads them.
	 */
	private int currentPosition;
	private float currentOffset;
	private int indicatorColor = 0xFF2F80ED;
	private int underlineColor = 0x1A000000;
	private int textColor = 0xFF666666;
	/**
	 * Pixel sizes, set from 3, 1 and 16 dp in the constructor: at density 2 that is 6, 2 and 32
	 * px. The setters take raw pixels.
	 */
	private int indicatorHeight, underlineHeight, tabPadding;
	private boolean colorSelectedTab;

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Fill viewport lets the tabs stretch to the strip's width when they are narrower than it.
		setFillViewport(true);
		// A HorizontalScrollView skips onDraw unless this is cleared, and onDraw paints the
		// indicator.
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);
		tabsContainer = new LinearLayout(context);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		float density = getResources().getDisplayMetrics().density;
		indicatorHeight = (int) (3 * density);
		underlineHeight = (int) (1 * density);
		tabPadding = (int) (16 * density);
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		// This replaces any listener already on the pager, so other code has to listen through
		// setOnPageChangeListener here.
		pager.setOnPageChangeListener(new PageListener());
		notifyDataSetChanged();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		delegatePageListener = listener;
	}

	/** Rebuilds the tabs from the pager adapter's page titles. */
	public void notifyDataSetChanged() {
		tabsContainer.removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		// A null adapter leaves the strip with no tabs.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine();
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// position is the final copy of the loop index, so each tab selects its own
					// page.
					pager.setCurrentItem(position);
				}
			});
			tabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		}
		// The indicator starts on the pager's current page with no offset.
		currentPosition = pager.getCurrentItem();
		currentOffset = 0;
		updateTabStyles();
		requestLayout();
	}

	public void setIndicatorColor(int color) {
		indicatorColor = color;
		updateTabStyles();
	}

	public void setIndicatorHeight(int px) {
		indicatorHeight = px;
		invalidate();
	}

	public void setUnderlineHeight(int px) {
		underlineHeight = px;
		invalidate();
	}

	public void setTabPaddingLeftRight(int px) {
		tabPadding = px;
		updateTabStyles();
	}

	public void setTextColorResource(int resId) {
		textColor = getResources().getColor(resId);
		updateTabStyles();
	}

	/** From now on the selected tab's title takes the indicator colour. */
	public void setTextColor() {
		colorSelectedTab = true;
		updateTabStyles();
	}

	private void updateTabStyles() {
		// The selected tab is read from the pager rather than from currentPosition, which lags
		// during a scroll. Before setViewPager it is -1, which matches no tab.
		int selected = pager == null ? -1 : pager.getCurrentItem();
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			TextView tab = (TextView) tabsContainer.getChildAt(i);
			// Padding is set again on every call, so setTabPaddingLeftRight also reaches existing
			// tabs.
			tab.setPadding(tabPadding, 0, tabPadding, 0);
			tab.setTextColor(colorSelectedTab && i == selected ? indicatorColor : textColor);
		}
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (showCount > 0) {
			// The width is split evenly: 360 px with showCount 4 gives 90 px per tab. It is set
			// before super.onMeasure so the container measures with it.
			int tabWidth = MeasureSpec.getSize(widthMeasureSpec) / showCount;
			for (int i = 0; i < tabsContainer.getChildCount(); i++) {
				tabsContainer.getChildAt(i).getLayoutParams().width = tabWidth;
			}
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// No tab at currentPosition, as with no pages, means nothing is drawn, not even the
		// underline.
		View tab = tabsContainer.getChildAt(currentPosition);
		if (tab == null) {
			return;
		}
		int height = getHeight();
		float left = tab.getLeft(), right = tab.getRight();
		// The indicator is interpolated towards the next tab. At offset 0.25, a tab spanning 0 to
		// 100 and a next tab spanning 100 to 250 give an indicator from 25 to 137.5.
		if (currentOffset > 0 && currentPosition < tabsContainer.getChildCount() - 1) {
			View next = tabsContainer.getChildAt(currentPosition + 1);
			left += (next.getLeft() - left) * currentOffset;
			right += (next.getRight() - right) * currentOffset;
		}
		paint.setColor(indicatorColor);
		canvas.drawRect(left, height - indicatorHeight, right, height, paint);
		// The underline is drawn after the indicator, so it lies over the indicator's bottom
		// pixels across the container's full width.
		paint.setColor(underlineColor);
		canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);
	}

	/** Scrolls so that the tab at position, moved on by offset pixels, sits in the middle. */
	private void scrollToChild(int position, int offset) {
		View tab = tabsContainer.getChildAt(position);
		if (tab != null) {
			// This centres the tab. With left 400, width 100 and strip width 300, the call is
			// scrollTo(400 - 100), which HorizontalScrollView clamps to its scroll range.
			scrollTo(tab.getLeft() + offset - (getWidth() - tab.getWidth()) / 2, 0);
		}
	}

	private class PageListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			currentPosition = position;
			currentOffset = positionOffset;
			View tab = tabsContainer.getChildAt(position);
			// The pixel offset is the fraction times the current tab's width, so the strip moves
			// in proportion to the page drag.
			scrollToChild(position, tab == null ? 0 : (int) (positionOffset * tab.getWidth()));
			invalidate();
			if (delegatePageListener != null) {
				delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageSelected(int position) {
			// Restyles the tabs so the coloured title follows the newly selected page.
			updateTabStyles();
			if (delegatePageListener != null) {
				delegatePageListener.onPageSelected(position);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				// On idle this snaps to the page the pager settled on, since onPageScrolled may
				// have left currentPosition at the page left of it.
				currentPosition = pager.getCurrentItem();
				currentOffset = 0;
				scrollToChild(currentPosition, 0);
				invalidate();
			}
			if (delegatePageListener != null) {
				delegatePageListener.onPageScrollStateChanged(state);
			}
		}
	}
}
