/*
 * Product search screen. A ProductCommonNewFragment of type 99 is attached at start and reused for
 * every search. A query can come from the edit box's search action, the search button, a hot
 * keyword built from the cached config, or a history row. Each path sets searchText and calls
 * firstLoadData. firstLoadData shows the results container, saves the query to history, hands it
 * to the fragment, loads page 1 and hides the keyboard.
 */
package com.valbevo.finance.android.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.valbevo.finance.android.R;
import com.valbevo.finance.android.fragment.ProductCommonNewFragment;
import com.valbevo.finance.android.mode.FinanceAppConfigInfo;
import com.valbevo.finance.android.mode.FinanceAppProduct;
import com.valbevo.finance.android.utils.CustormToast;
import com.valbevo.finance.android.utils.GlobalUtils;
import com.valbevo.finance.android.utils.IntentUtils;
import com.valbevo.finance.android.utils.SharedPreferencesUtils;
import com.valbevo.finance.android.utils.StringUtils;

import java.util.ArrayList;

public class ProductSearchActivity extends BaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private EditText searchEt;
	private TextView rstSearchCancelTv;
	private FrameLayout mFlContent;
	/**
	 * Created once in onCreate; each search reuses it by setting mNameSearch and reloading.
	 */
	private ProductCommonNewFragment mProductFragment;
	private Activity context;
	/**
	 * The current query. It is set by every input path before firstLoadData reads it.
	 */
	private String searchText;
	/**
	 * Created only when stored history is non-empty. The clear button lives in a footer added in
	 * the same branch, so the adapter is non-null whenever that button is clicked.
	 */
	private ArrayAdapter<String> historyAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_layout);
		context = this;

		initView();
		// The fragment is attached now but receives its first query only in firstLoadData.
		loadFragment(99);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.clearHistoryTvId:
			// Clears both the stored history and the rows currently shown.
			SharedPreferencesUtils.removeHistorySearch();
			historyAdapter.clear();
			break;
		case R.id.searchCancelTvId:
			// Searches with the box's text, or shows a prompt when the text is empty.
			searchText = searchEt.getText().toString();
			if (StringUtils.isEmptyString(searchText)) {
				showToast(getResources().getString(R.string.search_input));
			} else {
				firstLoadData();// 请求数据
			}
			break;
		default:
			break;
		}
	}

	private void initView() {
		mFlContent = (FrameLayout) findViewById(R.id.flContent);

		rstSearchCancelTv = (TextView) findViewById(R.id.searchCancelTvId);
		rstSearchCancelTv.setOnClickListener(this);

		searchEt = (EditText) findViewById(R.id.searchEtId);
		searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) { // 搜索功能
					searchText = searchEt.getText().toString();
					if (!StringUtils.isEmptyString(searchText)) {
						InputMethodManager imm = (InputMethodManager) searchEt.getContext()
								.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); // 隐藏软键盘

						firstLoadData();
					} else {
						CustormToast.showToast(R.string.search_input);
					}
				}
				// Returning false lets the editor's default action handling continue.
				return false;
			}
		});

		searchEt.setFocusable(true);
		searchEt.setFocusableInTouchMode(true);

		LinearLayout hotSearchLv = (LinearLayout) findViewById(R.id.searchHotLLId);
		FinanceAppConfigInfo configInfo = SharedPreferencesUtils.getConfigInfo();
		if(null != configInfo){
			if (configInfo.getProduct_search_hot_key() != null) {
				String[] hotSearchs = configInfo.getProduct_search_hot_key();

				/** 加载热门搜索关键词 */
				for (int i = 0; i < hotSearchs.length; i++) {
					TextView textView = new TextView(this);
					// Each hot keyword is full width with weight 1, 40dp high, with 5dp side
					// margins. At density 2.0 that is 80 px high with 10 px margins.
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (40 * GlobalUtils
							.getDensity(context)), 1.0f);

					int num = (int) (5 * GlobalUtils.getDensity(context));
					layoutParams.setMargins(num, 0, num, 0);
					textView.setLayoutParams(layoutParams);// 宽高
					textView.setText(hotSearchs[i]);
					textView.setBackgroundResource(R.drawable.finance_gray_line);
					textView.setTextAppearance(this, R.style.textview_gray_middle);
					textView.setGravity(Gravity.CENTER);
					// The keyword is stored as the tag so the click handler can read it back.
					textView.setTag(hotSearchs[i]);

					textView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							searchText = (String) v.getTag();
							searchEt.setText(searchText);
							firstLoadData();
						}
					});

					hotSearchLv.addView(textView);// 添加到布局中
				}
			}
		}

		/** 加载历史搜索关键词 */
		ArrayList<String> searchs = SharedPreferencesUtils.getHistorySearch();
		if (null != searchs && searchs.size() > 0) {

			// Only the first five stored entries are shown. The copy gives the adapter its own
			// list rather than a view of the stored one.
			if (searchs.size() > 5) {
				searchs = new ArrayList<String>(searchs.subList(0, 5));
			}

			ListView searchHistoryLv = (ListView) findViewById(R.id.searchHistoryLvId);
			searchHistoryLv.setVisibility(View.VISIBLE);

			View footerView = LayoutInflater.from(context).inflate(R.layout.list_footer_layout, null);
			footerView.findViewById(R.id.clearHistoryTvId).setOnClickListener(this);
			searchHistoryLv.addFooterView(footerView);

			historyAdapter = new ArrayAdapter<String>(context, R.layout.search_history_item_layout, searchs);
			searchHistoryLv.setAdapter(historyAdapter);
			searchHistoryLv.setOnItemClickListener(this);
		}

		// 左上角返回
		findViewById(R.id.titleLeftTvId).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Opens the keyboard on entry so typing can start at once.
		imm.showSoftInput(searchEt, InputMethodManager.SHOW_FORCED);
	}

	/**
	 * Makes the results container visible on the first search; later calls find it already
	 * visible.
	 */
	private void setViewSub() {
		if (mFlContent.getVisibility() != View.VISIBLE) {
			mFlContent.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * replace swaps out any fragment already in flContent.
	 */
	private void loadFragment(int type) {
		mProductFragment = ProductCommonNewFragment.newInstance(type);

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.replace(R.id.flContent, mProductFragment);
		transaction.commit();
	}

	/**
	 * mNameSearch must be set before loadData(1) so the request uses the new query.
	 */
	private void firstLoadData() {

		setViewSub();

		/** 保存历史搜索 */
		SharedPreferencesUtils.addHistorySearch(searchText);

		// 向 Fragment 传参并加载
		mProductFragment.mNameSearch = searchText;
		mProductFragment.loadData(1);

		InputMethodManager imm = (InputMethodManager) searchEt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); // 隐藏软键盘
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// A TextView row is taken as a history query and searched again. A RelativeLayout row is
		// read as a FinanceAppProduct and opens its detail.
		if (arg1 instanceof TextView) {
			searchText = ((TextView) arg1).getText().toString();
			searchEt.setText(searchText);
			firstLoadData();
		} else if (arg1 instanceof RelativeLayout) {
			IntentUtils.entryProductDetail(context, (FinanceAppProduct) arg0.getItemAtPosition(arg2), 1);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ProductSearchActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ProductSearchActivity");
		MobclickAgent.onResume(this);
	}
}
