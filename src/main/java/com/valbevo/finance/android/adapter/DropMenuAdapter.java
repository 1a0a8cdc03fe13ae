/*
 * Adapter for a drop-down list of sort option strings, each drawn as a single TextView. The chosen
 * option is found by comparing each string with the current text of the sortTv passed in, and that
 * row is colored red. Otherwise the first row is white and the rest keep the color the layout gave
 * them.
 */
package com.valbevo.finance.android.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valbevo.finance.android.R;
import com.valbevo.finance.android.utils.GlobalUtils;
import com.valbevo.finance.android.utils.StringUtils;

import java.util.List;

public class DropMenuAdapter extends BaseAdapter {
	private Context context;
	private List<String> dropMenus;
	/**
	 * Its text is read on every getView, so it decides at draw time which row is highlighted.
	 */
	private TextView sortTv;

	public DropMenuAdapter(Context context, List<String> dropMenus,
			TextView sortTv) {
		this.context = context;
		this.dropMenus = dropMenus;
		this.sortTv = sortTv;
	}

	@Override
	public int getCount() {
		return dropMenus == null ? 0 : dropMenus.size();
	}

	@Override
	public Object getItem(int position) {
		return dropMenus.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = (TextView) LayoutInflater.from(context).inflate(
					R.layout.sort_drop_menu_item, null);
			// The inflated view's original ColorStateList is stored in the tag. Recycled rows can
			// then be restored after being colored white or red.
			convertView.setTag(((TextView) convertView).getTextColors());
		}

		// The base color is set first and the match check below may override it. For example, if
		// sortTv shows the first option's text, row 0 ends up red, not white.
		if (position == 0)
			((TextView) convertView).setTextColor(GlobalUtils
					.getColorById(R.color.white));
		else
			((TextView) convertView).setTextColor((ColorStateList) convertView
					.getTag());

		String titleName = dropMenus.get(position);
		if (StringUtils.isEqual(titleName, sortTv.getText().toString())) {
			((TextView) convertView).setTextColor(GlobalUtils
					.getColorById(R.color.finance_red));
		}
		((TextView) convertView).setText(titleName);
		((TextView) convertView).setGravity(Gravity.CENTER);
		return convertView;
	}

}
