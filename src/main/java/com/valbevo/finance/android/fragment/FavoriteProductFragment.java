/*
 * Shows the user's collected finance products in a paged pull-to-refresh list. onCreateView
 * inflates the view once, reads the type filters, wires the list and asks FinanceProductCtr for
 * page 1. The controller reports back through onAPIDataSuccess and onAPIDataFailure by request
 * tag, and these call refreshList and setViewState to switch between the loading, empty and list
 * panels. Pulling down reloads page 1, and reaching the last item requests the next page while the
 * controller reports more. Tapping a row opens a product detail screen.
 */
package com.valbevo.finance.android.fragment;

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

import com.valbevo.finance.android.R;
import com.valbevo.finance.android.activity.BaseApplication;
import com.valbevo.finance.android.activity.BaseFragment;
import com.valbevo.finance.android.activity.FavoriteActivity;
import com.valbevo.finance.android.adapter.ProductConcentrationAdapter;
import com.valbevo.finance.android.listener.FinanceActivityListener;
import com.valbevo.finance.android.mode.FinanceAppAdvertise;
import com.valbevo.finance.android.mode.FinanceAppProduct;
import com.valbevo.finance.android.service.FinanceProductCtr;
import com.valbevo.finance.android.utils.CustomURLUtils;
import com.valbevo.finance.android.utils.CustormToast;
import com.valbevo.finance.android.utils.IntentUtils;
import com.valbevo.finance.android.utils.NetWorkUtil;
import com.valbevo.finance.android.utils.StringUtils;
import com.valbevo.finance.android.views.pulltorefresh.PullToRefreshBase;
import com.valbevo.finance.android.views.pulltorefresh.PullToRefreshListView;

import java.util.List;

/**
 * 我的金融产品
 */
public class FavoriteProductFragment extends BaseFragment implements
        FinanceActivityListener, AdapterView.OnItemClickListener, View.OnClickListener {

    protected View view;
    protected FinanceProductCtr productCtr;
    protected PullToRefreshListView pullToRefreshListView;
    protected ProductConcentrationAdapter productAdapter;
    protected FragmentActivity context;
    private View loadingView, emptyView;

    private TextView listEmptyTextTv;

    /**
     * Page number last passed to loadData; the first load uses 1.
     */
    private int currentPage = 1;
    /**
     * Filter values sent with every collection request; they are restored from the arguments in
     * onCreateView.
     */
    public int type, type2;
    private String field;

    /**
     * type and type2 are also kept in the arguments bundle, so a fragment the system recreates gets
     * them back. They are sent with every collection request, and type2 == 8 changes the detail
     * mode used in onItemClick.
     */
    public static FavoriteProductFragment newInstance(int type,int type2) {
        FavoriteProductFragment f = new FavoriteProductFragment();
        f.type =type;
        f.type2 =type2;
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("type2", type2);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // A cached view is returned again after detaching it from its old parent, since a view can
        // have only one parent.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            return view;
        }
        context = getActivity();
        if (getArguments() != null) {
            // If a key is absent, the field's current value is kept as the default.
            type = getArguments().getInt("type", type);
            type2 = getArguments().getInt("type2", type2);
        }
        // The container is passed for layout parameters only; attachToRoot is false because the
        // framework attaches the view.
        view = LayoutInflater.from(context).inflate(
                R.layout.favorite_product_main, container, false);
        // The controller calls back into this fragment and holds the product list, current page
        // and has-more state read below.
        productCtr = new FinanceProductCtr(this);
        initProductUI();
        loadData(currentPage);
        return view;
    }

    // 0: 加载中, 1: 空数据, 2: 列表内容
    private void setViewState(int type) {
        switch (type) {
            case 0:
                loadingView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                pullToRefreshListView.setVisibility(View.GONE);
                break;
            case 1:
                // Offline: already loaded products stay listed; otherwise the empty panel becomes
                // tappable so onClick can retry.
                if (!NetWorkUtil.checkNetworkStatus(BaseApplication.mBaseApplication)) {
                    CustormToast.showToast("当前无可用网络");
                    if (productCtr.getProducts() != null
                            && productCtr.getProducts().size() >0) {
                        setListViewVisiable();
                    } else {
                        setEmptyViewVisiable();
                        listEmptyTextTv.setText("点击屏幕 重新刷新");
                        emptyView.setOnClickListener(this);
                    }
                    return;
                }

                // Online with no data: the empty panel shows with its click listener removed, so
                // tapping it does nothing.
                if (productCtr.getCurrentPage() == 1
                        && (productCtr.getProducts() == null
                        || productCtr.getProducts().size() == 0)) {
                    setEmptyViewVisiable();
                    listEmptyTextTv.setText("目前没有产品");
                    emptyView.setOnClickListener(null);
                } else {
                    setEmptyViewVisiable();
                    emptyView.setOnClickListener(null);
                    listEmptyTextTv.setText("目前没有产品");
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

    private void initProductUI() {
        // This guard wires the listeners only once per view.
        if (pullToRefreshListView == null) {
            loadingView = view.findViewById(R.id.listLoadingLLId);
            emptyView = view.findViewById(R.id.listEmptyLLId);
            listEmptyTextTv = (TextView) emptyView.findViewById(R.id.list_empty_text);
            listEmptyTextTv.setText("暂没有找到合适产品");
            pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.productLvId);
            pullToRefreshListView
                    .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                        @Override public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                            if (!NetWorkUtil.checkNetworkStatus(BaseApplication.mBaseApplication)) {
                                // Offline, setXListViewState is still called so the pull-down
                                // refresh animation ends.
                                setXListViewState();
                                CustormToast.showToast("当前无可用网络");
                            } else {
                                loadData(1);
                            }
                        }
                    });
            pullToRefreshListView.setOnLastItemVisibleListener(
                    new PullToRefreshBase.OnLastItemVisibleListener() {
                        @Override public void onLastItemVisible() {
                            // The next page is the controller's current page plus one, e.g. page 2
                            // loaded leads to a request for page 3, sent only while more pages
                            // exist.
                            if (productCtr.isHasMore()) {
                                if (!NetWorkUtil
                                        .checkNetworkStatus(BaseApplication.mBaseApplication)) {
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

    public void loadData(final int currentPage) {
        this.currentPage = currentPage;
        getProducts(currentPage);
    }

    protected void getProducts(int currentPage) {
        productCtr.sendCollectionListRequest(
                currentPage,type,type2);
    }

    private void setXListViewState() {
        if (pullToRefreshListView != null) {
            // BOTH enables pulling up for more while pages remain; otherwise only pulling down
            // from the top is allowed.
            pullToRefreshListView.setMode(productCtr.isHasMore() ? PullToRefreshBase.Mode.BOTH
                    : PullToRefreshBase.Mode.PULL_FROM_START);
            // The refresh animation is ended 400 ms later on the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    pullToRefreshListView.onRefreshComplete();
                }
            }, 400);
        }
    }

    public void refreshList(List<FinanceAppProduct> products) {
        // Non-empty data creates the adapter the first time and replaces its data afterwards. For
        // empty data the empty panel is shown only on page 1, so an empty later page leaves the
        // current list in place.
        if (products != null && products.size() != 0) {
            if (productAdapter == null) {
                productAdapter = new ProductConcentrationAdapter(
                        context, products);
                pullToRefreshListView.setAdapter(productAdapter);
            } else {
                productAdapter.setData(products);
                productAdapter.notifyDataSetChanged();
            }
            setViewState(2);
            setXListViewState();
        } else {
            if (productCtr.getCurrentPage() == 1) {
                setViewState(1);
            }
            setXListViewState();

        }
    }

    @Override
    public void onAPIDataSuccess(String requestTag) {
        // The base class's progress dialog, if showing, is closed before handling the result.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Only the collection list tag is handled; a FavoriteActivity host also gets the current
        // and total product counts.
        if (StringUtils.isEqual(requestTag, "kCollectionListRequestTag")) {
            refreshList(productCtr.getProducts());
            if(context instanceof FavoriteActivity){
                ((FavoriteActivity) context).setProductCount(
                        productCtr.getProductCount(), productCtr.getTotalProductCount());
            }
        }
    }

    @Override
    public void onAPIDataFailure(String error, String requestTag) {
        // A failed follow request falls back to a fixed retry message when the error is empty;
        // other tags show the error text as given.
        if (StringUtils.isEqual(requestTag, "kFinanceAppFollowRequestTag")) {
            if (!StringUtils.isEmptyString(error)) {
                CustormToast.showToast(error);
            } else {
                CustormToast.showToast("关注失败，请重试!");
            }
        } else {
            CustormToast.showToast(error);
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // On a failed list request, products already loaded stay visible; otherwise the empty
        // state is shown.
        if (StringUtils.isEqual(requestTag, "kCollectionListRequestTag")) {
            if (productCtr.getProducts() != null && productCtr.getProducts().size() > 0) {
                setViewState(2);
            } else {
                setViewState(1);
            }
            setXListViewState();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row type is told apart by its root view class: a FrameLayout is a banner, a
        // RelativeLayout a product.
        if (view instanceof FrameLayout) {
            //点击的Banner
            FinanceAppAdvertise advertise = (FinanceAppAdvertise) parent.getItemAtPosition(position);
            CustomURLUtils.goToFinanceURL(context, advertise.getHref(), 1);
        } else if (view instanceof RelativeLayout) {

            //产品列表Item
            FinanceAppProduct product = (FinanceAppProduct) parent.getItemAtPosition(position);
            // Product type 6 opens detail mode 1 with getId and returns. Otherwise type2 equal to
            // 8 selects mode 4 and any other value mode 1, both passing getProduct_id.
            if(product.getProduct_type() == 6){
                IntentUtils.entryProductDetail(context, product,
                        1, product.getId(), 100);
                return ;
            }
            if(type2 == 8){
                IntentUtils.entryProductDetail(context, product,
                        4, product.getProduct_id(), 100);

            }else {
                IntentUtils.entryProductDetail(context, product,
                        1, product.getProduct_id(), 100);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //点击空数据
            case R.id.listEmptyLLId:
                setViewState(0);
                loadData(1);

                break;

            default:
                break;
        }

    }


}
