/*
 * Binds a mobile number to the account by using an SMS verification code. The code button asks the
 * member controller to send a code to the typed number. The confirm button sends the number and
 * code together. Both show the inherited dialog, and both API callbacks dismiss it whatever the
 * tag. A successful code request starts the SMS countdown on the button. A successful bind returns
 * RESULT_OK and closes the screen.
 */
package com.valbevo.finance.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.valbevo.finance.android.R;
import com.valbevo.finance.android.listener.FinanceActivityListener;
import com.valbevo.finance.android.service.FinanceMemberCtr;
import com.valbevo.finance.android.utils.CustormToast;
import com.valbevo.finance.android.utils.StringUtils;
import com.valbevo.finance.android.views.custorm.SMSCodeTimer;

public class RegisterBindMobileActivity extends BaseActivity implements FinanceActivityListener,View.OnClickListener {

	private FinanceMemberCtr memberCtr;

	private EditText mobileEt;
	private EditText codeEt;
	private Button codeBtn;
	private SMSCodeTimer codeTimeCount;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_bind_mobile_layout);
		memberCtr = new FinanceMemberCtr(this);
		initView();
	}

	private void initView() {
		setTitle(R.string.title_mobile);
		View mobileView = findViewById(R.id.mobileIcId);
		((TextView)mobileView.findViewById(R.id.titleIvId)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.me_new_mobile, 0);
		// Both rows reuse the same included layout, so each field is looked up inside its own row
		// view with the shared ids.
		mobileEt = (EditText) mobileView.findViewById(R.id.nameEtId);
		mobileEt.setHint(R.string.input_mobile);
		mobileEt.setInputType(0x03);

		View codeView = findViewById(R.id.codeIcId);
		((TextView)codeView.findViewById(R.id.titleIvId)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.me_new_code, 0);
		codeEt = (EditText) codeView.findViewById(R.id.nameEtId);
		codeEt.setHint(R.string.input_mobile_code);

		codeBtn = (Button) findViewById(R.id.codeBtnId);
		// The timer is tied to codeBtn and only started after the server accepts a code request.
		codeTimeCount = new SMSCodeTimer(60000L, 1L, codeBtn);
		codeBtn.setOnClickListener(this);
		findViewById(R.id.confirmBtnId).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Read before the switch, because both buttons need the number.
		String mobile = mobileEt.getText().toString();
		switch (v.getId()) {
		case R.id.confirmBtnId:
			String code = codeEt.getText().toString();
			// Only emptiness is checked here; nothing in this class checks the number's or code's
			// format.
			if (StringUtils.isEmptyString(mobile)|| StringUtils.isEmptyString(code)) {
				CustormToast.showToast("请输入手机号码或者验证码");
			} else {
				dialog.show();
				memberCtr.sendBindMobileRequest(mobile, code);
			}
			break;
		case R.id.codeBtnId:
			if(StringUtils.isEmptyString(mobile)) {
				CustormToast.showToast("请输入手机号");
			} else {
				dialog.show();
				memberCtr.sendGetSMSVerifyCodeRequest(mobile);
			}
			break;
		default:
			break;
		}

	}


	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("RegisterBindMobileActivity"); 
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("RegisterBindMobileActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onAPIDataSuccess(String requestTag) {
		if (StringUtils.isEqual(requestTag, "kGetSMSVerifyCodeRequestTag")) {
			// The countdown starts only on success, so a failed request never starts it.
			codeTimeCount.start();
			codeBtn.setEnabled(true);
			CustormToast.showToast("请等待接收短信");
		}else if (StringUtils.isEqual(requestTag, "kMmdAppBindPhoneRequestTag")) {
			CustormToast.showToast("绑定手机成功！");
			// RESULT_OK tells the caller the binding succeeded.
			setResult(RESULT_OK);
			finish();
		}
		// Dismissed after every tag, including any tag not handled above.
		dialog.dismiss();
	}

	@Override
	public void onAPIDataFailure(String error, String requestTag) {
		if (StringUtils.isEqual(requestTag, "kGetSMSVerifyCodeRequestTag")) {
			if (!StringUtils.isEmptyString(error)) {
				CustormToast.showToast(error);
			} else {
				CustormToast.showToast("获取验证码失败，请重试!");
			}
			// On failure, the timer's setFinishView is called rather than start.
			codeTimeCount.setFinishView();
		}else if (StringUtils.isEqual(requestTag, "kMmdAppBindPhoneRequestTag")) {
			if (!StringUtils.isEmptyString(error)) {
				CustormToast.showToast(error);
			} else {
				CustormToast.showToast("绑定失败，请重试!");
			}
		}
		// Runs for both tags, closing the dialog opened by either button.
		dialog.dismiss();
	}

}
