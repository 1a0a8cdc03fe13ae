/*
 * Shows a tab strip over a ViewPager where each tab is a ProductCommonNewFragment whose type2 is
 * the id of the matching title. onCreateView inflates once, restores titleList from the arguments,
 * styles the strip, and binds the strip to a pager whose FragmentStatePagerAdapter builds the page
 * fragments on demand.
 */
package com.valbevo.finance.android.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valbevo.finance.android.R;
import com.valbevo.finance.android.activity.BaseFragment;
import com.valbevo.finance.android.mode.FinanceAppCategoryTitle;
import com.valbevo.finance.android.utils.GlobalUtils;
import com.valbevo.finance.android.views.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class ProductCommonWithTabsFragment extends BaseFragment {

	private View view;

	private FragmentActivity context;
	
	private PagerSlidingTabStrip strip;

    private ProductPagerAdapter adapter;
    
    private ViewPager pager;
    
    private List<FinanceAppCategoryTitle> titleList;
    
    
	/**
	 * The titles are held as a field and also kept in the arguments bundle, so a fragment the
	 * system recreates gets them back; null gives zero pages.
	 */
	public static ProductCommonWithTabsFragment newInstance(List<FinanceAppCategoryTitle> titles) {
		ProductCommonWithTabsFragment f = new ProductCommonWithTabsFragment();
		f.titleList = titles;
		Bundle args = new Bundle();
		args.putSerializable("titles", titles == null ? null : new ArrayList<FinanceAppCategoryTitle>(titles));
		f.setArguments(args);
		return f;
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A reused view is detached from its old parent before it is returned again, since a View
        // can only have one parent.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            context = getActivity();
            if (getArguments() != null) {
                // The argument holds an ArrayList copy or null, so this cast yields the titles or
                // null, and null gives zero pages.
                titleList = (List<FinanceAppCategoryTitle>) getArguments().getSerializable("titles");
            }
            view = LayoutInflater.from(context).inflate(R.layout.product_common_tabs_layout, container, false);
            strip = (PagerSlidingTabStrip)view.findViewById(R.id.pcnlTabs);

            // Indicator height is 4 dp turned into pixels; for example, a density of 2.0 gives 8
            // px.
            int height = (int) (4*GlobalUtils.getDensity(context));
            strip.setIndicatorHeight(height);
            
            strip.showCount = 4;
            
            strip.setTextColorResource(R.color.finance_blue);
            
            initViewPager();
        }
        return view;
    }

    private void initViewPager() {
        pager = (ViewPager)view.findViewById(R.id.pager);
        // The child fragment manager keeps the page fragments nested under this fragment.
        adapter = new ProductPagerAdapter(getChildFragmentManager());
        
        pager.setAdapter(adapter);

        strip.setViewPager(pager);

    }
    
    public class ProductPagerAdapter extends FragmentStatePagerAdapter {


        public ProductPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public CharSequence getPageTitle(int position) {
            // position must lie within titleList, which the pager ensures by asking getCount
            // first.
            return titleList.get(position).getName();
        }

        @Override
        public int getCount() {
            return titleList == null?0:titleList.size();
        }

        @Override
        public Fragment getItem(int position) {
        	// A new page fragment is built for each requested position; its type2 sits in its
        	// arguments, so it comes back when the state adapter recreates it.
        	return ProductCommonNewFragment.newInstance(titleList.get(position).getId());
        }
    }
}
