/*
 * Pager over ready-made guide page views; everything comes from PhonePageAdapter.
 */
package com.valbevo.finance.android.adapter;

import android.view.View;

import java.util.List;

public class GuideAdapter extends PhonePageAdapter {

	public GuideAdapter(List<View> listViews) {
		super(listViews);
	}
}
