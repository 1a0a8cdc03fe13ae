/*
 * Robolectric tests of product browsing, featured home, search, filters, product detail,
 * favourites, sharing, email and following, all starting from a MainBrowserActivity built in
 * start(). start resets AppHost, makes the ActivityManager report the app's task as running and
 * waits for the home screen and its settings. Category tabs are tapped by their visible label
 * through find(View, String), and a tab's list is reached by searching fragment managers,
 * including child fragments, for a ProductCommonNewFragment of the wanted type2. List helpers
 * shift positions by the pull-to-refresh header count, so row 0 is the first product. Share tests
 * read what the WeChat, QQ and Weibo SDK classes recorded in their static fields.
 */
package com.valbevo.finance.android;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.tauth.Tencent;
import com.valbevo.finance.android.activity.EmailActivity;
import com.valbevo.finance.android.activity.FavoriteActivity;
import com.valbevo.finance.android.activity.FilterActivity;
import com.valbevo.finance.android.activity.FilterProductActivity;
import com.valbevo.finance.android.activity.ImageDetailActivity;
import com.valbevo.finance.android.activity.LoginActivity;
import com.valbevo.finance.android.activity.MainBrowserActivity;
import com.valbevo.finance.android.activity.ProductDetailActivity;
import com.valbevo.finance.android.activity.ProductSearchActivity;
import com.valbevo.finance.android.activity.WebViewActivity;
import com.valbevo.finance.android.fragment.ProductCommonNewFragment;
import com.valbevo.finance.android.utils.AccessTokenKeeper;
import com.valbevo.finance.android.utils.SharedPreferencesUtils;
import com.valbevo.finance.android.views.pulltorefresh.PullToRefreshListView;
import com.valbevo.finance.android.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every test shares the main screen built in start(); tests that need a member call AppHost.signUp
 * themselves.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductJobsTest {

    private static final String TRUST = "恒远稳盈1号集合资金信托计划";

    private FragmentActivity main;

    /**
     * Runs before each test, so every test starts from reset AppHost data and a freshly built home
     * screen.
     */
    @Before
    public void start() throws Exception {
        AppHost.reset();
        main = Robolectric.buildActivity(MainBrowserActivity.class).setup().get();
        // The phone reports the app's task as running (CustomURLUtils restarts the app otherwise).
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // A single task whose base is MainBrowserActivity is what the ActivityManager shadow
        // reports from now on.
        task.baseActivity = new ComponentName(main, MainBrowserActivity.class);
        task.numActivities = 1;
        shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        // A person waits for the home screen's settings too, which bring the hot search words.
        assertTrue(AppHost.waitFor(() -> find(main.getWindow().getDecorView(), "信托") != null
                && SharedPreferencesUtils.getConfigInfo() != null));
    }

    @Test
    public void browseTrustsSortedByCommissionPageByPage() throws Exception {
        // The trust tab's list page has type2 1 and shows 20 rows as its first page.
        final ListView list = tab("信托", 1);
        assertTrue(AppHost.waitFor(() -> count(list) == 20));
        assertTrue(row(list, 0).contains(TRUST));
        tap(fragment(1).getView().findViewById(R.id.sortTvId));
        // The sort popup's second entry orders by commission rate, highest first; the first row
        // and the sort label change to match.
        ListView sorts = (ListView) AppHost.popup().findViewById(R.id.sortLvId);
        sorts.performItemClick(sorts.getAdapter().getView(1, null, sorts), 1, 1);
        assertTrue(AppHost.waitFor(() -> row(list, 0).contains("瑞丰丰收3号集合资金信托计划")));
        assertEquals("返佣比例从高到低", ((TextView) fragment(1).getView().findViewById(R.id.sortTvId)).getText().toString());
        assertTrue(row(list, 0).contains("1.9%"));
        // Scrolling to position 20 reaches the end of the first page and loads the next, making 26
        // rows, the last at the lowest rate.
        list.setSelection(20);
        assertTrue(AppHost.waitFor(() -> count(list) == 26));
        assertTrue(row(list, 25).contains("0.8%"));
    }

    @Test
    public void featuredHomeShowsGroupsAndBannersOpenTheirLinks() throws Exception {
        final ListView list = ((PullToRefreshListView) main.findViewById(R.id.productLvId)).getRefreshableView();
        // The featured home shows 9 rows, group titles among them, row 4 being the private-fund
        // group with its figure.
        assertTrue(AppHost.waitFor(() -> count(list) == 9));
        assertTrue(row(list, 0).contains("热销信托"));
        assertTrue(row(list, 4).contains("精选私募基金") && row(list, 4).contains("28.0%"));
        // A pull shows the header, row 0, until the list has reloaded.
        AppHost.drag((View) list.getParent(), 400);
        // row adds the header count, so -2 addresses a header row, where the refresh header shows
        // 正在刷新 during the pull.
        assertTrue(row(list, -2).contains("正在刷新"));
        AppHost.settle();
        AppHost.pass(400);
        // After the reload the first product row is back at the top, within one divider height, so
        // the refresh header has collapsed.
        assertTrue(list.getChildAt(1 - list.getFirstVisiblePosition()).getTop() <= list.getDividerHeight());
        final ViewGroup dots = (ViewGroup) main.findViewById(R.id.indicatorLLId);
        // Three banners are shown, one indicator dot each.
        assertTrue(AppHost.waitFor(() -> dots.getChildCount() == 3));
        AdapterView<?> gallery = (AdapterView<?>) main.findViewById(R.id.headerGallery);
        // Banner 1 opens a product detail, awaited by its title; banner 0 opens a web page titled
        // 活动 at the activity path.
        gallery.performItemClick(gallery.getAdapter().getView(1, null, gallery), 1, 1);
        Activity detail = AppHost.next(main);
        assertTrue(detail instanceof ProductDetailActivity);
        assertTrue(AppHost.waitFor(() -> TRUST.equals(title(detail))));
        gallery.performItemClick(gallery.getAdapter().getView(0, null, gallery), 0, 0);
        Activity page = AppHost.next(main);
        assertTrue(page instanceof WebViewActivity && "活动".equals(title(page)));
        assertTrue(AppHost.loaded(page).endsWith("/pages/activity"));
    }

    @Test
    public void searchProductsByName() throws Exception {
        // Searching with an empty box only shows a toast.
        AppHost.click(main, R.id.searchLLId);
        Activity search = AppHost.next(main);
        assertTrue(search instanceof ProductSearchActivity);
        AppHost.click(search, R.id.searchCancelTvId);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        // Once the box holds text, searchCancelTvId runs the search.
        type(search, R.id.searchEtId, "稳盈");
        AppHost.click(search, R.id.searchCancelTvId);
        final ListView list = ((PullToRefreshListView) search.findViewById(R.id.productLvId)).getRefreshableView();
        assertTrue(AppHost.waitFor(() -> count(list) == 7));
        for (int i = 0; i < 7; i++) {
            assertTrue(row(list, i).contains("稳盈"));
        }
        // The second result opens its product's detail.
        tapRow(list, 1);
        Activity detail = AppHost.next(search);
        assertTrue(AppHost.waitFor(() -> "鼎泰稳盈2号集合资金信托计划".equals(title(detail))));
        // A second search in the same screen replaces the list with the insurance results and
        // their attribute lines.
        type(search, R.id.searchEtId, "保险");
        AppHost.click(search, R.id.searchCancelTvId);
        assertTrue(AppHost.waitFor(() -> count(list) == 4 && row(list, 0).contains("保险种类：重疾险")));
        assertTrue(row(list, 0).contains("投保年龄：0-55周岁") && row(list, 0).contains("最低保费金额：1万"));
    }

    @Test
    public void filterTrustsByAmountAndPeriod() throws Exception {
        final ListView trusts = tab("信托", 1);
        assertTrue(AppHost.waitFor(() -> count(trusts) == 20));
        tap(fragment(1).getView().findViewById(R.id.filterTvId));
        Activity filter = AppHost.next(main);
        assertTrue(filter instanceof FilterActivity);
        ListView sifts = (ListView) filter.findViewById(R.id.filterLvId);
        // The filter screen offers three groups; item 1 is chosen in each of the first two.
        assertEquals(3, sifts.getAdapter().getCount());
        choose(sifts, 0, 1); // 起投金额: 100万及以下
        choose(sifts, 1, 1); // 产品期限: 12个月及以内
        AppHost.click(filter, R.id.confirmBtnId);
        Activity result = AppHost.next(filter);
        assertTrue(result instanceof FilterProductActivity);
        final ListView list = ((PullToRefreshListView) result.findViewById(R.id.listLvId)).getRefreshableView();
        // The chosen amount and period leave 6 trusts, checked by their first, third and last
        // rows.
        assertTrue(AppHost.waitFor(() -> count(list) == 6));
        assertTrue(row(list, 0).contains("恒远稳盈1号") && row(list, 2).contains("睿远鑫利2号") && row(list, 5).contains("鼎泰稳盈6号"));
    }

    @Test
    public void detailOfTrustInsuranceAndPrivateFundWithPdfPages() throws Exception {
        // The member's customer id must appear in the detail pages' URLs below.
        int member = AppHost.signUp().getCustomer_id();
        final ListView home = ((PullToRefreshListView) main.findViewById(R.id.productLvId)).getRefreshableView();
        assertTrue(AppHost.waitFor(() -> count(home) == 9));
        // Row 4 of the home is the private-fund group; its row opens a web page for that product.
        tapRow(home, 4);
        assertTrue(AppHost.loaded(AppHost.next(main)).startsWith("https://m.wealth-portal.example/product/sm_hf/detail?webview=1&id=10000001&"));
        Activity trust = openDetail("信托", 1, 3, "安盈丰收1号集合资金信托计划");
        // The more-product entry opens the product's material as a two-page image viewer.
        AppHost.click(trust, R.id.moreProductLlId);
        Activity pdf = AppHost.next(trust);
        assertTrue(pdf instanceof ImageDetailActivity);
        assertEquals(2, ((ViewPager) pdf.findViewById(R.id.pager)).getAdapter().getCount());
        // The favourite state that a second opening shows comes from the detail reply alone.
        String[][] kinds = {{"信托", "1", "3", "安盈丰收1号集合资金信托计划", "detail?webview=1&id=1004"},
                {"保险", "6", "1", "福满堂年金保险", "insurance/detail?webview=1&id=3002"},
                {"私募基金", "4", "2", "金桥宏观配置私募基金", "hf/detail?webview=1&id=10000003"}};
        // The 私募基金 label only becomes visible after 私募 is tapped, so that kind taps it first.
        for (String[] k : kinds) {
            if (k[0].equals("私募基金")) {
                tap(find(main.getWindow().getDecorView(), "私募"));
            }
            final Activity first = openDetail(k[0], Integer.parseInt(k[1]), Integer.parseInt(k[2]), k[3]);
            // The detail page URL carries the member's id and the platform.
            assertEquals("https://m.wealth-portal.example/product/" + k[4] + "&user_id=" + member + "&platform=android", AppHost.loaded(first));
            assertEquals("收藏", favourite(first));
            AppHost.click(first, R.id.favoriteBtnId);
            assertTrue(AppHost.waitFor(() -> "取消收藏".equals(favourite(first))));
            // The second opening shows 取消收藏 from the detail reply alone.
            final Activity again = openDetail(k[0], Integer.parseInt(k[1]), Integer.parseInt(k[2]), k[3]);
            assertTrue(AppHost.waitFor(() -> "取消收藏".equals(favourite(again))));
        }
    }

    /**
     * The favourite button's label is the state shown: 收藏 or 取消收藏.
     */
    private static String favourite(Activity detail) {
        return ((TextView) detail.findViewById(R.id.favoriteBtnId)).getText().toString();
    }

    @Test
    public void favouritesNeedLoginAndAreListedUnderMe() throws Exception {
        Activity guest = openDetail("信托", 1, 0, TRUST);
        AppHost.click(guest, R.id.favoriteBtnId);
        // A guest's favourite tap starts LoginActivity instead of changing the favourite.
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
        AppHost.signUp();
        for (Activity detail : new Activity[] {openDetail("信托", 1, 0, TRUST),
                openDetail("保险", 6, 1, "福满堂年金保险")}) {
            AppHost.click(detail, R.id.favoriteBtnId);
            assertTrue(AppHost.waitFor(() -> "取消收藏".equals(favourite(detail))));
            assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        }
        AppHost.click(main, R.id.tabMe);
        AppHost.click(main, R.id.myFavorite);
        // The intent is taken rather than the screen so the favourites screen can be built from it
        // with a recreate.
        Intent opening = shadowOf(main).getNextStartedActivity();
        assertEquals(FavoriteActivity.class.getName(), opening.getComponent().getClassName());
        // the phone is turned first, so the pages are the ones the system restores
        final Activity favourites = Robolectric.buildActivity(FavoriteActivity.class, opening).setup().recreate().get();
        final ListView list = ((PullToRefreshListView) favourites.findViewById(R.id.productLvId)).getRefreshableView();
        // The 所有 tab counts both favourites in its label.
        assertTrue(AppHost.waitFor(() -> count(list) == 2 && find(favourites.findViewById(R.id.tabs), "所有(2)") != null));
        assertTrue(row(list, 0).contains("恒远稳盈1号") && row(list, 1).contains("福满堂年金保险"));
        // The page holding the list also holds the empty message checked at the end.
        final View page = (View) list.getParent().getParent();
        // left counts the favourites still listed after each removal: 1, then 0.
        for (int left = 1; left >= 0; left--) {
            tapRow(list, 0);
            Intent opened = shadowOf(favourites).peekNextStartedActivity();
            final Activity detail = AppHost.next(favourites);
            assertTrue(AppHost.waitFor(() -> "取消收藏".equals(favourite(detail))));
            AppHost.click(detail, R.id.favoriteBtnId);
            assertTrue(AppHost.waitFor(() -> "收藏".equals(favourite(detail))));
            AppHost.click(detail, R.id.titleLeftTvId);
            // The detail's result code is handed back with the opening intent, so the favourites
            // screen reloads its list.
            shadowOf(favourites).receiveResult(opened, shadowOf(detail).getResultCode(), null);
            final int n = left;
            // With one left the remaining row is the insurance; with none left the page shows
            // 目前没有产品.
            assertTrue(AppHost.waitFor(() -> n > 0 ? count(list) == n && row(list, 0).contains("福满堂年金保险")
                    : AppHost.texts(page).contains("目前没有产品")));
        }
        View tabs = favourites.findViewById(R.id.tabs);
        // With no favourites left, the 所有, 保险 and 股权 tabs are still shown.
        assertTrue(AppHost.waitFor(() -> find(tabs, "所有") != null && find(tabs, "保险") != null && find(tabs, "股权") != null));
    }

    @Test
    public void shareToWeChatQqAndWeiboCarriesLinkTitleAndText() throws Exception {
        // WeChat is registered as installed before sharing, or the app only shows a toast.
        installWeChat();
        Activity detail = openDetail("信托", 1, 0, TRUST);
        // The share link comes from the finance.api.base property: a base ending in "1.0/" becomes
        // the same base ending in "pages/product?id=1001&channel=share".
        String link = System.getProperty("finance.api.base").replace("1.0/", "pages/product?id=1001&channel=share");
        // The chat scene uses the weixin entry and the timeline scene the weixinFriend entry; the
        // other fields are checked the same for both.
        for (int scene : new int[] {SendMessageToWX.Req.WXSceneSession, SendMessageToWX.Req.WXSceneTimeline}) {
            share(detail, scene == SendMessageToWX.Req.WXSceneSession ? R.id.weixinTvId : R.id.weixinFriendTvId);
            Activity wx = AppHost.next(detail);
            // WXEntryActivity finishes itself after passing the request on.
            assertTrue(wx instanceof WXEntryActivity && wx.isFinishing());
            SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.sentReq;
            assertEquals(scene, req.scene);
            assertEquals(link, ((WXWebpageObject) req.message.mediaObject).webpageUrl);
            assertEquals(TRUST, req.message.title);
            assertEquals("投向房地产领域，12个月期。", req.message.description);
        }
        // WeChat answers in a new WXEntryActivity; the app then reports the share.
        Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtra("wx_errCode", 0)).setup();
        // The reported share is counted by the server for product 1001.
        assertTrue(AppHost.waitFor(() -> AppHost.server().shares(1001) == 1));
        ShadowToast.reset();
        share(detail, R.id.weixinQQTvId);
        assertEquals(link, Tencent.sharedParams.getString("targetUrl"));
        assertEquals(TRUST, Tencent.sharedParams.getString("title"));
        File logo = new File(Tencent.sharedParams.getString("imageUrl"));
        // The QQ image is a non-empty file written under the app's external cache folder.
        assertTrue(logo.getPath().startsWith(detail.getExternalCacheDir().getPath()) && logo.length() > 0);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // With Tencent.answer set to 1 the QQ share answers with a cancel; it is reset to 0 at
        // once so later shares succeed.
        Tencent.answer = 1;
        share(detail, R.id.weixinQQTvId);
        Tencent.answer = 0;
        assertEquals("取消", ShadowToast.getTextOfLatestToast());
        share(detail, R.id.weixinSinaTvId);
        Intent signedIn = new Intent().putExtra("access_token", "t1").putExtra("expires_in", "3600");
        // The Weibo sign-in result is delivered under request code 32973 with token t1; the post
        // is then sent.
        shadowOf(detail).callOnActivityResult(32973, Activity.RESULT_OK, signedIn);
        SendMultiMessageToWeiboRequest post = (SendMultiMessageToWeiboRequest) WeiboShareSDK.sentRequest;
        // The Weibo text is the product description with the link appended.
        assertEquals("投向房地产领域，12个月期。" + link, post.multiMessage.textObject.text);
        // Weibo answers a completed share in an intent, with a renewed token.
        ShadowToast.reset();
        new Instrumentation().callActivityOnNewIntent(detail, new Intent().putExtra("wb_errCode", 0)
                .putExtra("access_token", "t2").putExtra("expires_in", "3600"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // The renewed token t2 in the answer replaces the stored one.
        assertEquals("t2", AccessTokenKeeper.readAccessToken(detail).getToken());
        // Error code 1 is reported as a cancelled share.
        new Instrumentation().callActivityOnNewIntent(detail, new Intent().putExtra("wb_errCode", 1));
        assertEquals("取消分享", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emailProductMaterialToAValidAddress() throws Exception {
        AppHost.signUp();
        Activity detail = openDetail("信托", 1, 0, TRUST);
        share(detail, R.id.emailTvId);
        final Activity email = AppHost.next(detail);
        assertTrue(email instanceof EmailActivity);
        AppHost.click(email, R.id.titleShareTvId);
        // The email screen's share popup offers WeChat too, which needs WeChat installed.
        tap(AppHost.popup().findViewById(R.id.chooseTwoTvId));
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());
        type(email, R.id.nameEtId, "me@example");
        AppHost.click(email, R.id.emailBtnId);
        // "me@example" lacks a domain part after a dot and is refused.
        assertEquals("输入的正确的邮箱", ShadowToast.getTextOfLatestToast());
        type(email, R.id.nameEtId, "me@example.com");
        AppHost.click(email, R.id.emailBtnId);
        assertTrue(AppHost.waitFor(email::isFinishing));
        assertEquals("邮件发送成功。", ShadowToast.getTextOfLatestToast());
        share(detail, R.id.emailTvId);
        // The next email screen starts with the address used last.
        assertEquals("me@example.com", ((EditText) AppHost.next(detail).findViewById(R.id.nameEtId)).getText().toString());
    }

    @Test
    public void followAndUnfollowAProduct() throws Exception {
        AppHost.signUp();
        // The same follow action runs twice, so the second call undoes the first and each gives
        // its own toast.
        for (String said : new String[] {"关注成功", "已取消关注"}) {
            Activity detail = openDetail("信托", 1, 0, TRUST);
            share(detail, R.id.emailTvId);
            Activity email = AppHost.next(detail);
            AppHost.click(email, R.id.titleFollowTvId);
            // The toast is awaited, since the follow state changes on the server.
            assertTrue(AppHost.waitFor(() -> said.equals(ShadowToast.getTextOfLatestToast())));
        }
    }

    @Test
    public void filterChoicesToggleAgainstAny() throws Exception {
        final ListView trusts = tab("信托", 1);
        assertTrue(AppHost.waitFor(() -> count(trusts) == 20));
        tap(fragment(1).getView().findViewById(R.id.filterTvId));
        Activity filter = AppHost.next(main);
        ListView sifts = (ListView) filter.findViewById(R.id.filterLvId);
        choose(sifts, 2, 1); // 房地产, undone by the reset
        // The reset clears the group-2 choice made before it.
        AppHost.click(filter, R.id.resetBtnId);
        choose(sifts, 0, 1);
        choose(sifts, 0, 2); // 100万及以下 and 100-300万
        choose(sifts, 1, 1);
        choose(sifts, 1, 1); // picked and dropped again: any period
        // Two amounts with any period leave 20 trusts, checked by rows 1 and 3.
        AppHost.click(filter, R.id.confirmBtnId);
        Activity result = AppHost.next(filter);
        final ListView list = ((PullToRefreshListView) result.findViewById(R.id.listLvId)).getRefreshableView();
        assertTrue(AppHost.waitFor(() -> count(list) == 20));
        assertTrue(row(list, 1).contains("华瑞安享1号") && row(list, 3).contains("鼎泰稳盈2号"));
        // The result screen's title action finishes it with a result; handing that to the filter
        // screen closes the filter screen too.
        AppHost.click(result, R.id.titleRigthTvId);
        shadowOf(filter).receiveResult(shadowOf(filter).getNextStartedActivityForResult().intent, shadowOf(result).getResultCode(), null);
        assertTrue(filter.isFinishing());
    }

    @Test
    public void searchWithoutResultsThenFromHotKeywordAndHistory() throws Exception {
        AppHost.click(main, R.id.searchLLId);
        Activity search = AppHost.next(main);
        type(search, R.id.searchEtId, "没有这个产品");
        AppHost.click(search, R.id.searchCancelTvId);
        View results = search.findViewById(R.id.flContent);
        // A search with no match shows 暂没有找到合适产品 in the content area.
        assertTrue(AppHost.waitFor(() -> AppHost.texts(results).contains("暂没有找到合适产品")));
        // A hot keyword runs its own search and the result list becomes visible with 2 rows.
        tap(find(search.findViewById(R.id.searchHotLLId), "私募"));
        final ListView list = ((PullToRefreshListView) results.findViewById(R.id.productLvId)).getRefreshableView();
        assertTrue(AppHost.waitFor(() -> list.isShown() && count(list) == 2));
        // A new search screen with the box focused shows the history, latest first.
        final Activity again = Robolectric.buildActivity(ProductSearchActivity.class).setup().get();
        shadowOf(again).setCurrentFocus(again.findViewById(R.id.searchEtId));
        ListView history = (ListView) again.findViewById(R.id.searchHistoryLvId);
        assertEquals("私募\n没有这个产品\n", row(history, 0) + row(history, 1));
        // A history row fills the box with its words and runs the search again.
        tapRow(history, 1);
        assertEquals("没有这个产品", ((EditText) again.findViewById(R.id.searchEtId)).getText().toString());
        assertTrue(AppHost.waitFor(() -> AppHost.texts(again.findViewById(R.id.flContent)).contains("暂没有找到合适产品")));
    }

    @Test
    public void weChatShareNeedsWeChatAndTellsOfACancel() throws Exception {
        Activity detail = openDetail("信托", 1, 1, "华瑞安享1号集合资金信托计划");
        share(detail, R.id.weixinTvId);
        // Without WeChat installed only a toast appears and no activity is started.
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).getNextStartedActivity());
        installWeChat();
        share(detail, R.id.weixinTvId);
        AppHost.next(detail);
        // An answer with error code -2 is reported as a cancelled share, and the entry screen
        // finishes.
        Activity answer = Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtra("wx_errCode", -2)).setup().get();
        assertEquals("分享已取消", ShadowToast.getTextOfLatestToast());
        assertTrue(answer.isFinishing());
    }

    private void installWeChat() {
        // Registering a package named com.tencent.mm makes the package manager report WeChat as
        // installed.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(main.getPackageManager()).installPackage(weChat);
    }

    /** Picks the entry with this id in the detail screen's menu. */
    private static void share(Activity detail, int entry) {
        // The detail title action opens the share popup that holds every share and email entry.
        AppHost.click(detail, R.id.titleRigthTvId);
        tap(AppHost.popup().findViewById(entry));
    }

    /** Taps the row at this place in the category tab's list; the detail screen once it has loaded. */
    private Activity openDetail(String tab, int type2, int row, String name) throws Exception {
        // type2 picks the tab's list page; row is counted from the first product, past any header.
        final ListView list = tab(tab, type2);
        assertTrue(AppHost.waitFor(() -> count(list) > row));
        tapRow(list, row);
        final Activity detail = AppHost.next(main);
        assertTrue(detail instanceof ProductDetailActivity);
        // The title is awaited because the detail fills it after its reply; settle then lets the
        // rest finish before the test acts.
        assertTrue(AppHost.waitFor(() -> name.equals(title(detail))));
        AppHost.settle();
        return detail;
    }

    /** Taps into the field and types the text. */
    private static void type(Activity a, int id, String text) {
        EditText field = (EditText) a.findViewById(id);
        // Focus is given both to the view and to the activity shadow, since the screen reacts to
        // the shadow's current focus.
        field.requestFocus();
        shadowOf(a).setCurrentFocus(field);
        field.setText(text);
    }

    private static void choose(ListView sifts, int sift, int item) {
        // Each filter group row holds a grid of choices; the chosen item view is built from the
        // grid's adapter and clicked.
        GridView grid = (GridView) sifts.getAdapter().getView(sift, null, sifts).findViewById(R.id.filterItemGvId);
        tap(grid.getAdapter().getView(item, null, grid));
    }

    private String title(Activity a) {
        return ((TextView) a.findViewById(R.id.titleNameTvId)).getText().toString();
    }

    private ListView tab(String name, int type2) throws Exception {
        // The tab is found by its exact visible label and tapped; its page is then awaited until
        // its view exists.
        tap(find(main.getWindow().getDecorView(), name));
        assertTrue(AppHost.waitFor(() -> fragment(type2) != null && fragment(type2).getView() != null));
        return ((PullToRefreshListView) fragment(type2).getView().findViewById(R.id.productLvId)).getRefreshableView();
    }

    private ProductCommonNewFragment fragment(int type2) {
        return fragment(main.getSupportFragmentManager().getFragments(), type2);
    }

    /** The shown list page of this type among the fragments or the ones they hold. */
    private static ProductCommonNewFragment fragment(List<Fragment> fragments, int type2) {
        // A null fragment list counts as empty; the search is depth first and returns the first
        // page with a view of the type.
        for (Fragment f : fragments == null ? Collections.<Fragment>emptyList() : fragments) {
            if (f instanceof ProductCommonNewFragment && ((ProductCommonNewFragment) f).type2 == type2 && f.getView() != null) {
                return (ProductCommonNewFragment) f;
            }
            // Child fragments are searched only for fragments that have a view.
            ProductCommonNewFragment inner = f == null || f.getView() == null ? null
                    : fragment(f.getChildFragmentManager().getFragments(), type2);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    private static int count(ListView list) {
        // Header and footer views are subtracted, so e.g. an adapter of 22 with one header and one
        // footer gives 20 rows.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** What the row at this place in the list shows. */
    private static String row(ListView list, int i) {
        // i is shifted by the header count, so 0 is the first product and negative values reach
        // headers.
        return AppHost.texts(list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list));
    }

    private static void tapRow(ListView list, int i) {
        // The header offset is applied, so the tapped row is the same one row reads.
        int p = i + list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(p, null, list), p, p);
        AppHost.pass(0);
    }

    /** The visible view under root whose text is exactly the given one. */
    private static View find(View root, String text) {
        // A view that is not visible hides its whole subtree, so labels on hidden pages are never
        // matched.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Only an exact text match counts, so "私募" does not match "私募基金".
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    private static void tap(View v) {
        v.performClick();
        // pass(0) runs the work the click posted before the caller checks the result.
        AppHost.pass(0);
    }
}
