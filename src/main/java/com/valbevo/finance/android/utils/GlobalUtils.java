package com.valbevo.finance.android.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.valbevo.finance.android.mode.FinanceAppCategory;
import com.valbevo.finance.android.mode.FinanceAppCategoryTitle;
import com.valbevo.finance.android.utils.cache.MemoryCache;
import com.valbevo.finance.android.webservices.FinanceAppApiRequest;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * App-wide helpers; init must run first (BaseApplication.onCreate).
 */
public final class GlobalUtils {
	private static Context mContext;

	private GlobalUtils() {
	}

	public static void init(Application application) {
		mContext = application;
	}

	public static Context getApplicationContext() {
		return mContext;
	}

	public static int getColorById(int colorRes) {
		return mContext.getResources().getColor(colorRes);
	}

	/**
	 * "#rrggbb" to a colour int.
	 */
	public static int getColorByStr(String color) {
		return Color.parseColor(color);
	}

	public static float getDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	public static int getWidthPixels(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getStatusHeight(Activity activity) {
		Rect frame = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		return frame.top;
	}

	/**
	 * Asks to confirm, then opens the dialer with the number.
	 */
	public static void phoneDialog(final String phone, final Activity activity) {
		new AlertDialog.Builder(activity).setMessage(phone)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
					}
				}).setNegativeButton(android.R.string.cancel, null).show();
	}

	/** Small images such as labels and logos. */
	public static DisplayImageOptions getImageOptions() {
		return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
	}

	/** Large pictures, scaled to the view in a lighter bitmap format. */
	public static DisplayImageOptions getDisplayImageOptions() {
		return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	/** Full-screen photos: disk cache only. */
	public static DisplayImageOptions getHeadDisplayImageOptions() {
		return new DisplayImageOptions.Builder().cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	/**
	 * The app's external cache directory (or the internal one when external storage is unavailable), ending in "/".
	 */
	public static String getCacheDirectory() {
		File dir = mContext.getExternalCacheDir();
		if (dir == null) {
			dir = mContext.getCacheDir();
		}
		dir.mkdirs();
		return dir.getAbsolutePath() + "/";
	}

	/** Directory for camera pictures. */
	public static File getScreenshot() {
		return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
	}

	public static String getFileName() {
		return System.currentTimeMillis() + ".jpg";
	}

	/**
	 * The image loader's disk-cache file for url, or null if it isn't cached.
	 */
	public static File getInCacheFile(String url) {
		File file = ImageLoader.getInstance().getDiskCache().get(url);
		return file != null && file.exists() ? file : null;
	}

	/**
	 * MD5 of the wifi MAC address, or null when there is none.
	 */
	public static String getMd5MacAddress() {
		WifiManager wifi = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
		String mac = info == null ? null : info.getMacAddress();
		return mac == null ? null : Md5.encode(mac);
	}

	public static String getVersionName() {
		try {
			return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * Clears the logged-in member and the session.
	 */
	public static void logout() {
		MemoryCache.getInstance().resetCurrentMember();
		SharedPreferencesUtils.resetSessionId();
	}

	public static boolean confirmWeiXinInstalled() {
		try {
			mContext.getPackageManager().getPackageInfo("com.tencent.mm", 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Number of activities in this app's task; 0 when the app has none running.
	 */
	public static int isAppRunning(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningTaskInfo task : am.getRunningTasks(100)) {
			if (task.baseActivity != null && context.getPackageName().equals(task.baseActivity.getPackageName())) {
				return task.numActivities;
			}
		}
		return 0;
	}

	public static boolean isTopActivity(String className) {
		ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		return !tasks.isEmpty() && tasks.get(0).topActivity != null
				&& className.equals(tasks.get(0).topActivity.getClassName());
	}

	/**
	 * The number without trailing zeros, plus suffix: 8.50 and "%" give "8.5%".
	 */
	public static String doubleToString(double value, String suffix) {
		return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString() + suffix;
	}

	/**
	 * Yuan with thousands separators: 1234567 gives "1,234,567".
	 */
	public static String moneyConvert3(long money) {
		return new DecimalFormat("#,##0").format(money);
	}

	/**
	 * Yuan to 万 (ten thousands): 1500000 gives "150", 15000 gives "1.5".
	 */
	public static String moneyDetailConvert(int money) {
		return BigDecimal.valueOf(money).divide(BigDecimal.valueOf(10000)).stripTrailingZeros().toPlainString();
	}

	/**
	 * Items of the string array are "id:name".
	 */
	public static List<FinanceAppCategory> getCategoryList(int arrayRes) {
		List<FinanceAppCategory> list = new ArrayList<FinanceAppCategory>();
		for (String item : mContext.getResources().getStringArray(arrayRes)) {
			int i = item.indexOf(':');
			list.add(new FinanceAppCategory(item.substring(i + 1), Integer.parseInt(item.substring(0, i))));
		}
		return list;
	}

	public static List<FinanceAppCategoryTitle> getCategoryTitleList(int arrayRes) {
		List<FinanceAppCategoryTitle> list = new ArrayList<FinanceAppCategoryTitle>();
		for (String item : mContext.getResources().getStringArray(arrayRes)) {
			int i = item.indexOf(':');
			list.add(new FinanceAppCategoryTitle(Integer.parseInt(item.substring(0, i)), item.substring(i + 1)));
		}
		return list;
	}

	/**
	 * The map's values (uploaded image ids) joined with ",".
	 */
	public static String getStringForMap(HashMap<String, String> map) {
		return TextUtils.join(",", map.values());
	}

	/**
	 * The texts in order, each in its colour int.
	 */
	public static SpannableString registerSpannableString(List<String> texts, List<Integer> colors) {
		SpannableStringUtils.SpanText[] spans = new SpannableStringUtils.SpanText[texts.size()];
		for (int i = 0; i < spans.length; i++) {
			spans[i] = new SpannableStringUtils.SpanText(texts.get(i), colors.get(i), 1f);
		}
		return new SpannableString(SpannableStringUtils.makeSpannableString(spans));
	}

	/**
	 * Three texts with colour resources and relative sizes.
	 */
	public static SpannableString registerSpannableString(String text1, String text2, String text3, int color1,
			int color2, int color3, int size1, int size2, int size3) {
		return new SpannableString(SpannableStringUtils.makeSpannableString(span(text1, color1, size1),
				span(text2, color2, size2), span(text3, color3, size3)));
	}

	/**
	 * Two texts with colour resources and relative sizes.
	 */
	public static SpannableString registerSpannableString(String text1, String text2, int color1, int color2,
			float size1, float size2) {
		return new SpannableString(SpannableStringUtils.makeSpannableString(span(text1, color1, size1),
				span(text2, color2, size2)));
	}

	private static SpannableStringUtils.SpanText span(String text, int colorRes, float size) {
		return new SpannableStringUtils.SpanText(text, getColorById(colorRes), size);
	}

	/**
	 * Sets the list's height to fit all rows, plus extra pixels.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView, int extra) {
		ListAdapter adapter = listView.getAdapter();
		int height = extra;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			item.measure(0, 0);
			height += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = height + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
		listView.setLayoutParams(params);
	}

	/**
	 * Common request parameters: device id, last location and city.
	 */
	public static void setParameter(FinanceAppApiRequest request) {
		request.setDevice_id(SharedPreferencesUtils.getDeviceId());
		request.setLat(String.valueOf(SharedPreferencesUtils.getLastRequestLatitude()));
		request.setLng(String.valueOf(SharedPreferencesUtils.getLastRequestLongitude()));
		request.setCity_id(SharedPreferencesUtils.getLastRequestCity(0).getLocationCityId());
	}

	public static void setParameter(RequestParams params) {
		params.put("device_id", SharedPreferencesUtils.getDeviceId());
		params.put("lat", String.valueOf(SharedPreferencesUtils.getLastRequestLatitude()));
		params.put("lng", String.valueOf(SharedPreferencesUtils.getLastRequestLongitude()));
		params.put("city_id", String.valueOf(SharedPreferencesUtils.getLastRequestCity(0).getLocationCityId()));
	}

	/**
	 * Field name to value for every non-static, non-null field of obj and its superclasses,
	 * except requestTag.
	 */
	public static HashMap<String, String> objToHashAysnc(Object obj) throws IllegalAccessException {
		return objToMap(obj, "", true);
	}

	/**
	 * As objToHashAysnc, over the fields whose name contains nameContains (contains true) or
	 * doesn't (contains false).
	 */
	public static HashMap<String, String> objToMap(Object obj, String nameContains, boolean contains)
			throws IllegalAccessException {
		HashMap<String, String> map = new HashMap<String, String>();
		for (Class<?> c = obj.getClass(); c != null; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				String name = field.getName();
				if (Modifier.isStatic(field.getModifiers()) || "requestTag".equals(name)
						|| name.contains(nameContains) != contains || map.containsKey(name)) {
					continue;
				}
				field.setAccessible(true);
				Object value = field.get(obj);
				if (value != null) {
					map.put(name, String.valueOf(value));
				}
			}
		}
		return map;
	}

	/**
	 * k=v&k=v with the values URL-encoded as UTF-8.
	 */
	public static String joinArgs(HashMap<String, String> map) {
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, String> entry : map.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(entry.getKey()).append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalArgumentException(e);
		}
		return sb.toString();
	}
}
