/*
 * Lets the user pick images from the device's media store, album by album, and adds them to the
 * shared Bimp.drr list. loadBuckets groups the image rows by bucket id into FinanceAppImageBucket
 * objects, and the activity switches between an album grid and an image grid by calling
 * setContentView again. The bucket field tells onItemClick which grid is showing. Taps in the
 * image grid toggle an item's isSelected flag and the selected list, and new picks stop once
 * Bimp.drr plus the picks reach Const.PICK_MAX_COUT.
 */
package com.valbevo.finance.android.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbevo.finance.android.R;
import com.valbevo.finance.android.mode.FinanceAppImage;
import com.valbevo.finance.android.mode.FinanceAppImageBucket;
import com.valbevo.finance.android.mode.FinanceAppImageItem;
import com.valbevo.finance.android.utils.Const;
import com.valbevo.finance.android.utils.CustormToast;
import com.valbevo.finance.android.utils.GlobalUtils;
import com.valbevo.finance.android.utils.pickimage.Bimp;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 相册: the device albums; an album's images are picked into Bimp.drr, up to Const.PICK_MAX_COUT in all.
 */
public class PickBucketActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	/**
	 * Built once in onCreate and reused whenever the album list is shown again, so isSelected
	 * flags on its items survive the switch.
	 */
	private List<FinanceAppImageBucket> buckets;
	/** The album shown in the image grid; null while the album list is shown. */
	private FinanceAppImageBucket bucket;
	/**
	 * Picks from every album opened during this visit, in tap order; only the complete button
	 * copies them to Bimp.drr.
	 */
	private final List<FinanceAppImageItem> selected = new ArrayList<FinanceAppImageItem>();
	private ImageAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		buckets = loadBuckets();
		showBuckets();
	}

	private List<FinanceAppImageBucket> loadBuckets() {
		// Keyed by bucket id; insertion order puts first the album holding the most recently
		// modified image, since rows arrive newest first.
		LinkedHashMap<String, FinanceAppImageBucket> map = new LinkedHashMap<String, FinanceAppImageBucket>();
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
						MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME },
				null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				// Rows arrive newest first, so each album's imageList is newest first too and
				// imageList.get(0) is its latest image, used as the cover.
				FinanceAppImageBucket imageBucket = map.get(cursor.getString(2));
				if (imageBucket == null) {
					imageBucket = new FinanceAppImageBucket();
					imageBucket.bucketName = cursor.getString(3);
					imageBucket.imageList = new ArrayList<FinanceAppImageItem>();
					map.put(cursor.getString(2), imageBucket);
				}
				FinanceAppImageItem item = new FinanceAppImageItem();
				item.imageId = cursor.getString(0);
				item.imagePath = cursor.getString(1);
				imageBucket.imageList.add(item);
				// count always equals imageList.size() and is the number the album cell shows.
				imageBucket.count++;
			}
			cursor.close();
		}
		return new ArrayList<FinanceAppImageBucket>(map.values());
	}

	private void showBuckets() {
		// Clearing bucket first makes onItemClick treat the next tap as an album choice.
		bucket = null;
		// setContentView replaces the whole layout, so the title and listeners must be set again
		// on every switch.
		setContentView(R.layout.pick_image_bucket);
		setTitleName("相册");
		GridView bucketGv = (GridView) findViewById(R.id.gridviewGvId);
		bucketGv.setAdapter(new BucketAdapter());
		bucketGv.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// In the album grid the position indexes buckets.
		if (bucket == null) {
			showImages(buckets.get(position));
			return;
		}
		FinanceAppImageItem item = bucket.imageList.get(position);
		if (item.isSelected) {
			item.isSelected = false;
			selected.remove(item);
		} else if (Bimp.drr.size() + selected.size() < Const.PICK_MAX_COUT) {
			item.isSelected = true;
			selected.add(item);
		} else {
			CustormToast.showToast("最多选择" + Const.PICK_MAX_COUT + "张图片");
		}
		// Reached only in the image grid, where showImages has already created adapter.
		adapter.notifyDataSetChanged();
	}

	private void showImages(FinanceAppImageBucket imageBucket) {
		bucket = imageBucket;
		setContentView(R.layout.pick_image_grid);
		setTitleName(imageBucket.bucketName);
		// The title back returns to the album list; the selection is kept.
		findViewById(R.id.backIvId).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showBuckets();
			}
		});
		findViewById(R.id.completeBtnId).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Picks are appended after the images already in Bimp.drr, in the order they were
				// tapped.
				for (FinanceAppImageItem item : selected) {
					Bimp.drr.add(new FinanceAppImage(item.imagePath, 0));
				}
				finish();
			}
		});
		GridView imageGv = (GridView) findViewById(R.id.gridviewGvId);
		adapter = new ImageAdapter();
		imageGv.setAdapter(adapter);
		imageGv.setOnItemClickListener(this);
	}

	/** Loads a grid cell's picture from the device file. */
	private void displayImage(FinanceAppImageItem item, ImageView image) {
		// Media store DATA values are plain file paths, so the file scheme is prefixed for
		// ImageLoader.
		ImageLoader.getInstance().displayImage("file://" + item.imagePath, image, GlobalUtils.getDisplayImageOptions());
	}

	private class BucketAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return buckets.size();
		}

		@Override
		public Object getItem(int position) {
			return buckets.get(position);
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
				convertView = LayoutInflater.from(PickBucketActivity.this).inflate(R.layout.pick_bucket_image_item, parent, false);
				viewHolder.imageIv = (ImageView) convertView.findViewById(R.id.image);
				viewHolder.nameTv = (TextView) convertView.findViewById(R.id.name);
				viewHolder.countTv = (TextView) convertView.findViewById(R.id.count);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			FinanceAppImageBucket imageBucket = buckets.get(position);
			// A bucket is only created when a row for it is read, so each album has at least one
			// image and get(0) exists.
			displayImage(imageBucket.imageList.get(0), viewHolder.imageIv);
			viewHolder.nameTv.setText(imageBucket.bucketName);
			viewHolder.countTv.setText(String.valueOf(imageBucket.count));
			return convertView;
		}

		public class ViewHolder {
			ImageView imageIv;
			TextView nameTv;
			TextView countTv;
		}
	}

	private class ImageAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Valid only while bucket is set; showImages assigns bucket before it creates this
			// adapter.
			return bucket.imageList.size();
		}

		@Override
		public Object getItem(int position) {
			return bucket.imageList.get(position);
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
				convertView = LayoutInflater.from(PickBucketActivity.this).inflate(R.layout.image_grid_item, parent, false);
				viewHolder.imageIv = (ImageView) convertView.findViewById(R.id.image);
				viewHolder.isselectedIv = (ImageView) convertView.findViewById(R.id.isselected);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			FinanceAppImageItem item = bucket.imageList.get(position);
			displayImage(item, viewHolder.imageIv);
			// The marker is set on every bind from the item's flag, so a recycled cell shows the
			// state of its current image.
			viewHolder.isselectedIv.setImageResource(item.isSelected ? R.drawable.notice_select : R.drawable.people_select_normal);
			return convertView;
		}

		public class ViewHolder {
			ImageView imageIv;
			ImageView isselectedIv;
		}
	}
}
