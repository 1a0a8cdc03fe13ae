/*
 * Adds a bank account or edits one passed in through the BankInfo intent extra, reusing the
 * address form layout with its three rows relabelled for account name, card number and bank.
 * Saving without an existing BankInfo sends an add request. When that succeeds, a user-info
 * refresh follows and then a delayed finish. Saving an existing one overwrites its fields and
 * sends a type 5 modify request, which finishes on success. Results come back by request tag
 * through the listener callbacks, each of which dismisses the inherited dialog.
 */
package com.valbevo.finance.android.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.valbevo.finance.android.R;
import com.valbevo.finance.android.listener.FinanceActivityListener;
import com.valbevo.finance.android.mode.BankInfo;
import com.valbevo.finance.android.mode.FinanceAppMember;
import com.valbevo.finance.android.service.FinanceMemberCtr;
import com.valbevo.finance.android.utils.CustormToast;
import com.valbevo.finance.android.utils.StringUtils;
import com.valbevo.finance.android.utils.cache.MemoryCache;

public class AddBankInfoActivity extends BaseActivity implements View.OnClickListener,
        FinanceActivityListener {

    private EditText nameEt, bankEt, bankAccountEt;
    private BankInfo bankInfo;
    private FinanceMemberCtr memberCtr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_address_main);
        memberCtr = new FinanceMemberCtr(this);
        // A non-null extra puts the screen in edit mode: the fields are prefilled and save sends a
        // modify request instead of an add.
        bankInfo = (BankInfo) getIntent().getSerializableExtra("BankInfo");
        setTitle(R.string.addBank);
        initView();
    }

    private void initView() {
        View userNameIc = findViewById(R.id.userNameIcId);
        TextView titleTvId = (TextView) userNameIc.findViewById(R.id.titleTvId);
        titleTvId.setText("账户名：");
        nameEt = (EditText) userNameIc.findViewById(R.id.nameEtId);

        // The second row holds the card number and the third the bank name, so row order differs
        // from the setter order used in onClick.
        View userNumberIc = findViewById(R.id.userNumberIcId);
        TextView titleTvId2 = (TextView) userNumberIc.findViewById(R.id.titleTvId);
        titleTvId2.setText("银行卡号：");
        bankAccountEt = (EditText) userNumberIc.findViewById(R.id.nameEtId);

        View userAddressIc = findViewById(R.id.userAddressIcId);
        TextView titleTvId3 = (TextView) userAddressIc.findViewById(R.id.titleTvId);
        titleTvId3.setText("开户行：");
        bankEt = (EditText) userAddressIc.findViewById(R.id.nameEtId);
        if (bankInfo != null) {
            nameEt.setText(bankInfo.getRecipient_name());
            bankEt.setText(bankInfo.getRecipient_bank());
            bankAccountEt.setText(bankInfo.getRecipient_bank_account());
        }
        findViewById(R.id.saveBtnId).setOnClickListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AddBankInfoActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("AddBankInfoActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.saveBtnId:
                if (bankInfo == null) {
                    bankInfo = new BankInfo();
                    bankInfo.setRecipient_name(nameEt.getText().toString());
                    bankInfo.setRecipient_bank(bankEt.getText().toString());
                    bankInfo.setRecipient_bank_account(bankAccountEt.getText().toString());

                    FinanceAppMember financeAppMember = MemoryCache.getInstance().getCurrentMember();
                    // Only the first card becomes default: a member whose cached bank list is null
                    // or empty gets is_default 1 on the new entry, while any later card is sent
                    // without it.
                    if (financeAppMember.getBank_info() == null || financeAppMember.getBank_info().size() == 0) {
                        bankInfo.setIs_default("1");
                    }
                    memberCtr.sendAddBankInfoRequest(bankInfo);
                } else {
                    bankInfo.setRecipient_name(nameEt.getText().toString());
                    bankInfo.setRecipient_bank(bankEt.getText().toString());
                    bankInfo.setRecipient_bank_account(bankAccountEt.getText().toString());

                    // Sends the edited object as type 5, passing null for the two other object
                    // arguments.
                    memberCtr.sendModifyUserRequest(5, null, null, bankInfo);
                }

                break;
        }
    }

    @Override
    public void onAPIDataSuccess(String requestTag) {
        if (StringUtils.isEqual(requestTag, "kFinanceAppModifyUserRequestTag")) {
            CustormToast.showToast("修改资料成功");
            dialog.dismiss();
            finish();
        } else if (StringUtils.isEqual(requestTag, "kFinanceAppAddBankInfoRequestTag")) {
            CustormToast.showToast("新增成功");
            // Chains a user-info refresh and leaves the dialog open until that result comes back.
            memberCtr.sendUserInfoRequest();
        } else if (StringUtils.isEqual(requestTag, "kFinanceAppUserInfoRequestTag")) {
            dialog.dismiss();
            // Delays the finish by 500 milliseconds through a Handler on the current thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 500);

        }
    }

    @Override
    public void onAPIDataFailure(String error, String requestTag) {
        if (StringUtils.isEqual(requestTag, "kFinanceAppModifyUserRequestTag")) {
            if (!StringUtils.isEmptyString(error)) {
                CustormToast.showToast(error);
            } else {
                CustormToast.showToast("修改资料失败，请重试!");
            }
            dialog.dismiss();
        } else if (StringUtils.isEqual(requestTag, "kFinanceAppAddBankInfoRequestTag")) {
            if (!StringUtils.isEmptyString(error)) {
                CustormToast.showToast(error);
            } else {
                CustormToast.showToast("新增失败，请重试!");
            }
            dialog.dismiss();
            // Drops the unsaved BankInfo so the next save retries the add; keeping it would route
            // the retry into the modify branch for a card the server never accepted.
            bankInfo = null;
        } else if (StringUtils.isEqual(requestTag, "kFinanceAppUserInfoRequestTag")) {
            if (!StringUtils.isEmptyString(error)) {
                CustormToast.showToast(error);
            }
            dialog.dismiss();
            // The card is already added at this point, so the screen closes even when the refresh
            // fails.
            finish();
        }
    }
}
