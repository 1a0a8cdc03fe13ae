package com.valbevo.finance.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.valbevo.finance.android.activity.DeclarationActivity;
import com.valbevo.finance.android.activity.MainBrowserActivity;
import com.valbevo.finance.android.activity.ReservationActivity;
import com.valbevo.finance.android.mode.FinanceAppCategory;
import com.valbevo.finance.android.views.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    private static final String TRUST = "恒远稳盈1号集合资金信托计划";
    private static final String FUND = "瑞丰价值精选私募基金";
    private static final String INSURANCE = "安康一生重大疾病保险";

    @Test
    public void reserveAProductWithPayoutFieldsAndPhotos() throws Exception {
        Activity main = member();
        Activity form = reserveForm(main, TRUST);
        type(form, R.id.customIcId, "张三");
        type(form, R.id.moneyrIcId, "100");
        type(form, R.id.bankUserNameIcId, "李四");
        type(form, R.id.bankNumIcId, "6222000011112222");
        type(form, R.id.bankNameIcId, "招商银行");
        pick(form, 3);
        pick(form, 5);
        submit(form, R.id.ensureBtnId, "预约成功");
        reserve(main, FUND, "王五");
        reserve(main, INSURANCE, "赵六");
        Activity list = me(main, R.id.reservationICId);
        for (String name : new String[] {TRUST, FUND, INSURANCE}) {
            shows(list, name);
        }
        Activity detail = tap(list, TRUST);
        shows(detail, "李四");
        assertTrue(screen(detail).contains("6222000011112222") && screen(detail).contains("招商银行"));
        GridView grid = (GridView) detail.findViewById(R.id.uploadImgGvId);
        assertTrue(((FinanceAppCategory) grid.getItemAtPosition(3)).getSmall().startsWith("http"));
        assertTrue(((FinanceAppCategory) grid.getItemAtPosition(5)).getSmall().startsWith("http"));
        assertEquals("", ((FinanceAppCategory) grid.getItemAtPosition(4)).getSmall());
    }

    @Test
    public void myReservationsShowStatusAndCancelAndResubmit() throws Exception {
        Activity main = member();
        reserve(main, TRUST, "张三");
        reserve(main, FUND, "王五");
        Activity detail = tap(me(main, R.id.reservationICId), TRUST);
        shows(detail, "审核中");
        assertTrue(screen(detail).contains("6.5%"));
        AppHost.click(detail, R.id.titleRigthTvId);
        choose("确定");
        AppHost.waitFor(() -> detail.isFinishing());
        assertEquals("预约取消成功", ShadowToast.getTextOfLatestToast());

        Activity again = tap(me(main, R.id.reservationICId), TRUST);
        shows(again, "已取消");
        AppHost.click(again, R.id.declarationBtnId);
        shows(again, "审核中");
    }

    @Test
    public void declareASaleWithTheBestVoucherAndDocuments() throws Exception {
        Activity main = member();
        Activity form = reserveForm(main, TRUST);
        type(form, R.id.customIcId, "张三");
        type(form, R.id.moneyrIcId, "100");
        type(form, R.id.bankUserNameIcId, "李四");
        type(form, R.id.bankNumIcId, "6222000011112222");
        type(form, R.id.bankNameIcId, "招商银行");
        submit(form, R.id.ensureBtnId, "预约成功");
        reserve(main, FUND, "王五");
        Activity rebates = me(main, R.id.rebateICId);
        claim(rebates, "1000");
        claim(rebates, "500");
        Activity detail = tap(me(main, R.id.reservationICId), TRUST);
        AppHost.server().setOrderStatus(orderId(detail), 10);
        detail = tap(me(main, R.id.reservationICId), TRUST);
        shows(detail, "预约成功");
        AppHost.click(detail, R.id.declarationBtnId);
        Activity declaration = AppHost.next(detail);
        assertTrue(declaration instanceof DeclarationActivity);
        shows(declaration, "1000");
        submit(declaration, R.id.confirmBtnId, "请上传身份证正面");
        for (int slot = 3; slot <= 6; slot++) {
            pick(declaration, slot);
        }
        AppHost.click(declaration, R.id.rebateRLId);
        Activity select = AppHost.next(declaration);
        ListView vouchers = list(select.getWindow().getDecorView());
        find(vouchers, "200");
        int at = find(vouchers, "500");
        vouchers.performItemClick(vouchers.getAdapter().getView(at, null, vouchers), at, at);
        result(select, declaration);
        shows(declaration, "500");
        ((EditText) declaration.findViewById(R.id.payMoneyEtId)).setText("80");
        submit(declaration, R.id.confirmBtnId, "报单提交成功");
        Activity order = tap(me(main, R.id.businessICId), TRUST);
        shows(order, "80万");
        System.out.println(screen(order));
    }

    // ---- helpers ----

    /** In the voucher screen's 可领取 tab, taps the voucher with the par value to claim it. */
    private static void claim(Activity rebates, String value) throws Exception {
        ListView list = list(((android.support.v4.app.FragmentActivity) rebates).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":0").getView());
        int at = find(list, value);
        submit(() -> list.performItemClick(list.getAdapter().getView(at, null, list), at, at), "礼券领取成功");
    }

    /** The order id that a detail screen shows as "单号：  N". */
    private static int orderId(Activity detail) {
        return Integer.parseInt(((android.widget.TextView) detail.findViewById(R.id.productIdTvId)).getText()
                .toString().replaceAll("\\D", ""));
    }

    /** Hands the finished screen's result back to the screen that started it, as the system would. */
    private static void result(Activity from, Activity to) {
        assertTrue(from.isFinishing());
        Shadows.shadowOf(to).receiveResult(from.getIntent(), Shadows.shadowOf(from).getResultCode(),
                Shadows.shadowOf(from).getResultIntent());
        AppHost.pass(0);
    }

    /** The main screen for a member who has just signed up. */
    private static Activity member() throws Exception {
        AppHost.reset();
        AppHost.signUp();
        return Robolectric.buildActivity(MainBrowserActivity.class).setup().get();
    }

    /** Opens the Me tab's row and returns the screen it starts. */
    private static Activity me(Activity main, int row) throws Exception {
        AppHost.click(main, R.id.tabMe);
        AppHost.click(main, row);
        return AppHost.next(main);
    }

    /** From the Home tab's product row, the detail screen's reserve button. */
    private static Activity reserveForm(Activity main, String product) throws Exception {
        Activity detail = tap(main, R.id.productLvId, product);
        AppHost.click(detail, R.id.rstBtnId);
        Activity form = AppHost.next(detail);
        assertTrue(form instanceof ReservationActivity);
        return form;
    }

    private static void reserve(Activity main, String product, String investor) throws Exception {
        Activity form = reserveForm(main, product);
        type(form, R.id.customIcId, investor);
        type(form, R.id.moneyrIcId, "100");
        submit(form, R.id.ensureBtnId, "预约成功");
    }

    /** Taps the button and waits for the toast that tells how it went. */
    private static void submit(Activity activity, int button, String toast) throws Exception {
        submit(() -> AppHost.click(activity, button), toast);
    }

    private static void submit(Runnable action, String toast) throws Exception {
        ShadowToast.reset();
        action.run();
        AppHost.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    private static void type(Activity activity, int row, String text) {
        ((EditText) activity.findViewById(row).findViewById(R.id.nameEtId)).setText(text);
    }

    private static int jpegs;

    /** Taps the upload slot, chooses the album and hands back a small real JPEG as the album would. */
    private static void pick(Activity activity, int slot) throws Exception {
        BufferedImage img = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        img.setRGB(0, 0, ++jpegs * 0x10203);
        File file = File.createTempFile("photo", ".jpg");
        ImageIO.write(img, "jpg", file);
        GridView grid = (GridView) activity.findViewById(R.id.uploadImgGvId);
        grid.performItemClick(grid.getAdapter().getView(slot, null, grid), slot, slot);
        Shadows.shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.chooseTwoTvId).performClick();
        Intent pick = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        ShadowToast.reset();
        Shadows.shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        AppHost.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("图片上传成功", ShadowToast.getTextOfLatestToast());
    }

    /** Taps the option with the label in the latest dialog. */
    private static void choose(String label) {
        ViewGroup options = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.selectTypeLLId);
        for (int i = 0; i < options.getChildCount(); i++) {
            if (AppHost.texts(options.getChildAt(i)).contains(label)) {
                options.getChildAt(i).performClick();
                AppHost.pass(0);
                return;
            }
        }
        throw new AssertionError(label);
    }

    private static String screen(Activity activity) {
        return AppHost.texts(activity.getWindow().getDecorView());
    }

    private static void shows(Activity activity, String text) throws Exception {
        AppHost.waitFor(() -> screen(activity).contains(text));
        assertTrue(text + " not in\n" + screen(activity), screen(activity).contains(text));
    }

    private static Activity tap(Activity activity, String text) throws Exception {
        return tap(activity, R.id.listLvId, text);
    }

    /** Waits for the list row with the text, taps it and starts the screen it asks for. */
    private static Activity tap(Activity activity, int listId, String text) throws Exception {
        ListView list = ((PullToRefreshListView) activity.findViewById(listId)).getRefreshableView();
        int at = find(list, text);
        list.performItemClick(list.getAdapter().getView(at, null, list), at, list.getItemIdAtPosition(at));
        return AppHost.next(activity);
    }

    private static ListView list(View root) {
        return ((PullToRefreshListView) root.findViewById(R.id.listLvId)).getRefreshableView();
    }

    /** Waits for a row of the list that shows the text and returns its position. */
    private static int find(ListView list, String text) throws Exception {
        final int[] at = new int[1];
        assertTrue(text, AppHost.waitFor(() -> {
            for (at[0] = 0; at[0] < list.getAdapter().getCount(); at[0]++) {
                if (AppHost.texts(list.getAdapter().getView(at[0], null, list)).contains(text)) {
                    return true;
                }
            }
            return false;
        }));
        return at[0];
    }
}
