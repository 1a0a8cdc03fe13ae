/*
 * Loads the member's commission list page by page and merges the pages into one list.
 * sendGetBrokerageListRequest records the page and sends a tagged request with this object as the
 * listener. onSuccess then either replaces the list for page 1 or appends new items for later
 * pages, updates hasMore, and reports to the FinanceActivityListener. currentPage is shared
 * between sending and receiving, so each reply is read as belonging to the page requested most
 * recently. Callers read getBrokerages, isHasMore and getCurrentPage after the success callback.
 */
package com.valbevo.finance.android.service;

import com.valbevo.finance.android.listener.FinanceActivityListener;
import com.valbevo.finance.android.listener.FinanceApiRequestListener;
import com.valbevo.finance.android.mode.FinanceAppBrokerage;
import com.valbevo.finance.android.mode.FinanceAppMember;
import com.valbevo.finance.android.utils.StringUtils;
import com.valbevo.finance.android.utils.cache.MemoryCache;
import com.valbevo.finance.android.utils.net.ConnectionUtil;
import com.valbevo.finance.android.webservices.FinanceAppApiRequest;
import com.valbevo.finance.android.webservices.FinanceAppApiResponse;
import com.valbevo.finance.android.webservices.FinanceAppBrokerageRequest;
import com.valbevo.finance.android.webservices.FinanceAppBrokerageResponse;

import java.util.ArrayList;
import java.util.List;

public class FinanceBrokerageCtr implements FinanceApiRequestListener {
    public static final String kFinanceAppBrokerageRequestTag = "kFinanceAppBrokerageRequestTag";

    private List<FinanceAppBrokerage> brokerages;

    /**
     * Starts true so the first page counts as loadable before any reply arrives; it is recomputed
     * on every matching successful reply.
     */
    private boolean hasMore = true;
    private int currentPage = 1;

    private FinanceActivityListener ctxListener;

    public FinanceBrokerageCtr(FinanceActivityListener ctx) {
        this.ctxListener = ctx;
    }

    /**
     * 获取佣金列表网络请求
     */
    public void sendGetBrokerageListRequest(int page) {
        FinanceAppBrokerageRequest request = new FinanceAppBrokerageRequest();
        // Stored before sending because onSuccess chooses between replacing and appending from
        // this field, not from the request.
        currentPage = page;
        FinanceAppMember member = MemoryCache.getInstance().getCurrentMember();

        request.setPage(page);
        request.setCustomer_id(member == null ? 0 : member.getCustomer_id());

        request.setRequestTag(kFinanceAppBrokerageRequestTag);
        ConnectionUtil.getUrl(request, this, false);

    }

    @Override
    public void onSuccess(FinanceAppApiResponse result, FinanceAppApiRequest request, String rawData) {
        if (StringUtils.isEqual(request.getRequestTag(), kFinanceAppBrokerageRequestTag)
                && result instanceof FinanceAppBrokerageResponse) {

            FinanceAppBrokerageResponse response = (FinanceAppBrokerageResponse) result;
            List<FinanceAppBrokerage> list = response.getResult();
            // An empty first page is reported as a failure with an empty message and returns
            // early. onAPIDataSuccess is not called, and hasMore and the stored list keep their
            // earlier values.
            if (currentPage == 1 && (list == null || list.size() == 0)) {
                ctxListener.onAPIDataFailure("", request.getRequestTag());
                return;
            }
            // 一页满20条时认为还有更多
            if (list != null && list.size() >= 20) {
                hasMore = true;
            } else {
                hasMore = false;
            }

            if (currentPage == 1) {
                brokerages = list;
            } else {

                if (list != null) {
                    for (FinanceAppBrokerage advise : list) {

                        if (brokerages == null) {
                            brokerages = new ArrayList<FinanceAppBrokerage>();
                        }
                        // contains relies on FinanceAppBrokerage's equals, so an item equal to one
                        // already held is skipped instead of appearing twice.
                        if (!brokerages.contains(advise)) {
                            brokerages.add(advise);
                        }

                    }

                }

            }
        }

        ctxListener.onAPIDataSuccess(request.getRequestTag());

    }

    @Override
    public void onFailure(String error, FinanceAppApiRequest request) {
        ctxListener.onAPIDataFailure(error, request.getRequestTag());

    }

    public List<FinanceAppBrokerage> getBrokerages() {
        return brokerages;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public int getCurrentPage() {
        return currentPage;
    }

}
