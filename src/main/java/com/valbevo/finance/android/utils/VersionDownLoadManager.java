/*
 * Downloads an apk to update.apk under the cache directory via HttpUtil, showing progress, then
 * opens it with the package installer or shows a toast on failure.
 */
package com.valbevo.finance.android.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.valbevo.finance.android.utils.net.HttpUtil;

import org.apache.http.Header;

import java.io.File;

/**
 * Downloads a new apk with a progress dialog, then opens the installer.
 */
public class VersionDownLoadManager {
	private final Context context;

	public VersionDownLoadManager(Context context) {
		this.context = context;
	}

	public void downLoadApk(String url) {
		File dir = new File(GlobalUtils.getCacheDirectory() + "download");
		dir.mkdirs();
		final ProgressDialog dialog = new ProgressDialog(context);
		dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// Not cancelable, so the dialog stays until onSuccess or onFailure dismisses it.
		dialog.setCancelable(false);
		dialog.show();
		HttpUtil.get(url, new FileAsyncHttpResponseHandler(new File(dir, "update.apk")) {
			@Override
			public void onProgress(int bytesWritten, int totalSize) {
				// Updates only when totalSize is positive, so the bar's maximum is never set to 0
				// or below.
				if (totalSize > 0) {
					dialog.setMax(totalSize);
					dialog.setProgress(bytesWritten);
				}
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, File file) {
				dialog.dismiss();
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
				// Needed when context is not an Activity, since starting an activity from another
				// context requires a new task.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
				dialog.dismiss();
				CustormToast.showToast("下载失败，请重试");
			}
		});
	}
}
