/*
 * Grid adapter for one group of FinanceFilterItem choices in a product filter. Each cell's look
 * comes from the item's isSelect flag. A tap reports the group index given at construction,
 * together with the cell position, to FinanceSelectProductScrollListener.selectType. The adapter
 * itself changes no selection state, so the highlight only moves once the items are updated
 * elsewhere and the grid is redrawn.
 */
package com.valbevo.finance.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valbevo.finance.android.R;
import com.valbevo.finance.android.listener.FinanceSelectProductScrollListener;
import com.valbevo.finance.android.mode.FinanceFilterItem;
import com.valbevo.finance.android.utils.GlobalUtils;

import java.util.List;

/**
 * 产品筛选
 * 
 */
public class FilterItemGridAdapter extends BaseAdapter {
	List<FinanceFilterItem> filterItems;
	private Context context;
	/**
	 * Identifies which filter group this grid serves. It is sent back unchanged with every click.
	 */
	private int selectIndex;
	private FinanceSelectProductScrollListener scrollListener;
	
	public FilterItemGridAdapter(Context context,
			List<FinanceFilterItem> filterItems, int selectIndex, FinanceSelectProductScrollListener scrollListener) {
		this.filterItems = filterItems;
		this.context = context;
		this.selectIndex = selectIndex;
		this.scrollListener = scrollListener;
	}

	@Override
	public int getCount() {
		return filterItems == null ? 0 : filterItems.size();
	}

	@Override
	public Object getItem(int position) {
		return filterItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.filter_item_layout, parent,
					false);
			holder = new ViewHolder();
			holder.filterItemTv = (TextView) convertView
					.findViewById(R.id.filterItemTvId);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		FinanceFilterItem filterItem = filterItems.get(position);
		// Selected cells get a blue background with white text; others get the gray right-angle
		// drawable with black text. Both branches set background and color, so recycled cells lose
		// their old styling.
		if (filterItem.isSelect()) {
			holder.filterItemTv.setBackgroundResource(R.color.finance_blue);
			holder.filterItemTv.setTextColor(GlobalUtils.getColorById(R.color.white));
		} else {
			holder.filterItemTv.setBackgroundResource(R.drawable.finance_gray_right_angle);
			holder.filterItemTv.setTextColor(GlobalUtils.getColorById(R.color.font_black_new));
		}
		
		holder.filterItemTv.setText(filterItem.getName());
		// A new listener is attached on every bind, so a recycled cell reports its current
		// position. The position parameter is final so the anonymous class can capture it.
		holder.filterItemTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//选中
				scrollListener.selectType(selectIndex, position);
			}
		});
		return convertView;
	}
	
	public class ViewHolder{
		TextView filterItemTv;
	}
}
