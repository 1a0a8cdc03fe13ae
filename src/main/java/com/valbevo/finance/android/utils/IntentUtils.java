/*
 * Static helpers that build an Intent for each screen of the app, attach the extras that screen
 * reads, and start it. Extras go straight onto the Intent or into a Bundle merged with putExtras,
 * and each key string here must match the one the target activity reads. Helpers that take an
 * Activity often use startActivityForResult with a fixed request code (0, 50, 60, 70, 90 or 110)
 * or one supplied by the caller, so the caller's onActivityResult must check the same codes. Login
 * gating and product detail URLs read the current user from the MemoryCache singleton; the class
 * keeps no state of its own.
 */
package com.valbevo.finance.android.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import com.valbevo.finance.android.activity.AboutActivity;
import com.valbevo.finance.android.activity.AddAddressActivity;
import com.valbevo.finance.android.activity.AddBankInfoActivity;
import com.valbevo.finance.android.activity.AddressInfoActivity;
import com.valbevo.finance.android.activity.BankInfoActivity;
import com.valbevo.finance.android.activity.BrokeragesActivity;
import com.valbevo.finance.android.activity.ConservationProductActivity;
import com.valbevo.finance.android.activity.ConservationProductsActivity;
import com.valbevo.finance.android.activity.DeclarationActivity;
import com.valbevo.finance.android.activity.DeclarationModifyActivity;
import com.valbevo.finance.android.activity.DevelopContactListActivity;
import com.valbevo.finance.android.activity.DevelopDispalyActivity;
import com.valbevo.finance.android.activity.DevelopFeedbackActivity;
import com.valbevo.finance.android.activity.DevelopStatusActivity;
import com.valbevo.finance.android.activity.DisplayActivity;
import com.valbevo.finance.android.activity.EmailActivity;
import com.valbevo.finance.android.activity.FavoriteActivity;
import com.valbevo.finance.android.activity.FilterActivity;
import com.valbevo.finance.android.activity.FilterProductActivity;
import com.valbevo.finance.android.activity.FinishBusinessDetailActivity;
import com.valbevo.finance.android.activity.FinishBusinesssActivity;
import com.valbevo.finance.android.activity.FollowOrdersActivity;
import com.valbevo.finance.android.activity.ImageDetailActivity;
import com.valbevo.finance.android.activity.ImageNewDetailActivity;
import com.valbevo.finance.android.activity.LoginActivity;
import com.valbevo.finance.android.activity.MainBrowserActivity;
import com.valbevo.finance.android.activity.ModifyInfo;
import com.valbevo.finance.android.activity.ModifyPasswrodActivity;
import com.valbevo.finance.android.activity.ModifyUserActivity;
import com.valbevo.finance.android.activity.MyBankCardActivity;
import com.valbevo.finance.android.activity.MyBusinessDetailActivity;
import com.valbevo.finance.android.activity.MyBusinesssActivity;
import com.valbevo.finance.android.activity.NoticeActivity;
import com.valbevo.finance.android.activity.OAWebViewActivity;
import com.valbevo.finance.android.activity.PickBucketActivity;
import com.valbevo.finance.android.activity.ProductDetailActivity;
import com.valbevo.finance.android.activity.ProductSearchActivity;
import com.valbevo.finance.android.activity.ProductsCommonActivity;
import com.valbevo.finance.android.activity.QrCoceActivity;
import com.valbevo.finance.android.activity.RebateFragmentActivity;
import com.valbevo.finance.android.activity.RebateVouchersSelectActivity;
import com.valbevo.finance.android.activity.RegisterBindMobileActivity;
import com.valbevo.finance.android.activity.RegisterMobileActivity;
import com.valbevo.finance.android.activity.ReservationActivity;
import com.valbevo.finance.android.activity.ReservationDetailActivity;
import com.valbevo.finance.android.activity.ReservationsActivity;
import com.valbevo.finance.android.activity.RetrieveActivity;
import com.valbevo.finance.android.activity.SettingActivity;
import com.valbevo.finance.android.activity.UploadImageActivity;
import com.valbevo.finance.android.activity.UserInfoActivity;
import com.valbevo.finance.android.activity.VisitingCardActivity;
import com.valbevo.finance.android.activity.VisitingCardsActivity;
import com.valbevo.finance.android.activity.WebViewActivity;
import com.valbevo.finance.android.mode.BankInfo;
import com.valbevo.finance.android.mode.ContractAddress;
import com.valbevo.finance.android.mode.FinanceAppCategory;
import com.valbevo.finance.android.mode.FinanceAppConservationProduct;
import com.valbevo.finance.android.mode.FinanceAppFollowOrder;
import com.valbevo.finance.android.mode.FinanceAppMember;
import com.valbevo.finance.android.mode.FinanceAppProduct;
import com.valbevo.finance.android.mode.FinanceAppRebate;
import com.valbevo.finance.android.mode.FinanceAppRecommendPeople;
import com.valbevo.finance.android.mode.FinanceAppShare;
import com.valbevo.finance.android.utils.cache.MemoryCache;
import com.valbevo.finance.android.wxapi.WXEntryActivity;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class IntentUtils {

    /**
     * Returns true when MemoryCache reports no registered user, after starting LoginActivity; the
     * caller should then stop what it was doing. With an Activity context, login opens for result
     * with request code 0; any other context uses plain startActivity, which returns no result.
     */
    public static boolean isNeedLogin(Context context) {
        boolean needLogin = false;
        if (!MemoryCache.getInstance().isRegisterUser()) {
            Intent intent = new Intent(context, LoginActivity.class);
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                activity.startActivityForResult(intent, 0);
            } else {
                context.startActivity(intent);
            }
            needLogin = true;
        }
        return needLogin;
    }

    /**
     * Runs the same check as isNeedLogin with the result inverted. True means a registered user is
     * cached and nothing was started; false means LoginActivity was just launched, with request
     * code 0 when the context is an Activity.
     */
    public static boolean isLogin(Context context) {
        boolean isLogin = true;
        if (!MemoryCache.getInstance().isRegisterUser()) {
            Intent intent = new Intent(context, LoginActivity.class);
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                activity.startActivityForResult(intent, 0);
            } else {
                context.startActivity(intent);
            }
            isLogin = false;
        }
        return isLogin;
    }

    /**
     * 公共webview入口
     *
     * @param context
     * @param title
     * @param url
     * @param type 1默认入口，2新任务栈
     */
    public static void entryWebView(Context context, String title, String url, int type) {
        // When StringUtils.isEmptyString reports the url as empty, nothing is started, so
        // WebViewActivity never opens without a page to load.
        if (!StringUtils.isEmptyString(url)) {
            Intent i = new Intent(context, WebViewActivity.class);
            // type 2 adds FLAG_ACTIVITY_NEW_TASK, which Android requires when the context is not
            // an Activity, such as the application context; any other type starts in the caller's
            // task.
            if (type == 2) {
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // ProductDetailActivity receives these same two keys from entryProductDetail.
            i.putExtra("INTENT_TAG_WEBVIEW_TITLE", title);
            i.putExtra("INTENT_TAG_WEBVIEW_URL", url);
            context.startActivity(i);
        }
    }

    /**
     * Only the URL is passed; no title extra is set for OAWebViewActivity.
     */
    public static void entryOAWebView(Context context, String url) {
        if (!StringUtils.isEmptyString(url)) {
            Intent i = new Intent(context, OAWebViewActivity.class);
            i.putExtra("INTENT_TAG_WEBVIEW_URL", url);
            context.startActivity(i);
        }
    }

    /**
     * Hands the URL to whichever app handles ACTION_VIEW for it. Empty URLs are ignored, and type
     * 2 adds FLAG_ACTIVITY_NEW_TASK as in entryWebView. If no app can handle the URI, the
     * ActivityNotFoundException from startActivity reaches the caller.
     */
    public static void entryExternalBrowser(Context context, String url, int type) {
        if (!StringUtils.isEmptyString(url)) {
            Intent intent = new Intent();
            if (type == 2) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            context.startActivity(intent);
        }
    }

    public static void entryMainActivity(Context context) {
        Intent intent = new Intent(context, MainBrowserActivity.class);
        // With CLEAR_TOP, an existing MainBrowserActivity in the task is brought forward and every
        // activity above it is finished, so this also serves as a return-to-home step.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * The compiler picks this overload whenever the argument's static type is Activity; the result
     * comes back to that activity's onActivityResult with the given code.
     */
    public static void entryLoginMobile(Activity context, int REQUEST_CODE) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * The compiler picks this overload when the static type is Context. It checks the runtime type
     * so an Activity still gets a result; other contexts start login without one, and REQUEST_CODE
     * is dropped.
     */
    public static void entryLoginMobile(Context context, int REQUEST_CODE) {
        Intent intent = new Intent(context, LoginActivity.class);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
        } else {
            context.startActivity(intent);
        }
    }

    public static void entryLoginMobileForFeedback(Activity context, int REQUEST_CODE) {
        Intent intent = new Intent(context, LoginActivity.class);
        // The 'feedback' extra is the only difference from entryLoginMobile.
        intent.putExtra("feedback", "feedback");
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Registration opens for result with the caller's request code; entryBindMobile below opens
     * its screen without one.
     */
    public static void entryRegisterMobile(Activity context, int REQUEST_CODE) {
        Intent mobileIntent = new Intent(context, RegisterMobileActivity.class);
        context.startActivityForResult(mobileIntent, REQUEST_CODE);
    }

    public static void entryBindMobile(Activity context) {
        Intent mobileIntent = new Intent(context, RegisterBindMobileActivity.class);
        context.startActivity(mobileIntent);
    }

    public static void entryRetrieve(Context context) {
        Intent mobileIntent = new Intent(context, RetrieveActivity.class);
        context.startActivity(mobileIntent);
    }

    public static void entryModifyPwd(Context context) {
        Intent intent = new Intent(context, ModifyPasswrodActivity.class);
        context.startActivity(intent);
    }

    /**
     * Settings opens for result with the caller's code, so the caller can react when it returns.
     */
    public static void entrySetting(Activity context, int REQUEST_CODE) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Delegates with isReport set to false.
     */
    public static void entryReservation(Activity context, FinanceAppProduct detail, boolean isInsurance) {
        entryReservation(context, detail, false, isInsurance);
    }

    /**
     * Starts ReservationActivity for result with request code 110. The product travels under
     * 'productDetial', the same key that entryEmail and entryProductDetail use.
     */
    public static void entryReservation(Activity context, FinanceAppProduct detail, boolean isReport, boolean isInsurance) {
        Intent intent = new Intent(context, ReservationActivity.class);
        intent.putExtra("productDetial", detail);
        intent.putExtra("isReport", isReport);
        intent.putExtra("isInsurance", isInsurance);
        context.startActivityForResult(intent, 110);
    }

    public static void entryEmail(Context context, FinanceAppProduct detail) {
        Intent intent = new Intent(context, EmailActivity.class);
        intent.putExtra("productDetial", detail);
        context.startActivity(intent);
    }

    public static void entryMyBrokerage(Context context) {
        Intent intent = new Intent(context, BrokeragesActivity.class);
        context.startActivity(intent);
    }

    public static void entryFolowOrder(Context context) {
        Intent intent = new Intent(context, FollowOrdersActivity.class);
        context.startActivity(intent);
    }


    /**
     * A null order starts nothing; otherwise the screen opens for result with request code 60, the
     * code also used by entryDeclaration, entryDeclarationModify and entryMyBusinessDetail.
     */
    public static void entryReservationDetail(Activity context, FinanceAppFollowOrder order) {
        if (order != null) {
            Intent intent = new Intent(context, ReservationDetailActivity.class);
            intent.putExtra("orderDetial", order);
            context.startActivityForResult(intent, 60);
        }
    }

    public static void entrySearch(Context context) {
        Intent intent = new Intent(context, ProductSearchActivity.class);
        context.startActivity(intent);
    }

    /**
     * Builds the web URL for a product and opens ProductDetailActivity with both the URL and the
     * product object. detail must be non-null, because its getters are called at once. The id is
     * getId(), falling back to getProduct_id() when getId() returns 0.
     */
    public static void entryProductDetail(Context context, FinanceAppProduct detail, int type) {
        String url = "";
        FinanceAppMember currentUser = MemoryCache.getInstance().getCurrentMember();
        int id = detail.getId();
        if (id == 0) {
            id = detail.getProduct_id();
        }
        // The checks run in order and the first match wins: type 4, or product_type 2 with
        // product_type2 2, gives the sm_hf URL; product_type 1 gives the plain detail URL;
        // product_type 2 gives the hf URL; type 3 or product_type 6 gives the insurance URL;
        // anything else is split by id. Example: product_type 2 with product_type2 1 gives the hf
        // URL, while product_type2 2 gives sm_hf.
        if (type == 4 || (detail.getProduct_type() == 2 && detail.getProduct_type2() == 2)) {
            url = "https://m.wealth-portal.example/product/sm_hf/detail?webview=1";
        } else if (detail.getProduct_type() == 1) {
            url = "https://m.wealth-portal.example/product/detail?webview=1";
        } else if (detail.getProduct_type() == 2) {
            url = "https://m.wealth-portal.example/product/hf/detail?webview=1";
        } else if (type == 3 || detail.getProduct_type() == 6) {
            url = "https://m.wealth-portal.example/product/insurance/detail?webview=1";
        } else {
            // For any other product type, ids at or above 10000000 use the hf URL and smaller ids
            // use the plain detail URL. For example, product_type 5 with id 12000000 gets the hf
            // URL.
            if (id >= 10000000) {
                url = "https://m.wealth-portal.example/product/hf/detail?webview=1";
            } else {
                url = "https://m.wealth-portal.example/product/detail?webview=1";
            }
        }

        // Every base URL already contains '?webview=1', so the parameters are appended with '&'.
        // For id 42 and a member whose customer id is 7, the tail is
        // '&id=42&user_id=7&platform=android'; with no cached member, user_id is left out.
        if (currentUser != null) {
            url += "&id=" + id + "&user_id=" + currentUser.getCustomer_id() + "&platform=android";
        } else {
            url += "&id=" + id + "&platform=android";
        }
        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.putExtra("productDetial", detail);
        intent.putExtra("INTENT_TAG_WEBVIEW_TITLE", detail.getName());
        intent.putExtra("INTENT_TAG_WEBVIEW_URL", url);
        // Both overloads set 'prodcutDetail' to true. 'isInsurance' repeats the insurance
        // condition used to choose the URL.
        intent.putExtra("prodcutDetail", true);
        intent.putExtra("isInsurance", type == 3 || detail.getProduct_type() == 6);
        // type 2 only adds FLAG_ACTIVITY_NEW_TASK and plays no part in choosing the URL; types 3
        // and 4 choose URLs but never add the flag.
        if (type == 2) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    /**
     * Follows the same URL rules as the Context overload, except that the id comes from target_id
     * instead of detail, both for the 10000000 split and for the '&id=' parameter. A requestCode
     * above 0 starts the screen for result with that code; 0 or less starts it without one.
     */
    public static void entryProductDetail(Activity context, FinanceAppProduct detail, int type, int target_id, int requestCode) {
        String url = "";
        FinanceAppMember currentUser = MemoryCache.getInstance().getCurrentMember();
        if (type == 4 || (detail.getProduct_type() == 2 && detail.getProduct_type2() == 2)) {
            url = "https://m.wealth-portal.example/product/sm_hf/detail?webview=1";
        } else if (detail.getProduct_type() == 1) {
            url = "https://m.wealth-portal.example/product/detail?webview=1";
        } else if (detail.getProduct_type() == 2) {
            url = "https://m.wealth-portal.example/product/hf/detail?webview=1";
        } else if (type == 3 || detail.getProduct_type() == 6) {
            url = "https://m.wealth-portal.example/product/insurance/detail?webview=1";
        } else {
            if (target_id >= 10000000) {
                url = "https://m.wealth-portal.example/product/hf/detail?webview=1";
            } else {
                url = "https://m.wealth-portal.example/product/detail?webview=1";
            }
        }
        if (currentUser != null) {
            url += "&id=" + target_id + "&user_id=" + currentUser.getCustomer_id() + "&platform=android";
        } else {
            url += "&id=" + target_id + "&platform=android";
        }
        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.putExtra("productDetial", detail);
        intent.putExtra("INTENT_TAG_WEBVIEW_TITLE", detail.getName());
        intent.putExtra("INTENT_TAG_WEBVIEW_URL", url);
        intent.putExtra("prodcutDetail", true);
        intent.putExtra("isInsurance", type == 3 || detail.getProduct_type() == 6);
        if (type == 2) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (requestCode > 0) {
            context.startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }


    public static void entryModifyUser(Context context) {
        Intent intent = new Intent(context, ModifyUserActivity.class);
        context.startActivity(intent);
    }

    public static void entryDisplay(Context context) {
        Intent intent = new Intent(context, DisplayActivity.class);
        context.startActivity(intent);
    }

    /**
     * The int is passed under the key 'type2', not 'type'.
     */
    public static void entryProductsNew(Context context, int type) {
        Intent intent = new Intent(context, ProductsCommonActivity.class);
        intent.putExtra("type2", type);
        context.startActivity(intent);
    }

    public static void entryVisitingCard(Context context) {
        Intent intent = new Intent(context, VisitingCardActivity.class);
        context.startActivity(intent);
    }


    public static void entryConservationProducts(Context context) {
        Intent intent = new Intent(context, ConservationProductsActivity.class);
        context.startActivity(intent);
    }

    public static void entryConservationDetialProduct(Context context, FinanceAppConservationProduct product) {
        Intent intent = new Intent(context, ConservationProductActivity.class);
        intent.putExtra("conservationDetail", product);
        context.startActivity(intent);
    }

    /**
     * index is stored under 'productId' and the image array under 'images' in a separate Bundle;
     * ImageDetailActivity must read them with these keys.
     */
    public static void entryPruductPdfDetail(Context context, int index, String[] images) {
        Intent intent = new Intent(context, ImageDetailActivity.class);
        intent.putExtra("productId", index);
        Bundle bundle = new Bundle();
        bundle.putStringArray("images", images);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void entryDevelop(Context context) {
        Intent intent = new Intent(context, DevelopDispalyActivity.class);
        context.startActivity(intent);
    }


    public static void entryDevelopStatus(Context context) {
        Intent intent = new Intent(context, DevelopStatusActivity.class);
        context.startActivity(intent);
    }

    /**
     * The cast lets a List travel as a single Serializable extra. A List implementation that is
     * not Serializable throws ClassCastException here, while an ArrayList passes.
     */
    public static void entryDevelopFeedback(Context context, List<FinanceAppRecommendPeople> list) {
        Intent intent = new Intent(context, DevelopFeedbackActivity.class);
        intent.putExtra("recommendPeople", (Serializable) list);
        context.startActivity(intent);
    }

    public static void entryDevelopContactList(Context context) {
        Intent intent = new Intent(context, DevelopContactListActivity.class);
        context.startActivity(intent);
    }

    public static void entryBucket(Context context) {
        Intent intent = new Intent(context, PickBucketActivity.class);
        context.startActivity(intent);
    }

    public static void entryVisitingCards(Context context) {
        Intent intent = new Intent(context, VisitingCardsActivity.class);
        context.startActivity(intent);
    }


    public static void entryMyBankCard(Context context) {
        Intent intent = new Intent(context, MyBankCardActivity.class);
        context.startActivity(intent);
    }

    /**
     * The upload type goes under 'image_upload_type' and the order under 'orderDetial', the same
     * key the order detail screens use.
     */
    public static void entryUploadImage(Context context, int type, FinanceAppFollowOrder order) {
        Intent intent = new Intent(context, UploadImageActivity.class);
        intent.putExtra("image_upload_type", type);
        intent.putExtra("orderDetial", order);
        context.startActivity(intent);
    }

    /**
     * The 'type' key is also used by entryFitlerProduct, entryQrcode and entryModifyInfo, each for
     * its own target activity.
     */
    public static void entryFitler(Context context, int type) {
        Intent intent = new Intent(context, FilterActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Wraps params in a SerializableMap stored under 'params' in a Bundle, so
     * FilterProductActivity must read that extra back as a SerializableMap, not as a HashMap.
     * Starts for result with request code 50.
     */
    public static void entryFitlerProduct(Activity context, int type, HashMap<String, String> params) {
        Intent intent = new Intent(context, FilterProductActivity.class);
        intent.putExtra("type", type);
        SerializableMap tmpmap = new SerializableMap();
        tmpmap.setMap(params);
        Bundle bundle = new Bundle();
        bundle.putSerializable("params", tmpmap);
        intent.putExtras(bundle);
        context.startActivityForResult(intent, 50);
    }

    /**
     * The order and isBroadcast go into one Bundle merged into the intent; the result returns with
     * request code 60.
     */
    public static void entryDeclaration(Activity context, FinanceAppFollowOrder order, boolean isBroadcast) {
        Intent intent = new Intent(context, DeclarationActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("order", order);
        bundle.putBoolean("isBroadcast", isBroadcast);
        intent.putExtras(bundle);
        context.startActivityForResult(intent, 60);
    }

    /**
     * Works like entryDeclaration but without isBroadcast, and also uses request code 60.
     */
    public static void entryDeclarationModify(Activity context, FinanceAppFollowOrder order) {
        Intent intent = new Intent(context, DeclarationModifyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("order", order);
        intent.putExtras(bundle);
        context.startActivityForResult(intent, 60);
    }

    public static void entryRebate(Context context) {
        Intent intent = new Intent(context, RebateFragmentActivity.class);
        context.startActivity(intent);
    }

    /**
     * A null rebate starts nothing. order_id is stored directly as 'orderId' and the rebate in a
     * Bundle under 'rebate'; the result returns with request code 70.
     */
    public static void entrySelectRebate(Activity context, int order_id, FinanceAppRebate mRebate) {
        if (mRebate != null) {
            Intent intent = new Intent(context, RebateVouchersSelectActivity.class);
            intent.putExtra("orderId", order_id);
            Bundle bundle = new Bundle();
            bundle.putSerializable("rebate", mRebate);
            intent.putExtras(bundle);
            context.startActivityForResult(intent, 70);
        }
    }

    public static void entryReservations(Context context) {
        Intent intent = new Intent(context, ReservationsActivity.class);
        context.startActivity(intent);
    }

    public static void entryMyBusiness(Context context) {
        Intent intent = new Intent(context, MyBusinesssActivity.class);
        context.startActivity(intent);
    }

    /**
     * A null order starts nothing; otherwise the screen opens for result with request code 60.
     */
    public static void entryMyBusinessDetail(Activity context, FinanceAppFollowOrder order) {
        if (order != null) {
            Intent intent = new Intent(context, MyBusinessDetailActivity.class);
            intent.putExtra("orderDetial", order);
            context.startActivityForResult(intent, 60);
        }
    }

    public static void entryFinishBusiness(Context context) {
        Intent intent = new Intent(context, FinishBusinesssActivity.class);
        context.startActivity(intent);
    }

    /**
     * A null order starts nothing; unlike entryMyBusinessDetail, this screen opens without a
     * result.
     */
    public static void entryFinishBusinessDetail(Context context, FinanceAppFollowOrder order) {
        if (order != null) {
            Intent intent = new Intent(context, FinishBusinessDetailActivity.class);
            intent.putExtra("orderDetial", order);
            context.startActivity(intent);
        }
    }

    public static void entryUserInfo(Context context) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        context.startActivity(intent);
    }


    public static void entryMyNotice(Context context) {
        Intent intent = new Intent(context, NoticeActivity.class);
        context.startActivity(intent);
    }

    public static void entryFavorite(Context context) {
        Intent intent = new Intent(context, FavoriteActivity.class);
        context.startActivity(intent);
    }

    public static void entryQrcode(Context context, int type) {
        Intent intent = new Intent(context, QrCoceActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }


    /**
     * The isRead argument is stored under the key 'isUpload'. The category, the flag and orderId
     * share one Bundle, and the result returns with request code 90.
     */
    public static void entryImage(Activity context, FinanceAppCategory category, boolean isRead, int orderId) {
        Intent intent = new Intent(context, ImageNewDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("category", category);
        bundle.putBoolean("isUpload", isRead);
        bundle.putInt("orderId", orderId);
        intent.putExtras(bundle);
        context.startActivityForResult(intent, 90);
    }

    /**
     * Asks a camera app to save a photo to a new file in the directory from
     * GlobalUtils.getScreenshot() and returns that file's absolute path. The caller must keep the
     * path to load the image once onActivityResult reports requestCode. After showing a toast,
     * returns an empty string when external storage is not mounted or no camera app is found.
     */
    public static String entryPhoneFromCamera(Activity context, int requestCode) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                File filePicScreenshot = GlobalUtils.getScreenshot();
                String filename = GlobalUtils.getFileName();// 照相机拍摄的图片文件名
                // The directory is created if it is missing, so the output file has a parent
                // folder to be written into.
                if (!filePicScreenshot.exists()) {
                    filePicScreenshot.mkdirs();
                }
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); // 启动拍照程序
                File f = new File(filePicScreenshot, filename);
                Uri u = Uri.fromFile(f);
                intent.putExtra("orientation", 0);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
                context.startActivityForResult(intent, requestCode);
                // The path is returned right after the launch, before any photo exists; the file
                // only appears if the camera app saves one.
                return f.getAbsolutePath();
            } catch (ActivityNotFoundException anfe) {
                // Only ActivityNotFoundException is caught; execution then falls through to return
                // the empty string.
                CustormToast.showToast("未找到相机应用");
            }
        } else {
            CustormToast.showToast("请插入sd后，再试一下.");
        }
        return "";
    }

    /**
     * Opens WXEntryActivity with the share payload only when GlobalUtils.confirmWeiXinInstalled()
     * returns true; otherwise it shows a toast and starts nothing.
     */
    public static void entryWeixinShare(Context context, FinanceAppShare share) {
        if (!GlobalUtils.confirmWeiXinInstalled()) {
            CustormToast.showToast("请先安装微信客户端");
        } else {
            Intent intent = new Intent(context, WXEntryActivity.class);
            intent.putExtra("share", share);
            context.startActivity(intent);
        }
    }


    public static void entryAbout(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }


    public static void entryModifyInfo(Context context, int type, String text) {
        Intent intent = new Intent(context, ModifyInfo.class);
        // type and text are passed under the plain keys 'type' and 'text'.
        intent.putExtra("type", type);
        intent.putExtra("text", text);
        context.startActivity(intent);
    }


    public static void entryAddressInfo(Context context) {
        Intent intent = new Intent(context, AddressInfoActivity.class);
        context.startActivity(intent);
    }


    public static void entryAddAddressInfo(Context context, ContractAddress address) {
        Intent intent = new Intent(context, AddAddressActivity.class);
        // The address goes under 'ContractAddress', and entryAddBankInfo passes its BankInfo under
        // 'BankInfo' the same way; both keys are capitalised, unlike the other keys in this class.
        intent.putExtra("ContractAddress", address);
        context.startActivity(intent);
    }

    public static void entryBankInfo(Context context) {
        Intent intent = new Intent(context, BankInfoActivity.class);
        context.startActivity(intent);
    }

    public static void entryAddBankInfo(Context context, BankInfo info) {
        Intent intent = new Intent(context, AddBankInfoActivity.class);
        intent.putExtra("BankInfo", info);
        context.startActivity(intent);
    }


}
