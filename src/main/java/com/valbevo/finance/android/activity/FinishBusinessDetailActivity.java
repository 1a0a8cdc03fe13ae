/*
 * Shows one finished order. Its fields from the "orderDetial" intent extra are drawn at once, and
 * a detail request for the same order id is sent. On success the reply replaces followOrder and
 * every view is filled again. Label and value pairs go into included rows that each hold a
 * nameItemTvId and a rightItemTvId, and ten document images feed a grid whose taps open an image
 * screen. The product name opens the product detail screen, and a progress dialog covers the
 * request until either API callback dismisses it.
 */
package com.valbevo.finance.android.activity;

import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.valbevo.finance.android.R;
import com.valbevo.finance.android.adapter.DeclarationGridAdapter;
import com.valbevo.finance.android.listener.FinanceActivityListener;
import com.valbevo.finance.android.mode.FinanceAppCategory;
import com.valbevo.finance.android.mode.FinanceAppFollowOrder;
import com.valbevo.finance.android.mode.FinanceAppImage;
import com.valbevo.finance.android.mode.FinanceAppProduct;
import com.valbevo.finance.android.service.FinanceReservationCtr;
import com.valbevo.finance.android.utils.GlobalUtils;
import com.valbevo.finance.android.utils.IntentUtils;
import com.valbevo.finance.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class FinishBusinessDetailActivity extends BaseActivity implements View.OnClickListener, FinanceActivityListener, AdapterView.OnItemClickListener {

    /**
     * A fresh adapter is set on it each time initView runs.
     */
    private GridView uploadImgGv;
    /**
     * Backing list for the grid; initData replaces it with a new ten-entry list on every call, in
     * the same fixed order.
     */
    private ArrayList<FinanceAppCategory> categories;
    /**
     * Starts as the intent extra and is swapped for the controller's order after a successful
     * detail request. Every view and click handler reads from it, so it must be non-null before
     * loadData and initView run.
     */
    private FinanceAppFollowOrder followOrder;
    /**
     * Built with this activity as listener, so its results return through onAPIDataSuccess and
     * onAPIDataFailure.
     */
    private FinanceReservationCtr reservationCtr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finish_business_detail_layout);
        // Must exist before loadData, which uses it to send the request.
        reservationCtr = new FinanceReservationCtr(this);
        // The cast throws if the extra is some other Serializable; a missing extra yields null,
        // and loadData then fails on getOrder_id.
        followOrder = (FinanceAppFollowOrder) getIntent().getSerializableExtra("orderDetial");
        // The request goes out before any view is filled; initView then shows the extra's data
        // until the reply arrives and initView runs a second time.
        loadData();
        initTitle();
        initView();
    }

    private void initTitle() {
        setTitle(R.string.title_finish_business_detail);
    }

    /**
     * Each block looks up an included row by id and fills its two text views. A second call
     * overwrites the same rows rather than adding new ones.
     */
    private void initView() {
        TextView productNameTv = (TextView) findViewById(R.id.productNameTvId);
        productNameTv.setOnClickListener(this);
        productNameTv.setText(followOrder.getProduct_name());
        TextView productIdTv = (TextView) findViewById(R.id.productIdTvId);
        productIdTv.setText("单号：  " + followOrder.getOrder_id());

        View tempView = findViewById(R.id.rstDeclarationDateIcId);
        TextView keyV = (TextView) tempView.findViewById(R.id.nameItemTvId);
        keyV.setText("报单日期：");
        TextView valueV = (TextView) tempView.findViewById(R.id.rightItemTvId);
        valueV.setText(followOrder.getCreated_at());

        tempView = findViewById(R.id.rstNameIcId);
        keyV = (TextView) tempView.findViewById(R.id.nameItemTvId);
        keyV.setText("投资人姓名：");
        valueV = (TextView) tempView.findViewById(R.id.rightItemTvId);
        valueV.setText(followOrder.getCustomer_name());

        tempView = findViewById(R.id.rstMoneyIcId);
        keyV = (TextView) tempView.findViewById(R.id.nameItemTvId);
        keyV.setText("打款金额：");
        valueV = (TextView) tempView.findViewById(R.id.rightItemTvId);
        valueV.setText(followOrder.getPaid_amount());

        tempView = findViewById(R.id.rstRebateIcId);
        keyV = (TextView) tempView.findViewById(R.id.nameItemTvId);
        keyV.setText("礼券：");
        valueV = (TextView) tempView.findViewById(R.id.rightItemTvId);
        valueV.setText(followOrder.getVoucher_par_value());

        tempView = findViewById(R.id.rstCommissionIcId);
        keyV = (TextView) tempView.findViewById(R.id.nameItemTvId);
        // The label is built from three parts with the middle one coloured finance_red, so "比例"
        // stands out between the black brackets.
        SpannableString spanner = GlobalUtils.registerSpannableString( "佣金（", "比例", "）", R.color.font_black_new, R.color.finance_red, R.color.font_black_new, 1, 1, 1);
        keyV.setText(spanner);
        valueV = (TextView) tempView.findViewById(R.id.rightItemTvId);
        // Same three-part colouring for the value: the commission amount with the opening bracket,
        // the rate in red, then the closing bracket. The parts are passed in that order, so a
        // commission of 100 with rate 1% gives the pieces "100（", "1%", "）".
        spanner = GlobalUtils.registerSpannableString(followOrder.getCommission() + "（",
                followOrder.getDownstream_actual_commission_rate(), "）", R.color.font_black_new, R.color.finance_red, R.color.font_black_new, 1, 1, 1);
        valueV.setText(spanner);

        tempView = findViewById(R.id.rstTimeIcId);
        keyV = (TextView) tempView.findViewById(R.id.nameItemTvId);
        keyV.setText("成立时间：");
        valueV = (TextView) tempView.findViewById(R.id.rightItemTvId);
        valueV.setText(followOrder.getProject_found_datetime());

        tempView = findViewById(R.id.oneIcId);
        keyV = (TextView) tempView.findViewById(R.id.nameItemTvId);
        valueV = (TextView) tempView.findViewById(R.id.rightItemTvId);
        // Product type 2 puts closure period here and open day in the next row; any other type
        // shows coupon distribution and end date. Both rows repeat the same test, so they always
        // switch together.
        if(followOrder.getProduct_type() == 2){
            keyV.setText("封闭期：");
            valueV.setText(followOrder.getClosure_period());
        }else{
            keyV.setText("付息方式：");
            valueV.setText(followOrder.getCoupon_distribution());
        }
        tempView = findViewById(R.id.twoIcId);
        keyV = (TextView) tempView.findViewById(R.id.nameItemTvId);
        valueV = (TextView) tempView.findViewById(R.id.rightItemTvId);
        if(followOrder.getProduct_type() == 2){
            keyV.setText("开放日：");
            valueV.setText(followOrder.getOpen_day());
        }else{
            keyV.setText("到期日期：");
            valueV.setText(followOrder.getReservation_end());
        }

        tempView = findViewById(R.id.rstBankUserNameIcId);
        keyV = (TextView) tempView.findViewById(R.id.nameItemTvId);
        keyV.setText("收款账户名：");
        valueV = (TextView) tempView.findViewById(R.id.rightItemTvId);
        valueV.setText(followOrder.getRecipient_name());

        tempView = findViewById(R.id.rstBankIdIcId);
        keyV = (TextView) tempView.findViewById(R.id.nameItemTvId);
        keyV.setText("收款银行卡号：");
        valueV = (TextView) tempView.findViewById(R.id.rightItemTvId);
        valueV.setText(followOrder.getRecipient_bank_account());

        tempView = findViewById(R.id.rstBankNameIcId);
        keyV = (TextView) tempView.findViewById(R.id.nameItemTvId);
        keyV.setText("开户行：");
        valueV = (TextView) tempView.findViewById(R.id.rightItemTvId);
        valueV.setText(followOrder.getRecipient_bank());

        // Runs last so the grid is rebuilt from the current followOrder on both passes.
        initGridView();
    }

    private void initGridView() {
        uploadImgGv = (GridView) findViewById(R.id.uploadImgGvId);
        // A new adapter per call, so the second pass replaces what the grid shows instead of
        // updating the old adapter.
        DeclarationGridAdapter gridAdapter = new DeclarationGridAdapter(this, initData());
        uploadImgGv.setAdapter(gridAdapter);
        uploadImgGv.setOnItemClickListener(this);
    }

    /**
     * Builds ten categories in fixed order, with codes 5 through 14. For a missing image, big,
     * small and md5 all become empty strings, so every category appears even when the order has no
     * upload for it.
     */
    private List<FinanceAppCategory> initData() {
        categories = new ArrayList<FinanceAppCategory>();
        //合同首页
        FinanceAppImage homeImage = followOrder.getContract_home_img();
        //合同签字页
        FinanceAppImage signatureImage = followOrder.getContract_signature_img();
        //合同金额页
        FinanceAppImage priceImage = followOrder.getContract_price_img();
        //身份证正面
        FinanceAppImage cardFrontImage = followOrder.getIdcard_front_img();
        //身份证反面
        FinanceAppImage cardBackImage = followOrder.getIdcard_back_img();
        //打款凭证
        FinanceAppImage payImage = followOrder.getProof_pay_new_img();
        //银行卡
        FinanceAppImage bankCardImage = followOrder.getBank_card_new_img();
        //名片
        FinanceAppImage businessCardImage = followOrder.getBusiness_card_img();
        //补充材料
        FinanceAppImage otherImgImage = followOrder.getOther_img();
        //签约照片
        FinanceAppImage type_photo_img = followOrder.getType_photo_img();
        FinanceAppCategory category = new FinanceAppCategory("合同首页", (homeImage == null ? "" : homeImage.big), (homeImage == null ? "" : homeImage.small),
                 5, (homeImage == null ? "" : homeImage.img_md5));
        categories.add(category);
        category = new FinanceAppCategory("合同签字页", (signatureImage == null ? "" : signatureImage.big), (signatureImage == null ? "" : signatureImage.small), 6, (signatureImage == null ? "" : signatureImage.img_md5));
        categories.add(category);
        category = new FinanceAppCategory("合同金额页", (priceImage == null ? "" : priceImage.big), (priceImage == null ? "" : priceImage.small), 7, (priceImage == null ? "" : priceImage.img_md5));
        categories.add(category);
        category = new FinanceAppCategory("身份证正面", (cardFrontImage == null ? "" : cardFrontImage.big), (cardFrontImage == null ? "" : cardFrontImage.small), 8, (cardFrontImage == null ? "" : cardFrontImage.img_md5));
        categories.add(category);
        category = new FinanceAppCategory("身份证反面", (cardBackImage == null ? "" : cardBackImage.big), (cardBackImage == null ? "" : cardBackImage.small), 9, (cardBackImage == null ? "" : cardBackImage.img_md5));
        categories.add(category);
        category = new FinanceAppCategory("打款凭证", (payImage == null ? "" : payImage.big), (payImage == null ? "" : payImage.small), 10, (payImage == null ? "" : payImage.img_md5));
        categories.add(category);
        category = new FinanceAppCategory("银行卡", (bankCardImage == null ? "" : bankCardImage.big), (bankCardImage == null ? "" : bankCardImage.small), 11, (bankCardImage == null ? "" : bankCardImage.img_md5));
        categories.add(category);
        category = new FinanceAppCategory("名片", (businessCardImage == null ? "" : businessCardImage.big), (businessCardImage == null ? "" : businessCardImage.small), 12, (businessCardImage == null ? "" : businessCardImage.img_md5));
        categories.add(category);
        category = new FinanceAppCategory("补充材料", (otherImgImage == null ? "" : otherImgImage.big), (otherImgImage == null ? "" : otherImgImage.small), 13, (otherImgImage == null ? "" : otherImgImage.img_md5));
        categories.add(category);
        category = new FinanceAppCategory("签约照片", (type_photo_img == null ? "" : type_photo_img.big), (type_photo_img == null ? "" : type_photo_img.small), 14, (type_photo_img == null ? "" : type_photo_img.img_md5));
        categories.add(category);
        return categories;
    }

    private void loadData() {
        // Shown for the request and dismissed in both API callbacks.
        dialog.show();
        reservationCtr.sendGetBusinessDetailRequest(followOrder.getOrder_id());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Every pause both ends page tracking and logs FOLLOW_ORDER_DETAIL_PAGE, so the event is
        // sent once per pause.
        MobclickAgent.onPageEnd("FinishBusinessDetailActivity");
        MobclickAgent.onPause(this);
        MobclickAgent.onEvent(this, "FOLLOW_ORDER_DETAIL_PAGE");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with onPageEnd in onPause.
        MobclickAgent.onPageStart("FinishBusinessDetailActivity");
        MobclickAgent.onResume(this);
    }


    @Override
    public void onAPIDataSuccess(String requestTag) {
        // Only the detail tag replaces the order and redraws; the dialog is dismissed for any tag.
        if (StringUtils.isEqual(requestTag, "kFinanceAppBusinessDetailRequestTag")) {
            followOrder = reservationCtr.getOrder();
            initView();
        }
        dialog.dismiss();
    }

    @Override
    public void onAPIDataFailure(String error, String requestTag) {
        // On failure the extra's data stays on screen; only the dialog is hidden.
        dialog.dismiss();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int postion, long id) {
        // The item is one of the FinanceAppCategory entries built in initData.
        FinanceAppCategory category = (FinanceAppCategory) parent.getItemAtPosition(postion);
        // Passes the category together with true and the current order id.
        IntentUtils.entryImage(this, category, true, followOrder.getOrder_id());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.productNameTvId:
                // Builds a product from the order's id, name and both type fields, because
                // entryProductDetail takes a FinanceAppProduct rather than an order.
                FinanceAppProduct product = new FinanceAppProduct(followOrder.getProduct_id(), followOrder.getProduct_name());
                product.setProduct_type(followOrder.getProduct_type());
                product.setProduct_type2(followOrder.getProduct_type2());
                IntentUtils.entryProductDetail(this, product, 1);
                break;
        }
    }
}
