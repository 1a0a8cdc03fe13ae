/*
 * Shows one paged list of vouchers filtered by type. It also lets the user claim a voucher whose
 * unclaimed flag is 1. newInstance stores the type in both the field and the arguments, and the
 * first onCreateView reads it back before anything else. That first call inflates the layout,
 * creates the controller, wires the list and requests page 1. The controller answers through
 * onAPIDataSuccess or onAPIDataFailure with a request tag. Those callbacks fill the adapter and
 * switch between the loading, empty and list states. A successful claim reloads page 1.
 */
package com.valbevo.finance.android.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.valbevo.finance.android.R;
import com.valbevo.finance.android.adapter.RebateVoucherAdapter;
import com.valbevo.finance.android.listener.FinanceActivityListener;
import com.valbevo.finance.android.mode.FinanceAppRebate;
import com.valbevo.finance.android.service.FinanceRebateCtr;
import com.valbevo.finance.android.utils.CustormToast;
import com.valbevo.finance.android.utils.StringUtils;
import com.valbevo.finance.android.views.pulltorefresh.PullToRefreshBase;
import com.valbevo.finance.android.views.pulltorefresh.PullToRefreshListView;

public class RebateVouchersFragment extends BaseFragment implements FinanceActivityListener,
AdapterView.OnItemClickListener {
	protected FragmentActivity context;
	/**
	 * Set through newInstance and also kept in the arguments bundle, so a fragment the system
	 * recreates gets it back.
	 */
	public int type;
 

	/**
	 * Kept across onCreateView calls, so the layout, controller and listeners are built once per
	 * fragment instance.
	 */
	protected View view;
	 

	/** Instance objects */

	private FinanceRebateCtr rebateCtr;
	private RebateVoucherAdapter rebateVoucherAdapter;
	
	/** Views */
	private PullToRefreshListView pullRefreshListView;
	private View emptyView;
	private View loadingView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View fragmentView = null;
		// A View can have only one parent, so the cached view is detached from its old container
		// before it is returned again.
		if(view != null){
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}
			fragmentView = view;
		} else {			
				context = getActivity();
				if (getArguments() != null) {
					// The argument wins, and the field's current value is the fallback when the
					// key is missing.
					type = getArguments().getInt("type", type);
				}
				view = LayoutInflater.from(context).inflate(R.layout.list_normal_layout,
						container, false);
				rebateCtr = new FinanceRebateCtr(this); 
				initView();
				// Only the first inflation loads data; a later onCreateView hands back the cached
				// view without a request.
				loadData(1);
				
			fragmentView = view;
		}
		return fragmentView;
	}
	
	
	public static RebateVouchersFragment newInstance(int type) {
		RebateVouchersFragment fragment = new RebateVouchersFragment();
		fragment.type = type;
		Bundle args = new Bundle();
		args.putInt("type", type);
		fragment.setArguments(args);
		return fragment;
	}

	private void initView() {

		pullRefreshListView = (PullToRefreshListView)view.findViewById(R.id.listLvId);

	 
		pullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>(){

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				loadData(1);
				
			}
			
		});


		pullRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				// Requests the page after the controller's current one (after page 2 it asks for
				// 3), but only while the controller reports more.
				if (rebateCtr.isHasMore()) {
					loadData(rebateCtr.getCurrentPage() + 1);
				}
			}
		});

		emptyView = view.findViewById(R.id.listEmptyLLId);
		TextView listEmptyTextTv = (TextView)emptyView.findViewById(R.id.list_empty_text);
		((ImageView)view.findViewById(R.id.list_empty_image)).setImageResource(R.drawable.declaration_no_data);
		
		// Types 1 to 4 each pick their own empty-list text; any other type keeps the layout's
		// text.
		if(type == 1)//可领取的
			listEmptyTextTv.setText("目前没有可领取礼券");
		else if(type == 2)//未使用的礼券
			listEmptyTextTv.setText("目前没有未使用礼券");
		else if(type == 3)//过期的礼券
			listEmptyTextTv.setText("目前没有已过期礼券");
		else if(type == 4)//已使用的礼券
			listEmptyTextTv.setText("目前没有已使用礼券");
		
		loadingView = view.findViewById(R.id.listLoadingLLId);
		pullRefreshListView.getRefreshableView().setDividerHeight(1);
		pullRefreshListView.getRefreshableView().setDivider(getResources().getDrawable(R.color.white));
		// The list starts as null and no rebate is passed; the list is filled on the first
		// successful response.
		rebateVoucherAdapter = new RebateVoucherAdapter(context, null, null);
		pullRefreshListView.setAdapter(rebateVoucherAdapter);
		pullRefreshListView.getRefreshableView().setOnItemClickListener(this);
		
		// Shows loading until the first response arrives.
		setViewState(0);
	}

	private void loadData(int currentPage) {
		rebateCtr.sendGetRebateListRequest(currentPage,type);
	}

	@Override
	public void onAPIDataSuccess(String requestTag) {
		if(StringUtils.isEqual(requestTag, "kFinanceAppRebateRequestTag")){
			// On every page, the adapter is handed the controller's current list, not just the
			// page that came back.
			rebateVoucherAdapter.setList(rebateCtr.getRebates());
			rebateVoucherAdapter.notifyDataSetChanged();
			setViewState(2);
			setXListViewState();
		}else if (StringUtils.isEqual(requestTag, "kFinanceAppReceiveRebateRequestTag")) {
			// After a claim, the list reloads from page 1, so the claimed voucher shows its new
			// state.
			loadData(1);
			CustormToast.showToast("礼券领取成功");
			// Closes the dialog that onItemClick showed before sending the claim.
			dialog.dismiss();
			MobclickAgent.onEvent(context, "GET_REBATE_PAGE");
		}
	}

	@Override
	public void onAPIDataFailure(String error, String requestTag) {
		if (StringUtils.isEqual(requestTag, "kFinanceAppRebateRequestTag")) {
			// A failed first page shows the empty view; a failed later page keeps the list on screen.
			if (rebateCtr.getCurrentPage() == 1 || pullRefreshListView.getVisibility() != View.VISIBLE) {
				setViewState(1);
			}
			// On both paths the pull indicator is stopped, and the pull mode follows hasMore.
			setXListViewState();
		}else if (StringUtils.isEqual(requestTag, "kFinanceAppReceiveRebateRequestTag")) {
			if (!StringUtils.isEmptyString(error)) {
				CustormToast.showToast(error);
			} else {
				CustormToast.showToast("登录失败，请重试!");
			}
			dialog.dismiss();
		}
	}

	private void setXListViewState() {
		// BOTH allows a pull from the end while more pages exist; otherwise only a pull from the
		// start, which reloads page 1, stays enabled. onRefreshComplete ends the running
		// indicator.
		pullRefreshListView.setMode(rebateCtr.isHasMore() ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
		pullRefreshListView.onRefreshComplete();
	}

	/**
	 * State 0 is loading, 1 is empty and 2 is the list, and each shows exactly one of the three
	 * views; any other value changes nothing.
	 */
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
			break;
		case 2:
			loadingView.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);
			pullRefreshListView.setVisibility(View.VISIBLE);
			break;
		}
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		FinanceAppRebate rebate = (FinanceAppRebate) parent.getItemAtPosition(position);
		// Only items with the unclaimed flag 1 react to a tap; for them the dialog is shown and
		// the claim is sent.
		if(rebate.getIs_unclaimed() == 1){
			dialog.show();
		rebateCtr.sendGetRebateRequest(rebate.getVoucher_id());
		}
	}
}
