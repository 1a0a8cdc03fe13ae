package com.valbevo.finance.android.activity;

import android.view.View;

import com.valbevo.finance.android.R;

/**
 * 公共webview: the page of WebViewActionActivity (extras INTENT_TAG_WEBVIEW_TITLE/URL). The title
 * back button steps back through the visited pages, then closes the screen.
 */
public class WebViewActivity extends WebViewActionActivity {

    @Override
    protected void onStart() {
        super.onStart();
        // The fragment's view exists once super.onStart has run the pending transaction.
        findViewById(R.id.backIvId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mWebViewFragment.onBackFragment()) {
                    finish();
                }
            }
        });
    }
}
