/*
 * Robolectric tests that walk a member through account tasks and through the refusals on bad
 * input. The tasks are logging in, registering and resetting a password with SMS codes, editing
 * the profile, changing the password and the mobile, managing bank accounts and addresses,
 * uploading a business card, opening referral QR codes, handling messages and logging out. The
 * helpers keep their own back stack. tap clicks a view and builds whatever screen the app then
 * started. back waits for the top screen to finish, destroys it and hands its result to the screen
 * below. screens and codes are always pushed and popped together. Every test opens its first
 * screen only after AppHost.reset(), called directly or through me(). Outcomes are checked through
 * toasts, on-screen text and the member held in MemoryCache.
 */
package com.valbevo.finance.android;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbevo.finance.android.activity.LoginActivity;
import com.valbevo.finance.android.activity.MainBrowserActivity;
import com.valbevo.finance.android.activity.RegisterMobileActivity;
import com.valbevo.finance.android.activity.RetrieveActivity;
import com.valbevo.finance.android.activity.WebViewActivity;
import com.valbevo.finance.android.mode.FinanceAppMember;
import com.valbevo.finance.android.mode.Qrcode;
import com.valbevo.finance.android.utils.GlobalUtils;
import com.valbevo.finance.android.utils.cache.MemoryCache;
import com.valbevo.finance.android.views.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayDeque;
import java.util.Deque;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs of the member's account, each from the Me tab (or the login it sends a guest to). */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /** Open screens, top first, with the request code each was started with. */
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    /**
     * Kept in step with screens. A value of -1 marks a screen opened directly or by a plain
     * startActivity; back() then delivers no result to the screen under it.
     */
    private final Deque<Integer> codes = new ArrayDeque<>();

    @Test
    public void loginFromTheMeTabCachesTheMemberAndShowsIt() throws Exception {
        AppHost.reset();
        FinanceAppMember member = AppHost.signUp();
        // Logging out after signUp makes the Me tab start the login screen instead of showing the
        // member.
        GlobalUtils.logout();
        start();
        Activity login = tap(R.id.tabMe);
        assertTrue(login instanceof LoginActivity);
        type(R.id.mobileIcId, member.getMobile());
        // A wrong password goes first, to see the refusal toast; the later steps expect signUp to
        // have set the password 123456.
        type(R.id.passwordIcId, "654321");
        click(R.id.registerBtnId);
        toast("手机号或密码错误");
        type(R.id.passwordIcId, "123456");
        click(R.id.registerBtnId);
        // Closing the login screen returns its result to the main screen; after that, the cached
        // member id and the member-only Me tab rows are checked.
        back();
        assertEquals(member.getCustomer_id(), MemoryCache.getInstance().getCurrentMemeberId());
        assertTrue(shows("专属服务经理"));
        assertTrue(shows("我的预约"));
    }

    @Test
    public void registerWithTheSmsCodeTheServerSent() throws Exception {
        AppHost.reset();
        start();
        // The agreement link comes from the config info, so the test waits for it to load before
        // opening the agreement.
        assertTrue(AppHost.waitFor(() -> MemoryCache.getInstance().getConfigInfo() != null));
        tap(R.id.tabMe);
        tap(R.id.registerTvId);
        Activity agreement = tap(R.id.agreementTvId);
        assertTrue(agreement instanceof WebViewActivity);
        assertEquals(MemoryCache.getInstance().getConfigInfo().getAgreement(), agreement.getIntent().getStringExtra("INTENT_TAG_WEBVIEW_URL"));
        // The web view is finished by hand; back() then only has to see it finishing and return to
        // the register screen.
        agreement.finish();
        back();
        String mobile = newMobile();
        type(R.id.mobileIcId, mobile);
        click(R.id.codeBtnId);
        toast("请等待接收短信");
        // The leading x makes the code wrong on purpose. The first attempt is refused for the
        // unticked agreement before the code is ever checked.
        type(R.id.codeIcId, "x" + AppHost.server().smsCode(mobile));
        type(R.id.passwordIcId, "123456");
        click(R.id.registerBtnId);
        toast(top().getString(R.string.prompt_agreement_not_standard));
        click(R.id.agreementCbTvId);
        click(R.id.registerBtnId);
        // With the agreement ticked, the same wrong code now gets as far as the code check and is
        // refused.
        toast("验证码错误");
        type(R.id.codeIcId, AppHost.server().smsCode(mobile));
        click(R.id.registerBtnId);
        toast("注册成功");
        // Two closes follow: first the register screen, then the login screen that opened it,
        // which leaves the new member signed in on the Me tab.
        back();
        back();
        assertEquals(mobile, MemoryCache.getInstance().getCurrentMember().getMobile());
        assertTrue(shows("专属服务经理"));
    }

    @Test
    public void resetAForgottenPasswordWithAnSmsCode() throws Exception {
        AppHost.reset();
        FinanceAppMember member = AppHost.signUp();
        GlobalUtils.logout();
        start();
        tap(R.id.tabMe);
        tap(R.id.forgotPwdTvId);
        type(R.id.mobileIcId, member.getMobile());
        click(R.id.codeBtnId);
        toast("请等待接收短信");
        type(R.id.codeIcId, AppHost.server().smsCode(member.getMobile()));
        // Confirming before any new password is typed is refused with the
        // prompt_password_equals_standard message.
        click(R.id.confirmBtnId);
        toast(top().getString(R.string.prompt_password_equals_standard));
        type(R.id.passwordIcId, "abcdef");
        click(R.id.confirmBtnId);
        toast("操作成功");
        // Back on the login screen, the old password now fails and the new one signs in.
        back();
        type(R.id.mobileIcId, member.getMobile());
        type(R.id.passwordIcId, "123456");
        click(R.id.registerBtnId);
        toast("手机号或密码错误");
        type(R.id.passwordIcId, "abcdef");
        click(R.id.registerBtnId);
        back();
        assertTrue(shows("专属服务经理"));
    }

    @Test
    public void editTheProfileNameQqWechatEmailAndGender() throws Exception {
        me();
        tap(R.id.userInfoICId);
        tap(R.id.usernameICId);
        // An empty name is refused before anything is saved.
        type(R.id.usernameIcId, "");
        click(R.id.confirmBtnId);
        toast("输入的正确的姓名");
        type(R.id.usernameIcId, "张三");
        click(R.id.confirmBtnId);
        back();
        String[] values = {"12345678", "zhangsan_wx", "zs@example.com"};
        int[] rows = {R.id.qqICId, R.id.weixinICId, R.id.emailICId};
        for (int i = 0; i < rows.length; i++) {
            tap(rows[i]);
            ((EditText) top().findViewById(R.id.infoEtId)).setText(values[i]);
            click(R.id.saveBtnId);
            back();
        }
        tap(R.id.sexICId);
        click(R.id.sexMan);
        // Choosing a gender also needs a confirm dialog.
        AppHost.choose("确定");
        back();
        for (String s : new String[] {"张三", "12345678", "zhangsan_wx", "zs@example.com"}) {
            assertTrue(s, shows(s));
        }
        // The test waits for the cached member rather than reading it at once; the man choice is
        // stored as "1".
        assertTrue(AppHost.waitFor(() -> "1".equals(MemoryCache.getInstance().getCurrentMember().getGender())));
        assertEquals("zs@example.com", MemoryCache.getInstance().getCurrentMember().getEmail());
    }

    @Test
    public void changeThePassword() throws Exception {
        FinanceAppMember member = me();
        tap(R.id.userInfoICId);
        tap(R.id.passwordICId);
        // The old password 000000 is wrong, so the first confirm is refused; only the old-password
        // field is retyped for the second try.
        type(R.id.oldPwdIcId, "000000");
        type(R.id.newPwdIcId, "abcdef");
        type(R.id.confirmPwdIcId, "abcdef");
        click(R.id.confirmBtnId);
        toast("原密码错误");
        type(R.id.oldPwdIcId, "123456");
        click(R.id.confirmBtnId);
        toast("密码修改成功");
        back();
        // login() builds a fresh login screen, so these two calls show that only the new password
        // is now accepted.
        assertFalse(login(member.getMobile(), "123456"));
        assertTrue(login(member.getMobile(), "abcdef"));
    }

    @Test
    public void bindANewMobile() throws Exception {
        me();
        tap(R.id.userInfoICId);
        tap(R.id.mobileICId);
        String mobile = newMobile();
        type(R.id.mobileIcId, mobile);
        click(R.id.codeBtnId);
        toast("请等待接收短信");
        type(R.id.codeIcId, AppHost.server().smsCode(mobile));
        click(R.id.confirmBtnId);
        toast("绑定手机成功！");
        back();
        assertTrue(shows(mobile));
        // The new number signs in with the unchanged password 123456.
        assertTrue(login(mobile, "123456"));
    }

    @Test
    public void bankAccountsAddEditSetDefaultAndDelete() throws Exception {
        // shown is 1, so row 0 must show the card number, the second of the three fields.
        addEditSetDefaultAndDelete(R.id.bankICId, "请填写完整的银行信息", 1,
                new String[] {"张三", "6222000011112222", "中国银行"}, new String[] {"李四", "6222000033334444", "招商银行"}, "工商银行");
    }

    @Test
    public void mailingAddressesAddEditSetDefaultAndDelete() throws Exception {
        // shown is 2, so row 0 must show the third field, the address text itself.
        addEditSetDefaultAndDelete(R.id.addressICId, "请填写完整的地址信息", 2, new String[] {"张三", "13900001111", "北京市朝阳区建国路1号"},
                new String[] {"李四", "13900002222", "上海市浦东新区世纪大道2号"}, "北京市海淀区中关村3号");
    }

    /**
     * Bank accounts and addresses share their list and form: an incomplete form is refused, two entries
     * are added (the first the default, its field `shown` in its row), the second made the default, the
     * first's third field edited to `edited`, and the second deleted, which leaves the first the default.
     */
    private void addEditSetDefaultAndDelete(int entry, String incomplete, int shown, String[] first, String[] second,
            String edited) throws Exception {
        me();
        tap(R.id.userInfoICId);
        tap(entry);
        // This add screen stays open after the empty save is refused, so the first entry is filled
        // with fill() on it; the second entry needs add() to open another.
        tap(R.id.addAddressBtnId);
        click(R.id.saveBtnId);
        toast(incomplete);
        fill(first[0], first[1], first[2]);
        add(second[0], second[1], second[2]);
        assertEquals(2, rows());
        // The first entry added becomes the default without being chosen.
        assertTrue(row(0).contains(first[shown]) && selected(0) && !selected(1));
        // Tapping the second row's select area makes it the default and clears the first.
        tapRow(1, R.id.aiiIsSelectLL);
        toast("修改资料成功");
        assertTrue(selected(1) && !selected(0));
        // Edit opens the same form for the first entry; only its third field is replaced.
        tap(row(0, R.id.aiiEdit));
        type(R.id.userAddressIcId, edited);
        click(R.id.saveBtnId);
        back();
        assertTrue(row(0).contains(edited));
        tapRow(1, R.id.aiiDelete);
        // The row count is polled until it drops to one.
        assertTrue(AppHost.waitFor(() -> rows() == 1));
        // With the default deleted, the remaining edited entry shows as the default.
        assertTrue(row(0).contains(edited) && selected(0));
    }

    @Test
    public void uploadTheBusinessCardFromTheAlbum() throws Exception {
        me();
        Activity card = tap(R.id.visitingCardICId);
        // The card screen shows a popup; its second choice asks the system to pick an image.
        click(R.id.visitingTvId);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.chooseTwoTvId).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(card).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // A real 90x54 JPEG is written to a temp file so the app has an image it can decode and
        // upload.
        File jpeg = File.createTempFile("card", ".jpg");
        ImageIO.write(new BufferedImage(90, 54, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        // The pick result is handed back as the system would, pointing at the temp file.
        shadowOf(card).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg)));
        toast("名片上传成功");
        back();
        // The Me tab now shows the card as under review, and so does the card screen when it is
        // reopened.
        assertTrue(shows("审核中"));
        tap(R.id.visitingCardICId);
        assertTrue(shows("名片已提交，审核中"));
        assertTrue(MemoryCache.getInstance().getCurrentMember().getCard_img().small.endsWith(".jpg"));
    }

    @Test
    public void referralQrCodesPlainAndBank() throws Exception {
        me();
        // Pausing the loader keeps each QR image request pending, so its URI stays readable from
        // the view.
        ImageLoader.getInstance().pause();
        try {
            String[] urls = new String[2];
            for (Qrcode q : MemoryCache.getInstance().getCurrentMember().getQrcode_list()) {
                // Commission type 2 goes to slot 1 and any other type to slot 0, matching the
                // order in which the two invite entries are tapped.
                urls[q.getQrcode_commission_type().equals("2") ? 1 : 0] = q.getImg_url();
            }
            tap(R.id.qrCodeInvite);
            // Universal Image Loader keys a view's load by the URI, an underscore and the target
            // size, hence the startsWith check.
            assertTrue(loading(R.id.qrcodeImg).startsWith(urls[0] + "_"));
            // The QR screen does not close itself, so the test finishes it and back() returns to
            // the Me tab.
            top().finish();
            back();
            tap(R.id.qrCodeInvite2);
            assertTrue(loading(R.id.qrcodeImg).startsWith(urls[1] + "_"));
        } finally {
            // Resumed in finally so that a failed assertion never leaves the shared loader paused
            // for later tests.
            ImageLoader.getInstance().resume();
        }
    }

    @Test
    public void messagesListMarkReadDeleteAndOpenALink() throws Exception {
        me();
        tap(R.id.myNotice);
        // A new member is expected to have three notices, all unread.
        assertTrue(AppHost.waitFor(() -> rows(R.id.listLvId) == 3));
        assertTrue(unread(0) && unread(1) && unread(2));
        // The title's right button switches the list into selection mode.
        click(R.id.titleRigthTvId);
        rowView(R.id.listLvId, 0).findViewById(R.id.niIsSelect).performClick();
        click(R.id.niRead);
        assertTrue(AppHost.waitFor(() -> !unread(0)));
        // Row 0 is tapped again. Two rows remain afterwards, with the read one first, so this tap
        // is expected to unselect it, and only row 1 is deleted.
        rowView(R.id.listLvId, 0).findViewById(R.id.niIsSelect).performClick();
        rowView(R.id.listLvId, 1).findViewById(R.id.niIsSelect).performClick();
        click(R.id.niDelete);
        assertTrue(AppHost.waitFor(() -> rows(R.id.listLvId) == 2));
        // The list is closed and reopened to check that the read mark and the delete outlast the
        // screen.
        top().finish();
        back();
        tap(R.id.myNotice);
        assertTrue(AppHost.waitFor(() -> rows(R.id.listLvId) == 2));
        assertTrue(!unread(0) && unread(1));
        assertTrue(AppHost.texts(rowView(R.id.listLvId, 1)).contains("上传名片并通过审核"));
        // The item position includes the header views; tapping the row opens a web view at the
        // notice page.
        listView(R.id.listLvId).performItemClick(rowView(R.id.listLvId, 1), 1 + listView(R.id.listLvId).getHeaderViewsCount(), 1);
        Intent web = shadowOf(top()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("INTENT_TAG_WEBVIEW_URL").endsWith("pages/notice"));
    }

    @Test
    public void logOutFromTheSettingsReturnsTheMeTabToTheGuestView() throws Exception {
        me();
        tap(R.id.meSettingTvId);
        AppHost.settle();
        click(R.id.settingBtnId);
        // Logging out asks for confirmation first.
        AppHost.choose("确定");
        toast("已退出登录");
        back();
        assertNull(MemoryCache.getInstance().getCurrentMember());
        // With no member, the Me tab starts the login screen again.
        assertTrue(tap(R.id.tabMe) instanceof LoginActivity);
    }

    // ---- rules and error paths ----

    @Test
    public void aUsedMobileOrAWrongCodeIsRefused() throws Exception {
        // A second member is signed up first so its mobile serves as a number that is already
        // taken.
        FinanceAppMember other = AppHost.signUp();
        FinanceAppMember member = me();
        tap(R.id.userInfoICId);
        tap(R.id.mobileICId);
        type(R.id.mobileIcId, other.getMobile());
        click(R.id.codeBtnId);
        toast("请等待接收短信");
        type(R.id.codeIcId, AppHost.server().smsCode(other.getMobile()));
        click(R.id.confirmBtnId);
        toast("该手机号已被使用");
        // After the refusal, the bind screen stays open and the cached mobile is unchanged.
        assertFalse(top().isFinishing());
        assertEquals(member.getMobile(), MemoryCache.getInstance().getCurrentMember().getMobile());

        GlobalUtils.logout();
        // The reset screen is opened directly, so it is pushed with code -1.
        open(RetrieveActivity.class);
        type(R.id.mobileIcId, member.getMobile());
        // A made-up code is refused; the login that follows shows the password did not change.
        type(R.id.codeIcId, "000000x");
        type(R.id.passwordIcId, "abcdef");
        click(R.id.confirmBtnId);
        toast("验证码错误");
        assertTrue(login(member.getMobile(), "123456"));

        open(RegisterMobileActivity.class);
        // Seven digits is too short and is refused before any code is sent.
        type(R.id.mobileIcId, "1380000");
        click(R.id.codeBtnId);
        toast(top().getString(R.string.prompt_mobile_not_standard));
        type(R.id.mobileIcId, other.getMobile());
        click(R.id.codeBtnId);
        toast("请等待接收短信");
        type(R.id.codeIcId, AppHost.server().smsCode(other.getMobile()));
        type(R.id.passwordIcId, "123456");
        click(R.id.agreementCbTvId);
        click(R.id.registerBtnId);
        // The second member's number is already registered, so the register screen stays open.
        toast("该手机号已注册");
        assertFalse(top().isFinishing());
    }

    @Test
    public void mismatchedOrEmptyFieldsAreCaughtBeforeSending() throws Exception {
        FinanceAppMember member = me();
        tap(R.id.userInfoICId);
        tap(R.id.passwordICId);
        type(R.id.oldPwdIcId, "123456");
        type(R.id.newPwdIcId, "abcdef");
        // The new and confirm passwords differ in their last letter.
        type(R.id.confirmPwdIcId, "abcdeg");
        click(R.id.confirmBtnId);
        toast(top().getString(R.string.prompt_password_equals_standard));
        // Emptying the old password gives the prompt_password_not_standard message instead.
        type(R.id.oldPwdIcId, "");
        click(R.id.confirmBtnId);
        toast(top().getString(R.string.prompt_password_not_standard));
        // The password screen does not close itself here, so the test finishes it.
        top().finish();
        back();
        tap(R.id.mobileICId);
        type(R.id.mobileIcId, newMobile());
        click(R.id.confirmBtnId);
        // A mobile with no code is refused.
        toast("请输入手机号码或者验证码");
        GlobalUtils.logout();
        open(LoginActivity.class);
        type(R.id.mobileIcId, member.getMobile());
        // Login with no password typed is refused; the real password still works afterwards.
        click(R.id.registerBtnId);
        toast("输入的用户名或者密码不正确");
        assertTrue(login(member.getMobile(), "123456"));
    }

    // ---- helpers ----

    private void start() {
        // The main screen is opened directly, with no request code.
        open(MainBrowserActivity.class);
    }

    private void open(Class<? extends Activity> screen) {
        // setup() takes the screen through create, start and resume and makes it visible.
        screens.push(Robolectric.buildActivity(screen).setup());
        // Pushing -1 keeps codes in step with screens and means no result is delivered when this
        // screen closes.
        codes.push(-1);
    }

    /** A new member on the Me tab. */
    private FinanceAppMember me() throws Exception {
        AppHost.reset();
        FinanceAppMember member = AppHost.signUp();
        start();
        // This uses click, not tap: for a signed-in member the Me tab starts no new screen, and
        // tap would fail on that.
        click(R.id.tabMe);
        assertTrue(shows("专属服务经理"));
        return member;
    }

    private Activity top() {
        // Needs at least one open screen, because peek on an empty stack gives null.
        return screens.peek().get();
    }

    private void click(int id) {
        AppHost.click(top(), id);
    }

    private Activity tap(int id) {
        return tap(top().findViewById(id));
    }

    /** Taps the view and opens, as the system would, the screen the app then asked for. */
    private Activity tap(View view) {
        view.performClick();
        AppHost.pass(0);
        // Robolectric also records plain startActivity calls here, with request code -1, so those
        // screens get no result in back(); this call also consumes the recorded intent.
        ShadowActivity.IntentForResult next = shadowOf(top()).getNextStartedActivityForResult();
        assertTrue("no screen opened", next != null);
        // The current screen is paused before the next one is built, as the system would do.
        screens.peek().pause();
        try {
            // The intent must name an explicit component, whose class is loaded by name.
            Class<? extends Activity> cls = Class.forName(next.intent.getComponent().getClassName()).asSubclass(Activity.class);
            // Built with the app's own intent so the new screen sees its extras.
            screens.push(Robolectric.buildActivity(cls, next.intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        codes.push(next.requestCode);
        return top();
    }

    /** Waits for the top screen to close, and returns to the one below with its result. */
    private Activity back() throws Exception {
        final Activity child = top();
        // Polls until the screen has finished itself, calling AppHost.pass(100) on each round; on
        // failure the message names the screen that stayed open.
        assertTrue(child.getClass().getSimpleName() + " stays open", AppHost.waitFor(() -> {
            AppHost.pass(100);
            return child.isFinishing();
        }));
        // The closed screen runs through pause, stop and destroy before the one below resumes.
        screens.pop().pause().stop().destroy();
        int code = codes.pop();
        // Only screens started for a result report back. They pass the child's result code and
        // intent, and do so before the resume, as on a device.
        if (code >= 0) {
            shadowOf(top()).callOnActivityResult(code, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        }
        screens.peek().resume();
        AppHost.pass(0);
        return top();
    }

    /**
     * Each input row is a compound view; the text is set directly on its inner nameEtId field,
     * with no key events.
     */
    private void type(int row, String text) {
        ((EditText) top().findViewById(row).findViewById(R.id.nameEtId)).setText(text);
    }

    /** Waits for the toast, then forgets it. */
    private static void toast(String text) throws Exception {
        assertTrue(text + " (last toast: " + ShadowToast.getTextOfLatestToast() + ")",
                AppHost.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast())));
        // Clearing the toast stops a later check from matching this one again, for example when
        // the same refusal appears twice in a row.
        ShadowToast.reset();
    }

    private boolean shows(String text) throws Exception {
        // Returns false when the text never appears within the wait; it searches every text of the
        // top screen.
        return AppHost.waitFor(() -> AppHost.texts(top()).contains(text));
    }

    /** On the add screen: saves the three fields and returns to the list. */
    private void fill(String a, String b, String c) throws Exception {
        // userNameIcId, userNumberIcId and userAddressIcId are the first, second and third fields
        // of both the bank form and the address form.
        type(R.id.userNameIcId, a);
        type(R.id.userNumberIcId, b);
        type(R.id.userAddressIcId, c);
        click(R.id.saveBtnId);
        toast("新增成功");
        back();
    }

    /** On the list screen: adds an entry with the three fields. */
    private void add(String a, String b, String c) throws Exception {
        // Opens a new add screen first, unlike fill, which expects one to be open already.
        tap(R.id.addAddressBtnId);
        fill(a, b, c);
    }

    private int rows() {
        // Bank accounts and addresses are both listed in addressLV.
        return rows(R.id.addressLV);
    }

    private int rows(int list) {
        ListView lv = listView(list);
        // Header views are subtracted: an adapter of 3 items with 1 header gives 2, and a list
        // with no adapter yet gives 0.
        return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount() - lv.getHeaderViewsCount();
    }

    private ListView listView(int id) {
        View v = top().findViewById(id);
        // A pull-to-refresh list wraps a ListView, which is unwrapped here.
        return v instanceof ListView ? (ListView) v
                : ((PullToRefreshListView) v).getRefreshableView();
    }

    /** The row as the list's adapter draws it. */
    private View rowView(int list, int i) {
        ListView lv = listView(list);
        // Asks the adapter for a fresh view with no recycled view, so the result reflects the
        // current data and click listeners rather than the view on screen.
        return lv.getAdapter().getView(i + lv.getHeaderViewsCount(), null, lv);
    }

    private boolean unread(int i) {
        // A visible new-message marker means the row is unread.
        return rowView(R.id.listLvId, i).findViewById(R.id.niIsNewMsg).getVisibility() == View.VISIBLE;
    }

    private String row(int i) {
        // The text that AppHost.texts reads from row i of the address list.
        return AppHost.texts(rowView(R.id.addressLV, i));
    }

    private View row(int i, int id) {
        return rowView(R.id.addressLV, i).findViewById(id);
    }

    private void tapRow(int i, int id) {
        row(i, id).performClick();
        AppHost.pass(0);
    }

    private boolean selected(int i) {
        ImageView select = (ImageView) row(i, R.id.aiiIsSelect);
        // Default rows draw the notice_select drawable; the check compares the resource id the
        // drawable was created from.
        return shadowOf(select.getDrawable()).getCreatedFromResId() == R.drawable.notice_select;
    }

    private String loading(int imageView) {
        // The loading key the image loader holds for that view, or null when no load is pending.
        return ImageLoader.getInstance().getLoadingUriForView((ImageView) top().findViewById(imageView));
    }

    /** Logs in on the app's login screen; true when the server took the password. */
    private static boolean login(String mobile, String pwd) throws Exception {
        // A separate login screen, kept off the screens stack so the test's own stack is
        // untouched.
        final Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.mobileIcId).findViewById(R.id.nameEtId)).setText(mobile);
        ((EditText) login.findViewById(R.id.passwordIcId).findViewById(R.id.nameEtId)).setText(pwd);
        // Cleared first so that an older refusal toast cannot end the wait early.
        ShadowToast.reset();
        AppHost.click(login, R.id.registerBtnId);
        // The wait's own result is not used; only the screen finishing counts as success.
        AppHost.waitFor(() -> login.isFinishing() || "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Cleared again so this refusal toast does not leak into the test's next toast check.
        ShadowToast.reset();
        return login.isFinishing();
    }

    /**
     * Counts calls so that numbers made within the same microsecond still differ.
     */
    private static int mobiles;

    private static String newMobile() {
        // Microseconds plus the counter, modulo 10^8, padded to 8 digits. For example,
        // 123456789012 plus 1 gives 56789013, which yields 13756789013; a value of 5 would give
        // 13700000005.
        return String.format("137%08d", (System.nanoTime() / 1000 + ++mobiles) % 100000000);
    }
}
