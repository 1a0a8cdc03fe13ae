/*
 * Shows a web page inside a fragment. The activity copies the title and URL extras, plus the
 * isUnNeedHead flag, into the fragment's arguments and swaps it into the content frame. The
 * fragment reads those arguments in onCreateView, then hides or fills its title bar and loads the
 * URL when a network check passes. Its WebViewClient records each distinct finished URL, which
 * decides the left icon and lets onBackFragment step back one page. The activity's back key walks
 * the WebView history before falling back to default handling.
 */
package com.valbevo.finance.android.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.valbevo.finance.android.R;
import com.valbevo.finance.android.fragment.BaseWebViewFragment;
import com.valbevo.finance.android.utils.JSInterface;
import com.valbevo.finance.android.utils.NetWorkUtil;

import java.util.HashMap;

public class WebViewActionActivity extends BaseFragmentActivity {
    /**
     * Set in loadFragment; onKeyDown reads its webView, which stays null until the fragment has
     * created its view.
     */
    protected WebViewFragment mWebViewFragment;

    /**
     * Copied into the fragment arguments by loadFragment, so it must be set before that runs. This
     * class never assigns it, so here it stays false.
     */
    protected boolean isUnNeedHead;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
    }

    protected void initUI() {
        setContentView(R.layout.common_fragment_layout);
        loadFragment();
    }

    protected void loadFragment() {
        WebViewFragment mMainFragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isUnNeedHead", isUnNeedHead);
        bundle.putString("INTENT_TAG_WEBVIEW_TITLE", getIntent().getStringExtra("INTENT_TAG_WEBVIEW_TITLE"));
        bundle.putString("INTENT_TAG_WEBVIEW_URL", getIntent().getStringExtra("INTENT_TAG_WEBVIEW_URL"));
        mMainFragment.setArguments(bundle);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.flContent, mMainFragment);
        // The reference is kept before commit, which only schedules the transaction, so the
        // fragment's view may not exist yet.
        mWebViewFragment = mMainFragment;
        transaction.commit();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("WebViewActionActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("WebViewActionActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first navigates the WebView's own history; only when it cannot go back does the key
        // reach default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebViewFragment.webView.canGoBack()) {
            mWebViewFragment.webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public static class WebViewFragment extends BaseWebViewFragment {
        private TextView titleNameTv;
        private TextView titleLeftTv;
        /**
         * Public so the hosting activity can drive back navigation on it.
         */
        public WebView webView;
        private String title;
        private String url;
        private boolean isUnNeedHead;
        /**
         * Each URL is stored as both key and value, so the map acts as a set of distinct finished
         * pages. Its size drives the icon swap and onBackFragment.
         */
        private HashMap<String, String> mapUrls;

        public WebViewFragment() {
            mapUrls = new HashMap<>();
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            Bundle bundle = getArguments();
            title = bundle.getString("INTENT_TAG_WEBVIEW_TITLE");
            url = bundle.getString("INTENT_TAG_WEBVIEW_URL");
            isUnNeedHead = bundle.getBoolean("isUnNeedHead");

            View v = LayoutInflater.from(getActivity()).inflate(R.layout.finance_web_view, container, false);
            initTitle(v);
            initView(v);

            return v;
        }

        private void initTitle(View v) {
            // With the head hidden the title views stay null, which is why later code checks
            // titleLeftTv for null.
            if (isUnNeedHead) {
                v.findViewById(R.id.llTitleWebView).setVisibility(View.GONE);
            } else {
                titleNameTv = (TextView) v.findViewById(R.id.titleNameTvId);
                titleNameTv.setText(title);
                titleLeftTv = (TextView) v.findViewById(R.id.backIvId);
                titleLeftTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.side_slide, 0, 0, 0);
            }
        }

        @SuppressLint("SetJavaScriptEnabled")
        private void initView(View v) {
            webView = (WebView) v.findViewById(R.id.webView);
            loadUrl();

            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            // Each load bypasses the cache, and a wide viewport with overview mode fits the page
            // width to the screen, with zoom disabled.
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setBuiltInZoomControls(false);
            webSettings.setSupportZoom(false);
            webSettings.setDomStorageEnabled(true);
            webView.setWebViewClient(mWebViewclient);
        }

        @Override
        protected void loadUrl() {
            // When offline, a toast is shown and the WebView is left empty; nothing here retries.
            if (!NetWorkUtil.checkNetworkStatus(BaseApplication.mBaseApplication)) {
                Toast.makeText(BaseApplication.mBaseApplication, BaseApplication.mBaseApplication.getResources().getString(R.string.no_net_notice), Toast.LENGTH_SHORT).show();
                return;
            } else {
                webView.loadUrl(url);
            }
        }

        private WebViewClient mWebViewclient = new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The finished URL becomes the current one, which onBackFragment later removes
                // from the map.
                WebViewFragment.this.url = url;
                mapUrls.put(url, url);
                // For example, finishing page A gives size 1 and keeps the side-slide icon, and
                // following a link to B gives size 2, which switches to the back icon. A third
                // page or a reload of A leaves the icon unchanged.
                if (mapUrls.size() == 2 && titleLeftTv != null) {
                    titleLeftTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.finance_home_back_img, 0, 0, 0);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }
        };

        public boolean onBackFragment() {
            boolean onBackFragment = false;
            // With pages {A, B} and url B, remove returns B because value equals key, so url only
            // changes when goBack's onPageFinished sets it to A. Back at one page, the side-slide
            // icon is restored only inside MainBrowserActivity. A true result means the back press
            // was consumed.
            if (mapUrls.size() > 1) {
                url = mapUrls.remove(url);
                webView.goBack();
                if (mapUrls.size() == 1 && getActivity() instanceof MainBrowserActivity && titleLeftTv != null) {
                    titleLeftTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.side_slide, 0, 0, 0);
                }
                onBackFragment = true;
            }
            return onBackFragment;
        }

        protected void addJavascriptInterface() {
            // Exposes a JSInterface for the hosting activity to page scripts under the name
            // JsCallNative.
            webView.addJavascriptInterface(new JSInterface(getActivity()), "JsCallNative");
        }
    }
}
