/*
 * Pager over ready-made tab page views; everything comes from PhonePageAdapter.
 */
package com.valbevo.finance.android.adapter;

import android.view.View;

import java.util.List;

public class TabPagerViewAdapter extends PhonePageAdapter {

	public TabPagerViewAdapter(List<View> listViews) {
		super(listViews);
	}
}
