/*
 * Drives the rebate (返现) screens: each send method builds a request, tags it with one of the four
 * tag constants and passes it to ConnectionUtil.getUrl with this object as the callback. Replies
 * arrive through onSuccess or onFailure, which pick a branch by request tag, update the shared
 * paging and result fields, then notify the FinanceActivityListener given to the constructor. List
 * and match-list replies share currentPage, hasMore and rebates, so a screen reads getRebates,
 * isHasMore and getCurrentPage after onAPIDataSuccess fires. The best-match reply fills the single
 * rebate field instead.
 */
package com.valbevo.finance.android.service;

import com.valbevo.finance.android.listener.FinanceActivityListener;
import com.valbevo.finance.android.listener.FinanceApiRequestListener;
import com.valbevo.finance.android.mode.FinanceAppMember;
import com.valbevo.finance.android.mode.FinanceAppRebate;
import com.valbevo.finance.android.mode.FinanceAppRebateMerge;
import com.valbevo.finance.android.utils.StringUtils;
import com.valbevo.finance.android.utils.cache.MemoryCache;
import com.valbevo.finance.android.utils.net.ConnectionUtil;
import com.valbevo.finance.android.webservices.FinanceAppApiRequest;
import com.valbevo.finance.android.webservices.FinanceAppApiResponse;
import com.valbevo.finance.android.webservices.FinanceAppBestMatchRebateRequest;
import com.valbevo.finance.android.webservices.FinanceAppBestMatchRebateResponse;
import com.valbevo.finance.android.webservices.FinanceAppMatchRebateRequest;
import com.valbevo.finance.android.webservices.FinanceAppMatchRebateResponse;
import com.valbevo.finance.android.webservices.FinanceAppRebateRequest;
import com.valbevo.finance.android.webservices.FinanceAppRebateResponse;
import com.valbevo.finance.android.webservices.FinanceAppReceiveRebateRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 返现
 */

public class FinanceRebateCtr implements FinanceApiRequestListener {

    /**
     * Receives every outcome; it must be non-null, since onSuccess and onFailure call it without a
     * check.
     */
    private FinanceActivityListener ctxListener;

    //返现列表，匹配费用订单推荐返现，最佳返现，领取返现
    public static final String kFinanceAppRebateRequestTag = "kFinanceAppRebateRequestTag";
    public static final String kFinanceAppMatchRebateRequestTag = "kFinanceAppMatchRebateRequestTag";
    public static final String kFinanceAppBestMatchRebateRequestTag = "kFinanceAppBestMatchRebateRequestTag";
    public static final String kFinanceAppReceiveRebateRequestTag = "kFinanceAppReceiveRebateRequestTag";

    /**
     * Page of the most recent list or match request. onSuccess reads this field when a reply
     * arrives, not the page held in the request, and page 1 means the reply replaces rebates
     * rather than appending.
     */
    private int currentPage;
    /**
     * Starts true so a screen may ask for a next page before any reply; each list or match reply
     * resets it.
     */
    private boolean hasMore = true;
    /**
     * Snapshot of the cached member taken once at construction; the send methods read the cache
     * afresh, so this can differ from the id they send if the cache changes later.
     */
    private FinanceAppMember member;
    //返现列表
    private List<FinanceAppRebate> rebates;
    //最佳返现
    private FinanceAppRebate rebate;

    public FinanceRebateCtr(FinanceActivityListener ctrListener) {
        this.ctxListener = ctrListener;
        currentPage = 1;
        member = MemoryCache.getInstance().getCurrentMember();
    }

    public FinanceAppMember getMember() {
        return member;
    }

    //获取返现券列表
    public void sendGetRebateListRequest(int currentPage, int type) {
        FinanceAppRebateRequest req = new FinanceAppRebateRequest();
        // Stored before sending so onSuccess knows whether to replace or append; calling again
        // before the reply arrives changes how that earlier reply is handled.
        this.currentPage = currentPage;
        FinanceAppMember member = MemoryCache.getInstance().getCurrentMember();
        req.setPage(currentPage);
        req.setType(type);
        // With no cached member the id sent is 0 instead of throwing.
        req.setCustomer_id((member == null) ? 0 : member.getCustomer_id());
        req.setRequestTag(kFinanceAppRebateRequestTag);
        ConnectionUtil.getUrl(req, this, false);
    }


    //获取匹配费用订单推荐返现
    public void sendGetMatchRebateListRequest(int currentPage,int order_id) {
        FinanceAppMatchRebateRequest req = new FinanceAppMatchRebateRequest();
        // Shares currentPage with the list request, so both kinds of reply fill the same rebates
        // list.
        this.currentPage = currentPage;
        FinanceAppMember member = MemoryCache.getInstance().getCurrentMember();
        req.setPage(currentPage);
        req.setCustomer_id((member == null) ? 0 : member.getCustomer_id());
        req.setOrder_id(order_id);
        req.setRequestTag(kFinanceAppMatchRebateRequestTag);
        ConnectionUtil.getUrl(req, this, false);
    }

    //获取最佳返现
    public void sendGetBestMatchRebateListRequest(int orderId) {
        FinanceAppBestMatchRebateRequest req = new FinanceAppBestMatchRebateRequest();
        req.setOrder_id(orderId);
        req.setRequestTag(kFinanceAppBestMatchRebateRequestTag);
        ConnectionUtil.getUrl(req, this, false);
    }

    //领取返现券
    public void sendGetRebateRequest(int voucherId) {
        FinanceAppReceiveRebateRequest req = new FinanceAppReceiveRebateRequest();
        // Reads the id through the cache's id accessor rather than from the member object, as the
        // other senders do.
        req.setCustomer_id(MemoryCache.getInstance().getCurrentMemeberId());
        req.setVoucher_id(voucherId);
        req.setRequestTag(kFinanceAppReceiveRebateRequestTag);
        ConnectionUtil.getUrl(req, this, false);
    }


    /////////////// FinanceCtr  Delegate////////////////////
    @Override
    public void onSuccess(FinanceAppApiResponse result, FinanceAppApiRequest request, String content) {
        // The receive-rebate tag has no branch here: its reply only reaches onAPIDataSuccess below
        // and leaves all fields unchanged.
        if (StringUtils.isEqual(request.getRequestTag(), kFinanceAppRebateRequestTag)) {
            if (result instanceof FinanceAppRebateResponse) {
                FinanceAppRebateResponse response = (FinanceAppRebateResponse) result;
                FinanceAppRebateMerge rebateMerge = ((FinanceAppRebateResponse) result).getResult();
                // An empty first page is reported as a failure with empty content and returns
                // early, so onAPIDataSuccess is not called and rebates keep their previous value;
                // an empty later page falls through and only clears hasMore.
                if (currentPage == 1 && (rebateMerge == null || rebateMerge.getList() == null ||
                        rebateMerge.getList().size() == 0)) {
                    ctxListener.onAPIDataFailure("", request.getRequestTag());
                    return;
                }
                List<FinanceAppRebate> rebates = (rebateMerge == null) ? null : rebateMerge.getList();
                // A page of 20 or more entries counts as full: 20 items sets hasMore true, while
                // 12 items or a null list set it false.
                if (rebates != null && rebates.size() >= 20) {
                    hasMore = true;
                } else {
                    hasMore = false;
                }
                if (currentPage == 1) {
                    // Page 1 keeps the reply's list object itself, so later pages append into that
                    // same list.
                    this.rebates = rebates;
                } else {
                    if (rebates != null) {
                        for (FinanceAppRebate rebate : rebates) {
                            if (this.rebates == null) {
                                this.rebates = new ArrayList<FinanceAppRebate>();
                            }
                            // Appending skips entries already held, judged by FinanceAppRebate's
                            // equals, so a repeated page adds no duplicates.
                            if (!this.rebates.contains(rebate)) {
                                this.rebates.add(rebate);
                            }
                        }
                    }
                }
            }
        } else if (StringUtils.isEqual(request.getRequestTag(), kFinanceAppMatchRebateRequestTag)) {
            FinanceAppMatchRebateResponse response = (FinanceAppMatchRebateResponse) result;
            List<FinanceAppRebate> rebates = response.getResult();
            // Same empty-first-page, hasMore and merge rules as the list branch, but here the
            // reply's result is the list itself rather than a wrapper holding it.
            if (currentPage == 1 && (rebates == null ||
                    rebates.size() == 0)) {
                ctxListener.onAPIDataFailure("", request.getRequestTag());
                return;
            }
            if (rebates != null && rebates.size() >= 20) {
                hasMore = true;
            } else {
                hasMore = false;
            }
            if (currentPage == 1) {
                this.rebates = rebates;
            } else {
                if (rebates != null) {
                    for (FinanceAppRebate rebate : rebates) {
                        if (this.rebates == null) {
                            this.rebates = new ArrayList<FinanceAppRebate>();
                        }
                        if (!this.rebates.contains(rebate)) {
                            this.rebates.add(rebate);
                        }
                    }
                }
            }
        } else if (StringUtils.isEqual(request.getRequestTag(), kFinanceAppBestMatchRebateRequestTag)) {
            FinanceAppBestMatchRebateResponse response = (FinanceAppBestMatchRebateResponse) result;
            // May be null when the reply carries no result; the listener is still told of success.
            this.rebate = response.getResult();
        }
        ctxListener.onAPIDataSuccess(request.getRequestTag());
    }

    @Override
    public void onFailure(String content, FinanceAppApiRequest request) {
        ctxListener.onAPIDataFailure(content, request.getRequestTag());
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * Returns the held list itself, so changes made by the caller alter what later pages append
     * to.
     */
    public List<FinanceAppRebate> getRebates() {
        return rebates;
    }

    public FinanceAppRebate getRebate() {
        return rebate;
    }



}
