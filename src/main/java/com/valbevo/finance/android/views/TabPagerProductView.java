/*
 * A tab strip of sort headers above a ViewPager, where each header shows an up or down arrow. The
 * direction is kept in the header's tag as "1" for up and "2" for down. initTabPagerView runs
 * init, initViewPager and setTabName in that order, then adds the inflated layout to this view.
 * setTabName reuses TextViews already in the layout rather than creating them. Swiping pages moves
 * the blue highlight and the pressed arrows; tapping a header only flips its direction. Both
 * actions report the index through the same listener callback.
 */
package com.valbevo.finance.android.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbevo.finance.android.R;
import com.valbevo.finance.android.adapter.TabPagerViewAdapter;
import com.valbevo.finance.android.utils.GlobalUtils;

import java.util.ArrayList;
import java.util.List;

/*****************************************************************************
 * 类的简单介绍：我的菜单
 ****************************************************************************/
public class TabPagerProductView extends LinearLayout {

	private Context context;
	private List<View> listPagerView;
	private int tabNum;
	/**
	 * Headers in position order; each one's tag carries its arrow direction.
	 */
	private List<TextView> tabViews = new ArrayList<TextView>();
	private int currIndex = 0;
	private ViewPager viewPager;
	private TabPagerViewLinstener linstener;

	public TabPagerProductView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * context is kept even when the arguments are rejected. init must run before initViewPager
	 * because it stores the page list, and tabNum must be set before setTabName.
	 */
	public void initTabPagerView(Context context, String[] tabName,
			List<View> listviewpager) {
		this.context = context;
		if (listviewpager == null || listviewpager.size() == 0
				|| tabName == null || tabName.length == 0) {
			return;
		}
		// 初始化判断是否已经加载
		View view = init(listviewpager);
		tabNum = tabName.length;
		initViewPager(view);
		setTabName(view, tabName);
		addView(view);

	}

	/**
	 * Only restyles the headers; the pager's page is left unchanged.
	 */
	public void setCurrentItem(int index) {
		updateCurrentItem(index);
	}

	/**
	 * The old header becomes white with the normal arrow and the new one blue with the pressed
	 * arrow; each keeps the direction in its tag. Both headers must already have a tag, or
	 * toString fails.
	 */
	public void updateCurrentItem(int index) {
		if (index != currIndex) {
			
			TextView cTextView = tabViews.get(currIndex);
			cTextView.setTextColor(getResources().getColor(R.color.white));
			if("1".equals(cTextView.getTag().toString())){
				cTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.brokerage_up_img_normal, 0);
			}else{
				cTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.brokerage_down_img_normal, 0);
			}
			
			
			TextView pTextView = tabViews.get(index);
			pTextView
					.setTextColor(getResources().getColor(R.color.finance_blue));
			if("1".equals(pTextView.getTag().toString())){
				pTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.brokerage_up_img_pressed, 0);
			}else{
				pTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.brokerage_down_img_pressed, 0);
			}
			
			
		}
		currIndex = index;
	}

	/**
	 * Clears earlier content so that re-initialization replaces rather than stacks layouts.
	 */
	private View init(List<View> listviewpager) {
		if (getChildCount() > 0) {
			removeAllViews();
		}
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(
				R.layout.tab_viewpager_content_layout, this, false);
		this.listPagerView = listviewpager;
		return view;
	}

	public void setTabPagerViewLinstener(TabPagerViewLinstener linstener) {
		this.linstener = linstener;
	}

	public interface TabPagerViewLinstener {

		/**
		 * 动态控件点击时的值
		 * */
		public void setOnPagerSelect(int position);

	}

	/**
	 * Flips the tapped header between up and down and shows a pressed arrow. It neither changes
	 * the page nor moves currIndex.
	 */
	private class MDTabListener implements OnClickListener {
		private int index = 0;

		public MDTabListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			TextView tabView = tabViews.get(index);
			if("1".equals(tabViews.get(index).getTag().toString())){
				tabView.setTag("2");
				tabView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.brokerage_down_img_pressed, 0);
			}else{
				tabView.setTag("1");
				tabView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.brokerage_up_img_pressed, 0);
			}
			if (linstener != null) {
				// The listener gets the same callback as for a page change, so it cannot tell a
				// direction flip from a swipe.
				linstener.setOnPagerSelect(index);
			}
		}
	}

	/**
	 * Starts the first header ascending and highlighted and headers 1 to 3 descending and white;
	 * only indexes 0 to 3 receive a tag.
	 */
	private void setTabName(View view, String[] tabName) {
		if(tabViews.size()>0){
			tabViews.clear();
		}
		currIndex = 0;
		for (int i = 0; i < tabNum; i++) {
			// R.id.order + i requires the layout's header ids to be consecutive integers starting
			// at order, and to hold at least tabNum headers.
			TextView tView = (TextView) view.findViewById(R.id.order+i);
			if(i == 0){
				tView.setTextColor(GlobalUtils.getColorById(R.color.finance_blue));
				tView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.brokerage_up_img_pressed, 0);
				tView.setTag("1");
			}
			if(i == 1 || i == 2 || i == 3){
				tView.setTextColor(GlobalUtils.getColorById(R.color.white));
				tView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.brokerage_down_img_normal, 0);
				tView.setTag("2");
			}
			// Headers are made visible only up to tabNum, so any extra ones keep the visibility
			// the layout gives them.
			tView.setVisibility(View.VISIBLE);
			tView.setText(tabName[i]);
			tView.setOnClickListener(new MDTabListener(i));
			tabViews.add(tView);
		}
	}

	/** 初始化ViewPager */
	private void initViewPager(View view) {
		viewPager = (ViewPager) view.findViewById(R.id.pager);
		viewPager.setAdapter(new TabPagerViewAdapter(listPagerView));
		viewPager.setOnPageChangeListener(new OnPageChangeListener());
	}

	private class OnPageChangeListener implements
			ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			updateCurrentItem(position);
			if (linstener != null) {
				linstener.setOnPagerSelect(position);
			}
		}
	}

}
