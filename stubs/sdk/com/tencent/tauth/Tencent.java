// Stand-in for the QQ SDK's Tencent: no QQ app here; keeps the share params and answers the listener
// as the person would in QQ: `answer` 0 completes (the default), 1 cancels, anything else fails.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import org.json.JSONObject;

public class Tencent {

	public static Bundle sharedParams;
	public static int answer;

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		sharedParams = params;
		reply(listener);
	}

	public boolean isSessionValid() {
		return false;
	}

	public int login(Activity activity, String scope, IUiListener listener) {
		reply(listener);
		return 0;
	}

	private static void reply(IUiListener listener) {
		if (answer == 0) {
			listener.onComplete(new JSONObject());
		} else if (answer == 1) {
			listener.onCancel();
		} else {
			listener.onError(new UiError("QQ answered " + answer));
		}
	}
}
