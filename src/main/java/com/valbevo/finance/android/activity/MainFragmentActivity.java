/*
 * Hosts the product home screen: a tab strip above a pager with one page per product category.
 * Categories come from the cached config info when it has any. Otherwise a config request is sent,
 * and a local string-array list fills in until the reply arrives. On that reply the fragment bumps
 * adapterVersion and rebuilds both the list and a new pager adapter. The adapter's item ids
 * include the version, so old page fragments are not reused. Each page picks a home, tabbed or
 * common product fragment from its category id.
 */
package com.valbevo.finance.android.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;
import com.valbevo.finance.android.R;
import com.valbevo.finance.android.fragment.ProductCommonNewFragment;
import com.valbevo.finance.android.fragment.ProductCommonWithTabsFragment;
import com.valbevo.finance.android.listener.FinanceActivityListener;
import com.valbevo.finance.android.mode.FinanceAppCategoryTitle;
import com.valbevo.finance.android.service.FinanceConfigInfoCtr;
import com.valbevo.finance.android.utils.GlobalUtils;
import com.valbevo.finance.android.utils.IntentUtils;
import com.valbevo.finance.android.utils.StringUtils;
import com.valbevo.finance.android.utils.cache.MemoryCache;
import com.valbevo.finance.android.views.PagerSlidingTabStrip;

import java.util.List;

public class MainFragmentActivity extends BaseFragmentActivity {

    /**
     * Owns the category list and the pager; it also listens for the config request and for the
     * search bar click.
     */
    public static class MainFragment
            extends BaseFragment
            implements FinanceActivityListener, View.OnClickListener {

        private PagerSlidingTabStrip strip;
        private ViewPager pager;
        private View view;
        private ProductPagerAdapter adapter;

        private FragmentActivity context;
        private FinanceConfigInfoCtr configInfoCtr;

        private List<FinanceAppCategoryTitle> categories;

        private int adapterVersion;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
                savedInstanceState) {

            context = getActivity();
            configInfoCtr = new FinanceConfigInfoCtr(this);

            view = LayoutInflater.from(context).inflate(R.layout
                    .main_fragment_layout, container, false);


            strip = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
            // The indicator is 4 dp in pixels: a density of 2.0 gives 8 px, and the cast drops any
            // fraction.
            int indicatorHeight = (int) (GlobalUtils.getDensity(context) * 4.0F);
            strip.setIndicatorHeight(indicatorHeight);
            strip.showCount = 0;//不显示角标
            strip.setTabPaddingLeftRight(20);

            view.findViewById(R.id.searchLLId).setOnClickListener(this);

            initData();
            initViewPager();

            return view;
        }

        private void initData() {
            if (MemoryCache.getInstance().getConfigInfo() != null && MemoryCache
                    .getInstance().getConfigInfo().getCategory() != null &&
                    MemoryCache.getInstance().getConfigInfo().getCategory().size() > 0) {
                categories = MemoryCache.getInstance().getConfigInfo().getCategory();
            } else {
                // The request is sent only when the cache has no categories; the fallback list
                // keeps the pager filled meanwhile.
                configInfoCtr.sendGetConfigInfoRequest();
                categories = GlobalUtils.getCategoryTitleList(R.array.productTab);
            }
        }

        private void initViewPager() {
            pager = (ViewPager) view.findViewById(R.id.pager);
            // Every call builds a new adapter, whose item ids depend on adapterVersion at
            // construction.
            adapter = new ProductPagerAdapter(getChildFragmentManager());

            pager.setAdapter(adapter);
            strip.setViewPager(pager);
        }


        @Override
        public void onAPIDataSuccess(String requestTag) {
            if (StringUtils.isEqual(requestTag, "kFinanceAppConfigInfoRequestTag")) {
                //获取配置信息 根据categories重绘PagerSlidingTabStrip
                adapterVersion++;
                // adapterVersion is already incremented here, so the adapter built next gets a
                // fresh id range.
                initData();
                initViewPager();
            }
        }

        @Override
        public void onAPIDataFailure(String errMessage, String requestTag) {

        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.searchLLId:
                    IntentUtils.entrySearch(getActivity());
                    MobclickAgent.onEvent(context, "SEARCH_PAGE");
                    break;
                default:
                    break;
            }
        }

        public class ProductPagerAdapter extends FragmentPagerAdapter {

            /**
             * The adapter version, placed in the high 32 bits of every item id.
             */
            private final long itemIdBase;

            public ProductPagerAdapter(FragmentManager fm) {
                super(fm);
                // The cast must come before the shift, because shifting an int by 32 leaves it
                // unchanged in Java. With version 1 the base is 4294967296.
                itemIdBase = (long) adapterVersion << 32;
            }

            @Override
            public long getItemId(int position) {
                // FragmentPagerAdapter tags pages by item id and reuses a fragment found under the
                // same tag, so distinct ids per version force new pages after a rebuild. Version
                // 1, position 2 gives 4294967298.
                return itemIdBase + position;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return categories.get(position).getName();
            }

            @Override
            public int getCount() {
                return categories.size();
            }

            @Override
            public Fragment getItem(int position) {

                FinanceAppCategoryTitle category = categories.get(position);

                // Id 3 maps to the home page, and id 0 with a non-empty sub list gets a tabbed
                // product page. Every other category gets a common product page built from its id.
                if (category.getId() == 3) {
                    return HomeFragmentNewActivity.HomeFragment.newInstance();
                } else if (category.getId() == 0 && category.getList() != null && category
                        .getList().size() > 0) {
                    return ProductCommonWithTabsFragment.newInstance(category.getList());
                } else {
                    return ProductCommonNewFragment.newInstance(categories.get(position).getId());
                }
            }
        }

    }

}
