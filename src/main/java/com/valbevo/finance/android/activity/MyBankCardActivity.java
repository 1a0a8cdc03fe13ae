/*
 * Shows and edits the member's bank card. On creation it shows the inherited loading dialog and
 * requests the stored card info, then fills four fields from the controller's bankCard when that
 * request succeeds. The bank name is not typed but picked from a popup built from the bank names
 * in the cached config info; the other three fields are editable. On confirm the four values are
 * validated in order and sent as a modify request. Success toasts and closes the screen; failure
 * shows the server message or a fallback.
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
import com.valbevo.finance.android.listener.FinanceSelectScrollListener;
import com.valbevo.finance.android.mode.FinanceAppBankCard;
import com.valbevo.finance.android.mode.FinanceAppPopup;
import com.valbevo.finance.android.service.FinanceMemberCtr;
import com.valbevo.finance.android.utils.CustormToast;
import com.valbevo.finance.android.utils.GlobalUtils;
import com.valbevo.finance.android.utils.StringUtils;
import com.valbevo.finance.android.utils.cache.MemoryCache;
import com.valbevo.finance.android.utils.popup.CustomSelectPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的银行卡
 *
 */
public class MyBankCardActivity extends BaseActivity implements FinanceActivityListener, View.OnClickListener {

    private FinanceMemberCtr memberCtr;
    private TextView belongsBrankValueTv;
    private EditText depositBankValueEt;
    private EditText bankCardValueEt;
    private EditText cardholderValueEt;
    /**
     * Recreated on each tap of the bank row; BankSelectScrollListener reads the chosen name from
     * whichever instance is current.
     */
    private CustomSelectPopupWindow bankPopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_bank_card_layout);
        memberCtr = new FinanceMemberCtr(this);
        initTitle();
        initView();
        // loadData runs after initView because refreshView writes into the views that initView
        // looks up.
        loadData();
    }

    private void initTitle() {
        setTitle(R.string.title_bank_card);
    }

    private void initView() {

        // The whole bank row takes the click, so tapping anywhere on it opens the picker. Its
        // value view is a TextView that receives the picked name.
        View tempView = findViewById(R.id.belongsBrankIcId);
        tempView.setOnClickListener(this);
        TextView titleTv = (TextView) tempView.findViewById(R.id.titleTvId);
        titleTv.setText("所属银行：");
        belongsBrankValueTv = (TextView) tempView.findViewById(R.id.nameEtId);
        belongsBrankValueTv.setTextColor(GlobalUtils.getColorById(R.color.font_black));

        //开户行
        tempView = findViewById(R.id.depositBankIcId);
        TextView depositBankNameTv = ((TextView) tempView.findViewById(R.id.titleTvId));
        depositBankNameTv.setTextColor(GlobalUtils.getColorById(R.color.font_black));
        depositBankNameTv.setText("开户行：");

        depositBankValueEt = (EditText) tempView.findViewById(R.id.nameEtId);
        //银行卡号
        tempView = findViewById(R.id.bankCardIcId);
        TextView bankCardNameTv = (TextView) tempView.findViewById(R.id.titleTvId);
        bankCardNameTv.setTextColor(GlobalUtils.getColorById(R.color.font_black));
        bankCardNameTv.setText("银行卡号：");
        bankCardValueEt = (EditText) tempView.findViewById(R.id.nameEtId);
        bankCardValueEt.setSingleLine(true);
        // Number input brings up a numeric keyboard; the card number is still checked with
        // StringUtils.checkBankCard before sending.
        bankCardValueEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        //持卡人
        tempView = findViewById(R.id.cardholderIcId);
        TextView cardholderNameTv = (TextView) tempView.findViewById(R.id.titleTvId);
        cardholderNameTv.setTextColor(GlobalUtils.getColorById(R.color.font_black));
        cardholderNameTv.setText("持卡人：");
        cardholderValueEt = (EditText) tempView.findViewById(R.id.nameEtId);
        //提交按钮
        findViewById(R.id.confirmBtnId).setOnClickListener(this);

    }

    /**
     * Copies the four card fields into the views, overwriting anything typed so far; it is called
     * only on a successful info response.
     */
    private void refreshView(FinanceAppBankCard bankCard) {
        // A null bank name leaves the view blank.
        belongsBrankValueTv.setText(bankCard.getBank_name());
        depositBankValueEt.setText(bankCard.getBank_address());
        bankCardValueEt.setText(bankCard.getBank_card_no());
        cardholderValueEt.setText(bankCard.getBank_own());
    }

    private void checkParam() {

        // Checks run top to bottom and only the first failure is toasted. For a form whose card
        // number fails checkBankCard and whose holder is blank, the user sees the invalid-number
        // prompt, since the holder is checked last.
        String belongsBrankStr = belongsBrankValueTv.getText().toString();
        String depositBankStr = depositBankValueEt.getText().toString();
        String bankCardStr = bankCardValueEt.getText().toString();
        String cardholderStr = cardholderValueEt.getText().toString();

        if (StringUtils.isEmptyString(belongsBrankStr)) {
            CustormToast.showToast("请输入所属银行");
        } else if (StringUtils.isEmptyString(depositBankStr)) {
            CustormToast.showToast("请输入开户行");
        } else if (StringUtils.isEmptyString(bankCardStr)) {
            CustormToast.showToast("请输入银行卡号");
        } else if (!StringUtils.checkBankCard(bankCardStr)) {
            CustormToast.showToast("请输入正确银行卡号");
        } else if (StringUtils.isEmptyString(cardholderStr)) {
            CustormToast.showToast("请输入持卡人");
        } else {
            memberCtr.sendModifyBankCardRequest(belongsBrankStr, depositBankStr, bankCardStr, cardholderStr);
        }
    }

    private void loadData() {
        // Shown here and dismissed in both callbacks, whatever the tag.
        dialog.show();
        memberCtr.sendBankCardInfoRequest();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirmBtnId:
                checkParam();
                break;
            case R.id.phoneTvId://打电话
                GlobalUtils.phoneDialog("400-123-4567", this);
                break;
            case R.id.belongsBrankIcId:
                // The popup gets the list from getBankName and a fixed 1 as its last argument. It
                // is anchored to the bank value view with the select-bank title.
                bankPopupWindow = new CustomSelectPopupWindow(this, new BankSelectScrollListener(),
                        getBankName(), 1);
                bankPopupWindow.showPopWindow(belongsBrankValueTv, R.string.select_bank_card);
                break;
            default:
                break;
        }

    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MyBankCardActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MyBankCardActivity"); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onAPIDataSuccess(String requestTag) {
        // The info tag refreshes the fields and keeps the screen open; the modify tag confirms and
        // closes it.
        if (StringUtils.isEqual(requestTag, "kFinanceAppBankCardInfoRequestTag")) {
            refreshView(memberCtr.bankCard);
        } else if (StringUtils.isEqual(requestTag, "kFinanceAppModifyBankCardRequestTag")) {
            CustormToast.showToast("银行卡信息修改成功");
            finish();
        }
        dialog.dismiss();

    }

    @Override
    public void onAPIDataFailure(String error, String requestTag) {
        // Only modify failures are reported. A failed info load just closes the dialog and leaves
        // the fields empty for manual entry.
        if (StringUtils.isEqual(requestTag, "kFinanceAppModifyBankCardRequestTag")) {
            if (!StringUtils.isEmptyString(error)) {
                CustormToast.showToast(error);
            } else {
                CustormToast.showToast("提交失败，请重试!");
            }
        }
        dialog.dismiss();

    }


    class BankSelectScrollListener implements FinanceSelectScrollListener {

        @Override
        public void selectType(int type) {
            // The type argument is ignored; the text set is whatever the popup reports as its
            // group name.
            belongsBrankValueTv.setText(bankPopupWindow.getGroupName());
        }
    }


    /**
     * Wraps each configured bank name with its array index, so names [X, Y] become popups (X, 0)
     * and (Y, 1). When the config has no bank array, the method returns null instead of an empty
     * list.
     */
    private List<FinanceAppPopup> getBankName() {
        List<FinanceAppPopup> popups = new ArrayList<FinanceAppPopup>();
        String[] banks = MemoryCache.getInstance().getConfigInfo().getBank_names();
        if (banks == null) {
            popups = null;
        } else {
            for (int i = 0; i < banks.length; i++) {
                popups.add(new FinanceAppPopup(banks[i], i));
            }
        }
        return popups;
    }
}
