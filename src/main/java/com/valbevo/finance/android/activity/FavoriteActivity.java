/*
 * Shows the user's favorite products as swipeable tabs, one per product category, with a
 * FavoriteProductFragment in each tab. onCreate styles the tab strip and loads the categories,
 * either from the in-memory config or from a fallback resource array, then binds a
 * ProductPagerAdapter to the pager and the strip. The adapter maps each category to a pair of type
 * codes, which are used both to create the tab's fragment and to look up the count shown in its
 * title. setProductCount stores the counts map and the total and redraws the strip. A RESULT_OK
 * result with request code 100 reloads the fragment of the current tab.
 */
package com.valbevo.finance.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.internal.StringMap;
import com.umeng.analytics.MobclickAgent;
import com.valbevo.finance.android.R;
import com.valbevo.finance.android.fragment.FavoriteProductFragment;
import com.valbevo.finance.android.listener.FinanceActivityListener;
import com.valbevo.finance.android.mode.FinanceAppCategoryTitle;
import com.valbevo.finance.android.service.FinanceConfigInfoCtr;
import com.valbevo.finance.android.utils.GlobalUtils;
import com.valbevo.finance.android.utils.StringUtils;
import com.valbevo.finance.android.utils.cache.MemoryCache;
import com.valbevo.finance.android.views.PagerSlidingTabStrip;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FavoriteActivity extends BaseFragmentActivity implements
		FinanceActivityListener {

	private ViewPager pager;
	private PagerSlidingTabStrip strip;
	private ProductPagerAdapter adapter;
	private List<FinanceAppCategoryTitle> categories;
	private FinanceConfigInfoCtr configInfoCtr;
	private Map<String,Object> counts;
	private int total;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.favorite_main);
		this.configInfoCtr = new FinanceConfigInfoCtr(this);
		setTitle(R.string.myFavorite);
		strip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		// The indicator height is 4 dp converted to pixels; at density 2.0 it is 8 px.
		final int indicatorHeight = (int) (GlobalUtils.getDensity(FavoriteActivity.this) * 4);
		strip.setIndicatorHeight(indicatorHeight);
		strip.showCount = 0;
		strip.setTabPaddingLeftRight(20);
		strip.setTextColorResource(R.color.black);
		initData();
		initViewPager();
	}

	/**
	 * Overrides the framework setTitle so that it wires the back button and writes into this
	 * layout's own title view instead of the window title.
	 */
	@Override
	public void setTitle(int title) {
		findViewById(R.id.backIvId).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView titleNameTv = (TextView) findViewById(R.id.titleNameTvId);
		titleNameTv.setText(title);
	}

	
	private void initData() {
		// Cached config categories are used only when present and non-empty. Otherwise a config
		// request is sent and the tabs use titles from the productTab array.
		if(MemoryCache.getInstance().getConfigInfo() != null && MemoryCache.getInstance().getConfigInfo().getCategory() != null && MemoryCache.getInstance().getConfigInfo().getCategory().size() > 0) {
			categories = MemoryCache.getInstance().getConfigInfo().getCategory();
		} else {
			this.configInfoCtr.sendGetConfigInfoRequest();
			this.categories = GlobalUtils.getCategoryTitleList(R.array.productTab);
		}
	}

	private void initViewPager() {
		pager = (ViewPager) findViewById(R.id.pager);
		adapter = new ProductPagerAdapter(getSupportFragmentManager());
		pager.setAdapter(adapter);
		strip.setViewPager(pager);
	}

	/**
	 * Page count, titles and types all read the activity's categories list, so initData must run
	 * before this adapter is attached.
	 */
	public class ProductPagerAdapter extends FragmentPagerAdapter {

		/**
		 * Keyed by the position turned into a string.
		 */
		private Map<String,FavoriteProductFragment> fragments = new HashMap<String,FavoriteProductFragment>();

		public ProductPagerAdapter(FragmentManager fm) {
			super(fm);

		}


		@Override
		public CharSequence getPageTitle(int position) {
			// Category id 3 is the all tab, and its title carries the total in brackets unless the
			// total is 0; for example, a total of 5 gives 所有(5).
			if(categories.get(position).getId() == 3) {
				return "所有" + (total == 0 ? "" : "(" + total + ")");
			} else if(counts != null) {
				Type type = getType(position);
				Object v = counts.get(type.type + "");
				// Type pairs (1,7) and (2,2) both take their count from the "simujijin" entry, not
				// the per-type map. Only the text before any decimal point is kept, so 12.0 shows
				// as (12).
				if(type.type == 1 && type.type2 == 7) {
					Object simu = counts.get("simujijin");
					if(simu == null) {
						return categories.get(position).getName();
					} else {
						
						String simuzhan =counts.get("simujijin").toString();
						int index = simuzhan.indexOf(".");
						if(index >= 0) {
							simuzhan = simuzhan.substring(0, index);
						}
						return categories.get(position).getName() + "(" + simuzhan + ")";
					}
				} if(type.type == 2 && type.type2 == 2) {
					Object simu = counts.get("simujijin");
					if(simu == null) {
						return categories.get(position).getName();
					} else {
						
						String simuzhan =counts.get("simujijin").toString();
						int index = simuzhan.indexOf(".");
						if(index >= 0) {
							simuzhan = simuzhan.substring(0, index);
						}
						return categories.get(position).getName() + "(" + simuzhan + ")";
					}
				}else if(v instanceof StringMap) {
					StringMap hash = (StringMap)v;
					if(hash != null) {
						Object count = hash.get(type.type2 + "");
						String value = count == null ? "" : count.toString();
						if(!StringUtils.isEmptyString(value)) {
							int index2 = value.indexOf(".");
							if(index2 >= 0) {
								value = value.substring(0, index2);
								return categories.get(position).getName() + "(" + value + ")";
							} else {
								return categories.get(position).getName() + "(" + value + ")";
							}
						} else {
							return categories.get(position).getName();
						}
					} else {
						return categories.get(position).getName();
					}
				} else {
					return categories.get(position).getName();
				}
				
			} else {
				return categories.get(position).getName();
			}
		}

		@Override
		public int getCount() {
			return categories.size();
		}

		/**
		 * Fragments are cached by position, so repeat calls for a position return the same
		 * instance.
		 */
		@Override
		public Fragment getItem(int position) {
			if(fragments.get(position+"" ) == null) {
				Type type = getType(position);
				FavoriteProductFragment fragment = FavoriteProductFragment.newInstance(type.type,type.type2);
				fragments.put(position+"", fragment);
				return fragment;
			} else {
				return fragments.get(position+"");
			}
		}
		
		/**
		 * Resolves a category to its (type, type2) pair; a category with id 0 and a non-empty
		 * sub-list uses its first child's id instead. Ids with no case here, such as 5, leave both
		 * codes 0, the same as the all tab.
		 */
		private Type getType(int p) {
			Type type = new Type();
			int id = categories.get(p).getId();
			if(id == 0 && categories.get(p).getList() != null && categories.get(p).getList().size() > 0) {
				id = categories.get(p).getList().get(0).getId();
			} 
			switch (id) {
			case 1:
				type.type = 1;
				type.type2 = 1;
				break;
			case 2:
				type.type = 1;
				type.type2 = 2;
				break;
			case 3:
				// 所有
				type.type = 0;
				type.type2 = 0;
				break;
			case 4:
				type.type = 2;
				type.type2 = 1;
				break;
			case 6:
				type.type = 3;
				type.type2 = 6;
				break;
			case 7:
				type.type = 1;
				type.type2 = 7;
				break;
			case 0:
				type.type = 0;
				type.type2 = 0;
				break;
			case 8:
				type.type = 2;
				type.type2 = 2;
				break;
			}
			return type;
		}
		
	}
	
	/**
	 * Holds the two codes that are passed to FavoriteProductFragment.newInstance and used as keys
	 * into the counts map.
	 */
	private class Type {
		public int type;
		public int type2;
	}

	

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("FavoriteActivity");
	    MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("FavoriteActivity");
	    MobclickAgent.onResume(this);
	}


	/**
	 * Both listener callbacks are empty, so no reply tag changes this screen.
	 */
	@Override
	public void onAPIDataSuccess(String requestTag) {
	}

	@Override
	public void onAPIDataFailure(String error, String requestTag) {
	}
	
	/**
	 * Counts are always stored and the strip is redrawn, so the tab titles drop a count that fell to 0.
	 */
	public void setProductCount(Map<String,Object> count,int total) {
		this.counts = count;
		this.total = total;
		strip.notifyDataSetChanged();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == 100 && resultCode == Activity.RESULT_OK) {
			// On a FragmentPagerAdapter, instantiateItem returns the fragment already added for
			// that position. The startUpdate/finishUpdate pair brackets the fragment transaction
			// it may open, so only the visible tab is reloaded.
			adapter.startUpdate(pager);
			FavoriteProductFragment fg = (FavoriteProductFragment) adapter.instantiateItem(pager, pager.getCurrentItem());
			adapter.finishUpdate(pager);
			fg.loadData(1);
		}
	}

}
