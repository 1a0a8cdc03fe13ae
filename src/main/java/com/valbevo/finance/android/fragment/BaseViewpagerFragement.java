/*
 * Hosts a ViewPager of child fragments under a tab strip, with an optional top view, bottom view
 * and navigation bar title that subclasses supply. onCreateView inflates the subclass layout once
 * and hands back the same view on later calls. onActivityCreated then runs initUI, which builds
 * everything on first creation but only clears a flag when the view was reused. Subclasses must
 * provide the page fragments, the ViewPager and the layout, and may override the tab count, top
 * and bottom views, title and page-selection hook.
 */
package com.valbevo.finance.android.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.valbevo.finance.android.R;
import com.valbevo.finance.android.activity.BaseFragment;
import com.valbevo.finance.android.utils.LogUtils;
import com.valbevo.finance.android.views.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 带 ViewPager 和顶部标签的页面基类, 负责顶部、头部、底部等区域的显示
 */
public abstract class BaseViewpagerFragement extends BaseFragment {

	protected View mView;
	protected List<BaseFragment> mFragments;
	public ViewPager mViewPager;
	private MyFragmentStatePagerAdapter mFragmentStatePagerAdapter2;
	private PagerSlidingTabStrip tabs;
	protected LinearLayout ll_tap_top;
	protected View v_top, v_bottom, v_line_bottom_tap;
	protected int m_line_wid_tap;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LogUtils.i("BaseViewpagerFragement", "onCreateView mView:" + mView);

		// 已创建过的视图直接复用, 先从旧的父容器中移除
		if (mView != null) {
			// Setting the flag makes the next initUI skip rebuilding, because the pager, adapter
			// and added views from the first creation are still in this view.
			isHadLoad = true;
			ViewGroup parent = (ViewGroup) mView.getParent();
			if (parent != null) {
				parent.removeView(mView);
			}
			return mView;
		} else {
			// No parent is given here, so the fragment manager attaches the returned view itself.
			mView = View.inflate(getActivity(), getLayoutView(), null);
			return mView;
		}
	}

	private boolean isHadLoad;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initUI();
	}


	@Override
	protected void initUI() {
		// The order matters: initFragments fills mFragments before the adapter reads it, and
		// initTopView assigns tabs before the runnable posted by initViewPager uses it.
		if (!isHadLoad) {
			initFragments();
			initViewPager();
			initHeadBar();
			initBottomView();
			initTopView();
			initClick();
		} else {
			// Clearing the flag limits the skip to this one reuse.
			isHadLoad=false;
		}
	}

	private void initClick() {
		mView.findViewById(R.id.titleRigthTvId).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						BaseViewpagerFragement.this.clickNaviRightTv(v);
					}
				});
	}

	/**
	 * Both initFragments and the adapter's getCount read this value, so an override changes the
	 * list size and the page count together; the default is 5.
	 */
	protected int getTabCount() {
		return 5;
	}

	private void initBottomView() {
		v_bottom = getBottomView();
		if (v_bottom != null) {
			// The container is made visible only when a subclass supplies a bottom view.
			LinearLayout ll_bottom = (LinearLayout) getView().findViewById(R.id.ll_bottom);
			ll_bottom.addView(v_bottom);
			ll_bottom.setVisibility(View.VISIBLE);
		}
	}
	protected View getBottomView() {
		return null;
	}

	private void initTopView() {
		v_top = getTopView();
		if (v_top != null) {
			LinearLayout ll_top = (LinearLayout) getView().findViewById(R.id.ll_top);
			// Clearing first leaves the supplied view as the container's only child.
			ll_top.removeAllViews();
			ll_top.addView(v_top);
			ll_top.setVisibility(View.VISIBLE);
		}
		// The tab strip is looked up inside the supplied top view, so that view must contain
		// R.id.tabs.
		tabs = (PagerSlidingTabStrip) v_top.findViewById(R.id.tabs);
	}
	protected View getTopView() {
		return null;
	}

	private void initViewPager() {
		mViewPager = getViewPager();
		mViewPager.setVisibility(View.VISIBLE);

		mViewPager.removeAllViews();
		// Posting runs the adapter setup on a later pass of the message loop, after initTopView in
		// the same initUI call has assigned tabs.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				// The child fragment manager keeps the page fragments scoped to this fragment.
				mFragmentStatePagerAdapter2 = new MyFragmentStatePagerAdapter(getChildFragmentManager());
				mViewPager.setAdapter(mFragmentStatePagerAdapter2);
				mViewPager.setCurrentItem(0);

				// The listener goes on the tab strip, which forwards page selection to this
				// class's onPageSelected hook.
				tabs.setOnPageChangeListener(mOnPageChangeListener);
				tabs.setViewPager(mViewPager);
			}
		});

	}


	private void initFragments() {
		mFragments = new ArrayList<BaseFragment>();
		for (int i = 0; i < getTabCount(); i++) {
			BaseFragment guideFragment = getTabFragement(i);
			mFragments.add(guideFragment);
		}
	}

	public class MyFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
		@Override
		public CharSequence getPageTitle(int position) {
			// Titles come from the mainTabTitle string array by position, so it needs at least
			// getTabCount entries.
			return tabs[position];
		}

		public MyFragmentStatePagerAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);

		}

		String[] tabs = getResources().getStringArray(R.array.mainTabTitle);


		@Override
		public int getCount() {
			return getTabCount();
		}

		@Override
		public Fragment getItem(int position) {

			return getFragment(position);
		}

		/**
		 * A null slot, left when getTabFragement returned null, is filled on first request and
		 * cached in mFragments.
		 */
		private Fragment getFragment(int position) {
			BaseFragment baseFragment = mFragments.get(position);
			if (baseFragment == null) {
				BaseFragment guideFragment = getTabFragement(position);
				mFragments.set(position, guideFragment);
				baseFragment = guideFragment;
			}
			return baseFragment;
		}
	}

	protected abstract BaseFragment getTabFragement(int i);

	protected abstract ViewPager getViewPager();

	protected abstract int getLayoutView();

	private void initHeadBar() {
		// A null or empty title hides the navigation bar instead of setting it.
		if (TextUtils.isEmpty(getHeadTitle())) {
			mNavibarHelper.hideNavibar();
		} else {
			mNavibarHelper.setNaviHeadValue(getHeadTitle());
		}
	}

	protected String getHeadTitle() {
		return null;
	}

	private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			BaseViewpagerFragement.this.onPageSelected(position);


		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	};

	protected void onPageSelected(int position) {

	}

	protected void onClickTopTab(int index) {

	}


}
