/*
 * Fetches the app configuration and exposes the version-update decision and the launch image from
 * it. sendGetConfigInfoRequest sends a tagged request with this object as the listener. onSuccess
 * stores the whole config in MemoryCache, derives the update flags from the version, saves the
 * launch image URL to SharedPreferences, and asks ImageLoader to fetch that image. It then
 * notifies the FinanceActivityListener. The getters return meaningful values only after a
 * successful reply has been handled.
 */
package com.valbevo.finance.android.service;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbevo.finance.android.listener.FinanceActivityListener;
import com.valbevo.finance.android.listener.FinanceApiRequestListener;
import com.valbevo.finance.android.mode.FinanceAppConfigInfo;
import com.valbevo.finance.android.mode.FinanceAppVersion;
import com.valbevo.finance.android.utils.Const;
import com.valbevo.finance.android.utils.GlobalUtils;
import com.valbevo.finance.android.utils.SharedPreferencesUtils;
import com.valbevo.finance.android.utils.StringUtils;
import com.valbevo.finance.android.utils.cache.MemoryCache;
import com.valbevo.finance.android.utils.net.ConnectionUtil;
import com.valbevo.finance.android.webservices.FinanceAppApiRequest;
import com.valbevo.finance.android.webservices.FinanceAppApiResponse;
import com.valbevo.finance.android.webservices.FinanceAppConfigInfoRequest;
import com.valbevo.finance.android.webservices.FinanceAppConfigInfoResponse;

public class FinanceConfigInfoCtr implements FinanceApiRequestListener {
    public static final String kFinanceAppConfigInfoRequestTag = "kFinanceAppConfigInfoRequestTag";
    private FinanceAppVersion version;

    private String launchImg;

    /**
     * Both flags are only ever set to true in this class, each when its own version field equals
     * 1.
     */
    private boolean isHaveNewVersion;
    private boolean isForceUpdate;

    private FinanceActivityListener ctxListener;

    public FinanceConfigInfoCtr(FinanceActivityListener ctx) {
        ctxListener = ctx;
    }

    public void sendGetConfigInfoRequest() {
        FinanceAppConfigInfoRequest infoRequest = new FinanceAppConfigInfoRequest();
        infoRequest.setRequestTag(kFinanceAppConfigInfoRequestTag);
        ConnectionUtil.getUrl(infoRequest, this, false);
    }

    public FinanceAppVersion getVersion() {
        return version;
    }

    public String getLaunchImg() {
        return launchImg;
    }

    @Override
    public void onSuccess(FinanceAppApiResponse result, FinanceAppApiRequest request, String rawData) {
        // A mismatched tag or response type skips all caching and flag updates but still reports
        // success to the listener.
        if (StringUtils.isEqual(request.getRequestTag(), kFinanceAppConfigInfoRequestTag)
                && result instanceof FinanceAppConfigInfoResponse) {
            FinanceAppConfigInfoResponse response = (FinanceAppConfigInfoResponse) result;
            FinanceAppConfigInfo configInfo = response.getResult();
            // A null config leaves version, launchImg and both flags as they were.
            if (configInfo != null) {
                MemoryCache.getInstance().setConfigInfo(configInfo);
                version = configInfo.getVersion();
                if ((version != null)) {
                    // For example, is_update 1 with force_update 0 sets only isHaveNewVersion, so
                    // an update can be offered without forcing it.
                    if(version.getIs_update()==1){
                        isHaveNewVersion = true;
                    }
                    if( version.getForce_update()==1){
                        isForceUpdate = true;
                    }

                }
                launchImg = configInfo.getLaunch_img();
                // The splash and DisplayActivity show it from the image loader's disk cache.
                SharedPreferencesUtils.setStringValueForKey(Const.displayKey, launchImg);
                // Passing a null listener means the loaded bitmap is not used here; the call only
                // starts the download.
                ImageLoader.getInstance().loadImage(launchImg, GlobalUtils.getDisplayImageOptions(), null);
            }
        }
        ctxListener.onAPIDataSuccess(request.getRequestTag());
    }

    @Override
    public void onFailure(String error, FinanceAppApiRequest request) {
        ctxListener.onAPIDataFailure(error, request.getRequestTag());
    }

    public boolean isHaveNewVersion() {
        return isHaveNewVersion;
    }

    public boolean isForceUpdate() {
        return isForceUpdate;
    }
}
