/*
 * Shows the products that match a filter passed in by the caller, loading them page by page
 * through FinanceProductCtr into a pull-to-refresh list. onCreate reads the product type and
 * filter map from the intent, sets up the title bar and list, then requests page 1. Pulling down
 * asks for page 1 again, and reaching the last row asks for the next page while the controller
 * reports more. Results arrive through the FinanceActivityListener callbacks, which read the
 * products from that same controller and switch between the empty view and the list.
 */
package com.valbevo.finance.android.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.valbevo.finance.android.R;
import com.valbevo.finance.android.adapter.ProductCommonAdapter;
import com.valbevo.finance.android.listener.FinanceActivityListener;
import com.valbevo.finance.android.mode.FinanceAppProduct;
import com.valbevo.finance.android.service.FinanceProductCtr;
import com.valbevo.finance.android.utils.IntentUtils;
import com.valbevo.finance.android.utils.SerializableMap;
import com.valbevo.finance.android.utils.StringUtils;
import com.valbevo.finance.android.views.pulltorefresh.PullToRefreshBase;
import com.valbevo.finance.android.views.pulltorefresh.PullToRefreshListView;

import java.util.HashMap;
import java.util.List;

/**
 * Name:FilterProductActivity
 * Description：  筛选产品列表结果页
 */

public class FilterProductActivity extends BaseActivity implements AdapterView.OnItemClickListener, FinanceActivityListener, View.OnClickListener {

    protected ProductCommonAdapter productAdapter;

    protected PullToRefreshListView pullToRefreshListView;

    protected FinanceProductCtr productCtr;

    /**
     * Filter criteria from the caller's "params" extra, sent unchanged with every page request.
     */
    private HashMap<String, String> params;

    /**
     * Product type from the "type" extra, 1 when absent; sent with each request and handed to the
     * adapter.
     */
    public int type2;

    private View loadingView;  //加载中
    private View emptyView;    //无结果

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_normal_with_title_layout);

        productCtr = new FinanceProductCtr(this);
        type2 = getIntent().getIntExtra("type", 1);

        // Requires a "params" extra holding a SerializableMap: with no extras or no such entry,
        // this line or the next throws.
        SerializableMap myMap = (SerializableMap) getIntent().getExtras().get("params");
        params = myMap.getMap();
        initTitle();
        initProductUI();
        loadData(1);
    }

    /**
     * 初始化标题栏
     */
    private void initTitle() {
        findViewById(R.id.titleLeftTvId).setOnClickListener(this);
        ((TextView) findViewById(R.id.titleNameTvId)).setText(R.string.title_filter_product);

        TextView rightTV = (TextView) findViewById(R.id.titleRigthTvId);
        rightTV.setOnClickListener(this);
        rightTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        rightTV.setText("完成");
    }

    protected void initProductUI() {
        loadingView = findViewById(R.id.listLoadingLLId);
        emptyView = findViewById(R.id.listEmptyLLId);
        ((TextView) emptyView.findViewById(R.id.list_empty_text)).setText("没有筛选结果");
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.listLvId);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData(1);
            }
        });
        // Paging is driven only from here, as the controller's current page plus one (page 3 after
        // page 2 has loaded); nothing is requested once it reports no more.
        pullToRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                if (productCtr.isHasMore()) {
                    loadData(productCtr.getCurrentPage() + 1);
                }
            }
        });
        pullToRefreshListView.setOnItemClickListener(this);
    }

    public void loadData(int page) {
        // Only the page number varies between calls; the empty strings, the type and the filter
        // map are the same for every page.
        productCtr.sendGetProductRequest(page, "", "", type2, "", params);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titleLeftTvId:
                finish();
                break;
            // Completing sets RESULT_OK so the caller can tell it apart from the back button,
            // which leaves the activity's default result.
            case R.id.titleRigthTvId:
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    /**
     * A null or empty result shows the empty view only when it is for page 1, so an empty later
     * page keeps the rows already shown. The adapter is built on the first non-empty result and
     * afterwards given each new list, which replaces what it showed.
     */
    public void refreshList(List<FinanceAppProduct> products) {
        if (products == null || products.size() == 0) {
            if (productCtr.getCurrentPage() == 1) {
                setViewState(1);
            }
            setXListViewState();
            return;
        }

        if (productAdapter == null) {
            productAdapter = new ProductCommonAdapter(this, products, type2, null);
            pullToRefreshListView.setAdapter(productAdapter);
        } else {
            productAdapter.setData(products);
            productAdapter.notifyDataSetChanged();
        }

        setViewState(2);
        setXListViewState();
    }

    private void setXListViewState() {
        if (null != pullToRefreshListView) {
            // The second call overrides the first, so the mode always ends as PULL_FROM_START
            // whatever isHasMore returns. Further pages load only through the last-item listener,
            // and onRefreshComplete stops the pull indicator.
            pullToRefreshListView.setMode(productCtr.isHasMore() ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
            pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);//Pull_from_start 即进制上拉
            pullToRefreshListView.onRefreshComplete();
        }
    }

    /**
     * 0 shows the loading view, 1 the empty view and 2 the list, each hiding the other two. Other
     * values do nothing, and nothing changes before initProductUI has found the views.
     */
    private void setViewState(int viewState) {
        switch (viewState) {

            case 0:// loading

                if (loadingView != null) {
                    loadingView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    pullToRefreshListView.setVisibility(View.GONE);
                }
                break;
            case 1:// empty
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    pullToRefreshListView.setVisibility(View.GONE);
                }
                break;
            case 2:// listview

                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    pullToRefreshListView.setVisibility(View.VISIBLE);
                }
                break;
            default:

                break;
        }
    }

    @Override
    public void onAPIDataSuccess(String requestTag) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Only the product request tag refreshes the list; other tags only close the dialog.
        if (StringUtils.isEqual(requestTag, "kFinanceAppProductRequestTag")) {
            refreshList(productCtr.getProducts());
        }
    dialog.dismiss();

    }

    @Override
    public void onAPIDataFailure(String error, String requestTag) {
        if (StringUtils.isEqual(requestTag, "kFinanceAppProductRequestTag")) {
            // On failure the list is shown again even if it has no rows, and the pull indicator is
            // stopped after a 200 ms delay.
            setViewState(2);
            if (pullToRefreshListView != null) {
                pullToRefreshListView.setMode(productCtr.isHasMore() ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
                pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);//Pull_from_start 即进制上拉
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        pullToRefreshListView.onRefreshComplete();

                    }
                }, 200);

            }
        }

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each row's item is cast to FinanceAppProduct, so the adapter must return only products.
        FinanceAppProduct product = (FinanceAppProduct) parent.getItemAtPosition(position);
        IntentUtils.entryProductDetail(this, product, 1);
    }
}
