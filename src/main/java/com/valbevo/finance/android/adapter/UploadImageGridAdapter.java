package com.valbevo.finance.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbevo.finance.android.R;
import com.valbevo.finance.android.utils.Const;
import com.valbevo.finance.android.utils.GlobalUtils;
import com.valbevo.finance.android.utils.pickimage.Bimp;

/**
 * Grid over Bimp.drr, plus a last "add" cell while fewer than Const.PICK_MAX_COUT images are held.
 */
public class UploadImageGridAdapter extends BaseAdapter {

	private final Context context;

	public UploadImageGridAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		// Example: with 2 images and room left the count is 3, position 2 being the add cell; at
		// the cap no add cell is counted.
		return Bimp.drr.size() < Const.PICK_MAX_COUT ? Bimp.drr.size() + 1 : Bimp.drr.size();
	}

	@Override
	public Object getItem(int position) {
		// The add cell has no entry, so its item is null.
		return position < Bimp.drr.size() ? Bimp.drr.get(position) : null;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_grida_image, parent, false);
			viewHolder.imageIv = (ImageView) convertView.findViewById(R.id.item_grida_image);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// When the list is full, getCount equals the list size, so this position never arrives and
		// every cell is an image.
		if (position == Bimp.drr.size()) {
			// Cancelling first keeps a load started for the cell's previous image from covering
			// the add picture.
			ImageLoader.getInstance().cancelDisplayTask(viewHolder.imageIv);
			viewHolder.imageIv.setImageResource(R.drawable.choose_picture_img);
		} else {
			String path = Bimp.drr.get(position).img_md5;
			ImageLoader.getInstance().displayImage(path.contains("http://") || path.contains("https://") ? path : "file://" + path,
					viewHolder.imageIv, GlobalUtils.getDisplayImageOptions());
		}
		return convertView;
	}

	public class ViewHolder {
		ImageView imageIv;
	}
}
