/*
 * Lists the vouchers that match one order and returns the user's choice to the caller. The order
 * id and the caller's current rebate come from the launching intent. The id is sent with every
 * page request, and the rebate is handed to the adapter. Picking a row puts that rebate into the
 * launching intent and finishes with RESULT_OK. The "no voucher" button finishes with result code
 * 80 instead. Loading, empty and list states switch the same way as in the voucher fragment, and
 * onResume and onPause report page start and end to analytics.
 */
package com.valbevo.finance.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.valbevo.finance.android.R;
import com.valbevo.finance.android.adapter.RebateVoucherAdapter;
import com.valbevo.finance.android.listener.FinanceActivityListener;
import com.valbevo.finance.android.mode.FinanceAppRebate;
import com.valbevo.finance.android.service.FinanceRebateCtr;
import com.valbevo.finance.android.utils.GlobalUtils;
import com.valbevo.finance.android.utils.StringUtils;
import com.valbevo.finance.android.views.pulltorefresh.PullToRefreshBase;
import com.valbevo.finance.android.views.pulltorefresh.PullToRefreshListView;

public class RebateVouchersSelectActivity extends BaseActivity implements FinanceActivityListener,
View.OnClickListener,AdapterView.OnItemClickListener {

	/** Instance objects */

	private FinanceRebateCtr rebateCtr;
	private RebateVoucherAdapter rebateVoucherAdapter;
	/**
	 * Defaults to 0 when the intent has no "orderId" extra.
	 */
	private int orderId;
	/**
	 * Null when the caller passed no "rebate" extra; it is only handed to the adapter.
	 */
	private FinanceAppRebate rebate;

	/** Views */
	private PullToRefreshListView pullRefreshListView;
	private View emptyView;
	private View loadingView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rebate_select_layout);
		rebateCtr = new FinanceRebateCtr(this);
		orderId = getIntent().getIntExtra("orderId", 0);
		rebate = (FinanceAppRebate) getIntent().getSerializableExtra("rebate");
		initTitle();
		initView();
		loadData(1);

	}

	private void initTitle() {
		setTitle(R.string.title_select_rebate);
	}

	private void initView() {

		pullRefreshListView = (PullToRefreshListView)findViewById(R.id.listLvId);
		pullRefreshListView.setOnItemClickListener(this);

		pullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>(){

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				loadData(1);
				
			}
		});

		pullRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			
			@Override
			public void onLastItemVisible() {
				if (rebateCtr.isHasMore()) {
					// Asks for the controller's current page plus one, and only while it reports
					// more pages.
					loadData(rebateCtr.getCurrentPage() + 1);
				}				
			}
		});

		emptyView = findViewById(R.id.listEmptyLLId);
		TextView listEmptyTextTv =(TextView)emptyView.findViewById(R.id.list_empty_text);
		((ImageView)findViewById(R.id.list_empty_image)).setImageResource(R.drawable.declaration_no_data);
		
		listEmptyTextTv.setText("该产品没有可以用的礼券");
		
		loadingView = findViewById(R.id.listLoadingLLId);

		// Unlike the claim list, this adapter gets the caller's rebate as its third argument.
		rebateVoucherAdapter = new RebateVoucherAdapter(this, null, rebate);
		pullRefreshListView.setAdapter(rebateVoucherAdapter);
		
		setViewState(0);
		// The "no voucher" button is wired after the views, while the loading state is already
		// showing.
		findViewById(R.id.nonuseBtnId).setOnClickListener(this);
	}

	private void loadData(int currentPage) {
		// Pages are keyed by orderId rather than by a voucher type.
		rebateCtr.sendGetMatchRebateListRequest(currentPage,this.orderId);
	}
	


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nonuseBtnId:
			// Result code 80 with no data lets the caller tell "use no voucher" apart from a
			// RESULT_OK choice.
			setResult(80);
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	public void onAPIDataSuccess(String requestTag) {
		// Only the match-list tag is handled; any other tag is ignored.
		if(StringUtils.isEqual(requestTag, "kFinanceAppMatchRebateRequestTag")){
			rebateVoucherAdapter.setList(rebateCtr.getRebates());
			rebateVoucherAdapter.notifyDataSetChanged();
			setViewState(2);
			setXListViewState();
		}

	}

	@Override
	public void onAPIDataFailure(String error, String requestTag) {
		if (StringUtils.isEqual(requestTag, "kFinanceAppMatchRebateRequestTag")) {
			// A failed first page shows the empty view; a failed later page keeps the list on screen.
			if (rebateCtr.getCurrentPage() == 1 || pullRefreshListView.getVisibility() != View.VISIBLE) {
				setViewState(1);
			}
			setXListViewState();
		}
	}

	private void setXListViewState() {
		pullRefreshListView.setMode(rebateCtr.isHasMore() ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
		pullRefreshListView.onRefreshComplete();
	}

	private void setViewState(int state) {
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
			// The empty state also hides the "no voucher" button, so nothing is left to pick.
			findViewById(R.id.nonuseBtnId).setVisibility(View.GONE);
			
			View rebateIc = findViewById(R.id.rebateIcId);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			// The top margin is 50 times the screen density, which is 100 px at density 2.0. The
			// new params replace every rule the layout gave this view.
			lp.setMargins(0, (int)(GlobalUtils.getDensity(GlobalUtils.getApplicationContext())*50),0, 0);
			rebateIc.setLayoutParams(lp);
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
		MobclickAgent.onPageEnd("RebateVouchersSelectActivity");
		MobclickAgent.onPause(this);
		// Logged on every pause, including when the activity finishes after a choice.
		MobclickAgent.onEvent(this, "FOLLOW_ORDERS_PAGE");
	}


	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("RebateVouchersSelectActivity"); 
		MobclickAgent.onResume(this);
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {				
		FinanceAppRebate rebate = (FinanceAppRebate) parent.getItemAtPosition(position);
		// Reuses the launching intent, so the caller gets its own extras back. The new "rebate"
		// value overwrites the one that came in.
		Intent intent = getIntent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("rebate", rebate);
		intent.putExtras(bundle);
		setResult(RESULT_OK,intent);
		finish();
	}

}
