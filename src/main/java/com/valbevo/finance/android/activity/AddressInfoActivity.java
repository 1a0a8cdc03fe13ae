/*
 * Lists the current member's contract addresses from MemoryCache and offers a button that opens
 * the add-address screen. The list is rebuilt in onResume, so returning from that screen shows
 * whatever the cache holds by then. The public setDefaultAddress and setDelAddress methods send
 * modify and delete requests through FinanceMemberCtr. A modify success reloads the list from the
 * cache directly, while a delete success first requests fresh user info and reloads when that
 * returns.
 */
package com.valbevo.finance.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.valbevo.finance.android.R;
import com.valbevo.finance.android.adapter.AddressInfoAdapter;
import com.valbevo.finance.android.listener.FinanceActivityListener;
import com.valbevo.finance.android.mode.ContractAddress;
import com.valbevo.finance.android.service.FinanceMemberCtr;
import com.valbevo.finance.android.utils.CustormToast;
import com.valbevo.finance.android.utils.IntentUtils;
import com.valbevo.finance.android.utils.StringUtils;
import com.valbevo.finance.android.utils.cache.MemoryCache;

import java.util.ArrayList;
import java.util.List;

public class AddressInfoActivity extends BaseActivity implements View.OnClickListener, FinanceActivityListener {

    private ListView addressLV;
    private AddressInfoAdapter adapter;
    private FinanceMemberCtr memberCtr;
    private List<ContractAddress> addresses;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_info_main);
        memberCtr = new FinanceMemberCtr(this);
        initTitle();
        initView();
    }

    private void initTitle() {
        findViewById(R.id.backIvId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView)findViewById(R.id.titleNameTvId)).setText("合同寄送地址");
    }

    /**
     * Swaps a null cached list for an empty one so the adapter receives a list, and builds a new
     * adapter on each call.
     */
    private void loadData() {
        addresses = MemoryCache.getInstance().getCurrentMember().getContract_address();
        if (addresses == null) {
            addresses = new ArrayList<>();
        }
        adapter = new AddressInfoAdapter(this, addresses);
        addressLV.setAdapter(adapter);
    }

    private void initView() {
        addressLV = (ListView) findViewById(R.id.addressLV);
        findViewById(R.id.addAddressBtnId).setOnClickListener(this);
        ((TextView) findViewById(R.id.addAddressBtnId)).setText("新增地址");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AddressInfoActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("AddressInfoActivity");
        MobclickAgent.onResume(this);
        // Loading here rather than in onCreate refreshes the list each time the screen comes back
        // to the foreground.
        loadData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.addAddressBtnId:
                // Passes null so the add screen starts in add mode with empty fields.
                IntentUtils.entryAddAddressInfo(this, null);
                break;
        }
    }

    public void setDefaultAddress(ContractAddress address){
        // Uses modify type 4 with the chosen address; the result arrives in onAPIDataSuccess or
        // onAPIDataFailure under the modify-user tag.
        memberCtr.sendModifyUserRequest(4, null, address, null);
    }

    @Override
    public void onAPIDataSuccess(String requestTag) {
        if (StringUtils.isEqual(requestTag, "kFinanceAppModifyUserRequestTag")) {
            CustormToast.showToast("修改资料成功");
            dialog.dismiss();
            addresses = MemoryCache.getInstance().getCurrentMember().getContract_address();
            adapter.setAddresses(addresses);
            adapter.notifyDataSetChanged();
        } else if (StringUtils.isEqual(requestTag, "kFinanceAppDelContractAddressRequestTag")){
            // A delete result alone does not update the list; the cache is refreshed by the
            // user-info request and the list reloaded under that tag.
            memberCtr.sendUserInfoRequest();
        } else if (StringUtils.isEqual(requestTag, "kFinanceAppUserInfoRequestTag")) {
            addresses = MemoryCache.getInstance().getCurrentMember().getContract_address();
            adapter.setAddresses(addresses);
            adapter.notifyDataSetChanged();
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
        } else if (StringUtils.isEqual(requestTag, "kFinanceAppDelContractAddressRequestTag")){
            if (!StringUtils.isEmptyString(error)) {
                CustormToast.showToast(error);
            } else {
                CustormToast.showToast("删除失败，请重试!");
            }
            dialog.dismiss();
        }
    }

    public void setDelAddress(String id) {
        memberCtr.sendDelContractAddressRequest(id);
    }
}
