/*
 * Shows one waterfall page per category read from R.array.developMap, switched by a tab pager. For
 * each category index i there is one FinanceDevelopCtr and one DevelopFallView sharing that index,
 * stored at position i in parallel lists. currIndex picks which pair loadData and
 * refreshCurrentView use. Selecting a tab reloads page 1 for that tab. A success or failure
 * callback for the recommend or order tag redraws the current tab's view from its controller's
 * recommends.
 */
package com.valbevo.finance.android.activity;

import android.os.Bundle;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.valbevo.finance.android.R;
import com.valbevo.finance.android.listener.FinanceActivityListener;
import com.valbevo.finance.android.mode.FinanceAppCategory;
import com.valbevo.finance.android.mode.FinanceAppDevelopRecommend;
import com.valbevo.finance.android.service.FinanceDevelopCtr;
import com.valbevo.finance.android.utils.GlobalUtils;
import com.valbevo.finance.android.utils.StringUtils;
import com.valbevo.finance.android.views.TabPagerDevelopView;
import com.valbevo.finance.android.views.waterFallView.DevelopFallView;

import java.util.ArrayList;
import java.util.List;

public class DevelopStatusActivity extends BaseActivity implements FinanceActivityListener,View.OnClickListener{

	private TabPagerDevelopView tabPagerView;//标题切换
	private List<View> tabPagerList;//标题对应的视图
	private int currIndex;//当前选择标题的位置
	private List<DevelopFallView> developFallViews;//瀑布视图集合
	private List<FinanceDevelopCtr> developCtrs;//瀑布管理集合
	/**
	 * Kept in tab order, so index i in categories, developCtrs, developFallViews and tabPagerList
	 * all refer to the same category.
	 */
	private List<FinanceAppCategory> categories;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.develop_status_layout);
		initTitle();
		initPagerView();
		loadData(1);
	}
	
	private void initTitle(){
		setTitle(R.string.title_develop_state);
	}

	/*
	 * 初始化切换标题
	 * */
	@SuppressWarnings("deprecation")
	private void initPagerView() {
		//初始化总View
		tabPagerView=(TabPagerDevelopView) findViewById(R.id.developTabId);
		//初始化瀑布视图列表
		tabPagerList=new ArrayList<View>();
		developFallViews=new ArrayList<DevelopFallView>();
		//初始化瀑布管理集合
		developCtrs=new ArrayList<FinanceDevelopCtr>();
		// The size of this list sets the number of tabs, controllers and views.
		categories=GlobalUtils.getCategoryList(R.array.developMap);
		String [] tabNameList=new String [categories.size()];
		for(int i=0;i<categories.size();i++){
			// The controller is given index i, and the view gets both the same controller and the
			// same index.
			FinanceDevelopCtr developCtr = new FinanceDevelopCtr(this,i);
			developCtrs.add(developCtr);
			FinanceAppCategory category=categories.get(i);
			tabNameList[i]=category.getCategoryName();
			DevelopFallView developFallView = new DevelopFallView(this, developCtr,i);
			developFallViews.add(developFallView);
			tabPagerList.add(developFallView.getView());
		}
		// Names and views are passed in the same order, so tab i shows the view for category i.
		tabPagerView.initTabPagerView(this, tabNameList, tabPagerList);
		tabPagerView.setTabPagerViewLinstener(new TabPagerDevelopView.TabPagerViewLinstener(){
			@Override
			public void setOnPagerSelect(int page) {
				currIndex=page;
				// Every tab selection reloads page 1 for the newly chosen tab.
				refreshCurrentView(true,true);
			}
		});
		// currIndex is still 0 here, so the first tab is selected.
		tabPagerView.setCurrentItem(currIndex);
	}

	
	/*
	 * bTabChange:是否重新加载
	 * */
	private void refreshCurrentView(boolean bTabChange,boolean bConnectNetwork)
	{
		// Recommends are read before the branch but are used only when no reload is requested.
		FinanceDevelopCtr productCtr=developCtrs.get(currIndex);
		List<FinanceAppDevelopRecommend> recommends = productCtr.getRecommends();
		if (bTabChange) {//需要重新加载
			// Sends a network request; the list is redrawn later from the callback.
			loadData(1);
		}else{//不需要重新加载，直接刷新列表
			developFallViews.get(currIndex).refreshList(recommends);
		}
	}
	
	
	/*
	 * 加载数据
	 * */
	private void loadData(int currentPage) {
		// Only the current tab's controller sends a request; its response comes back to this
		// activity.
		developCtrs.get(currIndex).sendDevelopRecommendRequest(currentPage);
	}
	
	@Override
	public void onAPIDataSuccess(String requestTag) {
		// The refresh uses currIndex at callback time, so if the tab changed while a request was
		// pending, the newly selected tab's view is redrawn.
		if(StringUtils.isEqual(requestTag, "kFinanceAppDevelopRecommendRequestTag")||StringUtils.isEqual(requestTag, "kFinanceAppDevelopOrderRequestTag")){
			refreshCurrentView(false,false);
		}
	}
	
	@Override
	public void onAPIDataFailure(String error, String requestTag) {
		if(StringUtils.isEqual(requestTag, "kFinanceAppDevelopRecommendRequestTag")||StringUtils.isEqual(requestTag, "kFinanceAppDevelopOrderRequestTag")){
			// Failure also redraws, using whatever recommends the controller already holds.
			refreshCurrentView(false,false);
		}
	}
	
	@Override
	public void onClick(View v) {
		// No view IDs are matched, so every click does nothing here.
		switch (v.getId()) {
		default:
			break;
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("DevelopStatusActivity"); 
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("DevelopStatusActivity"); 
		MobclickAgent.onResume(this);
	}
}
