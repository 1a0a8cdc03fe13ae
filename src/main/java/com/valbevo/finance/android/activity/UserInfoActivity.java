/*
 * Shows the current member's profile from MemoryCache as a list of rows and sends each row's tap
 * to the matching edit screen through IntentUtils. Each row is an included layout whose
 * LeftItemTvId holds the label and rightItemTvId the value; the sex, bank and address rows set
 * only the label. Every resume sends the user info request. When it succeeds, initView runs again
 * to reread the member and refill the rows, so edits made in other screens appear on return.
 */
package com.valbevo.finance.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.valbevo.finance.android.R;
import com.valbevo.finance.android.listener.FinanceActivityListener;
import com.valbevo.finance.android.mode.FinanceAppMember;
import com.valbevo.finance.android.service.FinanceMemberCtr;
import com.valbevo.finance.android.utils.IntentUtils;
import com.valbevo.finance.android.utils.StringUtils;
import com.valbevo.finance.android.utils.cache.MemoryCache;

/**
 * 用户个人信息
 */
public class UserInfoActivity extends BaseActivity implements FinanceActivityListener, View.OnClickListener {

    //个人信息
    private FinanceMemberCtr memberCtr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_info_layout);
        initTitle();
        initView();
        // memberCtr is created after initView because initView reads only MemoryCache; loadData,
        // which needs memberCtr, first runs in onResume, after onCreate.
        memberCtr = new FinanceMemberCtr(this);
    }

    private void initTitle() {
        setTitle(R.string.title_user_info);
    }

    private void initView() {
        // Reads the member again on each call, so the call from onAPIDataSuccess shows refreshed
        // values.
        FinanceAppMember member = MemoryCache.getInstance().getCurrentMember();
        //姓名
        View nameView = findViewById(R.id.usernameICId);
        TextView username = (TextView) nameView.findViewById(R.id.LeftItemTvId);
        username.setText("姓名");
        TextView usernameValue = (TextView) nameView.findViewById(R.id.rightItemTvId);
        usernameValue.setText(member.getUsername());
        nameView.setOnClickListener(this);

        //手机号
        View mobileView = findViewById(R.id.mobileICId);
        TextView mobile = (TextView) mobileView.findViewById(R.id.LeftItemTvId);
        mobile.setText("手机号");
        TextView mobileValue = (TextView) mobileView.findViewById(R.id.rightItemTvId);
        mobileValue.setText(member.getMobile());
        mobileView.setOnClickListener(this);

        //修改登录密码
        TextView password = (TextView) findViewById(R.id.passwordICId);
        password.setText(R.string.title_modify_pwd);
        password.setOnClickListener(this);

        //性别
        View sexIC = findViewById(R.id.sexICId);
        TextView sexTv = (TextView) sexIC.findViewById(R.id.LeftItemTvId);
        sexTv.setText("性别");
        sexIC.setOnClickListener(this);

        //返佣银行账户
        View bankIC = findViewById(R.id.bankICId);
        bankIC.setOnClickListener(this);
        TextView bankTv = (TextView) bankIC.findViewById(R.id.LeftItemTvId);
        bankTv.setText("返佣银行账户");

        //合同寄送地址
        View addressIC = findViewById(R.id.addressICId);
        addressIC.setOnClickListener(this);
        TextView addressTv = (TextView) addressIC.findViewById(R.id.LeftItemTvId);
        addressTv.setText("合同寄送地址");

        //QQ号
        View qqIC = findViewById(R.id.qqICId);
        qqIC.setOnClickListener(this);
        TextView qqTv = (TextView) qqIC.findViewById(R.id.LeftItemTvId);
        qqTv.setText("QQ");
        TextView qqValue = (TextView) qqIC.findViewById(R.id.rightItemTvId);
        qqValue.setText(member.getQq());

        //微信号
        View weixinIC = findViewById(R.id.weixinICId);
        weixinIC.setOnClickListener(this);
        TextView weixinTv = (TextView) weixinIC.findViewById(R.id.LeftItemTvId);
        weixinTv.setText("微信号");
        TextView weixinValue = (TextView) weixinIC.findViewById(R.id.rightItemTvId);
        weixinValue.setText(member.getWeixin_account());

        //邮箱
        View emailIC = findViewById(R.id.emailICId);
        emailIC.setOnClickListener(this);
        TextView emailTv = (TextView) emailIC.findViewById(R.id.LeftItemTvId);
        emailTv.setText("邮箱");
        TextView emailValue = (TextView) emailIC.findViewById(R.id.rightItemTvId);
        emailValue.setText(member.getEmail());
    }

    private void loadData() {
        memberCtr.sendUserInfoRequest();
    }

    @Override
    public void onClick(View v) {
        // The second argument of entryModifyInfo picks the field, as used here: 0 QQ, 1 WeChat, 2
        // email and 3 sex; the third is the current value to edit, which is empty for sex.
        switch (v.getId()) {
            case R.id.usernameICId:
                //姓名
                IntentUtils.entryModifyUser(this);
                break;
            case R.id.mobileICId:
                //手机号
                IntentUtils.entryBindMobile(this);
                break;
            case R.id.sexICId:
                //性别
                IntentUtils.entryModifyInfo(this, 3, "");
                break;
            case R.id.bankICId:
                IntentUtils.entryBankInfo(this);
                break;
            case R.id.addressICId:
                IntentUtils.entryAddressInfo(this);
                break;
            case R.id.qqICId:
                //QQ
                IntentUtils.entryModifyInfo(this, 0, MemoryCache.getInstance()
                        .getCurrentMember().getQq());
                break;
            case R.id.weixinICId:
                //微信号
                IntentUtils.entryModifyInfo(this, 1, MemoryCache.getInstance()
                        .getCurrentMember().getWeixin_account());
                break;
            case R.id.emailICId:
                //邮箱
                IntentUtils.entryModifyInfo(this, 2, MemoryCache.getInstance()
                        .getCurrentMember().getEmail());
                break;
            case R.id.passwordICId:
                IntentUtils.entryModifyPwd(this);
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("UserInfoActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        MobclickAgent.onPageStart("UserInfoActivity");
        MobclickAgent.onResume(this);

        // Refreshes on every resume rather than once in onCreate, so values changed in edit
        // screens are reloaded.
        loadData();
    }

    @Override
    public void onAPIDataSuccess(String requestTag) {
        if (StringUtils.isEqual(requestTag, "kFinanceAppUserInfoRequestTag")) {
            // Only the user info tag rebuilds the rows; any reply dismisses the dialog.
            initView();
        }
        dialog.dismiss();
    }

    @Override
    public void onAPIDataFailure(String error, String requestTag) {
        // A failed refresh keeps the rows as last drawn from MemoryCache.
        dialog.dismiss();
    }

}
