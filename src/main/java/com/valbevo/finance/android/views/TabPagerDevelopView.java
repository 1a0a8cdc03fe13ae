/*
 * A tab strip above a ViewPager that is built at runtime from tab titles and page views.
 * initTabPagerView replaces any earlier content: init inflates the layout and keeps the page list,
 * initViewPager attaches the adapter, and setTabName creates one tab per title. The combined view
 * is then added to this layout. Tapping a tab moves the pager, and the resulting page selection
 * recolors the tabs and notifies the optional listener.
 */
package com.valbevo.finance.android.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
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
 * 类的简单介绍：分期届满菜单
 ****************************************************************************/
public class TabPagerDevelopView extends LinearLayout {

	private Context context;
	private List<View> listPagerView;
	private int tabNum;
	/**
	 * Holds one TextView per title, in order; updateCurrentItem indexes into it.
	 */
	private List<TextView> tabViews = new ArrayList<TextView>();
	/**
	 * Index of the highlighted tab; reset to 0 on every rebuild.
	 */
	private int currIndex = 0;
	private ViewPager viewPager;
	private TabPagerViewLinstener linstener;

	public TabPagerDevelopView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * context is stored even on early return. The steps run in a set order: init sets
	 * listPagerView, which initViewPager reads, and tabNum must be set before setTabName loops
	 * over it.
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
	 * Only recolors the tabs; it does not move the ViewPager.
	 */
	public void setCurrentItem(int index) {
		updateCurrentItem(index);
	}

	/**
	 * Moves the highlight by turning the previous tab white and the new one blue. index must be
	 * within tabViews; an equal index changes nothing.
	 */
	public void updateCurrentItem(int index) {
		if (index != currIndex) {
			TextView cTextView = tabViews.get(currIndex);
			cTextView.setTextColor(getResources().getColor(R.color.white));
			TextView pTextView = tabViews.get(index);
			pTextView
					.setTextColor(getResources().getColor(R.color.finance_blue));
		}
		currIndex = index;
	}

	/**
	 * Removes any previous content so that repeated initialization does not stack layouts.
	 */
	private View init(List<View> listviewpager) {
		if (getChildCount() > 0) {
			removeAllViews();
		}
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(
				R.layout.tab_viewpager_develop_content_layout, this, false);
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
	 * Only changes the pager page; the tab highlight follows through onPageSelected.
	 */
	private class FinanceTabListener implements OnClickListener {
		private int index = 0;

		public FinanceTabListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			viewPager.setCurrentItem(index);
		}
	}

	/**
	 * Rebuilds the tabs from scratch: every tab starts in the gray style and the first one is made
	 * blue to match currIndex 0.
	 */
	private void setTabName(View view, String[] tabName) {
		LinearLayout tabLL = (LinearLayout) view.findViewById(R.id.tabLLId);
		tabLL.removeAllViews();
		tabViews.clear();
		currIndex = 0;
		for (int i = 0; i < tabNum; i++) {
			TextView tabTv = new TextView(context);
			tabTv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT, 1f));
			tabTv.setTextAppearance(context, R.style.textview_gray_middle);
			if (i == 0) {
				tabTv.setTextColor(GlobalUtils
						.getColorById(R.color.finance_blue));
			}
			// A divider is drawn on the right of every tab but the last, so three tabs get two
			// dividers.
			if (i != (tabNum - 1)) {
				tabTv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.botton_line, 0);
			}
			tabTv.setText(tabName[i]);
			tabTv.setOnClickListener(new FinanceTabListener(i));
			tabLL.addView(tabTv);
			tabTv.setGravity(Gravity.CENTER);
			tabViews.add(tabTv);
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
