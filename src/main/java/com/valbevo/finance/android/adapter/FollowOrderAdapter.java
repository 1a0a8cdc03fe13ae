/*
 * Adapter for tracked orders (FinanceAppFollowOrder), one row per order with product name,
 * creation time, subscription amount and an optional customer line. getView recycles rows through
 * a ViewHolder kept in the tag. It resets the customer line's visibility and the amount color on
 * each call, so recycled rows do not carry the previous order's state. Orders with status 4 show
 * their amount in gray.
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
import com.valbevo.finance.android.utils.GlobalUtils;
import com.valbevo.finance.android.utils.StringUtils;

import java.util.List;

/**
 * 跟踪订单
 *
 */
public class FollowOrderAdapter extends BaseAdapter {
	private final Context context;
	private List<FinanceAppFollowOrder> followOrders;

	public FollowOrderAdapter(Context context, List<FinanceAppFollowOrder> followOrders) {
		this.followOrders = followOrders;
		this.context = context;
	}

	/**
	 * Swaps the reference only; the view is not told to redraw here.
	 */
	public void setList(List<FinanceAppFollowOrder> list) {
		followOrders = list;
	}
	
	@Override
	public int getCount() {
		return followOrders == null ? 0 : followOrders.size();
	}

	@Override
	public FinanceAppFollowOrder getItem(int position) {
		return followOrders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;

		// Inflation and lookups run only for new rows. Recycled rows reuse the holder from the
		// tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.follow_order_list_item, null);
			viewHolder.nameTv = (TextView) convertView.findViewById(R.id.nameTvId);
			viewHolder.timeTv = (TextView) convertView.findViewById(R.id.timeTvId);
			viewHolder.moneyTv = (TextView) convertView.findViewById(R.id.moneyTvId);
			viewHolder.custormNameTv = (TextView) convertView.findViewById(R.id.custormNameTvId);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		FinanceAppFollowOrder followOrder = followOrders.get(position);
		viewHolder.nameTv.setText(followOrder.getProduct_name());
		viewHolder.timeTv.setText(followOrder.getCreated_at());
		// The subscription amount is shown as returned, without the moneyConvert3 formatting other
		// adapters use.
		viewHolder.moneyTv.setText(followOrder.getSubscription_amount());
		// An empty money_man, as judged by StringUtils, sets the customer line to GONE. Otherwise
		// it is shown as 客户 (customer) followed by the name, and it is made visible again in case
		// a recycled row had hidden it.
		if (StringUtils.isEmptyString(followOrder.getMoney_man())) {
			viewHolder.custormNameTv.setVisibility(View.GONE);
		} else {
			viewHolder.custormNameTv.setText("客户: " + followOrder.getMoney_man());
			viewHolder.custormNameTv.setVisibility(View.VISIBLE);
		}
		
		// Status 4 grays the amount. Every other status sets black explicitly, which clears gray
		// left on a recycled row.
		if (followOrder.getOrders_status() == 4) {
			viewHolder.moneyTv.setTextColor(GlobalUtils.getColorById(R.color.font_gray));
		} else {
			viewHolder.moneyTv.setTextColor(GlobalUtils.getColorById(R.color.font_black));
		}

		return convertView;
	}
	
	public class ViewHolder {
		TextView nameTv;
		TextView custormNameTv;
		TextView timeTv;
		TextView moneyTv;
	}
}
