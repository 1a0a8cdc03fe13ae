// Stand-in for the WeChat SDK's WXAPIFactory: no WeChat app here; keeps the last request sent and hands on an answer that an intent carries.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

public class WXAPIFactory {

	public static BaseReq sentReq;

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			public boolean registerApp(String id) {
				return false;
			}

			public boolean sendReq(BaseReq req) {
				sentReq = req;
				return false;
			}

			// WeChat's answer comes back in an intent with the extra "wx_errCode".
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || !intent.hasExtra("wx_errCode")) {
					return false;
				}
				BaseResp resp = new BaseResp();
				resp.errCode = intent.getIntExtra("wx_errCode", 0);
				handler.onResp(resp);
				return true;
			}
		};
	}
}
