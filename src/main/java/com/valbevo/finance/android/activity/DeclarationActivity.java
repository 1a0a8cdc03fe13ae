/*
 * Runs the screen where an order's declaration is filled in and submitted. It takes the order
 * passed in the starting intent, prefills text fields from it, shows a grid of ten document photo
 * slots and offers a rebate voucher. onCreate fires two asynchronous requests, one for declaration
 * detail and one for the best-match rebate. Their results arrive by tag in onAPIDataSuccess, which
 * either replaces the order and reruns initView or stores the rebate and refreshes the voucher
 * row. A photo travels from onItemClick to the camera or album, then through onActivityResult to
 * uploadImage, and the upload callback writes the returned MD5 into the slot at currentIndex.
 * Submitting runs checkParam, which validates, copies field values and MD5s into the order and
 * sends the report request.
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
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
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
import com.valbevo.finance.android.mode.FinanceAppRebate;
import com.valbevo.finance.android.mode.FinanceAppUploadImage;
import com.valbevo.finance.android.service.FinanceMemberCtr;
import com.valbevo.finance.android.service.FinanceRebateCtr;
import com.valbevo.finance.android.service.FinanceReservationCtr;
import com.valbevo.finance.android.utils.CustormToast;
import com.valbevo.finance.android.utils.GlobalUtils;
import com.valbevo.finance.android.utils.IntentUtils;
import com.valbevo.finance.android.utils.SpannableStringUtils;
import com.valbevo.finance.android.utils.StringUtils;
import com.valbevo.finance.android.utils.popup.SelectTypePopupWindow;
import com.valbevo.finance.android.views.dialog.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Listens for its own view clicks, grid item clicks and API callbacks; every request result comes
 * back through onAPIDataSuccess or onAPIDataFailure keyed by a request tag string.
 */
public class DeclarationActivity extends BaseActivity implements
		FinanceActivityListener, View.OnClickListener, AdapterView.OnItemClickListener {

	private GridView uploadImgGv;

	/**
	 * The ten grid slots, added by initCategoryData in a fixed order; position i here matches
	 * position i in images, which checkImage and the upload callbacks rely on. A fresh list is
	 * built whenever initView runs again.
	 */
	private List<FinanceAppCategory> categories;

	/**
	 * Per-slot upload state for this session, one entry per category in the same order; imageMd5
	 * starts empty and is filled after an upload or a return from the image screen, and on submit
	 * it takes precedence over the category's loaded MD5.
	 */
	private List<FinanceAppUploadImage> images;

	private EditText investValueEt;

	private EditText payMoneyEtId;

	private EditText bankUserNameEt;

	private EditText bankNumEt;

	private EditText bankNameEt;

	private EditText userNameEt;

	private EditText userBankNumEt;

	private EditText userBankNameEt;

	/**
	 * Local file path of the picture being uploaded: set to the camera's target file when the
	 * camera is launched, or resolved from the album result; uploadImage sends it and the upload
	 * success callback displays it.
	 */
	private String path;

	/**
	 * Image view of the grid cell chosen by the last onItemClick; upload and image-screen results
	 * are drawn into it.
	 */
	private ImageView currentIv;

	private FinanceReservationCtr reservationCtr;

	private FinanceMemberCtr memberCtr;

	private FinanceRebateCtr rebateCtr;

	/**
	 * Starts as an empty rebate and is replaced by the best-match result or by the selection
	 * screen's result; a voucher_id of 0 means no voucher and keeps the voucher row hidden.
	 */
	private FinanceAppRebate rebate;

	/**
	 * Position of the last clicked grid cell, used both to pick the category for the upload and to
	 * choose the images entry that receives the MD5.
	 */
	private int currentIndex;

	/**
	 * Held as a field so the back-confirmation listener can dismiss it.
	 */
	private Dialog cancelDialog;

	/**
	 * Read from the starting intent; when true, submitting or confirming abandonment also
	 * broadcasts a tab refresh.
	 */
	private boolean isBroadcast;

	private View voucherRl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.declaration_layout);
		rebateCtr = new FinanceRebateCtr(this);
		reservationCtr = new FinanceReservationCtr(this);
		memberCtr = new FinanceMemberCtr(this);
		// The order extra must be present, since initView and both load requests dereference it
		// immediately.
		order = (FinanceAppFollowOrder) getIntent().getSerializableExtra(
				"order");
		isBroadcast = getIntent().getBooleanExtra("isBroadcast", false);
		// Order matters: initData creates images and rebate before the views and requests that
		// read them.
		initData();
		initTitle();
		initView();
		// Both requests are asynchronous; their results arrive in onAPIDataSuccess under the
		// detail and best-match tags.
		loadOrderData();
		loadRebateData();
	}

	private void initData() {
		// Each hint is shown as a toast when its slot is required but missing; index i lines up
		// with the category at position i in initCategoryData, e.g. index 5 is the payment proof
		// slot.
		String[] hints = new String[] { "请上传合同首页", "请上传合同签字页", "请上传合同金额页",
				"请上传身份证正面", "请上传身份证反面", "请上传打款凭证", "请上传银行卡", "请上传名片",
				"补充材料", "请上传签约照片" };
		images = new ArrayList<FinanceAppUploadImage>();
		for (int i = 0; i < hints.length; i++) {
			// Every slot starts with an empty MD5, meaning nothing has been uploaded for it in
			// this session.
			images.add(new FinanceAppUploadImage("", hints[i], i));
		}
		rebate = new FinanceAppRebate();
	}

	private void initTitle() {
		findViewById(R.id.backIvId).setOnClickListener(this);
		((TextView) findViewById(R.id.titleNameTvId)).setText("我要报单");
	}

	/**
	 * Also runs a second time after the declaration detail arrives, so fields are overwritten with
	 * the fresh order values and the grid is rebuilt; text typed before that response is replaced.
	 */
	private void initView() {
		TextView productIdTv = (TextView) findViewById(R.id.productIdTvId);
		productIdTv.setText("单号：  " + order.getOrder_id());
		View productNameIc = findViewById(R.id.productNameIcId);
		TextView productNameTv = (TextView) productNameIc
				.findViewById(R.id.nameItemTvId);
		productNameTv.setText("产品名称");
		TextView productValueTv = (TextView) productNameIc
				.findViewById(R.id.rightItemTvId);
		productValueTv.setText(order.getProduct_name());
		View investIc = findViewById(R.id.investIcId);
		TextView investNameTv = (TextView) investIc.findViewById(R.id.titleTvId);
		investNameTv.setText("投资人姓名");
		investValueEt = (EditText) investIc.findViewById(R.id.nameEtId);
		// Left untouched when the order has no customer name, so a second run keeps whatever was
		// typed.
		if (!StringUtils.isEmptyString(order.getCustomer_name())) {
			investValueEt.setText(order.getCustomer_name());
		}

		View bankUserNameIc = findViewById(R.id.bankUserNameIcId);
		TextView bankUserNameTv = (TextView) bankUserNameIc
				.findViewById(R.id.titleTvId);
		bankUserNameTv.setText("收款账户名");
		bankUserNameEt = (EditText) bankUserNameIc.findViewById(R.id.nameEtId);
		bankUserNameEt.setHint("请填写返佣时收款账户名");
		bankUserNameEt.setText(order.getRecipient_name());

		View bankNumIc = findViewById(R.id.bankNumIcId);
		TextView bankNumIcTv = (TextView) bankNumIc.findViewById(R.id.titleTvId);
		bankNumIcTv.setText("收款银行卡号");
		bankNumEt = (EditText) bankNumIc.findViewById(R.id.nameEtId);
		bankNumEt.setHint("请填写返佣时收款银行卡号");
		bankNumEt.setText(order.getRecipient_bank_account());

		View bankNameIc = findViewById(R.id.bankNameIcId);
		TextView bankNameTv = (TextView) bankNameIc
				.findViewById(R.id.titleTvId);
		bankNameTv.setText("开户行");
		bankNameEt = (EditText) bankNameIc.findViewById(R.id.nameEtId);
		bankNameEt.setHint("请填写返佣时收款银行开户行");
		bankNameEt.setText(order.getRecipient_bank());

		View userNameIc = findViewById(R.id.userNameIcId);
		TextView userNameTv = (TextView) userNameIc
				.findViewById(R.id.titleTvId);
		userNameTv.setText("投资人身份证号");
		userNameEt = (EditText) userNameIc.findViewById(R.id.nameEtId);
		userNameEt.setHint("请填写投资人身份证号");
		userNameEt.setText(order.getInvestor_id_card());

		View userBankNumIc = findViewById(R.id.userBankNumIcId);
		TextView userBankNumTv = (TextView) userBankNumIc
				.findViewById(R.id.titleTvId);
		userBankNumTv.setText("投资人银行卡号");
		userBankNumEt = (EditText) userBankNumIc.findViewById(R.id.nameEtId);
		userBankNumEt.setHint("请填写投资人银行卡号");
		userBankNumEt.setText(order.getInvestor_recipient_bank_account());

		View userBankNameIc = findViewById(R.id.userBankNameIcId);
		TextView userBankNameTv = (TextView) userBankNameIc
				.findViewById(R.id.titleTvId);
		userBankNameTv.setText("开户行");
		userBankNameEt = (EditText) userBankNameIc.findViewById(R.id.nameEtId);
		userBankNameEt.setHint("请填写投资人银行开户行");
		userBankNameEt.setText(order.getInvestor_recipient_bank());

		payMoneyEtId = (EditText) findViewById(R.id.payMoneyEtId);
		// Strips the 万 unit so the field holds only the number, e.g. "50万" becomes "50"; any other
		// value is passed through unchanged.
		if (!StringUtils.isEmptyString(order.getSubscription_amount())
				&& order.getSubscription_amount().contains("万")) {
			String subscriptionStr = order.getSubscription_amount().replace(
					"万", "");
			payMoneyEtId.setText(subscriptionStr);
		} else {
			payMoneyEtId.setText(order.getSubscription_amount());
		}

		findViewById(R.id.rebateRLId).setOnClickListener(this);
		voucherRl = findViewById(R.id.voucherRlId);
		// voucherRl must be looked up before this call, which sets its visibility.
		initDeclarationView();
		initGridView();
		findViewById(R.id.confirmBtnId).setOnClickListener(this);
	}

	/**
	 * True only until the first initDeclarationView call, which always hides the voucher row;
	 * later calls may show it.
	 */
	private boolean init = true;

	/**
	 * A new adapter over a freshly built category list is installed on each call, so a rerun of
	 * initView shows the images from the detail response.
	 */
	private void initGridView() {
		uploadImgGv = (GridView) findViewById(R.id.uploadImgGvId);
		DeclarationGridAdapter gridAdapter = new DeclarationGridAdapter(this,
				initCategoryData());
		uploadImgGv.setAdapter(gridAdapter);
		uploadImgGv.setOnItemClickListener(this);
	}

	/**
	 * Builds the ten slots from the order's image fields; a missing image yields empty big, small
	 * and MD5 values, and the add order defines the positions 0 to 9 that checkImage and images
	 * depend on.
	 */
	private List<FinanceAppCategory> initCategoryData() {
		categories = new ArrayList<FinanceAppCategory>();
		FinanceAppImage homeImage = order.getContract_home_img();
		FinanceAppImage signatureImage = order.getContract_signature_img();
		FinanceAppImage priceImage = order.getContract_price_img();
		FinanceAppImage cardFrontImage = order.getIdcard_front_img();
		FinanceAppImage cardBackImage = order.getIdcard_back_img();
		FinanceAppImage payImage = order.getProof_pay_new_img();
		FinanceAppImage bankCardImage = order.getBank_card_new_img();
		FinanceAppImage businessCardImage = order.getBusiness_card_img();
		FinanceAppImage otherImgImage = order.getOther_img();
		FinanceAppImage typePhotoImg = order.getType_photo_img();
		categories
				.add(new FinanceAppCategory(
						"合同首页",
						homeImage == null ? "" : homeImage.big,
						homeImage == null ? "" : homeImage.small,
						5,
						homeImage == null ? "" : homeImage.img_md5));
		categories.add(new FinanceAppCategory("合同签字页",
				signatureImage == null ? "" : signatureImage.big,
				signatureImage == null ? "" : signatureImage.small,
				6,
				signatureImage == null ? "" : signatureImage.img_md5));
		categories.add(new FinanceAppCategory("合同金额页",
				priceImage == null ? "" : priceImage.big,
				priceImage == null ? "" : priceImage.small,
				7,
				priceImage == null ? "" : priceImage.img_md5));
		categories.add(new FinanceAppCategory("身份证正面",
				cardFrontImage == null ? "" : cardFrontImage.big,
				cardFrontImage == null ? "" : cardFrontImage.small,
				8,
				cardFrontImage == null ? "" : cardFrontImage.img_md5));
		categories.add(new FinanceAppCategory("身份证反面",
				cardBackImage == null ? "" : cardBackImage.big,
				cardBackImage == null ? "" : cardBackImage.small,
				9,
				cardBackImage == null ? "" : cardBackImage.img_md5));
		categories.add(new FinanceAppCategory("打款凭证",
				payImage == null ? "" : payImage.big,
				payImage == null ? "" : payImage.small,
				10,
				payImage == null ? "" : payImage.img_md5));
		categories.add(new FinanceAppCategory("银行卡",
				bankCardImage == null ? "" : bankCardImage.big,
				bankCardImage == null ? "" : bankCardImage.small,
				11,
				bankCardImage == null ? "" : bankCardImage.img_md5));
		categories.add(new FinanceAppCategory("名片",
				businessCardImage == null ? "" : businessCardImage.big,
				businessCardImage == null ? "" : businessCardImage.small,
				12,
				businessCardImage == null ? "" : businessCardImage.img_md5));
		categories.add(new FinanceAppCategory("补充材料",
				otherImgImage == null ? "" : otherImgImage.big,
				otherImgImage == null ? "" : otherImgImage.small,
				13,
				otherImgImage == null ? "" : otherImgImage.img_md5));
		categories.add(new FinanceAppCategory("签约照片",
				typePhotoImg == null ? "" : typePhotoImg.big,
				typePhotoImg == null ? "" : typePhotoImg.small,
				14,
				typePhotoImg == null ? "" : typePhotoImg.img_md5));
		return categories;
	}

	/**
	 * Shows the voucher row with amount and type only when a rebate with a nonzero voucher ID
	 * exists and this is not the first call; otherwise hides it. Example: the call from onCreate
	 * hides the row, then the best-match response sets a rebate with voucher ID 3 and the next
	 * call shows it.
	 */
	private void initDeclarationView() {
		if (rebate != null && rebate.getVoucher_id() != 0 && !init) {
			TextView parValueTv = (TextView) findViewById(R.id.parValueTvId);
			// An empty par value leaves the previous amount text in place.
			if (!StringUtils.isEmptyString(rebate.getPar_value())) {
				parValueTv.setText(rebateVoucherSpannableString("￥",
						rebate.getPar_value()));
			}
			TextView declarationTypeTv = (TextView) findViewById(R.id.declarationTypeTvId);
			declarationTypeTv.setText(rebate.getType());
			voucherRl.setVisibility(View.VISIBLE);
		} else {
			voucherRl.setVisibility(View.GONE);
			init = false;
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rebateRLId:
			// Opens rebate selection for this order, passing the current choice.
			IntentUtils.entrySelectRebate(this, order.getOrder_id(), rebate);
			break;
		case R.id.confirmBtnId:
			checkParam();
			// The event is logged on every tap, whether or not validation passes.
			MobclickAgent.onEvent(this, "SUBMIT_REPROT");
			break;
		case R.id.backIvId:
			// Buttons are tagged 1 for cancel and 2 for confirm; CanceldSelectScrollListener acts
			// only on 2.
			cancelDialog = LoadingDialog
					.createCommoneDialog(this, "友情提示", "是否放弃本次报单？",
							new CanceldSelectScrollListener(), new int[] { 1, 2 },
							new String[] { "取消", "确定" });
			break;
		}
	}

	/**
	 * Checks run in order: investor name, amount, required photos, then payee fields, stopping at
	 * the first failure with a toast. checkImage writes MD5s into the order as it goes, so the
	 * order carries them even if checkInput then fails. Only when all pass are the field values
	 * copied and the report request sent; either API callback then dismisses the loading dialog.
	 */
	private void checkParam() {
		String investStr = investValueEt.getText().toString();
		String payMoneyStr = payMoneyEtId.getText().toString();
		if (StringUtils.isEmptyString(investStr)) {
			CustormToast.showToast("请输入投资人名称");
		} else if (StringUtils.isEmptyString(payMoneyStr)) {
			CustormToast.showToast("请输入打款金额");
		} else {
			if (checkImage(order) && checkInput()) {
				order.setCustomer_name(investStr);
				order.setSubscription_amount(payMoneyStr);
				// A voucher_id of 0 is sent when no voucher was chosen or it was cleared through
				// result code 80.
				if (rebate != null) {
					order.setVoucher_id(rebate.getVoucher_id());
				}
				order.setRecipient_name(bankUserNameEt.getText().toString());
				order.setRecipient_bank(bankNameEt.getText().toString());
				order.setRecipient_bank_account(bankNumEt.getText().toString());

				order.setInvestor_recipient_bank(userBankNameEt.getText()
						.toString());
				order.setInvestor_recipient_bank_account(userBankNumEt
						.getText().toString());
				order.setInvestor_id_card(userNameEt.getText().toString());
				dialog.show();
				reservationCtr.sendReportOrderRequest(order);
			}
		}
	}

	/**
	 * Only the three payee fields are required here; the investor ID card number and investor bank
	 * fields may stay empty.
	 */
	private boolean checkInput() {
		boolean result = false;
		if (StringUtils.isEmptyString(bankUserNameEt.getText().toString())) {
			CustormToast.showToast("请输入收款账户名");
		} else if (StringUtils.isEmptyString(bankNameEt.getText().toString())) {
			CustormToast.showToast("请输入收款开户行");
		} else if (StringUtils.isEmptyString(bankNumEt.getText().toString())) {
			CustormToast.showToast("请输入收款银行卡号");
		} else {
			result = true;
		}

		return result;
	}

	/**
	 * Walks the slots in step with images. Only positions 3 to 6, the ID card front and back,
	 * payment proof and bank card, are required, each needing either a loaded MD5 or one uploaded
	 * this session. The session MD5 wins over the loaded one, e.g. slot 5 with both sends the new
	 * one. Returns false at the first missing required slot, otherwise true.
	 */
	private boolean checkImage(FinanceAppFollowOrder order) {
		boolean result = false;
		for (int i = 0; i < categories.size(); i++) {
			FinanceAppCategory category = categories.get(i);
			FinanceAppUploadImage image = images.get(i);
			if (i != 0 && i != 1 && i != 2 && i != 7 && i != 8 && i != 9) {
				if (StringUtils.isEmptyString(category.getImg_md5())
						&& StringUtils.isEmptyString(image.imageMd5)) {
					CustormToast.showToast(image.hint);
					return false;
				}
			}
			// Each case maps a slot position to an order field and must follow the same order as
			// initCategoryData.
			switch (i) {
			case 0:
				order.setContract_home_md5(StringUtils.isEmptyString(image.imageMd5) ? category
						.getImg_md5() : image.imageMd5);
				break;
			case 1:
				order.setContract_signature_md5(StringUtils
						.isEmptyString(image.imageMd5) ? category.getImg_md5()
						: image.imageMd5);
				break;
			case 2:
				order.setContract_money_md5(StringUtils
						.isEmptyString(image.imageMd5) ? category.getImg_md5()
						: image.imageMd5);
				break;
			case 3:
				order.setIdcard_front_md5(StringUtils
						.isEmptyString(image.imageMd5) ? category.getImg_md5()
						: image.imageMd5);
				break;
			case 4:
				order.setIdcard_back_md5(StringUtils
						.isEmptyString(image.imageMd5) ? category.getImg_md5()
						: image.imageMd5);
				break;
			case 5:
				order.setProof_pay_md5(StringUtils
						.isEmptyString(image.imageMd5) ? category.getImg_md5()
						: image.imageMd5);
				break;
			case 6:
				order.setBank_card_md5(StringUtils
						.isEmptyString(image.imageMd5) ? category.getImg_md5()
						: image.imageMd5);
				break;
			case 7:
				order.setBusiness_card_md5(StringUtils
						.isEmptyString(image.imageMd5) ? category.getImg_md5()
						: image.imageMd5);
				break;
			case 8:
				order.setOther_img_md5(StringUtils
						.isEmptyString(image.imageMd5) ? category.getImg_md5()
						: image.imageMd5);
				break;
			case 9:
				order.setSigning_photos_md5(StringUtils
						.isEmptyString(image.imageMd5) ? category.getImg_md5()
						: image.imageMd5);
				break;
			}
		}
		result = true;
		return result;
	}

	/**
	 * Uploads path under the category at currentIndex and does nothing if the index is past the
	 * list; the loading dialog is dismissed by whichever API callback follows.
	 */
	private void uploadImage() {
		if (categories.size() > currentIndex) {
			dialog.show();
			FinanceAppCategory category = categories.get(currentIndex);
			memberCtr.sendUploadImageRequest(path, order.getOrder_id(),
					category.getCategoryId());
		}
	}

	/**
	 * Taken from the intent, replaced by the detail response, and filled with form values just
	 * before submission.
	 */
	private FinanceAppFollowOrder order;

	private void loadRebateData() {
		rebateCtr.sendGetBestMatchRebateListRequest(order.getOrder_id());
	}

	private void loadOrderData() {
		reservationCtr.sendDeclarationDetailRequest(order.getOrder_id());
	}

	/**
	 * Page end and pause reporting pair with the start and resume calls in onResume.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("DeclarationActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("DeclarationActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onAPIDataSuccess(String requestTag) {
		if (StringUtils.isEqual(requestTag, "kFinanceAppReportOrderRequestTag")) {
			CustormToast.showToast("报单提交成功");
			// The result is set before finish so the caller sees RESULT_OK; with isBroadcast a
			// refresh for tab 2 is sent as well.
			setResult(Activity.RESULT_OK);
			if (isBroadcast) {
				Intent intent = new Intent("action_refesh_tab");
				intent.putExtra("tabId", 2);
				sendBroadcast(intent);
			}
			finish();
			MobclickAgent.onEvent(this, "SUBMIT_REPROT_SUCCESS");
		} else if (StringUtils.isEqual(requestTag,
				"kFinanceAppUploadOneImageRequestTag")) {
			CustormToast.showToast("图片上传成功");
			// Shows the just-uploaded local file in the clicked cell and stores the MD5 held by
			// the member controller on that slot, which checkImage later prefers over the loaded
			// one.
			ImageLoader.getInstance().displayImage(
					Uri.parse("file://" + path).toString(),
					currentIv);
			currentIv.setTag(path);
			FinanceAppUploadImage image = images.get(currentIndex);
			image.imageMd5 = memberCtr.imgMd5;
		} else if (StringUtils.isEqual(requestTag,
				"kFinanceAppBestMatchRebateRequestTag")) {
			rebate = rebateCtr.getRebate();
			initDeclarationView();
		} else if (StringUtils.isEqual(requestTag,
				"kFinanceAppDeclarationDetailRequestTag")) {
			// Replacing the order and rerunning initView refreshes every field and rebuilds the
			// grid from the detail response.
			order = reservationCtr.getDeclarationOrder();
			initView();
		}
		dialog.dismiss();
	}

	@Override
	public void onAPIDataFailure(String error, String requestTag) {
		if (StringUtils.isEqual(requestTag, "kFinanceAppReportOrderRequestTag")) {
			if (!StringUtils.isEmptyString(error)) {
				CustormToast.showToast(error);
			} else {
				CustormToast.showToast("报单提交失败，请重试!");
			}
		} else if (StringUtils.isEqual(requestTag,
				"kFinanceAppUploadOneImageRequestTag")) {
			CustormToast.showToast("图片上传失败");
		}
		dialog.dismiss();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 1 is the album pick and 2 the camera capture; 70 carries a rebate choice and 90
		// an image path with its MD5.
		if (requestCode == 1
				&& resultCode == Activity.RESULT_OK) {
			if (data != null) {
				Uri uri = data.getData();
				// A URI with an authority is resolved to a file path through the media store; one
				// without is taken as a file URI whose path is used directly.
				if (!TextUtils.isEmpty(uri.getAuthority())) {
					Cursor cursor = getContentResolver().query(uri,
							new String[] { MediaStore.Images.Media.DATA },
							null, null, null);
					if (null == cursor) {
						CustormToast.showToast(R.string.prompt_no_image);
						return;
					}
					// Only the first row is read. An empty cursor, or one without the column, counts
					// as no image.
					int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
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
		} else if (requestCode == 2
				&& resultCode == Activity.RESULT_OK) {
			// The camera wrote to the file whose path was stored when it was launched, so path
			// already points to it.
			uploadImage();
		} else if (requestCode == 70
				&& resultCode == Activity.RESULT_OK) {
			voucherRl.setVisibility(View.VISIBLE);
			rebate = (FinanceAppRebate) data.getSerializableExtra("rebate");
			initDeclarationView();
		} else if (requestCode == 70
				&& resultCode == 80) {
			// Result code 80 under request 70 clears the voucher: the row is hidden and voucher_id
			// set to 0 so submission sends none.
			voucherRl.setVisibility(View.GONE);
			rebate.setVoucher_id(0);
		} else if (requestCode == 90
				&& resultCode == Activity.RESULT_OK) {
			if (data != null) {
				// This local shadows the field, so the path field is left unchanged.
				String path = data.getStringExtra("imgPath");
				String md5 = data.getStringExtra("imgMd5");
				// No upload happens here; the returned MD5 is stored on the clicked slot directly.
				ImageLoader.getInstance().displayImage(
						Uri.parse("file://" + path).toString(),
						currentIv);
				currentIv.setTag(path);
				FinanceAppUploadImage image = images.get(currentIndex);
				image.imageMd5 = md5;
			}
		}
	}

	/**
	 * Handles the camera or album choice. Type 1 launches the camera and keeps its target path
	 * only if non-empty, so a failed launch leaves the previous path; any other type opens the
	 * album, whose path is resolved on return.
	 */
	class SelectLifePopScrollListener implements FinanceSelectScrollListener {

		public void selectType(int type) {
			if (type == 1) {
				String cameraPath = entryPhoneFromCamera();
				if (!StringUtils.isEmptyString(cameraPath)) {
					path = cameraPath;
				}
			} else {
				entryPhoneFromAlbum();
			}
		}

	}

	/**
	 * Remembers the clicked cell and position before branching, since both result paths write back
	 * to them. An empty small URL or the placeholder "ADD" means the slot has no image yet and
	 * opens the camera or album chooser; otherwise the existing image is opened for viewing.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		currentIv = (ImageView) view.findViewById(R.id.uploadIvId);
		currentIndex = position;
		FinanceAppCategory category = (FinanceAppCategory) parent
				.getItemAtPosition(position);
		if (StringUtils.isEmptyString(category.getSmall())
				|| category.getSmall().equals("ADD")) {
			SelectTypePopupWindow.getInstance().startDialog(
					this,
					uploadImgGv,
					new SelectLifePopScrollListener(),
					R.string.share_picture_type_txt,
					getPopupCardData());
		} else {
			IntentUtils.entryImage(this, category, false, order.getOrder_id());
		}
	}

	/***
	 * 跳转系统相册
	 */
	private void entryPhoneFromAlbum() {
		// The picked image arrives under request code 1 in onActivityResult.
		Intent intent = new Intent();
		/* 开启 Pictures 画面 Type 设定 */
		intent.setAction(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(intent,
				1);
	}

	/**
	 * 跳入系统相机
	 */
	private String entryPhoneFromCamera() {
		// Returns "" when no external storage is mounted or no camera activity exists. In that
		// case the caller keeps its previous path.
		String filePath = "";
		// Capture needs mounted external storage because the photo is written to a file there.
		String strStorageState = Environment.getExternalStorageState();
		if (strStorageState.equals(Environment.MEDIA_MOUNTED)) {
			try {
				File filePicScreenshot = GlobalUtils.getScreenshot();
				String localTempImageFileName = GlobalUtils.getFileName();
				if (!filePicScreenshot.exists()) {
					filePicScreenshot.mkdirs();
				}

				Intent intent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				File f = new File(filePicScreenshot, localTempImageFileName);
				Uri u = Uri.fromFile(f);
				intent.putExtra("orientation", 0);
				// EXTRA_OUTPUT makes the camera write the image to this file, so the request 2
				// result can upload from path without reading the result intent.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
				startActivityForResult(intent,
						2);
				// The path is returned right after launching, before the capture has finished.
				filePath = f.getAbsolutePath();
				return filePath;
			} catch (ActivityNotFoundException ex) {
				CustormToast.showToast("未找到相机应用");
			}
		} else {
			CustormToast.showToast("请插入sd后，再试一下.");
		}
		return filePath;
	}

	/**
	 * Camera is listed first and album second; SelectLifePopScrollListener treats type 1 as camera
	 * and any other type as album.
	 */
	public List<FinanceAppPopup> getPopupCardData(){
		List<FinanceAppPopup> popups = new ArrayList<FinanceAppPopup>();
		FinanceAppPopup popup1 = new FinanceAppPopup(R.string.camera,R.drawable.choose_camera_img,R.id.chooseOneTvId);
		FinanceAppPopup popup2 = new FinanceAppPopup(R.string.picture,R.drawable.choose_picture_img,R.id.chooseTwoTvId);
		popups.add(popup1);
		popups.add(popup2);
		return popups;
	}
	
	/**
	 * Builds two blue spans, the first text with factor 1.0f and the second with 1.6f, e.g. "￥"
	 * and "200" joined as ￥200.
	 */
	public SpannableStringBuilder rebateVoucherSpannableString(String str1,String str2){
		SpannableStringUtils.SpanText spanText = new SpannableStringUtils.SpanText(str1,GlobalUtils.getColorById(R.color.finance_blue),1.0f);
		SpannableStringUtils.SpanText spanText1 = new SpannableStringUtils.SpanText(str2,GlobalUtils.getColorById(R.color.finance_blue),1.6f);
		return SpannableStringUtils.makeSpannableString(spanText, spanText1);
	}

	/**
	 * Any button dismisses the dialog but only type 2 finishes the screen; with isBroadcast it
	 * also sets RESULT_OK and sends the tab 2 refresh, the same as the submit success path.
	 */
	class CanceldSelectScrollListener implements FinanceSelectScrollListener {

		public void selectType(int type) {
			cancelDialog.dismiss();
			if (type == 2) {
				if (isBroadcast) {
					setResult(Activity.RESULT_OK);
					Intent intent = new Intent("action_refesh_tab");
					intent.putExtra("tabId", 2);
					sendBroadcast(intent);
				}
				finish();
			}
		}

	}
}
