/*
 * Builds one pager page per list item, inflating an image view and loading the item's toString()
 * as the image URI with ImageLoader. Each page view is also the key object returned to the pager,
 * which isViewFromObject matches by identity, and destroyItem removes that same view from the
 * container.
 */
package com.valbevo.finance.android.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbevo.finance.android.R;
import com.valbevo.finance.android.utils.GlobalUtils;

import java.util.List;

/**
 * One page per image URL (the items' toString), loaded through ImageLoader.
 */
public class ImagePagerAdapter<T> extends PagerAdapter {

	private final Context context;
	private final List<T> images;

	public ImagePagerAdapter(Context context, List<T> images) {
		this.context = context;
		this.images = images;
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = LayoutInflater.from(context).inflate(R.layout.image_detail_item, container, false);
		ImageView imageIv = (ImageView) view.findViewById(R.id.imageIvId);
		// Any item type works as long as its toString gives a URI that ImageLoader accepts, e.g. a
		// String URL.
		ImageLoader.getInstance().displayImage(images.get(position).toString(), imageIv,
				GlobalUtils.getDisplayImageOptions());
		// The view must be added here, because inflate with attachToRoot false leaves it
		// unattached.
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
