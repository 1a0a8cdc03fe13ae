// Stand-in for the Weibo SDK's WeiboShareSDK: no Weibo app here; keeps the last request sent and its listener
// until Weibo's answer comes back in an intent with the extra "wb_errCode" (0 shared, 1 cancelled, 2 failed);
// a completed share's answer also carries the renewed token ("access_token", "expires_in") for that listener.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class WeiboShareSDK {

	public static BaseRequest sentRequest;

	public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
		return new IWeiboShareAPI() {
			private WeiboAuthListener pending;

			public boolean registerApp() {
				return false;
			}

			public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response response) {
				if (intent == null || !intent.hasExtra("wb_errCode")) {
					return false;
				}
				BaseResponse resp = new BaseResponse();
				resp.errCode = intent.getIntExtra("wb_errCode", 0);
				if (resp.errCode == 0 && pending != null) {
					pending.onComplete(intent.getExtras());
				}
				pending = null;
				response.onResponse(resp);
				return true;
			}

			public boolean sendRequest(Activity activity, BaseRequest request, AuthInfo authInfo,
					String token, WeiboAuthListener listener) {
				sentRequest = request;
				pending = listener;
				return true;
			}
		};
	}
}
