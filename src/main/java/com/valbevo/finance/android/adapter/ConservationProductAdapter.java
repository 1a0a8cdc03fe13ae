/*
 * Adapter for a list of FinanceAppConservationProduct entries, drawn as rows with product name,
 * date, an optional customer line, a status label and the paid amount. getView recycles rows
 * through a ViewHolder kept in the row tag. The new-message icon, the visibility of the customer
 * line and the amount color are set on every call, so a recycled row does not keep the previous
 * item's look. setList swaps the backing list without notifying the view.
 */
package com.valbevo.finance.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valbevo.finance.android.R;
import com.valbevo.finance.android.mode.FinanceAppConservationProduct;
import com.valbevo.finance.android.utils.GlobalUtils;
import com.valbevo.finance.android.utils.StringUtils;

import java.util.List;

public class ConservationProductAdapter extends BaseAdapter {
	private final Context context;
	private List<FinanceAppConservationProduct> conservationProducts;

	public ConservationProductAdapter(Context context,
			List<FinanceAppConservationProduct> conservationProducts) {
		this.conservationProducts = conservationProducts;
		this.context = context;
	}

	/**
	 * Swaps the reference only; the view is not told to redraw here.
	 */
	public void setList(List<FinanceAppConservationProduct> list) {
		conservationProducts = list;
	}

	@Override
	public int getCount() {
		return conservationProducts == null ? 0 : conservationProducts.size();
	}

	@Override
	public FinanceAppConservationProduct getItem(int position) {
		return conservationProducts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;

		// Inflation and view lookup happen once per new row. Recycled rows take their holder back
		// from the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.conservation_product_list_item, null);
			viewHolder.nameTv = (TextView) convertView
					.findViewById(R.id.nameTvId);
			viewHolder.timeTv = (TextView) convertView
					.findViewById(R.id.timeTvId);
			viewHolder.typeTv = (TextView) convertView
					.findViewById(R.id.typeTvId);
			viewHolder.moneyTv = (TextView) convertView
					.findViewById(R.id.moneyTvId);
			viewHolder.custormNameTv = (TextView) convertView
					.findViewById(R.id.custormNameTvId);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		FinanceAppConservationProduct conservationProduct = conservationProducts
				.get(position);

		// An is_new_msg of 1 puts the news drawable at the right end of the name. Any other value
		// clears all compound drawables, so a recycled row drops the icon.
		if (conservationProduct.getIs_new_msg() ==1) {
			viewHolder.nameTv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.product_news_img, 0);
		} else {
			viewHolder.nameTv
					.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

		}

		viewHolder.nameTv.setText(conservationProduct.getProduct_name());
		viewHolder.timeTv.setText(conservationProduct.getDate());
		// The customer line is shown with a 客户 (customer) prefix only when StringUtils reports
		// money_man as non-empty. Otherwise it is set to GONE and takes no space.
		if (!StringUtils.isEmptyString(conservationProduct.getMoney_man())) {
			viewHolder.custormNameTv.setText("客户: "
					+ conservationProduct.getMoney_man());
			viewHolder.custormNameTv.setVisibility(View.VISIBLE);
		} else {
			viewHolder.custormNameTv.setVisibility(View.GONE);
		}

		// The amount color is reset to black first, so the status branches below only override it.
		// Statuses 3, 4 and 5 turn it gray.
		viewHolder.moneyTv.setTextColor(GlobalUtils
				.getColorById(R.color.font_black));

		// Status codes 1 to 6 map to labels: 1 for sale pending (待售), 2 open for reservation
		// (开放预约), 3 established (成立), 4 not established (不成立), 5 ongoing (存续), 6 ended (已结束).
		// Labels 1 and 2 are black, 5 uses a literal hex color string, and the rest are gray.
		if (conservationProduct.getProduct_status() == 1) {
			viewHolder.typeTv.setText("待售");
			viewHolder.typeTv.setTextColor(GlobalUtils
					.getColorById(R.color.font_black));

		} else if (conservationProduct.getProduct_status() == 2) {
			viewHolder.typeTv.setText("开放预约");
			viewHolder.typeTv.setTextColor(GlobalUtils
					.getColorById(R.color.font_black));

		} else if (conservationProduct.getProduct_status() == 3) {
			viewHolder.typeTv.setText("成立");
			viewHolder.typeTv.setTextColor(GlobalUtils
					.getColorById(R.color.font_gray));
			viewHolder.moneyTv.setTextColor(GlobalUtils
					.getColorById(R.color.font_gray));

		} else if (conservationProduct.getProduct_status() == 4) {
			viewHolder.typeTv.setText("不成立");
			viewHolder.typeTv.setTextColor(GlobalUtils
					.getColorById(R.color.font_gray));
			viewHolder.moneyTv.setTextColor(GlobalUtils
					.getColorById(R.color.font_gray));

		} else if (conservationProduct.getProduct_status() == 5) {
			viewHolder.typeTv.setText("存续");
			viewHolder.typeTv.setTextColor(GlobalUtils
					.getColorByStr("#89c8e8"));
			viewHolder.moneyTv.setTextColor(GlobalUtils
					.getColorById(R.color.font_gray));

		} else if (conservationProduct.getProduct_status() == 6) {
			viewHolder.typeTv.setText("已结束");
			viewHolder.typeTv.setTextColor(GlobalUtils
					.getColorById(R.color.font_gray));
			viewHolder.moneyTv.setTextColor(GlobalUtils
					.getColorById(R.color.font_black));

		}
		// The paid amount is formatted through GlobalUtils.moneyConvert3 after its color has been
		// chosen.
		viewHolder.moneyTv.setText(GlobalUtils.moneyConvert3(conservationProduct
				.getPaid_amount()));

		return convertView;
	}

	public class ViewHolder {
		TextView nameTv;
		TextView custormNameTv;
		TextView timeTv;
		TextView typeTv;
		TextView moneyTv;
	}
}
