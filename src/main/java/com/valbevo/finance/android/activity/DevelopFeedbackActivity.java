/*
 * Shows the outcome of a develop submission from the "recommendPeople" list in the Intent. A
 * non-empty list is shown in a list view sized to fit all its rows; otherwise the success and
 * status texts appear. The button opens the develop status page and closes this one. initView also
 * runs from onResume, so the views are rebuilt on every resume, including the first one right
 * after onCreate.
 */
package com.valbevo.finance.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;
import com.valbevo.finance.android.R;
import com.valbevo.finance.android.adapter.RecommendPeopleAdapter;
import com.valbevo.finance.android.mode.FinanceAppRecommendPeople;
import com.valbevo.finance.android.utils.GlobalUtils;
import com.valbevo.finance.android.utils.IntentUtils;

import java.util.List;

public class DevelopFeedbackActivity extends BaseActivity implements View.OnClickListener{

	private List<FinanceAppRecommendPeople> peoples;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.develop_feedback_layout);
		// Unchecked cast; a missing extra leaves peoples null, which initView treats like an empty
		// list.
		peoples=(List<FinanceAppRecommendPeople>) getIntent().getSerializableExtra("recommendPeople");
		initTitle();
		initView();
	}
	
	private void initTitle(){
		setTitle(R.string.title_develop_send);
	}

	private void initView() {
		ListView recommendLv=(ListView)findViewById(R.id.recommendLvId);
		if(peoples!=null&&peoples.size()>0){
			findViewById(R.id.sendStatusTvId).setVisibility(View.GONE);
			findViewById(R.id.sendSuccessTvId).setVisibility(View.GONE);
			findViewById(R.id.recomendTvId).setVisibility(View.VISIBLE);
			recommendLv.setVisibility(View.VISIBLE);
			RecommendPeopleAdapter adapter=new RecommendPeopleAdapter(this,peoples);
			recommendLv.setAdapter(adapter);
			// Sets the list height to fit every row, so all recommendations show without scrolling
			// inside the list; the 0 is passed as is.
			GlobalUtils.setListViewHeightBasedOnChildren(recommendLv, 0);
		}else{
			findViewById(R.id.recomendTvId).setVisibility(View.GONE);
			recommendLv.setVisibility(View.GONE);
			findViewById(R.id.sendSuccessTvId).setVisibility(View.VISIBLE);
			findViewById(R.id.sendStatusTvId).setVisibility(View.VISIBLE);
		}
		findViewById(R.id.developedBtnId).setOnClickListener(this);
	}
	
	/*
	 * 点击页面处理事件处理
	 * */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.developedBtnId:
			IntentUtils.entryDevelopStatus(this);
			// Finishing after starting the status page takes this page off the back stack.
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("DevelopFeedbackActivity"); 
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("DevelopFeedbackActivity"); 
		MobclickAgent.onResume(this);
		// Runs initView again, which builds a new adapter and sets the visibility and listener
		// once more on each resume.
		initView();
	}

}
