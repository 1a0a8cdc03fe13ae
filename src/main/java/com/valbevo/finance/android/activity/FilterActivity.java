/*
 * Lets the user pick product filter options and passes them on as string parameters. The filter
 * groups (sifts) come from the cached config: the hf1 filter set when the intent's type is 4, and
 * filter1 otherwise. Selections live as flags on the filter items; the adapter's listener and the
 * reset button change them. When confirm is tapped, getParam turns the selections into one string
 * per group id for the filtered product screen. A RESULT_OK result with request code 50 closes
 * this screen as well.
 */
package com.valbevo.finance.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.valbevo.finance.android.R;
import com.valbevo.finance.android.adapter.ProductFilterAdapter;
import com.valbevo.finance.android.listener.FinanceActivityListener;
import com.valbevo.finance.android.listener.FinanceSelectProductScrollListener;
import com.valbevo.finance.android.mode.FinanceFilterItem;
import com.valbevo.finance.android.mode.FinanceFilterValue;
import com.valbevo.finance.android.service.FinanceConfigInfoCtr;
import com.valbevo.finance.android.service.FinanceProductCtr;
import com.valbevo.finance.android.utils.CustormToast;
import com.valbevo.finance.android.utils.IntentUtils;
import com.valbevo.finance.android.utils.StringUtils;
import com.valbevo.finance.android.utils.cache.MemoryCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FilterActivity extends BaseActivity implements FinanceActivityListener,View.OnClickListener {
	
	private TextView titleNameTv;
	private ListView filterLv;
	
	private int type;
	
	private ProductFilterAdapter filterAdapter;
	
	private FinanceConfigInfoCtr configInfoCtr;
	private FinanceProductCtr productCtr;
	
	private ArrayList<FinanceFilterValue> sifts;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.filter_layout);
		// A missing extra defaults to type 1, which uses the filter1 groups.
		this.type = getIntent().getIntExtra("type", 1);
		initTitle();
		initView();
	}
	
	private void initTitle() {
		TextView backTv = (TextView) findViewById(R.id.backIvId);
		backTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.title_cancel,0, 0, 0);
		backTv.setOnClickListener(this);
		titleNameTv = (TextView) findViewById(R.id.titleNameTvId);
		titleNameTv.setText("筛选");
	}
	
	private void initView() {
		filterLv = (ListView) findViewById(R.id.filterLvId);
		if(this.type == 4) {
			// If the config or this filter set is missing, no adapter is set and sifts stays null,
			// so reset changes nothing and getParam returns an empty map.
			if(MemoryCache.getInstance().getConfigInfo() != null && MemoryCache.getInstance().getConfigInfo().getFilter_hf1() != null) {
				sifts = MemoryCache.getInstance().getConfigInfo().getFilter_hf1().getSift();
				// Resets the selections before the adapter exists, so no notify is requested here.
				resetData(false);
				filterAdapter = new ProductFilterAdapter(this,MemoryCache.getInstance().getConfigInfo().getFilter_hf1().getSift(),new ProductFiltersScrollListenerr());
				filterLv.setAdapter(filterAdapter);
		
			}
		} else {
			if(MemoryCache.getInstance().getConfigInfo() != null && MemoryCache.getInstance().getConfigInfo().getFilter1() != null) {
				sifts = MemoryCache.getInstance().getConfigInfo().getFilter1().getSift();
				resetData(false);
				filterAdapter = new ProductFilterAdapter(this,MemoryCache.getInstance().getConfigInfo().getFilter1().getSift(),new ProductFiltersScrollListenerr());
				filterLv.setAdapter(filterAdapter);
		
			}
		}
		findViewById(R.id.resetBtnId).setOnClickListener(this);
		findViewById(R.id.confirmBtnId).setOnClickListener(this);
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirmBtnId:
			IntentUtils.entryFitlerProduct(this,type,getParam());
			break;
		case R.id.resetBtnId:
			resetData(true);
			break;
		case R.id.backIvId:
			finish();
			break;
		default:
			break;
		}
	}
	
	private HashMap<String,String> getParam() {
		HashMap<String,String> params = new HashMap<String, String>();
		if(sifts != null && sifts.size() > 0) {
			// Every group gets an entry. A selected item with id "0" adds "0" with no separator,
			// and each other selected item adds its id plus "|". For example, selected 2 and 5
			// give "2|5|", only 0 gives "0", and no selection gives an empty string.
			for(FinanceFilterValue filter : sifts) {
				String id = filter.getId();
				StringBuffer value = new StringBuffer();
				for(FinanceFilterItem filterItem : filter.getValue()) {
					if(filterItem.isSelect() && "0".equals(filterItem.getId())) {
						value.append(filterItem.getId());
						continue;
					} else if(filterItem.isSelect()) {
						value.append(filterItem.getId()).append("|");
					}
				}
				params.put(id, value.toString());
			}
		}
		return params;
		
	}
	
	/**
	 * Selects only the item with id "0" in each group. isNofify must be false while filterAdapter
	 * is still null, as in initView.
	 */
	private void resetData(boolean isNofify) {
		if(sifts != null && sifts.size() > 0) {
			for(FinanceFilterValue filter : sifts) {
				for(FinanceFilterItem filterItem : filter.getValue()) {
					if("0".equals(filterItem.getId())) {
						filterItem.setSelect(true);
					} else {
						filterItem.setSelect(false);
					}
				}
			}
			
			if(isNofify) {
				filterAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("FilterActivity");
	    MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("FilterActivity");
	    MobclickAgent.onResume(this);
	}

	@Override
	public void onAPIDataSuccess(String requestTag) {
		// Only the email-send tag is acted on; the dialog is dismissed for any tag.
		if(StringUtils.isEqual(requestTag, "kFinanceAppSendEmailRequestTag")) {
			CustormToast.showToast("邮件发送成功。");
			finish();
		}
		dialog.dismiss();
	}

	@Override
	public void onAPIDataFailure(String error, String requestTag) {
		if(StringUtils.isEqual(requestTag, "kFinanceAppSendEmailRequestTag")) {
			if(!StringUtils.isEmptyString(error)) {
				CustormToast.showToast(error);
			} else {
				CustormToast.showToast("邮箱失败，请重试!");
			}
		}
		dialog.dismiss();
	}
	
	class ProductFiltersScrollListenerr implements FinanceSelectProductScrollListener {

		@Override
		public void selectType(int parent,int child) {
			// Tapping child 0 selects only the "0" item of that group. Tapping any other child
			// toggles that item, then index 0 is cleared if any item in the group is selected and
			// set if none is. For example, from {0}, tapping 2 gives {2}, and tapping 2 again
			// selects nothing, so item 0 is selected again. Index 0 is assumed to be the "0" item,
			// while the child 0 branch matches by id.
			List<FinanceFilterItem> filterItems = sifts.get(parent).getValue();
			if(child == 0) {
				for(FinanceFilterItem filterItem : filterItems) {
					if("0".equals(filterItem.getId())) {
						filterItem.setSelect(true);
					} else {
						filterItem.setSelect(false);
					}
				}
			} else {
				FinanceFilterItem filterItem2 = sifts.get(parent).getValue().get(child);
				filterItem2.setSelect(!filterItem2.isSelect());
				boolean isAllSelect = false;
				for(FinanceFilterItem fItem : filterItems) {
					  if(fItem.isSelect()) {
						  isAllSelect  = true;
					  }
				  }
				if(!isAllSelect) {
					sifts.get(parent).getValue().get(0).setSelect(true);
				  } else {
					  sifts.get(parent).getValue().get(0).setSelect(false);
				  }
			}
			filterAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Closing here as well means going back from the filtered results skips this filter
		// screen.
		if(requestCode == 50 && resultCode == Activity.RESULT_OK) {
			finish();
		}
	}

}
