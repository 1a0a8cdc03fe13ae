/*
 * Exposes one method to a WebView page's JavaScript; calling it opens login for result with
 * request code 1000 from the held activity.
 */
package com.valbevo.finance.android.utils;

import android.app.Activity;
import android.webkit.JavascriptInterface;

public class JSInterface {
    private static final String TAG = "BaseJSInterface";

    private Activity ma;

    public JSInterface(Activity activity) {
        ma = activity;
    }

    @JavascriptInterface
    public void notifyNativeLogin() {
        LogUtils.d(TAG, "notifyAndroid_call"); //输出到Logcat中去

        IntentUtils.entryLoginMobile(ma, 1000);

    }
}
