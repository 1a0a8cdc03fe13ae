/*
 * Shows the current member's rebate bank accounts, read from MemoryCache, in a list that is
 * rebuilt on every resume. Two public methods send a set-default or delete request through
 * FinanceMemberCtr. Each result comes back through the FinanceActivityListener callbacks, keyed by
 * request tag. A modify success re-reads the cached list into the existing adapter. A delete
 * success first sends a user-info request, and only that request's success refreshes the list.
 * Failures show the server's error text or a fixed fallback, then dismiss the inherited loading
 * dialog.
 */
package com.valbevo.finance.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.valbevo.finance.android.R;
import com.valbevo.finance.android.adapter.BankInfoAdapter;
import com.valbevo.finance.android.listener.FinanceActivityListener;
import com.valbevo.finance.android.mode.BankInfo;
import com.valbevo.finance.android.service.FinanceMemberCtr;
import com.valbevo.finance.android.utils.CustormToast;
import com.valbevo.finance.android.utils.IntentUtils;
import com.valbevo.finance.android.utils.StringUtils;
import com.valbevo.finance.android.utils.cache.MemoryCache;

import java.util.ArrayList;
import java.util.List;

/**
 * 返佣银行账户列表
 */
public class BankInfoActivity extends BaseActivity implements View.OnClickListener,
        FinanceActivityListener {
    /**
     * Built with this activity, which implements FinanceActivityListener; the tag-keyed callbacks
     * below handle what its requests report.
     */
    private FinanceMemberCtr memberCtr;
    private ListView addressLV;
    private BankInfoAdapter adapter;
    /**
     * List currently shown; replaced from the cached member after each load and after modify or
     * user-info successes.
     */
    private List<BankInfo> bankInfos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is shared with an address screen, so the add button is relabelled in
        // initView.
        setContentView(R.layout.address_info_main);
        memberCtr = new FinanceMemberCtr(this);
        initTitle();
        // No data is loaded here; onResume calls loadData, so the list is built on first display
        // and rebuilt after returning from the add-bank screen.
        initView();
    }

    /*
     * 初始化标题栏
     */
    private void initTitle() {
        findViewById(R.id.backIvId).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        finish();
                    }

                });

        TextView titleName = (TextView) findViewById(R.id.titleNameTvId);

        titleName.setText("返佣银行账户");
    }

    /*
     * 加载数据
     */
    private void loadData() {
        // The cached member is dereferenced directly; a null bank list is swapped for an empty one
        // so the adapter always gets a list.
        bankInfos = MemoryCache.getInstance().getCurrentMember().getBank_info();
        if (bankInfos == null) {
            bankInfos = new ArrayList<BankInfo>();
        }
        // A new adapter is created on every load rather than updating the old one.
        adapter = new BankInfoAdapter(this, bankInfos);
        addressLV.setAdapter(adapter);
    }

    private void initView() {
        addressLV = (ListView) findViewById(R.id.addressLV);
        findViewById(R.id.addAddressBtnId).setOnClickListener(this);
        ((TextView) findViewById(R.id.addAddressBtnId))
                .setText("新增返佣银行");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("BankInfoActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("BankInfoActivity");
        MobclickAgent.onResume(this);
        loadData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addAddressBtnId:
                // Opens the add-bank screen with null as its bank argument; a new entry shows up
                // when onResume reloads the list.
                IntentUtils.entryAddBankInfo(this, null);
                break;
            default:
                break;
        }
    }

    public void setDefaultBank(BankInfo bankInfo) {
        // Reuses the modify-user request with 5 and two nulls as the other arguments; its outcome
        // arrives under the modify-user tag.
        memberCtr.sendModifyUserRequest(5, null, null, bankInfo);
    }

    public void setDelBank(String id) {
        // Success here does not refresh the list directly; see the delete-tag branch in
        // onAPIDataSuccess.
        memberCtr.sendDelBankInfoRequest(id);
    }

    /*
     * 成功回调
     */
    @Override
    public void onAPIDataSuccess(String requestTag) {
        // Tags are compared as strings; any tag not listed is ignored.
        if (StringUtils
                .isEqual(requestTag, "kFinanceAppModifyUserRequestTag")) {
            CustormToast.showToast("修改资料成功");
            dialog.dismiss();
            // Re-read from the cache and pushed into the existing adapter instead of creating a
            // new one.
            bankInfos = MemoryCache.getInstance().getCurrentMember().getBank_info();

            adapter.setBankInfos(bankInfos);
            adapter.notifyDataSetChanged();
        } else if (StringUtils
                .isEqual(requestTag, "kFinanceAppDelBankInfoRequestTag")) {
            // Deletion success fetches user info; the list refreshes only when that request's
            // success reaches the next branch.
            memberCtr.sendUserInfoRequest();
        } else if (StringUtils
                .isEqual(requestTag, "kFinanceAppUserInfoRequestTag")) {
            bankInfos = MemoryCache.getInstance().getCurrentMember().getBank_info();

            adapter.setBankInfos(bankInfos);
            adapter.notifyDataSetChanged();
        }
    }

    /*
     * 失败回调
     */
    @Override
    public void onAPIDataFailure(String error, String requestTag) {
        if (StringUtils
                .isEqual(requestTag, "kFinanceAppModifyUserRequestTag")) {
            // The server's error text is preferred; an empty one falls back to a fixed message.
            if (!StringUtils.isEmptyString(error)) {
                CustormToast.showToast(error);
            } else {
                CustormToast.showToast("修改资料失败，请重试!");
            }
            dialog.dismiss();
        } else if (StringUtils
                .isEqual(requestTag, "kFinanceAppDelBankInfoRequestTag")) {
            // A failed user-info request matches no branch and shows nothing.
            if (!StringUtils.isEmptyString(error)) {
                CustormToast.showToast(error);
            } else {
                CustormToast.showToast("删除失败，请重试!");
            }
            dialog.dismiss();
        }
    }

}
