package com.valbevo.finance.android.utils.pickimage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.valbevo.finance.android.mode.FinanceAppImage;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Images picked for upload, shared between the upload and photo screens.
 */
public class Bimp {
	/** Number of drr entries already prepared for upload. */
	public static int max = 0;
	public static List<FinanceAppImage> drr = new ArrayList<FinanceAppImage>();
	/** Local upload path per drr entry (null for remote images). */
	public static List<String> upload = new ArrayList<String>();
	public static List<FinanceAppImage> del = new ArrayList<FinanceAppImage>();

	/**
	 * Decodes the file, halving the size until neither side is above 1000 px.
	 */
	public static Bitmap revitionImageSize(String path) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		decode(path, options);
		options.inSampleSize = 1;
		while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 1000) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		return decode(path, options);
	}

	private static Bitmap decode(String path, BitmapFactory.Options options) throws IOException {
		InputStream in = new BufferedInputStream(new FileInputStream(path));
		try {
			return BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
	}

	public static void reset() {
		max = 0;
		drr.clear();
		upload.clear();
		del.clear();
	}
}
