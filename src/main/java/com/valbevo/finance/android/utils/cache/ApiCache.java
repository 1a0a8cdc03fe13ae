package com.valbevo.finance.android.utils.cache;

import com.valbevo.finance.android.utils.LogUtils;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;

/**
 * Disk cache of API reply strings, one file per path.
 */
public class ApiCache {
	private static final String TAG = "ApiCache";
	private static ApiCache mCache = null;

	public static synchronized ApiCache getInstance() {
		if (mCache == null) {
			mCache = new ApiCache();
		}
		return mCache;
	}

	/**
	 * Writes data to path; missing parent directories are created.
	 */
	public void putOnDisk(String path, String data) {
		try {
			FileUtils.writeStringToFile(new File(path), data, "UTF-8");
		} catch (IOException e) {
			LogUtils.e(TAG, e);
		}
	}

	/**
	 * Never null: the data is null when the file is absent or unreadable.
	 */
	public Cache.Result<String> getFromDisk(String path) {
		File file = new File(path);
		String data = null;
		if (file.isFile()) {
			try {
				data = FileUtils.readFileToString(file, "UTF-8");
			} catch (IOException e) {
				LogUtils.e(TAG, e);
			}
		}
		return new Cache.Result<String>(data);
	}
}
