/*
 * Shows a paged, pull-to-refresh list of products, where the integer type2 picks which controller
 * request fills it. onCreateView inflates the layout once, creates a FinanceProductCtr with this
 * fragment as its listener, wires the list and makes the first request. Every load passes through
 * getProducts. Results come back by request tag to onAPIDataSuccess or onAPIDataFailure, which
 * refresh the adapter and toggle the loading, empty and list views. An "upload_list_date"
 * broadcast, the sort popup, the filter screen and follow toggles each start a new request against
 * the same controller.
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
import com.valbevo.finance.android.activity.BaseFragment;
import com.valbevo.finance.android.adapter.ProductConcentrationAdapter;
import com.valbevo.finance.android.listener.FinanceActivityListener;
import com.valbevo.finance.android.listener.FinanceSelectScrollListener;
import com.valbevo.finance.android.mode.FinanceAppAdvertise;
import com.valbevo.finance.android.mode.FinanceAppConfigInfo;
import com.valbevo.finance.android.mode.FinanceAppProduct;
import com.valbevo.finance.android.mode.FinanceSort;
import com.valbevo.finance.android.service.FinanceProductCtr;
import com.valbevo.finance.android.utils.CustomURLUtils;
import com.valbevo.finance.android.utils.CustormToast;
import com.valbevo.finance.android.utils.GlobalUtils;
import com.valbevo.finance.android.utils.IntentUtils;
import com.valbevo.finance.android.utils.LogUtils;
import com.valbevo.finance.android.utils.StringUtils;
import com.valbevo.finance.android.utils.cache.MemoryCache;
import com.valbevo.finance.android.utils.popup.ProductSortPopupWindow;
import com.valbevo.finance.android.views.pulltorefresh.PullToRefreshBase;
import com.valbevo.finance.android.views.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the controller's callback target and also as the click handler for the sort and filter
 * labels and for list rows.
 */
public class ProductCommonFragment extends BaseFragment implements FinanceActivityListener,
		AdapterView.OnItemClickListener, View.OnClickListener {
	/**
	 * Options most recently built for the sort popup; getProductSort and getProductSort2 both
	 * reassign this field as well as returning it.
	 */
	List<FinanceSort> sorts;
	private TextView sortTv;
	
	/**
	 * Selects the request branch in getProducts, the analytics event in onResume, the sort source
	 * and the detail-entry mode; 4, 8, 88 and 99 have special handling.
	 */
	public int type2;
	private static final String TAG = "ProductCommonFragment";
	protected PullToRefreshListView  pullToRefreshListView;
	protected ProductConcentrationAdapter productAdapter;
	protected FragmentActivity context;
	protected FinanceProductCtr productCtr;
	protected View view;
	private View loadingView;
	private View emptyView;
	/**
	 * Starts at 1 and is stored only by the four-argument loadData; loadData(int) requests a page
	 * without updating it, and loadData(siftParams) sends whatever value is stored here.
	 */
	private int currentPage = 1;
    /**
     * Both stay null until a sort choice arrives through loadData(String, String).
     */
    private String sort,field;
	/**
	 * Product whose follow request is in flight; the follow success branch toggles this same
	 * object.
	 */
	private FinanceAppProduct productFollow;
	/**
	 * @Fields NameSearch : 按产品名称搜索
	 */
	public String mNameSearch;
	//列表刷新广播
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			// Reloads the controller's current page rather than page 1, so a refresh keeps the
			// user's paging position.
			if (intent != null && intent.getAction().equals("upload_list_date")) {
				loadData(productCtr.getCurrentPage());
			}
		};
	};

	/**
	 * @Title: registerUpdataBroadcast
	 * @Description: 注册广播
	 */
	private void registerUpdataBroadcast() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("upload_list_date");
		// Registered on the host activity, so onDestroy must unregister this same receiver
		// instance.
		getActivity().registerReceiver(mReceiver, myIntentFilter);
	}

	public static ProductCommonFragment newInstance(int type2) {
		ProductCommonFragment fragment = new ProductCommonFragment();
		fragment.type2 = type2;
		return fragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// On later calls the cached view is detached from its old parent before being returned;
		// Android throws if a view that already has a parent is added again.
		if (view != null) {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}
		} else {
			context = getActivity();
			view = LayoutInflater.from(context).inflate(
					R.layout.product_common_layout, container, false);
			sortTv = (TextView) view.findViewById(R.id.sortTvId);
			sortTv.setOnClickListener(this);
			view.findViewById(R.id.filterTvId).setOnClickListener(this);
			
			// The controller must exist before initProductUI and the first load, because the list
			// listeners and getProducts call it.
			productCtr = new FinanceProductCtr(this);
			initProductUI();
			// First request uses page 1, null sort and field, and the fragment's type2.
			loadData(currentPage,sort,field, type2);
		}
		return view;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//第一次加载时，注册广播
		registerUpdataBroadcast();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Any type2 without a case, such as 4, 88 or 99, sends no analytics event.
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
		getActivity().unregisterReceiver(mReceiver);
		super.onDestroy();
	}
	
	@Override
	public void loadData(String field,String sort) {
		loadData(currentPage,sort,field, type2);
	}
	@Override
	public void initSortStatus(ArrayList<TextView> sortTvs) {
		if(sortTvs != null){
			for(int i = 0; i < sortTvs.size(); i++){
				TextView textView = sortTvs.get(i);
				if(i == mFinanceSortStatus.indexChoose){
					textView.setTextColor(GlobalUtils.getColorById(R.color.finance_blue));
					if(i != 0){
						if("asc".equals(mFinanceSortStatus.orientions.get(i))){
							textView.setCompoundDrawablesWithIntrinsicBounds(0,0 , R.drawable.brokerage_up_img_pressed, 0);
							textView.setTag("asc");
						}else{
							textView.setCompoundDrawablesWithIntrinsicBounds(0,0 , R.drawable.brokerage_down_img_pressed, 0);
							textView.setTag("desc");
						}
					}
				}else{
					textView.setTextColor(GlobalUtils.getColorById(R.color.white));
					if(i != 0){
						if("asc".equals(mFinanceSortStatus.orientions.get(i))){
							textView.setCompoundDrawablesWithIntrinsicBounds(0,0 , R.drawable.brokerage_up_img_normal, 0);
							textView.setTag("asc");
						}else{
							textView.setCompoundDrawablesWithIntrinsicBounds(0,0 , R.drawable.brokerage_down_img_normal, 0);
							textView.setTag("desc");
						}
					}
				}
			}
		}
	}
	/**
	 * @Title: initProductUI
	 * @Description: init info list
	 */
	protected void initProductUI() {
		// The null check keeps the listeners from being attached twice to the same list.
		if (pullToRefreshListView == null) {
			loadingView = view.findViewById(R.id.listLoadingLLId);
			emptyView = view.findViewById(R.id.listEmptyLLId);
			pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.productLvId);
			pullToRefreshListView
					.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
						@Override
						public void onRefresh(
								PullToRefreshBase<ListView> refreshView) {
							// A pull from the top always reloads page 1 with the stored sort,
							// field and filter.
							loadData(1);
						}
					});
			pullToRefreshListView
					.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
						@Override
						public void onLastItemVisible() {
							// Load-more only fires while the controller reports further pages,
							// asking for its current page + 1.
							if (productCtr.isHasMore()) {
								loadData(productCtr.getCurrentPage() + 1);
							}
						}
					});
			pullToRefreshListView.setOnItemClickListener(this);
		}
	}
	public void loadData(int currentPage) {
		getProducts(currentPage,sort,field, type2,mSiftStatus);
	}
	private void loadData(int currentPage, String sort,String field,int type2) {
		this.sort = sort;
		this.field = field;
		this.type2 = type2;
		this.currentPage = currentPage;
		
		getProducts(currentPage,sort,field, type2,mSiftStatus);
	}
	@Override
	public void loadData(HashMap<String, String> siftParams) {
		// Unlike the other overloads, this one passes the given siftParams instead of mSiftStatus
		// and shows the progress dialog first.
		super.loadData(siftParams);
		dialog.show();
		getProducts(currentPage,sort,field, type2,siftParams);
	}
	/**
	 * 网络请求
	 * @Title: getProducts
	 * @param currentPage
	 * @param type2    
	 */
	protected void getProducts(int currentPage,String sort,String field,int type2,HashMap<String,String> siftParams) {
		// 4 uses the private-fund request with sort, field and filters; 88 is the followed list
		// and 99 searches by mNameSearch, both taking only the page; any other value goes to the
		// general request with type2.
		if(type2 == 4){
			productCtr.sendGetProductPrivateFundRequest(currentPage,sort,field,"",siftParams);
		}else if(type2 == 88){
			productCtr.sendGetProductFocusRequest(currentPage);
		}else if(type2 == 99){
			productCtr.sendGetProductSearchRequest(currentPage, mNameSearch);
		}else{
			productCtr.sendGetProductRequest(currentPage,sort,field, type2,"",siftParams);
		}		
	}
	
	public void refreshList(List<FinanceAppProduct> brokerages) {
		// A non-empty list creates the adapter on first use or replaces its data. An empty result
		// shows the empty view only when the controller is on page 1, so an empty later page
		// leaves the existing rows visible.
		if (brokerages != null && brokerages.size() != 0) {
			if (productAdapter == null) {
				productAdapter = new ProductConcentrationAdapter(context,
						brokerages);
				pullToRefreshListView.setAdapter(productAdapter);
			} else {
				productAdapter.setData(brokerages);
				productAdapter.notifyDataSetChanged();
			}
			setViewState(2);
		} else {
			if(productCtr.getCurrentPage() == 1){
				setViewState(1);
			} 
		}
		setXListViewState();	
	}
	
	/**
	 * @Title: setXListViewState
	 * @Description: Set XListView State
	 */
	private void setXListViewState() {
		if (pullToRefreshListView != null) {
			pullToRefreshListView.setMode(productCtr.isHasMore() ? PullToRefreshBase.Mode.BOTH
					: PullToRefreshBase.Mode.PULL_FROM_START);
			pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			// Ends the pull-to-refresh animation once results are shown, whether or not any
			// arrived.
			pullToRefreshListView.onRefreshComplete();
			
		}
	}

	/**
	 * @Title: setViewState
	 * @Description: set view state
	 * @param state
	 *            0:loading view, 1:empty view, 2:item list view
	 */
	private void setViewState(int state) {
		LogUtils.i(TAG, "setViewState:" + state);
		switch (state) {
		case 0:
			// Only loadingView is checked; initProductUI sets all three views together, so a null
			// loadingView means the list UI has not been built.
			if (loadingView != null) {
				loadingView.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
				pullToRefreshListView.setVisibility(View.GONE);
			}
			break;
		case 1:
			if (loadingView != null) {
				loadingView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
				pullToRefreshListView.setVisibility(View.GONE);
			}
			break;
		case 2:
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
		if(dialog != null && dialog.isShowing()){
			dialog.dismiss();
		}
		if (StringUtils.isEqual(requestTag,"kFinanceAppProductRequestTag")) {
			refreshList(productCtr.getProducts());
		} else if (StringUtils.isEqual(requestTag,"kFinanceAppProductsPrivateFundRequestTag")) {
			refreshList(productCtr.getProducts());
		}else if (StringUtils.isEqual(requestTag,"kFinanceAppProductsFocusRequestTag")) {
			refreshList(productCtr.getProducts());
		}else if(StringUtils.isEqual(requestTag,"kFinanceAppProductsSearchRequestTag")){
			refreshList(productCtr.getProducts());
		}else if (StringUtils.isEqual(requestTag,"kFinanceAppFollowRequestTag")) {
			if(productFollow.getIs_focus() == 1){
				productFollow.setIs_focus(0);
				CustormToast.showToast("已取消关注");
				if(type2 == 88){
					productCtr.getProducts().remove(productFollow);
				}
			}else if(productFollow.getIs_focus() == 0){
				productFollow.setIs_focus(1);
				CustormToast.showToast("关注成功");
			}
			productAdapter.notifyDataSetChanged();
		}
		dialog.dismiss();
	}

	@Override
	public void onAPIDataFailure(String error, String requestTag) {
		// A follow failure shows the server message, or a fixed retry message when it is empty,
		// and leaves the list state alone.
		if (StringUtils.isEqual(requestTag, "kFinanceAppFollowRequestTag")) {
			if (!StringUtils.isEmptyString(error)) {
				CustormToast.showToast(error);
			}else{
				CustormToast.showToast("关注失败，请重试!");
			}
			
		}else{
			// Other failures still switch to the list view, keeping rows already loaded.
			setViewState(2);
			if(pullToRefreshListView != null){
				pullToRefreshListView.setMode(productCtr.isHasMore() ? PullToRefreshBase.Mode.BOTH
						: PullToRefreshBase.Mode.PULL_FROM_START);
				pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				// The refresh animation is stopped 200 ms later on the thread that built this
				// Handler rather than right away.
				new Handler().postDelayed(new Runnable() {
				    @Override
				    public void run() {
				    	pullToRefreshListView.onRefreshComplete();
				    }
				}, 200);
			}
			
		}
		if(dialog != null && dialog.isShowing()){
			dialog.dismiss();
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Rows are told apart by their root view: FrameLayout rows are advertisements opened by
		// URL, RelativeLayout rows are products.
		if(view instanceof FrameLayout){
			FinanceAppAdvertise advertise = (FinanceAppAdvertise) parent.getItemAtPosition(position);
			CustomURLUtils.goToFinanceURL(context, advertise.getHref(), 1);
		}else if(view instanceof RelativeLayout){
			if(type2 == 8){
				// For type2 8 the product detail is opened with mode 4; every other type uses mode
				// 1.
				IntentUtils.entryProductDetail(context, (FinanceAppProduct)parent.getItemAtPosition(position),4);
			}else{
				IntentUtils.entryProductDetail(context, (FinanceAppProduct)parent.getItemAtPosition(position),1);
			}
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sortTvId://排序
			// Config-provided sort options are used when filter1 carries a sort list; otherwise
			// the fixed defaults are used.
			if (MemoryCache.getInstance().getConfigInfo() != null &&
			MemoryCache.getInstance().getConfigInfo().getFilter1() != null &&
			MemoryCache.getInstance().getConfigInfo().getFilter1().getSort() != null){
		        sorts = getProductSort();
		}else{
		        sorts = getProductSort2();
			}
			//更新tab键的图标
			sortTv.setCompoundDrawablesWithIntrinsicBounds(0,0 , R.drawable.home_sort_up, 0);
			ProductSortPopupWindow productSort = new ProductSortPopupWindow(context, sortTv,new ProductSortClickListener(),sorts);
			productSort.showAsDropDown();
			break;
		case R.id.filterTvId://筛选
			// The filter screen receives type2, so it can offer options for the current list type.
			IntentUtils.entryFitler(context, type2);
			break;
		default:
			break;
		}
		
	}
	//排序监听器
	public class ProductSortClickListener implements FinanceSelectScrollListener {
		@Override
		public void selectType(int type) {
		}
	}
	
	/**
	 * The position indexes the controller's product list. productFollow is stored before sending
	 * so the success callback can toggle that exact product.
	 */
	public class ProductFollowOnClickListener implements FinanceSelectScrollListener{
		@Override
		public void selectType(int position) {
			dialog.show();
			productFollow = productCtr.getProducts().get(position);
			productCtr.sendFollowCustomerRequest(productFollow);
		}
	}
	
	/**
	 * 从配置信息中查取排序信息
	 * @return
	 */
	private List<FinanceSort> getProductSort(){
		// Starts empty, so a missing config or filter yields an empty list. For type2 4 or 8,
		// filter_hf1 takes priority over filter1.
		sorts = new ArrayList<FinanceSort>();
		FinanceAppConfigInfo configInfo = MemoryCache.getInstance().getConfigInfo();
		if(configInfo != null && configInfo.getFilter_hf1() != null && (type2 == 4 || type2 == 8)){
			sorts = configInfo.getFilter_hf1().getSort();
		}else if(configInfo != null && configInfo.getFilter1() != null){
			sorts = configInfo.getFilter1().getSort();
		}
		return sorts;
	}
	
	/**
	 * 默认的排序信息
	 * @return
	 */
	private List<FinanceSort> getProductSort2(){
		// Four fixed entries, each built from a key, a display label and a direction; the first
		// has an empty direction.
		sorts = new ArrayList<FinanceSort>();
		sorts.add(new FinanceSort("default_sort","默认排序",""));
		sorts.add(new FinanceSort("commission","返佣比例从高到低","desc"));
		sorts.add(new FinanceSort("yield","预期收益从高到低","desc"));
		sorts.add(new FinanceSort("continued_existence_period","期限从短到长","asc"));
		return sorts;
	}
}
