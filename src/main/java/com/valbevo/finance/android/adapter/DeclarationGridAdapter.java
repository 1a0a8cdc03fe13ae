/*
 * Fills a grid of upload slots from a list of FinanceAppCategory, one cell per category with its
 * name and its small image. The small value decides the picture: empty or "ADD" leaves the image
 * view blank, a value starting with "http" is loaded as a URL, and any other value is loaded as a
 * local file. The adapter keeps the caller's list reference, so the caller changes entries and
 * calls notifyDataSetChanged to redraw.
 */
package com.valbevo.finance.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbevo.finance.android.R;
import com.valbevo.finance.android.mode.FinanceAppCategory;
import com.valbevo.finance.android.utils.GlobalUtils;
import com.valbevo.finance.android.utils.StringUtils;

import java.util.List;

/**
 * 上传凭证格子: category name and its small image. An empty small or "ADD" is an empty slot.
 */
public class DeclarationGridAdapter extends BaseAdapter {

	private final Context context;
	private final List<FinanceAppCategory> categories;

	public DeclarationGridAdapter(Context context, List<FinanceAppCategory> categories) {
		this.context = context;
		this.categories = categories;
	}

	@Override
	public int getCount() {
		return categories.size();
	}

	/**
	 * Returns the category itself, so callers get it without a cast.
	 */
	@Override
	public FinanceAppCategory getItem(int position) {
		return categories.get(position);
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
			convertView = LayoutInflater.from(context).inflate(R.layout.desclaration_item_layout, parent, false);
			viewHolder.desclarationTv = (TextView) convertView.findViewById(R.id.desclarationTvId);
			viewHolder.uploadIv = (ImageView) convertView.findViewById(R.id.uploadIvId);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		FinanceAppCategory category = categories.get(position);
		viewHolder.desclarationTv.setText(category.getCategoryName());
		String small = category.getSmall();
		if (StringUtils.isEmptyString(small) || small.equals("ADD")) {
			// Cancelling the pending load stops a recycled cell from later showing the image
			// requested for the category it held before.
			ImageLoader.getInstance().cancelDisplayTask(viewHolder.uploadIv);
			viewHolder.uploadIv.setImageDrawable(null);
		} else {
			// A local path (an image just picked) is shown from the file.
			ImageLoader.getInstance().displayImage(small.startsWith("http") ? small : "file://" + small,
					viewHolder.uploadIv, GlobalUtils.getDisplayImageOptions());
		}
		return convertView;
	}

	public class ViewHolder {
		TextView desclarationTv;
		ImageView uploadIv;
	}
}
