package com.valbevo.finance.android.views.wheelView;

/**
 * Wheel adapter interface.
 * 
 */
public interface WheelAdapter {
    /**
     * Gets the text of the item at the given index
     * @return the item text, or null if the index is out of range
     */
	public String getItem(int index);
	/**
	 * Returns the index of the item equal to obj.
	 */
	public int getItemId(Object obj);
	/**
	 * Number of items the wheel can show.
	 */
	public int getItemsCount();
    /**
     * Gets maximum length of text representation for items
     * @return the maximum length of text representation for items
     */
	public int getMaximumLength();
}
