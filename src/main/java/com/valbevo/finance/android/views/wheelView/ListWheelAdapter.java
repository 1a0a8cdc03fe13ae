/*
 * Adapts a list of FinanceAppPopup objects to WheelAdapter: getItem returns the name of the popup
 * at an index, or null when the index is outside the list, getItemsCount returns the list size,
 * and getItemId returns the first index whose element equals the given object.
 */
package com.valbevo.finance.android.views.wheelView;

import com.valbevo.finance.android.mode.FinanceAppPopup;

import java.util.List;

public class ListWheelAdapter implements WheelAdapter {
    public static final int DEFAULT_LENGTH = -1;

    // items
    private List items;

    // length, max items length
    private int length;

    /**
     * Constructor
     *
     * @param items  the list
     * @param length the max items length
     */
    public ListWheelAdapter(List<FinanceAppPopup> items, int length) {
        this.items = items;
        this.length = length;
    }

    /**
     * Constructor
     *
     * @param items the list
     */
    public ListWheelAdapter(List<FinanceAppPopup> items) {
        this(items, DEFAULT_LENGTH);
    }

    public String getItem(int index) {
    	String result = null;
        if (index >= 0 && index < items.size()) {
        	FinanceAppPopup customAppPopup = (FinanceAppPopup) items.get(index);
        	result = customAppPopup.getName();
        }
        return result;
    }

    public int getItemsCount() {
        return items.size();
    }

    public int getMaximumLength() {
        return length;
    }

	@Override
	public int getItemId(Object obj) {
		for (int i = 0; i < items.size(); i++) {
			if (obj.equals(items.get(i))) {
				return i;
			}
		}
		// An object that is not in the list also yields 0, the same result as a match on the first
		// element.
		return 0;
	}
}
