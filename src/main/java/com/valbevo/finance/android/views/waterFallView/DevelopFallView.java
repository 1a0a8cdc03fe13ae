/*
 * Builds a pull-to-refresh list page for recommendation records. The constructor inflates the
 * layout, wires listeners and asks the controller for page 1. Pulling down reloads page 1, and
 * reaching the last item asks for the next page while the controller reports more. Requests only
 * go through the controller, and the list is redrawn when refreshList is handed the results; a
 * state code switches between loading, empty and list views.
 */
package com.valbevo.finance.android.views.waterFallView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valbevo.finance.android.R;
import com.valbevo.finance.android.adapter.DevelopRecommendAdapter;
import com.valbevo.finance.android.mode.FinanceAppDevelopRecommend;
import com.valbevo.finance.android.service.FinanceDevelopCtr;
import com.valbevo.finance.android.utils.GlobalUtils;
import com.valbevo.finance.android.views.pulltorefresh.PullToRefreshBase;
import com.valbevo.finance.android.views.pulltorefresh.PullToRefreshListView;

import java.util.List;

/**
 * 发展中心推广列表页面
 */
public class DevelopFallView {
	private Context context;
	private FinanceDevelopCtr developCtr;
	private int type = 0;
	private ListView productListView;
	
	private View view;
	private View loadingView;
	private View emptyView;
	private PullToRefreshListView pullToRefreshListView;
	private DevelopRecommendAdapter recommendAdapter;
	
	public DevelopFallView(Context context,FinanceDevelopCtr developCtr,int type) {
		super();
		this.context = context;
		this.developCtr = developCtr;
		this.type = type;
		// initView must run first, since setProperty and loading use the views it looks up.
		initView();
		setProperty();
		loadData(1);
	}
	
	private void setProperty() {
		pullToRefreshListView.setBackgroundColor(GlobalUtils.getColorById(R.color.finance_bg));
		pullToRefreshListView.setVerticalScrollBarEnabled(true);
	}

	
	public void initView() {
		view = LayoutInflater.from(context).inflate(R.layout.product_list_layout, null);
		loadingView = view.findViewById(R.id.listLoadingLLId);
		emptyView = view.findViewById(R.id.listEmptyLLId);
		TextView noTextView = (TextView)emptyView.findViewById(R.id.list_empty_text);
		
		noTextView.setText("您还没有推荐，赶紧去推荐吧");
		
		pullToRefreshListView = (PullToRefreshListView)view.findViewById(R.id.productLvId);
		pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				loadData(1);				
			}
		});
		pullToRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {
				// Paging is driven by the controller's state: on page 2 with more available, this
				// asks for page 3.
				if(developCtr.isHasMore()) {
					loadData(developCtr.getCurrentPage() + 1);
				}
			}
				
		});
		productListView = pullToRefreshListView.getRefreshableView();

	}
	
	/**
	 * 下拉刷新结束
	 * @param productItems
	 */
	public void refreshList(List<FinanceAppDevelopRecommend> productItems) {
		// A null or empty result shows the empty view only on page 1; on later pages the list
		// already shown stays visible.
		if(productItems==null||productItems.size()==0){
			if(developCtr.getCurrentPage()==1){
				setViewState(1);
			}
			setXListViewState();
			return;
		}
		// The adapter is created once; later calls replace its list and notify it, keeping the
		// existing adapter attached.
		if(recommendAdapter == null) {
			recommendAdapter = new DevelopRecommendAdapter(context,productItems,type);
			pullToRefreshListView.setAdapter(recommendAdapter);
		} else {
			recommendAdapter.setList(productItems);
			recommendAdapter.notifyDataSetChanged();
		}
		setViewState(2);
		setXListViewState();
	}
	
	private void setXListViewState() {
		pullToRefreshListView.setMode(developCtr.isHasMore()?PullToRefreshBase.Mode.BOTH:PullToRefreshBase.Mode.PULL_FROM_START);
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		// Both the empty and filled paths end here, so the refresh indicator stops whether or not
		// data arrived.
		pullToRefreshListView.onRefreshComplete();
	}
	
	/**
	 * 控制显示状态（0：加载效果；1：为空；2：显示列表）
	 * @param state
	 */
	private void setViewState(int state) {
		// Exactly one of the three views is visible per state; codes other than 0 to 2 change
		// nothing.
		switch (state) {
		case 0:
			loadingView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			pullToRefreshListView.setVisibility(View.GONE);
			break;

		case 1:
			loadingView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			pullToRefreshListView.setVisibility(View.GONE);
			break;
		case 2:
			loadingView.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);
			pullToRefreshListView.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}

	/**
	 * 数据在线加载到页面
	 */
	public void loadData(int currentPage) {
		// Fires the request and returns; the UI changes only when the results reach refreshList.
		developCtr.sendDevelopRecommendRequest(currentPage);
	}
	
	/**
	 * 返回整个视图
	 * @return
	 */
	public View getView() {
		return view;
	}

	

	
}
