/*
 * Product detail screen for a single product passed in the "productDetial" extra. initUI binds the
 * title, loads the web fragment and asks FinanceProductCtr for the detail, using the private-fund
 * request when the product is one. Replies come back through onAPIDataSuccess or onAPIDataFailure
 * by request tag and refresh the title and reservation button. The same callbacks handle the
 * follow toggle. A broadcast receiver re-requests the detail on demand. The share popup routes
 * email or WeChat choices through SelectLifePopScrollListener to IntentUtils.
 */
package com.valbevo.finance.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.valbevo.finance.android.R;
import com.valbevo.finance.android.listener.FinanceActivityListener;
import com.valbevo.finance.android.listener.FinanceSelectScrollListener;
import com.valbevo.finance.android.mode.FinanceAppMember;
import com.valbevo.finance.android.mode.FinanceAppPopup;
import com.valbevo.finance.android.mode.FinanceAppProduct;
import com.valbevo.finance.android.mode.FinanceAppShare;
import com.valbevo.finance.android.service.FinanceProductCtr;
import com.valbevo.finance.android.utils.CustormToast;
import com.valbevo.finance.android.utils.IntentUtils;
import com.valbevo.finance.android.utils.ProductUtils;
import com.valbevo.finance.android.utils.StringUtils;
import com.valbevo.finance.android.utils.cache.MemoryCache;
import com.valbevo.finance.android.utils.popup.SelectTypePopupWindow;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 新产品详情页面
 *
 */
public class ProductDetailNewActivity extends WebViewProductActivity implements FinanceActivityListener, View.OnClickListener {

	private TextView titleFollowTv;
	private FinanceProductCtr productCtr;

	private TextView titleNameTv;
	/**
	 * Starts as the product from the intent and is replaced by the controller's product after each
	 * detail response; the title, follow state, reservation and sharing all read it.
	 */
	private FinanceAppProduct product;

	public static final String ACTION_UPLADE_DETAIL_DATE="upload_detail_date";
	/**
	 * Any broadcast with ACTION_UPLADE_DETAIL_DATE re-requests the detail. It is registered at the
	 * end of initUI and unregistered in onDestroy.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			if (intent != null && intent.getAction().equals(ACTION_UPLADE_DETAIL_DATE)) {
				loadData();
			}
		}
	};

	/**
	 *注册广播
	 */
	private void registerUpdataBroadcast() {
		// 注册广播
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(ACTION_UPLADE_DETAIL_DATE);
		registerReceiver(mReceiver, myIntentFilter);
	}

	@Override
	protected void initUI() {

		setContentView(R.layout.product_detail_layout);

		product = (FinanceAppProduct) getIntent().getSerializableExtra("productDetial");

		productCtr = new FinanceProductCtr(this);

		isUnNeedHead = true;

		// The title views must be bound before refreshTitle writes into them. Both read
		// product.getName(), so the intent extra has to be present.
		initTitle();
		refreshTitle();

		initView();

		// The fragment is attached before the request is sent; the later response only refreshes
		// the title and reservation button.
		loadFragment();
		loadData();

		registerUpdataBroadcast();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mReceiver);
	}

	/**
	 * 请求产品详情数据
	 */
	private void loadData() {

		// The loading dialog is dismissed in onAPIDataSuccess or onAPIDataFailure, whichever reply
		// comes back.
		dialog.show();

		// Private-fund products use their own request and reply under their own tag. Without a
		// product, the id sent is 0.
		if (ProductUtils.isPrivateFundProduct(product)) {
			productCtr.sendGetProductPrivateFundDetailRequest(product != null ? ProductUtils.getProductId(product) : 0);
		} else {
			productCtr.sendGetProductDetailRequest(product != null ? ProductUtils.getProductId(product) : 0);
		}
	}

	private void initTitle() {

		findViewById(R.id.titleLeftTvId).setOnClickListener(this);

		titleNameTv = (TextView) findViewById(R.id.titleNameTvId);
		titleNameTv.setText(product.getName());

		titleFollowTv = (TextView) findViewById(R.id.titleFollowTvId);
		titleFollowTv.setOnClickListener(this);

		findViewById(R.id.titleShareTvId).setOnClickListener(this);
	}

	private void refreshTitle() {

		titleNameTv.setText(product.getName());

		// An is_focus of 1 shows the followed label; every other value shows the follow label.
		if (product.getIs_focus() == 1) {
			titleFollowTv.setText(R.string.followed_product);
		} else {
			titleFollowTv.setText(R.string.follow_product);
		}
	}

	private void initView() {

		// The reservation button gets its listener only once a product exists. initView runs again
		// after each detail response.
		if (product != null) {
			findViewById(R.id.rstBtnId).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.moreProductLlId:
			IntentUtils.entryPruductPdfDetail(this, product.getProduct_id(), product.getPdf_img());
			break;
		case R.id.titleLeftTvId:
			finish();
			break;
		case R.id.rstBtnId:
			// Reservation and following both require IntentUtils.isLogin to return true; otherwise
			// the click does nothing further here.
			if (IntentUtils.isLogin(this)) {
				umengCountEvent();
				IntentUtils.entryReservation(this, product, false);
			}
			break;
		case R.id.titleFollowTvId:
			if (IntentUtils.isLogin(ProductDetailNewActivity.this)) {
				dialog.show();
				// The reply arrives under the follow tag, where is_focus is flipped locally
				// instead of the detail being reloaded.
				productCtr.sendFollowCustomerRequest(this.product);
			}
			break;
		case R.id.titleShareTvId:
			showPopup(); // 显示分享menu
			break;
		default:
			break;
		}
	}

	private void umengCountEvent() {

		// The analytics map always holds the customer and product ids and the product name. The
		// customer name is added only when a member is cached, so the map has three or four
		// entries.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("customerId", String.valueOf(MemoryCache.getInstance().getCurrentMemeberId()));

		FinanceAppMember member = MemoryCache.getInstance().getCurrentMember();
		if (member != null) {
			map.put("customerName", member.getUsername());
		}

		map.put("productId", String.valueOf(product.getProduct_id()));
		map.put("productName", product.getName());

		MobclickAgent.onEvent(this, "goReservation", map);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ProductDetailNewActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ProductDetailNewActivity");
		MobclickAgent.onResume(this);
		MobclickAgent.onEvent(this, "PRODUCT_DETIAL_PAGE");
		// The web fragment reloads its URL on every resume; this is skipped while no fragment
		// exists.
		if (mWebViewFragment != null) {
			mWebViewFragment.loadUrl();
		}
	}

	@Override
	public void onAPIDataSuccess(String requestTag) {

		// Both detail tags share one path. The controller's product replaces the local one, then
		// the title and button are refreshed.
		if (StringUtils.isEqual(requestTag, "kFinanceAppProductDetailRequestTag")
				|| StringUtils.isEqual(requestTag, "kFinanceAppProductPrivateFundDetailRequestTag")) {

			product = productCtr.getProduct();
			refreshTitle();
			initView();

		} else if (StringUtils.isEqual(requestTag, "kFinanceAppFollowRequestTag")) {

			// Only 1 and 0 are flipped, each with its own toast. Any other value leaves the state
			// unchanged and shows no toast, but the title is still refreshed.
			if (product.getIs_focus() == 1) {
				product.setIs_focus(0);
				CustormToast.showToast("已取消关注");
			} else if (product.getIs_focus() == 0) {
				product.setIs_focus(1);
				CustormToast.showToast("关注成功");
			}

			refreshTitle();
		}
		// The dialog is dismissed for every tag, including tags not matched above.
		dialog.dismiss();
	}

	@Override
	public void onAPIDataFailure(String error, String requestTag) {

		if (StringUtils.isEqual(requestTag, "kFinanceAppProductDetailRequestTag")) {

		} else if (StringUtils.isEqual(requestTag, "kFinanceAppFollowRequestTag")) {
			// A server error message takes precedence over the generic follow-failure text.
			if (!StringUtils.isEmptyString(error)) {
				CustormToast.showToast(error);
			} else {
				CustormToast.showToast("关注失败，请重试!");
			}
		}
		dialog.dismiss();
	}

	/**
	 * Receives the popup choice: 1 opens email, 2 calls shareToWeiXin(2) and 3 calls
	 * shareToWeiXin(1). Other values are ignored.
	 */
	class SelectLifePopScrollListener implements FinanceSelectScrollListener {

		@Override
		public void selectType(int type) {
			switch (type) {
			case 1:
				IntentUtils.entryEmail(ProductDetailNewActivity.this, product);
				break;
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

	/** 分享到微信 */
	private void shareToWeiXin(int type) {
		FinanceAppShare financeAppShare = new FinanceAppShare();
		financeAppShare.setType(type);
		// shareType and productId are static, so they hold the values of the latest share for any
		// code that reads them.
		FinanceAppShare.shareType = type;
		FinanceAppShare.productId = product.getProduct_id();
		// The share URL is the product's share link with its product id appended.
		financeAppShare.setHtml_url(product.getShare_link() + ProductUtils.getProductId(product));

		String textStr = product.getDescription();
		if (textStr != null) {
			byte[] strBytes = null;
			try {
				strBytes = textStr.getBytes("utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// 分享内容最多 2000 字节
			if (textStr != null && strBytes.length > 2000) {
				// Index 2000 exists because the array is longer than 2000. The cut steps back over
				// UTF-8 continuation bytes (10xxxxxx) so no character is split. If a three-byte
				// character spans bytes 1999 to 2001, byte 2000 is a continuation, the cut stops
				// at 1999, and bytes 0 to 1998 are kept.
				int cut = 2000;
				while (cut > 0 && (strBytes[cut] & 0xC0) == 0x80) {
					cut--;
				}
				byte[] newStr = new byte[cut];
				System.arraycopy(strBytes, 0, newStr, 0, newStr.length);
				// The bytes are decoded with the platform default charset, which on Android is
				// UTF-8.
				textStr = new String(newStr);
			}
		}
		financeAppShare.setShareContent(textStr);
		financeAppShare.setShareTitle(product.getName());
		IntentUtils.entryWeixinShare(this, financeAppShare);
	}

	/**
	 * Popup rows appear in display order email, WeChat, friend. Each row carries a label, an icon
	 * and a view id.
	 */
	private List<FinanceAppPopup> getPopupShowData() {
		List<FinanceAppPopup> list = new ArrayList<FinanceAppPopup>();

		FinanceAppPopup popup4 = new FinanceAppPopup(R.string.popup_emial, R.drawable.share_email_img, R.id.chooseOneTvId);
		list.add(popup4);

		FinanceAppPopup popup1 = new FinanceAppPopup(R.string.popup_wechat, R.drawable.share_wechat_img, R.id.chooseTwoTvId);
		FinanceAppPopup popup3 = new FinanceAppPopup(R.string.popup_friend, R.drawable.share_friend_img, R.id.chooseThreeTvId);

		list.add(popup1);
		list.add(popup3);

		return list;
	}

	/**
	 * 显示更多功能菜单
	 */
	private void showPopup() {
		// The popup is anchored to the title text view and reports the choice to a new
		// SelectLifePopScrollListener.
		SelectTypePopupWindow.getInstance().startDialog(this, titleNameTv, new SelectLifePopScrollListener(),
				R.string.popup_show_name, getPopupShowData());
	}
}
