/*
 * Screen for sending a product's details to an email address, with follow and share actions for
 * the same product. onCreate reads the product from the intent, builds a FinanceProductCtr with
 * this activity, and fills the title and the email field; onClick then routes the taps. Email
 * sends and follow toggles go through the controller, and their outcomes come back by request tag
 * to onAPIDataSuccess or onAPIDataFailure. Those callbacks show a toast, update the product's
 * follow flag and dismiss the inherited progress dialog. Sharing opens a popup whose listener
 * turns the chosen entry into a share built from the product.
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
import com.valbevo.finance.android.mode.FinanceAppPopup;
import com.valbevo.finance.android.mode.FinanceAppProduct;
import com.valbevo.finance.android.mode.FinanceAppShare;
import com.valbevo.finance.android.service.FinanceProductCtr;
import com.valbevo.finance.android.utils.CustormToast;
import com.valbevo.finance.android.utils.GlobalUtils;
import com.valbevo.finance.android.utils.IntentUtils;
import com.valbevo.finance.android.utils.SharedPreferencesUtils;
import com.valbevo.finance.android.utils.StringUtils;
import com.valbevo.finance.android.utils.popup.SelectTypePopupWindow;

import java.util.ArrayList;
import java.util.List;

public class EmailActivity extends BaseActivity implements FinanceActivityListener,View.OnClickListener {
	
	private EditText emailEt;
	
	private FinanceProductCtr productCtr;
	private FinanceAppProduct product;
	private TextView titleNameTv;
	private TextView titleFollowTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.email_layout);
		// The product must be present under the "productDetial" key, because initTitle and every
		// action read it without a null check.
		this.product = (FinanceAppProduct) getIntent().getSerializableExtra("productDetial");
		this.productCtr = new FinanceProductCtr(this);
		initTitle();
		initView();
	}
	
	private void initTitle() {
		setTitleName(product.getName());
		titleNameTv = (TextView) findViewById(R.id.titleNameTvId);
	}
	
	private void initView() {
		View emailView = findViewById(R.id.emailIcId);
		TextView nameTv = (TextView) emailView.findViewById(R.id.titleIvId);
		nameTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.send_email_img, 0);
		emailEt = (EditText) emailView.findViewById(R.id.nameEtId);
		emailEt.setHint(R.string.input_email);
		emailEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		// Prefills the saved email so the user need not retype it; an empty saved value leaves the
		// hint showing instead.
		if(!StringUtils.isEmptyString(SharedPreferencesUtils.getEmailString())) {
			emailEt.setText(SharedPreferencesUtils.getEmailString());
		}
		findViewById(R.id.emailBtnId).setOnClickListener(this);
		findViewById(R.id.phoneTvId).setOnClickListener(this);
		findViewById(R.id.titleFollowTvId).setOnClickListener(this);
		findViewById(R.id.titleShareTvId).setOnClickListener(this);
	}
	
	private void checkParams() {
		String mobileStr = emailEt.getText().toString();
		// Sends only when the text passes StringUtils.isEmail; otherwise a toast asks for a valid
		// address and no request is made.
		if(!StringUtils.isEmail(mobileStr)) {
			CustormToast.showToast("输入的正确的邮箱");
		} else {
			// The progress dialog opened here is closed in onAPIDataSuccess or onAPIDataFailure
			// once the reply arrives.
			dialog.show();
			productCtr.sendEmailRequest(product,mobileStr);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.emailBtnId:
			checkParams();
			break;
		case R.id.phoneTvId:
			GlobalUtils.phoneDialog("400-555-0100",this);
			break;
		case R.id.titleLeftTvId:
			finish();
			break;
		case R.id.titleFollowTvId:
			productCtr.sendFollowCustomerRequest(product);
			return;
		case R.id.titleShareTvId:
			showPopup();
			return;
		default:
			break;
		}
	
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("EmailActivity");
	    MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("EmailActivity");
	    MobclickAgent.onResume(this);
	}

	@Override
	public void onAPIDataSuccess(String requestTag) {
		// Replies are told apart only by tag string, so these literals must match the tags the
		// controller reports.
		if(StringUtils.isEqual(requestTag, "kFinanceAppSendEmailRequestTag")) {
			CustormToast.showToast("邮件发送成功。");
			finish();
			MobclickAgent.onEvent(this, "GET_EMAIL_DATA_SUCCESS");
		} else if(StringUtils.isEqual(requestTag, "kFinanceAppFollowRequestTag")) {
			// Flips the local follow flag after the server accepts the toggle: 1 becomes 0 and 0
			// becomes 1. Any other value is left unchanged and no toast is shown.
			if(this.product.getIs_focus() == 1) {
				this.product.setIs_focus(0);
				CustormToast.showToast("已取消关注");
			} else if(this.product.getIs_focus() == 0) {
				this.product.setIs_focus(1);
				CustormToast.showToast("关注成功");
			}
		}
		// Runs for every tag, so the dialog is also closed for a tag matched by neither branch.
		dialog.dismiss();
	}

	@Override
	public void onAPIDataFailure(String error, String requestTag) {
		if(StringUtils.isEqual(requestTag, "kFinanceAppSendEmailRequestTag")) {
			// Server error text is shown when present; an empty message falls back to a fixed
			// retry toast.
			if(!StringUtils.isEmptyString(error)) {
				CustormToast.showToast(error);
			} else {
				CustormToast.showToast("邮箱失败，请重试!");
			}
		} else if(StringUtils.isEqual(requestTag, "kFinanceAppFollowRequestTag")) {
			if(!StringUtils.isEmptyString(error)) {
				CustormToast.showToast(error);
			} else {
				CustormToast.showToast("关注失败，请重试!");
			}
			dialog.dismiss();
		}
		dialog.dismiss();
	}
	
	class SelectLifePopScrollListener implements FinanceSelectScrollListener {

		@Override
		public void selectType(int t) {
			// Maps the popup choice to a share type: 2 shares with type 2, 3 shares with type 1,
			// and other values do nothing.
			switch (t) {
			case 2:
				shareToWeiXin(2);
				break;
			case 3:
				shareToWeiXin(1);
				break;
			default:
				break;
			}
		}

	}
	
	private void showPopup() {
		// titleNameTv is the anchor view for the popup, so initTitle must have run before this.
		SelectTypePopupWindow.getInstance().startDialog(this, titleNameTv,
				new SelectLifePopScrollListener(), R.string.popup_show_name,
				getPopupShowData());
	}
	
	private void shareToWeiXin(int type) {
		FinanceAppShare share = new FinanceAppShare();
		share.setType(type);
		// The type and product id are also written to static fields of FinanceAppShare, so they
		// stay set after this method returns until the next share overwrites them.
		FinanceAppShare.shareType = type;
		FinanceAppShare.productId = product.getProduct_id();
		share.setHtml_url(product.getShare_link());
		share.setShareContent(product.getDescription());
		share.setShareTitle(product.getName());
		IntentUtils.entryWeixinShare(this, share);
	}
	
	private List<FinanceAppPopup> getPopupShowData() {
		// Builds the two entries in order, wechat first and friend second; each pairs a label, an
		// icon and a view id.
		List<FinanceAppPopup> popups = new ArrayList<FinanceAppPopup>();
		FinanceAppPopup wechat = new FinanceAppPopup(R.string.popup_wechat,
				R.drawable.share_wechat_img, R.id.chooseTwoTvId);
		FinanceAppPopup friend = new FinanceAppPopup(R.string.popup_friend,
				R.drawable.share_friend_img, R.id.chooseThreeTvId);
		popups.add(wechat);
		popups.add(friend);
		return popups;
	}

}
