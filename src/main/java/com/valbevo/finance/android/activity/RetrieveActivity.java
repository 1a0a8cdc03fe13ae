/*
 * Resets a forgotten password from a mobile number, an SMS code and a new password, all through
 * FinanceMemberCtr. The code button checks the number with StringUtils.isMobile, asks for an SMS
 * code and shows the dialog. On success it starts a 60-second countdown on that button, and on
 * failure setFinishView resets the button. The confirm button checks the three fields and sends
 * the reset request, and success returns result 100 and closes the screen. Each callback dismisses
 * the dialog whatever its tag.
 */
package com.valbevo.finance.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.valbevo.finance.android.R;
import com.valbevo.finance.android.listener.FinanceActivityListener;
import com.valbevo.finance.android.service.FinanceMemberCtr;
import com.valbevo.finance.android.utils.CustormToast;
import com.valbevo.finance.android.utils.GlobalUtils;
import com.valbevo.finance.android.utils.StringUtils;
import com.valbevo.finance.android.views.custorm.SMSCodeTimer;

/**
 * 找回密码.
 *
 */
public class RetrieveActivity extends BaseActivity implements
		FinanceActivityListener, OnClickListener {

	/**
	 * Created in onCreate after initView with this activity as listener; its request results come
	 * back through the two onAPIData callbacks.
	 */
	private FinanceMemberCtr memberCtr;
	private EditText mobileEt, codeEt, passWordEt;
	/**短信验证计时器*/
	private SMSCodeTimer codeTimeCount;
	private Button codeBtn;
	/**手机*/
	private String mobileStr;
	/**密码*/
	private String pwdStr;
	/**验证码*/
	private String codeStr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.retrieve_layout);

		initTitle();
		initView();
		memberCtr = new FinanceMemberCtr(this);

	}

	private void initTitle() {
		setTitle(R.string.title_retrieve);
	}

	private void initView() {

		// Each input row is the same included layout, so titleIvId and nameEtId are looked up
		// inside each row's own container, not in the whole screen.
		View mobileView = findViewById(R.id.mobileIcId);
		((TextView) mobileView.findViewById(R.id.titleIvId))
				.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.me_new_mobile, 0);
		mobileEt = (EditText) mobileView.findViewById(R.id.nameEtId);
		mobileEt.setHint(R.string.input_mobile);
		mobileEt.setInputType(InputType.TYPE_CLASS_PHONE);

		View codeView = findViewById(R.id.codeIcId);
		((TextView) codeView.findViewById(R.id.titleIvId))
				.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.me_new_code, 0);
		codeEt = (EditText) codeView.findViewById(R.id.nameEtId);
		codeEt.setHint(R.string.input_mobile_code);

		View passWordView = findViewById(R.id.passwordIcId);
		((TextView) passWordView.findViewById(R.id.titleIvId))
				.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.me_new_password, 0);
		passWordEt = (EditText) passWordView.findViewById(R.id.nameEtId);
		passWordEt.setHint(R.string.input_new_pwd);
		passWordEt
				.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD); // 设置输入类型为文本及密码;

		// SMSCodeTimer
		codeBtn = (Button) findViewById(R.id.codeBtnId);
		codeBtn.setOnClickListener(this);
		// Countdown of 60000 ms bound to codeBtn; it is started only after the SMS request
		// succeeds, not on the click.
		codeTimeCount = new SMSCodeTimer(60000, 1, codeBtn);

		findViewById(R.id.confirmBtnId).setOnClickListener(this);

		findViewById(R.id.phoneTvId).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 确认修改
		case R.id.confirmBtnId:
			checkRegister();
			break;
		// 客服电话
		case R.id.phoneTvId:
			GlobalUtils.phoneDialog("400-000-0000", this);
			break;
		case R.id.codeBtnId:
			// The number is read again on every tap, so an edit after an earlier request is picked
			// up.
			mobileStr = mobileEt.getText().toString();
			if (StringUtils.isMobile(mobileStr)) {
				memberCtr.sendGetSMSVerifyCodeRequest(mobileStr);
				// The dialog is dismissed in both callbacks, whichever request they report.
				dialog.show();
			} else {
				CustormToast.showToast(R.string.prompt_mobile_not_standard);
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("RetrieveActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("RetrieveActivity");
		MobclickAgent.onPause(this);
	}

	private void checkRegister() {
		mobileStr = mobileEt.getText().toString();
		pwdStr = passWordEt.getText().toString();
		codeStr = codeEt.getText().toString();
		// This check only needs a non-empty value of exactly 11 characters: "1380013800" (10) is
		// rejected, while any 11 characters pass without the isMobile check used for the code
		// button.
		if (StringUtils.isEmptyString(mobileStr) || mobileStr.length() != 11) {
			CustormToast.showToast(R.string.prompt_mobile_not_standard);
		} else if (StringUtils.isEmptyString(codeStr)) {
			CustormToast.showToast(R.string.prompt_code_not_standard);
		} else if (StringUtils.isEmptyString(pwdStr)) {
			CustormToast.showToast(R.string.prompt_password_equals_standard);
		}else{
			// Arguments go in the order mobile, new password, SMS code.
			memberCtr.sendForgetPasswordRequest(mobileStr,pwdStr,codeStr);
		}
	}


	@Override
	public void onAPIDataSuccess(String requestTag) {
		if(StringUtils.isEqual(requestTag, "kForgetPasswordRequestTag")){
			CustormToast.showToast("操作成功");
			// Result code 100 tells the calling screen that the reset went through.
			setResult(100);
			finish();
		}else if (StringUtils.isEqual(requestTag, "kGetSMSVerifyCodeRequestTag")) {
			codeTimeCount.start();
			codeBtn.setEnabled(true);
			CustormToast.showToast("请等待接收短信");
		}
		// Runs for every tag, so a success with any other tag still closes the dialog.
		dialog.dismiss();
	}

	@Override
	public void onAPIDataFailure(String error, String requestTag) {
		if(StringUtils.isEqual(requestTag, "kForgetPasswordRequestTag")){
			// The server's error text is shown when it has any, otherwise a fixed retry message.
			if(!StringUtils.isEmptyString(error)){
				CustormToast.showToast(error);
			}else{
				CustormToast.showToast("修改失败，请重试!");
			}
		}else if (StringUtils.isEqual(requestTag, "kGetSMSVerifyCodeRequestTag")) {
			if(!StringUtils.isEmptyString(error)){
				CustormToast.showToast(error);
			}else{
				CustormToast.showToast("获取验证码失败，请重试!");
			}
			// Resets the code button so the user can ask for a code again at once.
			codeTimeCount.setFinishView();
		}
		dialog.dismiss();
	}
}
