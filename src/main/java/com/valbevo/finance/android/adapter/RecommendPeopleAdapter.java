/*
 * Lists FinanceAppRecommendPeople entries, one row each, showing the reason in the name text view
 * and the mobile in the number text view. Rows are recycled through a ViewHolder kept as the
 * view's tag, and both texts are set on every bind, so a reused row never keeps the previous
 * entry's values.
 */
package com.valbevo.finance.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valbevo.finance.android.R;
import com.valbevo.finance.android.mode.FinanceAppRecommendPeople;

import java.util.List;

/**
 * 推荐失败的号码: reason and mobile per row.
 */
public class RecommendPeopleAdapter extends BaseAdapter {

	private final Context context;
	private final List<FinanceAppRecommendPeople> peoples;

	public RecommendPeopleAdapter(Context context, List<FinanceAppRecommendPeople> peoples) {
		this.context = context;
		this.peoples = peoples;
	}

	@Override
	public int getCount() {
		return peoples.size();
	}

	@Override
	public FinanceAppRecommendPeople getItem(int position) {
		return peoples.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.recommend_people_list_item, parent, false);
			viewHolder.nameTv = (TextView) convertView.findViewById(R.id.name);
			viewHolder.numberTv = (TextView) convertView.findViewById(R.id.number);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		FinanceAppRecommendPeople people = peoples.get(position);
		// The reason, not a name, goes into the view with id name.
		viewHolder.nameTv.setText(people.getReason());
		viewHolder.numberTv.setText(people.getMobile());
		return convertView;
	}

	public class ViewHolder {
		TextView nameTv;
		TextView numberTv;
	}
}
