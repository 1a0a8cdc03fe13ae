package com.valbevo.finance.android.activity;

/**
 * 协同办公: the OA page (extra INTENT_TAG_WEBVIEW_URL) full screen, without the title bar.
 */
public class OAWebViewActivity extends WebViewActionActivity {

    @Override
    protected void initUI() {
        isUnNeedHead = true;
        super.initUI();
    }
}
