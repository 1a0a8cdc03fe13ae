/*
 * Drives a registration screen with three input rows (mobile number, SMS code, password), an
 * agreement checkbox and several buttons. Every click goes through onClick. The code button checks
 * the number and asks the member controller to send an SMS code, while the register button runs
 * local checks before sending the registration request. The controller's results arrive in
 * onAPIDataSuccess and onAPIDataFailure, which tell the two requests apart by tag strings. A sent
 * SMS code starts the countdown, and a successful registration returns result code 100 and closes
 * the screen.
 */
package com.valbevo.finance.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.valbevo.finance.android.R;
import com.valbevo.finance.android.listener.FinanceActivityListener;
import com.valbevo.finance.android.service.FinanceMemberCtr;
import com.valbevo.finance.android.utils.CustormToast;
import com.valbevo.finance.android.utils.GlobalUtils;
import com.valbevo.finance.android.utils.IntentUtils;
import com.valbevo.finance.android.utils.StringUtils;
import com.valbevo.finance.android.utils.cache.MemoryCache;
import com.valbevo.finance.android.views.custorm.SMSCodeTimer;

public class RegisterMobileActivity extends BaseActivity implements FinanceActivityListener, View.OnClickListener {

    private EditText mobileEt, codeEt, passWordEt;
    private Button codeBtn;
    private CheckBox registerCb;
    /* 短信验证码读秒类  */
    private SMSCodeTimer codeTimeCount;
    private FinanceMemberCtr memberCtr;
    private String mobileStr, codeStr, pwdStr;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_mobile_layout);
        initTitle();
        initView();
        // The timer is handed codeBtn, so it must be built after initView assigns that field.
        codeTimeCount = new SMSCodeTimer(60000, 1, codeBtn);
        // The controller is given this activity, which implements the two callback methods at the
        // end of the class.
        memberCtr = new FinanceMemberCtr(this);
    }


    private void initTitle() {
        setTitle(R.string.title_registration);
    }

    private void initView() {
        // Each row reuses one layout, so a row is found by its container id first, and the shared
        // inner ids titleIvId and nameEtId are then looked up inside that container.
        View mobileView = findViewById(R.id.mobileIcId);
        ((TextView) mobileView.findViewById(R.id.titleIvId)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.me_new_mobile, 0);
        mobileEt = ((EditText) mobileView.findViewById(R.id.nameEtId));
        mobileEt.setHint(R.string.input_mobile);
        mobileEt.setInputType(InputType.TYPE_CLASS_PHONE);

        View codeView = findViewById(R.id.codeIcId);
        ((TextView) codeView.findViewById(R.id.titleIvId)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.me_new_code, 0);
        codeEt = ((EditText) codeView.findViewById(R.id.nameEtId));
        codeEt.setHint(R.string.input_mobile_code);

        View passWordView = findViewById(R.id.passwordIcId);
        ((TextView) passWordView.findViewById(R.id.titleIvId)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.me_new_password, 0);
        passWordEt = ((EditText) passWordView.findViewById(R.id.nameEtId));
        passWordEt.setHint(R.string.input_password);
        // The password variation only masks input when it is combined with the text class, so both
        // flags are set.
        passWordEt.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);

        codeBtn = ((Button) findViewById(R.id.codeBtnId));
        codeBtn.setOnClickListener(this);
        registerCb = ((CheckBox) findViewById(R.id.registerCbId));
        // Tapping the label beside the checkbox toggles the box as well (see onClick).
        findViewById(R.id.agreementCbTvId).setOnClickListener(this);
        findViewById(R.id.agreementTvId).setOnClickListener(this);

        findViewById(R.id.registerBtnId).setOnClickListener(this);
        findViewById(R.id.phoneTvId).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.codeBtnId://验证码
                // The number is read again on every tap, so edits made after a rejected number are
                // picked up. The progress dialog opens only when a request is actually sent.
                mobileStr = mobileEt.getText().toString();
                if (StringUtils.isMobile(mobileStr)) {
                    memberCtr.sendGetSMSVerifyCodeRequest(mobileStr);
                    dialog.show();
                } else {
                    CustormToast.showToast(R.string.prompt_mobile_not_standard);
                }
                break;
            case R.id.registerBtnId://注册
                checkRegister();
                break;
            case R.id.agreementCbTvId:
                registerCb.setChecked(!registerCb.isChecked());
                break;
            case R.id.agreementTvId:
                // When no config info is in the memory cache there is no agreement link to open,
                // so the tap does nothing.
                if (MemoryCache.getInstance().getConfigInfo() != null)
                    IntentUtils.entryWebView(this, "用户协议", MemoryCache.getInstance().getConfigInfo().getAgreement(), 1);
                break;
            case R.id.phoneTvId:
                GlobalUtils.phoneDialog("400-555-0100", RegisterMobileActivity.this);
                break;
            default:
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
        MobclickAgent.onPageStart("RegisterMobileActivity");
        MobclickAgent.onResume(this);
        MobclickAgent.onEvent(this,"REGISTER_PAGE");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("RegisterMobileActivity");
        MobclickAgent.onPause(this);
    }



    /**
     * Checks run in a fixed order and only the first failure is shown. For example, a 10-digit
     * number with an empty code shows the mobile prompt, not the code prompt. The request goes out
     * only when all four checks pass, and this path opens no progress dialog.
     */
    private void checkRegister() {
        mobileStr = mobileEt.getText().toString();
        pwdStr = passWordEt.getText().toString();
        codeStr = codeEt.getText().toString();

        if (StringUtils.isEmptyString(mobileStr) || mobileStr.length() != 11) {
            CustormToast.showToast(R.string.prompt_mobile_not_standard);
        } else if (StringUtils.isEmptyString(codeStr)) {
            CustormToast.showToast(R.string.prompt_code_not_standard);
        } else if (StringUtils.isEmptyString(pwdStr)) {
            CustormToast.showToast(R.string.prompt_password_not_standard);
        } else if (!registerCb.isChecked()) {
            CustormToast.showToast(R.string.prompt_agreement_not_standard);
        } else {
            memberCtr.sendMobileRegisterRequest(mobileStr, codeStr, pwdStr);
        }
    }

    @Override
    public void onAPIDataSuccess(String tag) {
        // Tags are compared as literal strings, so they must match the tags the controller
        // attaches to each request.
        if (StringUtils.isEqual(tag, "kMmdAppMobileRegisterRequestTag")) {
            CustormToast.showToast("注册成功");
            // The activity that launched this screen receives 100 as the result code in its
            // onActivityResult.
            setResult(100);
            finish();
        } else if (StringUtils.isEqual(tag, "kGetSMSVerifyCodeRequestTag")) {
            codeTimeCount.start();
            codeBtn.setEnabled(true);
            CustormToast.showToast("请等待接收短信");
        }
        // The dialog is dismissed for either tag and also for any other tag.
        dialog.dismiss();
    }

    @Override
    public void onAPIDataFailure(String nsError, String tag) {
        // A non-empty server message is shown in preference to the generic fallback text.
        if (StringUtils.isEqual(tag, "kMmdAppMobileRegisterRequestTag")) {
            if (!StringUtils.isEmptyString(nsError))
                CustormToast.showToast(nsError);
            else
                CustormToast.showToast("注册失败，请重试!");
        } else if (StringUtils.isEqual(tag, "kGetSMSVerifyCodeRequestTag")) {
            if (!StringUtils.isEmptyString(nsError))
                CustormToast.showToast(nsError);
            else
                CustormToast.showToast("获取验证码失败，请重试!");
            // Only a failed SMS request calls setFinishView on the timer; a failed registration
            // leaves the countdown untouched.
            codeTimeCount.setFinishView();
        }
        dialog.dismiss();
    }

}
