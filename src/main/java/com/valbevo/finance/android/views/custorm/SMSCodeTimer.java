/*
 * Counts down on a verification-code button. Each tick disables it and shows the whole seconds
 * left on a filled background. On finish it re-enables the button with a retry label and outline
 * style. The caller must call start() after constructing the timer.
 */
package com.valbevo.finance.android.views.custorm;

import android.os.CountDownTimer;
import android.widget.Button;

import com.valbevo.finance.android.R;
import com.valbevo.finance.android.utils.GlobalUtils;

public class SMSCodeTimer extends CountDownTimer{

	private Button codeBtn;
	public SMSCodeTimer(long millisInFuture, long countDownInterval,
			Button codeBtn) {
		super(millisInFuture, countDownInterval);
		this.codeBtn = codeBtn;
	}

	@Override
	public void onFinish() {
		setFinishView();
	}

	@Override
	public void onTick(long millisUntilFinished) {
		setTrickView(millisUntilFinished);
	}
	
	public void setFinishView(){
		codeBtn.setText("重新获取验证码");
		codeBtn.setTextColor(GlobalUtils.getColorById(R.color.finance_blue));
		codeBtn.setBackgroundResource(R.drawable.finance_blue_circle_line);
		codeBtn.setEnabled(true);
	}
	public void setTrickView(long millisUntilFinished){
		codeBtn.setEnabled(false);
		codeBtn.setBackgroundResource(R.drawable.finance_blue_circle);
		codeBtn.setTextColor(GlobalUtils.getColorById(R.color.white));
		// Integer division drops the remainder, so 59999 ms remaining shows 59.
		codeBtn.setText(millisUntilFinished/1000+"秒");
	}

}
