/*
 * Hosts one web page inside a fragment. The activity reads the title and URL from its launching
 * intent and passes them, with a header flag, to a new WebViewFragment placed in the flContent
 * container. It keeps a reference to that fragment so the back key can step through page history.
 * The fragment owns the WebView, a loading dialog and an empty view: loadUrl shows the dialog and
 * starts a load, the chrome client hides the dialog a second after progress reaches 100, and the
 * WebView client switches between page and empty view based on network state and the loadError
 * counter. Tapping the empty view calls loadUrl again.
 */
package com.valbevo.finance.android.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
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
import com.valbevo.finance.android.utils.IntentUtils;
import com.valbevo.finance.android.utils.JSInterface;
import com.valbevo.finance.android.utils.NetWorkUtil;
import com.valbevo.finance.android.utils.cache.MemoryCache;
import com.valbevo.finance.android.utils.debug.DebugLog;
import com.valbevo.finance.android.views.dialog.LoadingDialog;

import java.util.HashMap;

public class WebViewProductActivity extends BaseFragmentActivity {

    /**
     * Copied into the fragment arguments by loadFragment(), so it must hold its final value before
     * initUI runs; the default false keeps the title bar visible.
     */
    protected boolean isUnNeedHead;
    /**
     * Assigned when the transaction is built, before the commit takes effect; onKeyDown reaches
     * the WebView through it.
     */
    protected WebViewFragment mWebViewFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
    }

    /**
     * The layout holding flContent must be set first, because the fragment transaction replaces
     * into that container.
     */
    protected void initUI() {
        setContentView(R.layout.common_fragment_layout);
        loadFragment();
    }

    protected void loadFragment() {

        WebViewFragment mMainFragment = new WebViewFragment();

        Bundle bundle = new Bundle();
        bundle.putBoolean("isUnNeedHead", isUnNeedHead);
        // Intent extras are passed on as they are, so the fragment shows this title and loads this
        // URL unchanged.
        bundle.putString("INTENT_TAG_WEBVIEW_TITLE", getIntent().getStringExtra("INTENT_TAG_WEBVIEW_TITLE"));
        bundle.putString("INTENT_TAG_WEBVIEW_URL", getIntent().getStringExtra("INTENT_TAG_WEBVIEW_URL"));
        mMainFragment.setArguments(bundle);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.flContent,  mMainFragment);
        mWebViewFragment  =  mMainFragment;

        // commit is asynchronous, so the fragment's view and its webView exist only after the
        // transaction has run.
        transaction.commit();
    }

    /**
     * Same as loadFragment() but takes the URL and header flag from the caller and uses an empty
     * title; the new fragment replaces any current one and becomes mWebViewFragment.
     */
    protected void loadFragment(String url,boolean isUnNeedHead) {

        WebViewFragment mMainFragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isUnNeedHead", isUnNeedHead);
        bundle.putString("INTENT_TAG_WEBVIEW_TITLE", "");
        bundle.putString("INTENT_TAG_WEBVIEW_URL",  url );
        mMainFragment.setArguments(bundle);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.flContent,  mMainFragment);
        mWebViewFragment  =  mMainFragment;

        transaction.commit();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onResume so each visit is timed under the same page name.
        MobclickAgent.onPageEnd("WebViewProductActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("WebViewProductActivity"); // 统计页面
        MobclickAgent.onResume(this);       // 统计时长
    }

    /**
     * Reads its title, URL and header flag from its arguments in onCreateView, so it has to be
     * created with setArguments as loadFragment does.
     */
    public static class WebViewFragment extends BaseFragment  implements View.OnClickListener{

        private View listEmptyLL;

        private String title;
        private String url ;
        private TextView titleNameTv;

        public WebView webView;
        private Dialog dialog;

        private HashMap<String, String> mapUrls = new HashMap<>();
        private boolean isUnNeedHead;

        /**
         * Number of upcoming onPageFinished calls that must still show the empty view:
         * onReceivedError sets it to 2, each finish while it is at least 1 decrements it, and
         * loadUrl resets it to 0.
         */
        private int loadError = 0;

        /**
         * Used only to delay dismissing the loading dialog; its pending work is dropped in
         * onDestroyView.
         */
        private final Handler mHandler = new Handler();

        /**
         * Must run before initView, because initView calls loadUrl, which calls dialog.show().
         */
        public void initDialog() {

            dialog = LoadingDialog.createLoadingDialog(getActivity());
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    // Cancelling only closes the dialog; nothing here stops the page load.
                    dialogInterface.dismiss();
                }
            });
        }

        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

            Bundle bundle = getArguments();
            title = bundle.getString("INTENT_TAG_WEBVIEW_TITLE");
            url = bundle.getString("INTENT_TAG_WEBVIEW_URL");
            isUnNeedHead = bundle.getBoolean("isUnNeedHead");
            // Arguments are read before inflation because initTitle needs title and isUnNeedHead;
            // initDialog then initView must follow in this order since initView starts the first
            // load.
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.finance_web_product_view, container, false);
            initTitle(v);
            initDialog();
            initView(v);
            return v;
        }

        private void initTitle(View v) {

            // With the flag set the whole title bar is hidden and titleNameTv stays unassigned.
            if (isUnNeedHead) {
                v.findViewById(R.id.llTitleWebView).setVisibility(View.GONE);
            }else {
                titleNameTv = (TextView) v.findViewById(R.id.titleNameTvId);
                titleNameTv.setText(title);
                ( (TextView) v.findViewById(R.id.backIvId)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.side_slide, 0, 0, 0);
            }
        }

        @SuppressLint("SetJavaScriptEnabled")
        private void initView(View v) {

            // The empty view doubles as a retry button: onClick reloads when it is tapped.
            listEmptyLL = v.findViewById(R.id.emptyIcId);
            listEmptyLL.setOnClickListener(this);
            webView = (WebView) v.findViewById(R.id.webView);
            // loadUrl needs webView, listEmptyLL and dialog already assigned; the settings and
            // clients below are applied after the load call is issued.
            loadUrl();

            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 不使用缓存:
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setBuiltInZoomControls(false);
            webSettings.setSupportZoom(false);
            webSettings.setDomStorageEnabled(true);

            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // The dialog closes one second after progress hits 100, not at once.
                    if (newProgress == 100) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                            }
                        }, 1000);
                    }
                }
            });
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (url != null && url.startsWith("ydf://")) {
                        view.getContext().startActivity(
                                new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        return true;
                    } else {
                        // 其他页面在新的 WebView 中打开
                        if (!url.startsWith("http://m.finance.example/app/found")) {
                            // A URL outside the found-page prefix opens in a new web view screen
                            // with an empty title and this page stops loading; only URLs under
                            // that prefix return false and load in place.
                            IntentUtils.entryWebView(getActivity(), "", url, 1);
                            webView.stopLoading();
                            return true;
                        }
                    }
                    return false;
                }
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    DebugLog.d("url", url);
                    // After each load: no network shows the empty view; otherwise the loadError
                    // counter decides.
                    if (!NetWorkUtil.checkNetworkStatus(BaseApplication.mBaseApplication)) {
                        listEmptyLL.setVisibility(View.VISIBLE);
                        webView.setVisibility(View.GONE);
                    } else {
                        // Example: after onReceivedError sets loadError to 2, the next finish
                        // shows the empty view and leaves 1, the next shows it again and leaves 0,
                        // and only a later finish shows the page.
                        if (loadError >= 1) {
                            listEmptyLL.setVisibility(View.VISIBLE);
                            webView.setVisibility(View.GONE);
                            loadError -= 1;
                            webView.clearCache(true);
                            // Clearing history makes canGoBack false, so the activity's back key
                            // then falls through to the default handling.
                            webView.clearHistory();
                        } else {
                            loadError = 0;
                            listEmptyLL.setVisibility(View.GONE);
                            webView.setVisibility(View.VISIBLE);
                        }
                    }
                }
                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    DebugLog.d("url", "onReceivedError");
                    // Set to 2 rather than 1 so the empty view survives two later onPageFinished
                    // calls.
                    loadError = 2;
                    listEmptyLL.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.GONE);
                    dialog.dismiss();
                }
            });
        }

        public void loadUrl() {

            // Without a network the load is skipped: a toast and the empty view replace the page
            // and the dialog is not shown.
            if (!NetWorkUtil.checkNetworkStatus(BaseApplication.mBaseApplication)) {

                Toast.makeText(BaseApplication.mBaseApplication, BaseApplication.mBaseApplication.getResources().getString(R.string.no_net_notice), Toast.LENGTH_SHORT).show();

                listEmptyLL.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
            }else {

                dialog.show();

                // For registered users the member id is appended with '&', e.g. "...?a=1" becomes
                // "...?a=1&user_id=42"; the contains check stops a second append when the retry
                // calls loadUrl again with the same url field.
                if (MemoryCache.getInstance().isRegisterUser()) {

                    if (!url.contains("&user_id=")) {
                        String userId = String.valueOf(MemoryCache.getInstance().getCurrentMemeberId());
                        url = url + "&user_id=" + userId;
                    }
                }

                // Reset before loading so an earlier error does not hide this page when it
                // finishes.
                loadError = 0;
                webView.loadUrl(url);
            }
        }

        /**
         * Goes back one page only when mapUrls holds more than one entry, setting url to the value
         * stored under the current url; returns false otherwise so the caller handles back itself.
         */
        public boolean onBackFragment() {

            if (mapUrls.size() > 1) {

                url = mapUrls.remove(url);
                webView.goBack();
                return true;
            }
            return false;
        }

        @Override
        public void onDestroyView() {
            // Removes the pending dialog-dismiss runnable so it cannot run after the view is
            // destroyed.
            mHandler.removeCallbacksAndMessages(null);
            super.onDestroyView();
        }

        protected void addJavascriptInterface() {
            // Exposes a JSInterface bound to the host activity to page scripts under the name
            // JsCallNative.
            webView.addJavascriptInterface(new JSInterface(getActivity()), "JsCallNative");
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.emptyIcId: {
                    loadUrl();
                    break;
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the web history first; once the WebView cannot go back, the key goes to the
        // activity's default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebViewFragment.webView.canGoBack()) {
            mWebViewFragment.webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
