/*
 * Login screen: it takes a mobile number and password, sends the login request and, on success,
 * saves the mobile, broadcasts the change and finishes with result code 100. The input fields are
 * built lazily in the first onResume. They are filled from the saved login mobile and refilled
 * whenever that saved value changes. A launch through a URI stores its "redirect" parameter in
 * Const.LOGIN_URL, which backing out clears. A registration started from here also finishes this
 * screen with 100, so callers treat both paths alike.
 */
package com.valbevo.finance.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.valbevo.finance.android.R;
import com.valbevo.finance.android.listener.FinanceActivityListener;
import com.valbevo.finance.android.service.FinanceMemberCtr;
import com.valbevo.finance.android.utils.Const;
import com.valbevo.finance.android.utils.CustormToast;
import com.valbevo.finance.android.utils.GlobalUtils;
import com.valbevo.finance.android.utils.IntentUtils;
import com.valbevo.finance.android.utils.SharedPreferencesUtils;
import com.valbevo.finance.android.utils.StringUtils;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements FinanceActivityListener, View.OnClickListener {

    private EditText mobileEt, passwordEt;
    private FinanceMemberCtr memberCtr;

    /**
     * Non-empty when the caller passed a "feedback" extra; backing out then reports RESULT_OK.
     */
    private String feedback;
    /** The saved mobile that isLogin last put into the field. */
    private String shownLoginMobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_layout);

        initTitle();
        Intent intent = getIntent();
        feedback = intent.getStringExtra("feedback");
        // A scheme is present only when the activity was opened through a URI, so uri is non-null
        // when its "redirect" parameter is read.
        String type = intent.getScheme();
        Uri uri = intent.getData();
        if (!StringUtils.isEmptyString(type)) {
            Const.LOGIN_URL = uri.getQueryParameter("redirect");
        }

        memberCtr = new FinanceMemberCtr(this);
    }

    private void initTitle() {
        findViewById(R.id.backIvId).setOnClickListener(this);
        TextView titleNameTv = (TextView) findViewById(R.id.titleNameTvId);
        titleNameTv.setText(R.string.title_login);
    }

    private void initView() {
        View v = findViewById(R.id.mobileIcId);
        TextView mobileTv = (TextView) v.findViewById(R.id.titleIvId);
        mobileTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.me_new_mobile, 0);

        mobileEt = (EditText) v.findViewById(R.id.nameEtId);
        mobileEt.setInputType(InputType.TYPE_CLASS_PHONE);
        mobileEt.setHint(R.string.input_mobile);

        View pV = findViewById(R.id.passwordIcId);
        TextView passwordTv = (TextView) pV.findViewById(R.id.titleIvId);
        passwordTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.me_new_password, 0);
        passwordEt = (EditText) pV.findViewById(R.id.nameEtId);

        passwordEt.setHint(R.string.input_password);
        passwordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        isLogin();

        findViewById(R.id.registerBtnId).setOnClickListener(this);
        findViewById(R.id.registerTvId).setOnClickListener(this);
        findViewById(R.id.forgotPwdTvId).setOnClickListener(this);
        findViewById(R.id.phoneTvId).setOnClickListener(this);
    }

    /**
     * Records what it wrote into shownLoginMobile so onResume can tell whether the saved mobile
     * has changed; focus goes to the password when a mobile is already filled.
     */
    public void isLogin() {
        shownLoginMobile = SharedPreferencesUtils.getLoginMobileString();
        mobileEt.setText(shownLoginMobile);
        if (!StringUtils.isEmptyString(shownLoginMobile)) {
            passwordEt.requestFocus();
        } else {
            mobileEt.requestFocus();
        }
    }

    private void checkParams() {
        String mobileStr = mobileEt.getText().toString();
        String passwordStr = passwordEt.getText().toString();
        // Only emptiness is checked here; the server judges the credentials, and its reply arrives
        // in onAPIDataSuccess or onAPIDataFailure.
        if (StringUtils.isEmptyString(mobileStr) || StringUtils.isEmptyString(passwordStr)) {
            CustormToast.showToast("输入的用户名或者密码不正确");
            return;
        }
        memberCtr.sendLoginRequest(mobileStr, passwordStr);
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.registerTvId:
                // Request code 10 is matched in onActivityResult.
                IntentUtils.entryRegisterMobile(this, 10);
                break;
            case R.id.phoneTvId:
                GlobalUtils.phoneDialog("400-000-0000", this);
                break;
            // The button with id registerBtnId submits the login form.
            case R.id.registerBtnId:
                checkParams();
                break;
            case R.id.forgotPwdTvId:
                IntentUtils.entryRetrieve(this);
                break;
            case R.id.backIvId:
                // Only callers that passed "feedback" get RESULT_OK; others get the default
                // result.
                if (!StringUtils.isEmptyString(feedback)) {
                    setResult(Activity.RESULT_OK);
                }
                Const.LOGIN_URL = "";
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A registration that returns 100 counts as logged in, with the same broadcasts and result
        // 100 as a successful login.
        if (requestCode == 10 && resultCode == 100) {
            sendBroadcast(new Intent("user_info_change"));
            sendBroadcast(new Intent("upload_list_date"));

            setResult(100);
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LoginActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("LoginActivity");
        MobclickAgent.onResume(this);
        MobclickAgent.onEvent(this, "LOGIN_PAGE");
        // Views are set up here rather than in onCreate, and a null mobileEt marks the first
        // resume.
        if (mobileEt == null) {
            initView();
        } else if (!StringUtils.isEqual(shownLoginMobile, SharedPreferencesUtils.getLoginMobileString())) {
            // A password reset saved another mobile, which replaces the typed one.
            isLogin();
        }
    }

    @Override
    public void onAPIDataSuccess(String requestTag) {
        if (StringUtils.isEqual(requestTag, "kLoginRequestTag")) {
            String mobileStr = mobileEt.getText().toString();
            // Only a non-empty mobile overwrites the saved one, which isLogin shows next time.
            if (!StringUtils.isEmptyString(mobileStr)) {
                SharedPreferencesUtils.setLoginMobileString(mobileStr);
            }

            CustormToast.showToast("登录成功。");
            dialog.dismiss();
            // 100 is also the result onActivityResult uses after a finished registration.
            setResult(100);
            finish();
            sendBroadcast(new Intent("user_info_change"));
            sendBroadcast(new Intent("upload_list_date"));
        }
    }

    @Override
    public void onAPIDataFailure(String errMessage, String requestTag) {
        if (StringUtils.isEqual(requestTag, "kLoginRequestTag")) {
            if (!StringUtils.isEmptyString(errMessage)) {
                CustormToast.showToast(errMessage);
            } else {
                CustormToast.showToast("登录失败，请重试!");
            }
            dialog.dismiss();
        }
    }
}
