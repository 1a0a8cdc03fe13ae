/*
 * Shows the user's reservations in a pull-to-refresh list that is paged through
 * FinanceReservationCtr, which keeps the loaded rows, the current page and a has-more flag.
 * onCreate loads page 1. Pulling down reloads page 1, and reaching the last row asks for the next
 * page while the controller reports more. Results come back through onAPIDataSuccess and
 * onAPIDataFailure, filtered by request tag. These copy the controller's list into the adapter,
 * pick one of three view states (loading, empty/error or list) and let setXListViewState set the
 * pull mode from the has-more flag.
 */
package com.valbevo.finance.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.valbevo.finance.android.R;
import com.valbevo.finance.android.adapter.ReservationsAdapter;
import com.valbevo.finance.android.listener.FinanceActivityListener;
import com.valbevo.finance.android.mode.FinanceAppFollowOrder;
import com.valbevo.finance.android.service.FinanceReservationCtr;
import com.valbevo.finance.android.utils.CustormToast;
import com.valbevo.finance.android.utils.GlobalUtils;
import com.valbevo.finance.android.utils.IntentUtils;
import com.valbevo.finance.android.utils.NetWorkUtil;
import com.valbevo.finance.android.utils.StringUtils;
import com.valbevo.finance.android.views.pulltorefresh.PullToRefreshBase;
import com.valbevo.finance.android.views.pulltorefresh.PullToRefreshBase.Mode;
import com.valbevo.finance.android.views.pulltorefresh.PullToRefreshBase.OnLastItemVisibleListener;
import com.valbevo.finance.android.views.pulltorefresh.PullToRefreshBase.OnRefreshListener;
import com.valbevo.finance.android.views.pulltorefresh.PullToRefreshListView;

/**
 * 预约列表.
 *
 */
public class ReservationsActivity extends BaseActivity implements
		FinanceActivityListener, OnClickListener,OnItemClickListener {
	private PullToRefreshListView pullRefreshListView;
	private ReservationsAdapter reservationsAdapter;
	private View emptyView;
	private TextView listEmptyTextTv;
	/**
	 * Shared state read by every callback: its list, page number and has-more flag decide what the
	 * screen shows.
	 */
	private FinanceReservationCtr reservationCtr;
	private View loadingView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.list_normal_with_title_layout);
		// Built with this activity as listener so its results arrive in
		// onAPIDataSuccess/onAPIDataFailure; it must exist before loadData(1) runs.
		reservationCtr = new FinanceReservationCtr(this);
		initTitle();

		initView();
		loadData(1);
	}

	private void initTitle() {
		findViewById(R.id.titleLeftTvId).setOnClickListener(this);
		((TextView) findViewById(R.id.titleNameTvId))
				.setText(R.string.title_me_reservation);
		findViewById(R.id.titleRigthTvId).setVisibility(View.GONE);

	}

	private void initView() {
		pullRefreshListView = (PullToRefreshListView) findViewById(R.id.listLvId);
		pullRefreshListView
				.setOnRefreshListener(new OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						if (!NetWorkUtil
								.checkNetworkStatus(BaseApplication.mBaseApplication)) {
							// Ends the pull even though no request is sent, so the refresh
							// indicator does not keep spinning.
							setXListViewState();
							CustormToast.showToast("当前无可用网络");
							return;
						}
						loadData(1);
					}
				});
		pullRefreshListView.setOnLastItemVisibleListener(new OnLastItemVisibleListener(){

			@Override
			public void onLastItemVisible() {
				// Paging only goes forward while the controller reports more; after page 2 has
				// loaded, this asks for page 3.
				if (reservationCtr.isHasMore()) {
					if (!NetWorkUtil
							.checkNetworkStatus(BaseApplication.mBaseApplication)) {
						setXListViewState();
						CustormToast.showToast("当前无可用网络");
						return;
					}
					loadData(reservationCtr.getCurrentPage() + 1);
				}		
			}});

		emptyView = findViewById(R.id.listEmptyLLId);
		listEmptyTextTv = (TextView) emptyView
				.findViewById(R.id.list_empty_text);
		loadingView = findViewById(R.id.listLoadingLLId);

		// Starts with no rows; rows are filled in only when a reservations request succeeds.
		reservationsAdapter = new ReservationsAdapter(this, null);
		pullRefreshListView.setAdapter(reservationsAdapter);
		pullRefreshListView.setOnItemClickListener(this);
		// State 0 hides the list and the empty view and shows the loading view while the first
		// request is pending.
		setViewState(0);
	}

	private void loadData(int page) {
		reservationCtr.sendGetReservationRequest(page);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titleLeftTvId:
			finish();
			break;
		case R.id.titleRigthTvId:
			GlobalUtils.phoneDialog("400-000-0000", this);
			break;
		// 点击空白页重新加载
		case R.id.listEmptyLLId:
			// The empty view only gets this listener in failure state 1 with no network, so a
			// retry first goes back to the loading view and then reloads page 1.
			setViewState(0);
			loadData(1);
			break;
		}

	}

	@Override
	public void onAPIDataSuccess(String requestTag) {
		if (StringUtils.isEqual(requestTag,
				"kFinanceAppReservationsRequestTag")) {
			// The adapter is given whatever list the controller holds after the request, not just
			// the newest page.
			reservationsAdapter.setList(reservationCtr.getReservations());
			reservationsAdapter.notifyDataSetChanged();
			setViewState(2);
			setXListViewState();
		}
	}

	@Override
	public void onAPIDataFailure(String error, String requestTag) {
		if (StringUtils.isEqual(requestTag,
				"kFinanceAppReservationsRequestTag")) {
			setViewState(1);
			setXListViewState();
		}
	}

	private void setXListViewState() {
		// BOTH also allows pulling from the end while more pages exist; otherwise only pulling
		// from the start (a reload) is offered.
		pullRefreshListView.setMode(reservationCtr.isHasMore() ? Mode.BOTH
				: Mode.PULL_FROM_START);
		// The refresh indicator is closed 200 ms later on a Handler bound to the calling thread's
		// looper.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				pullRefreshListView.onRefreshComplete();
			}
		}, 200);
	}

	/**
	 * State 0 means loading, 1 means a failed request and 2 means rows are shown; any other value
	 * changes nothing.
	 */
	private void setViewState(int state) {
		switch (state) {
		case 0:
			loadingView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			pullRefreshListView.setVisibility(View.GONE);
			break;
		case 1:
			// Without a network, the list is kept if any rows are already loaded; with none
			// loaded, a tap-to-retry empty view is shown.
			if (!NetWorkUtil
					.checkNetworkStatus(BaseApplication.mBaseApplication)) {
				CustormToast.showToast("当前无可用网络");

				if (reservationCtr.getReservations() == null
						|| reservationCtr.getReservations().size() <= 0) {
					setEmptyViewVisiable();
					listEmptyTextTv.setText("点击屏幕 重新刷新");
					emptyView.setOnClickListener(this);
				} else {
					setListViewVisiable();
				}
			} else if (reservationCtr.getCurrentPage() > 1 && reservationCtr.getReservations() != null
					&& reservationCtr.getReservations().size() > 0) {
				// A failed later page keeps the rows already loaded.
				setListViewVisiable();
			} else {
				// A failure of the first page with a network, which includes an empty first page,
				// is shown as "no reservations", and the empty view is not clickable.
				setEmptyViewVisiable();
				emptyView.setOnClickListener(null);
				listEmptyTextTv.setText("您目前没有预约的产品");
			}

			break;
		case 2:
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
		MobclickAgent.onPageEnd("ReservationsActivity");
		MobclickAgent.onPause(this);
		// Besides page timing, a FOLLOW_ORDERS_PAGE event is counted every time the screen is
		// paused.
		MobclickAgent.onEvent(this, "FOLLOW_ORDERS_PAGE");
	}

	@Override
	protected void onResume() {
		super.onResume();	
		MobclickAgent.onPageStart("ReservationsActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rows must be FinanceAppFollowOrder objects, or this cast throws.
		FinanceAppFollowOrder reservations = (FinanceAppFollowOrder)parent.getItemAtPosition(position);
		IntentUtils.entryReservationDetail(this, reservations);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// When a screen opened with request code 60 returns RESULT_OK, RESULT_OK is passed on to
		// this screen's caller and this screen closes too.
		if (requestCode==60&&resultCode==RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}
}
