/*
 * Hosts the personal-centre screen: the activity puts a single MeFragment into its content frame,
 * and that fragment builds its menu rows from the cached current member. Each time the fragment
 * resumes, it asks FinanceMemberCtr for user info. When that request reports success under its
 * tag, refreshView re-reads the member from MemoryCache and updates the badges, commission
 * figures, QR-code rows, manager line and office row. Row clicks go through one onClick switch
 * that mostly opens other screens via IntentUtils. initView and refreshView share the view fields,
 * so initView must run first.
 */
package com.valbevo.finance.android.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.valbevo.finance.android.R;
import com.valbevo.finance.android.listener.FinanceActivityListener;
import com.valbevo.finance.android.mode.FinanceAppMember;
import com.valbevo.finance.android.mode.Saler;
import com.valbevo.finance.android.service.FinanceMemberCtr;
import com.valbevo.finance.android.utils.GlobalUtils;
import com.valbevo.finance.android.utils.IntentUtils;
import com.valbevo.finance.android.utils.StringUtils;
import com.valbevo.finance.android.utils.cache.MemoryCache;

/**
 * 个人中心
 * 
 */
public class MeFragmentActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_fragment_layout);
		// The layout must be set before loadFragment, because the transaction targets the
		// flContent container inside it.
		loadFragment();
	}

	private void loadFragment() {
		MeFragment mMainFragment = new MeFragment();
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		// replace removes any fragment already in flContent, such as one restored after
		// recreation, so only one MeFragment is shown.
		transaction.replace(R.id.flContent, mMainFragment);
		transaction.commit();
	}

	/**
	 * Personal-centre screen. refreshView calls checkNewMsg on the host activity only when it is
	 * a MainBrowserActivity.
	 */
	public static class MeFragment extends BaseFragment implements
			FinanceActivityListener, View.OnClickListener {

		private View view;
		/**
		 * Null unless the host is a MainBrowserActivity; it is used only to call checkNewMsg.
		 */
		private MainBrowserActivity context;
		private FinanceMemberCtr memberCtr;
		private TextView meManager;
		private TextView reservationNameTv;
		private TextView businessNameTv;
		private TextView rebateCountNameTv;
		private TextView rebateUploadTv;
		private View qrCodeInvite2;
		private View qrCodeInviteColorICId2;
		private View qrCodeInvite;
		private View qrCodeInviteColorICId;
		private View oAView;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			// Inflated against the container without attaching it; the fragment framework attaches
			// the returned view itself.
			view = LayoutInflater.from(getActivity()).inflate(
					R.layout.me_new_layout, container, false);
			if (getActivity() instanceof MainBrowserActivity) {
				context = (MainBrowserActivity) getActivity();
			}
			// The controller reports back to this fragment through the FinanceActivityListener
			// callbacks below.
			memberCtr = new FinanceMemberCtr(this);
			// initView must run before refreshView, because refreshView writes to the fields that
			// initView assigns.
			initView();
			refreshView();
			return view;
		}

		private void initView() {
			FinanceAppMember member = MemoryCache.getInstance()
					.getCurrentMember();
			// With no cached member nothing is bound and every view field stays null.
			if (member != null) {
				meManager = (TextView) view.findViewById(R.id.meManager);
				view.findViewById(R.id.meSettingTvId).setOnClickListener(this);
				view.findViewById(R.id.userInfoICId).setOnClickListener(this);
				view.findViewById(R.id.reservationICId)
						.setOnClickListener(this);
				view.findViewById(R.id.businessICId).setOnClickListener(this);
				view.findViewById(R.id.finshBusinessICId).setOnClickListener(
						this);
				view.findViewById(R.id.myFavorite).setOnClickListener(this);
				view.findViewById(R.id.qrCodeInvite).setOnClickListener(this);
				view.findViewById(R.id.qrCodeInvite2).setOnClickListener(this);
				view.findViewById(R.id.myNotice).setOnClickListener(this);
				view.findViewById(R.id.rebateICId).setOnClickListener(this);
				view.findViewById(R.id.visitingCardICId).setOnClickListener(
						this);
				view.findViewById(R.id.mePhoneTvId).setOnClickListener(this);
				// 账号信息
				View userInfo = view.findViewById(R.id.userInfoICId);
				TextView userInfoTv = (TextView) userInfo
						.findViewById(R.id.LeftItemTvId);
				userInfoTv.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.me_reservation, 0, 0, 0);
				userInfoTv.setText("账号信息");
				// 协同办公
				oAView = view.findViewById(R.id.OAICId);
				TextView OATv = (TextView) oAView.findViewById(R.id.LeftItemTvId);
				OATv.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.me_reservation, 0, 0, 0);
				OATv.setText("协同办公室系统");
				oAView.setOnClickListener(this);
				// 我的预约
				View reservationIC = view.findViewById(R.id.reservationICId);
				TextView reservationTv = (TextView) reservationIC
						.findViewById(R.id.LeftItemTvId);
				reservationTv.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.me_reservation, 0, 0, 0);
				reservationTv.setText("我的预约");
				reservationNameTv = (TextView) reservationIC
						.findViewById(R.id.rightItemTvId);
				// Converts 10 dp to pixels: at density 2.0 this gives 20 px, and at 1.5 the int
				// cast gives 15.
				int reservationPadding = (int) (GlobalUtils
						.getDensity(getActivity()) * 10);
				reservationNameTv.setPadding(reservationPadding, 0,
						reservationPadding, 0);
				reservationNameTv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.is_new_msg, 0);
				// 我的订单
				View businessIC = view.findViewById(R.id.businessICId);
				TextView businessTv = (TextView) businessIC
						.findViewById(R.id.LeftItemTvId);
				businessTv.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.me_business, 0, 0, 0);
				businessTv.setText("我的订单");
				businessNameTv = (TextView) businessIC
						.findViewById(R.id.rightItemTvId);

				int businessPadding = (int) (GlobalUtils.getDensity(getActivity()) * 10);
				businessNameTv.setPadding(businessPadding, 0, businessPadding,
						0);
				businessNameTv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.is_new_msg, 0);
				// 已完成交易
				TextView finshBusinessTv = (TextView) view
						.findViewById(R.id.finshBusinessICId);
				// The finished-trade and favourite rows are plain TextViews rather than included
				// rows, so they get the trailing arrow drawable directly.
				finshBusinessTv.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.me_finish_business, 0,
						R.drawable.me_arrow_img, 0);
				finshBusinessTv.setText("已完成交易");
				finshBusinessTv.setOnClickListener(this);
				// 我的收藏
				TextView myFavorite = (TextView) view
						.findViewById(R.id.myFavorite);
				myFavorite.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.favorite, 0, R.drawable.me_arrow_img, 0);
				myFavorite.setText("我的收藏");
				myFavorite.setOnClickListener(this);
				// 我的礼劵
				View rebateIC = view.findViewById(R.id.rebateICId);
				TextView productName = (TextView) rebateIC
						.findViewById(R.id.LeftItemTvId);
				productName.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.me_rebate, 0, 0, 0);
				productName.setText("我的礼劵");
				rebateCountNameTv = (TextView) rebateIC
						.findViewById(R.id.rightItemTvId);
				int padding = (int) (GlobalUtils.getDensity(getActivity()) * 10);
				rebateCountNameTv.setPadding(padding, 0, padding, 0);
				rebateCountNameTv.setTextColor(GlobalUtils
						.getColorById(R.color.finance_red));

				// 我的名片
				View visitingCardIC = view.findViewById(R.id.visitingCardICId);
				TextView visitingCardTv = (TextView) visitingCardIC
						.findViewById(R.id.LeftItemTvId);
				visitingCardTv.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.me_visiting_card, 0, 0, 0);
				visitingCardTv.setText("我的名片");
				// 二维码
				qrCodeInvite = view.findViewById(R.id.qrCodeInvite);
				qrCodeInviteColorICId = view
						.findViewById(R.id.qrCodeInviteColorICId);
				TextView qrCodeInviteTv = (TextView) qrCodeInvite
						.findViewById(R.id.LeftItemTvId);
				qrCodeInviteTv.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.qrcode, 0, 0, 0);
				qrCodeInviteTv.setText("二维码");
				// 二维码-银行
				qrCodeInvite2 = view.findViewById(R.id.qrCodeInvite2);
				qrCodeInviteColorICId2 = view
						.findViewById(R.id.qrCodeInviteColorICId2);
				TextView qrCodeInviteTv2 = (TextView) qrCodeInvite2
						.findViewById(R.id.LeftItemTvId);
				qrCodeInviteTv2.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.qrcode, 0, 0, 0);
				qrCodeInviteTv2.setText("二维码-银行");
				// 我的消息
				View myNotice = view.findViewById(R.id.myNotice);
				TextView myNoticeTv = (TextView) myNotice
						.findViewById(R.id.LeftItemTvId);
				myNoticeTv.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.notice, 0, 0, 0);
				myNoticeTv.setText("我的消息");
				// The right-hand text of the visiting-card row shows the card verification
				// description set in refreshView, and it reuses the voucher row's padding.
				rebateUploadTv = (TextView) visitingCardIC
						.findViewById(R.id.rightItemTvId);
				rebateUploadTv.setPadding(padding, 0, padding, 0);
				rebateUploadTv.setTextColor(GlobalUtils
						.getColorById(R.color.font_black_new));
				// When is_admin is 0, the exclusive-manager line is shown if a saler exists and
				// the office row is hidden; any other value hides the manager line and shows the
				// office row. refreshView repeats this after each reload.
				if (member.getIs_admin() == 0) {
					Saler saler = member.getSales();
					if (saler == null) {
						meManager.setVisibility(View.GONE);
					} else {
						meManager.setText("专属服务经理：        "
								+ saler.getAdmin_username() + "  "
								+ saler.getAdmin_mobile());
						meManager.setOnClickListener(this);
						meManager.setVisibility(View.VISIBLE);
					}
					oAView.setVisibility(View.GONE);
				} else {
					meManager.setVisibility(View.GONE);
					oAView.setVisibility(View.VISIBLE);
				}
			}
		}

		/**
		 * True when any of the member's QR codes has commission type "2". False with no member, or
		 * with a null or empty list.
		 */
		private boolean checkQrcode() {
			FinanceAppMember member = MemoryCache.getInstance()
					.getCurrentMember();
			if (member != null && member.getQrcode_list() != null
					&& member.getQrcode_list().size() > 0) {
				// Example: a list with types "1" then "2" returns true at the second entry, while
				// a list holding only "1" returns false.
				for (int x = 0; x < member.getQrcode_list().size(); x++) {
					if (member.getQrcode_list().get(x)
							.getQrcode_commission_type().equals("2")) {
						return true;
					}
				}
			}
			return false;
		}

		private void refreshView() {
			// Nothing is refreshed for an unregistered user; inside this branch the cached member
			// is read without a null check, so the branch relies on isRegisterUser implying that a
			// member exists.
			if (MemoryCache.getInstance().isRegisterUser()) {
				TextView haveBrokerageTv = (TextView) view
						.findViewById(R.id.haveBrokerageTvId);
				TextView haveingBrokerageTv = (TextView) view
						.findViewById(R.id.haveingBrokerageTvId);
				FinanceAppMember member = MemoryCache.getInstance()
						.getCurrentMember();
				int vip = member.getVip();
				// vip 1 shows both QR rows. vip 0 shows only the bank QR row when
				// qrcode_commission_type is 2, and only the plain row otherwise. Any other vip
				// hides both. Example: vip 0 with type 3 shows the plain QR row only.
				if (vip == 0 || vip == 1) {
					if (vip == 1) {
						// These visibility changes are posted to a Handler, so they run after
						// refreshView returns, later than the synchronous checkQrcode block below.
						new Handler().post(new Runnable() {
							@Override
							public void run() {
								qrCodeInvite2.setVisibility(View.VISIBLE);
								qrCodeInviteColorICId2
										.setVisibility(View.VISIBLE);
								qrCodeInvite.setVisibility(View.VISIBLE);
								qrCodeInviteColorICId.setVisibility(View.VISIBLE);
							}
						});
					} else {
						if (member.getQrcode_commission_type() == 2) {
							new Handler().post(new Runnable() {
								@Override
								public void run() {
									qrCodeInvite2.setVisibility(View.VISIBLE);
									qrCodeInviteColorICId2
											.setVisibility(View.VISIBLE);
									
									qrCodeInvite.setVisibility(View.GONE);
									qrCodeInviteColorICId
											.setVisibility(View.GONE);
								}
							});
						} else {
							new Handler().post(new Runnable() {
								@Override
								public void run() {
									qrCodeInvite2.setVisibility(View.GONE);
									qrCodeInviteColorICId2
											.setVisibility(View.GONE);
									qrCodeInvite.setVisibility(View.VISIBLE);
									qrCodeInviteColorICId
											.setVisibility(View.VISIBLE);
								}
							});
						}
					}
				} else {
					new Handler().post(new Runnable() {
						@Override
						public void run() {
							qrCodeInvite2.setVisibility(View.GONE);
							qrCodeInviteColorICId2.setVisibility(View.GONE);
							qrCodeInvite.setVisibility(View.GONE);
							qrCodeInviteColorICId.setVisibility(View.GONE);
						}
					});
				}
				haveBrokerageTv.setText(member.getCommission_complete());
				haveingBrokerageTv.setText(member.getCommission_ing());
				// The manager text is refreshed here, but whether it is visible is decided by the
				// is_admin block at the end.
				if (member.getSales() == null) {
					meManager.setVisibility(View.GONE);
				} else {
					meManager.setText("专属服务经理：        "
							+ member.getSales().getAdmin_username() + "  "
							+ member.getSales().getAdmin_mobile());
					meManager.setOnClickListener(this);
				}
				// Badges appear only for positive counts; zero or negative hides them. The voucher
				// badge also shows the number, so 3 unused vouchers displays "3".
				if (member.getRedReservation() <= 0) {
					reservationNameTv.setVisibility(View.GONE);
				} else {
					reservationNameTv.setVisibility(View.VISIBLE);
				}
				if (member.getRedTrade() <= 0) {
					businessNameTv.setVisibility(View.GONE);
				} else {
					businessNameTv.setVisibility(View.VISIBLE);
				}
				if (member.getVoucher_unused_count() <= 0) {
					rebateCountNameTv.setVisibility(View.GONE);
				} else {
					rebateCountNameTv.setText(String.valueOf(member
							.getVoucher_unused_count()));
					rebateCountNameTv.setVisibility(View.VISIBLE);
				}
				rebateUploadTv
						.setText(member.getBusiness_card_verified_desc());
				if (context != null) {
					context.checkNewMsg();
				}
				
				// Shows the bank QR row when any of the member's QR codes has commission type "2".
				// The vip-based runnables posted above run afterwards, so their settings for these
				// same views are the ones left in place.
				if(checkQrcode()){
					qrCodeInvite2.setVisibility(View.VISIBLE);
					qrCodeInviteColorICId2.setVisibility(View.VISIBLE);
				}else{
					qrCodeInvite2.setVisibility(View.GONE);
					qrCodeInviteColorICId2.setVisibility(View.GONE);
				}
				
				if (member.getIs_admin() == 0) {
					Saler saler = member.getSales();
					if (saler == null) {
						meManager.setVisibility(View.GONE);
					} else {
						meManager.setText("专属服务经理：        "
								+ saler.getAdmin_username() + "  "
								+ saler.getAdmin_mobile());
						meManager.setOnClickListener(this);
						meManager.setVisibility(View.VISIBLE);
					}
					oAView.setVisibility(View.GONE);
				} else {
					meManager.setVisibility(View.GONE);
					oAView.setVisibility(View.VISIBLE);
				}

			}
		}

		@Override
		public void commonLoadData() {
			// memberCtr is null until onCreateView, so a call made before the view exists sends
			// nothing.
			if (memberCtr != null) {
				memberCtr.sendUserInfoRequest();
			}
		}

		@Override
		public void onAPIDataSuccess(String requestTag) {
			// Only the user-info tag triggers a redraw; other tags and failures leave the screen
			// as it is.
			if (StringUtils.isEqual(requestTag,
					"kFinanceAppUserInfoRequestTag")) {
				refreshView();
			}
		}

		@Override
		public void onAPIDataFailure(String error, String requestTag) {
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.meSettingTvId:
				IntentUtils.entrySetting(getActivity(), 40);

				break;
			case R.id.visitingCardICId:
				IntentUtils.entryVisitingCard(getActivity());
				break;
			case R.id.mePhoneTvId:
				GlobalUtils.phoneDialog("400-000-0000", getActivity());
				break;
			case R.id.meManager:
				// Dials the manager's mobile from the cached member; this listener is attached
				// only when a saler was present.
				Intent intent = new Intent(
						Intent.ACTION_DIAL,
						Uri.parse("tel:"
								+ MemoryCache.getInstance().getCurrentMember()
										.getSales().getAdmin_mobile()));
				startActivity(intent);
				break;
			case R.id.userInfoICId:
				IntentUtils.entryUserInfo(getActivity());
				break;
			case R.id.OAICId:
				// The office row opens a web view at the member's syj_background_url; with no
				// member, the click does nothing.
				FinanceAppMember member = MemoryCache.getInstance().getCurrentMember();
				if(member != null){
					IntentUtils.entryOAWebView(getActivity(), member.getSyj_background_url());
				}
				break;
			case R.id.reservationICId:
				IntentUtils.entryReservations(getActivity());
				break;
			case R.id.businessICId:
				IntentUtils.entryMyBusiness(getActivity());
				break;
			case R.id.finshBusinessICId:
				IntentUtils.entryFinishBusiness(getActivity());
				break;
			case R.id.myFavorite:
				IntentUtils.entryFavorite(getActivity());
				break;
			case R.id.rebateICId:
				// Records a REBATE_PAGE analytics event before opening the voucher screen.
				MobclickAgent.onEvent(getActivity(), "REBATE_PAGE");
				IntentUtils.entryRebate(getActivity());
				break;
			case R.id.qrCodeInvite:
				// The plain and bank QR rows open the same QR screen, passing 0 and 1
				// respectively.
				IntentUtils.entryQrcode(getActivity(),0);
				break;
			case R.id.qrCodeInvite2:
				IntentUtils.entryQrcode(getActivity(),1);
				break;
			case R.id.myNotice:
				IntentUtils.entryMyNotice(getActivity());
				break;
			default:
				break;
			}
		}

		@Override
		public void onResume() {
			super.onResume();
			// Reloads user info on every resume, so returning from any opened screen redraws with
			// fresh data once the request succeeds.
			commonLoadData();
			// Page start here pairs with page end in onPause for analytics page timing.
			MobclickAgent.onPageStart("MeFragmentActivity");
		}

		@Override
		public void onPause() {
			super.onPause();
			MobclickAgent.onPageEnd("MeFragmentActivity");
		}
	}
}
