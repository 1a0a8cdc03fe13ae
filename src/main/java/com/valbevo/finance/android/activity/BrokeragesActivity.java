/*
 * Shows a paged list of brokerage records with pull-to-refresh. Pulling down reloads page 1, and
 * reaching the last item asks for the next page while the controller reports more. Results arrive
 * through tag-keyed callbacks: setViewState switches between the loading, empty and list views,
 * and setXListViewState allows pull-up only while more pages remain and ends the refresh
 * animation. The title's left text closes the screen and its right text opens a phone dialog.
 */
package com.valbevo.finance.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.valbevo.finance.android.R;
import com.valbevo.finance.android.adapter.BrokeragesAdapter;
import com.valbevo.finance.android.listener.FinanceActivityListener;
import com.valbevo.finance.android.service.FinanceBrokerageCtr;
import com.valbevo.finance.android.utils.CustormToast;
import com.valbevo.finance.android.utils.GlobalUtils;
import com.valbevo.finance.android.utils.StringUtils;
import com.valbevo.finance.android.views.pulltorefresh.PullToRefreshBase;
import com.valbevo.finance.android.views.pulltorefresh.PullToRefreshListView;

public class BrokeragesActivity extends BaseActivity implements
		FinanceActivityListener, View.OnClickListener {
	private FinanceBrokerageCtr brokerageCtr;
	private PullToRefreshListView pullRefreshListView;
	private BrokeragesAdapter brokeragesAdapter;
	private View emptyView, loadingView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_normal_with_title_layout);
		brokerageCtr = new FinanceBrokerageCtr(this);

		initTitle();
		initView();
		// Requests the first page; initView has already switched to the loading view.
		loadData(1);
	}

	private void initTitle() {
		// The left title text finishes the activity; the right one opens the phone dialog in
		// onClick.
		findViewById(R.id.titleLeftTvId).setOnClickListener(this);

		TextView titleName = (TextView) findViewById(R.id.titleNameTvId);

		findViewById(R.id.titleRigthTvId).setOnClickListener(this);
		titleName.setText(R.string.title_me_borkerage);
	}

	private void initView() {

		pullRefreshListView = (PullToRefreshListView) findViewById(R.id.listLvId);
		pullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						loadData(1);
					}

				});
		pullRefreshListView
				.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

					@Override
					public void onLastItemVisible() {
						// Only pages while the controller reports more; for example, at page 2
						// this asks for page 3.
						if (brokerageCtr.isHasMore()) {
							loadData(brokerageCtr.getCurrentPage() + 1);
						}
					}
				});

		emptyView = findViewById(R.id.listEmptyLLId);

		((TextView) emptyView.findViewById(R.id.list_empty_text))
				.setText("您还没有处于结佣状态的项目.");
		loadingView = findViewById(R.id.listLoadingLLId);
		// The adapter starts with a null list and is filled on the first success.
		brokeragesAdapter = new BrokeragesAdapter(this, null);
		pullRefreshListView.setAdapter(brokeragesAdapter);

		// The loading view stays visible until the first response switches the state.
		setViewState(0);

	}

	private void loadData(int currentPage) {
		brokerageCtr.sendGetBrokerageListRequest(currentPage);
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
		default:
			break;
		}
	}

	@Override
	public void onAPIDataSuccess(String requestTag) {
		if (StringUtils.isEqual(requestTag,
				"kFinanceAppBrokerageRequestTag")) {
			// The controller's current list replaces the adapter's list before the view is
			// redrawn.
			brokeragesAdapter.setList(brokerageCtr.getBrokerages());
			brokeragesAdapter.notifyDataSetChanged();
			setViewState(2);
			setXListViewState();
		}
	}

	@Override
	public void onAPIDataFailure(String error, String requestTag) {
		if (StringUtils.isEqual(requestTag,
				"kFinanceAppBrokerageRequestTag")) {
			// Both branches show the empty view; only the second one also shows a retry toast.
			if (brokerageCtr.getCurrentPage() == 1
					&& brokerageCtr.getBrokerages() == null) {
				setViewState(1);
			} else {
				setViewState(1);
				CustormToast.showCustomToast("请求失败，请重试!");
			}
			setXListViewState();
		}
	}

	private void setXListViewState() {
		// BOTH enables pull-up loading while more pages exist; otherwise only pull-down refresh is
		// allowed.
		pullRefreshListView.setMode(brokerageCtr.isHasMore() ? PullToRefreshBase.Mode.BOTH
				: PullToRefreshBase.Mode.PULL_FROM_START);
		// Ends any running refresh animation, whether the request succeeded or failed.
		pullRefreshListView.onRefreshComplete();
	}

	/**
	 * 0 加载中 1 请求失败 2 请求成功
	 */
	private void setViewState(int state) {
		// Values other than 0, 1 and 2 leave all three views unchanged.
		switch (state) {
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
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Page-level Umeng tracking named after this screen, paired with onPageStart in onResume.
		MobclickAgent.onPageEnd("BrokeragesActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("BrokeragesActivity");
		MobclickAgent.onResume(this);
	}

}
