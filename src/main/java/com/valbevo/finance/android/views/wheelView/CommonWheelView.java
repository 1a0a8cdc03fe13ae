/*
 * Draws a vertical wheel of adapter strings and turns drags into changes of the current item.
 * onTouchEvent adds finger movement to scrollOffset and turns each half item of it into a step
 * through setCurrent, which notifies the changing listeners. onDraw then paints the current item
 * and its neighbours shifted by the leftover offset. When the wheel is not cyclic, indices past
 * either end reach adapter.getItem unchanged, and onDraw skips any null text.
 */
package com.valbevo.finance.android.views.wheelView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel of adapter texts: the current item sits highlighted in the middle, and dragging up or
 * down moves the items and changes the current one.
 */
public class CommonWheelView extends View {

	/**
	 * The measured height is five item heights, and the current item is drawn in the middle row.
	 */
	private static final int VISIBLE_ITEMS = 5;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	/**
	 * Twice the text size: 18 sp at a scaled density of 2 is 36 px text in 72 px rows.
	 */
	private final int itemHeight;
	private WheelAdapter adapter;
	private int currentItem;
	private boolean cyclic;
	private float lastY;
	/** How far the items are dragged down from their resting place, within half an item. */
	private float scrollOffset;

	public CommonWheelView(Context context) {
		super(context);
		paint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
		paint.setTextAlign(Paint.Align.CENTER);
		itemHeight = (int) (paint.getTextSize() * 2);
	}

	/** A new adapter starts at its first item and tells the changing listeners, so wheels that depend on this one follow. */
	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		// Listeners are notified of a new adapter even when the previous item was already 0.
		int oldValue = currentItem;
		currentItem = 0;
		scrollOffset = 0;
		if (adapter.getItemsCount() > 0) {
			notifyChangingListeners(oldValue);
		}
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	private int getItemsCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	/** Wraps index around the items when cyclic. */
	private int wrap(int index) {
		int count = getItemsCount();
		// The double modulo keeps negative indices in range: index -1 with 7 items gives (-1 % 7 +
		// 7) % 7 = 6.
		return cyclic ? (index % count + count) % count : index;
	}

	private void setCurrent(int index) {
		index = wrap(index);
		if (index != currentItem) {
			int oldValue = currentItem;
			currentItem = index;
			notifyChangingListeners(oldValue);
		}
	}

	private void notifyChangingListeners(int oldValue) {
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, oldValue, currentItem);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Asks for five rows; resolveSize gives less only if the parent's spec demands it.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (getItemsCount() == 0) {
			return;
		}
		float centerY = getHeight() / 2f;
		paint.setColor(0x1A000000);
		canvas.drawRect(0, centerY - itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);
		// Centres the text vertically: because ascent is negative, subtracting (descent + ascent)
		// / 2 moves the baseline down by half the glyph height.
		float baseline = centerY + scrollOffset - (paint.descent() + paint.ascent()) / 2;
		// One extra row on each side (i from -3 to 3) paints the rows that slide in at the edges
		// during a drag.
		for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
			String text = adapter.getItem(wrap(currentItem + i));
			if (text != null) {
				paint.setColor(i == 0 ? 0xFF222222 : 0xFF999999);
				canvas.drawText(text, getWidth() / 2f, baseline + i * itemHeight, paint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getItemsCount() == 0) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			// Keeps a scrolling parent from taking over the drag.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			scrollOffset += event.getY() - lastY;
			lastY = event.getY();
			// Each item moves one step once the offset passes half an item. With 72 px rows, a 40
			// px drag down passes 36, so currentItem drops by one and the offset becomes -32. When
			// not cyclic, stepping stops at the first and last items.
			while (scrollOffset > itemHeight / 2f && (cyclic || currentItem > 0)) {
				scrollOffset -= itemHeight;
				setCurrent(currentItem - 1);
			}
			while (scrollOffset < -itemHeight / 2f && (cyclic || currentItem < getItemsCount() - 1)) {
				scrollOffset += itemHeight;
				setCurrent(currentItem + 1);
			}
			// At an end, the offset is clamped to half an item, so the wheel cannot be dragged
			// further.
			scrollOffset = Math.max(-itemHeight / 2f, Math.min(itemHeight / 2f, scrollOffset));
			break;
		default:
			// Up or cancel drops the leftover offset, snapping the current item back to the
			// centre.
			scrollOffset = 0;
			break;
		}
		invalidate();
		return true;
	}
}
