package com.valbevo.finance.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.valbevo.finance.android.listener.FinanceActivityListener;
import com.valbevo.finance.android.mode.FinanceAppMember;
import com.valbevo.finance.android.service.FinanceMemberCtr;
import com.valbevo.finance.android.utils.cache.MemoryCache;
import com.valbevo.finance.stubserver.ApiServer;

import com.loopj.android.http.AsyncHttpClient;
import com.valbevo.finance.android.utils.SharedPreferencesUtils;
import com.valbevo.finance.android.utils.net.HttpUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

/** Plays the phone's part for tests and the start: the API server, time, and starting activities. */
public final class AppHost {

    private static ApiServer server;

    private AppHost() {
    }

    /** The API replacement, started once on a free port; the app's API setting points at it. */
    public static synchronized ApiServer server() {
        if (server == null) {
            server = new ApiServer();
            System.setProperty("finance.api.base", server.start(0));
            // One request at a time, so replies come in the order the app asked for them.
            ((AsyncHttpClient) ReflectionHelpers.getStaticField(HttpUtil.class, "client"))
                    .setThreadPool(new ThreadPoolExecutor(1, 1, 0, java.util.concurrent.TimeUnit.SECONDS, new java.util.concurrent.LinkedBlockingQueue<Runnable>()));
        }
        return server;
    }

    /**
     * A fresh install: replies still on their way from an earlier test are let in first, then the
     * preferences and the cached member and config are forgotten.
     */
    public static void reset() throws Exception {
        server();
        settle();
        RuntimeEnvironment.getApplication().getSharedPreferences(SharedPreferencesUtils.PREFS_NAME, 0).edit().clear().commit();
        ReflectionHelpers.setStaticField(MemoryCache.class, "mCache", null);
    }

    /** Lets every request on its way get its reply and the app handle it. */
    public static void settle() throws Exception {
        final ThreadPoolExecutor pool = (ThreadPoolExecutor) ((AsyncHttpClient) ReflectionHelpers
                .getStaticField(HttpUtil.class, "client")).getThreadPool();
        waitFor(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static int mobiles;

    /**
     * A new member: registers a new mobile with the SMS code the server sent for it, through the
     * app's own FinanceMemberCtr, which caches the member as the app does after registering.
     */
    public static FinanceAppMember signUp() throws Exception {
        return signUp(String.format("139%08d", (System.nanoTime() / 1000 + ++mobiles) % 100000000));
    }

    public static FinanceAppMember signUp(final String mobile) throws Exception {
        final String[] done = new String[1];
        FinanceMemberCtr ctr = new FinanceMemberCtr(new FinanceActivityListener() {
            @Override
            public void onAPIDataSuccess(String tag) {
                done[0] = tag;
            }

            @Override
            public void onAPIDataFailure(String error, String tag) {
                throw new AssertionError(tag + ": " + error);
            }
        });
        ctr.sendGetSMSVerifyCodeRequest(mobile);
        waitFor(() -> done[0] != null);
        done[0] = null;
        ctr.sendMobileRegisterRequest(mobile, server().smsCode(mobile), "123456");
        waitFor(() -> done[0] != null);
        return MemoryCache.getInstance().getCurrentMember();
    }

    /** Clicks the view with the id, as a tap would, and runs what it posts. */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, with short sleeps for replies from other threads, until done or 30 s. */
    public static boolean waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 600; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /** A finger dragging the view up (dy < 0) or down, by way of the midpoint. */
    public static void drag(View v, float dy) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 25, MotionEvent.ACTION_MOVE, 10, 100 + dy / 2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 100 + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 100 + dy, 0));
    }

    /** Taps the option with the label in the latest dialog. */
    public static void choose(String label) {
        ViewGroup options = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.selectTypeLLId);
        for (int i = 0; i < options.getChildCount(); i++) {
            if (texts(options.getChildAt(i)).contains(label)) {
                options.getChildAt(i).performClick();
                pass(0);
                return;
            }
        }
        throw new AssertionError(label);
    }

    /** What the popup window shown last holds. */
    public static View popup() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Lets the given time pass on the main looper. */
    public static void pass(long millis) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /** Starts the activity that the given one asked for, or returns null. */
    public static Activity next(Activity from) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The address the screen's web view last loaded. */
    public static String loaded(Activity page) {
        return Shadows.shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    public static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts of the visible TextViews under the view, one a line. */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() > 0) {
                sb.append(text).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
        }
    }
}
