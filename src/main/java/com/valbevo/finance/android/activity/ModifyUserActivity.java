/*
 * Edits the current member's name. The field is pre-filled from the in-memory member cache, and
 * the confirm button sends a non-empty name through the member controller. A second button opens a
 * dialog for calling the fixed service number. Results come back through the listener callbacks
 * keyed on the modify-user tag: success closes the screen, and failure shows the server's message
 * or a fallback.
 */
package com.valbevo.finance.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.valbevo.finance.android.R;
import com.valbevo.finance.android.listener.FinanceActivityListener;
import com.valbevo.finance.android.service.FinanceMemberCtr;
import com.valbevo.finance.android.utils.CustormToast;
import com.valbevo.finance.android.utils.GlobalUtils;
import com.valbevo.finance.android.utils.StringUtils;
import com.valbevo.finance.android.utils.cache.MemoryCache;

/**
 * 修改资料以及姓名
 *
 */
public class ModifyUserActivity extends BaseActivity implements FinanceActivityListener, View.OnClickListener {

    private FinanceMemberCtr memberCtr;
    private EditText usernameEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_user_layout);
        // Registered with this activity as listener, so results of sendModifyUserRequest reach the
        // two callbacks below.
        memberCtr = new FinanceMemberCtr(this);
        initTitle();
        initView();
    }

    private void initTitle() {
        setTitle(R.string.title_modify_name);
    }

    private void initView() {
        View usernameView = findViewById(R.id.usernameIcId);
        TextView titleIv = (TextView) usernameView.findViewById(R.id.titleIvId);
        titleIv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.me_new_user, 0);


        usernameEt = (EditText) usernameView.findViewById(R.id.nameEtId);
        usernameEt.setHint(R.string.input_modify_name);

        // The cached member's name pre-fills the field and the cursor is placed after its last
        // character: a 5-character name gets selection 5, so typing appends.
        String username = MemoryCache.getInstance().getCurrentMember().getUsername();
        usernameEt.setText(username);
        usernameEt.setSelection(username.length());
        //提交按钮
        findViewById(R.id.confirmBtnId).setOnClickListener(this);
        //联系电话
        findViewById(R.id.phoneTvId).setOnClickListener(this);
    }

    private void checkParams() {
        String usernameStr = usernameEt.getText().toString();
        if (StringUtils.isEmptyString(usernameStr)) {
            CustormToast.showToast("输入的正确的姓名");
        } else {
            // The second argument is always an empty string; only the name is supplied from this
            // screen.
            memberCtr.sendModifyUserRequest(usernameStr, "");
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirmBtnId: //修改
                checkParams();
                break;
            case R.id.phoneTvId://打电话
                GlobalUtils.phoneDialog("400-123-4567", this);
                break;
            default:
                break;
        }

    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ModifyUserActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ModifyUserActivity"); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onAPIDataSuccess(String requestTag) {
        // Unlike the password screen, the dialog is dismissed only inside the matching-tag branch,
        // so callbacks with other tags leave it showing.
        if (StringUtils.isEqual(requestTag, "kFinanceAppModifyUserRequestTag")) {
            CustormToast.showToast("修改资料成功");
            dialog.dismiss();
            finish();
        }
    }

    @Override
    public void onAPIDataFailure(String error, String requestTag) {
        // A non-empty server error is shown as is; otherwise a generic retry message is used.
        if (StringUtils.isEqual(requestTag, "kFinanceAppModifyUserRequestTag")) {
            if (!StringUtils.isEmptyString(error)) {
                CustormToast.showToast(error);
            } else {
                CustormToast.showToast("修改资料失败，请重试!");
            }
            dialog.dismiss();
        }
    }
}
