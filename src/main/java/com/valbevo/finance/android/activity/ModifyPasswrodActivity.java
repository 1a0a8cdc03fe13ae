/*
 * Lets the user change their password. Three password rows are built from a shared row layout. The
 * confirm button validates them locally, and only a passing set is sent through the member
 * controller. The controller reports back through the listener callbacks: a modify-password tag
 * either shows a success toast and closes the screen, or shows the server's error or a generic
 * retry message. Analytics page tracking starts in onResume and ends in onPause, so each visit is
 * paired.
 */
package com.valbevo.finance.android.activity;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.valbevo.finance.android.R;
import com.valbevo.finance.android.listener.FinanceActivityListener;
import com.valbevo.finance.android.service.FinanceMemberCtr;
import com.valbevo.finance.android.utils.CustormToast;
import com.valbevo.finance.android.utils.StringUtils;

public class ModifyPasswrodActivity extends BaseActivity implements FinanceActivityListener, View.OnClickListener {

    private EditText oldPwdEt;
    private EditText newPwdEt;
    private EditText confirmPwdEt;
    /**
     * Copies of the three inputs, refreshed from the fields on every confirm tap before
     * validation.
     */
    private String confirmPwdStr;
    private String newPwdStr;
    private String oldStr;
    private FinanceMemberCtr memberCtr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_password_layout);
        initView();
        // The controller is given this activity as its callback target, so request results arrive
        // in onAPIDataSuccess and onAPIDataFailure.
        memberCtr = new FinanceMemberCtr(this);
    }

    private void initView() {
        setTitle(R.string.title_modify_pwd);

        // 旧密码
        View oldPwdView = findViewById(R.id.oldPwdIcId);
        // 密码右侧图标
        TextView oldPwdIv = (TextView) oldPwdView.findViewById(R.id.titleIvId);
        // Each row reuses the same included layout, so the ids titleIvId and nameEtId are looked
        // up inside each row's own root view. The zeros clear the left, top and bottom drawables
        // and put the icon at the right.
        oldPwdIv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.me_new_password, 0);

        oldPwdEt = (EditText) oldPwdView.findViewById(R.id.nameEtId);
        oldPwdEt.setHint(R.string.input_old_pwd);
        // Combining the text class with the password variation masks the typed characters; the
        // other two fields get the same flags.
        oldPwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);


        // 新密码
        View newPwdView = findViewById(R.id.newPwdIcId);
        // 密码右侧图标
        TextView newPwdIv = (TextView) newPwdView.findViewById(R.id.titleIvId);
        newPwdIv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.me_new_password, 0);

        newPwdEt = (EditText) newPwdView.findViewById(R.id.nameEtId);
        newPwdEt.setHint(R.string.input_new_pwd);
        newPwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);


        // 确认密码
        View confirmPwdView = findViewById(R.id.confirmPwdIcId);
        // 密码右侧图标
        TextView confirmPwdIv = (TextView) confirmPwdView.findViewById(R.id.titleIvId);
        confirmPwdIv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.me_new_password, 0);

        confirmPwdEt = (EditText) confirmPwdView.findViewById(R.id.nameEtId);
        confirmPwdEt.setHint(R.string.input_confirm_pwd);
        confirmPwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        // 确定按钮
        findViewById(R.id.confirmBtnId).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirmBtnId://提交按钮
                checkRegister();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name must match the one passed to onPageEnd in onPause so the analytics record
        // for this screen is paired.
        MobclickAgent.onPageStart("ModifyPasswrodActivity"); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ModifyPasswrodActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * 提交前校验
     */
    private void checkRegister() {
        // Checks run in order and only the first failure is shown. An empty old password gives one
        // prompt. An empty new or confirm value, or a mismatch such as new "abc1" against confirm
        // "abc2", gives the other. Only when all pass is the request sent; no length or strength
        // rule is applied here.
        oldStr = oldPwdEt.getText().toString();
        newPwdStr = newPwdEt.getText().toString();
        confirmPwdStr = confirmPwdEt.getText().toString();
        if (StringUtils.isEmptyString(oldStr)) {
            CustormToast.showToast(R.string.prompt_password_not_standard);
        } else if (StringUtils.isEmptyString(newPwdStr) || StringUtils.isEmptyString(confirmPwdStr) || !StringUtils.isEqual(newPwdStr, confirmPwdStr)) {
            CustormToast.showToast(R.string.prompt_password_equals_standard);
        } else {
            memberCtr.sendModifyPasswordRequest(oldStr, newPwdStr);
        }
    }

    @Override
    public void onAPIDataSuccess(String requestTag) {
        // The tag must equal the one the controller attaches to the password request; any other
        // tag skips the toast and the finish.
        if (StringUtils.isEqual(requestTag, "kModifyPasswordRequestTag")) {
            CustormToast.showToast("密码修改成功");
            finish();
        }
        // The inherited dialog is dismissed for every tag, whether or not the branch above
        // matched.
        dialog.dismiss();
    }

    @Override
    public void onAPIDataFailure(String error, String requestTag) {
        if (StringUtils.isEqual(requestTag, "kModifyPasswordRequestTag")) {
            if (!StringUtils.isEmptyString(error)) {
                CustormToast.showToast(error);
            } else {
                CustormToast.showToast("修改失败，请重试!");
            }
        }
        dialog.dismiss();
    }
}
