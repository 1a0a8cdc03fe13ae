/*
 * Base for web-view screens: loadUrl only checks network connectivity and, when offline, shows the
 * no-network notice using the application context.
 */
package com.valbevo.finance.android.activity;

import android.widget.Toast;

import com.valbevo.finance.android.R;
import com.valbevo.finance.android.utils.NetWorkUtil;

/**
 * 基类
 */
public class BaseWebViewFragmentActivity extends BaseFragmentActivity {
    protected void loadUrl() {
        boolean isConnected = NetWorkUtil.checkNetworkStatus(BaseApplication.mBaseApplication);
        if (!isConnected) {
            // Uses the application context, so the toast does not depend on this activity's
            // lifetime; nothing else happens when offline.
            Toast.makeText(BaseApplication.mBaseApplication, BaseApplication.mBaseApplication.getResources().getString(R.string.no_net_notice), Toast.LENGTH_SHORT).show();
        }
    }
}
