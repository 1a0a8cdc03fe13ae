/*
 * Fetches the advertisement list for the current member and keeps the latest result for the
 * caller. sendGetAdvertiseListRequest hands a tagged request to ConnectionUtil with this object as
 * the listener. The reply arrives in onSuccess or onFailure, which store the list and then pass
 * the request tag to the FinanceActivityListener given at construction. Callers should read
 * getAdvertiseList only after onAPIDataSuccess, because the field stays null until a matching
 * response has been stored.
 */
package com.valbevo.finance.android.service;

import com.valbevo.finance.android.listener.FinanceActivityListener;
import com.valbevo.finance.android.listener.FinanceApiRequestListener;
import com.valbevo.finance.android.mode.FinanceAppAdvertise;
import com.valbevo.finance.android.mode.FinanceAppMember;
import com.valbevo.finance.android.utils.StringUtils;
import com.valbevo.finance.android.utils.cache.MemoryCache;
import com.valbevo.finance.android.utils.net.ConnectionUtil;
import com.valbevo.finance.android.webservices.FinanceAppAdvertiseRequest;
import com.valbevo.finance.android.webservices.FinanceAppAdvertiseResponse;
import com.valbevo.finance.android.webservices.FinanceAppApiRequest;
import com.valbevo.finance.android.webservices.FinanceAppApiResponse;

import java.util.ArrayList;

/**
 * 广告控制器
 */
public class FinanceAdvertiseCtr implements FinanceApiRequestListener {
    /** 获取广告请求Tag **/
    public static final String kAdvertiseRequestTag = "kAdvertiseRequestTag";

    /** 广告列表 **/
    private ArrayList<FinanceAppAdvertise> advertiseList;

    private FinanceActivityListener ctxListener;

    public FinanceAdvertiseCtr(FinanceActivityListener ctx) {
        ctxListener = ctx;
    }

    /**
     * 获取广告列表请求
     */
    public void sendGetAdvertiseListRequest() {
        FinanceAppAdvertiseRequest request = new FinanceAppAdvertiseRequest();
        FinanceAppMember member = MemoryCache.getInstance().getCurrentMember();
        // When no member is logged in, the request sends 0 as the member id instead of failing.
        request.setMember_id(member == null ? 0 : member.getCustomer_id());
        request.setRequestTag(kAdvertiseRequestTag);
        ConnectionUtil.getUrl(request, this, true);
    }

    /**
     * 获取广告列表
     *
     * @return ArrayList 广告列表
     */
    public ArrayList<FinanceAppAdvertise> getAdvertiseList() {
        return advertiseList;
    }

    @Override
    public void onSuccess(FinanceAppApiResponse result, FinanceAppApiRequest request, String rawData) {

        // Both the tag and the response type must match before the cast; if either does not, the
        // stored list is left unchanged but success is still reported.
        if (StringUtils.isEqual(request.getRequestTag(), kAdvertiseRequestTag)
                && result instanceof FinanceAppAdvertiseResponse) {

            FinanceAppAdvertiseResponse response = (FinanceAppAdvertiseResponse) result;
            // Replaces the previous list outright, even with null if the response carried none.
            advertiseList = (ArrayList<FinanceAppAdvertise>) response.getResult();

        }

        ctxListener.onAPIDataSuccess(request.getRequestTag());

    }

    @Override
    public void onFailure(String error, FinanceAppApiRequest request) {
        ctxListener.onAPIDataFailure(error, request.getRequestTag());

    }
}
