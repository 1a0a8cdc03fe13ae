/*
 * Lists finished-business orders (FinanceAppFollowOrder rows) one page at a time. onCreate shows
 * the loading view and requests page 1. Pulling down reloads page 1, and reaching the last row
 * asks for the next page while the controller reports more. Each success hands the controller's
 * list to the adapter, and each result, success or failure, resets the pull mode and collapses the
 * refresh header. setViewState chooses which of the loading, empty and list views is visible, and
 * tapping a row opens that order's detail screen.
 */
package com.valbevo.finance.android.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.valbevo.finance.android.R;
import com.valbevo.finance.android.adapter.FinishBusinessAdapter;
import com.valbevo.finance.android.listener.FinanceActivityListener;
import com.valbevo.finance.android.mode.FinanceAppFollowOrder;
import com.valbevo.finance.android.service.FinanceReservationCtr;
import com.valbevo.finance.android.utils.CustormToast;
import com.valbevo.finance.android.utils.GlobalUtils;
import com.valbevo.finance.android.utils.IntentUtils;
import com.valbevo.finance.android.utils.NetWorkUtil;
import com.valbevo.finance.android.utils.StringUtils;
import com.valbevo.finance.android.views.pulltorefresh.PullToRefreshBase;
import com.valbevo.finance.android.views.pulltorefresh.PullToRefreshListView;

public class FinishBusinesssActivity extends BaseActivity implements FinanceActivityListener, View.OnClickListener, AdapterView.OnItemClickListener {

    private TextView listEmptyTextTv;
    private View emptyView;
    private View loadingView;
    /**
     * Visible only after a success, or after a failure while rows are already held.
     */
    private PullToRefreshListView pullRefreshListView;
    private FinishBusinessAdapter finishBusinessAdapter;
    /**
     * Holds the list, current page and has-more flag that every paging decision reads; results
     * come back through the listener callbacks.
     */
    private FinanceReservationCtr reservationCtr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_normal_with_title_layout);
        reservationCtr = new FinanceReservationCtr(this);
        initTitle();
        initView();
        // Runs after initView, so the loading state is on screen before the first request.
        loadData(1);
    }

    private void initTitle() {
        findViewById(R.id.titleLeftTvId).setOnClickListener(this);
        TextView titleNameTv = (TextView) findViewById(R.id.titleNameTvId);
        titleNameTv.setText(R.string.title_finish_business);
        findViewById(R.id.titleRigthTvId).setVisibility(View.GONE);
    }

    private void initView() {
        pullRefreshListView = (PullToRefreshListView) findViewById(R.id.listLvId);
        pullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Offline, no request is sent, but setXListViewState must still run so the refresh
                // header collapses.
                if (!NetWorkUtil.checkNetworkStatus(BaseApplication.mBaseApplication)) {
                    setXListViewState();//如果网络断开了 但是还显示正在加载更多
                    CustormToast.showToast("当前无可用网络");
                } else {
                    loadData(1);
                }
            }
        });
        pullRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // With no more pages this does nothing; when the controller is on page 2, the next
                // request is for page 3.
                if (reservationCtr.isHasMore()) {
                    if (!NetWorkUtil.checkNetworkStatus(BaseApplication.mBaseApplication)) {
                        setXListViewState();//如果网络断开了 但是还显示正在加载更多
                        CustormToast.showToast("当前无可用网络");
                    } else {
                        loadData(reservationCtr.getCurrentPage() + 1);
                    }
                }
            }
        });
        //空view
        emptyView = findViewById(R.id.listEmptyLLId);
        listEmptyTextTv = (TextView) emptyView.findViewById(R.id.list_empty_text);
        //loading view
        loadingView = findViewById(R.id.listLoadingLLId);

        // Starts with no list; onAPIDataSuccess supplies one.
        finishBusinessAdapter = new FinishBusinessAdapter(this, null);
        pullRefreshListView.setAdapter(finishBusinessAdapter);
        pullRefreshListView.setOnItemClickListener(this);
        // State 0 shows only the loading view until the first callback arrives.
        setViewState(0);
    }

    private void loadData(int page) {
        reservationCtr.sendGetFinishBusinessRequest(page);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleLeftTvId://左边返回按钮
                finish();
                break;
            // The empty view gets this listener only in the offline, no-rows branch of
            // setViewState, so this reload is reachable only from there.
            case R.id.listEmptyLLId://刷新按钮
                loadData(1);
                break;
            case R.id.titleRigthTvId:
                GlobalUtils.phoneDialog("400-000-0000", this);
                break;
        }
    }

    @Override
    public void onAPIDataSuccess(String requestTag) {
        // Other tags are ignored. The adapter is given the controller's list as a whole rather
        // than having page rows appended.
        if (StringUtils.isEqual(requestTag, "kFinanceAppFinishBusinessRequestTag")) {
            finishBusinessAdapter.setList(reservationCtr.getFinishBusinesss());
            finishBusinessAdapter.notifyDataSetChanged();
            setViewState(2);
            setXListViewState();
        }
    }

    @Override
    public void onAPIDataFailure(String error, String requestTag) {
        // The adapter is left untouched on failure, so rows already shown stay.
        if (StringUtils.isEqual(requestTag, "kFinanceAppFinishBusinessRequestTag")) {
            setViewState(1);
            setXListViewState();
        }
    }

    private void setXListViewState() {
        // BOTH while more pages exist, otherwise pull-down only, so pull-up loading stops after
        // the last page.
        pullRefreshListView.setMode(reservationCtr.isHasMore() ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
        //收起下拉或上拉View
        Handler handler = new Handler();
        // The header collapse runs 200 ms after the mode change. Calling this from both callbacks
        // and from the offline branches ends any refresh in progress.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pullRefreshListView.onRefreshComplete();
            }
        }, 200);
    }

    /**
     * 设置界面状态
     */
    private void setViewState(int state) {
        // 0 is loading, 1 is failure, and 2 is success.
        switch (state) {
            case 0://初始状态
                loadingView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                pullRefreshListView.setVisibility(View.GONE);
                break;
            case 1://数据加载失败(包含无网络,后台异常,无数据)
                // Offline with results already held, the list stays visible. Otherwise offline, the
                // empty view becomes a tap target that reloads page 1 through onClick.
                if (!NetWorkUtil.checkNetworkStatus(BaseApplication.mBaseApplication)) {
                    //断网的情况
                    CustormToast.showToast("当前无可用网络");
                    if (reservationCtr.getFinishBusinesss() != null && reservationCtr.getFinishBusinesss().size() > 0) {
                        setListViewVisiable();
                    } else {
                        setEmptyViewVisiable();
                        listEmptyTextTv.setText("点击屏幕 重新刷新");
                        emptyView.setOnClickListener(this);
                    }
                } else if (reservationCtr.getCurrentPage() > 1 && reservationCtr.getFinishBusinesss() != null && reservationCtr.getFinishBusinesss().size() > 0) {
                    // A failed later page keeps the rows already loaded.
                    setListViewVisiable();
                } else {
                    //后台数据异常, 或者加载无数据
                    setEmptyViewVisiable();
                    // Clearing the listener stops taps on the "no finished orders" message from
                    // triggering a reload.
                    emptyView.setOnClickListener(null);
                    listEmptyTextTv.setText("您目前没有已完成的交易");
                }
                break;
            case 2://数据加载成功
                setListViewVisiable();
                break;
        }
    }

    private void setEmptyViewVisiable() {
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        pullRefreshListView.setVisibility(View.GONE);
    }

    private void setListViewVisiable() {
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        pullRefreshListView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FinishBusinesssActivity");
        MobclickAgent.onPause(this);
        // Logged on each pause, not once per visit.
        MobclickAgent.onEvent(this, "FOLLOW_ORDERS_PAGE");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("FinishBusinesssActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The parent's getItemAtPosition is used, so the position maps through any header the
        // pull-to-refresh list adds.
        FinanceAppFollowOrder item = (FinanceAppFollowOrder) parent.getItemAtPosition(position);
        IntentUtils.entryFinishBusinessDetail(this, item);
    }
}
