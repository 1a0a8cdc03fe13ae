/*
 * Shows a paged list of conservation products with pull-down refresh and load-more at the end of
 * the list. Paging state (current page, whether more pages exist, the product list) lives in
 * FinanceProductCtr; this activity only sends page numbers and reacts to the tagged callbacks.
 * setViewState makes exactly one of the loading view, the empty view and the list visible. After
 * each response, setXListViewState enables pull-up only while more pages remain, and stops the
 * refresh indicator. Tapping a row passes that product to the detail screen.
 */
package com.valbevo.finance.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.valbevo.finance.android.R;
import com.valbevo.finance.android.adapter.ConservationProductAdapter;
import com.valbevo.finance.android.listener.FinanceActivityListener;
import com.valbevo.finance.android.mode.FinanceAppConservationProduct;
import com.valbevo.finance.android.service.FinanceProductCtr;
import com.valbevo.finance.android.utils.GlobalUtils;
import com.valbevo.finance.android.utils.IntentUtils;
import com.valbevo.finance.android.utils.StringUtils;
import com.valbevo.finance.android.views.pulltorefresh.PullToRefreshBase;
import com.valbevo.finance.android.views.pulltorefresh.PullToRefreshListView;

/*
 * 存续项目列表页面。
 * 列表下拉刷新，上拉加载更多
 * 点击item进入详情页
 * */

public class ConservationProductsActivity extends BaseActivity implements FinanceActivityListener,View.OnClickListener,AdapterView.OnItemClickListener{

	private FinanceProductCtr productCtr;//后台请求管理类
	private ConservationProductAdapter productsAdapter;//适配器
	private PullToRefreshListView pullRefreshListView;//列表
	/**
	 * Together with the list, exactly one of these is visible at a time, chosen by setViewState.
	 */
	private View loadingView,emptyView;//加载View,列表没有数据的View
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_normal_with_title_layout);
		productCtr = new FinanceProductCtr(this);
		initTitle();
		initView();
		// The first request is for page 1; initView has already shown the loading view until a
		// callback arrives.
		loadData(1);
	}
	
	/*
	 *初始化头部标题;设置左右按钮的点击事件 
	 * */
	private void initTitle(){
		findViewById(R.id.titleLeftTvId).setOnClickListener(this);
		TextView titleNameTv=(TextView) findViewById(R.id.titleNameTvId);
		findViewById(R.id.titleRigthTvId).setOnClickListener(this);
		titleNameTv.setText(R.string.title_conservations);
	}

	/*
	 * 初始化View
	 * 
	 * */
	private void initView() {
		//初始化列表View
		pullRefreshListView=(PullToRefreshListView)findViewById(R.id.listLvId);
		pullRefreshListView.setOnItemClickListener(this);
		//初始化下拉刷新监听
		pullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// A pull-down always restarts from page 1.
				loadData(1);
			}
		});
		//初始化上拉加载更多监听
		pullRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				if(productCtr.isHasMore()){//如果有更多数据，需要加载更多数据
					// The next page is derived from the controller's current page, e.g. 2 gives a
					// request for 3; nothing is sent when isHasMore is false.
					loadData(productCtr.getCurrentPage()+1);
				}
			}
		});
		
		emptyView=findViewById(R.id.listEmptyLLId);//没有数据View
		TextView emptyText=(TextView)emptyView.findViewById(R.id.list_empty_text);//没有数据时的提示
		emptyText.setText("您还没有进入存续阶段的项目");
		//初始化页面加载View,接口请求时显示
		loadingView = findViewById(R.id.listLoadingLLId);
		//初始化适配器
		productsAdapter = new ConservationProductAdapter(this, null);
		pullRefreshListView.setAdapter(productsAdapter);
		// State 0 shows the loading view and hides the list and the empty view.
		setViewState(0);

	}
	
	/*
	 * 请求数据
	 * */
	private void loadData(int currentPage) {
		// The result comes back through onAPIDataSuccess or onAPIDataFailure with the conservation
		// request tag.
		productCtr.sendGetConservationProductsRequest(currentPage);
	}
	
	/*
	 * 点击事件处理
	 *  */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titleLeftTvId:
			finish();
			break;
		case R.id.titleRigthTvId:
			// Opens the phone dialog with this fixed service number.
			GlobalUtils.phoneDialog("400-000-0000",this);
			break;
		default:
			break;
		}
	}

	/*
	 * 成功回调
	 * 
	 * */
	@Override
	public void onAPIDataSuccess(String requestTag) {
		if(StringUtils.isEqual(requestTag, "kFinanceAppConservationRequestTag")){
			// The adapter gets the controller's whole list each time, not just the newly loaded
			// page, and is then told to redraw.
			productsAdapter.setList(productCtr.getConservationProducts());
			productsAdapter.notifyDataSetChanged();
			// State 2 is set whatever the list size; the empty view is shown only through the
			// failure path.
			setViewState(2);
			setXListViewState();
		}
	}

	/*
	 * 失败回调
	 * 
	 * */
	@Override
	public void onAPIDataFailure(String error, String requestTag) {
		if(StringUtils.isEqual(requestTag, "kFinanceAppConservationRequestTag")){
			// State 1 shows the empty view with the text set in initView.
			setViewState(1);
			setXListViewState();
		}
	}
	
	/*
	 * 更新滚动试图状态
	 * */
	private void setXListViewState(){
		// BOTH allows pull-up to load more while pages remain; otherwise only pull-down is
		// offered. onRefreshComplete ends the spinner after both success and failure.
		pullRefreshListView.setMode(productCtr.isHasMore()?PullToRefreshBase.Mode.BOTH:PullToRefreshBase.Mode.PULL_FROM_START);
		pullRefreshListView.onRefreshComplete();
	}
	
	/*
	 * 设置View的显示状态
	 * */
	private void  setViewState(int state){
		// Codes: 0 means loading, 1 means empty, 2 means list; any other value leaves visibility
		// unchanged.
		switch (state) {
		case 0://显示 加载View，隐藏列表和没有数据View
			loadingView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			pullRefreshListView.setVisibility(View.GONE);
			break;
		case 1://显示 没有数据View，隐藏列表和加载View
			loadingView.setVisibility(View.GONE);
			pullRefreshListView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			break;
		case 2://显示 列表view，隐藏没有数据View和加载View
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
		MobclickAgent.onPageEnd("ConservationProductsActivity"); 
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ConservationProductsActivity"); 
		MobclickAgent.onResume(this);
	}
	
	/*
	 * 列表项点击事件监听
	 *进入详情页面 
	 * */
	@Override
	public void onItemClick(AdapterView<?> a, View v, int position, long id) {
		// The row's object is taken from the AdapterView by position and handed whole to the
		// detail screen.
		FinanceAppConservationProduct conservationProduct=(FinanceAppConservationProduct)a.getItemAtPosition(position);
		IntentUtils.entryConservationDetialProduct(this, conservationProduct);
	}


}
