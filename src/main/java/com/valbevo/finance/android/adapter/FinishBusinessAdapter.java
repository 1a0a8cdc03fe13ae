/*
 * Adapter that lists finished business as FinanceAppFollowOrder rows, reusing the reservation row
 * layout. Each row shows product name, paid amount, creation time and customer name, and the
 * layout's declaration view is hidden on every bind. Rows are recycled through a ViewHolder in the
 * tag. setList swaps the list without notifying the view.
 */
package com.valbevo.finance.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valbevo.finance.android.R;
import com.valbevo.finance.android.mode.FinanceAppFollowOrder;

import java.util.List;

/**
 * 完成业务
 *
 */
public class FinishBusinessAdapter extends BaseAdapter {
	private final Context context;
	private List<FinanceAppFollowOrder> orders;

	public FinishBusinessAdapter(Context context, List<FinanceAppFollowOrder> orders) {
		this.orders = orders;
		this.context = context;
	}

	/**
	 * Replaces the reference only; the view is not told to redraw here.
	 */
	public void setList(List<FinanceAppFollowOrder> list) {
		orders = list;
	}

	@Override
	public int getCount() {
		return orders == null ? 0 : orders.size();
	}

	@Override
	public FinanceAppFollowOrder getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;

		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.reservation_list_item, null);
			// Looked up as a plain View, since only its visibility is changed.
			viewHolder.vdeclarationTvId = convertView.findViewById(R.id.vdeclarationTvId);
			viewHolder.productNameTv = (TextView) convertView.findViewById(R.id.productNameTvId);
			viewHolder.reservationTimeTv = (TextView) convertView.findViewById(R.id.reservationTimeTvId);
			viewHolder.custormNameTv = (TextView) convertView.findViewById(R.id.custormNameTvId);
			viewHolder.moneyTv = (TextView) convertView.findViewById(R.id.moneyTvId);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Hidden on every bind, for new and recycled rows alike, so the shared reservation layout
		// never shows it in this list.
		viewHolder.vdeclarationTvId.setVisibility(View.GONE);
		
		FinanceAppFollowOrder followOrder = orders.get(position);
		viewHolder.productNameTv.setText(followOrder.getProduct_name());
		// The paid amount goes to setText as returned by the model, with no formatting step.
		viewHolder.moneyTv.setText(followOrder.getPaid_amount());
		viewHolder.reservationTimeTv.setText(followOrder.getCreated_at());
		// The customer name is always set and the view stays visible. FollowOrderAdapter, by
		// contrast, hides an empty customer line.
		viewHolder.custormNameTv.setText(followOrder.getCustomer_name());
		
		return convertView;
	}

	public class ViewHolder {
		View vdeclarationTvId;
		TextView productNameTv;
		TextView reservationTimeTv;
		TextView custormNameTv;
		TextView moneyTv;
	}
}
