/*
 * Drives the app's screens end to end in Robolectric against the API replacement. Each test resets
 * to a fresh install and usually signs up a member. It then seeds server data through the app's
 * own controllers (orders, follows, uploads) and through fake providers, opens a screen from the
 * main activity by way of IntentUtils, and checks texts, started activities, toasts and the static
 * picker state in Bimp. screen and shows poll the visible texts because replies come from another
 * thread, and Reply turns a controller's callbacks into a blocking wait. Contacts and Media read
 * static rows that each test sets before the screen queries them.
 */
package com.valbevo.finance.android;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valbevo.finance.android.activity.MainBrowserActivity;
import com.valbevo.finance.android.listener.FinanceActivityListener;
import com.valbevo.finance.android.mode.FinanceAppFollowOrder;
import com.valbevo.finance.android.mode.FinanceAppMember;
import com.valbevo.finance.android.mode.FinanceAppProduct;
import com.valbevo.finance.android.service.FinanceMemberCtr;
import com.valbevo.finance.android.service.FinanceProductCtr;
import com.valbevo.finance.android.service.FinanceReservationCtr;
import com.valbevo.finance.android.utils.GlobalUtils;
import com.valbevo.finance.android.utils.IntentUtils;
import com.valbevo.finance.android.utils.cache.MemoryCache;
import com.valbevo.finance.android.utils.pickimage.Bimp;
import com.valbevo.finance.android.views.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EntryJobsTest {

    /**
     * The product name that the server's data gives id 1001; every list that holds an order or
     * follow for 1001 is expected to show it.
     */
    private static final String TRUST = "恒远稳盈1号集合资金信托计划";

    /**
     * Built fresh by start; the IntentUtils entry calls start their screens from it, so
     * screen(main, ...) picks up the newest request.
     */
    private Activity main;

    /** A fresh install with a new member, on the app's main screen. */
    private void start(boolean member) throws Exception {
        // Reset comes first because it forgets the memory cache, which is where signUp leaves the
        // member.
        AppHost.reset();
        if (member) {
            AppHost.signUp();
        }
        // Built after signing up, so the screen starts with the member already cached.
        main = Robolectric.buildActivity(MainBrowserActivity.class).setup().get();
    }

    /** The screen the app asks for, once its text holds all the given strings. */
    private static Activity screen(Activity from, String... want) throws Exception {
        // peek leaves the request in place; AppHost.next then takes it and builds the activity. If
        // nothing is started within 30 s, the test fails here.
        assertTrue(AppHost.waitFor(() -> Shadows.shadowOf(from).peekNextStartedActivity() != null));
        final Activity a = AppHost.next(from);
        // Texts are joined one per line, so a wanted string with line breaks must match
        // neighbouring TextViews in view order; for example TRUST + "\n存续" needs the status text
        // right after the product name.
        assertTrue(a.getClass().getSimpleName() + " shows " + String.join(",", want), AppHost.waitFor(() -> shows(a, want)));
        return a;
    }

    /**
     * All wanted strings must appear; with none wanted this is true.
     */
    private static boolean shows(Activity a, String... want) {
        String t = AppHost.texts(a);
        for (String w : want) {
            if (!t.contains(w)) {
                return false;
            }
        }
        return true;
    }

    /** Taps the row of the app's list whose text holds the given string. */
    private static void tapRow(Activity a, int listId, String with) {
        // Only the rows currently attached as children of the inner ListView are searched.
        ListView list = ((PullToRefreshListView) a.findViewById(listId)).getRefreshableView();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (AppHost.texts(row).contains(with)) {
                // The position passed is the adapter position: if the first visible position is 3
                // and the match is child 1, the click goes to position 4.
                list.performItemClick(row, list.getFirstVisiblePosition() + i, i);
                return;
            }
        }
        throw new AssertionError("no row with " + with);
    }

    /** Waits for the reply to a request of one of the app's controllers. */
    private static class Reply implements FinanceActivityListener {
        /**
         * Null while waiting; set by a success reply.
         */
        private String tag;

        @Override
        public void onAPIDataSuccess(String requestTag) {
            tag = requestTag;
        }

        @Override
        public void onAPIDataFailure(String error, String requestTag) {
            // A failure reply throws with the tag and error in the message instead of setting tag.
            throw new AssertionError(requestTag + ": " + error);
        }

        void await() throws Exception {
            // Fails after 30 s without a success. Clearing tag lets the same Reply wait for the
            // next request, as order does twice.
            assertTrue(AppHost.waitFor(() -> tag != null));
            tag = null;
        }
    }

    /** An order of the current member for the product, moved by the back office to the status. */
    private static FinanceAppFollowOrder order(int productId, String investor, int status) throws Exception {
        Reply reply = new Reply();
        FinanceReservationCtr ctr = new FinanceReservationCtr(reply);
        // Reserves 1000 of the product for the investor, with the two other text arguments empty;
        // the controller's order is read only after the reply.
        ctr.sendReseravtionRequest(productId, "", "", 1000, investor, new FinanceAppFollowOrder());
        reply.await();
        FinanceAppFollowOrder o = ctr.getOrder();
        // Status 2 leaves the reservation as created; any other status first moves the order to 10
        // on the server.
        if (status != 2) {
            AppHost.server().setOrderStatus(o.getOrder_id(), 10);
        }
        // For 10 the order stops there; any other status reports a payment proof and then sets
        // that status. order(1001, ..., 5) thus sets 10, reports, then sets 5.
        if (status != 2 && status != 10) {
            o.setProof_pay_md5("proof");
            ctr.sendReportOrderRequest(o);
            reply.await();
            AppHost.server().setOrderStatus(o.getOrder_id(), status);
        }
        return o;
    }

    /** A small picture file on the device. */
    private static String photo(String name) throws Exception {
        File f = File.createTempFile("photo-" + name, ".jpg");
        // A real 40 by 30 JPEG, so the screens that read the file get something to decode.
        BufferedImage img = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        ImageIO.write(img, "jpg", f);
        return f.getAbsolutePath();
    }

    /** The current member follows the product, through the app's own controller. */
    private static void follow(int productId) throws Exception {
        Reply reply = new Reply();
        new FinanceProductCtr(reply).sendFollowCustomerRequest(new FinanceAppProduct(productId));
        reply.await();
    }

    /** Taps a cell of the picker's current grid. */
    private static void tapCell(Activity a, int position) {
        GridView grid = (GridView) a.findViewById(R.id.gridviewGvId);
        // Runs pending main-looper work before the child is looked up; the position is passed as
        // both position and id.
        AppHost.pass(0);
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    /** The value view of a labelled row. */
    private static TextView field(Activity a, int rowId) {
        // Each labelled row holds its own child with this id, so the row id scopes the lookup.
        return (TextView) a.findViewById(rowId).findViewById(R.id.nameEtId);
    }

    @Test
    public void commissionListShowsPaidAndPendingCommissions() throws Exception {
        start(true);
        // Two orders for different products at statuses 5 and 7; the screen must show each product
        // with its own status text and amount.
        order(1001, "张三", 5);
        order(1002, "李四", 7);
        IntentUtils.entryMyBrokerage(main);
        screen(main, "我的佣金", TRUST + "\n已结算\n100,000", "华瑞安享1号集合资金信托计划\n待结算\n90,000");
    }

    @Test
    public void subsistingProductsOpenTheirReports() throws Exception {
        start(true);
        order(1001, "张三", 7);
        // Statuses 7 and 9 are expected on the list, while the status-10 order's investor must be
        // missing from it.
        order(1003, "李四", 9);
        order(1002, "王五", 10);
        IntentUtils.entryConservationProducts(main);
        Activity list = screen(main, TRUST + "\n存续\n客户: 张三", "中诚鑫利1号集合资金信托计划\n成立\n客户: 李四");
        assertFalse(AppHost.texts(list).contains("王五"));
        tapRow(list, R.id.listLvId, TRUST);
        Activity detail = screen(list, "存续产品详情", TRUST, "查看全部资料");
        AppHost.click(detail, R.id.moreProductLlId);
        Activity report = AppHost.next(detail);
        // The report screen's pager is expected to hold two pages for this product.
        assertEquals(2, ((ViewPager) report.findViewById(R.id.pager)).getAdapter().getCount());
        // The new-report mark goes for the member who opened it, not for another.
        IntentUtils.entryConservationProducts(main);
        // The row is checked after its report was opened above, so the mark must be gone.
        assertFalse(news(screen(main, "客户: 张三"), TRUST));
        // Signing up replaces the cached member, so the next order and list belong to a member who
        // has not opened the report.
        AppHost.signUp();
        order(1001, "赵六", 7);
        IntentUtils.entryConservationProducts(main);
        assertTrue(news(screen(main, "客户: 赵六"), TRUST));
    }

    /** Whether the product's row shows the new-report mark. */
    private static boolean news(Activity a, String product) {
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.listLvId)).getRefreshableView();
        // Starts from child 1, so child 0 is never matched. The loop has no bound: a product on no
        // visible row runs getChildAt past the end, and the null it returns makes the check throw.
        int at = 1;
        while (!AppHost.texts(list.getChildAt(at)).contains(product)) {
            at++;
        }
        // getCompoundDrawables returns left, top, right and bottom, so index 2 is the drawable to
        // the right of the name.
        return ((TextView) list.getChildAt(at).findViewById(R.id.nameTvId)).getCompoundDrawables()[2] != null;
    }

    @Test
    public void followOrdersOpenTheReservationDetail() throws Exception {
        start(true);
        // Statuses 2 and 10: one order only reserved and one moved on. Both must be listed, each
        // with the 1000 from order shown as "1000万".
        order(1001, "张三", 2);
        order(2004, "李四", 10);
        IntentUtils.entryFolowOrder(main);
        Activity list = screen(main, "订单跟踪", TRUST + "\n1000万\n客户: 张三", "盛景资管丰利4号\n1000万\n客户: 李四");
        tapRow(list, R.id.listLvId, "盛景资管丰利4号");
        screen(list, "盛景资管丰利4号", "预约成功", "李四", "1000万");
    }

    @Test
    public void recommendsPickedContactsAndShowsTheirStatus() throws Exception {
        start(true);
        // Registered under the contacts authority, so the app's contact queries reach Contacts.
        Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
        String mine = MemoryCache.getInstance().getCurrentMember().getMobile();
        // One number written with a space and a dash, and one that is the member's own; the next
        // screen must show the first as 13800138000.
        Contacts.rows = new String[][] {{"王五", "138 0013-8000"}, {"自己", mine}};
        IntentUtils.entryDevelop(main);
        Activity develop = AppHost.next(main);
        AppHost.click(develop, R.id.contactIvId);
        Activity contacts = screen(develop, "王五", "13800138000", "自己");
        ListView list = (ListView) contacts.findViewById(R.id.contact_list);
        list.performItemClick(list.getChildAt(0), 0, 0);
        list.performItemClick(list.getChildAt(1), 1, 1);
        AppHost.click(contacts, R.id.sureTvId);
        assertTrue(contacts.isFinishing());
        // The assertion right after expects develop to fill the field when resumed, joining both
        // picked numbers with a comma.
        new Instrumentation().callActivityOnResume(develop);
        assertEquals("13800138000," + mine, ((EditText) develop.findViewById(R.id.contactEtId)).getText().toString());
        AppHost.click(develop, R.id.openRecommendTvId);
        // The member's own number must come back as not recommended.
        Activity feedback = screen(develop, "以下号码推荐未成功", "已被推荐或已注册\n" + mine);
        AppHost.click(feedback, R.id.developedBtnId);
        Activity status = screen(feedback, "13800138000\n未注册");
        // The recommended number must be shown in full, with no '*' in any text.
        assertFalse(AppHost.texts(status).contains("*"));
        // The recommended number registers and declares an order.
        FinanceAppMember member = MemoryCache.getInstance().getCurrentMember();
        AppHost.signUp("13800138000");
        order(1001, "张三", 6);
        MemoryCache.getInstance().setCurrentMember(member);
        ((ViewGroup) status.findViewById(R.id.tabLLId)).getChildAt(1).performClick();
        // The second tab must list the recommended number's order with its product and amount.
        assertTrue(AppHost.waitFor(() -> shows(status, "13800138000\n" + TRUST + "\n100,000")));
        ((ViewGroup) status.findViewById(R.id.tabLLId)).getChildAt(0).performClick();
        // Back on the first tab, the number must now show as registered.
        assertTrue(AppHost.waitFor(() -> shows(status, "13800138000\n已注册")));
    }

    @Test
    public void orderDocumentsArePickedUploadedShownAndDeleted() throws Exception {
        start(true);
        FinanceAppFollowOrder order = order(1001, "张三", 10);
        Robolectric.buildContentProvider(Media.class).create(MediaStore.AUTHORITY);
        // Columns as Media reads them: id, file, album id, album name. Two pictures are in one
        // album and one in another, which gives the album counts 2 and 1 checked below.
        Media.rows = new String[][] {{"1", photo("a"), "9", "相机"}, {"2", photo("b"), "9", "相机"}, {"3", photo("c"), "8", "截屏"}};
        // The 2 selects the screen whose title the next line waits for.
        IntentUtils.entryUploadImage(main, 2, order);
        Activity upload = screen(main, "打款凭证");
        GridView grid = (GridView) upload.findViewById(R.id.imageGvId);
        AppHost.settle();
        // The grid shows one cell more than there are pictures; with none picked, it holds only
        // the cell that opens the choice popup.
        assertTrue(AppHost.waitFor(() -> grid.getChildCount() == 1));
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        AppHost.popup().findViewById(R.id.chooseTwoTvId).performClick();
        Activity pick = screen(upload, "相机\n2", "截屏\n1");
        // The first tap opens the first album in the same grid; the next two taps pick its two
        // pictures.
        tapCell(pick, 0);
        tapCell(pick, 0);
        tapCell(pick, 1);
        AppHost.click(pick, R.id.completeBtnId);
        assertTrue(pick.isFinishing());
        new Instrumentation().callActivityOnResume(upload);
        // Two pictures plus the extra cell make three children.
        assertTrue(AppHost.waitFor(() -> Bimp.max == 2 && grid.getChildCount() == 3));
        AppHost.click(upload, R.id.titleRigthTvId);
        assertTrue(AppHost.waitFor(upload::isFinishing));
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());

        IntentUtils.entryUploadImage(main, 2, order);
        Activity again = screen(main, "打款凭证");
        GridView shown = (GridView) again.findViewById(R.id.imageGvId);
        assertTrue(AppHost.waitFor(() -> shown.getChildCount() == 3 && Bimp.drr.get(1).img_md5.startsWith("http://")));
        shown.performItemClick(shown.getChildAt(1), 1, 1);
        Activity photo = AppHost.next(again);
        AppHost.click(photo, R.id.photoDelBtnId);
        AppHost.click(photo, R.id.photoEnterBtnId);
        new Instrumentation().callActivityOnResume(again);
        // After the delete is confirmed, the pending deletions in Bimp.del are cleared and the
        // grid loses one cell.
        assertTrue(AppHost.waitFor(() -> Bimp.del.isEmpty() && shown.getChildCount() == 2));
        IntentUtils.entryUploadImage(main, 2, order);
        AppHost.next(main);
        // A third opening shows one picture, so the deletion reached the server.
        assertTrue(AppHost.waitFor(() -> Bimp.drr.size() == 1));
    }

    @Test
    public void followedProductsAreListedAndOpen() throws Exception {
        start(true);
        follow(1003);
        // Two follows; product 1001 (TRUST) is not followed, so it must be missing from the list.
        follow(10000002);
        IntentUtils.entryProductsNew(main, 88);
        Activity list = screen(main, "关注产品", "中诚鑫利1号集合资金信托计划", "长盛量化对冲1期");
        assertFalse(AppHost.texts(list).contains(TRUST));
        tapRow(list, R.id.productLvId, "长盛量化对冲1期");
        Activity detail = AppHost.next(list);
        // The detail screen gets the tapped product in the "productDetial" extra.
        assertEquals(10000002, ((FinanceAppProduct) detail.getIntent().getSerializableExtra("productDetial")).getId());
    }

    @Test
    public void bankCardIsPickedOnTheWheelSavedAndShownAgain() throws Exception {
        start(true);
        // Reset forgets the config, so the bank screen is used only after the app has fetched and
        // cached it again.
        assertTrue(AppHost.waitFor(() -> MemoryCache.getInstance().getConfigInfo() != null));
        IntentUtils.entryMyBankCard(main);
        Activity card = screen(main, "我的银行卡");
        AppHost.click(card, R.id.belongsBrankIcId);
        // Drags the wheel's first child up by 40; confirming must then give a different bank from
        // the one formsRefuseWhatTheyCheck gets by confirming without a drag.
        AppHost.drag(((ViewGroup) AppHost.popup().findViewById(R.id.wheelLLId)).getChildAt(0), -40);
        AppHost.popup().findViewById(R.id.sureTvId).performClick();
        assertEquals("中国建设银行", field(card, R.id.belongsBrankIcId).getText().toString());
        field(card, R.id.depositBankIcId).setText("北京西城支行");
        // Differs from the number refused in formsRefuseWhatTheyCheck only in its last digit.
        field(card, R.id.bankCardIcId).setText("6222021000112345672");
        field(card, R.id.cardholderIcId).setText("张三");
        AppHost.click(card, R.id.confirmBtnId);
        assertTrue(AppHost.waitFor(card::isFinishing));
        assertEquals("银行卡信息修改成功", ShadowToast.getTextOfLatestToast());
        IntentUtils.entryMyBankCard(main);
        // Reopening must show every saved value.
        screen(main, "中国建设银行", "6222021000112345672", "北京西城支行", "张三");
    }

    @Test
    public void visitingCardsShowTheUploadedCard() throws Exception {
        start(true);
        IntentUtils.entryVisitingCards(main);
        // Before any upload, the card image is hidden.
        assertEquals(View.GONE, AppHost.next(main).findViewById(R.id.cardImageIvId).getVisibility());
        Reply reply = new Reply();
        FinanceMemberCtr ctr = new FinanceMemberCtr(reply);
        ctr.sendUploadVisitingImageRequest(photo("card"));
        reply.await();
        // The md5 returned by the upload is set on the member through a profile change, with the
        // first argument left empty.
        ctr.sendModifyUserRequest("", GlobalUtils.getStringForMap(ctr.imageMd5));
        reply.await();
        IntentUtils.entryVisitingCards(main);
        Activity cards = screen(main, "名片");
        assertEquals(View.VISIBLE, cards.findViewById(R.id.cardImageIvId).getVisibility());
    }

    @Test
    public void displayShowsTheLaunchImageUntilTapped() throws Exception {
        // No member is signed up; the display screen is reached as a fresh install.
        start(false);
        assertTrue(AppHost.waitFor(() -> MemoryCache.getInstance().getConfigInfo() != null));
        IntentUtils.entryDisplay(main);
        Activity display = AppHost.next(main);
        final ImageView picture = (ImageView) display.findViewById(R.id.displayIvId);
        // The launch image is 160 high, the splash 640.
        assertTrue(AppHost.waitFor(() -> picture.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) picture.getDrawable()).getBitmap().getHeight() == 160));
        AppHost.click(display, R.id.displayIvId);
        assertTrue(display.isFinishing());
    }

    @Test
    public void screensWithNothingToListShowTheirEmptyText() throws Exception {
        // The new member has no orders, so each list must show its empty text.
        start(true);
        IntentUtils.entryMyBrokerage(main);
        screen(main, "您还没有处于结佣状态的项目.");
        IntentUtils.entryFolowOrder(main);
        screen(main, "您还有没预约产品，赶紧去挑选吧");
        IntentUtils.entryConservationProducts(main);
        screen(main, "您还没有进入存续阶段的项目");
    }

    @Test
    public void formsRefuseWhatTheyCheck() throws Exception {
        start(true);
        assertTrue(AppHost.waitFor(() -> MemoryCache.getInstance().getConfigInfo() != null));
        IntentUtils.entryMyBankCard(main);
        Activity card = screen(main, "我的银行卡");
        // With an empty form, the first check refuses the bank.
        AppHost.click(card, R.id.confirmBtnId);
        assertEquals("请输入所属银行", ShadowToast.getTextOfLatestToast());
        AppHost.click(card, R.id.belongsBrankIcId);
        // Confirming the wheel without a drag takes its first bank.
        AppHost.popup().findViewById(R.id.sureTvId).performClick();
        assertEquals("中国工商银行", field(card, R.id.belongsBrankIcId).getText().toString());
        field(card, R.id.depositBankIcId).setText("北京西城支行");
        field(card, R.id.bankCardIcId).setText("6222021000112345673");
        field(card, R.id.cardholderIcId).setText("张三");
        AppHost.click(card, R.id.confirmBtnId);
        assertEquals("请输入正确银行卡号", ShadowToast.getTextOfLatestToast());
        // A refused card number leaves the screen open.
        assertFalse(card.isFinishing());

        IntentUtils.entryDevelop(main);
        Activity develop = AppHost.next(main);
        AppHost.click(develop, R.id.hideRecommendTvId);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) develop.findViewById(R.id.contactEtId)).setText("1380013");
        AppHost.click(develop, R.id.hideRecommendTvId);
        // A 7-digit number is not refused with a toast; it opens a screen that lists the malformed
        // number.
        screen(develop, "手机号格式不正确\n1380013");

        IntentUtils.entryUploadImage(main, 1, order(1001, "张三", 10));
        Activity upload = screen(main, "合同");
        AppHost.click(upload, R.id.titleRigthTvId);
        // Uploading with no picture chosen is refused.
        assertEquals("请上传图片", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void picturesPickedAfterRemovingOneAreUploadedToo() throws Exception {
        start(true);
        FinanceAppFollowOrder order = order(1001, "张三", 10);
        Robolectric.buildContentProvider(Media.class).create(MediaStore.AUTHORITY);
        Media.rows = new String[][] {{"1", photo("a"), "9", "相机"}, {"2", photo("b"), "9", "相机"}};
        IntentUtils.entryUploadImage(main, 4, order);
        Activity upload = screen(main, "投资人");
        GridView grid = (GridView) upload.findViewById(R.id.imageGvId);
        for (int picture = 0; picture < 2; picture++) {
            // Each pass starts once the grid has one cell more than Bimp.drr has pictures.
            assertTrue(AppHost.waitFor(() -> grid.getChildCount() == Bimp.drr.size() + 1));
            // The extra cell sits right after the pictures, at index drr.size(); its id argument
            // is 0.
            grid.performItemClick(grid.getChildAt(Bimp.drr.size()), Bimp.drr.size(), 0);
            AppHost.popup().findViewById(R.id.chooseTwoTvId).performClick();
            Activity pick = AppHost.next(upload);
            tapCell(pick, 0);
            // Opens the album, then picks the first picture on the first pass and the second
            // picture on the second.
            tapCell(pick, picture);
            AppHost.click(pick, R.id.completeBtnId);
            new Instrumentation().callActivityOnResume(upload);
            if (picture == 0) {
                assertTrue(AppHost.waitFor(() -> Bimp.max == 1));
                // On the first pass, the picture just picked is opened and deleted without
                // pressing the enter button, before the second pick.
                grid.performItemClick(grid.getChildAt(0), 0, 0);
                Activity photo = AppHost.next(upload);
                AppHost.click(photo, R.id.photoDelBtnId);
                new Instrumentation().callActivityOnResume(upload);
            }
        }
        // After the removal and the second pick, one picture and the extra cell remain.
        assertTrue(AppHost.waitFor(() -> Bimp.max == 1 && grid.getChildCount() == 2));
        AppHost.click(upload, R.id.titleRigthTvId);
        assertTrue(AppHost.waitFor(upload::isFinishing));
        IntentUtils.entryUploadImage(main, 4, order);
        AppHost.next(main);
        // Reopening must show only the picture picked after the removal, now as a server address.
        assertTrue(AppHost.waitFor(() -> Bimp.drr.size() == 1 && Bimp.drr.get(0).img_md5.startsWith("http://")));
    }

    /** The phone's contacts, as the contacts provider gives them. */
    public static class Contacts extends ContentProvider {
        /**
         * Set by each test before the app queries the provider; Media has its own rows field.
         */
        static String[][] rows;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(projection);
            for (String[] r : rows) {
                // When the caller asks for the number column first, each row is swapped: {"王五",
                // "138 0013-8000"} becomes {"138 0013-8000", "王五"}. MatrixCursor.addRow throws if
                // a row's length differs from the projection's.
                c.addRow(projection[0].equals(ContactsContract.CommonDataKinds.Phone.NUMBER) ? new Object[] {r[1], r[0]} : r);
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // The provider only reads; these calls change nothing and return null or zero.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The phone's pictures, as the media provider gives them: id, file, album id, album name. */
    public static class Media extends Contacts {
        static String[][] rows;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(projection);
            for (String[] r : rows) {
                // Rows are added as stored, so each one must match the projection's columns in
                // order and count.
                c.addRow(r);
            }
            return c;
        }
    }
}
