/*
 * Keeps JPEG copies of picked bitmaps in one cache folder: saveBitmap writes one, delFile removes
 * one and deleteDir empties the folder, all three locating it through getDir.
 */
package com.valbevo.finance.android.utils.pickimage;

import android.graphics.Bitmap;

import com.valbevo.finance.android.utils.GlobalUtils;
import com.valbevo.finance.android.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Local copies of picked images, kept in the cache's pickimage directory.
 */
public class FileUtils {
	private static final String TAG = "FileUtils";

	private static File getDir() {
		// Plain string concatenation, so the cache directory string must end in a separator for
		// pickimage to be a folder inside it.
		return new File(GlobalUtils.getCacheDirectory() + "pickimage");
	}

	/**
	 * Saves the bitmap as name.JPEG and returns its path.
	 */
	public static String saveBitmap(Bitmap bm, String name) {
		File dir = getDir();
		dir.mkdirs();
		File file = new File(dir, name + ".JPEG");
		try {
			FileOutputStream out = new FileOutputStream(file);
			bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (IOException e) {
			LogUtils.e(TAG, e);
		}
		return file.getAbsolutePath();
	}

	/**
	 * fileName must include the .JPEG suffix that saveBitmap appends, e.g. photo1.JPEG.
	 */
	public static void delFile(String fileName) {
		new File(getDir(), fileName).delete();
	}

	public static void deleteDir() {
		File[] files = getDir().listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}
}
