/*
 * Shows one pageable, pull-to-refresh list of products picked by type2, with sort and filter
 * controls and separate loading, empty and list views. onCreateView inflates the layout once,
 * builds a FinanceProductCtr with this fragment as its listener, and sends the first request. The
 * controller answers through onAPIDataSuccess or onAPIDataFailure, which hand
 * productCtr.getProducts() to refreshList or switch to the empty state. Pulling down asks for page
 * 1, reaching the last item asks for the controller's current page plus one, and an
 * ACTION_UPLADE_LIST_DATE broadcast reloads the current page. The stored field, sort and type2 are
 * reused by these later requests until a sort choice replaces them.
 */
package com.valbevo.finance.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.valbevo.finance.android.R;
import com.valbevo.finance.android.activity.BaseApplication;
import com.valbevo.finance.android.activity.BaseFragment;
import com.valbevo.finance.android.adapter.ProductCommonAdapter;
import com.valbevo.finance.android.listener.FinanceActivityListener;
import com.valbevo.finance.android.listener.FinanceSelectScrollListener;
import com.valbevo.finance.android.mode.FinanceAppAdvertise;
import com.valbevo.finance.android.mode.FinanceAppConfigInfo;
import com.valbevo.finance.android.mode.FinanceAppProduct;
import com.valbevo.finance.android.mode.FinanceSort;
import com.valbevo.finance.android.service.FinanceProductCtr;
import com.valbevo.finance.android.utils.CustomURLUtils;
import com.valbevo.finance.android.utils.CustormToast;
import com.valbevo.finance.android.utils.IntentUtils;
import com.valbevo.finance.android.utils.NetWorkUtil;
import com.valbevo.finance.android.utils.StringUtils;
import com.valbevo.finance.android.utils.cache.MemoryCache;
import com.valbevo.finance.android.utils.popup.ProductSortPopupWindow;
import com.valbevo.finance.android.views.pulltorefresh.PullToRefreshBase;
import com.valbevo.finance.android.views.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the controller's callback target, the list's item-click listener and the click handler
 * for the sort, filter and empty views.
 */
public class ProductCommonNewFragment extends BaseFragment implements
        FinanceActivityListener, AdapterView.OnItemClickListener, View.OnClickListener {
    protected View view;

    protected FragmentActivity context;

    protected PullToRefreshListView pullToRefreshListView;

    protected ProductCommonAdapter productAdapter;

    /**
     * Any component that sends a broadcast with this action while the fragment is alive makes it
     * reload the controller's current page.
     */
    public static final String ACTION_UPLADE_LIST_DATE = "upload_list_date";

    private View loadingView;

    private View emptyView;

    private TextView listEmptyTextTv;

    private TextView sortTv;

    private View filterTv;

    /**
     * Sort key of the last request made through the four-argument loadData; null until a sort is
     * picked, and passed again on refresh and paging.
     */
    private String field;

    /**
     * Sort direction paired with field; it comes from the chosen FinanceSort's value, for example
     * "desc" for the fallback yield entry.
     */
    private String sort;

    /**
     * Starts at 1 and is only written by the four-argument loadData; paging reads the controller's
     * page instead.
     */
    private int currentPage = 1;

    /**
     * Picks which tool views show, which request is sent, which analytics event fires and how a
     * tapped product opens; 99 sends a search request instead of a product list request.
     */
    public int type2;

    protected FinanceProductCtr productCtr;

    /**
     * Search text sent with every request while type2 is 99; it has to be set before onCreateView,
     * because that is where the first request goes out.
     */
    public String mNameSearch;

    /**
     * Registered in onCreate and unregistered in onDestroy, so the receiver lives exactly as long
     * as the fragment instance.
     */
    private void registerUpdataBroadcast() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(ACTION_UPLADE_LIST_DATE);
        getActivity().registerReceiver(mReceiver, myIntentFilter);
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction().equals(ACTION_UPLADE_LIST_DATE)) {
                // Reloads the controller's last page with the stored sort, field and type2,
                // without touching currentPage.
                loadData(productCtr.getCurrentPage());
            }
        }
    };

    /**
     * type2 is also kept in the arguments bundle, so a fragment the system recreates gets it back
     * before onCreateView, where it picks the layout and the first request.
     */
    public static ProductCommonNewFragment newInstance(int type2) {
        ProductCommonNewFragment f = new ProductCommonNewFragment();
        f.type2 = type2;
        Bundle args = new Bundle();
        args.putInt("type2", type2);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view survives a view teardown; a reused view is detached from its old
        // parent first, because a View added while it still has a parent throws
        // IllegalStateException.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            context = getActivity();
            if (getArguments() != null) {
                // The value set by newInstance is the fallback, so a missing key leaves type2 as
                // it is.
                type2 = getArguments().getInt("type2", type2);
            }
            view = LayoutInflater.from(context).inflate(
                    R.layout.product_common_new_layout, container, false);
            sortTv = (TextView) view.findViewById(R.id.sortTvId);
            sortTv.setOnClickListener(this);

            filterTv = view.findViewById(R.id.filterTvId);
            filterTv.setOnClickListener(this);
            productCtr = new FinanceProductCtr(this);
            // Types 3, 99 and 6 hide the whole sort/filter bar; types 7, 8 and 6 hide only the
            // filter entry.
            if (type2 == 3 || type2 == 99 || type2 == 6){
                view.findViewById(R.id.toolRLId).setVisibility(View.GONE);
            }else {
                view.findViewById(R.id.toolRLId).setVisibility(View.VISIBLE);
            }

            if(type2 == 7 || type2 == 8 || type2 == 6){
                filterTv.setVisibility(View.GONE);
            }else{
                filterTv.setVisibility(View.VISIBLE);
            }
            initProductUI();
            // The first request has null sort and field, so the server default order applies.
            loadData(currentPage, field, sort, type2);
        }
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here needs getActivity(), which is set once onCreate runs.
        registerUpdataBroadcast();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only types 0, 1, 2, 6 and 7 log an analytics page event; every other type logs nothing.
        switch (type2) {
            case 0:
                MobclickAgent.onEvent(context, "PRODUCT_EXCELLENT_PAGE");
                break;
            case 1:
                MobclickAgent.onEvent(context, "PRODUCT_TRUST_PAGE");
                break;
            case 2:
                MobclickAgent.onEvent(context, "PRODUCT_INFORMATION_PAGE");
                break;
            case 6:
                MobclickAgent.onEvent(context, "PRODUCT_PRIVATELY_PAGE");
                break;
            case 7:
                MobclickAgent.onEvent(context, "PRODUCT_PRIVATE_PLACEMENT_PAGE");
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy still has the activity attached; skipping it would
        // leave the receiver registered after the fragment is gone.
        getActivity().unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    @Override
    public void loadData(String field) {
        // Keeps the stored page and sort and replaces only the stored field before requesting.
        loadData(currentPage, sort, field, type2);
    }


    @Override
    public void initSortStatus(ArrayList<TextView> sortTvs) {

    }


    protected void initProductUI() {
        // The null check means the listeners are wired once, on the first call.
        if (pullToRefreshListView == null) {
            loadingView = view.findViewById(R.id.listLoadingLLId);
            emptyView = view.findViewById(R.id.listEmptyLLId);
            listEmptyTextTv = (TextView) emptyView
                    .findViewById(R.id.list_empty_text);
            if (type2 == 99) {// 跳转到搜索
                listEmptyTextTv.setText("没有搜索结果");
            } else {
                listEmptyTextTv.setText("暂没有找到合适产品");
            }
            pullToRefreshListView = (PullToRefreshListView) view
                    .findViewById(R.id.productLvId);

            pullToRefreshListView
                    .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

                        @Override
                        public void onRefresh(
                                PullToRefreshBase<ListView> refreshView) {
                            // With no network the pull indicator is still reset and a toast shows,
                            // but no request is sent.
                            if (!NetWorkUtil.checkNetworkStatus((BaseApplication.mBaseApplication))) {
                                setXListViewState();
                                CustormToast.showToast("当前无可用网络");
                            } else {
                                // Page 1 is requested with the stored sort and field; the stored
                                // currentPage is left unchanged.
                                loadData(1);
                            }
                        }
                    });

            pullToRefreshListView
                    .setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

                        @Override
                        public void onLastItemVisible() {
                            // Load-more only runs while the controller reports more pages, so
                            // scrolling to the end of the last page does nothing.
                            if (productCtr.isHasMore()) {
                                if (!NetWorkUtil.checkNetworkStatus((BaseApplication.mBaseApplication))) {
                                    setXListViewState();
                                    CustormToast.showToast("当前无可用网络");
                                } else {
                                    loadData(productCtr.getCurrentPage() + 1);
                                }
                            }
                        }
                    });

            pullToRefreshListView.setOnItemClickListener(this);
        }
    }


    /**
     * Requests the given page with the stored sort, field and type2, and does not write any of the
     * stored fields.
     */
    public void loadData(int currentPage) {
        getProducts(currentPage, sort, field, type2);
    }

    private void loadData(int currentPage, String sort, String field, int type2) {
        this.field = field;
        this.type2 = type2;
        this.sort = sort;
        this.currentPage = currentPage;
        getProducts(currentPage, sort, field, type2);

    }

    protected void getProducts(int currentPage, String sort, String field,
                               int type2) {
        // Search ignores sort, field and type2 and sends only the page and mNameSearch.
        if (type2 == 99) {// 跳转到搜索
            productCtr.sendGetProductSearchRequest(currentPage, mNameSearch);
        } else {
            productCtr.sendGetProductRequest(currentPage, sort, field, type2,"",null);
        }
    }


    public void refreshList(List<FinanceAppProduct> products) {
        // An empty result shows the empty state only on the controller's page 1; for example, an
        // empty page 3 leaves the list shown and only resets the pull mode.
        if (products == null || products.size() == 0) {
            if (productCtr.getCurrentPage() == 1)
                setViewState(1);
            setXListViewState();
        } else {
            // The adapter is created on the first non-empty result and fed the new list after
            // that.
            if (productAdapter == null) {
                productAdapter = new ProductCommonAdapter(context, products,
                        type2, null);
                pullToRefreshListView.setAdapter(productAdapter);
            } else {
                productAdapter.setData(products);
                productAdapter.notifyDataSetChanged();
            }
            setViewState(2);
            setXListViewState();
        }
    }

    private void setXListViewState() {
        if (pullToRefreshListView != null) {
            // BOTH turns on pull-up loading from the end while more pages exist; PULL_FROM_START
            // allows refresh only.
            pullToRefreshListView
                    .setMode(productCtr.isHasMore() ? PullToRefreshBase.Mode.BOTH
                            : PullToRefreshBase.Mode.PULL_FROM_START);
            // onRefreshComplete runs 400 ms later through a Handler bound to the calling thread's
            // Looper, so this must be called on a thread that has one.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    pullToRefreshListView.onRefreshComplete();
                }
            }, 400);

        }
    }

    // 0: loading, 1: empty, 2: list
    private void setViewState(int state) {
        switch (state) {
            case 0:
                loadingView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                pullToRefreshListView.setVisibility(View.GONE);
                break;
            case 1:
                // When offline, products the controller already holds stay visible; with none, the
                // empty view gets a tap-to-retry text and this fragment as its click handler.
                if (!NetWorkUtil.checkNetworkStatus((BaseApplication.mBaseApplication))) {
                    CustormToast.showToast("当前无可用网络");
                    if (productCtr.getProducts() != null
                            && productCtr.getProducts().size() > 0) {
                        setListViewVisiable();
                        return;
                    } else {
                        setEmptyViewVisiable();
                        listEmptyTextTv.setText("点击屏幕 重新刷新");
                        emptyView.setOnClickListener(this);
                        return;
                    }
                }
                // An empty first page outside search offers tap-to-retry; otherwise the empty view
                // shows the no-match text and stops taking taps, which also replaces the search
                // text set in initProductUI.
                if(productCtr.getCurrentPage() == 1
                        && (productCtr.getProducts()==null || productCtr.getProducts().size()==0)
                        && type2 != 99){
                    setEmptyViewVisiable();
                    listEmptyTextTv.setText("点击屏幕 重新刷新");
                    emptyView.setOnClickListener(this);
                }else{
                    setEmptyViewVisiable();
                    emptyView.setOnClickListener(null);
                    listEmptyTextTv.setText("暂没有找到合适产品");
                }

                break;
            case 2:
                setListViewVisiable();
                break;
            default:
                break;
        }
    }

    private void setEmptyViewVisiable() {
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        pullToRefreshListView.setVisibility(View.GONE);
    }

    private void setListViewVisiable() {
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        pullToRefreshListView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAPIDataSuccess(String requestTag) {

        // The dialog is dismissed before the tag is checked, so it closes for every successful
        // request, including tags not listed below.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // All four list tags lead to the same refresh from the controller's product list; any
        // other tag leaves the views unchanged.
        if (StringUtils.isEqual(requestTag, "kFinanceAppProductRequestTag")) {
            refreshList(productCtr.getProducts());
        }else if (StringUtils.isEqual(requestTag, "kFinanceAppProductsPrivateFundRequestTag")) {
            refreshList(productCtr.getProducts());
        }else if(StringUtils.isEqual(requestTag, "kFinanceAppProductsFocusRequestTag")){
            refreshList(productCtr.getProducts());
        }else if(StringUtils.isEqual(requestTag, "kFinanceAppProductsSearchRequestTag")){
            refreshList(productCtr.getProducts());
        }
    }

    @Override
    public void onAPIDataFailure(String error, String requestTag) {

        // A failed follow request shows the server's error text or a default message and leaves
        // the list alone; any other failure counts as a list failure.
        if (StringUtils.isEqual(requestTag,
                "kFinanceAppFollowRequestTag")) { // 关注失败
            if (!StringUtils.isEmptyString(error)) {
                CustormToast.showToast(error);
            } else {
                CustormToast.showToast("关注失败，请重试!");
            }

        } else { // 列表加载失败
            setViewState(1);
            setXListViewState();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The row's view class tells an advertisement row (FrameLayout) from a product row
        // (RelativeLayout); any other row class does nothing.
        if (view instanceof FrameLayout) {
            FinanceAppAdvertise advertise = (FinanceAppAdvertise)parent.getItemAtPosition(position);
            CustomURLUtils.goToFinanceURL(context,advertise.getHref(),1);
        } else if (view instanceof RelativeLayout) {
            FinanceAppProduct product = (FinanceAppProduct) parent
                    .getItemAtPosition(position);
            // Search results whose product type is 3 open detail mode 3, type2 8 opens mode 4, and
            // any other non-null product opens mode 1.
            if(product!=null&&type2 == 99&&product.getProduct_type()==3){
                IntentUtils.entryProductDetail(context, product,3);
            } else if (type2 == 8) {
                IntentUtils.entryProductDetail(context, product,4);
            } else if (product != null) {
                IntentUtils.entryProductDetail(context, product,1);
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The empty view only has this handler in its retry states, so a tap shows the loading
            // view and reloads page 1.
            case R.id.listEmptyLLId:
                setViewState(0);
                loadData(1);
                break;
            case R.id.sortTvId:
                // Type 4 reads its sort options from filter_hf1 and other types read them from
                // filter1; the fixed list is used when the config or its sort list is missing.
                if (type2 == 4) {
                    if (MemoryCache.getInstance().getConfigInfo() != null
                            && MemoryCache.getInstance().getConfigInfo().getFilter_hf1() != null
                            && MemoryCache.getInstance().getConfigInfo().getFilter_hf1().getSort() != null) {
                        sorts = getSunProductSort();
                    } else {
                        sorts = getProductSort2();
                    }
                } else {
                    if (MemoryCache.getInstance().getConfigInfo() != null
                            && MemoryCache.getInstance().getConfigInfo().getFilter1() != null
                            && MemoryCache.getInstance().getConfigInfo().getFilter1().getSort() != null) {
                        sorts = getProductSort();
                    } else {
                        sorts = getProductSort2();
                    }
                }

                // The arrow icon flips to up while the popup is open.
                sortTv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.home_sort_up, 0);

                ProductSortPopupWindow productSort = new ProductSortPopupWindow(
                        context, sortTv, new ProductSortClickListener(), sorts);
                productSort.showAsDropDown();
                MobclickAgent.onEvent(context, "SORT_PAGE");
                break;
            case R.id.filterTvId:
                IntentUtils.entryFitler(context, type2);
                MobclickAgent.onEvent(context, "FILTER_PAGE");
                break;

            default:
                break;
        }
    }

    /**
     * The popup reports the tapped index in sorts; page 1 is reloaded with the entry's value as
     * sort and its id as field, and these replace the stored values.
     */
    public class ProductSortClickListener implements
            FinanceSelectScrollListener {

        @Override
        public void selectType(int type) {
            FinanceSort sort = sorts.get(type);
            loadData(1, sort.getValue(), sort.getId(), type2);
        }
    }

    /**
     * Shared between the popup and ProductSortClickListener; each getter reassigns it, so the
     * index picked always refers to the most recently built list.
     */
    List<FinanceSort> sorts;

    /**
     * filter_hf1 is used for type2 4 or 8 when present, else filter1; with no config the result is
     * an empty list.
     */
    private List<FinanceSort> getProductSort() {
        sorts = new ArrayList<FinanceSort>();
        FinanceAppConfigInfo configInfo = MemoryCache.getInstance()
                .getConfigInfo();
        if (configInfo != null && configInfo.getFilter_hf1() != null && (type2 == 4 || type2 == 8)) {
            sorts = configInfo.getFilter_hf1().getSort();
        } else if (configInfo != null && configInfo.getFilter1() != null) {
            sorts = configInfo.getFilter1().getSort();
        }
        return sorts;
    }

    /**
     * Fixed fallback of four options; the first has an empty direction and stands for the default
     * order.
     */
    private List<FinanceSort> getProductSort2() {
        sorts = new ArrayList<FinanceSort>();

        sorts.add(new FinanceSort("default_sort", "默认排序", ""));
        sorts.add(new FinanceSort("commission", "返佣比例从高到低", "desc"));
        sorts.add(new FinanceSort("yield", "预期收益从高到低", "desc"));
        sorts.add(new FinanceSort("continued_existence_period", "期限从短到长", "asc"));

        return sorts;
    }

    /**
     * Same lookup as getProductSort: filter_hf1 for type2 4 or 8, else filter1, else an empty
     * list.
     */
    private List<FinanceSort> getSunProductSort() {
        sorts = new ArrayList<FinanceSort>();
        FinanceAppConfigInfo configInfo = MemoryCache.getInstance()
                .getConfigInfo();
        if (configInfo != null && configInfo.getFilter_hf1() != null && (type2 == 4 || type2 == 8)) {
            sorts = configInfo.getFilter_hf1().getSort();
        } else if (configInfo != null && configInfo.getFilter1() != null) {
            sorts = configInfo.getFilter1().getSort();
        }
        return sorts;
    }

}
