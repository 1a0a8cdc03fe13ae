/*
 * Adapter that feeds a list of FinanceAppBrokerage commission records to an Android list view, one
 * row per record with product name, settlement state and formatted commission. The list is held by
 * reference and can be swapped with setList. getView recycles rows through a ViewHolder stored in
 * each row's tag.
 */
package com.valbevo.finance.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valbevo.finance.android.R;
import com.valbevo.finance.android.mode.FinanceAppBrokerage;
import com.valbevo.finance.android.utils.GlobalUtils;

import java.util.List;

/**
 * 返佣
 *
 */
public class BrokeragesAdapter extends BaseAdapter {
	private final Context context;
	private List<FinanceAppBrokerage> brokerages;

	public BrokeragesAdapter(Context context,
			List<FinanceAppBrokerage> brokerages) {
		this.brokerages = brokerages;
		this.context = context;
	}

	/**
	 * This only replaces the reference and does not notify the view, so the list redraws only
	 * after notifyDataSetChanged is called on this adapter.
	 */
	public void setList(List<FinanceAppBrokerage> list) {
		brokerages = list;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so no row is requested from getView.
		return brokerages == null ? 0 : brokerages.size();
	}

	@Override
	public FinanceAppBrokerage getItem(int position) {
		return brokerages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;

		// A new row is inflated and its three text views are looked up once. Recycled rows get
		// them back from the tag, which avoids repeated findViewById calls.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.brokerage_list_item, null);
			viewHolder.nameTv = (TextView) convertView
					.findViewById(R.id.nameTvId);
			viewHolder.typeTv = (TextView) convertView
					.findViewById(R.id.typeTvId);
			viewHolder.moneyTv = (TextView) convertView
					.findViewById(R.id.moneyTvId);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		FinanceAppBrokerage brokerage = brokerages.get(position);

		viewHolder.nameTv.setText(brokerage.getProduct_name());
		// Status 1 shows pending settlement (待结算) and 2 shows settled (已结算). Only these two values
		// set a label.
		if (brokerage.getCommission_status() == 1) {
			viewHolder.typeTv.setText("待结算");
		} else if (brokerage.getCommission_status() == 2) {
			viewHolder.typeTv.setText("已结算");
		}
		viewHolder.moneyTv.setText(GlobalUtils.moneyConvert3(brokerage.getCommission()));

		return convertView;
	}

	public class ViewHolder {
		TextView nameTv;
		TextView typeTv;
		TextView moneyTv;
	}
}
