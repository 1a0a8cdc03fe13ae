package com.valbevo.finance.android.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.valbevo.finance.android.activity.SplashActivity;
import com.valbevo.finance.android.mode.FinanceAppProduct;
import com.valbevo.finance.android.utils.cache.MemoryCache;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;

public class CustomURLUtils {
	
	public static final String kMMDUrlPrefix = "ydf://";
	public static final String kHTTPUrlPrefix = "http://";
	
	public final static String kMMDHairStyleURL = "mmd://hairstyle/";
	public final static String kMMDWeixinURL = "mmd://weixin/";

	/**
	 * Returns "" for other hosts or unparsable links, and null for a ydf_web link whose query does
	 * not begin with a usable url= value. Because the whole query is checked, url must be the
	 * first parameter; "url=x%3Fa%3D1" yields "x?a=1".
	 */
	public static String getUrl(String url) {
		if (url.startsWith(kMMDUrlPrefix)) {
			url = url.replace(kMMDUrlPrefix, kHTTPUrlPrefix);
		}
		try {
			URL u = new URL(url);
			String mainPath = u.getHost();
			String subPath = u.getQuery();
			if ("ydf_web".equals(mainPath)) {
				return getUrlFromUrl(subPath);
			} 
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		return "";
	}
	
	/**
	 * Cuts key.length() characters off the front without checking that they match the key, so
	 * callers test startsWith first. Returns null when nothing follows the key, as with "url=".
	 */
	private static String getParamsFromUrl(String src, String key) {
		if (StringUtils.isEmptyString(src) || StringUtils.isEmptyString(key)) {
			return null;
		}
		int pos = key.length();
		if (src.length() > pos) {
			return src.substring(pos);
		} else {
			return null;
		}
	}

	public static void goToFinanceURL(final Context context, String url, final int userType) {
		if (StringUtils.isEmptyString(url)) {
			return;
		}

		int aRunning = GlobalUtils.isAppRunning(context);
		// A result of 0 is treated as not running: the splash screen starts in a new task, and the
		// same value later delays the activity and product screens.
		if ( aRunning == 0 ){

			Intent i = new Intent(context, SplashActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_SINGLE_TOP);
			context.startActivity(i);
		}

		if (url.startsWith(kMMDUrlPrefix)) {
			url = url.replace(kMMDUrlPrefix, kHTTPUrlPrefix);
		}
		try {
			URL u = new URL(url);
			String mainPath = u.getHost();
			String subPath = u.getQuery();
			if ("ydf_web".equals(mainPath)) {
				String paramUrl = getUrlFromUrl(subPath);
				// 链接中没有 url 参数时不打开页面
				if (paramUrl == null) {
					return;
				}
				// The customer id is joined with "&" when the target already has a query,
				// otherwise with "?"; "x?a=1" becomes "x?a=1&customer_id=" plus the member id.
				if (paramUrl.contains("?")) {
					IntentUtils.entryWebView(context, null, paramUrl + "&customer_id=" + MemoryCache.getInstance().getCurrentMemeberId(),userType);
				} else {
					IntentUtils.entryWebView(context, null, paramUrl + "?customer_id=" + MemoryCache.getInstance().getCurrentMemeberId(),userType);
				}
			} else if ("sys_web".equals(mainPath)) {
				String aPageUrl = getUrlFromUrl(subPath);
				IntentUtils.entryExternalBrowser(context,aPageUrl,userType);
			} else if ("activity".equals(mainPath)) {
				goActivity(subPath, context, userType, aRunning);
			} else if ("product".equals(mainPath)) {
				goProduct(subPath, context, userType, aRunning);
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}

	private static String getUrlFromUrl(String subPath) {
		String returnValue = null;
		if (!StringUtils.isEmptyString(subPath) && subPath.startsWith("url=")) {
			String paramUrl = getParamsFromUrl(subPath, "url=");
			if (!StringUtils.isEmptyString(paramUrl)) {
				returnValue = URLDecoder.decode(paramUrl);
			}
		}
		return returnValue;
	}

	private static void goActivity(String subPath, final Context context, final int userType, int aRunning) {
		if (StringUtils.isEmptyString(subPath)) {
			return;
		}
		// Splitting on "&" before decoding keeps an encoded "%26" inside a url value intact; every
		// url= item opens its own web view.
		String[] memArr = subPath.split("&");
		for (int i = 0; i < memArr.length; i++) {
			if (memArr[i].startsWith("url=") && getParamsFromUrl(memArr[i], "url=") != null) {
				final String url = URLDecoder.decode(getParamsFromUrl(memArr[i], "url="));
				if ( aRunning == 0 ){
					// new Handler() binds to the calling thread's Looper, so this path must run on
					// a thread that has one, such as the main thread.
					Handler mHandler = new Handler();
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							IntentUtils.entryWebView(context, "活动", url, userType);
						}
					}, 3000);
				}else {
					IntentUtils.entryWebView(context, "活动", url, userType);
				}
			}
		}
	}

	private static void goProduct(String subPath, final Context context, final int userType, int aRunning) {
		if (StringUtils.isEmptyString(subPath)) {
			return;
		}
		String[] memArr = subPath.split("&");
		int product_id = 0;
		String pdType = "";
		for (int i = 0; i < memArr.length; i++) {
			if (memArr[i].startsWith("id=")) {
				// Only an id that is numeric after decoding is parsed; otherwise product_id stays
				// 0. A later id= item overwrites an earlier one.
				if (getParamsFromUrl(memArr[i], "id=") != null && StringUtils.isNumeric(URLDecoder.decode(getParamsFromUrl(memArr[i], "id=")))) {
					product_id = Integer.parseInt(URLDecoder.decode(getParamsFromUrl(memArr[i], "id=")));
				}
			} else if (memArr[i].startsWith("type=")) {
				pdType = getParamsFromUrl(memArr[i], "type=");
			}
		}
		final FinanceAppProduct product = new FinanceAppProduct();
		// For example, "id=42&type=1" gives product 42 with focus type 2; any type other than "0"
		// or "1" leaves setFocus_type uncalled.
		if ("0".equals(pdType)) { // 0 信托
			product.setFocus_type(Const.PRODUCT_TRUST);
		} else if ("1".equals(pdType)) { // 1 阳光私募
			product.setFocus_type(Const.PRODUCT_ASSERT_MANAGEMENT);
		}
		product.setProduct_id(product_id);
		if ( aRunning == 0 ){
		  Handler mHandler = new Handler();
		  mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				IntentUtils.entryProductDetail(context, product, userType);
			}
		  }, 3000);
		}else {
			IntentUtils.entryProductDetail(context, product, userType);
		}
	}

}
