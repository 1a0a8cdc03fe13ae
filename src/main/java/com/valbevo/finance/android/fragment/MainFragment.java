/*
 * Hosts a five-page ViewPager of product-list fragments under a title bar and a slide-in sort
 * panel whose five sort tabs act on whichever page is showing. onCreateView builds the pages
 * through the base class, then wires the title bar and the sort tabs. Tab labels and sort field
 * ids come from the cached config: page 4 reads getFilter_hf1(), every other page reads
 * getFilter1(). On each page change the panel is hidden, the tab labels are rebuilt and the page
 * restores its own sort state into the shared tab views. A tab click sends a field and a direction
 * to the current page's loadData.
 */
package com.valbevo.finance.android.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.TextView;

import com.valbevo.finance.android.R;
import com.valbevo.finance.android.activity.BaseFragment;
import com.valbevo.finance.android.activity.HomeFragmentActivity;
import com.valbevo.finance.android.mode.FinanceSort;
import com.valbevo.finance.android.utils.GlobalUtils;
import com.valbevo.finance.android.utils.IntentUtils;
import com.valbevo.finance.android.utils.cache.MemoryCache;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 主页Fragment
 */
public class MainFragment extends BaseViewpagerFragement implements
		OnClickListener {

	/**
	 * Lazily created single instance, kept in a static field so newInstance hands back the same
	 * fragment on every call.
	 */
	private static MainFragment mMainFragment;
	
	public HomeFragmentActivity.HomeFragment mHomeFragment;//首页fragment

	public static MainFragment newInstance() {
		if (mMainFragment == null) {
			MainFragment m = new MainFragment();
			mMainFragment=m;
		}
		return mMainFragment;
	}

	@Override
	protected View getTopView() {
		return View.inflate(this.getActivity(), R.layout.top_main, null);
	}

	/**
	 * 得到当前viewpager对应的Fragment
	 */
	public BaseFragment getCurrentFragment() {
		// mFragments is indexed by pager position, so this is the page now on screen.
		return mFragments.get(mViewPager.getCurrentItem());
	}

	@Override
	protected BaseFragment getTabFragement(int position) {
		// Declared as ProductCommonFragment, so HomeFragment must be assignable to it for case 0
		// to compile.
		ProductCommonFragment fragment = null;
		switch (position) {
		case 0:
			// Page 0 reuses one HomeFragment, so the same object is returned each time the pager
			// asks for that position.
			if (mHomeFragment==null) {
				mHomeFragment=HomeFragmentActivity.HomeFragment.newInstance();
			}
			fragment = mHomeFragment;
			break;
		case 1:
			fragment = ProductCommonFragment
					.newInstance(1);
			break;
		case 2:
			fragment = ProductCommonFragment.newInstance(2);
			break;
		case 3:
			fragment = ProductCommonFragment
					.newInstance(4);
			break;
		// getTabCount returns 5, so position 4 falls through to here and, like position 3, gets
		// newInstance(4).
		default:
			fragment = ProductCommonFragment
					.newInstance(4);
			break;
		}
		return fragment;
	}

	@Override
	protected int getLayoutView() {
		return R.layout.base_viewpager_fragement;
	}

	@Override
	protected ViewPager getViewPager() {
		return (ViewPager) getView().findViewById(R.id.viewpager);
	}

	@Override
	public void loadData(HashMap<String, String> siftParams) {
		// Forwards the filter parameters only to the visible page; the other pages keep their
		// data.
		mFragments.get(mViewPager.getCurrentItem()).loadData(siftParams);
	}

	@Override
	protected int getTabCount() {
		return 5;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		// Both calls look up views in the layout just inflated by the base class, so they must run
		// after super.onCreateView.
		initTitle(v);
		initSort(v);
		return v;
	}

	/**
	 * 初始化标题栏
	 */
	private void initTitle(View v) {
		((TextView) v.findViewById(R.id.titleRigthTvId))
				.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.search_home, 0);
		((TextView) v.findViewById(R.id.titleLeftTvId))
				.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.side_slide, 0);
		TextView titleRightSecondTv = (TextView) v
				.findViewById(R.id.titleRightSecondTvId);
		titleRightSecondTv.setOnClickListener(this);
		titleRightSecondTv.setVisibility(View.VISIBLE);
	}

	/**
	 * Fixed at 5 and used both as the tab count and as the "already set up" test in initSort.
	 */
	private int mSortTabNum = 5; // 子排序点击的点个数

	// 排序的布局
	private View mLlSort;

	private ImageButton mIbSort;

	/**
	 * Shared by all pages; each page reads and restores its own sort state through these same five
	 * views.
	 */
	private ArrayList<TextView> mTabSortViews = new ArrayList<TextView>();

	/**
	 * 初始化排序方式相关的UI
	 */
	private void initSort(View v) {
		// Listener setup, tag defaults and colours run only while the list is not yet full, so
		// later calls from onPageSelected only relabel the tabs.
		if (mTabSortViews.size() != mSortTabNum) { // 只初始化一层
			mTabSortViews.clear();
			mLlSort = v.findViewById(R.id.llSort);
			mLlSort.setVisibility(View.INVISIBLE);
			mIbSort = (ImageButton) v.findViewById(R.id.ibControlSort);
			mIbSort.setVisibility(View.INVISIBLE);
			mIbSort.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mLlSort.getVisibility() == View.INVISIBLE) {
						Animation animationBottom = AnimationUtils
								.loadAnimation(getActivity(),
										R.anim.in_from_right);
						mLlSort.startAnimation(animationBottom);
						mLlSort.setVisibility(View.VISIBLE);
					} else {
						Animation animationBottom = AnimationUtils
								.loadAnimation(getActivity(),
										R.anim.out_to_right);
						mLlSort.startAnimation(animationBottom);
						mLlSort.setVisibility(View.INVISIBLE);
					}

				}
			});
		}

		// 初始化子排序
		for (int i = 0; i < mSortTabNum; i++) {
			// Looks up the tab as R.id.tvSortTab1 plus i, so the five tab ids must be consecutive
			// resource ids.
			TextView tView = (TextView) v.findViewById(R.id.tvSortTab1 + i);
			// The item-4 check is false on the first call, before the pager exists, so the first
			// labels come from getFilter1().
			if (mViewPager != null && mViewPager.getCurrentItem() == 4) {
				int index=i;
				// Page 4 hides tab 3 and shows config entry 3 on tab 4, so its sort list needs
				// only four entries (indices 0 to 3).
				if (i==4) {
					index--;
				}
				if (i==3) {
					((View)tView.getParent()).setVisibility(View.GONE);
				}else {
					if (MemoryCache.getInstance().getConfigInfo() != null
							&& MemoryCache.getInstance().getConfigInfo()
									.getFilter_hf1() != null) {
						tView.setText(MemoryCache.getInstance().getConfigInfo()
								.getFilter_hf1().getSort().get(index).getName());
					}
				}
				
			} else {
				if (MemoryCache.getInstance().getConfigInfo() != null
						&& MemoryCache.getInstance().getConfigInfo()
								.getFilter1() != null) {
					tView.setText(MemoryCache.getInstance().getConfigInfo()
							.getFilter1().getSort().get(i).getName());
				}
				// Undoes the GONE set for page 4, since the same views are shared by all pages.
				if (i==3) {// 其他页显示第四个排序Tab
					((View)tView.getParent()).setVisibility(View.VISIBLE);
				}
			}
			if (mTabSortViews.size() != mSortTabNum) { // 只初始化一层
				tView.setOnClickListener(new SortClickListener(i));
				mTabSortViews.add(tView);
				// Starting state: tab 0 is highlighted and has no arrow, tab 1 starts ascending,
				// and tabs 2 to 4 start descending. The tag holds each tab's direction.
				if (i == 0) {
					tView.setTextColor(GlobalUtils
							.getColorById(R.color.finance_blue));
				} else if (i == 1) {
					tView.setTextColor(GlobalUtils
							.getColorById(R.color.white));
					tView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
							R.drawable.brokerage_up_img_normal, 0);
					tView.setTag("asc");
				} else {
					tView.setTextColor(GlobalUtils
							.getColorById(R.color.white));
					tView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
							R.drawable.brokerage_down_img_normal, 0);
					tView.setTag("desc");
				}
			}
		}
	}

	@Override
	public void clickNaviRightTv(View v) {
		// 主页点击的popMunu的标签
		String items1[] = new String[] { "名称搜索", "条件筛选" };

		int[] ic_image1 = new int[] { R.drawable.search, R.drawable.filter };

		showPopupMenu(items1, ic_image1, ic_image1, new OnClickListener() {

			@Override
			public void onClick(View v) {
				mMenuWindow.dismiss();
				// The popup item's tag is its position in items1; only item 0 opens search.
				int i = (Integer) v.getTag();
				switch (i) {
				case 0:
					IntentUtils.entrySearch(getActivity());
					break;
				default:
					break;
				}
			}
		});
	}

	/**
	 * TabMunu进入时的初始化
	 */
	@Override
	protected void onPageSelected(int position) {
		// mLlSort and mIbSort are assigned in initSort, so this needs onCreateView to have run.
		if (mLlSort.getVisibility() != View.INVISIBLE) {
			mLlSort.setVisibility(View.INVISIBLE);
		}
		if (position == 0) { // 首页为收起状态
			mIbSort.setVisibility(View.INVISIBLE);
		} else {
			if (mIbSort.getVisibility() != View.VISIBLE) {
				mIbSort.setVisibility(View.VISIBLE);
			}
		}
		
		// 根据当前页重新初始化排序Tab
		initSort(getView());
		
		// Called after the relabel so the page can set colours and arrows on the tabs for its own
		// saved sort.
		mFragments.get(mViewPager.getCurrentItem()).initSortStatus(mTabSortViews);
	}

	public void loadDataSift(HashMap<String, String> siftParams) {
		mFragments.get(mViewPager.getCurrentItem()).loadData(siftParams);
	}

	/**
	 * 每一个排序Tab对应的点击监听器
	 * 
	 */
	private class SortClickListener implements OnClickListener {
		private int index = 0;

		public SortClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			BaseFragment fragmentCurrent = mFragments.get(mViewPager
					.getCurrentItem());
			FinanceSort financeSort = null;
			// Maps the tab to a config entry the same way initSort labels it: on page 4, tab 4
			// uses entry 3.
			if (mViewPager.getCurrentItem() == 4) {
				int sortIndex=index;
				if (index==mSortTabNum-1) {//当sortTab个数与接口返回的数据不对应时
					sortIndex--;
				}
				financeSort = MemoryCache.getInstance().getConfigInfo()
						.getFilter_hf1().getSort().get(sortIndex);
			} else {// 其他
				financeSort = MemoryCache.getInstance().getConfigInfo()
						.getFilter1().getSort().get(index);
			}
			String field = financeSort.getId();
			String sort = null;
			// A second click on the active tab flips its direction. Example: tab 2 tagged "desc"
			// becomes "asc" with an up arrow and sends "asc". Tab 0 always sends "0".
			if (index == getCurrentFragment().mCurrSortIndex) {
				TextView tabView = mTabSortViews.get(index);
				if (index == 0) { // 第一个Tab不区分升降序
					sort = "0";
				} else if ("asc".equals(mTabSortViews.get(index)
						.getTag().toString())) { // 升序
					tabView.setTag("desc");
					tabView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
							R.drawable.brokerage_down_img_pressed, 0);
					sort = "desc";
				} else { // 降序
					tabView.setTag("asc");
					tabView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
							R.drawable.brokerage_up_img_pressed, 0);
					sort = "asc";
				}
			} else {
				// Switching tabs does not flip the direction. The new tab is highlighted and sent
				// with the direction in its tag, and every other tab is whitened with a normal
				// arrow that matches its own tag.
				for (int i = 0; i < mSortTabNum; i++) {
					TextView tView = mTabSortViews.get(i);
					if (i == index) {
						tView.setTextColor(GlobalUtils
								.getColorById(R.color.finance_blue));
						if (index == 0) { // 第一个Tab不区分升降序
							sort = "0";
						} else if ("asc"
								.equals((String) tView.getTag())) { // 升序
							tView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
									R.drawable.brokerage_up_img_pressed, 0);
							sort = "asc";
						} else { // 降序
							tView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
									R.drawable.brokerage_down_img_pressed, 0);
							sort = "desc";
						}
					} else {
						tView.setTextColor(GlobalUtils
								.getColorById(R.color.white));
						if (i != 0) {
							if ("desc".equals(tView.getTag()
									.toString())) { // 进入时的状态是降序
								tView.setCompoundDrawablesWithIntrinsicBounds(
										0, 0,
										R.drawable.brokerage_down_img_normal, 0);
							} else { // 升序，设置为箭头向上
								tView.setCompoundDrawablesWithIntrinsicBounds(
										0, 0,
										R.drawable.brokerage_up_img_normal, 0);
							}
						}
					}
				}
			}

			// 记录排序状态并加载数据
			fragmentCurrent.mFinanceSortStatus.indexChoose = index;
			// Stores the direction per tab index, so orientions must already hold at least five
			// entries.
			fragmentCurrent.mFinanceSortStatus.orientions.set(index, sort);
			fragmentCurrent.dialog.show();
			fragmentCurrent.loadData(field, sort);

			// Updated last so the next click on this tab is seen as a repeat and flips the
			// direction.
			getCurrentFragment().mCurrSortIndex = index;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The second right-hand title button opens a phone dialog; its listener is set in
		// initTitle.
		case R.id.titleRightSecondTvId: // 电话呼叫
			GlobalUtils.phoneDialog("400-000-0000", getActivity());
			break;
		default:
			break;
		}
	}
}
