/*
 * Adapter for FinanceAppDevelopRecommend records that draws one of two row layouts, chosen once by
 * the type passed to the constructor. Type 0 shows a number with its registration state; any other
 * type shows the number, product name and formatted commission. Rows are recycled through a
 * ViewHolder in the tag. Because only the constructor sets type, a recycled row always matches the
 * layout this adapter inflates.
 */
package com.valbevo.finance.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valbevo.finance.android.R;
import com.valbevo.finance.android.mode.FinanceAppDevelopRecommend;
import com.valbevo.finance.android.utils.GlobalUtils;

import java.util.List;

/**
 * 我开发的
 *
 */
public class DevelopRecommendAdapter extends BaseAdapter {
	private final Context context;
	private List<FinanceAppDevelopRecommend> recommends;
	/**
	 * 0 selects the registration layout and any other value selects the order layout. It stays
	 * fixed, since only the constructor assigns it.
	 */
	private int type;

	public DevelopRecommendAdapter(Context context,
			List<FinanceAppDevelopRecommend> recommends, int type) {
		this.recommends = recommends;
		this.type = type;
		this.context = context;
	}

	public void setList(List<FinanceAppDevelopRecommend> list) {
		recommends = list;
	}

	@Override
	public int getCount() {
		return recommends == null ? 0 : recommends.size();
	}

	@Override
	public FinanceAppDevelopRecommend getItem(int position) {
		return recommends.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			// Inflating with parent and attachToRoot false applies the row's XML layout params
			// without adding the row to the list. Holder fields that belong to the other layout
			// stay null.
			viewHolder = new ViewHolder();
			if (type == 0) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.develop_register_list_item, parent, false);
				viewHolder.numberTv = (TextView) convertView
						.findViewById(R.id.numberTvId);
				viewHolder.registerTv = (TextView) convertView
						.findViewById(R.id.registerTvId);
			} else {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.develop_order_list_item, parent, false);
				viewHolder.numberTv = (TextView) convertView
						.findViewById(R.id.numberTvId);
				viewHolder.productNameTv = (TextView) convertView
						.findViewById(R.id.productNameTvId);
				viewHolder.brokerageTv = (TextView) convertView
						.findViewById(R.id.brokerageTvId);
			}
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		FinanceAppDevelopRecommend recommend = recommends.get(position);

		// The number is shown as text through String.valueOf in both layouts.
		viewHolder.numberTv.setText(String.valueOf(recommend.getNumber()));
		if (type == 0) {
			// An is_register of 1 shows registered (已注册) with the label and number in black. Any
			// other value shows not registered (未注册) in gray. Both colors are set every time so
			// recycled rows are restyled.
			if (recommend.getIs_register() == 1) {
				viewHolder.registerTv.setText("已注册");
				viewHolder.registerTv
						.setTextColor(GlobalUtils.getColorById(R.color.font_black));
				viewHolder.numberTv.setTextColor(GlobalUtils
						.getColorById(R.color.font_black));

			} else {
				viewHolder.registerTv.setText("未注册");
				viewHolder.registerTv
						.setTextColor(GlobalUtils.getColorById(R.color.font_gray));
				viewHolder.numberTv.setTextColor(GlobalUtils
						.getColorById(R.color.font_gray));

			}
		} else {
			viewHolder.productNameTv.setText(recommend.getProduct_name());
			// Only the order layout has these views; the commission is formatted by
			// GlobalUtils.moneyConvert3.
			viewHolder.brokerageTv.setText(GlobalUtils.moneyConvert3(recommend.getCommission()));
		}

		return convertView;
	}

	public class ViewHolder {
		TextView numberTv;
		TextView registerTv;
		TextView productNameTv;
		TextView brokerageTv;
	}
}
