/*
 * Shows a pull-to-refresh list of follow orders that FinanceReservationCtr fetches page by page,
 * and opens a detail screen when a row is tapped. onCreate builds the title bar and list, puts the
 * screen in its loading state and asks for page 1. Pulling down reloads page 1, and reaching the
 * last row asks for the next page while the controller reports more. Results arrive through the
 * FinanceActivityListener callbacks. These filter on the follow-order request tag, hand the
 * controller's order list to the adapter and switch between the loading, empty and list views,
 * while the controller keeps the paging state (current page and has-more) that every step reads.
 */
package com.valbevo.finance.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.valbevo.finance.android.R;
import com.valbevo.finance.android.adapter.FollowOrderAdapter;
import com.valbevo.finance.android.listener.FinanceActivityListener;
import com.valbevo.finance.android.mode.FinanceAppFollowOrder;
import com.valbevo.finance.android.service.FinanceReservationCtr;
import com.valbevo.finance.android.utils.GlobalUtils;
import com.valbevo.finance.android.utils.IntentUtils;
import com.valbevo.finance.android.utils.StringUtils;
import com.valbevo.finance.android.views.pulltorefresh.PullToRefreshBase;
import com.valbevo.finance.android.views.pulltorefresh.PullToRefreshListView;

public class FollowOrdersActivity extends BaseActivity implements
        FinanceActivityListener, View.OnClickListener, AdapterView.OnItemClickListener  {
    private PullToRefreshListView pullRefreshListView;
    private FollowOrderAdapter productsAdapter;
    private View emptyView, loadingView;
    /**
     * Owns the paging state and the loaded orders, and this activity is its listener, so its
     * callbacks land in onAPIDataSuccess and onAPIDataFailure.
     */
    private FinanceReservationCtr reservationCtr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_normal_with_title_layout);
        reservationCtr = new FinanceReservationCtr(this);
        initTitle();
        // initView must run before the first request because the callbacks write into
        // productsAdapter and the state views it creates.
        initView();
        loadData(1);
    }

    private void initTitle(){
        findViewById(R.id.titleLeftTvId).setOnClickListener(this);
        TextView titleNameTv = (TextView) findViewById(R.id.titleNameTvId);
        findViewById(R.id.titleRigthTvId).setOnClickListener(this);
        titleNameTv.setText(R.string.title_follow_order);
    }

    private void initView(){
        pullRefreshListView = (PullToRefreshListView) findViewById(R.id.listLvId);
        pullRefreshListView.setOnItemClickListener(this);
        pullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData(1);
            }
        });
        pullRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // A next page is requested only while the controller reports more, so a controller
                // at page 2 with more left asks for page 3.
                if(reservationCtr.isHasMore()) {
                    loadData(reservationCtr.getCurrentPage() + 1);
                }
            }
        });
        emptyView = findViewById(R.id.listEmptyLLId);
        ((TextView)emptyView.findViewById(R.id.list_empty_text)).setText("您还有没预约产品，赶紧去挑选吧");
        loadingView = findViewById(R.id.listLoadingLLId);
        // The adapter starts with a null list, and the first successful response fills it.
        productsAdapter = new FollowOrderAdapter(this,null);
        pullRefreshListView.setAdapter(productsAdapter);
        // The screen starts in state 0, showing only the loading view until a response arrives.
        setViewState(0);
    }

    private void loadData(int page){
        reservationCtr.sendGetFollowOrderRequest(page);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.titleLeftTvId:
                finish();
                break;
            case R.id.titleRigthTvId:
                // Opens the phone dialog for the fixed service number shown by the right title
                // button.
                GlobalUtils.phoneDialog("400-555-0100", this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onAPIDataSuccess(String requestTag) {
        // Responses with any other tag are ignored here.
        if (StringUtils.isEqual(requestTag, "kFinanceAppFollowOrderRequestTag")) {
            productsAdapter.setList(reservationCtr.getOrders());
            productsAdapter.notifyDataSetChanged();
            // A successful response always switches to the list view, however many orders came
            // back.
            setViewState(2);
            setXListViewState();
        }
    }

    @Override
    public void onAPIDataFailure(String error, String requestTag) {
        if (StringUtils.isEqual(requestTag, "kFinanceAppFollowOrderRequestTag")) {
            // A failed first page shows the empty view; a failed later page keeps the list on screen.
            if (reservationCtr.getCurrentPage() == 1 || pullRefreshListView.getVisibility() != View.VISIBLE) {
                setViewState(1);
            }
            // The refresh indicator is finished whether or not the empty view was shown.
            setXListViewState();
        }
    }

    private void setXListViewState() {
        // BOTH allows pulling up from the end only while more pages remain. Otherwise only
        // pull-down refresh is offered, so the last page cannot trigger another load through the
        // pull gesture.
        pullRefreshListView.setMode(reservationCtr.isHasMore() ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
        pullRefreshListView.onRefreshComplete();
    }

    /**
     * 0 shows loading, 1 shows the empty view and 2 shows the list; any other value leaves
     * visibility unchanged.
     */
    private void setViewState(int p) {
        switch (p) {
            case 0:
                loadingView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                pullRefreshListView.setVisibility(View.GONE);
                break;
            case 1:
                loadingView.setVisibility(View.GONE);
                pullRefreshListView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                break;
            case 2:
                loadingView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                pullRefreshListView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the analytics page timing started in onResume and logs a page event each time the
        // screen leaves the foreground.
        MobclickAgent.onPageEnd("FollowOrdersActivity");
        MobclickAgent.onPause(this);
        MobclickAgent.onEvent(this, "FOLLOW_ORDERS_PAGE");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("FollowOrdersActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row is read back from the parent adapter view and cast, so the adapter must hold
        // FinanceAppFollowOrder objects.
        IntentUtils.entryReservationDetail(this, (FinanceAppFollowOrder)parent.getItemAtPosition(position));
    }
}
