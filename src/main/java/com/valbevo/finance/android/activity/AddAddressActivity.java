/*
 * Lets the user add a new contract address or edit one passed in through the ContractAddress
 * intent extra, using three labelled input rows from a shared layout. On save, a missing address
 * means an add request. When the add succeeds, a user-info refresh follows and then a delayed
 * finish. An existing address is updated in place and sent as a modify request with type 4, which
 * finishes on success. FinanceMemberCtr reports each outcome back through the listener callbacks,
 * which pick their branch by request tag and dismiss the inherited dialog.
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
import com.valbevo.finance.android.mode.ContractAddress;
import com.valbevo.finance.android.mode.FinanceAppMember;
import com.valbevo.finance.android.service.FinanceMemberCtr;
import com.valbevo.finance.android.utils.CustormToast;
import com.valbevo.finance.android.utils.StringUtils;
import com.valbevo.finance.android.utils.cache.MemoryCache;

public class AddAddressActivity extends BaseActivity implements FinanceActivityListener,
        View.OnClickListener {

    private EditText nameEt, addressEt, contactEt;
    private ContractAddress address;
    private FinanceMemberCtr memberCtr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_address_main);
        memberCtr = new FinanceMemberCtr(this);
        // Null when the screen is opened to add; a non-null value switches both the prefilled
        // fields and the save branch to edit mode.
        address = (ContractAddress) getIntent().getSerializableExtra("ContractAddress");
        setTitle(R.string.addAddress);
        initView();
    }

    private void initView() {
        // Each row is the same included layout, so each title and EditText is looked up inside its
        // own row view; a lookup on the whole screen would return the first match only.
        View userNameIc = findViewById(R.id.userNameIcId);
        TextView titleTvId = (TextView) userNameIc.findViewById(R.id.titleTvId);
        titleTvId.setText("收件人：");
        nameEt = (EditText) userNameIc.findViewById(R.id.nameEtId);

        View userNumberIc = findViewById(R.id.userNumberIcId);
        TextView titleTvId2 = (TextView) userNumberIc.findViewById(R.id.titleTvId);
        titleTvId2.setText("联系方式：");
        contactEt = (EditText) userNumberIc.findViewById(R.id.nameEtId);

        View userAddressIc = findViewById(R.id.userAddressIcId);
        TextView titleTvId3 = (TextView) userAddressIc.findViewById(R.id.titleTvId);
        titleTvId3.setText("地址：");
        addressEt = (EditText) userAddressIc.findViewById(R.id.nameEtId);
        if (address != null) {
            nameEt.setText(address.getName());
            contactEt.setText(address.getContact());
            addressEt.setText(address.getAddress());
        }
        findViewById(R.id.saveBtnId).setOnClickListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AddAddressActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("AddAddressActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onAPIDataSuccess(String requestTag) {
        if (StringUtils.isEqual(requestTag, "kFinanceAppModifyUserRequestTag")) {
            CustormToast.showToast("修改资料成功");
            dialog.dismiss();
            finish();
        } else if (StringUtils.isEqual(requestTag, "kFinanceAppAddContractAddressRequestTag")) {
            CustormToast.showToast("新增成功");
            // The dialog stays open here; it is dismissed when the chained user-info request
            // returns.
            memberCtr.sendUserInfoRequest();
        } else if (StringUtils.isEqual(requestTag, "kFinanceAppUserInfoRequestTag")) {
            dialog.dismiss();
            // Finishes 500 milliseconds later through a Handler on the current thread's looper,
            // rather than at once.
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
        } else if (StringUtils.isEqual(requestTag, "kFinanceAppAddContractAddressRequestTag")) {
            if (!StringUtils.isEmptyString(error)) {
                CustormToast.showToast(error);
            } else {
                CustormToast.showToast("新增失败，请重试!");
            }
            dialog.dismiss();
            // Clears the address built for the failed add, so the next save takes the add branch
            // again instead of sending a modify request for an address the server did not store.
            address = null;
        } else if (StringUtils.isEqual(requestTag, "kFinanceAppUserInfoRequestTag")) {
            if (!StringUtils.isEmptyString(error)) {
                CustormToast.showToast(error);
            }
            // The add already succeeded when this tag arrives, so the screen closes even if the
            // refresh fails.
            dialog.dismiss();
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.saveBtnId:
                if (address == null) {
                    address = new ContractAddress();
                    address.setName(nameEt.getText().toString());
                    address.setContact(contactEt.getText().toString());
                    address.setAddress(addressEt.getText().toString());

                    FinanceAppMember financeAppMember = MemoryCache.getInstance().getCurrentMember();
                    // Marks the new address as default only when the cached member has none yet:
                    // with a null or empty list it gets is_default 1, while with one existing
                    // address is_default is left as built.
                    if (financeAppMember.getContract_address() == null || financeAppMember.getContract_address().size() == 0) {
                        address.setIs_default("1");
                    }
                    memberCtr.sendAddContractAddressRequest(address);
                } else {
                    address.setName(nameEt.getText().toString());
                    address.setContact(contactEt.getText().toString());
                    address.setAddress(addressEt.getText().toString());
                    // Edits the object from the intent extra in place and sends it with type 4,
                    // passing null for the other two object arguments.
                    memberCtr.sendModifyUserRequest(4, null, address, null);
                }

                break;
        }
    }
}
