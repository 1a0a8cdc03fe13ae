package com.valbevo.finance.android.utils;

import android.graphics.Bitmap;

import com.valbevo.finance.android.utils.pickimage.Bimp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class BitmapNewUtils {

	/**
	 * The image at path, scaled down and compressed as JPEG; empty when it can't be read.
	 */
	public static byte[] getByteForPath(String path) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			Bitmap bitmap = Bimp.revitionImageSize(path);
			if (bitmap != null) {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			}
		} catch (IOException e) {
			LogUtils.e("BitmapNewUtils", e);
		}
		return out.toByteArray();
	}
}
