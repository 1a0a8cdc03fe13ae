/*
 * Shows the user's business orders in a pull-to-refresh list fed by a FinanceReservationCtr built
 * with this activity. Page 1 is requested on every resume, on pull-down, on a tap of the retry
 * view and when request code 60 returns RESULT_OK. The next page is requested when the last row
 * becomes visible and the controller reports more. Results come back through onAPIDataSuccess or
 * onAPIDataFailure, filtered by request tag. They switch between the loading, empty and list views
 * through setViewState and reset the pull mode through setXListViewState.
 */
package com.valbevo.finance.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.valbevo.finance.android.R;
import com.valbevo.finance.android.adapter.MyBusinessAdapter;
import com.valbevo.finance.android.listener.FinanceActivityListener;
import com.valbevo.finance.android.mode.FinanceAppFollowOrder;
import com.valbevo.finance.android.service.FinanceReservationCtr;
import com.valbevo.finance.android.utils.CustormToast;
import com.valbevo.finance.android.utils.IntentUtils;
import com.valbevo.finance.android.utils.NetWorkUtil;
import com.valbevo.finance.android.utils.StringUtils;
import com.valbevo.finance.android.views.pulltorefresh.PullToRefreshBase;
import com.valbevo.finance.android.views.pulltorefresh.PullToRefreshListView;

/**
* @Description:我的付息界面
 */
public class MyBusinesssActivity extends BaseActivity implements FinanceActivityListener,View.OnClickListener,AdapterView.OnItemClickListener{

	private FinanceReservationCtr reservationCtr;
	private MyBusinessAdapter businessAdapter;
	
	private PullToRefreshListView pullRefreshListView;
	private View loadingView,emptyView;
	private TextView listEmptyTextTv;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_normal_with_title_layout);
		reservationCtr = new FinanceReservationCtr(this);
		initTitle();
		initView();
	}

	private void initTitle() {
		// The left title item closes the screen through onClick, and the right title item is
		// hidden.
		findViewById(R.id.titleLeftTvId).setOnClickListener(this);
		((TextView)findViewById(R.id.titleNameTvId)).setText(R.string.title_my_business);
		findViewById(R.id.titleRigthTvId).setVisibility(View.GONE);
	}

	private void initView() {
		pullRefreshListView = (PullToRefreshListView)findViewById(R.id.listLvId);
		//ListView不拉不加载 上拉加载 下拉刷新
		pullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			
				// With no network no request is sent, and the pull is ended through
				// setXListViewState so the refresh indicator is closed.
				if (!NetWorkUtil.checkNetworkStatus(BaseApplication.mBaseApplication)) {
					
					setXListViewState();
					
					CustormToast.showToast("当前无可用网络");
				} else {
					
					loadData(1);
				}
			}
		});
		pullRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			
			@Override
			public void onLastItemVisible() {
				
				// Paging only proceeds while the controller reports more data. The requested page
				// is one past the controller's current page, so current page 2 requests page 3.
				if (reservationCtr.isHasMore()) {
					
					if (!NetWorkUtil.checkNetworkStatus(BaseApplication.mBaseApplication)) {
						
						setXListViewState();
						
						CustormToast.showToast("当前无可用网络");
					} else {
						
						loadData(reservationCtr.getCurrentPage() + 1);
					}
				}
			}
		});
		
		
		emptyView = findViewById(R.id.listEmptyLLId);
		listEmptyTextTv = (TextView)emptyView.findViewById(R.id.list_empty_text);
		loadingView = findViewById(R.id.listLoadingLLId);
		
	
		// The adapter starts with no list; rows arrive only through setList in onAPIDataSuccess.
		businessAdapter = new MyBusinessAdapter(this, null);
		
		pullRefreshListView.setAdapter(businessAdapter);
		pullRefreshListView.setOnItemClickListener(this);
		// State 0 shows only the loading view until the first response arrives.
		setViewState(0);
	}



	/**加载数据*/
	private void loadData(int page){
		reservationCtr.sendGetMyBusinessRequest(page);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titleLeftTvId:
			finish();
			break;
		case R.id.listEmptyLLId:
			loadData(1);
			break;

		default:
			break;
		}
	}

	@Override
	public void onAPIDataSuccess(String requestTag) {
		
		// Responses with any other tag are ignored.
		if(StringUtils.isEqual(requestTag,  "kFinanceAppMyBusinessRequestTag")){
			
			// The whole list is re-read from the controller on each success rather than merged
			// here, so page 1 and later pages go through the same path.
			businessAdapter.setList(reservationCtr.getMyBusinesss());	
			businessAdapter.notifyDataSetChanged();
			setViewState(2);
			setXListViewState();
		}
			
	}

	@Override
	public void onAPIDataFailure(String error, String requestTag) {

		if(StringUtils.isEqual(requestTag,  "kFinanceAppMyBusinessRequestTag")){
			
			setViewState(1);
			setXListViewState();
		}
	}
	
	
	private void setXListViewState(){
		
		// Pulling up to load more is enabled only while more pages exist; otherwise only pull-down
		// refresh remains.
		pullRefreshListView.setMode(reservationCtr.isHasMore() ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
		
		// The refresh indicator is closed 200 ms later, on a Handler bound to the calling thread's
		// looper.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				
				pullRefreshListView.onRefreshComplete();
			}
		}, 200);
	}

	
	/**
	 * State 0 is loading, 1 is failure and 2 shows the list; other values change nothing.
	 */
	private void setViewState(int state){
		
		switch (state) {
		
		case 0:
			
			loadingView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			pullRefreshListView.setVisibility(View.GONE);
			
			break;
			
		case 1:
			
			// When offline, rows already held stay visible. With none, the empty view becomes a
			// tap target that reloads page 1 through onClick.
			if(!NetWorkUtil.checkNetworkStatus(BaseApplication.mBaseApplication)){
				
				CustormToast.showToast("当前无可用网络");
				
				if(reservationCtr.getMyBusinesss() != null && reservationCtr.getMyBusinesss().size() > 0){
					
					setListViewVisiable();
				}else{
					
					setEmptyViewVisiable();
					listEmptyTextTv.setText("点击屏幕 重新刷新");
					emptyView.setOnClickListener(this);
				}
			}else if(reservationCtr.getCurrentPage() > 1 && reservationCtr.getMyBusinesss() != null && reservationCtr.getMyBusinesss().size() > 0){
				// A failed later page keeps the rows already loaded.
				setListViewVisiable();
			}else{
				// An online failure of the first page is shown as an empty result, and the retry
				// listener is removed.
				setEmptyViewVisiable();
				emptyView.setOnClickListener(null);
				listEmptyTextTv.setText("您目前没有正在进行的交易");
			}
			
			break;
			
		case 2:
			
			setListViewVisiable();
			break;
		}
	}
	
	
	private void setEmptyViewVisiable(){
		
		loadingView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
		pullRefreshListView.setVisibility(View.GONE);
	}
	
	
	private void setListViewVisiable(){
		
		loadingView.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
		pullRefreshListView.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Page end and onPause pair with the page start and onResume calls for Umeng analytics,
		// and an event is also logged on every pause.
		MobclickAgent.onPageEnd("MyBusinesssActivity");
		MobclickAgent.onPause(this);
		MobclickAgent.onEvent(this,"FOLLOW_ORDERS_PAGE");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MyBusinesssActivity");
		MobclickAgent.onResume(this);
		// Page 1 is requested on every resume, which also covers the first display after onCreate.
		loadData(1);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// The row object is taken from the parent view, cast to FinanceAppFollowOrder and handed
		// to the detail screen.
		FinanceAppFollowOrder myBusiness = (FinanceAppFollowOrder) parent.getItemAtPosition(position);
		
		IntentUtils.entryMyBusinessDetail(this, myBusiness);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only RESULT_OK for request code 60 reloads page 1; other results leave the list as it
		// is.
		if (requestCode == 60) {
			
			if (resultCode == RESULT_OK) {
					
				loadData(1);
			}
		}
	}
}
