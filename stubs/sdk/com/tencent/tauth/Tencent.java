// Stand-in for the QQ SDK's Tencent: no QQ app here; keeps the share params and reports an error.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Tencent {

	public static Bundle sharedParams;

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		sharedParams = params;
		listener.onError(new UiError("QQ is not installed"));
	}

	public boolean isSessionValid() {
		return false;
	}

	public int login(Activity activity, String scope, IUiListener listener) {
		listener.onError(new UiError("QQ is not installed"));
		return -1;
	}
}
