/*
 * Shows vouchers as tabbed pages, with one page per category from a string-array resource; each
 * page is a RebateVouchersFragment built for that category's id. onCreate styles the tab strip and
 * loads the categories, then builds the title bar and the pager. The categories must exist before
 * the pager adapter is set, because the adapter reads them for its count, its titles and its
 * pages. The left title button closes the screen, and the right one opens the voucher-rules URL
 * from the cached config.
 */
package com.valbevo.finance.android.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.valbevo.finance.android.R;
import com.valbevo.finance.android.mode.FinanceAppCategoryTitle;
import com.valbevo.finance.android.utils.CustomURLUtils;
import com.valbevo.finance.android.utils.GlobalUtils;
import com.valbevo.finance.android.utils.StringUtils;
import com.valbevo.finance.android.utils.cache.MemoryCache;
import com.valbevo.finance.android.views.PagerSlidingTabStrip;

import java.util.List;

public class RebateFragmentActivity extends FragmentActivity implements View.OnClickListener {
	
	/**
	 * Loaded once in initData, its order and size decide the tab order and the number of pages.
	 */
	private List<FinanceAppCategoryTitle> categories;
	private PagerSlidingTabStrip strip; //下标
	private ViewPager pager; //视图控制
	private RebatePagerAdapter adapter;
	private TextView backRebate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rebate_fragment_layout);
		strip =(PagerSlidingTabStrip)findViewById(R.id.tabs);
		strip.setIndicatorColor(GlobalUtils.getColorById(R.color.finance_blue));
		strip.setUnderlineHeight(3);
		strip.setIndicatorHeight(6);
		strip.showCount = 4;
		// Must run before initViewPager, because the adapter reads categories as soon as it is
		// attached to the pager.
		initData();
		initTitleView();
		initView();
		initViewPager();
		// Kept last, so it runs only after the strip has been bound to the pager.
		strip.setTextColor();
	}
	
	private void initView() {
		backRebate = (TextView)findViewById(R.id.backRebate);
	}

	private void initData() {		
		categories=GlobalUtils.getCategoryTitleList(R.array.rebateTab);
	}

	private void initTitleView() {
		findViewById(R.id.titleLeftTvId).setOnClickListener(this);
		((TextView)findViewById(R.id.titleNameTvId)).setText(R.string.title_rebate);
		 TextView titleRigthTv = ((TextView)findViewById(R.id.titleRigthTvId));
		 titleRigthTv.setOnClickListener(this);
		 // Removes every compound drawable from the right title view, so it shows only its text.
		 titleRigthTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		 titleRigthTv.setText("使用规则");
	}
	
	private void initViewPager(){		
		pager = (ViewPager)findViewById(R.id.pager);
		adapter = new RebatePagerAdapter(getSupportFragmentManager());
		pager.setAdapter(adapter);
		// The adapter is set first, so the strip is bound to a pager that already has its pages.
		strip.setViewPager(pager);
		pager.setCurrentItem(0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titleLeftTvId:
			finish();
			break;
		case R.id.titleRigthTvId:
			// The rules URL comes from the in-memory config, and when it is empty the tap does
			// nothing; the same getter is read again for the call.
			if(!StringUtils.isEmptyString(MemoryCache.getInstance().getConfigInfo().getVoucher_usage_rules()))
				CustomURLUtils.goToFinanceURL(RebateFragmentActivity.this,MemoryCache.getInstance().getConfigInfo().getVoucher_usage_rules(), 1);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Page i maps to categories.get(i) for both its title and its fragment. As the library's
	 * FragmentPagerAdapter does, getItem is only asked for a position when the fragment manager
	 * holds no fragment for it.
	 */
	public class RebatePagerAdapter extends FragmentPagerAdapter{

		public RebatePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position){
			return categories.get(position).getName();
		}
		
		@Override
		public int getCount() {
			return categories.size();
		}

		@Override
		public Fragment getItem(int position) {
			return RebateVouchersFragment.newInstance(categories.get(position).getId());
		}
		
	}
}
