/*
 * Lists the user's messages in a pull-to-refresh list backed by FinanceMemberCtr. It loads page 1,
 * 20 items per page, once in onCreate, and loads further pages when the last row shows and the
 * controller has more. An edit mode, toggled by the right title button, shows a bottom bar with
 * select-all, delete and mark-read actions. isEdit and isAllSel live in this activity and are
 * pushed into NoticeAdapter with setState after changes. Delete and read requests send the
 * adapter's selection string, and their success callbacks tell the adapter to apply the change;
 * every failure, whatever its tag, runs setViewState(1).
 */
package com.valbevo.finance.android.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.valbevo.finance.android.R;
import com.valbevo.finance.android.adapter.NoticeAdapter;
import com.valbevo.finance.android.listener.FinanceActivityListener;
import com.valbevo.finance.android.mode.Notice;
import com.valbevo.finance.android.service.FinanceMemberCtr;
import com.valbevo.finance.android.utils.CustormToast;
import com.valbevo.finance.android.utils.IntentUtils;
import com.valbevo.finance.android.utils.NetWorkUtil;
import com.valbevo.finance.android.utils.StringUtils;
import com.valbevo.finance.android.views.pulltorefresh.PullToRefreshBase;
import com.valbevo.finance.android.views.pulltorefresh.PullToRefreshListView;

import java.util.List;

/**
 * 消息
 */
public class NoticeActivity extends BaseActivity 
		implements FinanceActivityListener,AdapterView.OnItemClickListener,View.OnClickListener,NoticeAdapter.ItemClickListener{

	private FinanceMemberCtr memberCtr;
	
	private PullToRefreshListView pullToRefreshListView;
	private View loadingView,emptyView;
	private TextView listEmptyTextTv;
	private NoticeAdapter adapter;
	private TextView edit;
	/**
	 * isEdit drives the title text, the bottom bar visibility and the adapter's edit state;
	 * isAllSel drives the select-all image.
	 */
	private boolean isEdit=false;
	private boolean isAllSel=false;
	private ImageView niIsSelect;
	private View nmBottom;
	/**
	 * Last notice list taken from the controller; onItemClick indexes into it, and it is replaced
	 * on each successful list response.
	 */
	private List<Notice> list;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notice_main);
		memberCtr=new FinanceMemberCtr(this);
		initTitle();
		initView();
		// Data is fetched only here, on pull-down and on a retry tap, so returning to this screen
		// does not reload it.
		loadData(1);
	}
	
	private void initTitle() {
		findViewById(R.id.titleLeftTvId).setOnClickListener(this);
		((TextView)findViewById(R.id.titleNameTvId)).setText(R.string.settting_message_str);
		edit=(TextView)findViewById(R.id.titleRigthTvId);
		edit.setOnClickListener(this);
		setEditText();
		// Removes any compound drawables from the right title view so only its text shows.
		edit.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
	}
	
	private void setEditText(){
		if(isEdit){
			edit.setText("取消");
		}else{
			edit.setText("编辑");
		}
	}
	
	/**加载数据*/
	private void loadData(int page){
		// Each request asks for 20 notices for the given page.
		memberCtr.sendFinanceAppNoticeListRequest(page,20);
	}
	
	private void initView(){
		findViewById(R.id.niIsSelectLL).setOnClickListener(this);
		findViewById(R.id.niDelete).setOnClickListener(this);
		findViewById(R.id.niRead).setOnClickListener(this);
		niIsSelect=(ImageView)findViewById(R.id.niIsSelect);
		nmBottom=findViewById(R.id.nmBottom);
		loadingView = findViewById(R.id.listLoadingLLId);
		emptyView = findViewById(R.id.listEmptyLLId);
		listEmptyTextTv = (TextView)emptyView.findViewById(R.id.list_empty_text);
		// Default empty text, which setViewState may replace later.
		listEmptyTextTv.setText("暂无消息");
		pullToRefreshListView = (PullToRefreshListView)findViewById(R.id.listLvId);
		pullToRefreshListView.setOnItemClickListener(this);
		pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
					
				// With no network no request is sent, and the pull is ended so the indicator
				// closes.
				if (!NetWorkUtil.checkNetworkStatus(BaseApplication.mBaseApplication)) {
						
					setXListViewState();
						
					CustormToast.showToast("当前无可用网络");
				} else {

					loadData(1);
				}
			}
		});
		pullToRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			
			@Override
			public void onLastItemVisible() {
				
				// More is loaded only while the controller reports it, asking for the page after
				// its current one; from page 3 this requests page 4.
				if (memberCtr.isHasMore()) {
					
					if (!NetWorkUtil.checkNetworkStatus(BaseApplication.mBaseApplication)) {
						
						setXListViewState();
						
						CustormToast.showToast("当前无可用网络");
					} else {
						
						loadData(memberCtr.getCurrentPage()+1);
					}
				}
			}
		});
		
	}

	private void setXListViewState(){
		// Does nothing if the list view is not bound yet.
		if(pullToRefreshListView != null){
			// Pull-up loading is allowed only while more pages exist.
			pullToRefreshListView.setMode(memberCtr.isHasMore() ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
			// The refresh indicator is closed 400 ms later on a Handler tied to the calling
			// thread's looper.
			new Handler().postDelayed(new Runnable() {
					
				@Override
				public void run() {
					pullToRefreshListView.onRefreshComplete();
				}
			}, 400);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// The position is lowered by one before indexing list, so position 1 opens list entry 0;
		// that notice's link is handed to IntentUtils.entryWebView.
		IntentUtils.entryWebView(this, null, list.get(position-1).getLink(),1);
	}

	private void setViewState(int state) {
		
		switch (state) {
		
		case 0:
			
			loadingView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			pullToRefreshListView.setVisibility(View.GONE);
			break;
		
		case 1:
			
			// When offline, rows already held stay visible. Otherwise the empty view turns into a
			// tap target that reloads page 1.
			if (!NetWorkUtil.checkNetworkStatus(BaseApplication.mBaseApplication)) {
				
				CustormToast.showToast("当前无可用网络");
				if (memberCtr.getNotices() != null && memberCtr.getNotices().size() > 0) {
					
					setListViewVisiable();
				} else {
					
					setEmptyViewVisiable();
					listEmptyTextTv.setText("点击屏幕 重新刷新");emptyView.setOnClickListener(this);
				}
			} else {

				// When online, an empty first page shows the no-messages text with tap-to-reload.
				// Any other failure, such as a failed later page, only shows a toast and leaves
				// the current views as they are.
				if (memberCtr.getCurrentPage() == 1
						&& (memberCtr.getNotices() == null || memberCtr.getNotices().size() == 0)) {
					
					setEmptyViewVisiable();
					listEmptyTextTv.setText("暂无消息");
					emptyView.setOnClickListener(this);
				} else {
					
					CustormToast.showToast("网络异常");
				}
			}
			
			break;
		
		case 2:
			
			setListViewVisiable();
			break;
		}
	}
	
	private void setEmptyViewVisiable() {
		
		loadingView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
		pullToRefreshListView.setVisibility(View.GONE);
	}
	
	private void setListViewVisiable() {
		
		loadingView.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
		pullToRefreshListView.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("NoticeActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("NoticeActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onAPIDataSuccess(String requestTag) {
		if (StringUtils.isEqual(requestTag,"kFinanceAppNoticeListRequestTag")) {
			list=memberCtr.getNotices();
			// A null or empty list is routed to the failure state, which on page 1 shows the empty
			// view.
			if (list != null && list.size() > 0) {
				// The adapter is created and attached on the first non-empty response; later
				// responses only replace its data.
				if(adapter==null){
					adapter = new NoticeAdapter(this,list);
					adapter.setItemClickListener(this);
					pullToRefreshListView.setAdapter(adapter);
				}else{
					adapter.setNotices(list);
					adapter.notifyDataSetChanged();
				}
				setViewState(2);
			} else {
				setViewState(1);
			}
			setXListViewState();
		}else if(StringUtils.isEqual(requestTag,"kFinanceAppNoticeDeleteRequestTag")){
			if(adapter!=null){
				adapter.deleteSuccess();
				adapter.notifyDataSetChanged();
			}
		}else if(StringUtils.isEqual(requestTag,"kFinanceAppNoticeReadRequestTag")){
			if(adapter!=null){
				adapter.readSuccess();
				adapter.notifyDataSetChanged();
			}
		}
		// The dialog is dismissed after every success, including tags not matched above.
		dialog.dismiss();
	}

	@Override
	public void onAPIDataFailure(String error, String requestTag) {
		// Runs for every failed tag, so a failed delete or read also goes through the list failure
		// handling.
		setXListViewState();
		setViewState(1);
		dialog.dismiss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.listEmptyLLId:
				loadData(1);
				break;
			case R.id.titleLeftTvId:
				finish();
				break;
			case R.id.niIsSelectLL:
				if(adapter!=null){
					// Turning select-all off clears the adapter's selection first; turning it on
					// only passes the new flag through setState.
					if(isAllSel){
						adapter.clearSelect();
					}
					isAllSel=isAllSel?false:true;
					setImageView();
					setBottomView();
					adapter.setState(isEdit, isAllSel);
					adapter.notifyDataSetChanged();
				}
				break;
			case R.id.niDelete:
				// The adapter's selection is sent as one string, and an empty selection sends
				// nothing.
				String strDelete=adapter.getSelect();
				if(!StringUtils.isEmptyString(strDelete)){
					memberCtr.sendFinanceAppNoticeDeleteRequest(adapter.getSelect());
				}
				break;
			case R.id.niRead:
				String strRead=adapter.getSelect();
				if(!StringUtils.isEmptyString(strRead)){
					memberCtr.sendFinanceAppNoticeReadRequest(adapter.getSelect());
				}
				break;
			case R.id.titleRigthTvId:
				if(adapter!=null){
					// Toggling edit mode always drops select-all, so the checkbox image resets and
					// the bottom bar follows isEdit.
					isEdit=isEdit?false:true;
					isAllSel=false;
					setEditText();
					adapter.setState(isEdit, isAllSel);
					adapter.notifyDataSetChanged();
					setImageView();
					setBottomView();
				}
				break;
		}
	}

	private void setImageView(){
		if(isAllSel){
			niIsSelect.setImageResource(R.drawable.notice_select);
		}else{
			niIsSelect.setImageResource(R.drawable.people_select_normal);
		}
	}
	
	private void setBottomView(){
		if(isEdit){
			nmBottom.setVisibility(View.VISIBLE);
		}else{
			nmBottom.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onItemClick() {
		// Called back by NoticeAdapter when a row is tapped. If everything was selected,
		// select-all is turned off both here and in the adapter, and the checkbox image is reset.
		if(isAllSel){
			isAllSel=false;
			adapter.setState(isEdit, isAllSel);
			setImageView();
		}
	}
}
