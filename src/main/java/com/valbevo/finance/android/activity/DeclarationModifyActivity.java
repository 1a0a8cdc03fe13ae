/*
 * Lets the user edit a submitted order passed in the "order" intent extra: the investor and
 * recipient bank fields, the paid amount, an optional voucher and ten document images. On start it
 * fills the form from that order, then requests the order's details from the server and fills the
 * form again when they arrive. Tapping an empty grid cell offers camera or album, and the chosen
 * file is uploaded at once, with the returned MD5 stored in the matching slot of `images`. On
 * confirm, the form values and, for each slot, either the new MD5 or the existing one are copied
 * into a fresh order, validated and sent as a modify request. `images` and `categories` are
 * parallel ten-entry lists indexed by grid position, and `currentIndex`/`currentIv` carry the
 * tapped cell across the asynchronous picker and upload results.
 */
package com.valbevo.finance.android.activity;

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
import com.valbevo.finance.android.service.FinanceReservationCtr;
import com.valbevo.finance.android.utils.CustormToast;
import com.valbevo.finance.android.utils.GlobalUtils;
import com.valbevo.finance.android.utils.IntentUtils;
import com.valbevo.finance.android.utils.SpannableStringUtils;
import com.valbevo.finance.android.utils.StringUtils;
import com.valbevo.finance.android.utils.popup.SelectTypePopupWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DeclarationModifyActivity extends BaseActivity implements
		FinanceActivityListener, View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Sends the detail and modify requests; their outcomes come back through
	 * onAPIDataSuccess/onAPIDataFailure, told apart by string tags.
	 */
	private FinanceReservationCtr reservationCtr;
	private EditText investValueEt, bankUserNameEt, bankNumEt, bankNameEt,
			userNameEt, userBankNumEt, userBankNameEt,
			payMoneyEt;
	/**
	 * Uploads single images; its imgMd5 is read after an upload succeeds.
	 */
	private FinanceMemberCtr memberCtr;
	private View voucherRl;
	/**
	 * Voucher attached to the order; a voucher id of 0 means none, and that id is what checkParam
	 * sends.
	 */
	private FinanceAppRebate rebate;
	/**
	 * Order being edited; replaced by the server copy once the detail request succeeds.
	 */
	private FinanceAppFollowOrder followOrder;
	/**
	 * Local file of the image to upload: set when the camera is opened, or from an album result,
	 * then read by uploadImage and by the upload success branch.
	 */
	private String path;
	private ImageView currentIv;
	private GridView uploadImgGv;
	/**
	 * Grid position of the last tapped cell, used to index both `images` and `categories` when
	 * picker and upload results arrive later.
	 */
	private int currentIndex;
	/**
	 * Newly uploaded images, one per grid slot; imageMd5 stays empty until an upload or a code-90
	 * result fills it.
	 */
	private List<FinanceAppUploadImage> images;
	/**
	 * Images the order already has, built from followOrder in the same slot order as `images`.
	 */
	private List<FinanceAppCategory> categories;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.declaration_modify_layout);
		reservationCtr = new FinanceReservationCtr(this);
		memberCtr = new FinanceMemberCtr(this);
		// The caller must supply a FinanceAppFollowOrder under "order", because every init method
		// below dereferences it.
		followOrder = (FinanceAppFollowOrder) getIntent().getSerializableExtra(
				"order");
		initImageData();
		initData();
		// initDeclarationData has to run before initView, because initDeclarationView reads
		// `rebate`.
		initDeclarationData();
		initTitle();
		initView();
		loadData();
	}

	private void initImageData() {
		// The order of hints must match the category order built in initData: contract first page,
		// signature page, amount page, ID front, ID back, payment proof, bank card, business card,
		// supplementary material, signing photo. checkImage shows the hint for a missing slot as a
		// toast.
		String[] hints = { "请上传合同首页", "请上传合同签字页", "请上传合同金额页",
				"请上传身份证正面", "请上传身份证反面", "请上传打款凭证", "请上传银行卡", "请上传名片",
				"请上传补充材料", "请上传签约照片" };
		images = new ArrayList<FinanceAppUploadImage>();
		for (int i = 0; i < hints.length; i++) {
			images.add(new FinanceAppUploadImage("", hints[i], i));
		}
	}

	private void initDeclarationData() {
		rebate = new FinanceAppRebate();
		rebate.setVoucher_id(followOrder.getVoucher_id());
		rebate.setType(followOrder.getVoucher_type());
		rebate.setPar_value(followOrder.getVoucher_par_value());
	}

	/**
	 * Builds one category per existing image, with name, big and small URLs and img_md5, and a
	 * number running 5 to 14 in grid order; a missing image gives empty strings. Called from
	 * onCreate and again from initGridView, each call replacing `categories`, so after the detail
	 * response the list follows the server copy.
	 */
	private List<FinanceAppCategory> initData() {
		categories = new ArrayList<FinanceAppCategory>();
		FinanceAppImage homeImage = followOrder.getContract_home_img();
		FinanceAppImage signatureImage = followOrder.getContract_signature_img();
		FinanceAppImage priceImage = followOrder.getContract_price_img();
		FinanceAppImage cardFrontImage = followOrder.getIdcard_front_img();
		FinanceAppImage cardBackImage = followOrder.getIdcard_back_img();
		FinanceAppImage payImage = followOrder.getProof_pay_new_img();
		FinanceAppImage bankCardImage = followOrder.getBank_card_new_img();
		FinanceAppImage businessCardImage = followOrder.getBusiness_card_img();
		FinanceAppImage otherImgImage = followOrder.getOther_img();
		FinanceAppImage type_photo_img = followOrder.getType_photo_img();

		categories.add(new FinanceAppCategory("合同首页",
				homeImage == null ? "" : homeImage.big, homeImage == null ? ""
						: homeImage.small, 5,
				homeImage == null ? "" : homeImage.img_md5));
		categories.add(new FinanceAppCategory("合同签字页",
				signatureImage == null ? "" : signatureImage.big,
				signatureImage == null ? "" : signatureImage.small, 6,
				signatureImage == null ? "" : signatureImage.img_md5));
		categories
				.add(new FinanceAppCategory("合同金额页", priceImage == null ? ""
						: priceImage.big, priceImage == null ? ""
						: priceImage.small, 7, priceImage == null ? ""
						: priceImage.img_md5));
		categories.add(new FinanceAppCategory("身份证正面",
				cardFrontImage == null ? "" : cardFrontImage.big,
				cardFrontImage == null ? "" : cardFrontImage.small, 8,
				cardFrontImage == null ? "" : cardFrontImage.img_md5));
		categories.add(new FinanceAppCategory("身份证反面",
				cardBackImage == null ? "" : cardBackImage.big,
				cardBackImage == null ? "" : cardBackImage.small, 9,
				cardBackImage == null ? "" : cardBackImage.img_md5));
		categories.add(new FinanceAppCategory("打款凭证", payImage == null ? ""
				: payImage.big, payImage == null ? "" : payImage.small, 10,
				payImage == null ? "" : payImage.img_md5));
		categories.add(new FinanceAppCategory("银行卡",
				bankCardImage == null ? "" : bankCardImage.big,
				bankCardImage == null ? "" : bankCardImage.small, 11,
				bankCardImage == null ? "" : bankCardImage.img_md5));
		categories
				.add(new FinanceAppCategory("名片",
						businessCardImage == null ? ""
								: businessCardImage.big, businessCardImage == null ? ""
								: businessCardImage.small, 12,
						businessCardImage == null ? ""
								: businessCardImage.img_md5));
		categories.add(new FinanceAppCategory("补充材料",
				otherImgImage == null ? "" : otherImgImage.big,
				otherImgImage == null ? "" : otherImgImage.small, 13,
				otherImgImage == null ? "" : otherImgImage.img_md5));
		categories
				.add(new FinanceAppCategory("签约照片",
						type_photo_img == null ? "" : type_photo_img.big,
						type_photo_img == null ? "" : type_photo_img.small, 14,
						type_photo_img == null ? "" : type_photo_img.img_md5));
		return categories;
	}

	private void initTitle() {
		setTitleName("修改报单");
	}

	/**
	 * Each included row reuses the same child ids (titleTvId, nameEtId), so every lookup starts
	 * from its row container. This method runs again after the detail response, which overwrites
	 * anything typed before that response arrived and rebuilds the grid.
	 */
	private void initView() {
		View productNameIc = findViewById(R.id.productNameIcId);
		TextView productNameTv = (TextView) productNameIc
				.findViewById(R.id.nameItemTvId);
		productNameTv.setText("产品名称");
		TextView productValueTv = (TextView) productNameIc
				.findViewById(R.id.rightItemTvId);
		productValueTv.setText(followOrder.getProduct_name());

		View investIc = findViewById(R.id.investIcId);
		TextView investNameTv = (TextView) investIc
				.findViewById(R.id.titleTvId);
		investNameTv.setText("投资人姓名");
		investValueEt = (EditText) investIc.findViewById(R.id.nameEtId);
		investValueEt.setText(followOrder.getCustomer_name());

		View bankUserNameIc = findViewById(R.id.bankUserNameIcId);
		TextView bankUserNameTv = (TextView) bankUserNameIc
				.findViewById(R.id.titleTvId);
		bankUserNameTv.setText("收款账户名");
		bankUserNameEt = (EditText) bankUserNameIc.findViewById(R.id.nameEtId);
		bankUserNameEt.setText(followOrder.getRecipient_name());

		View bankNumIc = findViewById(R.id.bankNumIcId);
		TextView bankNumIcTv = (TextView) bankNumIc
				.findViewById(R.id.titleTvId);
		bankNumIcTv.setText("收款银行卡号");
		bankNumEt = (EditText) bankNumIc.findViewById(R.id.nameEtId);
		bankNumEt.setText(followOrder.getRecipient_bank_account());

		View bankNameIc = findViewById(R.id.bankNameIcId);
		TextView bankNameTv = (TextView) bankNameIc
				.findViewById(R.id.titleTvId);
		bankNameTv.setText("开户行");
		bankNameEt = (EditText) bankNameIc.findViewById(R.id.nameEtId);
		bankNameEt.setText(followOrder.getRecipient_bank());

		View userNameIc = findViewById(R.id.userNameIcId);
		TextView userNameTv = (TextView) userNameIc
				.findViewById(R.id.titleTvId);
		userNameTv.setText("投资人身份证号");
		userNameEt = (EditText) userNameIc.findViewById(R.id.nameEtId);
		userNameEt.setText(followOrder.getInvestor_id_card());

		View userBankNumIc = findViewById(R.id.userBankNumIcId);
		TextView userBankNumTv = (TextView) userBankNumIc
				.findViewById(R.id.titleTvId);
		userBankNumTv.setText("投资人银行卡号");
		userBankNumEt = (EditText) userBankNumIc.findViewById(R.id.nameEtId);
		userBankNumEt.setText(followOrder
				.getInvestor_recipient_bank_account());

		View userBankNameIc = findViewById(R.id.userBankNameIcId);
		TextView userBankNameTv = (TextView) userBankNameIc
				.findViewById(R.id.titleTvId);
		userBankNameTv.setText("开户行");
		userBankNameEt = (EditText) userBankNameIc.findViewById(R.id.nameEtId);
		userBankNameEt.setText(followOrder.getInvestor_recipient_bank());

		payMoneyEt = (EditText) findViewById(R.id.payMoneyEtId);
		// The amount may carry the unit "万"; it is stripped, so "100万" shows as "100". This field
		// is later sent as the subscription amount.
		if (!StringUtils.isEmptyString(followOrder.getPaid_amount())
				&& followOrder.getPaid_amount().contains("万")) {
			String subscriptionStr = followOrder.getPaid_amount().replace("万",
					"");
			payMoneyEt.setText(subscriptionStr);
		} else {
			payMoneyEt.setText(followOrder.getPaid_amount());
		}

		findViewById(R.id.rebateRLId).setOnClickListener(this);
		voucherRl = findViewById(R.id.voucherRlId);
		findViewById(R.id.confirmBtnId).setOnClickListener(this);
		// Both calls rebuild from current state; initGridView creates a new adapter from a fresh
		// initData result.
		initDeclarationView();
		initGridView();
	}

	private void initGridView() {
		uploadImgGv = (GridView) findViewById(R.id.uploadImgGvId);
		DeclarationGridAdapter gridAdapter = new DeclarationGridAdapter(this,
				initData());
		uploadImgGv.setAdapter(gridAdapter);
		uploadImgGv.setOnItemClickListener(this);
	}

	private void initDeclarationView() {
		// The row is hidden when there is no voucher; otherwise the par value, prefixed with "￥"
		// and set only when non-empty, and the type text are shown.
		if (rebate == null || rebate.getVoucher_id() == 0) {
			voucherRl.setVisibility(View.GONE);
		} else {
			TextView parValueTv = (TextView) findViewById(R.id.parValueTvId);
			if (!StringUtils.isEmptyString(rebate.getPar_value()))
				parValueTv.setText(rebateVoucherSpannableString("￥",
						rebate.getPar_value()));
			TextView declarationTypeTv = (TextView) findViewById(R.id.declarationTypeTvId);
			declarationTypeTv.setText(rebate.getType());
			voucherRl.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rebateRLId:
			// The selection screen returns through onActivityResult with request code 70.
			IntentUtils.entrySelectRebate(this, followOrder.getOrder_id(),
					rebate);
			break;
		case R.id.confirmBtnId:
			checkParam();
			break;
		case R.id.backIvId:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Builds a new order holding only the id, the edited fields, the voucher id and the image
	 * MD5s, then validates in this order: investor name, amount, required images, recipient
	 * fields. The first failure shows a toast and stops. On success it shows `dialog` and sends
	 * the modify request, which is answered under "kFinanceAppModifyReportOrderRequestTag".
	 */
	private void checkParam() {
		String investStr = investValueEt.getText().toString();
		String payMoneyStr = payMoneyEt.getText().toString();
		FinanceAppFollowOrder sendOrder = new FinanceAppFollowOrder();
		sendOrder.setOrder_id(followOrder.getOrder_id());
		sendOrder.setCustomer_name(investStr);
		sendOrder.setSubscription_amount(payMoneyStr);
		// After a clear (result 80) the id is 0, so 0 is sent; `rebate` is null only if a
		// selection result carried no "rebate" extra.
		if (rebate != null) {
			sendOrder.setVoucher_id(rebate.getVoucher_id());
		}
		sendOrder.setRecipient_name(bankUserNameEt.getText().toString());
		sendOrder.setRecipient_bank(bankNameEt.getText().toString());
		sendOrder.setRecipient_bank_account(bankNumEt.getText().toString());
		sendOrder
				.setInvestor_recipient_bank(userBankNameEt.getText().toString());
		sendOrder.setInvestor_recipient_bank_account(userBankNumEt.getText()
				.toString());
		sendOrder.setInvestor_id_card(userNameEt.getText().toString());
		// setImage writes only the new MD5s; checkImage then rewrites every slot it reaches,
		// preferring the new MD5 over the existing one.
		setImage(sendOrder);
		if (StringUtils.isEmptyString(investStr)) {
			CustormToast.showToast("请输入投资人名称");
		} else if (StringUtils.isEmptyString(payMoneyStr)) {
			CustormToast.showToast("请输入打款金额");
		} else if (checkImage(sendOrder)) {
			if (checkInput()) {
				dialog.show();
				reservationCtr.sendModifyReportOrderRequest(sendOrder);
			}
		}
	}

	private boolean checkInput() {
		boolean flag = false;
		if (StringUtils.isEmptyString(bankUserNameEt.getText().toString())) {
			CustormToast.showToast("请输入收款账户名");
		} else if (StringUtils.isEmptyString(bankNameEt.getText().toString())) {
			CustormToast.showToast("请输入收款开户行");
		} else if (StringUtils.isEmptyString(bankNumEt.getText().toString())) {
			CustormToast.showToast("请输入收款银行卡号");
		} else {
			flag = true;
		}
		return flag;
	}

	/**
	 * Slots 3 to 6 (ID front, ID back, payment proof, bank card) are required and need an existing
	 * or a new MD5; the other slots may stay empty. For example, if slot 5 has neither, "请上传打款凭证"
	 * is shown, false is returned, and slots 0 to 4 have already been written into the order.
	 */
	private boolean checkImage(FinanceAppFollowOrder order) {
		boolean flag = true;
		for (int i = 0; i < categories.size(); i++) {
			FinanceAppCategory category = categories.get(i);
			FinanceAppUploadImage image = images.get(i);
			if (i != 0 && i != 1 && i != 2 && i != 7 && i != 8 && i != 9) {
				if (StringUtils.isEmptyString(category.getImg_md5())
						&& StringUtils.isEmptyString(image.imageMd5)) {
					CustormToast.showToast(image.hint);
					flag = false;
					break;
				}
			}
			// Any slot reaching here has passed, so only the break path leaves false.
			flag = true;
			switch (i) {
			case 0:
				order.setContract_home_md5(StringUtils
						.isEmptyString(image.imageMd5) ? category.getImg_md5()
						: image.imageMd5);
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
			default:
				break;
			}
		}
		return flag;
	}

	/**
	 * Copies only non-empty new MD5s for slots 0 to 8; slot 9 has no case here and is set only by
	 * checkImage. Always returns true.
	 */
	private boolean setImage(FinanceAppFollowOrder sendOrder) {
		for (int i = 0; i < images.size(); i++) {
			FinanceAppUploadImage image = images.get(i);
			if (StringUtils.isEmptyString(image.imageMd5)) {
				continue;
			} else {
				switch (i) {
				case 0:
					sendOrder.setContract_home_md5(image.imageMd5);
					break;
				case 1:
					sendOrder.setContract_signature_md5(image.imageMd5);
					break;
				case 2:
					sendOrder.setContract_money_md5(image.imageMd5);
					break;
				case 3:
					sendOrder.setIdcard_front_md5(image.imageMd5);
					break;
				case 4:
					sendOrder.setIdcard_back_md5(image.imageMd5);
					break;
				case 5:
					sendOrder.setProof_pay_md5(image.imageMd5);
					break;
				case 6:
					sendOrder.setBank_card_md5(image.imageMd5);
					break;
				case 7:
					sendOrder.setBusiness_card_md5(image.imageMd5);
					break;
				case 8:
					sendOrder.setOther_img_md5(image.imageMd5);
					break;
				default:
					break;
				}
			}
		}
		return true;
	}

	/**
	 * The response arrives under "kFinanceAppBusinessDetailRequestTag" and replaces followOrder.
	 */
	private void loadData() {
		dialog.show();
		reservationCtr.sendGetBusinessDetailRequest(followOrder.getOrder_id());
	}

	private void uploadImage() {
		// Guards against a tap index outside the category list; nothing is sent then.
		if (categories.size() > currentIndex) {
			dialog.show();
			FinanceAppCategory category = categories.get(currentIndex);
			// The upload is tied to the order and to the tapped slot's category id; success is
			// handled under "kFinanceAppUploadOneImageRequestTag".
			memberCtr.sendUploadImageRequest(path, followOrder.getOrder_id(),
					category.getCategoryId());
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("DeclarationModifyActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("DeclarationModifyActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onAPIDataSuccess(String requestTag) {
		if (StringUtils.isEqual(requestTag,
				"kFinanceAppModifyReportOrderRequestTag")) {
			CustormToast.showToast("报单修改成功");
			setResult(RESULT_OK);
			finish();
		} else if (StringUtils.isEqual(requestTag,
				"kFinanceAppBusinessDetailRequestTag")) {
			// Only the order and the form are rebuilt; `rebate` and `images` are not re-derived,
			// so a voucher or uploads chosen before the response are kept.
			followOrder = reservationCtr.getOrder();
			initView();
		} else if (StringUtils
				.isEqual(
						requestTag,
						"kFinanceAppUploadOneImageRequestTag")) {
			CustormToast.showToast("图片上传成功");
			// The view shows the local file, not a server URL; the MD5 stored next is what
			// checkParam will send for this slot.
			ImageLoader.getInstance().displayImage("file://" + path, currentIv);
			currentIv.setTag(path);
			FinanceAppUploadImage image = images.get(currentIndex);
			image.imageMd5 = memberCtr.imgMd5;
		}
		dialog.dismiss();
	}

	@Override
	public void onAPIDataFailure(String error, String requestTag) {
		// A failed modify shows the server's error text when there is one, otherwise a fixed retry
		// message; a failed detail request shows nothing and leaves the form filled from the
		// intent order.
		if (StringUtils.isEqual(requestTag,
				"kFinanceAppModifyReportOrderRequestTag")) {
			if (!StringUtils.isEmptyString(error)) {
				CustormToast.showToast(error);
			} else {
				CustormToast.showToast("报单修改失败，请重试!");
			}
		} else if (StringUtils
				.isEqual(
						requestTag,
						"kFinanceAppUploadOneImageRequestTag")) {
			CustormToast.showToast("图片上传失败，请重试");
		}
		dialog.dismiss();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 70 && resultCode == RESULT_OK) {
			// 选择代金券
			voucherRl.setVisibility(View.VISIBLE);
			rebate = (FinanceAppRebate) data.getSerializableExtra("rebate");
			initDeclarationView();
		} else if (requestCode == 70 && resultCode == 80) {
			// 点了清空代金券
			voucherRl.setVisibility(View.GONE);
			// The voucher object is kept but its id is zeroed, so checkParam sends 0.
			rebate.setVoucher_id(0);
		} else if (requestCode == 90 && resultCode == RESULT_OK) {
			if (data != null) {
				// This local shadows the field, so the field `path` is left unchanged by this
				// branch.
				String path = data.getStringExtra("imgPath");
				String md5 = data.getStringExtra("imgMd5");
				ImageLoader.getInstance().displayImage(
						Uri.parse("file://" + path).toString(), currentIv);
				currentIv.setTag(path);
				FinanceAppUploadImage image = images.get(currentIndex);
				image.imageMd5 = md5;
			}
		} else if (requestCode == 1 && resultCode == RESULT_OK) {
			if (data != null) {
				Uri uri = data.getData();
				// A URI with an authority is resolved through the MediaStore DATA column; a URI
				// without one, such as a file URI, uses its path directly.
				if (!TextUtils.isEmpty(uri.getAuthority())) {
					// 查询选择图片
					Cursor cursor = getContentResolver().query(
							uri,
							new String[] { MediaStore.Images.Media.DATA },
							null, null, null);
					// 返回 没找到选择图片
					if (null == cursor) {
						CustormToast.showToast(R.string.prompt_no_image);
						return;
					}
					// 光标移动至开头 获取图片路径
					int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
					// `path` is null when the cursor is empty or the column is missing; the toast
					// below then fires and nothing is uploaded.
					path = (cursor.moveToFirst() && index >= 0) ? cursor.getString(index) : null;
					cursor.close();
					if (TextUtils.isEmpty(path)) {
						CustormToast.showToast(R.string.prompt_no_image);
						return;
					}
				} else {
					path = uri.getPath();
				}
				// The upload goes to the cell tapped before the picker opened, through
				// currentIndex.
				uploadImage();
			}
		} else if (requestCode == 2 && resultCode == RESULT_OK) {
			// The camera wrote to the file whose path was stored in `path` when selectType ran, so
			// the intent data is not read here.
			uploadImage();
		}
	}

	/**
	 * Records the tapped view and position for the later results. A cell with no existing small
	 * image opens the camera/album popup; otherwise the category goes to the image screen. New
	 * uploads do not update `categories`, so tapping such a cell again reopens the popup.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		FinanceAppCategory category = (FinanceAppCategory) parent
				.getItemAtPosition(position);
		currentIv = (ImageView) view.findViewById(R.id.uploadIvId);
		currentIndex = position;
		if (StringUtils.isEmptyString(category.getSmall())) {
			SelectTypePopupWindow.getInstance().startDialog(
					DeclarationModifyActivity.this,
					uploadImgGv,
					new SelectLifePopScrollListener(),
					R.string.share_picture_type_txt, getPopupCardData());
		} else {
			IntentUtils.entryImage(this, category, false,
					followOrder.getOrder_id());
		}
	}

	class SelectLifePopScrollListener implements FinanceSelectScrollListener {

		@Override
		public void selectType(int type) {
			// 1 selects the camera, anything else the album
			if (type == 1) {
				// The returned path is "" when storage isn't mounted or no camera app exists; in
				// that case no result follows.
				path = entryPhoneFromCamera();
			} else {
				entryPhoneFromAlbum();
			}
		}
	}

	/**
	 * The pick result comes back with request code 1.
	 */
	private void entryPhoneFromAlbum() {
		Intent intent = new Intent();
		/* 开启Pictures画面Type设定为image */
		intent.setAction(Intent.ACTION_PICK);
		intent.setType("image/*");
		/* 取得相片后返回本画面 */
		startActivityForResult(intent, 1);
	}

	/**
	 * Needs mounted external storage. It creates the screenshot directory if missing, then passes
	 * a file URI as EXTRA_OUTPUT so the camera writes to that file. The absolute path is returned
	 * so uploadImage can read the file once request code 2 returns.
	 */
	private String entryPhoneFromCamera() {
		if (Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED)) {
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
				intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
				startActivityForResult(intent, 2);
				return f.getAbsolutePath();
			} catch (ActivityNotFoundException e) {
				CustormToast.showToast("未找到相机应用");
			}
		} else {
			CustormToast.showToast("请插入sd后，再试一下.");
		}
		return "";
	}

	/**
	 * Two entries, camera first, then picture, each with its text, icon and view id.
	 */
	public List<FinanceAppPopup> getPopupCardData() {
		List<FinanceAppPopup> items = new ArrayList<FinanceAppPopup>();
		FinanceAppPopup popOne = new FinanceAppPopup(R.string.camera,
				R.drawable.choose_camera_img, R.id.chooseOneTvId);
		FinanceAppPopup popTwo = new FinanceAppPopup(R.string.picture,
				R.drawable.choose_picture_img, R.id.chooseTwoTvId);
		items.add(popOne);
		items.add(popTwo);
		return items;
	}

	/**
	 * Both parts use the finance_blue colour, with factors 1.0f for the first part and 1.6f for
	 * the second; for example ("￥", "50") gives "￥50".
	 */
	public SpannableStringBuilder rebateVoucherSpannableString(String str1,
			String str2) {
		SpannableStringUtils.SpanText text1 = new SpannableStringUtils.SpanText(str1,
				GlobalUtils.getColorById(R.color.finance_blue), 1.0f);
		SpannableStringUtils.SpanText text2 = new SpannableStringUtils.SpanText(str2,
				GlobalUtils.getColorById(R.color.finance_blue), 1.6f);
		return SpannableStringUtils.makeSpannableString(text1, text2);
	}
}
