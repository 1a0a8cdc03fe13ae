// Stand-in for the Weibo SDK's SsoHandler: no Weibo app here; keeps the sign-in listener until an activity result answers it.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {

	public static WeiboAuthListener pending;

	public SsoHandler(Activity activity, AuthInfo authInfo) {
	}

	public void authorize(WeiboAuthListener listener) {
		pending = listener;
	}

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
		WeiboAuthListener l = pending;
		pending = null;
		if (l == null) {
			return;
		}
		if (resultCode == Activity.RESULT_OK && data != null) {
			l.onComplete(data.getExtras());
		} else {
			l.onCancel();
		}
	}
}
