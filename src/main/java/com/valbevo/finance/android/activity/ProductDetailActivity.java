/*
 * Shows one financial product in a web view inherited from WebViewProductActivity, and lets the
 * user bookmark it, reserve it and share it. initUI builds the product either from a deep-link URI
 * or from a serialized intent extra, loads the page, then asks FinanceProductCtr for details. The
 * controller answers through onAPIDataSuccess and onAPIDataFailure, keyed by request tags, which
 * replace the product and refresh the favorite button. The product field, the favorite state and
 * resultCode tie the click handlers, callbacks and share helpers together, and resultCode is
 * passed back to the caller when the screen closes by its own back paths.
 */
package com.valbevo.finance.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;
import com.valbevo.finance.android.R;
import com.valbevo.finance.android.listener.FinanceActivityListener;
import com.valbevo.finance.android.listener.FinanceSelectScrollListener;
import com.valbevo.finance.android.mode.FinanceAppMember;
import com.valbevo.finance.android.mode.FinanceAppProduct;
import com.valbevo.finance.android.mode.FinanceAppShare;
import com.valbevo.finance.android.service.FinanceProductCtr;
import com.valbevo.finance.android.utils.CustormToast;
import com.valbevo.finance.android.utils.GlobalUtils;
import com.valbevo.finance.android.utils.IntentUtils;
import com.valbevo.finance.android.utils.ProductUtils;
import com.valbevo.finance.android.utils.StringUtils;
import com.valbevo.finance.android.utils.WeiboUtil;
import com.valbevo.finance.android.utils.cache.MemoryCache;
import com.valbevo.finance.android.utils.popup.SelectSettingPopupWindow;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class ProductDetailActivity extends WebViewProductActivity implements FinanceActivityListener, View.OnClickListener {

    private FinanceProductCtr productCtr;
    private FinanceAppProduct product;
    /**
     * True only when the activity was started from a URI with a scheme; the page URL is then built
     * locally by getUrl instead of by the default loadFragment.
     */
    private boolean isScheme = false;
    private TextView favoriteBtnId;
    private TextView titleNameTv;
    private boolean isFavorite = false;
    /**
     * Starts as the product type and is passed to the collection add and delete requests. onClick
     * may rewrite it from 6 to 3 before adding, and the rewritten value is kept for later
     * requests.
     */
    private int favoriteType;// 收藏类型
    private ProductDetailActivity context;
    private boolean isInsurance=false;  //是否是保险详情

    private Tencent tencent;// qq分享

    private WeiboUtil weiboUtil;

    private void initTitle() {
        findViewById(R.id.titleLeftTvId).setOnClickListener(this);
        titleNameTv = (TextView) findViewById(R.id.titleNameTvId);
        titleNameTv.setText(product.getName());

        TextView titleRightTv = (TextView) findViewById(R.id.titleRigthTvId);
        titleRightTv.setOnClickListener(this);
        titleRightTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.title_product_setting, 0);
    }

    /**
     * Handed to setResult on every close path of this screen: 0 after a successful add, -1 after a
     * successful delete. On Android these equal RESULT_CANCELED and RESULT_OK, so a caller can
     * tell that the bookmark was removed.
     */
    private int resultCode = 0;
    /**
     * Reloads the web fragment whenever the "upload_list_date" action is broadcast. It is
     * registered at the end of initUI and unregistered in onDestroy, so the two calls must stay
     * paired.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction().equals("upload_list_date")) {
                if (mWebViewFragment != null) {
                    mWebViewFragment.loadUrl();
                }

            }

        }

    };

    private void registerUpdataBroadcast() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("upload_list_date");
        registerReceiver(mReceiver, myIntentFilter);
    }

    @Override
    protected void initUI() {
        setContentView(R.layout.product_detail_layout);
        context = this;
        Intent intent = getIntent();
        isInsurance = intent.getBooleanExtra("isInsurance", false);

        // The scheme and data URI are set only for deep-link launches, and only then are the query
        // parameters read.
        String scheme = intent.getScheme();
        Uri uri = intent.getData();
        // 通过scheme打开时，从uri中读取产品id和类型
        if (!StringUtils.isEmptyString(scheme)) {
            isScheme = true;
            product = new FinanceAppProduct();
            // If either query parameter is missing or not numeric, the screen is closed.
            try {
                product.setProduct_id(Integer.parseInt(uri.getQueryParameter("productId")));
                product.setProduct_type(Integer.parseInt(uri.getQueryParameter("productType")));
                favoriteType = product.getProduct_type();
            } catch (NumberFormatException e) {
                finish();
            }

        } else {
            // In a normal launch the caller passes the whole product under the "productDetial"
            // key, so the title and favorite state can be drawn before the detail request returns.
            product = (FinanceAppProduct) getIntent().getSerializableExtra("productDetial");
            // favoriteType follows the product type on both branches.
            favoriteType = product.getProduct_type();
        }

        favoriteBtnId = (TextView) findViewById(R.id.favoriteBtnId);
        favoriteBtnId.setOnClickListener(this);
        productCtr = new FinanceProductCtr(this);

        isUnNeedHead = true;
        initTitle();
        initView();
        // Deep links get their URL from getUrl; other launches let the superclass choose the page.
        if (isScheme) {
            loadFragment(getUrl(product), true);
        } else {
            loadFragment();
        }
        // The detail request is sent after the views exist, because its success callback calls
        // initView on them.
        loadData();
        registerUpdataBroadcast();

        // shareQQ and login both use this instance, so they rely on initUI having run first.
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.getApplicationContext());
    }

    private void setFavoriteBtn() {
        if (isFavorite) {
            favoriteBtnId.setText("取消收藏");
        } else {
            favoriteBtnId.setText("收藏");
        }

    }

    /**
     * 销毁
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }

    /**
     * Picks one of three detail requests: the private fund check wins over the isInsurance flag,
     * and the flag only chooses between the insurance and ordinary detail requests. Each answer
     * arrives in onAPIDataSuccess under its own tag, and all three are handled the same way.
     */
    private void loadData() {
        if(ProductUtils.isPrivateFundProduct(product)){
            productCtr.sendGetProductPrivateFundDetailRequest(product != null ? ProductUtils.getProductId(product) : 0);
        }else{
            if(isInsurance){
                productCtr.sendGetProductInsuranceDetailRequest(product != null ? ProductUtils.getProductId(product) : 0);
            }else{
                productCtr.sendGetProductDetailRequest(product != null ? ProductUtils.getProductId(product) : 0);
            }
            
        }
    }

    /**
     * Runs once at startup with the passed-in product and again after the detail response, and
     * attaches click listeners only when a product exists. had_collected counts as bookmarked when
     * it is "1" or "true", so any other value, including null, shows the plain bookmark label.
     */
    private void initView() {
        if (product != null) {
            titleNameTv.setText(product.getName());
            findViewById(R.id.rstBtnId).setOnClickListener(this);
            findViewById(R.id.moreProductLlId).setOnClickListener(this);
            isFavorite = StringUtils.isEqual(product.getHad_collected(), "1") || StringUtils.isEqual(product.getHad_collected(), "true");
            setFavoriteBtn();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.moreProductLlId: {
            // Uses the current product field, which is the server's copy once the detail request
            // has succeeded.
            IntentUtils.entryPruductPdfDetail(this,product.getProduct_id() , product.getPdf_img());
        }
            break;
        case R.id.titleLeftTvId: {
            setResult(resultCode);
            finish();
        }
            break;
        case R.id.favoriteBtnId: {
            // Both bookmark requests are sent only when IntentUtils.isLogin returns true. The
            // button label changes only after the server confirms, in onAPIDataSuccess.
            if (IntentUtils.isLogin(this)) {

                if (isFavorite) { // 取消收藏
                    productCtr.sendFinanceAppCollectionDelRequest(product.getId(), favoriteType);
                } else {
                    // Type 6 is sent as 3. Because the field itself is rewritten, a later delete
                    // request for the same product also uses 3.
                    if(favoriteType==6){
                        favoriteType = 3;
                    }
                    productCtr.sendFinanceAppCollectionAddRequest(product.getId(), favoriteType);
                }
            }
        }
            break;
        case R.id.rstBtnId: {
            
            // The analytics event is recorded before the reservation screen opens, and only for
            // logged-in users.
            if (IntentUtils.isLogin(this)) {
                umengCountEvent();
                IntentUtils.entryReservation(this, product,isInsurance);
            }
        }
            break;

        case R.id.titleRigthTvId: {
            showPopup();
        }
            break;
        default:
            break;
        }
    }

    @Override
    public void onBackPressed() {
        setResult(resultCode);
        super.onBackPressed();
    }

    /**
     * The customer id is always added, using whatever MemoryCache holds; the customer name is
     * added only when a member object is cached.
     */
    private void umengCountEvent() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("customerId", String.valueOf(MemoryCache.getInstance().getCurrentMemeberId()));
        FinanceAppMember member = MemoryCache.getInstance().getCurrentMember();
        if (member != null) {
            map.put("customerName", member.getUsername());
        }
        map.put("productId", String.valueOf(product.getProduct_id()));
        map.put("productName", product.getName());
        MobclickAgent.onEvent(this, "goReservation", map);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page end here and page start in onResume bracket each visible period; onResume also
        // counts a page-view event on every resume.
        MobclickAgent.onPageEnd("ProductDetailActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ProductDetailActivity");
        MobclickAgent.onResume(this);
        MobclickAgent.onEvent(this,"PRODUCT_DETIAL_PAGE" );
    }

    @Override
    public void onAPIDataSuccess(String requestTag) {
        // The three detail tags are handled alike: the controller's product replaces the field, so
        // later shares and requests use the server's copy. Bookmark add and delete update
        // had_collected, the label and resultCode together. Follow toggles is_focus between 0 and
        // 1; any other value is left unchanged, with no toast.
        if (StringUtils.isEqual(requestTag, "kFinanceAppProductDetailRequestTag")||StringUtils.isEqual(requestTag, "kFinanceAppProductInsuranceDetailRequestTag")||StringUtils.isEqual(requestTag, "kFinanceAppProductPrivateFundDetailRequestTag")) {
            product = productCtr.getProduct();
            initView();
        } else if (StringUtils.isEqual(requestTag, "kFinanceAppCollectionAddRequestTag")) {
            product.setHad_collected("1");
            isFavorite = true;
            resultCode = 0;
            setFavoriteBtn();
            CustormToast.showToast("收藏成功");
        } else if (StringUtils.isEqual(requestTag, "kFinanceAppCollectionDelRequestTag")) {
            product.setHad_collected("0");
            isFavorite = false;
            resultCode = -1;
            setFavoriteBtn();
            CustormToast.showToast("已取消收藏");
        } else if (StringUtils.isEqual(requestTag, "kFinanceAppFollowRequestTag")) {
            if (product.getIs_focus() == 1) {
                product.setIs_focus(0);
                CustormToast.showToast("已取消关注");
            } else if (product.getIs_focus() == 0) {
                product.setIs_focus(1);
                CustormToast.showToast("关注成功");
            }
        }
    }

    @Override
    public void onAPIDataFailure(String error, String requestTag) {
        // A failed detail request shows nothing and keeps the passed-in product. The other three
        // failures show the server's message when there is one, otherwise a fixed retry message.
        if (StringUtils.isEqual(requestTag, "kFinanceAppProductDetailRequestTag")) {

        } else if (StringUtils.isEqual(requestTag, "kFinanceAppFollowRequestTag")) {
            if (!StringUtils.isEmptyString(error)) {
                CustormToast.showToast(error);
            } else {
                CustormToast.showToast("关注失败，请重试!");
            }

        } else if (StringUtils.isEqual(requestTag, "kFinanceAppCollectionAddRequestTag")) {
            if (!StringUtils.isEmptyString(error)) {
                CustormToast.showToast(error);
            } else {
                CustormToast.showToast("收藏失败，请重试!");
            }
        } else if (StringUtils.isEqual(requestTag, "kFinanceAppCollectionDelRequestTag")) {
            if (!StringUtils.isEmptyString(error)) {
                CustormToast.showToast(error);
            } else {
                CustormToast.showToast("取消收藏失败，请重试!");
            }
        }

    }

    /**
     * Maps the popup's numeric choice to an action. Choice 1 calls shareToWeiXin(2) and choice 2
     * calls shareToWeiXin(1); choice 6 reloads the page; unknown choices do nothing.
     */
    class SelectLifePopScrollListener implements FinanceSelectScrollListener {
        @Override
        public void selectType(int type) {
            switch (type) {
            case 1: {
                MobclickAgent.onEvent(context, "SHARE_WEIXIN");
                shareToWeiXin(2);
            }
                break;
            case 2: {
                MobclickAgent.onEvent(context, "SHARE_WEIXIN_FRIEND");
                shareToWeiXin(1);
            }
                break;
            case 3: {
                MobclickAgent.onEvent(context, "SHARE_QQ");
                shareQQ();
            }
                break;
            case 4: {
                MobclickAgent.onEvent(context, "SHARE_SIAN");
                // A new WeiboUtil is made for every Weibo share and kept in the field, so
                // onNewIntent and onActivityResult can forward the authorization result to it.
                weiboUtil = new WeiboUtil(context);
                // The share link is share_link followed by the product id and "&channel=share",
                // the same form the WeChat and QQ shares build.
                weiboUtil.authorize(product.getDescription(), product.getShare_link() + ProductUtils.getProductId(product) + "&channel=share");
            }
                break;

            case 5: {

                MobclickAgent.onEvent(context, "GET_EMAIL_DATA");
                if (IntentUtils.isLogin(ProductDetailActivity.this)) {
                    IntentUtils.entryEmail(ProductDetailActivity.this, product);
                }
            }
                break;
            case 6:{
                
                if(mWebViewFragment!=null)
                mWebViewFragment.loadUrl();
            }
                break;
            default:
                break;
            }
        }

    }

    private void showPopup() {
        // The popup is anchored to the title text view and reports the user's choice back through
        // a fresh listener.
        SelectSettingPopupWindow.getInstance().startDialog(ProductDetailActivity.this, titleNameTv, new SelectLifePopScrollListener());
    }

    private void shareToWeiXin(int type) {
        // 分享到微信
        FinanceAppShare share = new FinanceAppShare();
        share.setType(type);
        // The type and product id are also stored in static fields of FinanceAppShare, so they
        // outlast this call and are overwritten by the next share.
        FinanceAppShare.shareType = type;
        FinanceAppShare.productId = product.getProduct_id();
        String url = product.getShare_link() + ProductUtils.getProductId(product) + "&channel=share";
        share.setHtml_url(url);
        String mDescription = product.getDescription();
        if (mDescription != null) {
            byte[] description = null;
            try {
                description = mDescription.getBytes("utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // 分享内容最多截取2000字节
            if (mDescription != null && description.length > 2000) {
                int cut = 2000;
                while (cut > 0 && (description[cut] & 0xC0) == 0x80) {
                    cut--;
                }
                byte[] tempByte = new byte[cut];
                System.arraycopy(description, 0, tempByte, 0, cut);
                // The bytes are decoded with the platform default charset, which is UTF-8 on
                // Android, so the trimmed text matches the encoding used above.
                String str = new String(tempByte);
                mDescription = str;
            }
        }

        share.setShareContent(mDescription);
        share.setShareTitle(product.getName());
        IntentUtils.entryWeixinShare(this, share);
    }

    private void shareQQ() {
        // Builds the bundle that shareToQQ reads: title, summary, target URL and app name, plus
        // the local path of a PNG logo.
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", product.getName());
        params.putString("summary", product.getDescription());
        String url = product.getShare_link() + ProductUtils.getProductId(product) + "&channel=share";
        params.putString("targetUrl", url);
        params.putString("appName", "示例理财");
        String path = GlobalUtils.getCacheDirectory() + "shareCache/share_logo.png";
        File logo = new File(path);
        if (!logo.exists()) {
            // QQ takes the logo as a file, so the app's share logo is written there once.
            logo.getParentFile().mkdirs();
            try {
                FileOutputStream out = new FileOutputStream(logo);
                BitmapFactory.decodeResource(getResources(), R.drawable.share_logo).compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        params.putString("imageUrl", path);
        tencent.shareToQQ(this, params, new BaseUiListener());
    }

    public void login() {
        // Starts QQ login only when there is no valid session. It reuses BaseUiListener, so a
        // completed login also records the share-success event and shows its toast.
        if (!tencent.isSessionValid()) {
            tencent.login(this, "0", new BaseUiListener());
        }
    }

    /**
     * Every outcome shows a toast, but only completion is logged to analytics.
     */
    class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            MobclickAgent.onEvent(context, "SHARE_QQ_SUCCESS");
            CustormToast.showToast("分享成功");
        }

        @Override
        public void onError(UiError uiError) {
            CustormToast.showToast("分享失败");
        }

        @Override
        public void onCancel() {
            CustormToast.showToast("取消");
        }

    }

    /**
     * Types 2 and 1 choose directly between the two detail pages. Any other type falls back to the
     * product id, and ids of 10000000 and above get the same page as type 2. Example: type 5 with
     * id 10000123 gets the type-2 page ending in "&id=10000123", while type 5 with id 42 gets the
     * type-1 page.
     */
    private String getUrl(FinanceAppProduct product) {

        String url;

        if (product.getProduct_type() == 2) {// 汇付
            url = "http://m.finance-portal.example/product/hf/detail?webview=1";
        } else if (product.getProduct_type() == 1) {// 传统
            url = "http://m.finance-portal.example/product/detail?webview=1";
        } else if (product.getProduct_id() >= 10000000) {
            url = "http://m.finance-portal.example/product/hf/detail?webview=1";
        } else {
            url = "http://m.finance-portal.example/product/detail?webview=1";
        }
         url += "&id=" + product.getProduct_id();
        return url;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Weibo delivers its response as a new intent to this activity, and it is forwarded only
        // once a Weibo share has started.
        if (weiboUtil != null) {
            weiboUtil.weiboResponse(intent);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 110 with RESULT_OK also closes this screen, passing on the field resultCode
        // rather than the parameter of the same name. Any other result goes to the Weibo callback
        // when one exists.
        if(requestCode == 110 && resultCode ==RESULT_OK){
            setResult(this.resultCode);
            finish();
        }else if (weiboUtil != null) {
        weiboUtil.authorizeCallBack(requestCode, resultCode, data);
        }
    }
    

}
