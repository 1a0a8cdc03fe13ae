/*
 * Drives the product-related web requests of a screen and keeps their results for it to read. Each
 * send method builds a typed request, fills it with its arguments (and, for most, the current
 * member id from MemoryCache), tags it with one of the constants below, and hands it to
 * ConnectionUtil with this object as the callback. onSuccess dispatches on that tag, stores the
 * parsed data in fields such as products, conservationProducts or product, and then signals the
 * FinanceActivityListener with the same tag; onFailure forwards the error. The paged lists share
 * currentPage and hasMore, so the page recorded by the latest send call decides whether a response
 * replaces or extends its list.
 */
package com.valbevo.finance.android.service;

import com.valbevo.finance.android.listener.FinanceActivityListener;
import com.valbevo.finance.android.listener.FinanceApiRequestListener;
import com.valbevo.finance.android.mode.FinanceAppCollectionList;
import com.valbevo.finance.android.mode.FinanceAppConcentrationProduct;
import com.valbevo.finance.android.mode.FinanceAppConservationProduct;
import com.valbevo.finance.android.mode.FinanceAppProduct;
import com.valbevo.finance.android.mode.FinanceAppProductMerge;
import com.valbevo.finance.android.utils.ProductUtils;
import com.valbevo.finance.android.utils.SharedPreferencesUtils;
import com.valbevo.finance.android.utils.StringUtils;
import com.valbevo.finance.android.utils.cache.MemoryCache;
import com.valbevo.finance.android.utils.net.ConnectionUtil;
import com.valbevo.finance.android.webservices.FinanceAppApiRequest;
import com.valbevo.finance.android.webservices.FinanceAppApiResponse;
import com.valbevo.finance.android.webservices.FinanceAppCollectionAddRequest;
import com.valbevo.finance.android.webservices.FinanceAppCollectionDelRequest;
import com.valbevo.finance.android.webservices.FinanceAppCollectionListRequest;
import com.valbevo.finance.android.webservices.FinanceAppCollectionListResponse;
import com.valbevo.finance.android.webservices.FinanceAppConcentrationProductsRequest;
import com.valbevo.finance.android.webservices.FinanceAppConcentrationProductsResponse;
import com.valbevo.finance.android.webservices.FinanceAppConservationDetailRequest;
import com.valbevo.finance.android.webservices.FinanceAppConservationDetailResponse;
import com.valbevo.finance.android.webservices.FinanceAppConservationRequest;
import com.valbevo.finance.android.webservices.FinanceAppConservationResponse;
import com.valbevo.finance.android.webservices.FinanceAppFollowRequest;
import com.valbevo.finance.android.webservices.FinanceAppProductDetailRequest;
import com.valbevo.finance.android.webservices.FinanceAppProductDetailResponse;
import com.valbevo.finance.android.webservices.FinanceAppProductInsuranceDetailRequest;
import com.valbevo.finance.android.webservices.FinanceAppProductPrivateFundDetailRequest;
import com.valbevo.finance.android.webservices.FinanceAppProductPrivateFundDetailResponse;
import com.valbevo.finance.android.webservices.FinanceAppProductShareRequest;
import com.valbevo.finance.android.webservices.FinanceAppProductsFocusRequest;
import com.valbevo.finance.android.webservices.FinanceAppProductsFocusResponse;
import com.valbevo.finance.android.webservices.FinanceAppProductsPrivateFundRequest;
import com.valbevo.finance.android.webservices.FinanceAppProductsPrivateFundResponse;
import com.valbevo.finance.android.webservices.FinanceAppProductsRequest;
import com.valbevo.finance.android.webservices.FinanceAppProductsResponse;
import com.valbevo.finance.android.webservices.FinanceAppProductsSearchRequest;
import com.valbevo.finance.android.webservices.FinanceAppProductsSearchResponse;
import com.valbevo.finance.android.webservices.FinanceAppRecommendProductRequest;
import com.valbevo.finance.android.webservices.FinanceAppRecommendProductResponse;
import com.valbevo.finance.android.webservices.FinanceAppSendEmailRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 产品服务控制器
 */
public class FinanceProductCtr implements FinanceApiRequestListener {

    /**
     * 推荐
     */
    public static final String kFinanceAppRecommendProductRequestTag = "kFinanceAppRecommendProductRequestTag";

    /**
     * 产品列表
     */
    public static final String kFinanceAppProductRequestTag = "kFinanceAppProductRequestTag";

    /**
     * 集中营
     */
    public static final String kFinanceAppConcentrationProductsRequestTag = "kFinanceAppConcentrationProductsRequestTag";

    /**
     * 私募产品列表
     */
    public static final String kFinanceAppProductsPrivateFundRequestTag = "kFinanceAppProductsPrivateFundRequestTag";

    /**
     * 关注产品
     */
    public static final String kFinanceAppProductsFocusRequestTag = "kFinanceAppProductsFocusRequestTag";

    /**
     * 搜索产品
     */
    public static final String kFinanceAppProductsSearchRequestTag = "kFinanceAppProductsSearchRequestTag";

    /**
     * 产品发送邮件
     */
    public static final String kFinanceAppSendEmailRequestTag = "kFinanceAppSendEmailRequestTag";

    /**
     * 保护屏障列表
     */
    public static final String kFinanceAppConservationRequestTag = "kFinanceAppConservationRequestTag";

    /**
     * 保护屏障详情
     */
    public static final String kFinanceAppConservationDetailRequestTag = "kFinanceAppConservationDetailRequestTag";

    /**
     * 产品详情
     */
    public static final String kFinanceAppProductDetailRequestTag = "kFinanceAppProductDetailRequestTag";
    
    /**
     * 保险详情
     */
    public static final String kFinanceAppProductInsuranceDetailRequestTag = "kFinanceAppProductInsuranceDetailRequestTag";
    
    /**
     * 私募详情
     */
    public static final String kFinanceAppProductPrivateFundDetailRequestTag = "kFinanceAppProductPrivateFundDetailRequestTag";
    
    /**
     * 产品分享
     */
    public static final String kFinanceAppProductShareRequestTag = "kFinanceAppProductShareRequestTag";
    
    /**
     * 收藏列表
     */
    public static final String kCollectionListRequestTag = "kCollectionListRequestTag";
    
    /**
     * 添加收藏
     */
    public static final String kFinanceAppCollectionAddRequestTag = "kFinanceAppCollectionAddRequestTag";
    
    /**
     * 取消收藏
     */
    public static final String kFinanceAppCollectionDelRequestTag = "kFinanceAppCollectionDelRequestTag";
    
    /**
     * 关注
     */
    public static final String kFinanceAppFollowRequestTag = "kFinanceAppFollowRequestTag";

    /**
     * Receives onAPIDataSuccess or onAPIDataFailure with the request tag after each response.
     * Results are stored in the fields before this listener is called, so getters called from
     * inside that callback already see the new data.
     */
    private FinanceActivityListener ctxListener;

    /**
     * Starts true and is recomputed by list responses that are not an empty first page: 20 or more
     * items leaves it true, fewer sets it false. The early-return path for an empty first page
     * leaves it unchanged.
     */
    private boolean hasMore = true;

    /**
     * Shared by the recommend, product list, collection list, private fund, focus and search
     * responses, so whichever of these answered last owns its contents. It can be null or empty
     * after an empty first page.
     */
    private List<FinanceAppProduct> products;

    /**
     * Flat list built from grouped concentration results, rebuilt from scratch on every non-empty
     * response.
     */
    private List<FinanceAppProduct> concentrationProducts;

    /**
     * Page of the most recent paged send call, starting at 1. onSuccess reads this field when the
     * response arrives rather than a page taken from the request, so page 1 replaces a list and
     * any higher page appends to it.
     */
    private int currentPage = 1;

    /**
     * Paged conservation list, merged like products but with its own rule for an empty first page.
     */
    private List<FinanceAppConservationProduct> conservationProducts;

    /**
     * Address from the last sendEmailRequest. It is written to shared preferences only when that
     * request's success callback runs; a second call before the first response overwrites it.
     */
    private String email;
    
    /**
     * Overall count from the collection list response, refreshed together with productCount only
     * when that response carries product_count.
     */
    private int totalProductCount;

    /**
     * Detail result from the product or private fund detail responses; callers can also set it
     * directly.
     */
    private FinanceAppProduct product;

    /**
     * Detail result of the last conservation detail response.
     */
    private FinanceAppConservationProduct conservationProduct;

    /**
     * Last type filter given to the product-list or concentration send methods; product-list
     * requests send it as their type.
     */
    public int type2;

    /**
     * Label filter copied into every product-list request; it stays 0 when the one-argument
     * constructor is used.
     */
    public int label;

    /**
     * Sort order remembered from the last product-list or private fund send.
     */
    public String sort;

    /**
     * Sort field remembered from the last product-list or private fund send.
     */
    public String field;

    /**
     * Per-type counts from the collection list response; null until a response carrying
     * product_count arrives.
     */
    private Map<String, Object> productCount;

    /**
     * Leaves label at 0, so product-list requests from this instance carry label 0.
     */
    public FinanceProductCtr(FinanceActivityListener ctxListener) {
        this.ctxListener = ctxListener;
    }

    /**
     * Fixes the label sent with every product-list request made through this instance.
     */
    public FinanceProductCtr(FinanceActivityListener ctxListener, int label) {
        this.ctxListener = ctxListener;
        this.label = label;
    }

    /**
     * 配置推荐产品
     */
    public void sendGetRecommendRequest() {
        // Carries no member id or page; the response replaces products as a whole and leaves
        // hasMore untouched.
        FinanceAppRecommendProductRequest req = new FinanceAppRecommendProductRequest();
        req.setRequestTag(kFinanceAppRecommendProductRequestTag);
        ConnectionUtil.getUrl(req, this, true);
    }

    /**
     * 获取产品列表 -
     * @param page -
     * @param sort -
     * @param search -
     */
    public void sendGetProductRequest(int page, String sort, String field, int type2, String search) {
        // Page, sort, field and type2 go into the shared fields before sending, so the response
        // handler can tell a first page, which replaces the list, from a later one, which appends
        // to it. The search text is not kept.
        FinanceAppProductsRequest req = new FinanceAppProductsRequest();
        currentPage = page;
        this.sort = sort;
        this.field = field;
        this.type2 = type2;
        // Each product-list request is scoped to the member currently held in MemoryCache.
        req.setCustomer_id(MemoryCache.getInstance().getCurrentMemeberId());
        req.setLabel(label);
        req.setSort(sort);
        req.setField(field);
        req.setType(type2);
        req.setSearch(search);
        req.setPage(page);
        req.setRequestTag(kFinanceAppProductRequestTag);
        // Uses the three-argument ConnectionUtil call, which passes false whatever the page.
        ConnectionUtil.getUrl(req, this, false);
    }
    
    /**
     * 获取集中营产品列表
     * @param currentPage
     * @param type2
     */
    public void sendGetConcentrationProductRequest(int currentPage, int type2) {
        // Only the tag is set on the request; page and type2 are recorded in the shared fields.
        FinanceAppConcentrationProductsRequest req = new FinanceAppConcentrationProductsRequest();
        this.currentPage = currentPage;
        this.type2 = type2;
        req.setRequestTag(kFinanceAppConcentrationProductsRequestTag);
        ConnectionUtil.getUrl(req, this, true);
    }

    /**
     * 获取产品列表
     * @param currentPage -
     * @param sort -
     * @param search -
     * @param params -
     */
    public void sendGetProductRequest(int currentPage, String sort, String field, int type2, String search, HashMap<String, String> params) {
        // Same request as the five-argument form, but forwards the extra params map to
        // ConnectionUtil.
        FinanceAppProductsRequest req = new FinanceAppProductsRequest();
        this.currentPage = currentPage;
        this.sort = sort;
        this.field = field;
        this.type2 = type2;
        req.setCustomer_id(MemoryCache.getInstance().getCurrentMemeberId());
        req.setLabel(label);
        req.setSort(sort);
        req.setField(field);
        req.setType(type2);
        req.setSearch(search);
        req.setPage(currentPage);
        req.setRequestTag(kFinanceAppProductRequestTag);
        // The flag passed to ConnectionUtil is true only for the first page: page 1 gives true,
        // page 3 gives false.
        ConnectionUtil.getUrl(req, this, (currentPage == 1 ? true : false), params);
    }
    
    /**
     * 获取私募产品列表
     * @param currentPage -
     * @param sort -
     * @param search -
     */
    public void sendGetProductPrivateFundRequest(int currentPage, String sort, String field, String search, HashMap<String, String> params) {
        // Sends no label or type, and type2 keeps whatever value an earlier call left there.
        FinanceAppProductsPrivateFundRequest req = new FinanceAppProductsPrivateFundRequest();
        this.currentPage = currentPage;
        this.sort = sort;
        this.field = field;
        req.setCustomer_id(MemoryCache.getInstance().getCurrentMemeberId());
        req.setSort(sort);
        req.setField(field);
        req.setSearch(search);
        req.setPage(currentPage);
        req.setRequestTag(kFinanceAppProductsPrivateFundRequestTag);
        ConnectionUtil.getUrl(req, this, false,  params);
    }
    
    /**
     * 获取关注产品列表 -
     * @param currentPage -
     */
    public void sendGetProductFocusRequest(int currentPage) {
        // Pages through the member's followed products; the response goes through the same merge
        // path as search and private fund.
        FinanceAppProductsFocusRequest req = new FinanceAppProductsFocusRequest();
        this.currentPage = currentPage;
        req.setCustomer_id(MemoryCache.getInstance().getCurrentMemeberId());
        req.setPage(currentPage);
        req.setRequestTag(kFinanceAppProductsFocusRequestTag);
        ConnectionUtil.getUrl(req, this, false);
    }

    /**
     * 搜索产品
     * @param currentPage
     * @param name
     */
    public void sendGetProductSearchRequest(int currentPage, String name) {
        // Searches by name for the current member; the response shares the private fund and focus
        // merge path.
        FinanceAppProductsSearchRequest req = new FinanceAppProductsSearchRequest();
        this.currentPage = currentPage;
        req.setCustomer_id(MemoryCache.getInstance().getCurrentMemeberId());
        req.setPage(currentPage);
        req.setName(name);
        req.setRequestTag(kFinanceAppProductsSearchRequestTag);
        ConnectionUtil.getUrl(req, this, false);
    }
    
    /**
     * 产品发送邮件 -
     * @param product -
     * @param email -
     */
    public void sendEmailRequest(FinanceAppProduct product, String email) {
        // Prefers product_id and falls back to id when it is 0. For example, product_id 0 and id
        // 57 sends 57.
        int product_id = product.getProduct_id();
        if (product_id == 0) {
            product_id = product.getId();
        }
        this.email = email;
        FinanceAppSendEmailRequest req = new FinanceAppSendEmailRequest();
        req.setProduct_id(product_id);
        req.setMail_address(email);
        // 私募为2, 其他为1
        if (ProductUtils.isPrivateFundProduct(product)) {
            req.setType(2);
        } else {
            req.setType(1);
        }
        req.setRequestTag(kFinanceAppSendEmailRequestTag);
        ConnectionUtil.getUrl(req, this, false);
    }

    /**
     * 产品保护屏障列表
     */
    public void sendGetConservationProductsRequest(int currentPage) {
        // The response goes into conservationProducts, not products, but it still overwrites the
        // shared currentPage and hasMore.
        FinanceAppConservationRequest req = new FinanceAppConservationRequest();
        this.currentPage = currentPage;
        req.setCustomer_id(MemoryCache.getInstance().getCurrentMemeberId());
        req.setPage(currentPage);
        req.setRequestTag(kFinanceAppConservationRequestTag);
        ConnectionUtil.getUrl(req, this, false);
    }

    /**
     * 产品保护屏障详情
     */
    public void sendGetConservationDetailRequest(int product_id) {
        // Sends only the product id, with no member id; the result lands in conservationProduct.
        FinanceAppConservationDetailRequest req = new FinanceAppConservationDetailRequest();
        req.setProduct_id(product_id);
        req.setRequestTag(kFinanceAppConservationDetailRequestTag);
        ConnectionUtil.getUrl(req, this, false);
    }

    /**
     * 产品详情
     * @param product_id -
     */
    public void sendGetProductDetailRequest(int product_id) {
        // The result lands in the shared product field, which the private fund detail response
        // also writes.
        FinanceAppProductDetailRequest req = new FinanceAppProductDetailRequest();
        req.setCustomer_id(MemoryCache.getInstance().getCurrentMemeberId());
        req.setProduct_id(product_id);
        req.setRequestTag(kFinanceAppProductDetailRequestTag);
        ConnectionUtil.getUrl(req, this, false);
    }

    /**
     * 获取保险详情
     * @param productId
     */
    public void sendGetProductInsuranceDetailRequest(int productId) {
        // The product id goes into the request's id field. The response is handled in the same
        // branch as product detail.
        FinanceAppProductInsuranceDetailRequest req = new FinanceAppProductInsuranceDetailRequest();
        req.setCustomer_id(MemoryCache.getInstance().getCurrentMemeberId());
        req.setId(productId);
        req.setRequestTag(kFinanceAppProductInsuranceDetailRequestTag);
        ConnectionUtil.getUrl(req, this, false);
    }
    
    /**
     * 私募详情
     * @param productId
     */
    public void sendGetProductPrivateFundDetailRequest(int productId) {
        // The id is sent as product_hf_id; a FinanceAppProductPrivateFundDetailResponse fills
        // product.
        FinanceAppProductPrivateFundDetailRequest req = new FinanceAppProductPrivateFundDetailRequest();
        req.setCustomer_id(MemoryCache.getInstance().getCurrentMemeberId());
        req.setProduct_hf_id(productId);
        req.setRequestTag(kFinanceAppProductPrivateFundDetailRequestTag);
        ConnectionUtil.getUrl(req, this, false);
    }
    
    /**
     * 产品分享
     * @param productId 产品ID
     * @param shareType 分享类型
     */
    public void sendProductShareRequest(int productId, int shareType) {
        // No result is stored; the success path reports straight to the listener.
        FinanceAppProductShareRequest req = new FinanceAppProductShareRequest();
        req.setProduct_id(productId);
        req.setShare_type(shareType);
        req.setRequestTag(kFinanceAppProductShareRequestTag);
        ConnectionUtil.getUrl(req, this, false);
    }
    
    /**
     * 获取收藏列表
     * @param page -
     * @param type -
     */
    public void sendCollectionListRequest(int page, int type, int type2) {
        // The page is remembered only in currentPage; the request itself carries the member, type
        // and type2.
        FinanceAppCollectionListRequest req = new FinanceAppCollectionListRequest();
        req.setCustomer_id(MemoryCache.getInstance().getCurrentMemeberId());
        req.setProduct_type(type);
        req.setProduct_type2(type2);
        req.setRequestTag(kCollectionListRequestTag);
        currentPage = page;
        ConnectionUtil.getUrl(req, this, false);
    }
    
    /**
     * @param product_id -
     */
    public void sendFinanceAppCollectionAddRequest(int product_id, int producct_type) {
        // No result is stored; onSuccess just reports the tag.
        FinanceAppCollectionAddRequest req = new FinanceAppCollectionAddRequest();
        req.setCustomer_id(MemoryCache.getInstance().getCurrentMemeberId());
        req.setProduct_id(product_id);
        req.setProduct_type(producct_type);
        req.setRequestTag(kFinanceAppCollectionAddRequestTag);
        ConnectionUtil.getUrl(req, this, false);
    }

    /**
     * @param collection_id -
     */
    public void sendFinanceAppCollectionDelRequest(int collection_id, int type) {
        // Deletes by collection id and type rather than by product id.
        FinanceAppCollectionDelRequest req = new FinanceAppCollectionDelRequest();
        req.setCustomer_id(MemoryCache.getInstance().getCurrentMemeberId());
        req.setCollection_id(collection_id);
        req.setProduct_type(type);
        req.setRequestTag(kFinanceAppCollectionDelRequestTag);
        ConnectionUtil.getUrl(req, this, false);
    }
    
    /**
     * Does nothing for a null product, so no callback follows.
     */
    public void sendFollowCustomerRequest(FinanceAppProduct product) {
        if (product != null) {
            FinanceAppFollowRequest followReq = new FinanceAppFollowRequest();
            followReq.setCustomer_id(MemoryCache.getInstance().getCurrentMemeberId());
            // Reverse order from sendEmailRequest: id comes first, and product_id is used only
            // when id is 0.
            int product_id = product.getId();
            if (product_id == 0) {
                product_id = product.getProduct_id();
            }
            followReq.setProduct_id(product_id);
            // Toggles the follow state: is_focus 0 sends type 1, and any other value sends type 2.
            if (product.getIs_focus() == 0) {
                followReq.setType(1);
            } else {
                followReq.setType(2);
            }
            followReq.setRequestTag(kFinanceAppFollowRequestTag);
            ConnectionUtil.getUrl(followReq, this,false);
        }
    }

    
    /**
     * Returns the stored map itself, not a copy.
     */
    public Map<String, Object> getProductCount() {
        return productCount;
    }

    /**
     * Holds 0 until a collection list response with product_count arrives.
     */
    public int getTotalProductCount() {
        return totalProductCount;
    }

    /**
     * Branches on the request tag and checks the response class before casting. A response of
     * another class under a known tag stores nothing but still reaches the final success call.
     * Branches that find an empty or missing result notify the listener themselves and return
     * early, so the listener is never told twice.
     */
    @Override
    public void onSuccess(FinanceAppApiResponse result, FinanceAppApiRequest request, String data) {
        if (StringUtils.isEqual(request.getRequestTag(), kFinanceAppRecommendProductRequestTag)) {
            if (result instanceof FinanceAppRecommendProductResponse) {
                FinanceAppRecommendProductResponse response = (FinanceAppRecommendProductResponse) result;
                FinanceAppProductMerge productMerge = response.getResult();
                // Replaces products outright; currentPage and hasMore are left as they were.
                products = productMerge.getProduct_recommend_list();
            }
        } else if (StringUtils.isEqual(request.getRequestTag(), kFinanceAppProductRequestTag)) {
            if (result instanceof FinanceAppProductsResponse) {
                FinanceAppProductsResponse response = (FinanceAppProductsResponse) result;
                List<FinanceAppProduct> productList = response.getResult();
                // An empty or missing first page is stored as is and reported by status: "success"
                // calls onAPIDataSuccess, anything else calls onAPIDataFailure with an empty
                // message.
                if (currentPage == 1 && (productList == null || productList.size() == 0)) {
                    products = productList;
                    if (result.getStatus().equals("success")) {
                        ctxListener.onAPIDataSuccess(request.getRequestTag());
                    } else {
                        ctxListener.onAPIDataFailure("", request.getRequestTag());
                    }
                    return;
                }
                // A page of 20 or more items is taken to mean more may follow. For example, 12
                // items on page 3 sets hasMore false.
                if (productList != null && productList.size() >= 20) {
                    hasMore = true;
                } else {
                    hasMore = false;
                }
                // Page 1 replaces the list by reference. Later pages append each item that
                // contains() does not already find, creating the list when an earlier empty page
                // left it null.
                if (currentPage == 1) {
                    products = productList;
                } else {
                    if (productList != null) {
                        for (FinanceAppProduct product : productList) {
                            if (products == null) {
                                products = new ArrayList<FinanceAppProduct>();
                            }
                            if (!products.contains(product)) {
                                products.add(product);
                            }
                        }
                    }
                }
            }
        } else if (StringUtils.isEqual(request.getRequestTag(), kCollectionListRequestTag)) {
            if (result instanceof FinanceAppCollectionListResponse) {
                FinanceAppCollectionListResponse response = (FinanceAppCollectionListResponse) result;
                FinanceAppCollectionList collectionList = response.getResult();
                // A missing result reports success and returns before the counts are read.
                // productCount, totalProductCount and products keep their previous values.
                if (collectionList == null) {
                    ctxListener.onAPIDataSuccess(request.getRequestTag());
                    return;
                }
                // Counts are refreshed only when product_count is present; otherwise the earlier
                // counts and total stay.
                if (collectionList.getProduct_count() != null) {
                    productCount = collectionList.getProduct_count();
                    totalProductCount = collectionList.getCount();
                }
                List<FinanceAppProduct> productList = collectionList.getList();
                
                /** ---------- 处理当前页数，如果产品列表为空 ---------- */
                if (currentPage == 1 && (productList == null || productList.size() == 0)) {
                    products = productList;
                    if (result.getStatus().equals("success")) {
                        ctxListener.onAPIDataSuccess(request.getRequestTag());
                    } else {
                        ctxListener.onAPIDataFailure("", request.getRequestTag());
                    }
                    return;
                }
                // Same 20-item rule as the product list.
                if (productList != null && productList.size() >= 20) {
                    hasMore = true;
                } else {
                    hasMore = false;
                }
                // Same replace-or-append merge as the product list, writing into the shared
                // products field.
                if (currentPage == 1) {
                    products = productList;
                } else {
                    if (productList != null) {
                        for (FinanceAppProduct product : productList) {
                            if (products == null) {
                                products = new ArrayList<FinanceAppProduct>();
                            }
                            if (!products.contains(product)) {
                                products.add(product);
                            }
                        }
                    }
                }
            }
        } else if (StringUtils.isEqual(request.getRequestTag(), kFinanceAppConcentrationProductsRequestTag)) {
            if (result instanceof FinanceAppConcentrationProductsResponse) {
                FinanceAppConcentrationProductsResponse response = (FinanceAppConcentrationProductsResponse) result;
                List<FinanceAppConcentrationProduct> productList = response.getResult();
                // Unlike the paged lists, an empty or missing result is reported as a failure
                // whatever the page or status.
                if (productList == null || productList.size() == 0) {
                    ctxListener.onAPIDataFailure("", request.getRequestTag());
                    return;
                }
                
                // 展开为产品列表，设置分组标题
                concentrationProducts = new ArrayList<FinanceAppProduct>();
                for (FinanceAppConcentrationProduct concentrationProduct : productList) {
                    List<FinanceAppProduct> product_list = concentrationProduct.getProduct_list();
                    for (int i=0;i< product_list.size();i++) {
                        FinanceAppProduct product = product_list.get(i);
                        // Only the first item of each group is flagged, and every item gets its
                        // group's name. Groups A with two items and B with one give A1 flagged,
                        // A2, then B1 flagged.
                        if (i == 0) {
                            product.setFirst(true);
                        }
                        product.setTitleName(concentrationProduct.getName());
                        concentrationProducts.add(product);
                    }
                }
            }
        }else if (StringUtils.isEqual(request.getRequestTag(), kFinanceAppProductsPrivateFundRequestTag)
                || StringUtils.isEqual(request.getRequestTag(), kFinanceAppProductsFocusRequestTag)
                || StringUtils.isEqual(request.getRequestTag(), kFinanceAppProductsSearchRequestTag)){
            // Private fund, focus and search share one merge path, which picks the list by
            // response class and then applies the product-list rules to products.
            if (result instanceof FinanceAppProductsPrivateFundResponse || 
                    result instanceof FinanceAppProductsFocusResponse ||
                    result instanceof FinanceAppProductsSearchResponse) {
                List<FinanceAppProduct> productList = null;
                if (result instanceof FinanceAppProductsPrivateFundResponse) {
                    FinanceAppProductsPrivateFundResponse response = (FinanceAppProductsPrivateFundResponse) result;
                    productList = response.getResult();
                } else if (result instanceof FinanceAppProductsFocusResponse) {
                    FinanceAppProductsFocusResponse response = (FinanceAppProductsFocusResponse) result;
                    productList = response.getResult();
                } else if (result instanceof FinanceAppProductsSearchResponse) {
                    FinanceAppProductsSearchResponse response = (FinanceAppProductsSearchResponse) result;
                    productList = response.getResult();
                }
                
                // An empty first page follows the same status-based reporting as the product list.
                if (currentPage == 1 && (productList == null || productList.size() == 0)) {
                    products = productList;
                    if (result.getStatus().equals("success")) {
                        ctxListener.onAPIDataSuccess(request.getRequestTag());
                    } else {
                        ctxListener.onAPIDataFailure("", request.getRequestTag());
                    }
                    return;
                }
                // Same 20-item rule as the other paged lists.
                if (productList != null && productList.size() >= 20) {
                    hasMore = true;
                } else {
                    hasMore = false;
                }
                if (currentPage == 1) {
                    products = productList;
                } else {
                    if (productList != null) {
                        for (FinanceAppProduct product : productList) {
                            if (products == null) {
                                products = new ArrayList<FinanceAppProduct>();
                            }
                            if (!products.contains(product)) {
                                products.add(product);
                            }
                        }
                    }
                }
            }
        }else if (StringUtils.isEqual(request.getRequestTag(), kFinanceAppSendEmailRequestTag)) {
            // Only the send-mail success path persists the address; a failed send goes to
            // onFailure and leaves the preference unchanged.
            SharedPreferencesUtils.setEmailString(email);
        } else if (StringUtils.isEqual(request.getRequestTag(), kFinanceAppConservationRequestTag)) {
            if (result instanceof FinanceAppConservationResponse) {
                FinanceAppConservationResponse response = (FinanceAppConservationResponse) result;
                List<FinanceAppConservationProduct> productList = response.getResult();
                // An empty first page is reported as a failure without checking the status, unlike
                // the product lists.
                if (currentPage == 1 && (productList == null || productList.size() == 0)) {
                    conservationProducts = productList;
                    ctxListener.onAPIDataFailure("", request.getRequestTag());
                    return;
                }
                // Same 20-item rule as the product lists.
                if (productList != null && productList.size() >= 20) {
                    hasMore = true;
                } else {
                    hasMore = false;
                }
                // Same replace-or-append merge as the product lists, applied to
                // conservationProducts.
                if (currentPage == 1) {
                    conservationProducts = productList;
                } else {
                    if (productList != null) {
                        for (FinanceAppConservationProduct product : productList) {
                            if (conservationProducts == null) {
                                conservationProducts = new ArrayList<FinanceAppConservationProduct>();
                            }
                            if (!conservationProducts.contains(product)) {
                                conservationProducts.add(product);
                            }
                        }
                    }
                }
            }
        } else if (StringUtils.isEqual(request.getRequestTag(), kFinanceAppProductDetailRequestTag)
                || StringUtils.isEqual(request.getRequestTag(), kFinanceAppProductInsuranceDetailRequestTag)
                || StringUtils.isEqual(request.getRequestTag(), kFinanceAppProductPrivateFundDetailRequestTag)) {
            
            // The insurance detail tag shares this branch; a response of neither class checked
            // here stores nothing and still reports success.
            if (result instanceof FinanceAppProductDetailResponse) {
                FinanceAppProductDetailResponse response = (FinanceAppProductDetailResponse) result;
                // product is overwritten even when the result is null, so a failed detail load
                // clears any earlier product.
                product = response.getResult();
                if (product == null) {
                    ctxListener.onAPIDataFailure("", request.getRequestTag());
                    return;
                }
            } else if (result instanceof FinanceAppProductPrivateFundDetailResponse) {
                FinanceAppProductPrivateFundDetailResponse response = (FinanceAppProductPrivateFundDetailResponse) result;
                product = response.getResult();
                if (product == null) {
                    ctxListener.onAPIDataFailure("", request.getRequestTag());
                    return;
                }
            }
        } else if (StringUtils.isEqual(request.getRequestTag(), kFinanceAppConservationDetailRequestTag)) {
            if (result instanceof FinanceAppConservationDetailResponse) {
                FinanceAppConservationDetailResponse response = (FinanceAppConservationDetailResponse) result;
                // Overwritten even when null, in which case the listener gets a failure.
                conservationProduct = response.getResult();
                if (conservationProduct == null) {
                    ctxListener.onAPIDataFailure("", request.getRequestTag());
                    return;
                }
            }
        }
        // Reached by every branch that did not return early, including send mail, share,
        // collection add and delete, and follow.
        ctxListener.onAPIDataSuccess(request.getRequestTag());
    }

    @Override
    public void onFailure(String error, FinanceAppApiRequest request) {
        // Passes the error text through unchanged along with the tag of the failed request.
        ctxListener.onAPIDataFailure(error, request.getRequestTag());
    }

    /**
     * Returns the shared list itself, which can be null before any list response or after an empty
     * first page.
     */
    public List<FinanceAppProduct> getProducts() {
        return products;
    }

    /**
     * Reflects the last list response of any kind, since every paged list shares this flag.
     */
    public boolean isHasMore() {
        return hasMore;
    }

    /**
     * Returns the page of the latest paged send call, which may belong to a different list than
     * the one last shown.
     */
    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * Last detail set by a detail response or by setProduct.
     */
    public FinanceAppProduct getProduct() {
        return product;
    }

    /**
     * Replaces the detail held here; a later detail response overwrites it again.
     */
    public void setProduct(FinanceAppProduct product) {
        this.product = product;
    }

    /**
     * Null until a conservation detail response arrives, and again after one with no result.
     */
    public FinanceAppConservationProduct getConservationProduct() {
        return conservationProduct;
    }

    /**
     * Returns the shared list itself; it can be null before the first response or after an empty
     * first page.
     */
    public List<FinanceAppConservationProduct> getConservationProducts() {
        return conservationProducts;
    }

    /**
     * Null until the first non-empty concentration response.
     */
    public List<FinanceAppProduct> getConcentrationProducts() {
        return concentrationProducts;
    }
}
