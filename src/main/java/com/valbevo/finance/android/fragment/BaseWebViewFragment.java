/*
 * Base fragment for web pages; before loading, loadUrl checks the network and shows a short toast
 * with the no-network notice when none is available.
 */
package com.valbevo.finance.android.fragment;

import android.widget.Toast;

import com.valbevo.finance.android.R;
import com.valbevo.finance.android.activity.BaseApplication;
import com.valbevo.finance.android.activity.BaseFragment;
import com.valbevo.finance.android.utils.NetWorkUtil;

/**
 * 网页页面基类, 加载前检查网络状态
 */
public class BaseWebViewFragment extends BaseFragment {

    protected void loadUrl() {
        if (!NetWorkUtil.checkNetworkStatus(BaseApplication.mBaseApplication)) {
            Toast.makeText(BaseApplication.mBaseApplication, BaseApplication.mBaseApplication.getResources().getString(R.string.no_net_notice), Toast.LENGTH_SHORT).show();
        }
    }
}
