/*
 * Application start-up: stores itself in a static field for app-wide Context access, initialises
 * GlobalUtils, CustormToast, a default ImageLoader and JPush, then starts a location request. A
 * JPush alias is set only when a member is already cached at launch, and the alias result is
 * logged.
 */
package com.valbevo.finance.android.activity;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.valbevo.finance.android.listener.FinanceOnLocationFinished;
import com.valbevo.finance.android.mode.FinanceAppMember;
import com.valbevo.finance.android.utils.CustormToast;
import com.valbevo.finance.android.utils.GlobalUtils;
import com.valbevo.finance.android.utils.LocationManagerV2;
import com.valbevo.finance.android.utils.cache.MemoryCache;
import com.valbevo.finance.android.utils.debug.DebugLog;

import java.util.Set;

public class BaseApplication extends Application implements TagAliasCallback {

    /**
     * Set in onCreate, so it is null before the application is created; used elsewhere as an
     * app-wide Context.
     */
    public static BaseApplication mBaseApplication;

    public void onCreate() {
        super.onCreate();
        mBaseApplication = this;
        GlobalUtils.init(this);
        CustormToast.init(this);

        ImageLoader mImageLoader = ImageLoader.getInstance();
        mImageLoader.init(ImageLoaderConfiguration.createDefault(this));
        initJpush();
        // Passes a fresh FinanceOnLocationFinished and 1 to the location manager.
        LocationManagerV2.getInstance().requestLocation(new FinanceOnLocationFinished(), 1);
    }

    private void initJpush() {
        // JPush debug mode is switched on.
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        FinanceAppMember user = MemoryCache.getInstance().getCurrentMember();
        if (user != null) {
            // The customer id, turned into a string, is the alias; this class receives the result
            // in gotResult.
            JPushInterface.setAlias(getApplicationContext(), String.valueOf(user.getCustomer_id()), this);
        }
    }

    @Override
    public void gotResult(int state, String string, Set<String> stringSet) {
        // Only logs the JPush state code, alias and tags; it takes no action on failure.
        DebugLog.d("jpush", "MMDApplication response=%s Alias= %s tag= %s 注册成功 ", state, string, stringSet);
    }
}
