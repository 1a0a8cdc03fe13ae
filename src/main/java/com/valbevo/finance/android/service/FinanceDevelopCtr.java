/*
 * Handles two kinds of work for the current member: sending a recommendation of other people, and
 * loading a paged list from one of two endpoints chosen by type. The paged request records
 * currentPage. onSuccess then either replaces the recommends list on page 1 or appends unseen
 * items on later pages, and recomputes hasMore. The recommendation reply stores the people list
 * returned by the merge object's getError. Each path ends by passing the request tag to the
 * FinanceActivityListener through onAPIDataSuccess or onAPIDataFailure, so callers branch on the
 * tag to know which getter has fresh data.
 */
package com.valbevo.finance.android.service;

import com.valbevo.finance.android.listener.FinanceActivityListener;
import com.valbevo.finance.android.listener.FinanceApiRequestListener;
import com.valbevo.finance.android.mode.FinanceAppDevelopRecommend;
import com.valbevo.finance.android.mode.FinanceAppRecommendPeople;
import com.valbevo.finance.android.mode.FinanceAppRecommendPeopleMerge;
import com.valbevo.finance.android.utils.StringUtils;
import com.valbevo.finance.android.utils.cache.MemoryCache;
import com.valbevo.finance.android.utils.net.ConnectionUtil;
import com.valbevo.finance.android.webservices.FinanceAppApiRequest;
import com.valbevo.finance.android.webservices.FinanceAppApiResponse;
import com.valbevo.finance.android.webservices.FinanceAppDevelopOrderRequest;
import com.valbevo.finance.android.webservices.FinanceAppDevelopOrderResponse;
import com.valbevo.finance.android.webservices.FinanceAppDevelopRecommendRequest;
import com.valbevo.finance.android.webservices.FinanceAppDevelopRecommendResponse;
import com.valbevo.finance.android.webservices.FinanceAppDevelopSendRecommendRequest;
import com.valbevo.finance.android.webservices.FinanceAppDevelopSendRecommendResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 开拓信息控制器
 */
public class FinanceDevelopCtr implements FinanceApiRequestListener {

    /** 开拓信息请求tag **/
    public static final String kFinanceAppDevelopRecommendRequestTag = "kFinanceAppDevelopRecommendRequestTag";
    /** 开拓信息请求tag **/
    public static final String kFinanceAppDevelopOrderRequestTag = "kFinanceAppDevelopOrderRequestTag";

    /** 推荐他人开拓信息请求tag **/
    public static final String kFinanceAppDevelopSendRecommendRequestTag = "kFinanceAppDevelopSendRecommendRequestTag";

    /** 是否还有更多状态 **/
    private boolean hasMore = true;

    /** 当前页 **/
    private int currentPage = 1;

    /** 开拓信息列表 **/
    private List<FinanceAppDevelopRecommend> recommends;

    /** 推荐失败的人员列表 **/
    private List<FinanceAppRecommendPeople> peoples;
    /**
     * Selects the endpoint in sendDevelopRecommendRequest: 0 uses the recommend request and any
     * other value uses the order request. The one-argument constructor leaves it at 0.
     */
    public int type;

    private FinanceActivityListener ctxListener;

    public FinanceDevelopCtr(FinanceActivityListener ctx) {
        this.ctxListener = ctx;
    }

    public FinanceDevelopCtr(FinanceActivityListener ctx, int type) {
        this.ctxListener = ctx;
        this.type = type;
    }

    /**
     * 发送开拓信息推荐他人网络请求
     *
     */
    public void sendRecommendPeopleRequest(String remarks, int isAnonymous) {

        FinanceAppDevelopSendRecommendRequest request = new FinanceAppDevelopSendRecommendRequest();
        int memberId = MemoryCache.getInstance().getCurrentMemeberId();
        request.setCustomer_id(memberId);
        request.setIs_anonymous(isAnonymous);
        // The remarks argument goes into the request's mobile_user field exactly as given.
        request.setMobile_user(remarks);

        request.setRequestTag(kFinanceAppDevelopSendRecommendRequestTag);
        ConnectionUtil.getUrl(request, this, false);
    }

    /**
     * 开拓信息列表请求
     */
    public void sendDevelopRecommendRequest(int page) {
        currentPage = page;

        // Both branches set the same fields and differ only in request class and tag, and
        // onSuccess handles either reply the same way.
        if(type==0) {
            FinanceAppDevelopRecommendRequest request = new FinanceAppDevelopRecommendRequest();
            int memberId = MemoryCache.getInstance().getCurrentMemeberId();
            request.setCustomer_id(memberId);
            request.setPage(page);

            request.setRequestTag(kFinanceAppDevelopRecommendRequestTag);
            ConnectionUtil.getUrl(request, this, false);
        }else{
            FinanceAppDevelopOrderRequest request = new FinanceAppDevelopOrderRequest();
            int memberId = MemoryCache.getInstance().getCurrentMemeberId();
            request.setCustomer_id(memberId);
            request.setPage(page);

            request.setRequestTag(kFinanceAppDevelopOrderRequestTag);
            ConnectionUtil.getUrl(request, this, false);
        }
    }

    @Override
    public void onSuccess(FinanceAppApiResponse result, FinanceAppApiRequest request, String rawData) {
        if (StringUtils.isEqual(request.getRequestTag(), kFinanceAppDevelopSendRecommendRequestTag)) {
            if (result instanceof FinanceAppDevelopSendRecommendResponse) {
                FinanceAppDevelopSendRecommendResponse response = (FinanceAppDevelopSendRecommendResponse) result;
                FinanceAppRecommendPeopleMerge currentRecommendPeopleMerge = response.getResult();
                if (currentRecommendPeopleMerge != null) {
                    // If the reply carries no merge object, peoples keeps whatever the previous
                    // recommendation left there.
                    peoples = currentRecommendPeopleMerge.getError();
                }
            }
        } else if ((StringUtils.isEqual(request.getRequestTag(), kFinanceAppDevelopRecommendRequestTag))||
                (StringUtils.isEqual(request.getRequestTag(), kFinanceAppDevelopOrderRequestTag))){
            // Either list tag and either response type is accepted here; the two response classes
            // are told apart only to read their results.
            if (result instanceof FinanceAppDevelopRecommendResponse ||result instanceof FinanceAppDevelopOrderResponse) {
                List<FinanceAppDevelopRecommend> list;
                if(result instanceof FinanceAppDevelopRecommendResponse) {
                    FinanceAppDevelopRecommendResponse response = (FinanceAppDevelopRecommendResponse) result;
                    list = response.getResult();
                }else{
                    FinanceAppDevelopOrderResponse response = (FinanceAppDevelopOrderResponse) result;
                    list = response.getResult();
                }

                if (currentPage == 1 && (list == null || list.size() == 0)) {
                    // The stored list is overwritten with the empty or null result before failure
                    // is reported, so getRecommends reflects the empty first page.
                    // onAPIDataSuccess is not called and hasMore is not updated.
                    recommends = list;
                    ctxListener.onAPIDataFailure("", request.getRequestTag());
                    return;
                }
                // 一页满20条时认为还有更多
                if (list != null && list.size() >= 20) {
                    hasMore = true;
                } else {
                    hasMore = false;
                }

                // Page 1 replaces the whole list, dropping items loaded earlier; later pages only
                // append.
                if (currentPage == 1) {
                    recommends = list;
                } else {

                    if (list != null) {
                        for (FinanceAppDevelopRecommend advise : list) {

                            if (recommends == null) {
                                recommends = new ArrayList<FinanceAppDevelopRecommend>();
                            }
                            // contains uses FinanceAppDevelopRecommend's equals, so rows repeated
                            // across pages are kept once.
                            if (!recommends.contains(advise)) {
                                recommends.add(advise);
                            }

                        }

                    }

                }
            }
        }

        // Reached for the recommendation reply, for list replies that are non-empty or beyond page
        // 1, and for any unmatched tag or response type.
        ctxListener.onAPIDataSuccess(request.getRequestTag());

    }

    @Override
    public void onFailure(String error, FinanceAppApiRequest request) {
        ctxListener.onAPIDataFailure(error, request.getRequestTag());
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public List<FinanceAppDevelopRecommend> getRecommends() {
        return recommends;
    }

    public List<FinanceAppRecommendPeople> getPeoples() {
        return peoples;
    }

}
