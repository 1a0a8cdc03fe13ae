package com.valbevo.finance.android.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager over a list of ready-made views (guide pages, tab pages, photos).
 */
public class PhonePageAdapter extends PagerAdapter {

	private List<View> listViews;

	public PhonePageAdapter(List<View> listViews) {
		this.listViews = listViews;
	}

	public void setListViews(List<View> listViews) {
		this.listViews = listViews;
	}

	@Override
	public int getCount() {
		return listViews.size();
	}

	/**
	 * POSITION_NONE makes the pager rebuild every page after notifyDataSetChanged, so a removed
	 * view disappears.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = listViews.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
