/*
 * Collects user feedback and sends it through the FeedbackAgent. If the cached user is not
 * registered, the login page opens with request code 120, and this page closes itself when login
 * returns RESULT_OK. On submit, the content is checked, a contact map (userId plus an entered or
 * fallback phone number) is attached to the agent's user info, and that info is uploaded on a
 * background thread. The text is then added to the default conversation and synced;
 * onSendUserReply confirms success and finishes the page.
 */
package com.valbevo.finance.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.SyncListener;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.Reply;
import com.umeng.fb.model.UserInfo;
import com.valbevo.finance.android.R;
import com.valbevo.finance.android.mode.FinanceAppMember;
import com.valbevo.finance.android.utils.CustormToast;
import com.valbevo.finance.android.utils.GlobalUtils;
import com.valbevo.finance.android.utils.IntentUtils;
import com.valbevo.finance.android.utils.StringUtils;
import com.valbevo.finance.android.utils.cache.MemoryCache;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 意见反馈Activity
 * */

public class ConversationDetailActivity extends BaseActivity implements View.OnClickListener,SyncListener{

	/**
	 * Holds the user info and the default conversation used on submit.
	 */
	private FeedbackAgent agent;
	private EditText  contentEt,contactEt;
	/**
	 * Set only when a submission passes the content check.
	 */
	private Conversation defaultConversation;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(!MemoryCache.getInstance().isRegisterUser()){
			// The login page is started, but this method carries on, so the form is built
			// underneath it; the result is handled in onActivityResult.
			IntentUtils.entryLoginMobileForFeedback(this,120);
		}
		setContentView(R.layout.feedback_layout);
		agent = new FeedbackAgent(this);
		initTitle();
		initView();
	}
	
	private void initTitle(){
		setTitle(R.string.title_feedback);
	}

	/*
	 * 初始化页面必要元素
	 * */
	private void initView() {
		contentEt=(EditText)findViewById(R.id.contentEtId);//反馈内容
		contactEt=(EditText)findViewById(R.id.contactEtId);//联系电话
		//确定提交按钮
		findViewById(R.id.confirmBtnId).setOnClickListener(this);
		//拨打客服电话
		findViewById(R.id.phoneTvId).setOnClickListener(this);
	}

	/*
	 * 监测用户输入的反馈内容和联系电话信息
	 * */
	private void checkParams() {
		//获取反馈内容和联系方式数据
		String contentStr=contentEt.getText().toString();
		final String contactStr=contactEt.getText().toString();
		// Only the feedback text is required; the contact field may stay empty.
		if(StringUtils.isEmptyString(contentStr)){//如果反馈内容未填写
			CustormToast.showToast("请输入反馈内容");
		}else{
			//设置反馈内容的联系方式
			UserInfo info = agent.getUserInfo();
	        // A fresh UserInfo is created when the agent has none yet.
	        if (info == null) {
	            info = new UserInfo();
	        }
	        // The customer id and the fallback mobile number both come from the member cached in
	        // MemoryCache.
	        FinanceAppMember member=MemoryCache.getInstance().getCurrentMember();
	        String userId=String.valueOf(member.getCustomer_id());
	        Map<String, String> map= new HashMap<String,String>();
	        map.put("userId", userId);
	        // An empty contact field falls back to the member's mobile, so the map always carries
	        // a "联系方式" entry.
	        if(StringUtils.isEmptyString(contactStr)){
	        	map.put("联系方式",member.getMobile());
	        }else{
	        	map.put("联系方式",contactStr);
	        }
            info.setContact(map);
            agent.setUserInfo(info);
            // updateUserInfo runs on a new thread and is not waited for; the conversation sync
            // below starts straight away.
            new Thread(
	            new Runnable() {
			        @Override
			        public void run() {
			        	agent.updateUserInfo();
			        }
	            }
            ).start();
            //提交意见反馈，成功回调
            defaultConversation = agent.getDefaultConversation();
            defaultConversation.addUserReply(contentStr);
            // This activity is passed as the SyncListener, so onSendUserReply runs once the reply
            // is sent.
            defaultConversation.sync(this);
		}
	}

	
	
	/*
	 * 登录页面返回
	 * 登录成功时关闭当前页面
	 * */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Other request codes are ignored, and any result other than RESULT_OK keeps the page
		// open.
		if(requestCode==120){
			 if (resultCode == RESULT_OK) {
				 finish();
			 }
		}
	}
	
	/*
	 * 点击事件处理
	 * 触发提交反馈
	 * 拨打客服电话
	 * */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirmBtnId:
			checkParams();
			break;
		case R.id.phoneTvId:
			GlobalUtils.phoneDialog("400-000-0000",this);
			break;
		default:
			break;
		}
		
	}
	
	/*
	 * 开发者回复的回调
	 * 反馈成功，提示反馈成功，销毁当前页面
	 * */
	@Override
	public void onReceiveDevReply(List<Reply> list) {}

	@Override
	public void onSendUserReply(List<Reply> list) {
		// The toast and finish run after each successful send of the user reply.
		CustormToast.showToast("反馈成功");
		finish();
	}
}
