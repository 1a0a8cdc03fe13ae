/*
 * Shows one reservation order, taken from the launching Intent and then refreshed from the server,
 * with its status, its detail rows and a grid of its document images. onCreate reads the order and
 * builds the title bar, then requests the detail and fills the views from the passed-in copy. When
 * the server answers in onAPIDataSuccess, followOrder is replaced and initView runs again,
 * re-binding every row and rebuilding the grid. checkStatus maps the order status to the visible
 * actions: the title-bar cancel text, which opens a confirm dialog, and a bottom button that
 * either opens the declaration screen or resubmits a cancelled order. Most requests here show the
 * inherited dialog, and both API callbacks dismiss it when they finish.
 */
package com.valbevo.finance.android.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.valbevo.finance.android.R;
import com.valbevo.finance.android.adapter.DeclarationGridAdapter;
import com.valbevo.finance.android.listener.FinanceActivityListener;
import com.valbevo.finance.android.listener.FinanceSelectScrollListener;
import com.valbevo.finance.android.mode.FinanceAppCategory;
import com.valbevo.finance.android.mode.FinanceAppFollowOrder;
import com.valbevo.finance.android.mode.FinanceAppImage;
import com.valbevo.finance.android.mode.FinanceAppProduct;
import com.valbevo.finance.android.service.FinanceReservationCtr;
import com.valbevo.finance.android.utils.CustormToast;
import com.valbevo.finance.android.utils.IntentUtils;
import com.valbevo.finance.android.utils.StringUtils;
import com.valbevo.finance.android.views.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约单详情 activity
 */
public class ReservationDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener, FinanceActivityListener,
        View.OnClickListener {

    /**
     * Dimming overlay behind the cancel-reason popup; it is shown when the popup opens and hidden
     * in the popup's dismiss listener, so every way of closing the popup restores it.
     */
    private View mainView;

    /**
     * Sends the order requests and holds the order it fetched; results come back through
     * onAPIDataSuccess and onAPIDataFailure because this activity is passed to its constructor.
     */
    private FinanceReservationCtr reservationCtr;

    /**
     * Starts as the Intent extra and is swapped for reservationCtr.getOrder() after a detail or
     * report response; all views and requests read from it.
     */
    private FinanceAppFollowOrder followOrder;

    private TextView titleTv;

    /**
     * Right-hand title text used as the cancel action; checkStatus decides whether it is visible.
     */
    private TextView titleRigthTv;

    /**
     * Bottom action button; its text and meaning depend on the status (报单 at 10, 提交预约 at -1), and
     * onClick checks the status again.
     */
    private TextView declarationBtnId;

    private GridView uploadImgGv;

    /**
     * Rebuilt by initData on each initGridView call, so it always reflects the current
     * followOrder.
     */
    private List<FinanceAppCategory> categories;

    /**
     * Created by showPopWindow; a click on the hide view dismisses it.
     */
    private PopupWindow window;

    /**
     * Reason field inside the popup; it is only valid after showPopWindow has inflated the popup.
     */
    private EditText reasonEt;

    /**
     * Confirm dialog for cancelling; the selection listener dismisses it before acting.
     */
    private Dialog cancelDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reservation_detail_layout);

        reservationCtr = new FinanceReservationCtr(this);

        // The key must match the sender's spelling exactly, or followOrder is null.
        followOrder = (FinanceAppFollowOrder) getIntent().getSerializableExtra("orderDetial");

        // initTitle must run before initView, because checkStatus (reached from initView) sets the
        // visibility of titleRigthTv, which only initTitle assigns.
        initTitle();
        loadData();
        initView();
    }

    private void initTitle() {
        findViewById(R.id.titleLeftTvId).setOnClickListener(this);

        TextView titleNameTv = (TextView) findViewById(R.id.titleNameTvId);
        titleNameTv.setText(R.string.title_reservation_detail);

        titleRigthTv = (TextView) findViewById(R.id.titleRigthTvId);
        // Removes any drawable the shared title layout puts on this view, so only the text shows.
        titleRigthTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        titleRigthTv.setText("取消预约");
        titleRigthTv.setOnClickListener(this);
    }

    private void initGridView() {
        uploadImgGv = (GridView) findViewById(R.id.uploadImgGvId);

        // A new adapter is built on each call, so after a detail refresh the grid shows the new
        // image URLs rather than the ones from the Intent.
        DeclarationGridAdapter gridAdapter = new DeclarationGridAdapter(this, initData());
        uploadImgGv.setAdapter(gridAdapter);

        uploadImgGv.setOnItemClickListener(this);
    }

    /**
     * 初始化图片数据
     */
    private List<FinanceAppCategory> initData() {
        // Builds ten categories in fixed grid order, each with a label, the big and small image
        // URLs, a type code from 5 to 14 and the image md5.
        categories = new ArrayList<FinanceAppCategory>();

        FinanceAppImage contract_home_img = followOrder.getContract_home_img();
        FinanceAppImage contract_signature_img = followOrder.getContract_signature_img();
        FinanceAppImage contract_price_img = followOrder.getContract_price_img();
        FinanceAppImage idcard_front_img = followOrder.getIdcard_front_img();
        FinanceAppImage idcard_back_img = followOrder.getIdcard_back_img();
        FinanceAppImage proof_pay_new_img = followOrder.getProof_pay_new_img();
        FinanceAppImage bank_card_new_img = followOrder.getBank_card_new_img();
        FinanceAppImage business_card_img = followOrder.getBusiness_card_img();
        FinanceAppImage other_img = followOrder.getOther_img();
        FinanceAppImage type_photo = followOrder.getType_photo_img();

        // A missing image still produces a tile, with empty strings for its URLs and md5; for
        // example, a null getIdcard_back_img() gives the entry 身份证反面 with type 9 and three empty
        // fields.
        categories.add(new FinanceAppCategory("合同首页", (contract_home_img == null ? "" : contract_home_img.big), (contract_home_img == null ? "" : contract_home_img.small), 5, (contract_home_img == null ? "" : contract_home_img.img_md5)));
        categories.add(new FinanceAppCategory("合同签字页", (contract_signature_img == null ? "" : contract_signature_img.big), (contract_signature_img == null ? "" : contract_signature_img.small), 6, (contract_signature_img == null ? "" : contract_signature_img.img_md5)));
        categories.add(new FinanceAppCategory("合同金额页", (contract_price_img == null ? "" : contract_price_img.big), (contract_price_img == null ? "" : contract_price_img.small), 7, (contract_price_img == null ? "" : contract_price_img.img_md5)));
        categories.add(new FinanceAppCategory("身份证正面", (idcard_front_img == null ? "" : idcard_front_img.big), (idcard_front_img == null ? "" : idcard_front_img.small), 8, (idcard_front_img == null ? "" : idcard_front_img.img_md5)));
        categories.add(new FinanceAppCategory("身份证反面", (idcard_back_img == null ? "" : idcard_back_img.big), (idcard_back_img == null ? "" : idcard_back_img.small), 9, (idcard_back_img == null ? "" : idcard_back_img.img_md5)));
        categories.add(new FinanceAppCategory("打款凭证", (proof_pay_new_img == null ? "" : proof_pay_new_img.big), (proof_pay_new_img == null ? "" : proof_pay_new_img.small), 10, (proof_pay_new_img == null ? "" : proof_pay_new_img.img_md5)));
        categories.add(new FinanceAppCategory("银行卡", (bank_card_new_img == null ? "" : bank_card_new_img.big), (bank_card_new_img == null ? "" : bank_card_new_img.small), 11, (bank_card_new_img == null ? "" : bank_card_new_img.img_md5)));
        categories.add(new FinanceAppCategory("名片", (business_card_img == null ? "" : business_card_img.big), (business_card_img == null ? "" : business_card_img.small), 12, (business_card_img == null ? "" : business_card_img.img_md5)));
        categories.add(new FinanceAppCategory("补充材料", (other_img == null ? "" : other_img.big), (other_img == null ? "" : other_img.small), 13, (other_img == null ? "" : other_img.img_md5)));
        categories.add(new FinanceAppCategory("签约照片", (type_photo == null ? "" : type_photo.big), (type_photo == null ? "" : type_photo.small), 14, (type_photo == null ? "" : type_photo.img_md5)));

        return categories;
    }

    private void initView() {
        // With no order, nothing is bound and the grid is never created.
        if (followOrder != null) {
            mainView = findViewById(R.id.mainViewFLId);

            titleTv = (TextView) findViewById(R.id.titleTvId);
            titleTv.setOnClickListener(this);
            titleTv.setText(followOrder.getProduct_name());

            TextView orderIdTv = (TextView) findViewById(R.id.productIdTvId);
            orderIdTv.setText("单号：  " + followOrder.getOrder_id());

            declarationBtnId = (TextView) findViewById(R.id.declarationBtnId);
            declarationBtnId.setOnClickListener(this);

            // Needs declarationBtnId and titleRigthTv to be assigned already, which is why it
            // comes after the button lookup.
            checkStatus();

            // 预约时间
            View rstTimeIcId = findViewById(R.id.rstTimeIcId);
            // Every row is an included layout that reuses the ids nameItemTvId and rightItemTvId,
            // so each lookup is scoped to its row view; a lookup on the activity would find the
            // same views every time.
            TextView rstTimeNameTv = (TextView) rstTimeIcId.findViewById(R.id.nameItemTvId);
            rstTimeNameTv.setText("预约时间：");
            TextView rstTimeTv = (TextView) rstTimeIcId.findViewById(R.id.rightItemTvId);
            // String.valueOf accepts whatever type getCreated_at returns; a null object shows as
            // the text null.
            rstTimeTv.setText(String.valueOf(followOrder.getCreated_at()));

            // 投资人姓名
            View rstNameIcId = findViewById(R.id.rstNameIcId);
            TextView rstNameTitleTv = (TextView) rstNameIcId.findViewById(R.id.nameItemTvId);
            rstNameTitleTv.setText("投资人姓名：");
            TextView rstNameTv = (TextView) rstNameIcId.findViewById(R.id.rightItemTvId);
            rstNameTv.setText(followOrder.getCustomer_name());

            // 预约金额
            View rstMoneyIcId = findViewById(R.id.rstMoneyIcId);
            TextView rstMoneyNameTv = (TextView) rstMoneyIcId.findViewById(R.id.nameItemTvId);
            rstMoneyNameTv.setText("预约金额：");
            TextView rstMoneyTv = (TextView) rstMoneyIcId.findViewById(R.id.rightItemTvId);
            String number = followOrder.getSubscription_amount();
            rstMoneyTv.setText(number);

            // 年化收益
            View rstRateIcId = findViewById(R.id.rstRateIcId);
            TextView rstRateNameTv = (TextView) rstRateIcId.findViewById(R.id.nameItemTvId);
            rstRateNameTv.setText("年化收益：");
            TextView rstRateTv = (TextView) rstRateIcId.findViewById(R.id.rightItemTvId);
            rstRateTv.setText(followOrder.getYield());

            // 返佣金额
            View rstCommissionIcId = findViewById(R.id.rstCommissionIcId);
            TextView commissionNameTv = (TextView) rstCommissionIcId.findViewById(R.id.nameItemTvId);
            commissionNameTv.setText("返佣金额：");
            TextView commissionTvTv = (TextView) rstCommissionIcId.findViewById(R.id.rightItemTvId);
            commissionTvTv.setText(followOrder.getCommission());

            // 收款账户名
            View rstBankUserNameIcId = findViewById(R.id.rstBankUserNameIcId);
            TextView rstBankUserNameTitleTv = (TextView) rstBankUserNameIcId.findViewById(R.id.nameItemTvId);
            rstBankUserNameTitleTv.setText("收款账户名：");
            TextView rstBankUserNameTv = (TextView) rstBankUserNameIcId.findViewById(R.id.rightItemTvId);
            rstBankUserNameTv.setText(followOrder.getRecipient_name());

            // 收款银行卡号
            View rstBankIdIcId = findViewById(R.id.rstBankIdIcId);
            TextView rstBankIdTitleTv = (TextView) rstBankIdIcId.findViewById(R.id.nameItemTvId);
            rstBankIdTitleTv.setText("收款银行卡号：");
            TextView rstBankIdTv = (TextView) rstBankIdIcId.findViewById(R.id.rightItemTvId);
            rstBankIdTv.setText(followOrder.getRecipient_bank_account());

            // 开户行
            View rstBankNameIcId = findViewById(R.id.rstBankNameIcId);
            TextView rstBankNameTitleTv = (TextView) rstBankNameIcId.findViewById(R.id.nameItemTvId);
            rstBankNameTitleTv.setText("开户行：");
            TextView rstBankNameTv = (TextView) rstBankNameIcId.findViewById(R.id.rightItemTvId);
            rstBankNameTv.setText(followOrder.getRecipient_bank());

            // 投资人身份证号
            View rstaccountBankUserNameIcId = findViewById(R.id.rstaccountBankUserNameIcId);
            TextView rstAccountBankUserNameTitleTv = (TextView) rstaccountBankUserNameIcId.findViewById(R.id.nameItemTvId);
            rstAccountBankUserNameTitleTv.setText("投资人身份证号：");
            TextView rstAccountBankUserNameTv = (TextView) rstaccountBankUserNameIcId.findViewById(R.id.rightItemTvId);
            rstAccountBankUserNameTv.setText(followOrder.getInvestor_id_card());

            // 投资人银行卡号
            View rstaccountBankIdIcId = findViewById(R.id.rstaccountBankIdIcId);
            TextView rstAccountBankIdTitleTv = (TextView) rstaccountBankIdIcId.findViewById(R.id.nameItemTvId);
            rstAccountBankIdTitleTv.setText("投资人银行卡号：");
            TextView rstAccountBankIdTv = (TextView) rstaccountBankIdIcId.findViewById(R.id.rightItemTvId);
            rstAccountBankIdTv.setText(followOrder.getInvestor_recipient_bank_account());

            // 开户行
            View rstaccountBankNameIcId = findViewById(R.id.rstaccountBankNameIcId);
            TextView rstAccountBankNameTitleTv = (TextView) rstaccountBankNameIcId.findViewById(R.id.nameItemTvId);
            rstAccountBankNameTitleTv.setText("开户行：");
            TextView rstAccountBankNameTv = (TextView) rstaccountBankNameIcId.findViewById(R.id.rightItemTvId);
            rstAccountBankNameTv.setText(followOrder.getInvestor_recipient_bank());

            // The grid is bound last, after all text rows, and again on every initView run.
            initGridView();
        }

    }

    /**
     * 已取消 -1，审核中 2 / 11，预约成功 10，预约失败 12
     */
    private void checkStatus() {
        // Status codes that are not listed leave both action views exactly as they were before, so
        // after a refresh into such a status they keep the visibility the previous status gave
        // them.
        TextView orderStateTv = (TextView) findViewById(R.id.orderStateTvId);
        switch (followOrder.getOrders_status()) {
            case -1:
                orderStateTv.setText("已取消");
                titleRigthTv.setVisibility(View.GONE);
                // 可重新提交预约
                declarationBtnId.setText("提交预约");
                declarationBtnId.setVisibility(View.VISIBLE);
                break;
            case 10:
                orderStateTv.setText("预约成功");
                titleRigthTv.setVisibility(View.VISIBLE);
                // 审核通过可报单
                declarationBtnId.setText("报单");
                declarationBtnId.setVisibility(View.VISIBLE);
                break;
            case 2:
            case 11:
                orderStateTv.setText("审核中");
                // 未审核完成，取消预约
                titleRigthTv.setVisibility(View.VISIBLE);
                // 审核中，无下一步操作
                declarationBtnId.setVisibility(View.GONE);
                break;
            case 12:
                orderStateTv.setText("预约失败");
                // 审核失败，无下一步操作
                titleRigthTv.setVisibility(View.GONE);
                declarationBtnId.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 得到订单详情
     */
    private void loadData() {
        // The dialog stays up until onAPIDataSuccess or onAPIDataFailure dismisses it; the same
        // call refreshes the page after a successful resubmit.
        dialog.show();
        reservationCtr.sendGetOrderDetailRequest(followOrder.getOrder_id());
    }

    @Override
    public void onClick(View v) {
        // One handler serves the title bar, the popup buttons and the bottom button, dispatched by
        // view id.
        switch (v.getId()) {
            case R.id.titleTvId:
                // 产品详情
                FinanceAppProduct product = new FinanceAppProduct(followOrder.getProduct_id(), followOrder.getProduct_name());
                // The product is rebuilt from the order's fields because the order holds no
                // product object to pass.
                product.setProduct_type(followOrder.getProduct_type());
                product.setProduct_type2(followOrder.getProduct_type2());
                IntentUtils.entryProductDetail(this, product, 1);
                break;
            case R.id.titleLeftTvId:
                finish();
                break;
            case R.id.hideTvId:
                window.dismiss();
                break;
            case R.id.ensureBtnId:
                // The reason can be empty; it is sent as typed, and no loading dialog is shown for
                // this request.
                String reason = reasonEt.getText().toString();
                reservationCtr.sendReseravtionCancelRequest(followOrder.getOrder_id(), reason);
                break;
            // Only statuses 10 and -1 act here; in any other status the click does nothing, and
            // checkStatus hides the button for 2, 11 and 12.
            case R.id.declarationBtnId:
                // 立即报单
                if (followOrder.getOrders_status() == 10) {
                    IntentUtils.entryDeclaration(this, followOrder, false);
                } else if (followOrder.getOrders_status() == -1) {
                    // 重新提交预约订单
                    dialog.show();
                    reservationCtr.sendRepostReportOrderRequest(followOrder.getOrder_id());
                }
                break;
            case R.id.titleRigthTvId:
                // The two button codes line up with the labels by index, so 确定 is given code 2,
                // which is the only code CanceldSelectScrollListener acts on.
                cancelDialog = LoadingDialog.createCommoneDialog(this, "友情提示", "是否取消本次预约？", new CanceldSelectScrollListener(),
                        new int[] {1, 2},
                        new String[] {"取消", "确定"});
                break;
        }
    }

    /**
     * 选择取消理由弹窗
     */
    private void showPopWindow() {
        // Inflates the cancel-reason layout into a full-width, content-height popup that takes
        // focus and drops below the product title.
        LayoutInflater inflate = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // 引入窗口配置文件
        View view = inflate.inflate(R.layout.popup_cancel_reservation_layout, null);

        // 创建弹出窗口对象
        window = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        window.setAnimationStyle(R.style.menu_anim);
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent));
        window.showAsDropDown(titleTv);

        // 使得popupwindow背景暗
        mainView.setVisibility(View.VISIBLE);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                mainView.setVisibility(View.GONE);
            }
        });

        // Both popup buttons route back to onClick: ensure sends the cancel with the typed reason,
        // and hide dismisses the popup.
        View btn = view.findViewById(R.id.ensureBtnId);
        btn.setOnClickListener(this);
        reasonEt = (EditText) view.findViewById(R.id.reasonEtId);

        // hide
        View hideView = view.findViewById(R.id.hideTvId);
        hideView.setOnClickListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page end and page start use the same page name as onResume so the analytics tool can
        // pair them; the detail-page event is logged on every pause.
        MobclickAgent.onPageEnd("ReservationDetailActivity");
        MobclickAgent.onPause(this);
        MobclickAgent.onEvent(this, "FOLLOW_ORDER_DETAIL_PAGE");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ReservationDetailActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onAPIDataSuccess(String methodTag) {
        // Branches on the request tag; any tag that is not listed only falls through to the dialog
        // dismissal at the end.
        if (StringUtils.isEqual(methodTag, "kFinanceAppOrderDetailRequestTag")) {
            // Replaces the Intent copy with the server's order and rebinds the whole screen,
            // including the status actions and the grid.
            followOrder = reservationCtr.getOrder();
            initView();
        } else if (StringUtils.isEqual(methodTag, "kFinanceAppRepostReportOrderRequestTag")) {
            // After a resubmit the status has changed on the server, so the detail is requested
            // again to redraw the actions.
            CustormToast.showToast("提交成功");
            loadData();
        } else if (StringUtils.isEqual(methodTag, "kFinanceAppCancelReportOrderRequestTag")) {
            CustormToast.showToast("预约取消成功");
            // RESULT_OK tells the screen that opened this one that the reservation was cancelled
            // before this one closes.
            setResult(RESULT_OK);
            finish();
        } else if (StringUtils.isEqual(methodTag, "kFinanceAppReportOrderRequestTag")) {
            // 报单成功，更新订单详细
            if (reservationCtr.getOrder() != null) {
                followOrder = reservationCtr.getOrder();
            }
            initView();
        }
        // Runs for every tag, matched or not.
        dialog.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // When the screen started with request code 60 returns RESULT_OK, that result is
            // passed on to this screen's caller and this screen closes.
            case 60:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onAPIDataFailure(String errorString, String methodTag) {
        // The two cancel tags share one fallback message; for every handled tag a non-empty server
        // message is shown in place of the fallback text.
        if (StringUtils.isEqual(methodTag, "kFinanceAppResevationCancelRequestTag")
                || StringUtils.isEqual(methodTag, "kFinanceAppCancelReportOrderRequestTag")) {
            if (!StringUtils.isEmptyString(errorString)) {
                CustormToast.showToast(errorString);
            } else {
                CustormToast.showToast("取消预约失败，请重试!");
            }
        } else if (StringUtils.isEqual(methodTag, "kFinanceAppReportOrderRequestTag")) {
            if (!StringUtils.isEmptyString(errorString)) {
                CustormToast.showToast(errorString);
            } else {
                CustormToast.showToast("报单失败，请重试!");
            }
        } else if (StringUtils.isEqual(methodTag, "kFinanceAppRepostReportOrderRequestTag")) {
            if (!StringUtils.isEmptyString(errorString)) {
                CustormToast.showToast(errorString);
            } else {
                CustormToast.showToast("提交失败，请重试!");
            }
        }

        // Runs for any tag, so the loading dialog never stays up after a failure.
        dialog.dismiss();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is the FinanceAppCategory that initData built at this position; it is passed
        // with the order id to the image screen.
        FinanceAppCategory category = (FinanceAppCategory) parent.getItemAtPosition(position);
        IntentUtils.entryImage(this, category, true, followOrder.getOrder_id());
    }

    /**
     * 被选中回调监听器
     */
    class CanceldSelectScrollListener implements FinanceSelectScrollListener {

        /**
         * The dialog is dismissed for either button; only code 2 shows the loading dialog and
         * sends the cancel with the whole order and -1, the value checkStatus shows as 已取消.
         */
        @Override
        public void selectType(int position) {
            cancelDialog.dismiss();

            if (position == 2) {
                dialog.show();
                reservationCtr.sendCancelReportOrderRequest(followOrder, -1);
            }
        }
    }
}
