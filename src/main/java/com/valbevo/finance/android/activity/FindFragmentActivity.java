/*
 * Hosts the discovery tab as a fragment activity that reports page start and end to Umeng
 * analytics, with a nested fragment that shows a configured web page. The fragment builds the page
 * address from the cached config and the member id, loads it in a WebView, and switches among the
 * loading view, the error view and the page as loads finish or fail. Links outside the discovery
 * page open elsewhere. A pending Const.LOGIN_URL is appended as a redirect once a page finishes. A
 * broadcast with action "upload_list_date" reloads the page through a receiver that is registered
 * when the view is created and removed on destroy.
 */
package com.valbevo.finance.android.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.valbevo.finance.android.R;
import com.valbevo.finance.android.fragment.BaseWebViewFragment;
import com.valbevo.finance.android.utils.Const;
import com.valbevo.finance.android.utils.CustomURLUtils;
import com.valbevo.finance.android.utils.GlobalUtils;
import com.valbevo.finance.android.utils.IntentUtils;
import com.valbevo.finance.android.utils.NetWorkUtil;
import com.valbevo.finance.android.utils.StringUtils;
import com.valbevo.finance.android.utils.cache.MemoryCache;
import com.valbevo.finance.android.utils.debug.DebugLog;

public class FindFragmentActivity extends BaseFragmentActivity {

    @Override
    protected void onPause() {
        // onPageEnd here pairs with onPageStart in onResume, so each visible stretch of this
        // screen is counted under the same page name.
        super.onPause();
        // 页面统计
        MobclickAgent.onPageEnd("FindFragmentActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 页面统计
        MobclickAgent.onPageStart("FindFragmentActivity");
        MobclickAgent.onResume(this);
    }



    public static class FindFragment extends BaseWebViewFragment implements View.OnClickListener {

        public WebView webView;//webview

        private View loadingView;//加载中

        private View listEmptyLL;//失败view

        // 加载出错时置为2，每次页面加载完成且仍有错误计数时减1
        private int loadError = 0;

        /**
         * Reloads the page through loadUrl when the "upload_list_date" action arrives; intents
         * with any other action are ignored.
         */
        private BroadcastReceiver mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    String action = intent.getAction();
                    if (action.equals("upload_list_date")) {// 数据刷新
                        loadUrl();
                    }
                }
            }
        };

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.find_web_view, container, false);
            // Clears the shared login address before the first load, so the load started from
            // initView goes through the network check. No redirect is appended until something
            // sets Const.LOGIN_URL again.
            Const.LOGIN_URL = "";
            initTitle(v);
            initView(v);
            registerUpdataBroadcast();
            return v;
        }

        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        private void initTitle(View v) {
            View titleView = v.findViewById(R.id.llTitleWebView);
            titleView.setBackgroundColor(GlobalUtils.getColorById(R.color.finance_new_bg));
            // Alpha 0 makes the title bar background fully transparent while the black title text
            // stays visible.
            titleView.getBackground().setAlpha(0);
            titleView.findViewById(R.id.backIvId).setVisibility(View.GONE);
            TextView titleNameTv = (TextView) titleView.findViewById(R.id.titleNameTvId);
            titleNameTv.setTextColor(GlobalUtils.getColorById(R.color.font_black_new));
            titleNameTv.setText("发现");
        }

        @SuppressLint("SetJavaScriptEnabled")
        private void initView(View v) {

            webView = (WebView) v.findViewById(R.id.webView);

            loadingView = v.findViewById(R.id.fullscreenIcId);
            loadingView.setBackgroundColor(GlobalUtils.getColorById(R.color.white));
            listEmptyLL = v.findViewById(R.id.emptyIcId);
            listEmptyLL.setOnClickListener(this);
            listEmptyLL.setVisibility(View.GONE);

            loadUrl();

            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            //排版适应屏幕
            webSettings.setUseWideViewPort(true);
            //缩放操作
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setBuiltInZoomControls(false);
            //不支持缩放
            webSettings.setSupportZoom(false);
            webSettings.setDomStorageEnabled(true);
            // Below API 19 images start disabled, and onPageFinished turns them on after the first
            // page completes; from 19 on they load with the page.
            if (Build.VERSION.SDK_INT >= 19) {
                webSettings.setLoadsImagesAutomatically(true);
            } else {
                webSettings.setLoadsImagesAutomatically(false);
            }

            webView.setWebChromeClient(new WebChromeClient());
            webView.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    DebugLog.d("url", "find-shouldurl=" + url);
                    if (url != null && url.startsWith("ydf://")) {
                        view.getContext().startActivity(
                                new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        return true;
                    } else if (!url.startsWith("http://m.finance.example/app/found")){
                        IntentUtils.entryWebView(getActivity(), "", url, 1);
                        webView.stopLoading();
                        return true;
                    } else {
                        return false;
                    }
                }

                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    DebugLog.d("url", "find-onPageFinished=" + url);
                    // Error handling counts page finishes. onReceivedError sets loadError to 2,
                    // the next finish brings it to 1, and the one after that to 0. Only the third
                    // finish after an error shows the page again, unless a tap on the error view
                    // reset the count.
                    if (!NetWorkUtil.checkNetworkStatus(BaseApplication.mBaseApplication)) {
                        // 无网络
                        listEmptyLL.setVisibility(View.VISIBLE);
                        webView.setVisibility(View.GONE);
                        loadingView.setVisibility(View.GONE);
                    } else if (loadError >= 1) {
                        Toast.makeText(BaseApplication.mBaseApplication, BaseApplication.mBaseApplication.getResources().getString(R.string.no_net_notice), Toast.LENGTH_SHORT).show();
                        listEmptyLL.setVisibility(View.VISIBLE);
                        webView.setVisibility(View.GONE);
                        loadingView.setVisibility(View.GONE);
                        loadError--;
                        webView.clearCache(true);
                        webView.clearHistory();
                    } else {
                        // With network and no pending error count, the error and loading views are
                        // hidden and the page is shown 1000 ms after the finish.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                listEmptyLL.setVisibility(View.GONE);
                                loadingView.setVisibility(View.GONE);
                                webView.setVisibility(View.VISIBLE);
                            }
                        }, 1000);
                    }
                    if (!webView.getSettings()
                            .getLoadsImagesAutomatically()) {
                        webView.getSettings()
                                .setLoadsImagesAutomatically(true);
                    }

                    // A pending login address is used once. The finished URL gets "&redirect="
                    // plus that address, is loaded again, and the field is cleared, but only while
                    // MainBrowserActivity is the top activity; otherwise the address stays pending
                    // for a later finish. For example, a finished ".../found?customer_id=5" is
                    // reloaded as ".../found?customer_id=5&redirect=" followed by the login
                    // address. The "&" fits because loadUrl always adds a "?customer_id=" query.
                    if (!StringUtils.isEmptyString(Const.LOGIN_URL)) {
                        if (GlobalUtils.isTopActivity("com.valbevo.finance.android.activity.MainBrowserActivity")) {
                            url += "&redirect=" + Const.LOGIN_URL;
                            webView.loadUrl(url);
                            Const.LOGIN_URL = "";
                        }
                    }
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    // The error view is shown at once here, before any later page finish adjusts
                    // it.
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    loadError = 2;
                    listEmptyLL.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.GONE);
                    loadingView.setVisibility(View.GONE);
                }
            });


        }

        @Override
        protected void loadUrl() {
            if (MemoryCache.getInstance().getConfigInfo() == null || StringUtils.isEmptyString(MemoryCache.getInstance().getConfigInfo().getFound())) {
                return;
            } else {
                String strUrl = CustomURLUtils.getUrl(MemoryCache.getInstance().getConfigInfo().getFound()) + "?customer_id=" + MemoryCache.getInstance().getCurrentMemeberId();

                if (!StringUtils.isEmptyString(Const.LOGIN_URL)) {
                    webView.loadUrl(strUrl);
                } else {
                    if (!NetWorkUtil.checkNetworkStatus(BaseApplication.mBaseApplication)) {
                        Toast.makeText(BaseApplication.mBaseApplication, BaseApplication.mBaseApplication.getResources().getString(R.string.no_net_notice), Toast.LENGTH_SHORT).show();
                        listEmptyLL.setVisibility(View.VISIBLE);
                        webView.setVisibility(View.GONE);
                        loadingView.setVisibility(View.GONE);
                    } else {
                        if (MemoryCache.getInstance().getConfigInfo() == null || StringUtils.isEmptyString(MemoryCache.getInstance().getConfigInfo().getFound())) {
                            return;
                        } else {
                            Const.LOGIN_URL = "";
                            webView.loadUrl(strUrl);
                        }
                    }
                }
            }
        }


        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.emptyIcId:
                    // Tapping the error view resets the error count so the next finish can show
                    // the page. It then reloads the current page if there is history, or rebuilds
                    // the address through loadUrl otherwise.
                    loadError = 0;
                    if (webView.canGoBack()) {
                        webView.reload();
                    } else {
                        loadUrl();
                    }
                    break;

                default:
                    break;
            }
        }


        private void registerUpdataBroadcast() {
            IntentFilter myIntentFilter = new IntentFilter();
            myIntentFilter.addAction("upload_list_date");
            // The receiver is registered on the host activity, so it must be unregistered there as
            // well, which onDestroy does. getActivity() must be non-null at both points.
            getActivity().registerReceiver(mReceiver, myIntentFilter);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            if (mReceiver != null) {
                getActivity().unregisterReceiver(mReceiver);
            }
        }
    }


}
