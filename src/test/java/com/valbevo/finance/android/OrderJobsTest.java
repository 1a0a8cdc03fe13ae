/*
 * Robolectric tests that drive a new member through reserving products, declaring sales, revoking
 * and changing orders, claiming vouchers and reading completed trades, using the app's own
 * activities. Each test starts from member(), which resets AppHost and signs up, then moves
 * between screens by tapping rows and buttons and takes the started screen from AppHost.next.
 * Back-office decisions are made by setting an order's status through AppHost.server(), using the
 * id read off a detail screen. Results arrive asynchronously, so submit clears the toast shadow
 * before acting and waits for a new toast, and find polls a list until a row shows every expected
 * text. The static counter jpegs gives each generated photo a different width, so successive
 * uploads are different images.
 */
package com.valbevo.finance.android;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.valbevo.finance.android.activity.DeclarationActivity;
import com.valbevo.finance.android.activity.ImageNewDetailActivity;
import com.valbevo.finance.android.activity.MainBrowserActivity;
import com.valbevo.finance.android.activity.ReservationActivity;
import com.valbevo.finance.android.activity.ReservationsActivity;
import com.valbevo.finance.android.mode.FinanceAppCategory;
import com.valbevo.finance.android.service.FinanceReservationCtr;
import com.valbevo.finance.android.views.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Calendar;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Robolectric runs the activities, toasts and popup windows in the JVM, so shadows can be queried
 * for started intents, results and the latest toast.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    /**
     * Product names as the server lists them; rows are matched by substring, so each must equal
     * the listed name exactly.
     */
    private static final String TRUST = "恒远稳盈1号集合资金信托计划";
    private static final String FUND = "瑞丰价值精选私募基金";
    private static final String INSURANCE = "安康一生重大疾病保险";

    @Test
    public void reserveAProductWithPayoutFieldsAndPhotos() throws Exception {
        // member() resets AppHost first, so no reservation from an earlier test is in the lists.
        Activity main = member();
        Activity form = reserveForm(main, TRUST);
        fill(form, "张三", "100");
        // Slot 3 is filled from the album and slot 5 from the camera; slot 4 stays empty, which is
        // checked below as "".
        pick(form, 3);
        tapSlot(form, 5);
        camera(form);
        // The toast is awaited before AppHost.next, so the reservations screen has already been
        // started when it is checked.
        submit(form, R.id.ensureBtnId, "预约成功");
        assertTrue(AppHost.next(form) instanceof ReservationsActivity);
        reserve(main, FUND, "王五", "100");
        reserve(main, INSURANCE, "赵六", "5");
        Activity list = me(main, R.id.reservationICId);
        // Each row must hold the product name and 审核中 together, so every new reservation is still
        // waiting for the back office.
        for (String name : new String[] {TRUST, FUND, INSURANCE}) {
            find(list(list), name, "审核中");
        }
        Activity detail = tap(list, TRUST);
        shows(detail, "李四");
        // The payout account typed by fill reaches the detail screen through the server.
        assertTrue(screen(detail).contains("6222000011112222") && screen(detail).contains("招商银行"));
        assertTrue(slot(detail, 3).startsWith("http") && slot(detail, 5).startsWith("http"));
        // The two photos have different widths from jpegs, so their uploads are expected to get
        // different URLs.
        assertFalse(slot(detail, 3).equals(slot(detail, 5)));
        assertEquals("", slot(detail, 4));
        // Tapping a filled slot opens the image viewer; on a reservation's detail its title action
        // is hidden, so the photo can only be viewed.
        tapSlot(detail, 3);
        Activity image = AppHost.next(detail);
        assertTrue(image instanceof ImageNewDetailActivity);
        assertEquals(View.GONE, image.findViewById(R.id.titleRigthTvId).getVisibility());
    }

    @Test
    public void myReservationsShowStatusAndCancelAndResubmit() throws Exception {
        Activity main = member();
        reserve(main, TRUST, "张三", "100");
        reserve(main, FUND, "王五", "100");
        Activity list = me(main, R.id.reservationICId);
        find(list(list), FUND, "王五");
        Activity detail = tap(list, TRUST);
        shows(detail, "审核中");
        // The rate and the investor come from the trust's data and the reservation; the commission
        // row shows the server's value for a 100 amount.
        assertTrue(screen(detail).contains("6.5%") && screen(detail).contains("张三"));
        assertEquals("8000", value(detail, R.id.rstCommissionIcId));
        // The title action on a pending reservation cancels it once the dialog's 确定 is chosen; the
        // detail screen then finishes and a toast confirms.
        AppHost.click(detail, R.id.titleRigthTvId);
        AppHost.choose("确定");
        assertTrue(AppHost.waitFor(() -> detail.isFinishing()));
        assertEquals("预约取消成功", ShadowToast.getTextOfLatestToast());

        // The list is opened again from Me, so it shows the cancelled status fetched anew rather
        // than the earlier screen's copy.
        Activity again = tap(me(main, R.id.reservationICId), TRUST);
        shows(again, "已取消");
        // On a cancelled reservation the declaration button resubmits it, and the same screen then
        // shows it pending again.
        submit(again, R.id.declarationBtnId, "提交成功");
        shows(again, "审核中");
        // After the back office sets status 10, a freshly opened list is expected to offer 报单 on
        // the trust's row.
        AppHost.server().setOrderStatus(orderId(again), 10);
        find(list(me(main, R.id.reservationICId)), TRUST, "报单");
    }

    @Test
    public void declareASaleWithTheBestVoucherAndDocuments() throws Exception {
        Activity main = member();
        Activity form = reserveForm(main, TRUST);
        fill(form, "张三", "100");
        pick(form, 3);
        submit(form, R.id.ensureBtnId, "预约成功");
        assertTrue(AppHost.next(form) instanceof ReservationsActivity);
        reserve(main, FUND, "王五", "100");
        // Two vouchers are claimed before declaring, so the declaration has 1000 and 500 to choose
        // from as well as any it starts with.
        Activity rebates = me(main, R.id.rebateICId);
        claim(rebates, "1000");
        claim(rebates, "500");
        Activity detail = tap(me(main, R.id.reservationICId), TRUST);
        // Status 10 is set on the server; the detail screen is opened again because the earlier
        // one keeps the status it loaded.
        AppHost.server().setOrderStatus(orderId(detail), 10);
        detail = tap(me(main, R.id.reservationICId), TRUST);
        shows(detail, "预约成功");
        AppHost.click(detail, R.id.declarationBtnId);
        // loaded waits until the form's controller holds the order, because the form draws its
        // fields from that copy.
        Activity declaration = loaded(AppHost.next(detail));
        assertTrue(declaration instanceof DeclarationActivity);
        // The declaration starts with the 1000 voucher chosen.
        shows(declaration, "1000");
        // Only slot 3 was uploaded at reservation, so the first submit stops at the ID card's back
        // side and no declaration is sent.
        submit(declaration, R.id.confirmBtnId, "请上传身份证反面");

        // The URL of the reserved photo is kept to prove later that replacing it gave the order a
        // new image.
        String reserved = slot(declaration, 3);
        tapSlot(declaration, 3);
        Activity image = AppHost.next(declaration);
        // In the viewer opened from a filled slot, the title action replaces the photo through the
        // same camera/album popup; result then passes the viewer's answer back to the declaration.
        AppHost.click(image, R.id.titleRigthTvId);
        album(image);
        result(image, declaration);
        // Slots 4 to 6 take the remaining documents.
        for (int slot = 4; slot <= 6; slot++) {
            pick(declaration, slot);
        }
        AppHost.click(declaration, R.id.rebateRLId);
        Activity select = AppHost.next(declaration);
        ListView vouchers = list(select);
        // The voucher list also holds 200; the 500 row is then tapped, and the choice reaches the
        // declaration through result.
        find(vouchers, "200");
        int at = find(vouchers, "500");
        vouchers.performItemClick(vouchers.getAdapter().getView(at, null, vouchers), at, at);
        result(select, declaration);
        shows(declaration, "500");
        ((EditText) declaration.findViewById(R.id.payMoneyEtId)).setText("80");
        submit(declaration, R.id.confirmBtnId, "报单提交成功");

        Activity order = tap(me(main, R.id.businessICId), TRUST);
        shows(order, "80万");
        assertEquals("500", value(order, R.id.rstRebateIcId));
        // Slot 3 of the order holds the photo chosen in the viewer, not the one uploaded at
        // reservation.
        assertTrue(slot(order, 3).startsWith("http") && !slot(order, 3).equals(reserved));
    }

    @Test
    public void myOrdersRevokeThenModifyAndResubmit() throws Exception {
        Activity main = member();
        reserveWithDocuments(main, TRUST, "张三");
        reserveWithDocuments(main, FUND, "王五");
        // Both reservations are declared, so the order list holds two orders and the revoke must
        // hit the trust's.
        declare(main, TRUST);
        declare(main, FUND);
        Activity orders = me(main, R.id.businessICId);
        find(list(orders), FUND, "审核中");
        Activity detail = tap(orders, TRUST);
        shows(detail, "审核中");
        // On a pending order the title action revokes it after 确定, finishing the detail screen.
        AppHost.click(detail, R.id.titleRigthTvId);
        AppHost.choose("确定");
        assertTrue(AppHost.waitFor(() -> detail.isFinishing()));
        assertEquals("报单撤销成功", ShadowToast.getTextOfLatestToast());

        Activity revoked = tap(me(main, R.id.businessICId), TRUST);
        shows(revoked, "撤销");
        // A revoked order offers modify, which opens a form filled from the server's order; loaded
        // waits for that before the amount is changed.
        AppHost.click(revoked, R.id.modifyBtnId);
        Activity modify = loaded(AppHost.next(revoked));
        ((EditText) modify.findViewById(R.id.payMoneyEtId)).setText("90");
        submit(modify, R.id.confirmBtnId, "报单修改成功");
        Activity again = tap(me(main, R.id.businessICId), TRUST);
        // The changed amount shows as 90万 and the order is pending again.
        shows(again, "90万");
        assertTrue(screen(again).contains("审核中"));
    }

    @Test
    public void completedTradesListAndDetail() throws Exception {
        Activity main = member();
        reserveWithDocuments(main, TRUST, "张三");
        reserveWithDocuments(main, FUND, "王五");
        int trust = declare(main, TRUST);
        // The trust's status is set to 7 and then to 9, and the fund's to 5; afterwards both are
        // expected under the completed-trades row of Me.
        AppHost.server().setOrderStatus(trust, 7);
        AppHost.server().setOrderStatus(trust, 9);
        AppHost.server().setOrderStatus(declare(main, FUND), 5);
        Activity finished = me(main, R.id.finshBusinessICId);
        Activity detail = tap(finished, TRUST);
        shows(detail, "到期一次性还本付息");
        assertTrue(screen(detail).contains("付息方式") && screen(detail).contains("李四"));
        // On a completed trade the commission row adds the rate in brackets after the amount.
        assertEquals("8000（0.8%）", value(detail, R.id.rstCommissionIcId));
        // The second date row must begin with next year, computed at run time: a run in year Y
        // expects "Y+1-".
        assertTrue(value(detail, R.id.twoIcId).startsWith((Calendar.getInstance().get(Calendar.YEAR) + 1) + "-"));
        // The same completed list screen is used again; the fund's detail shows its payout day and
        // closed period.
        detail = tap(finished, FUND);
        shows(detail, "每月15日");
        assertTrue(screen(detail).contains("封闭期") && screen(detail).contains("6个月"));
    }

    @Test
    public void vouchersByKindAndClaim() throws Exception {
        Activity main = member();
        Activity rebates = me(main, R.id.rebateICId);
        // Page 0 is the claimable tab; a new member finds the 500 voucher there.
        find(page(rebates, 0), "500", "可领取");
        claim(rebates, "1000");
        ListView claimable = page(rebates, 0);
        // A claimed voucher leaves the claimable page, while 500 stays until it too is claimed.
        assertTrue(AppHost.waitFor(() -> !rows(claimable).contains("1000")));
        find(claimable, "500");
        claim(rebates, "500");
        // with none left to claim, the fresh first page comes back empty and the list gives way
        assertTrue(AppHost.waitFor(() -> ((View) claimable.getParent()).getVisibility() == View.GONE));
        // A new voucher screen is opened so the tabs load after both claims.
        Activity again = me(main, R.id.rebateICId);
        tab(again, "未使用");
        // Claimed vouchers appear as 未使用 on page 1; 200 is there without being claimed here.
        find(page(again, 1), "1000", "未使用");
        find(page(again, 1), "200", "未使用");
        tab(again, "已过期");
        find(page(again, 2), "300", "已过期");
        // Page 2 lists the expired 300 voucher and not the claimed 1000.
        assertFalse(rows(page(again, 2)).contains("1000"));
    }

    @Test
    public void reservationFormChecksEachFieldInTurnAndShowsTheServersRefusal() throws Exception {
        // Each field is fixed in turn, so every submit names the next field the form refuses, in
        // the form's check order.
        Activity form = reserveForm(member(), TRUST);
        type(form, R.id.usernameIcId, "");
        submit(form, R.id.ensureBtnId, "请输入您的姓名");
        type(form, R.id.usernameIcId, "理财师");
        type(form, R.id.mobileIcId, "1234");
        submit(form, R.id.ensureBtnId, "请输入正确的手机号码");
        type(form, R.id.mobileIcId, "13900001111");
        submit(form, R.id.ensureBtnId, "请输入投资人姓名");
        type(form, R.id.customIcId, "张三");
        // A non-numeric amount and an eleven-digit amount both get the same refusal.
        type(form, R.id.moneyrIcId, "一百");
        submit(form, R.id.ensureBtnId, "请输入预约金额");
        type(form, R.id.moneyrIcId, "99999999999");
        submit(form, R.id.ensureBtnId, "请输入预约金额");
        type(form, R.id.moneyrIcId, "50");
        // 50 passes the form's own checks; this refusal names the trust's 100万 minimum.
        submit(form, R.id.ensureBtnId, "认购金额不能低于起投金额100万");
        // No refusal closes the form.
        assertFalse(form.isFinishing());
    }

    @Test
    public void declarationChecksItsFieldsAndCanDropTheVoucher() throws Exception {
        Activity main = member();
        reserveWithDocuments(main, TRUST, "张三");
        Activity detail = tap(me(main, R.id.reservationICId), TRUST);
        AppHost.server().setOrderStatus(orderId(detail), 10);
        detail = tap(me(main, R.id.reservationICId), TRUST);
        shows(detail, "报单");
        AppHost.click(detail, R.id.declarationBtnId);
        Activity declaration = loaded(AppHost.next(detail));
        // The declaration starts with the new-member voucher chosen.
        shows(declaration, "新人返现券");
        type(declaration, R.id.investIcId, "");
        submit(declaration, R.id.confirmBtnId, "请输入投资人名称");
        type(declaration, R.id.investIcId, "张三");
        ((EditText) declaration.findViewById(R.id.payMoneyEtId)).setText("");
        submit(declaration, R.id.confirmBtnId, "请输入打款金额");
        ((EditText) declaration.findViewById(R.id.payMoneyEtId)).setText("100");
        // Clearing the account name is refused only after the investor and the pay amount pass.
        type(declaration, R.id.bankUserNameIcId, "");
        submit(declaration, R.id.confirmBtnId, "请输入收款账户名");
        type(declaration, R.id.bankUserNameIcId, "李四");

        AppHost.click(declaration, R.id.rebateRLId);
        Activity select = AppHost.next(declaration);
        find(list(select), "200");
        // The none button in the voucher screen drops the voucher, so the declaration shows no
        // voucher and the order's rebate row is "".
        AppHost.click(select, R.id.nonuseBtnId);
        result(select, declaration);
        assertFalse(screen(declaration).contains("新人返现券"));
        submit(declaration, R.id.confirmBtnId, "报单提交成功");
        Activity order = tap(me(main, R.id.businessICId), TRUST);
        shows(order, "100万");
        assertEquals("", value(order, R.id.rstRebateIcId));
    }

    @Test
    public void detailScreensOfferWhatEachStatusAllows() throws Exception {
        Activity main = member();
        reserveWithDocuments(main, TRUST, "张三");
        reserveWithDocuments(main, FUND, "王五");
        Activity detail = tap(me(main, R.id.reservationICId), FUND);
        // Status 12 puts the fund's reservation in 预约失败, where neither declaring nor cancelling is
        // offered.
        AppHost.server().setOrderStatus(orderId(detail), 12);
        detail = tap(me(main, R.id.reservationICId), FUND);
        shows(detail, "预约失败");
        assertEquals(View.GONE, detail.findViewById(R.id.declarationBtnId).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.titleRigthTvId).getVisibility());

        // An order set to status 4 shows 审核失败: it may be modified but not revoked.
        AppHost.server().setOrderStatus(declare(main, TRUST), 4);
        Activity failed = tap(me(main, R.id.businessICId), TRUST);
        shows(failed, "审核失败");
        assertEquals(View.VISIBLE, failed.findViewById(R.id.modifyBtnId).getVisibility());
        assertEquals(View.GONE, failed.findViewById(R.id.titleRigthTvId).getVisibility());
    }

    // ---- helpers ----

    /** In the voucher screen's 可领取 tab, taps the voucher with the par value to claim it. */
    private static void claim(Activity rebates, String value) throws Exception {
        // Page 0 of the voucher pager is the claimable tab; a tap on a row claims that voucher.
        ListView list = page(rebates, 0);
        int at = find(list, value);
        submit(() -> list.performItemClick(list.getAdapter().getView(at, null, list), at, at), "礼券领取成功");
    }

    /** The list on the voucher screen's page. */
    private static ListView page(Activity rebates, int index) throws Exception {
        android.support.v4.app.FragmentManager fm = ((android.support.v4.app.FragmentActivity) rebates).getSupportFragmentManager();
        // A FragmentPagerAdapter tags each page "android:switcher:<pager id>:<index>"; pages are
        // made when the pager needs them, so the tag is awaited first.
        String tag = "android:switcher:" + R.id.pager + ":" + index;
        AppHost.waitFor(() -> fm.findFragmentByTag(tag) != null);
        return list(fm.findFragmentByTag(tag).getView());
    }

    /** Taps the tab with the title in the voucher screen's tab strip. */
    private static void tab(Activity rebates, String title) {
        // The tab strip's first child holds one view per tab, matched by the texts they show.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) rebates.findViewById(R.id.tabs)).getChildAt(0);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (AppHost.texts(tabs.getChildAt(i)).contains(title)) {
                tabs.getChildAt(i).performClick();
                // pass(0) runs the work the click posted, so the chosen page is attached before
                // the caller reads it.
                AppHost.pass(0);
                return;
            }
        }
        // No tab shows the title, so the test fails naming it.
        throw new AssertionError(title);
    }

    /** A reservation with the payout fields and the four documents a declaration needs. */
    private static void reserveWithDocuments(Activity main, String product, String investor) throws Exception {
        Activity form = reserveForm(main, product);
        fill(form, investor, "100");
        // Slots 3 to 6 hold the four documents; declare relies on them being present so its first
        // submit succeeds.
        for (int slot = 3; slot <= 6; slot++) {
            pick(form, slot);
        }
        submit(form, R.id.ensureBtnId, "预约成功");
        assertTrue(AppHost.next(form) instanceof ReservationsActivity);
    }

    /** The back office accepts the reservation; the member declares it as it stands. Returns the order id. */
    private static int declare(Activity main, String product) throws Exception {
        // The detail screen is opened only to read the order id before the status is set.
        Activity detail = tap(me(main, R.id.reservationICId), product);
        int id = orderId(detail);
        AppHost.server().setOrderStatus(id, 10);
        // The list is opened again after the status change so its row offers 报单.
        Activity reservations = me(main, R.id.reservationICId);
        ListView rows = list(reservations);
        // The row's own declaration link starts the declaration; the row view comes fresh from the
        // adapter, and its click still reaches the list screen.
        rows.getAdapter().getView(find(rows, product, "报单"), null, rows).findViewById(R.id.vdeclarationTvId).performClick();
        Activity declaration = loaded(AppHost.next(reservations));
        // With the reservation's documents and data unchanged the declaration is expected to go
        // through at once.
        submit(declaration, R.id.confirmBtnId, "报单提交成功");
        return id;
    }

    /** The order id that a detail screen shows as "单号：  N". */
    private static int orderId(Activity detail) {
        // All non-digits are stripped, so "单号：  1234" gives 1234; a label with no digits gives "",
        // which parseInt rejects with NumberFormatException.
        return Integer.parseInt(((android.widget.TextView) detail.findViewById(R.id.productIdTvId)).getText()
                .toString().replaceAll("\\D", ""));
    }

    /** Hands the finished screen's result back to the screen that started it, as the system would. */
    private static void result(Activity from, Activity to) {
        // Results are only handed back once the screen has finished, as the system would.
        assertTrue(from.isFinishing());
        // The finished screen's own intent is used as the request that the receiving screen is
        // told it started.
        Shadows.shadowOf(to).receiveResult(from.getIntent(), Shadows.shadowOf(from).getResultCode(),
                Shadows.shadowOf(from).getResultIntent());
        // pass(0) lets the receiving screen run the work it posts on the result.
        AppHost.pass(0);
    }

    /** The main screen for a member who has just signed up. */
    private static Activity member() throws Exception {
        // AppHost is reset before signing up, so each test gets a new member with no orders and
        // fresh vouchers.
        AppHost.reset();
        AppHost.signUp();
        return Robolectric.buildActivity(MainBrowserActivity.class).setup().get();
    }

    /** Opens the Me tab's row and returns the screen it starts. */
    private static Activity me(Activity main, int row) throws Exception {
        // The Me tab is selected first so the row to click is on screen.
        AppHost.click(main, R.id.tabMe);
        AppHost.click(main, row);
        return AppHost.next(main);
    }

    /** From the Home tab's product row, the detail screen's reserve button. */
    private static Activity reserveForm(Activity main, String product) throws Exception {
        // The home list's product row opens the product's detail; its reserve button starts the
        // reservation form.
        Activity detail = tap(main, R.id.productLvId, product);
        AppHost.click(detail, R.id.rstBtnId);
        Activity form = AppHost.next(detail);
        assertTrue(form instanceof ReservationActivity);
        return form;
    }

    /**
     * Only investor and amount are filled, with no payout account or photos, and the server still
     * accepts it.
     */
    private static void reserve(Activity main, String product, String investor, String amount) throws Exception {
        Activity form = reserveForm(main, product);
        type(form, R.id.customIcId, investor);
        type(form, R.id.moneyrIcId, amount);
        submit(form, R.id.ensureBtnId, "预约成功");
        assertTrue(AppHost.next(form) instanceof ReservationsActivity);
    }

    /** The investor, amount and payout account of the reservation form. */
    private static void fill(Activity form, String investor, String amount) {
        type(form, R.id.customIcId, investor);
        type(form, R.id.moneyrIcId, amount);
        // The payout account is fixed, so detail screens can check for 李四, the card number and the
        // bank.
        type(form, R.id.bankUserNameIcId, "李四");
        type(form, R.id.bankNumIcId, "6222000011112222");
        type(form, R.id.bankNameIcId, "招商银行");
    }

    /** Taps the button and waits for the toast that tells how it went. */
    private static void submit(Activity activity, int button, String toast) throws Exception {
        submit(() -> AppHost.click(activity, button), toast);
    }

    private static void submit(Runnable action, String toast) throws Exception {
        // The latest toast is cleared first, so a toast left from an earlier step cannot pass as
        // this action's answer.
        ShadowToast.reset();
        action.run();
        // If no toast comes, waitFor's result is ignored and the assertEquals below fails against
        // null.
        AppHost.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Each form row is a composite view; the text box inside it has the id nameEtId.
     */
    private static void type(Activity activity, int row, String text) {
        ((EditText) activity.findViewById(row).findViewById(R.id.nameEtId)).setText(text);
    }

    /**
     * Incremented before use, so photos get widths 41, 42 and so on; being static it keeps
     * counting across tests, and no two uploads are the same image.
     */
    private static int jpegs;

    /** Taps the empty upload slot and picks a photo from the album. */
    private static void pick(Activity activity, int slot) throws Exception {
        // The slot's click opens the camera/album popup that album then answers.
        tapSlot(activity, slot);
        album(activity);
    }

    private static void tapSlot(Activity activity, int slot) {
        GridView grid = (GridView) activity.findViewById(R.id.uploadImgGvId);
        // The row view is built from the adapter and passed to performItemClick, so the grid's
        // item listener runs as for a tap.
        grid.performItemClick(grid.getAdapter().getView(slot, null, grid), slot, slot);
    }

    /** In the camera/album popup, chooses the album and hands back a small real JPEG as the album would. */
    private static void album(Activity activity) throws Exception {
        // A real temp file is written so the app can read and upload the picked image.
        File file = File.createTempFile("photo", ".jpg");
        ImageIO.write(new BufferedImage(40 + ++jpegs, 30, BufferedImage.TYPE_INT_RGB), "jpg", file);
        // The second popup entry chooses the album; the app must then start an ACTION_PICK
        // activity for a result.
        Shadows.shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.chooseTwoTvId).performClick();
        Intent pick = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        ShadowToast.reset();
        // The album answers with the file's URI, and the upload's toast is awaited after a reset.
        Shadows.shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        AppHost.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("图片上传成功", ShadowToast.getTextOfLatestToast());
    }

    /** In the camera/album popup, chooses the camera, which writes a small real JPEG where it was asked to. */
    private static void camera(Activity activity) throws Exception {
        // Mounted external storage and a media-store provider are set up before choosing the
        // camera, since starting the camera uses both.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        Shadows.shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.chooseOneTvId).performClick();
        Intent capture = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
        // The camera was asked to write to the EXTRA_OUTPUT URI, so the JPEG is written at that
        // path and its folders are made.
        File file = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(40 + ++jpegs, 30, BufferedImage.TYPE_INT_RGB), "jpg", file);
        ShadowToast.reset();
        // The camera's answer carries no data; the app finds the photo at the path it gave.
        Shadows.shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        AppHost.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("图片上传成功", ShadowToast.getTextOfLatestToast());
    }

    /** The phone's media store as far as starting the camera needs: a scanned file keeps its file URI. */
    public static class MediaScanner extends android.content.ContentProvider {
        @Override
        public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
            android.os.Bundle out = new android.os.Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            return null;
        }

        @Override
        public String getType(Uri u) {
            return null;
        }

        @Override
        public Uri insert(Uri u, android.content.ContentValues v) {
            return null;
        }

        @Override
        public int delete(Uri u, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri u, android.content.ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    /** What the upload slot holds: its small image URL, "" when empty. */
    private static String slot(Activity activity, int slot) {
        // The upload grid's item at the slot is a FinanceAppCategory; its small image URL tells
        // whether and what the slot holds.
        return ((FinanceAppCategory) ((GridView) activity.findViewById(R.id.uploadImgGvId)).getItemAtPosition(slot)).getSmall();
    }

    /** Waits until the form's controller holds the server's copy of the order, which the form redraws from. */
    private static Activity loaded(Activity form) throws Exception {
        // reservationCtr is a private field of the form, read by reflection; a form class without
        // it fails with NoSuchFieldException.
        java.lang.reflect.Field field = form.getClass().getDeclaredField("reservationCtr");
        field.setAccessible(true);
        FinanceReservationCtr ctr = (FinanceReservationCtr) field.get(form);
        // Either order copy counts, since the declaration form and the modify form each fill a
        // different one.
        assertTrue(AppHost.waitFor(() -> ctr.getDeclarationOrder() != null || ctr.getOrder() != null));
        return form;
    }

    /** The value shown in the detail row. */
    private static String value(Activity activity, int row) {
        // The value is the right-hand text inside the row's composite view.
        return ((android.widget.TextView) activity.findViewById(row).findViewById(R.id.rightItemTvId)).getText().toString();
    }

    private static String screen(Activity activity) {
        return AppHost.texts(activity);
    }

    private static void shows(Activity activity, String text) throws Exception {
        // The wait's result is ignored; the assertion then fails with the whole screen's text in
        // its message.
        AppHost.waitFor(() -> screen(activity).contains(text));
        assertTrue(text + " not in\n" + screen(activity), screen(activity).contains(text));
    }

    private static Activity tap(Activity activity, String text) throws Exception {
        return tap(activity, R.id.listLvId, text);
    }

    /** Waits for the list row with the text, taps it and starts the screen it asks for. */
    private static Activity tap(Activity activity, int listId, String text) throws Exception {
        // The PullToRefreshListView wraps the ListView that holds the rows.
        ListView list = ((PullToRefreshListView) activity.findViewById(listId)).getRefreshableView();
        int at = find(list, text);
        // Unlike the other taps, the row's adapter id is passed, for screens that open an item by
        // that id.
        list.performItemClick(list.getAdapter().getView(at, null, list), at, list.getItemIdAtPosition(at));
        return AppHost.next(activity);
    }

    private static ListView list(View root) {
        return ((PullToRefreshListView) root.findViewById(R.id.listLvId)).getRefreshableView();
    }

    /**
     * The whole window is searched, so any list with the id listLvId on the screen is found.
     */
    private static ListView list(Activity activity) {
        return list(activity.getWindow().getDecorView());
    }

    /** The texts of all the list's rows. */
    private static String rows(ListView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Every row is rendered through the adapter, including rows not on screen.
            sb.append(AppHost.texts(list.getAdapter().getView(i, null, list))).append('\n');
        }
        return sb.toString();
    }

    /** Waits for a row of the list that shows the texts and returns its position. */
    private static int find(ListView list, String... texts) throws Exception {
        // A one-element array lets the polling lambda record the row position for the caller.
        final int[] at = new int[1];
        assertTrue(texts[0], AppHost.waitFor(() -> {
            // Each poll scans from row 0; with no adapter yet the poll finds nothing and waitFor
            // tries again.
            for (at[0] = 0; list.getAdapter() != null && at[0] < list.getAdapter().getCount(); at[0]++) {
                String row = AppHost.texts(list.getAdapter().getView(at[0], null, list));
                boolean all = true;
                for (String text : texts) {
                    all &= row.contains(text);
                }
                // The loop returns before advancing, so at[0] is the matching row's position; the
                // first of several matches wins.
                if (all) {
                    return true;
                }
            }
            return false;
        }));
        return at[0];
    }
}
