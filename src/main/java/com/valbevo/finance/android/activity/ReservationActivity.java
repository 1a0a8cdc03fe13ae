/*
 * Collects a reservation for one product: contact, investor, amount and bank fields, plus a grid
 * of ten voucher image slots. Confirming the form sends everything through the reservation
 * controller. onCreate reads the product from the launching intent, then builds the upload
 * entries, the title, the form and the grid, in that order. Tapping an empty grid cell opens a
 * camera or album chooser, and the chosen file is uploaded through the member controller. The
 * returned md5 is kept at the same index, and on submit it is copied onto a new order with the
 * bank fields. Results come back through onAPIDataSuccess and onAPIDataFailure, told apart by
 * request tag strings.
 */
package com.valbevo.finance.android.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.valbevo.finance.android.R;
import com.valbevo.finance.android.adapter.DeclarationGridAdapter;
import com.valbevo.finance.android.listener.FinanceActivityListener;
import com.valbevo.finance.android.listener.FinanceSelectScrollListener;
import com.valbevo.finance.android.mode.FinanceAppCategory;
import com.valbevo.finance.android.mode.FinanceAppFollowOrder;
import com.valbevo.finance.android.mode.FinanceAppImage;
import com.valbevo.finance.android.mode.FinanceAppPopup;
import com.valbevo.finance.android.mode.FinanceAppProduct;
import com.valbevo.finance.android.mode.FinanceAppUploadImage;
import com.valbevo.finance.android.service.FinanceMemberCtr;
import com.valbevo.finance.android.service.FinanceReservationCtr;
import com.valbevo.finance.android.utils.CustormToast;
import com.valbevo.finance.android.utils.GlobalUtils;
import com.valbevo.finance.android.utils.IntentUtils;
import com.valbevo.finance.android.utils.ProductUtils;
import com.valbevo.finance.android.utils.SharedPreferencesUtils;
import com.valbevo.finance.android.utils.SpannableStringUtils;
import com.valbevo.finance.android.utils.StringUtils;
import com.valbevo.finance.android.utils.cache.MemoryCache;
import com.valbevo.finance.android.utils.popup.SelectTypePopupWindow;
import com.valbevo.finance.android.views.dialog.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as its own click, grid-item and result listener. Both controllers are built with this
 * activity, so their results come back through the FinanceActivityListener callbacks below.
 */
public class ReservationActivity extends BaseActivity implements FinanceActivityListener, View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Hidden when a result with request code 70 and result code 80 comes back.
     */
    private View voucherRl;

    private EditText nameEt; // 姓名
    private EditText mobileEt; // 手机号
    private EditText customNameEt; // 投资人姓名
    private EditText rstMoneyEt; // 预约金额

    private EditText bankUserNameEt; // 收款账户名

    private EditText bankNumEt; // 收款行卡号

    private EditText bankNameEt; // 开户行

    private EditText userNameEt; // 投资人身份证号码

    private EditText userBankNameEt; // 投资人开户行
    private EditText userBankNumEt; // 投资人银行卡号

    private FinanceAppProduct product; // 产品详情
    private FinanceReservationCtr reservationCtr; // 预约管理类
    private Dialog rstDialog; // 提示预约对话框
    private Dialog friendDialog;
    private GridView uploadImgGv; // 上传凭证

    /**
     * Null when onCreate runs. It is set from the reservation controller only after a reservation
     * succeeds, and its order id is read when viewing an image, reloading details or uploading.
     */
    private FinanceAppFollowOrder order; // 订单详情

    /**
     * Local file of the image being uploaded. It is set just before the camera starts, or from the
     * album result, and read by uploadImage and by the upload success handler.
     */
    private String path; // 上传图片路径

    private FinanceMemberCtr memberCtr; // 会员管理类

    /**
     * Cell image that shows the uploaded file. It is recorded on each grid tap, together with
     * currentIndex.
     */
    private ImageView currentIv; // 当前选择ImageView

    /**
     * Grid position of the tapped cell. The same index selects the entry in categories, for the
     * upload category id, and in images, for storing the returned md5.
     */
    private int currentIndex; // 当前选择ImageView下标

    /**
     * Ten grid entries. Position i lines up with images position i and carries category id i + 5.
     */
    private List<FinanceAppCategory> categories; // 凭证儿类

    /**
     * Ten entries holding the md5 of images uploaded on this screen; an empty md5 means nothing
     * was uploaded in that slot.
     */
    private List<FinanceAppUploadImage> images; // 上传凭证大类

    private boolean isInsurance = false; // 是否是保险产品

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reservation_new_layout);
        // Required extra: initView reads the product's name and checkParams reads its ids, so the
        // screen cannot work without it.
        product = (FinanceAppProduct) getIntent().getSerializableExtra("productDetial"); // 获取产品
        memberCtr = new FinanceMemberCtr(this); // 实例化会员管理类
        isInsurance = getIntent().getBooleanExtra("isInsurance", false); // 读取是否为保险
        // Must come before any upload, because the upload success handler writes into images by
        // index.
        initImg(); // 初始化图片数据
        initTitle(); // 初始化标题
        initView(); // 初始化
        initGridView(); // 初始化上传凭证
        // Created after the form. It is only used once the confirm button is tapped or an activity
        // result arrives.
        reservationCtr = new FinanceReservationCtr(this); // 实例化预约类
    }

    private void initImg() {
        String[] hints = new String[] {
                "请上传合同首页", // 0
                "请上传合同签字页", // 1
                "请上传合同金额页", // 2
                "请上传身份证正面", // 3
                "请上传身份证反面", // 4
                "请上传打款凭证", // 5
                "请上传银行卡", // 6
                "请上传名片", // 7
                "补充材料", // 8
                "请上传签约照片" // 9
        };
        images = new ArrayList<FinanceAppUploadImage>();
        // Entry i keeps its own index i, matching grid position i, so slots 0 to 9 follow the hint
        // order above.
        for (int i = 0; i < hints.length; i++) {
            images.add(new FinanceAppUploadImage("", hints[i], i));
        }
    }

    /**
     * 初始化标题View
     */
    private void initTitle() {
        findViewById(R.id.backIvId).setOnClickListener(this); // 返回
        ((TextView) findViewById(R.id.titleNameTvId)).setText("立即预约");
    }

    /**
     * 初始化上传凭证View
     */
    private void initGridView() {
        uploadImgGv = (GridView) findViewById(R.id.uploadImgGvId);
        // initCategoryData also assigns the categories field, which uploadImage and getOrderImages
        // rely on.
        DeclarationGridAdapter gridAdapter = new DeclarationGridAdapter(this, initCategoryData());
        uploadImgGv.setAdapter(gridAdapter);
        uploadImgGv.setOnItemClickListener(this);
    }

    /**
     * 初始化凭证儿类数据
     */
    private List<FinanceAppCategory> initCategoryData() {
        categories = new ArrayList<FinanceAppCategory>();
        FinanceAppImage contract_home_img = null;
        FinanceAppImage contract_signature_img = null;
        FinanceAppImage contract_price_img = null;
        FinanceAppImage idcard_front_img = null;
        FinanceAppImage idcard_back_img = null;
        FinanceAppImage proof_pay_new_img = null;
        FinanceAppImage bank_card_new_img = null;
        FinanceAppImage business_card_img = null;
        FinanceAppImage other_img = null;
        FinanceAppImage type_photo_img = null;
        // When order is null, as on the build from onCreate, every slot gets empty big, small and
        // md5 strings. An empty small string makes onItemClick treat the cell as empty.
        if (order != null) {
            contract_home_img = order.getContract_home_img(); // 合同首页
            contract_signature_img = order.getContract_signature_img(); // 合同签字页
            contract_price_img = order.getContract_price_img(); // 合同金额页
            idcard_front_img = order.getIdcard_front_img(); // 身份证正面
            idcard_back_img = order.getIdcard_back_img(); // 身份证反面
            proof_pay_new_img = order.getProof_pay_new_img(); // 打款凭证
            bank_card_new_img = order.getBank_card_new_img(); // 银行卡
            business_card_img = order.getBusiness_card_img(); // 名片
            other_img = order.getOther_img(); // 补充材料
            type_photo_img = order.getType_photo_img(); // 签约照片
        }
        // Positions 0 to 9 get category ids 5 to 14 in this order. For example, position 3 (ID
        // card front) gets 8, and uploadImage sends that id.
        categories.add(new FinanceAppCategory("合同首页", contract_home_img == null ? "" : contract_home_img.big,
                contract_home_img == null ? "" : contract_home_img.small, 5, contract_home_img == null ? "" : contract_home_img.img_md5));
        categories.add(new FinanceAppCategory("合同签字页", contract_signature_img == null ? ""
                : contract_signature_img.big, contract_signature_img == null ? "" : contract_signature_img.small, 6,
                contract_signature_img == null ? "" : contract_signature_img.img_md5));
        categories.add(new FinanceAppCategory("合同金额页", contract_price_img == null ? "" : contract_price_img.big,
                contract_price_img == null ? "" : contract_price_img.small, 7, contract_price_img == null ? "" : contract_price_img.img_md5));
        categories.add(new FinanceAppCategory("身份证正面", idcard_front_img == null ? "" : idcard_front_img.big,
                idcard_front_img == null ? "" : idcard_front_img.small, 8, idcard_front_img == null ? "" : idcard_front_img.img_md5));
        categories.add(new FinanceAppCategory("身份证反面", idcard_back_img == null ? "" : idcard_back_img.big,
                idcard_back_img == null ? "" : idcard_back_img.small, 9, idcard_back_img == null ? "" : idcard_back_img.img_md5));
        categories.add(new FinanceAppCategory("打款凭证", proof_pay_new_img == null ? "" : proof_pay_new_img.big,
                proof_pay_new_img == null ? "" : proof_pay_new_img.small, 10, proof_pay_new_img == null ? "" : proof_pay_new_img.img_md5));
        categories.add(new FinanceAppCategory("银行卡", bank_card_new_img == null ? "" : bank_card_new_img.big,
                bank_card_new_img == null ? "" : bank_card_new_img.small, 11, bank_card_new_img == null ? "" : bank_card_new_img.img_md5));
        categories.add(new FinanceAppCategory("名片", business_card_img == null ? "" : business_card_img.big,
                business_card_img == null ? "" : business_card_img.small, 12, business_card_img == null ? "" : business_card_img.img_md5));
        categories.add(new FinanceAppCategory("补充材料", other_img == null ? "" : other_img.big, other_img == null ? "" : other_img.small, 13,
                other_img == null ? "" : other_img.img_md5));
        categories.add(new FinanceAppCategory("签约照片", type_photo_img == null ? "" : type_photo_img.big, type_photo_img == null ? ""
                : type_photo_img.small, 14, type_photo_img == null ? "" : type_photo_img.img_md5));
        return categories;
    }

    /**
     * 初始化View
     */
    private void initView() {
        voucherRl = findViewById(R.id.voucherRlId);

        TextView nameTv = (TextView) findViewById(R.id.productIdTvId);
        // Needs the product extra checked in onCreate.
        nameTv.setText(product.getName());
        View v = findViewById(R.id.usernameIcId);
        v.setOnClickListener(this);
        TextView tv = (TextView) v.findViewById(R.id.titleTvId);
        tv.setText("您的姓名");
        nameEt = (EditText) v.findViewById(R.id.nameEtId);
        nameEt.setHint(R.string.input_name); // 您的姓名
        nameEt.setTextColor(GlobalUtils.getColorById(R.color.font_black));
        // Name prefill: the member's username when it is set. Otherwise the name saved by the last
        // validated submit under RESERVATIONNAME is used, if there is one.
        if (StringUtils.isEmptyString(MemoryCache.getInstance().getCurrentMember().getUsername())) {
            if (!StringUtils.isEmptyString(SharedPreferencesUtils.getStringValueByKey("RESERVATIONNAME"))) {
                String saveName = SharedPreferencesUtils.getStringValueByKey("RESERVATIONNAME");
                nameEt.setText(saveName);
            }
        } else {
            nameEt.setText(MemoryCache.getInstance().getCurrentMember().getUsername());
        }
        v = findViewById(R.id.mobileIcId); // 手机号码
        tv = (TextView) v.findViewById(R.id.titleTvId);
        tv.setTextColor(GlobalUtils.getColorById(R.color.font_black));
        tv.setText("手机号码");
        mobileEt = (EditText) v.findViewById(R.id.nameEtId);
        // Digits only. The mobile pattern check in checkParams still decides whether the number is
        // accepted.
        mobileEt.setInputType(InputType.TYPE_CLASS_NUMBER); // 输入格式为数字
        mobileEt.setHint(R.string.input_mobile); // 您的手机
        // Prefilled from the current member's mobile only when it is not empty; the user can still
        // edit it.
        if (!StringUtils.isEmptyString(MemoryCache.getInstance().getCurrentMember().getMobile())) {
            mobileEt.setText(MemoryCache.getInstance().getCurrentMember().getMobile());
        }
        v = findViewById(R.id.customIcId); // 投资人姓名
        tv = (TextView) v.findViewById(R.id.titleTvId);
        tv.setTextColor(GlobalUtils.getColorById(R.color.font_black));
        tv.setText("投资人姓名");
        customNameEt = (EditText) v.findViewById(R.id.nameEtId);
        customNameEt.setSingleLine(true);
        customNameEt.setHint(R.string.input_guest_name); // 填写用户姓名
        customNameEt.setText("");
        // The amount field is also digit-only. checkParams additionally requires that the value
        // fits in an int.
        v = findViewById(R.id.moneyrIcId); // 预约金额
        tv = (TextView) v.findViewById(R.id.titleTvId);
        tv.setTextColor(GlobalUtils.getColorById(R.color.font_black));
        tv.setText("预约金额");
        rstMoneyEt = (EditText) v.findViewById(R.id.nameEtId);
        rstMoneyEt.setInputType(InputType.TYPE_CLASS_NUMBER); // 输入格式为数字
        rstMoneyEt.setHint(R.string.input_money); // 输入预约金额
        rstMoneyEt.setText("");
        // 收款账户名
        View bankUserNameIc = findViewById(R.id.bankUserNameIcId);
        // The six bank and ID fields below are never validated. getOrderImages copies their text
        // as typed.
        TextView bankUserNameTv = (TextView) bankUserNameIc.findViewById(R.id.titleTvId);
        bankUserNameTv.setText("收款账户名");
        bankUserNameEt = (EditText) bankUserNameIc.findViewById(R.id.nameEtId);
        bankUserNameEt.setHint("请填写返佣时收款账户名");

        // 收款行卡号
        View bankNumIc = findViewById(R.id.bankNumIcId);
        TextView bankNumIcTv = (TextView) bankNumIc.findViewById(R.id.titleTvId);
        bankNumIcTv.setText("收款银行卡号");
        bankNumEt = (EditText) bankNumIc.findViewById(R.id.nameEtId);
        bankNumEt.setHint("请填写返佣时收款银行卡号");

        // 开户行
        View bankNameIc = findViewById(R.id.bankNameIcId);
        TextView bankNameTv = (TextView) bankNameIc.findViewById(R.id.titleTvId);
        bankNameTv.setText("开户行");
        bankNameEt = (EditText) bankNameIc.findViewById(R.id.nameEtId);
        bankNameEt.setHint("请填写返佣时收款银行开户行");

        // 投资人身份证号
        View userNameIc = findViewById(R.id.userNameIcId);
        TextView userNameTv = (TextView) userNameIc.findViewById(R.id.titleTvId);
        userNameTv.setText("投资人身份证号");
        userNameEt = (EditText) userNameIc.findViewById(R.id.nameEtId);
        userNameEt.setHint("请填写投资人身份证号");

        // 投资人银行卡号
        View userBankNumIc = findViewById(R.id.userBankNumIcId);
        TextView userBankNumTv = (TextView) userBankNumIc.findViewById(R.id.titleTvId);
        userBankNumTv.setText("投资人银行卡号");
        userBankNumEt = (EditText) userBankNumIc.findViewById(R.id.nameEtId);
        userBankNumEt.setHint("请填写投资人银行卡号");

        // 投资人开户行
        View userBankNameIc = findViewById(R.id.userBankNameIcId);
        TextView userBankNameTv = (TextView) userBankNameIc.findViewById(R.id.titleTvId);
        userBankNameTv.setText("开户行");
        userBankNameEt = (EditText) userBankNameIc.findViewById(R.id.nameEtId);
        userBankNameEt.setHint("请填写投资人银行开户行");

        // The only view besides the title back icon whose clicks are wired to onClick here.
        Button button = (Button) findViewById(R.id.ensureBtnId); // 确定按钮
        button.setOnClickListener(this);
        button.setText(getResources().getString(R.string.ensure));
    }

    /**
     * 检查参数
     */
    private void checkParams() {
        // Checks run in order, and only the first failing field shows a toast. Nothing is sent
        // unless every check passes.
        String nameStr = nameEt.getText().toString();
        String mobileStr = mobileEt.getText().toString();
        String customNameStr = customNameEt.getText().toString();
        String rstMoneyStr = rstMoneyEt.getText().toString();

        if (StringUtils.isEmptyString(nameStr)) { // 判断用户名
            CustormToast.showToast("请输入您的姓名");
        } else if (!StringUtils.isPatternMobile(mobileStr)) {
            CustormToast.showToast(R.string.prompt_mobile_not_standard);
        } else if (StringUtils.isEmptyString(customNameStr)) { // 判断投资人姓名
            CustormToast.showToast("请输入投资人姓名");
        } else if (StringUtils.isEmptyString(rstMoneyStr) || !StringUtils.isNumeric(rstMoneyStr) || !isIntAmount(rstMoneyStr)) { // 判断预约金额
            CustormToast.showToast("请输入预约金额");
        } else {
            // The name is saved as soon as validation passes, before the request result is known.
            // initView then uses it when the member has no username.
            SharedPreferencesUtils.setStringValueForKey("RESERVATIONNAME", nameStr);
            int productId = product.getProduct_id();
            // Falls back to the plain id when product_id is 0. For example, product_id 0 with id
            // 57 sends 57.
            if (productId == 0) {
                productId = product.getId();
            }
            // Progress dialog shared with BaseActivity. onAPIDataFailure dismisses it for the two
            // reservation tags.
            dialog.show();
            FinanceAppFollowOrder order = getOrderImages();
            // The private-fund check takes priority over the insurance flag from the intent. Only
            // products that are neither use the standard request.
            if (ProductUtils.isPrivateFundProduct(product)) {// 私募预约
                reservationCtr.sendReseravtionPrivateFundRequest(productId, nameStr, mobileStr, Integer.parseInt(rstMoneyStr), customNameStr,
                        order);
            } else {// 请求预约
                if (isInsurance) {
                    reservationCtr.sendReseravtionInsuranceRequest(productId, nameStr, mobileStr, Integer.parseInt(rstMoneyStr), customNameStr,
                            order);
                } else {
                    reservationCtr.sendReseravtionRequest(productId, nameStr, mobileStr, Integer.parseInt(rstMoneyStr), customNameStr, order);
                }
            }
        }
    }

    /**
     * Returns true only when Integer.parseInt accepts the text. Overflow and non-digit input both
     * give false.
     */
    private boolean isIntAmount(String s) {
        try {
            Integer.parseInt(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 返回订单详情
     */
    private FinanceAppFollowOrder getOrderImages() {
        // Builds a new order for the request every time, rather than reusing the order field. It
        // copies the bank and ID text fields and one md5 per voucher slot.
        FinanceAppFollowOrder order = new FinanceAppFollowOrder();
        order.setRecipient_name(bankUserNameEt.getText().toString());
        order.setRecipient_bank(bankNameEt.getText().toString());
        order.setRecipient_bank_account(bankNumEt.getText().toString());
        order.setInvestor_recipient_bank(userBankNameEt.getText().toString());
        order.setInvestor_recipient_bank_account(userBankNumEt.getText().toString());
        order.setInvestor_id_card(userNameEt.getText().toString());

        // 上传凭证
        for (int i = 0; i < categories.size(); i++) {
            FinanceAppCategory category = categories.get(i);
            FinanceAppUploadImage image = images.get(i);
            // For each slot, an md5 uploaded on this screen wins. Otherwise the category's md5
            // from an existing order is used, which is "" when order was null. For example,
            // uploading the ID front at position 3 sets the idcard_front md5.
            switch (i) {
            case 0: // 合同首页
                order.setContract_home_md5(StringUtils.isEmptyString(image.imageMd5) ? category.getImg_md5() : image.imageMd5);
                break;
            case 1: // 合同签字页
                order.setContract_signature_md5(StringUtils.isEmptyString(image.imageMd5) ? category.getImg_md5() : image.imageMd5);
                break;
            case 2: // 合同金额页
                order.setContract_money_md5(StringUtils.isEmptyString(image.imageMd5) ? category.getImg_md5() : image.imageMd5);
                break;
            case 3: // 身份证正面
                order.setIdcard_front_md5(StringUtils.isEmptyString(image.imageMd5) ? category.getImg_md5() : image.imageMd5);
                break;
            case 4: // 身份证反面
                order.setIdcard_back_md5(StringUtils.isEmptyString(image.imageMd5) ? category.getImg_md5() : image.imageMd5);
                break;
            case 5: // 打款凭证
                order.setProof_pay_md5(StringUtils.isEmptyString(image.imageMd5) ? category.getImg_md5() : image.imageMd5);
                break;
            case 6: // 银行卡
                order.setBank_card_md5(StringUtils.isEmptyString(image.imageMd5) ? category.getImg_md5() : image.imageMd5);
                break;
            case 7: // 名片
                order.setBusiness_card_md5(StringUtils.isEmptyString(image.imageMd5) ? category.getImg_md5() : image.imageMd5);
                break;
            case 8: // 补充材料
                order.setOther_img_md5(StringUtils.isEmptyString(image.imageMd5) ? category.getImg_md5() : image.imageMd5);
                break;
            case 9: // 签约照片
                order.setSigning_photos_md5(StringUtils.isEmptyString(image.imageMd5) ? category.getImg_md5() : image.imageMd5);
                break;
            }
        }
        return order;
    }

    /**
     * 友盟统计
     */
    private void umengCountEvent() {
        // Analytics event with member and product details. The value is the amount parsed again
        // from the amount field.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("customerId", String.valueOf(MemoryCache.getInstance().getCurrentMemeberId()));
        map.put("customerName", MemoryCache.getInstance().getCurrentMember().getUsername());
        // Records product_id as is, without the fallback to the plain id that checkParams applies.
        map.put("productId", String.valueOf(product.getProduct_id()));
        map.put("productName", product.getName());
        MobclickAgent.onEventValue(this, "byProduct", map, Integer.parseInt(rstMoneyEt.getText().toString()));
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button and the title back icon are registered with this listener in
        // initView.
        switch (v.getId()) {
        case R.id.phoneTvId: // 打电话
            GlobalUtils.phoneDialog("400-000-0000", this);
            break;
        case R.id.ensureBtnId: // 检查参数
            checkParams();
            break;
        case R.id.backIvId: // 返回
            // Leaving asks for confirmation instead of closing right away.
            showDialog();
            break;
        }
    }

    private void showDialog() {
        // The two buttons report types 1 (cancel) and 2 (confirm) to
        // ReservationSelectScrollListener.selectType.
        rstDialog = LoadingDialog.createCommoneDialog(this, "友情提示", "放弃本次预约?", new ReservationSelectScrollListener(), new int[] { 1, 2 }, new String[] {
                "取消", "确定" });
        rstDialog.show(); // 显示预约对话框
    }

    /**
     * class 预约提示
     */
    class ReservationSelectScrollListener implements FinanceSelectScrollListener {
        @Override
        public void selectType(int type) {
            // The dialog is closed on either choice; only type 2, the confirm button, also closes
            // the screen.
            rstDialog.dismiss();
            if (type == 2) {
                finish();
            }
        }
    }

    /**
     * class 报单提示
     */
    class FriendSelectScrollListener implements FinanceSelectScrollListener {
        @Override
        public void selectType(int type) {
            // Type 2 opens the declaration screen for the current order and logs a go-report
            // event; any other type logs a cancel event and closes the screen.
            friendDialog.dismiss();
            if (type == 2) {
                IntentUtils.entryDeclaration(ReservationActivity.this, order, true);
                MobclickAgent.onEvent(ReservationActivity.this, "ALERT_GO_REPROT");
            } else {
                MobclickAgent.onEvent(ReservationActivity.this, "ALERT_GO_CANCEL");
                finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key leads to the same confirmation dialog as the title back icon, and
        // super.onKeyDown is not called for it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showDialog();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the page timing started in onResume and logs a page event on every pause.
        MobclickAgent.onPageEnd("ReservationActivity");
        MobclickAgent.onPause(this);
        MobclickAgent.onEvent(this, "RESEVATIONL_PAGE");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ReservationActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onAPIDataSuccess(String requestTag) {
        // Only the standard and private-fund tags are handled as reservation results here.
        if (StringUtils.isEqual(requestTag, "kFinanceAppResevationRequestTag")
                || StringUtils.isEqual(requestTag, "kFinanceAppResevationPrivateFundRequestTag")) {
            CustormToast.showToast("预约成功");
            umengCountEvent();
            // Keeps the order created by the controller. FriendSelectScrollListener and
            // onItemClick read it later.
            order = reservationCtr.getOrder();

            // Two broadcasts ask other screens to refresh their detail and list data. The screen
            // then opens the reservations list and closes.
            sendBroadcast(new Intent("upload_detail_date"));
            sendBroadcast(new Intent("upload_list_date"));
            IntentUtils.entryReservations(ReservationActivity.this);
            finish();
        } else if (StringUtils.isEqual(requestTag, "kFinanceAppUploadOneImageRequestTag")) {
            dialog.dismiss();
            CustormToast.showToast("图片上传成功");
            ImageLoader.getInstance().displayImage("file://" + path, currentIv);
            currentIv.setTag(path);
            FinanceAppUploadImage image = images.get(currentIndex);
            image.imageMd5 = memberCtr.imgMd5;
        }

    }

    @Override
    public void onAPIDataFailure(String error, String requestTag) {
        if (StringUtils.isEqual(requestTag, "kFinanceAppResevationRequestTag")
                || StringUtils.isEqual(requestTag, "kFinanceAppResevationPrivateFundRequestTag")) {
            // Shows the server's error text when it has any, otherwise a generic retry message.
            if (!StringUtils.isEmptyString(error)) {
                CustormToast.showToast(error);
            } else {
                CustormToast.showToast("预约失败，请重试!");
            }
            dialog.dismiss();
        } else if (StringUtils.isEqual(requestTag, "kFinanceAppUploadOneImageRequestTag")) {
            // A failed upload leaves the slot's md5 unchanged, so an earlier upload or the order's
            // md5 still applies on submit.
            CustormToast.showToast("图片上传失败");
            dialog.dismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A cell whose small image is empty or equals "ADD" has no picture yet and opens the
        // chooser. Any other cell opens the image viewer.
        FinanceAppCategory category = (FinanceAppCategory) parent.getItemAtPosition(position);
        if (StringUtils.isEmptyString(category.getSmall()) || category.getSmall().equals("ADD")) {
            SelectTypePopupWindow.getInstance().startDialog(this, uploadImgGv, new SelectLifePopScrollListener(), R.string.share_picture_type_txt,
                    getPopupCardData());
            // Records the target cell and position, which uploadImage and the success handler read
            // later.
            currentIv = (ImageView) view.findViewById(R.id.uploadIvId);
            currentIndex = position;
        } else {
            IntentUtils.entryImage(this, category, false, order.getOrder_id());
        }
    }

    class SelectLifePopScrollListener implements FinanceSelectScrollListener {
        @Override
        public void selectType(int type) {
            // Type 1 is the camera, and its target path is stored right away so the request-code-2
            // result can upload it. Any other type opens the album.
            if (type == 1) {
                path = entryPhoneFromCamera();
            } else {
                entryPhoneFromAlbum();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 1 is the album, 2 is the camera, 70 with result 80 hides the voucher
        // area, 90 reloads the order, and 60 passes RESULT_OK back to the caller and closes.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                Uri uri = data.getData();
                // A URI with an authority is resolved through MediaStore's DATA column to a file
                // path. A URI without one is used through its own path.
                if (!TextUtils.isEmpty(uri.getAuthority())) {
                    // 查询选择图片
                    Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
                    // 返回 没找到选择图片
                    if (null == cursor) {
                        // 没找到图片,提示用户
                        CustormToast.showToast(R.string.prompt_no_image);
                        return;
                    }
                    // 图片在选择的路径
                    int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    // A null path comes from an empty cursor or a missing column. It stops the
                    // upload with the no-image toast.
                    path = (cursor.moveToFirst() && index >= 0) ? cursor.getString(index) : null;
                    cursor.close();
                    if (TextUtils.isEmpty(path)) {
                        CustormToast.showToast(R.string.prompt_no_image);
                        return;
                    }
                } else {
                    path = uri.getPath();
                }
                uploadImage();
            }
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            // The camera wrote its photo to the path returned by entryPhoneFromCamera, so nothing
            // is read from data.
            uploadImage();
        } else if (requestCode == 70 && resultCode == 80) {
            voucherRl.setVisibility(View.GONE);
        } else if (requestCode == 90 && resultCode == Activity.RESULT_OK) {
            loadOrderData();
        } else if (requestCode == 60 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    // 加载订单数据
    private void loadOrderData() {
        // Asks the reservation controller for the details of the current order's id.
        reservationCtr.sendGetBusinessDetailRequest(order.getOrder_id());
    }

    /**
     * 上传图片
     */
    private void uploadImage() {
        // Guards the list lookup: an index outside categories sends nothing and leaves the
        // progress dialog hidden.
        if (categories.size() > currentIndex) {
            dialog.show();
            FinanceAppCategory category = categories.get(currentIndex);
            // Sends order id 0 while no order exists. The category id is 5 to 14, depending on the
            // tapped position.
            memberCtr.sendUploadImageRequest(path, order == null ? 0 : order.getOrder_id(), category.getCategoryId());
        }
    }

    /**
     * 相册选择图片。
     */
    private void entryPhoneFromAlbum() {
        // Request code 1 routes the picked image to the album branch of onActivityResult.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 1);
    }

    /**
     * 拍照
     */
    private String entryPhoneFromCamera() {
        // 判断sd卡是否存在
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) { // 如果有sd卡，保存到sd卡。
            // Creates the screenshot directory if needed and tells the camera to write to a new
            // file there. It returns that file's absolute path, which becomes path.
            try {
                String imagePathname = "";
                File filePicScreenshot = GlobalUtils.getScreenshot();
                String localTempImageFileName = GlobalUtils.getFileName();
                if (!filePicScreenshot.exists()) {
                    filePicScreenshot.mkdirs();
                }
                // 照片全路径
                final Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                File f = new File(filePicScreenshot, localTempImageFileName);
                Uri u = Uri.fromFile(f);
                imagePathname = f.getAbsolutePath();
                // The orientation extra is passed with value 0 alongside the output URI.
                intent.putExtra("orientation", 0);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
                // Request code 2 routes the capture result to the camera branch of
                // onActivityResult.
                startActivityForResult(intent, 2);
                return imagePathname;
            } catch (ActivityNotFoundException e) {
                CustormToast.showToast("未找到相机应用");
            }
        } else {
            CustormToast.showToast("请插入sd后，再试一下.");
        }
        // Returns "" when storage is not mounted or no camera app handles the intent; a toast
        // explains which.
        return "";
    }

    /** 图片点击获取数据 **/
    public List<FinanceAppPopup> getPopupCardData() {
        // Two chooser entries, with the camera first and the album second; each has a text, an
        // icon and a view id.
        List<FinanceAppPopup> popups = new ArrayList<FinanceAppPopup>();

        FinanceAppPopup cameraPopup = new FinanceAppPopup(R.string.camera, R.drawable.choose_camera_img, R.id.chooseOneTvId);

        FinanceAppPopup picturePopup = new FinanceAppPopup(R.string.picture, R.drawable.choose_picture_img, R.id.chooseTwoTvId);

        popups.add(cameraPopup);
        popups.add(picturePopup);

        return popups;
    }

    public SpannableStringBuilder rebateVoucherSpannableString(String firstStr, String secondStr) {
        // Both texts use the finance_blue color. 1.0f is passed for the first and 1.6f for the
        // second.
        SpannableStringUtils.SpanText span1 = new SpannableStringUtils.SpanText(firstStr, GlobalUtils.getColorById(R.color.finance_blue), 1.0f);
        SpannableStringUtils.SpanText span2 = new SpannableStringUtils.SpanText(secondStr, GlobalUtils.getColorById(R.color.finance_blue), 1.6f);

        return SpannableStringUtils.makeSpannableString(span1, span2);
    }
}
