/*
 * Robolectric tests that drive the app through its screens and check the texts it shows. The first
 * test starts with empty image caches and lets the splash delay pass. It then pages to the end of
 * the guide dialog and clicks its visible button, expecting the splash to finish and a
 * MainBrowserActivity to show a category and the product. It then relaunches the splash, checks
 * the cached launch image, and checks that Back leaves nothing started. The second test opens
 * MainBrowserActivity directly and checks that the product leaves the screen on tabFind and
 * returns on tabHome. Each test begins with AppHost.reset().
 */
package com.valbevo.finance.android;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbevo.finance.android.activity.MainBrowserActivity;
import com.valbevo.finance.android.activity.SplashActivity;
import com.valbevo.finance.android.utils.GlobalUtils;
import com.valbevo.finance.android.utils.SharedPreferencesUtils;
import com.valbevo.finance.android.utils.cache.MemoryCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Product name that both tests wait to find among the screen's texts.
     */
    private static final String TRUST = "恒远稳盈1号集合资金信托计划";

    @Test
    public void firstEntryGoesThroughTheGuideToTheHomeTabWithTheServersProducts() throws Exception {
        AppHost.reset();
        // Empties Universal Image Loader's memory and disk caches, so no image is cached when the
        // run starts.
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppHost.pass(1500);
        Dialog guide = ShadowDialog.getLatestDialog();
        ViewPager pages = (ViewPager) guide.findViewById(R.id.guide);
        assertEquals(5, pages.getAdapter().getCount());
        pages.setCurrentItem(4, false);
        AppHost.pass(0);
        // Checks every child's guide_btn rather than a fixed index, because a ViewPager's child
        // order need not follow page order; only the visible button is clicked.
        for (int i = 0; i < pages.getChildCount(); i++) {
            View button = pages.getChildAt(i).findViewById(R.id.guide_btn);
            if (button.getVisibility() == View.VISIBLE) {
                button.performClick();
            }
        }
        AppHost.pass(0);
        assertFalse(guide.isShowing());
        assertFalse(SharedPreferencesUtils.isFristEntry());
        assertTrue(splash.isFinishing());

        final Activity main = AppHost.next(splash);
        assertTrue(main instanceof MainBrowserActivity);
        // 股权 is a category only the server's config has; the product is in its catalogue.
        assertTrue(AppHost.waitFor(() -> AppHost.texts(main).contains("股权")
                && AppHost.texts(main).contains(TRUST)));

        // The next start shows the config's launch image (160 high).
        final String launch = MemoryCache.getInstance().getConfigInfo().getLaunch_img();
        assertTrue(AppHost.waitFor(() -> GlobalUtils.getInCacheFile(launch) != null));
        ActivityController<SplashActivity> again = Robolectric.buildActivity(SplashActivity.class).setup();
        ImageView image = (ImageView) again.get().findViewById(R.id.splashIvId);
        assertEquals(160, ((BitmapDrawable) image.getDrawable()).getBitmap().getHeight());
        // Back during the splash leaves the app: nothing opens after the delay.
        again.get().onBackPressed();
        // The activity is destroyed before the delay is let pass, so the null below shows that
        // nothing was started after Back.
        again.pause().stop().destroy();
        AppHost.pass(1500);
        assertNull(Shadows.shadowOf(again.get()).getNextStartedActivity());
    }

    @Test
    public void theHomeTabShowsItsProductsAgainAfterAnotherTab() throws Exception {
        AppHost.reset();
        final Activity main = Robolectric.buildActivity(MainBrowserActivity.class).setup().get();
        assertTrue(AppHost.waitFor(() -> AppHost.texts(main).contains(TRUST)));
        AppHost.click(main, R.id.tabFind);
        // No wait here: the product text must already be gone right after the tab click.
        assertFalse(AppHost.texts(main).contains(TRUST));
        AppHost.click(main, R.id.tabHome);
        assertTrue(AppHost.waitFor(() -> AppHost.texts(main).contains(TRUST)));
    }
}
