/*
 * Robolectric tests that drive the finance app from its main screen through settings (update,
 * cache, about, phone, feedback), the Find tab, in-app links, the OA page and a cold start with
 * push and location. Most tests begin with main(), which resets the app host, signs up a fresh
 * member, fakes a running task and waits for the config to reach MemoryCache. Later helpers depend
 * on that order: setting() needs the main activity, and loginFor() must read the feedback screen's
 * pending start before anything else starts. started() polls for asynchronous starts, and
 * clickText() finds a button by its exact text.
 */
package com.valbevo.finance.android;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.valbevo.finance.android.activity.ConversationDetailActivity;
import com.valbevo.finance.android.activity.LoginActivity;
import com.valbevo.finance.android.activity.MainBrowserActivity;
import com.valbevo.finance.android.activity.OAWebViewActivity;
import com.valbevo.finance.android.activity.ProductDetailActivity;
import com.valbevo.finance.android.activity.SettingActivity;
import com.valbevo.finance.android.activity.SplashActivity;
import com.valbevo.finance.android.activity.WebViewActivity;
import com.valbevo.finance.android.mode.FinanceAppMember;
import com.valbevo.finance.android.mode.FinanceAppRegion;
import com.valbevo.finance.android.utils.Const;
import com.valbevo.finance.android.utils.CustomURLUtils;
import com.valbevo.finance.android.utils.GlobalUtils;
import com.valbevo.finance.android.utils.LocationManagerV2;
import com.valbevo.finance.android.utils.SharedPreferencesUtils;
import com.valbevo.finance.android.utils.cache.MemoryCache;

import org.apache.commons.io.IOUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.jpush.android.api.JPushInterface;
import com.umeng.fb.FeedbackAgent;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tests share process-wide state: MemoryCache, JPushInterface statics, location singletons and
 * system properties. Each test therefore rebuilds its own starting point through main() or
 * AppHost.reset() rather than relying on what another test left behind.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest {

    // ---- check for an update ----

    @Test
    public void settingDownloadsTheVersionTheServerPublished() throws Exception {
        // These exact bytes are compared with the file the install intent points to, so the final
        // assertion proves the installer received the published payload.
        byte[] apk = "apk 1.1".getBytes("UTF-8");
        // The last argument is false here, whereas the forced-update test passes true and then
        // expects no 取消 button.
        AppHost.server().release("1.1：新增发现页", apk, false);
        final Activity setting = setting(main());
        // The version row is an included item; its right-hand TextView carries the status text,
        // which is polled until it reads 有新版本.
        final TextView state = (TextView) setting.findViewById(R.id.versionICId).findViewById(R.id.rightItemTvId);
        assertTrue(AppHost.waitFor(() -> "有新版本".contentEquals(state.getText())));
        AppHost.click(setting, R.id.versionICId);
        // dialogText() yields an empty string while no dialog is showing, so this waits both for a
        // dialog to appear and for it to show the release notes.
        assertTrue(AppHost.waitFor(() -> dialogText().contains("1.1：新增发现页")));
        clickText(ShadowDialog.getLatestDialog(), "确定");
        // started() polls, so an install intent fired only after an asynchronous download finishes
        // is still caught.
        Intent install = started(setting);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK lands under the external cache directory, which is the same directory the
        // cache-clearing test expects to be emptied.
        assertTrue(install.getData().getPath().startsWith(setting.getExternalCacheDir().getPath()));
        assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
    }

    @Test
    public void aForcedUpdateOffersOnlyTheUpdateButtonAndKeepsTheDialogOnBack() throws Exception {
        AppHost.server().release("必须更新", "apk 2.0".getBytes("UTF-8"), true);
        final Activity setting = setting(main());
        // A click listener on the version row marks the moment the version check has finished;
        // clicking earlier could open nothing.
        assertTrue(AppHost.waitFor(() -> setting.findViewById(R.id.versionICId).hasOnClickListeners()));
        AppHost.click(setting, R.id.versionICId);
        assertTrue(AppHost.waitFor(() -> dialogText().contains("必须更新")));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(AppHost.texts(dialog.getWindow().getDecorView()).contains("取消"));
        // The back key goes straight to the dialog. A forced update must leave it showing and
        // raise the 请更新最新版本 toast instead of closing it.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.isShowing());
        assertEquals("请更新最新版本", ShadowToast.getTextOfLatestToast());
        clickText(dialog, "更新");
        assertEquals(Intent.ACTION_VIEW, started(setting).getAction());
    }

    // ---- clear the local cache ----

    @Test
    public void settingClearsTheCacheDirectory() throws Exception {
        // External storage is marked mounted so that code checking the storage state treats the
        // cache directory as usable.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        final File cached = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "img/banner.jpg");
        cached.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(cached);
        // The file holds 4096 zero bytes, which gives a nonzero size shown in KB. After the click,
        // both the 0KB label and the deleted file are required.
        out.write(new byte[4096]);
        out.close();
        final Activity setting = setting(main());
        final TextView size = (TextView) setting.findViewById(R.id.cacheICId).findViewById(R.id.rightItemTvId);
        assertTrue(AppHost.waitFor(() -> size.getText().toString().endsWith("KB")));
        AppHost.click(setting, R.id.cacheICId);
        assertTrue(AppHost.waitFor(() -> "0KB".contentEquals(size.getText()) && !cached.exists()));
    }

    // ---- about ----

    @Test
    public void aboutOpensTheConfigsAboutPageWithTheVersion() throws Exception {
        MainBrowserActivity main = main();
        Activity setting = setting(main);
        AppHost.click(setting, R.id.aboutUsICId);
        Activity about = AppHost.next(setting);
        assertTrue(about instanceof WebViewActivity);
        // The URL is built from root() (the API base without "1.0/"), version 1.0 and the current
        // member's customer id.
        assertEquals(root() + "pages/about?version=1.0&customer_id=" + member().getCustomer_id(), AppHost.loaded(about));
    }

    // ---- feedback ----

    @Test
    public void feedbackGoesToTheFeedbackServiceOnceItHasContent() throws Exception {
        Activity setting = setting(main());
        AppHost.click(setting, R.id.feekbackICId);
        Activity feedback = AppHost.next(setting);
        // With the content left empty, confirming only produces a toast and does not finish the
        // screen.
        AppHost.click(feedback, R.id.confirmBtnId);
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.contentEtId)).setText("希望增加按期限筛选");
        AppHost.click(feedback, R.id.confirmBtnId);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
        // The text is read back from the feedback SDK's default conversation, whose first reply
        // must hold exactly what was typed.
        assertEquals("希望增加按期限筛选", new FeedbackAgent(feedback).getDefaultConversation().replies.get(0).content);
    }

    @Test
    public void aGuestLogsInBeforeFeedbackAndLeavingTheLoginClosesIt() throws Exception {
        // reset, signUp and then logout leave a registered mobile number with no logged-in member,
        // so the feedback screen has to ask for a login.
        AppHost.reset();
        String mobile = AppHost.signUp().getMobile();
        GlobalUtils.logout();
        Activity feedback = Robolectric.buildActivity(ConversationDetailActivity.class).setup().get();
        Activity login = loginFor(feedback);
        ((EditText) login.findViewById(R.id.mobileIcId).findViewById(R.id.nameEtId)).setText(mobile);
        ((EditText) login.findViewById(R.id.passwordIcId).findViewById(R.id.nameEtId)).setText("123456");
        // The button with id registerBtnId is the one that submits this login form.
        AppHost.click(login, R.id.registerBtnId);
        assertTrue(AppHost.waitFor(login::isFinishing));
        // The two activities are built separately, so the login's result code is handed back to
        // the feedback screen by hand.
        shadowOf(feedback).receiveResult(login.getIntent(), shadowOf(login).getResultCode(), null);
        // After a successful login the feedback screen stays open and accepts content; leaving the
        // login through its back icon instead makes the feedback screen finish.
        assertFalse(feedback.isFinishing());
        ((EditText) feedback.findViewById(R.id.contentEtId)).setText("登录后反馈");
        AppHost.click(feedback, R.id.confirmBtnId);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());

        GlobalUtils.logout();
        Activity again = Robolectric.buildActivity(ConversationDetailActivity.class).setup().get();
        Activity back = loginFor(again);
        AppHost.click(back, R.id.backIvId);
        shadowOf(again).receiveResult(back.getIntent(), shadowOf(back).getResultCode(), null);
        assertTrue(again.isFinishing());
    }

    // ---- call customer service or the account manager ----

    @Test
    public void phoneRowsHandADialIntentToTheSystem() throws Exception {
        MainBrowserActivity main = main();
        AppHost.click(main, R.id.tabMe);
        TextView manager = (TextView) main.findViewById(R.id.meManager);
        assertTrue(manager.getText().toString().contains("4008001234"));
        AppHost.click(main, R.id.meManager);
        // dial() also asserts ACTION_DIAL, so the row must open the dialer with the number rather
        // than place a call.
        assertEquals("tel:4008001234", dial(started(main)));

        Activity setting = setting(main);
        AppHost.click(setting, R.id.phoneICId);
        // The customer-service row asks for confirmation first. Only the positive button dials the
        // fixed number, and the setting screen stays open afterwards.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("tel:400-000-0000", dial(started(setting)));
        assertFalse(setting.isFinishing());
    }

    // ---- the Find tab ----

    @Test
    public void findTabLoadsTheFindPageAndOpensOutsideLinksOwnPagesAndAppLinks() throws Exception {
        MainBrowserActivity main = main();
        AppHost.click(main, R.id.tabFind);
        WebView find = (WebView) main.findViewById(R.id.webView);
        // The Find tab loads the found page with the member's customer id appended.
        assertEquals(root() + "pages/found?customer_id=" + member().getCustomer_id(), shadowOf(find).getLastLoadedUrl());
        // A page on the app's own host is overridden (true) and opened in a WebViewActivity. The
        // outside link below returns false and starts nothing.
        assertTrue(shadowOf(find).getWebViewClient().shouldOverrideUrlLoading(find, root() + "pages/activity"));
        Activity page = AppHost.next(main);
        assertTrue(page instanceof WebViewActivity);
        assertEquals(root() + "pages/activity", AppHost.loaded(page));
        assertFalse(shadowOf(find).getWebViewClient().shouldOverrideUrlLoading(find, "http://m.finance.example/app/found/2"));
        assertNull(shadowOf(main).getNextStartedActivity());
        // the served page's app links, opened where the system resolves them
        Matcher links = Pattern.compile("href=\"(ydf://[^\"]+)\"").matcher(IOUtils.toString(new URL(shadowOf(find).getLastLoadedUrl()), "UTF-8"));
        List<Activity> opened = new ArrayList<>();
        while (links.find()) {
            assertTrue(shadowOf(find).getWebViewClient().shouldOverrideUrlLoading(find, links.group(1).replace("&amp;", "&")));
            Intent view = shadowOf(main).getNextStartedActivity();
            // Each VIEW intent is resolved through the package manager to the activity declared
            // for it, then that class is built with the same intent.
            String target = main.getPackageManager().resolveActivity(view, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name;
            opened.add(Robolectric.buildActivity(Class.forName(target).asSubclass(Activity.class), view).setup().get());
        }
        // The first app link lands on the login screen, and the second on a product detail page
        // whose URL starts with the private-fund detail address.
        assertTrue(opened.get(0) instanceof LoginActivity);
        assertEquals(root() + "pages/activity", Const.LOGIN_URL);
        assertTrue(opened.get(1) instanceof ProductDetailActivity && AppHost.loaded(opened.get(1)).startsWith("http://m.finance-portal.example/product/hf/detail?webview=1&id=10000001&"));
    }

    // ---- links ----

    @Test
    public void linkRules() throws Exception {
        MainBrowserActivity main = main();
        // sys_web opens the browser; a web link without its url opens nothing
        CustomURLUtils.goToFinanceURL(main, "ydf://sys_web?url=" + URLEncoder.encode(root() + "pages/notice", "UTF-8"), 1);
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(root() + "pages/notice", browser.getDataString());
        // A ydf_web link without a url starts nothing at all.
        CustomURLUtils.goToFinanceURL(main, "ydf://ydf_web?title=x", 1);
        assertNull(shadowOf(main).getNextStartedActivity());
        // a private-fund product opens the private-fund page
        CustomURLUtils.goToFinanceURL(main, "ydf://product?id=10000001&type=1", 1);
        // type=1 routes to the hf detail page.
        assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra("INTENT_TAG_WEBVIEW_URL").contains("/product/hf/detail?"));
        // an activity link opens its page once, whatever follows its url; empty values crash nothing
        CustomURLUtils.goToFinanceURL(main, "ydf://activity?url=" + URLEncoder.encode(root() + "pages/activity", "UTF-8") + "&title=x", 1);
        assertEquals(root() + "pages/activity", shadowOf(main).getNextStartedActivity().getStringExtra("INTENT_TAG_WEBVIEW_URL"));
        CustomURLUtils.goToFinanceURL(main, "ydf://activity?url=", 1);
        assertNull(shadowOf(main).getNextStartedActivity());
        // An empty id still opens ProductDetailActivity rather than failing.
        CustomURLUtils.goToFinanceURL(main, "ydf://product?id=&type=0", 1);
        assertEquals(ProductDetailActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // a detail link without a numeric id closes the detail screen
        Intent bad = new Intent(Intent.ACTION_VIEW, Uri.parse("ydf://product_detail?productId=abc&productType=2"));
        // productId "abc" is not numeric, so the detail activity finishes during setup.
        assertTrue(Robolectric.buildActivity(ProductDetailActivity.class, bad).setup().get().isFinishing());
        // when the app is not running, the splash comes first and the product follows
        shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.<ActivityManager.RunningTaskInfo>emptyList());
        CustomURLUtils.goToFinanceURL(main, "ydf://product?id=1001&type=0", 1);
        assertEquals(SplashActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(main).getNextStartedActivity());
        AppHost.pass(3000);
        assertEquals(ProductDetailActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- the OA page ----

    @Test
    public void anAdminOpensTheOaPageFromTheMeTab() throws Exception {
        MainBrowserActivity main = main();
        AppHost.click(main, R.id.tabMe);
        final View oa = main.findViewById(R.id.OAICId);
        // The OA row is hidden for an ordinary member. After the server marks this member as
        // admin, switching to Home and back to Me lets the row become visible.
        assertEquals(View.GONE, oa.getVisibility());
        AppHost.server().setAdmin(member().getCustomer_id());
        AppHost.click(main, R.id.tabHome);
        AppHost.click(main, R.id.tabMe);
        assertTrue(AppHost.waitFor(() -> main.findViewById(R.id.OAICId).getVisibility() == View.VISIBLE));
        AppHost.click(main, R.id.OAICId);
        Activity page = AppHost.next(main);
        assertTrue(page instanceof OAWebViewActivity);
        // The OA page hides its title bar.
        assertEquals(View.GONE, page.findViewById(R.id.llTitleWebView).getVisibility());
        assertEquals(root() + "pages/oa", AppHost.loaded(page));
    }

    // ---- push and location services ----

    @Test
    public void appStartRegistersPushForTheMemberAndStoresTheLocatedCity() throws Exception {
        AppHost.reset();
        FinanceAppMember member = AppHost.signUp();
        // Location values are supplied through these system properties; the finally block clears
        // them so no other test sees them.
        System.setProperty("baidu.location.lat", "31.23");
        System.setProperty("baidu.location.lng", "121.47");
        System.setProperty("baidu.location.city", "上海市");
        try {
            // restart() drops the singletons and reruns the application's onCreate, so push
            // registration and location run as on a cold start.
            restart();
            assertTrue(JPushInterface.initialized);
            // The push alias is the member's customer id as a string.
            assertEquals(String.valueOf(member.getCustomer_id()), JPushInterface.alias);
            assertTrue(AppHost.waitFor(() -> SharedPreferencesUtils.getLastRequestLatitude() == 31.23));
            FinanceAppRegion city = SharedPreferencesUtils.getLastRequestCity(1);
            assertEquals("上海市", city.getLocationCityName());
            assertEquals(102, city.getLocationCityId());
            assertEquals(121.47, SharedPreferencesUtils.getLastRequestLongitude(), 0);
        } finally {
            System.clearProperty("baidu.location.lat");
            System.clearProperty("baidu.location.lng");
            System.clearProperty("baidu.location.city");
        }
    }

    // ---- helpers ----

    /** A new member on the main screen, with the app's task running and the config loaded. */
    private static MainBrowserActivity main() throws Exception {
        // reset comes before signUp so each test gets a fresh member and server state.
        AppHost.reset();
        AppHost.signUp();
        MainBrowserActivity main = Robolectric.buildActivity(MainBrowserActivity.class).setup().get();
        // A task whose base and top are the main activity makes the link-handling code treat the
        // app as running. linkRules later clears this task list to test the splash path.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = main.getComponentName();
        task.topActivity = main.getComponentName();
        task.numActivities = 1;
        shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        // Tests wait here until the config is in MemoryCache, since several URLs and rows depend
        // on it.
        assertTrue(AppHost.waitFor(() -> MemoryCache.getInstance().getConfigInfo() != null));
        return main;
    }

    /** Me tab → 设置, once its rows are wired. */
    private static Activity setting(MainBrowserActivity main) throws Exception {
        // The feedback row's click listener serves as the sign that the setting rows have been
        // wired.
        AppHost.click(main, R.id.tabMe);
        AppHost.click(main, R.id.meSettingTvId);
        final Activity setting = AppHost.next(main);
        assertTrue(setting instanceof SettingActivity);
        assertTrue(AppHost.waitFor(() -> setting.findViewById(R.id.feekbackICId).hasOnClickListeners()));
        return setting;
    }

    private static Activity loginFor(Activity feedback) {
        // This takes the next for-result start, so it must be called before that screen starts
        // anything else. The request must use code 120 and target LoginActivity.
        ShadowActivity.IntentForResult asked = shadowOf(feedback).getNextStartedActivityForResult();
        assertEquals(120, asked.requestCode);
        assertEquals(LoginActivity.class.getName(), asked.intent.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, asked.intent).setup().get();
    }

    /** A process restart: in-memory state goes, then the application starts again. */
    private static void restart() throws Exception {
        // Pending work settles before the singletons are dropped, so none of it runs against the
        // new instances.
        AppHost.settle();
        org.robolectric.util.ReflectionHelpers.setStaticField(com.valbevo.finance.android.utils.cache.MemoryCache.class, "mCache", null);
        java.lang.reflect.Field instance = LocationManagerV2.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        // The location manager's task is closed only if an instance exists, so no instance is
        // created just to be closed.
        if (instance.get(null) != null) {
            LocationManagerV2.getInstance().closeTask();
            instance.set(null, null);
        }
        // The push statics are cleared so the later assertions see only what this start sets.
        JPushInterface.initialized = false;
        JPushInterface.alias = null;
        RuntimeEnvironment.getApplication().onCreate();
    }

    private static Intent started(final Activity activity) throws Exception {
        // A one-element array lets the lambda keep the intent it polled. Each call consumes the
        // next started intent, so successive calls see successive starts.
        final Intent[] intent = new Intent[1];
        assertTrue(AppHost.waitFor(() -> (intent[0] = shadowOf(activity).getNextStartedActivity()) != null));
        return intent[0];
    }

    private static String dial(Intent intent) {
        assertEquals(Intent.ACTION_DIAL, intent.getAction());
        return intent.getDataString();
    }

    private static FinanceAppMember member() {
        return MemoryCache.getInstance().getCurrentMember();
    }

    private static String root() {
        // Every "1.0/" is removed; for example, a base ending in "/api/1.0/" becomes one ending in
        // "/api/".
        return System.getProperty("finance.api.base").replace("1.0/", "");
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A missing or dismissed dialog yields an empty string, which makes contains() checks
        // simply keep waiting.
        return dialog == null || !dialog.isShowing() ? "" : AppHost.texts(dialog.getWindow().getDecorView());
    }

    private static void clickText(Dialog dialog, String text) {
        clickText(dialog.getWindow().getDecorView(), text);
        // pass(0) after the click gives work posted by the button handler a chance to run.
        AppHost.pass(0);
    }

    /**
     * The view tree is searched depth-first, and the text must match exactly. performClick's
     * result is returned as it stands, so a match with no listener returns false and the search
     * goes on through later siblings.
     */
    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
