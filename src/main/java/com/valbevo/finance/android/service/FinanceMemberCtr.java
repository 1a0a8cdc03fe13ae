/*
 * Builds and sends the member account web requests (password reset and change, registration,
 * login, SMS codes, phone binding, profile edits, notices, bank cards, contract addresses and
 * image uploads) and handles their replies as the FinanceApiRequestListener passed to
 * ConnectionUtil. Each send method stamps its request with one of the tag constants, and onSuccess
 * dispatches on that tag. The matching branch updates the MemoryCache current member, the saved
 * login mobile, or this object's own state (notices, paging, bankCard, imageMd5, imgMd5). After
 * handling, the FinanceActivityListener is notified with the same tag, so screens read the updated
 * state in that callback. Some replies depend on fields set at send time: mobile for bind and
 * forget-password, and currentPage for the notice list.
 */
package com.valbevo.finance.android.service;

import android.app.Dialog;

import com.loopj.android.http.RequestParams;
import com.valbevo.finance.android.listener.FinanceActivityListener;
import com.valbevo.finance.android.listener.FinanceApiRequestListener;
import com.valbevo.finance.android.mode.BankInfo;
import com.valbevo.finance.android.mode.ContractAddress;
import com.valbevo.finance.android.mode.FinanceAppBankCard;
import com.valbevo.finance.android.mode.FinanceAppImage;
import com.valbevo.finance.android.mode.FinanceAppMember;
import com.valbevo.finance.android.mode.FinanceAppUpload;
import com.valbevo.finance.android.mode.Notice;
import com.valbevo.finance.android.mode.NoticeList;
import com.valbevo.finance.android.utils.BitmapNewUtils;
import com.valbevo.finance.android.utils.CustormToast;
import com.valbevo.finance.android.utils.GlobalUtils;
import com.valbevo.finance.android.utils.SharedPreferencesUtils;
import com.valbevo.finance.android.utils.StringUtils;
import com.valbevo.finance.android.utils.cache.MemoryCache;
import com.valbevo.finance.android.utils.debug.DebugLog;
import com.valbevo.finance.android.utils.net.ConnectionUtil;
import com.valbevo.finance.android.utils.pickimage.Bimp;
import com.valbevo.finance.android.webservices.FinanceAppAddBankInfoRequest;
import com.valbevo.finance.android.webservices.FinanceAppAddContractAddressRequest;
import com.valbevo.finance.android.webservices.FinanceAppApiRequest;
import com.valbevo.finance.android.webservices.FinanceAppApiResponse;
import com.valbevo.finance.android.webservices.FinanceAppBankCardInfoRequest;
import com.valbevo.finance.android.webservices.FinanceAppBankCardInfoResponse;
import com.valbevo.finance.android.webservices.FinanceAppBindPhoneRequest;
import com.valbevo.finance.android.webservices.FinanceAppDelBankInfoRequest;
import com.valbevo.finance.android.webservices.FinanceAppDelContractAddressRequest;
import com.valbevo.finance.android.webservices.FinanceAppForgetPasswordRequest;
import com.valbevo.finance.android.webservices.FinanceAppLoginRequest;
import com.valbevo.finance.android.webservices.FinanceAppLoginResponse;
import com.valbevo.finance.android.webservices.FinanceAppMobileRegisterRequest;
import com.valbevo.finance.android.webservices.FinanceAppMobileRegisterResponse;
import com.valbevo.finance.android.webservices.FinanceAppModifyBankCardRequest;
import com.valbevo.finance.android.webservices.FinanceAppModifyPasswordRequest;
import com.valbevo.finance.android.webservices.FinanceAppModifyUserRequest;
import com.valbevo.finance.android.webservices.FinanceAppModifyUserResponse;
import com.valbevo.finance.android.webservices.FinanceAppNoticeDeleteRequest;
import com.valbevo.finance.android.webservices.FinanceAppNoticeListRequest;
import com.valbevo.finance.android.webservices.FinanceAppNoticeListResponse;
import com.valbevo.finance.android.webservices.FinanceAppNoticeReadRequest;
import com.valbevo.finance.android.webservices.FinanceAppSMSVerifyCodeRequest;
import com.valbevo.finance.android.webservices.FinanceAppUploadImageRequest;
import com.valbevo.finance.android.webservices.FinanceAppUploadImageResponse;
import com.valbevo.finance.android.webservices.FinanceAppUserInfoRequest;
import com.valbevo.finance.android.webservices.FinanceAppUserInfoResponse;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 用户管理Controller
 * 
 */
public class FinanceMemberCtr implements FinanceApiRequestListener {

	/**
	 * onSuccess compares these tag strings with StringUtils.isEqual to route a reply, and the
	 * listener receives the same tag, so each value must stay distinct.
	 */
	public static final String kForgetPasswordRequestTag = "kForgetPasswordRequestTag";

	public static final String kModifyPasswordRequestTag = "kModifyPasswordRequestTag";

	public static final String kMmdAppMobileRegisterRequestTag = "kMmdAppMobileRegisterRequestTag";

	public static final String kMmdAppBindPhoneRequestTag = "kMmdAppBindPhoneRequestTag";

	public static final String kLoginRequestTag = "kLoginRequestTag";

	public static final String kGetSMSVerifyCodeRequestTag = "kGetSMSVerifyCodeRequestTag";

	public static final String kFinanceAppUserInfoRequestTag = "kFinanceAppUserInfoRequestTag";

	public static final String kFinanceAppNoticeListRequestTag = "kFinanceAppNoticeListRequestTag";

	public static final String kFinanceAppNoticeDeleteRequestTag = "kFinanceAppNoticeDeleteRequestTag";

	public static final String kFinanceAppNoticeReadRequestTag = "kFinanceAppNoticeReadRequestTag";

	public static final String kFinanceAppModifyUserRequestTag = "kFinanceAppModifyUserRequestTag";

	public static final String kFeedBackRequestTag = "kFeedBackRequestTag";

	public static final String kFinanceAppBankCardInfoRequestTag = "kFinanceAppBankCardInfoRequestTag";

	public static final String kFinanceAppAddBankInfoRequestTag = "kFinanceAppAddBankInfoRequestTag"; // 添加银行卡

	public static final String kFinanceAppDelBankInfoRequestTag = "kFinanceAppDelBankInfoRequestTag"; // 删除银行卡

	public static final String kFinanceAppAddContractAddressRequestTag = "kFinanceAppAddContractAddressRequestTag"; // 添加合同地址

	public static final String kFinanceAppDelContractAddressRequestTag = "kFinanceAppDelContractAddressRequestTag"; // 删除合同地址

	public static final String kFinanceAppModifyBankCardRequestTag = "kFinanceAppModifyBankCardRequestTag"; // 修改银行卡信息

	public static final String kFinanceAppUploadImageRequestTag = "kFinanceAppUploadImageRequestTag";

	public static final String kFinanceAppUploadOneImageRequestTag = "kFinanceAppUploadOneImageRequestTag";

	/**
	 * Receives onAPIDataSuccess or onAPIDataFailure with the request tag after each reply is
	 * handled.
	 */
	private FinanceActivityListener ctxListener;

	/**
	 * Snapshot of the cached member taken in the constructor. onSuccess updates the cache but
	 * never reassigns this field, so modify-password, SMS and bind requests use the customer id
	 * present at construction, or 0 if none was cached.
	 */
	private FinanceAppMember member;

	/**
	 * Mobile from the most recent sendForgetPasswordRequest, sendGetSMSVerifyCodeRequest or
	 * sendBindMobileRequest call. The bind and forget-password success branches save this value,
	 * so another of these calls made before the reply arrives changes what is saved.
	 */
	private String mobile;

	/**
	 * Set from a non-null bank card reply just before the listener is told of success; otherwise
	 * it keeps its previous value.
	 */
	public FinanceAppBankCard bankCard;

	/**
	 * Accumulated notice pages. Null until the first notice reply, and on page 1 it becomes the
	 * reply's own list object.
	 */
	private List<Notice> notices;

	/**
	 * Page of the latest notice list request, set at send time. onSuccess reads it to choose
	 * between replace and append, so a reply is interpreted against the most recently requested
	 * page.
	 */
	private int currentPage = 1;

	/**
	 * True when the last notice page held 20 or more entries.
	 */
	private boolean hasMore = false;

	/**
	 * Filled from the multi-image upload reply through GlobalUtils.objToMap. It is replaced on
	 * each reply that carries a result and converts without error.
	 */
	public HashMap<String, String> imageMd5;

	/**
	 * image1 of the latest single-image upload reply.
	 */
	public String imgMd5;

	public FinanceMemberCtr(FinanceActivityListener ctxListener) {
		this.ctxListener = ctxListener;
		this.member = MemoryCache.getInstance().getCurrentMember();
	}

	public FinanceAppMember getMember() {
		return member;
	}

	public List<Notice> getNotices() {
		return notices;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public boolean isHasMore() {
		return hasMore;
	}

	/**
	 * 创建请求：忘记密码
	 * 
	 * @param mobile
	 * @param pwd
	 * @param verifyCode
	 */
	public void sendForgetPasswordRequest(String mobile, String pwd,
			String verifyCode) {
		// The mobile is recorded so the success branch can save it as the login mobile; the reply
		// body itself is not read.
		FinanceAppForgetPasswordRequest forgetPassordReq = new FinanceAppForgetPasswordRequest();
		this.mobile = mobile;
		forgetPassordReq.setMobile(mobile);
		forgetPassordReq.setNew_pwd(pwd);
		forgetPassordReq.setVerify_code(verifyCode);
		forgetPassordReq.setRequestTag(kForgetPasswordRequestTag);
		ConnectionUtil.getUrl(forgetPassordReq, this, false);
	}

	/**
	 * 创建请求：修改密码
	 * 
	 * @param oldPwd
	 * @param newPwd
	 */
	public void sendModifyPasswordRequest(String oldPwd, String newPwd) {
		FinanceAppModifyPasswordRequest modifyReq = new FinanceAppModifyPasswordRequest();
		modifyReq.setOld_pwd(oldPwd);
		modifyReq.setPwd(newPwd);
		// Falls back to customer id 0 when no member was cached at construction, and the request
		// is still sent.
		modifyReq.setCustomer_id(member == null ? 0 : member.getCustomer_id());
		modifyReq.setRequestTag(kModifyPasswordRequestTag);
		ConnectionUtil.getUrl(modifyReq, this, false);
	}

	/**
	 * 创建请求：注册
	 * 
	 * @param mobile
	 * @param verifyCode
	 * @param password
	 */
	public void sendMobileRegisterRequest(final String mobile,
			final String verifyCode, final String password) {

		// On success, if the reply is a register response, the member it returns becomes the
		// cached current member.
		FinanceAppMobileRegisterRequest req = new FinanceAppMobileRegisterRequest();
		req.setMobile(mobile);
		req.setVerify_code(verifyCode);
		req.setPwd(password);
		req.setRequestTag(FinanceMemberCtr.kMmdAppMobileRegisterRequestTag);
		ConnectionUtil.getUrl(req, this, false);
	}

	/**
	 * 创建请求：修改用户名或名片图片
	 * 
	 * @param username
	 * @param businessCard
	 */
	public void sendModifyUserRequest(final String username,
			final String businessCard) {

		// An empty username or business card is left unset, so a call can change just one of them.
		// With both empty, only the customer id is sent.
		FinanceAppModifyUserRequest req = new FinanceAppModifyUserRequest();
		req.setCustomer_id(MemoryCache.getInstance().getCurrentMemeberId());
		if (!StringUtils.isEmptyString(username)) {
			req.setUsername(username);
		}
		if (!StringUtils.isEmptyString(businessCard)) {
			req.setBusiness_card(businessCard);
		}
		req.setRequestTag(kFinanceAppModifyUserRequestTag);
		ConnectionUtil.getUrl(req, this, false);
	}

	/**
	 * 创建请求：修改用户信息
	 * 
	 * @param type
	 *            0 qq 1 wx 2 email 3 gender 4 address 5 bank
	 * @param value
	 *            值
	 */
	public void sendModifyUserRequest(int type, String value,
			ContractAddress address, BankInfo bankInfo) {

		FinanceAppModifyUserRequest req = new FinanceAppModifyUserRequest();
		req.setCustomer_id(MemoryCache.getInstance().getCurrentMemeberId());
		// type selects the single field that is sent; for example, type 2 with value v sets only
		// email. Types 4 and 5 copy the whole address or bank record, with its id as pri and a
		// fixed mode. If that record is null, or type is outside 0 to 5, the request carries only
		// the customer id and is still sent.
		if (type == 0) {
			req.setQq(value);
		} else if (type == 3) {
			req.setGender(value);
		} else if (type == 2) {
			req.setEmail(value);
		} else if (type == 1) {
			req.setWeixin_account(value);
		} else if (type == 4 && address != null) {
			req.setPri(address.getId());
			req.setMode("contract_address");
			req.setIs_default(address.getIs_default());
			req.setName(address.getName());
			req.setContact(address.getContact());
			req.setAddress(address.getAddress());
		} else if (type == 5 && bankInfo != null) {
			req.setPri(bankInfo.getId());
			req.setMode("bank_info");
			req.setIs_default(bankInfo.getIs_default());
			req.setRecipient_name(bankInfo.getRecipient_name());
			req.setRecipient_bank_account(bankInfo.getRecipient_bank_account());
			req.setRecipient_bank(bankInfo.getRecipient_bank());
		}
		req.setRequestTag(kFinanceAppModifyUserRequestTag);
		ConnectionUtil.getUrl(req, this, false);
	}

	/**
	 * 创建请求：登录
	 * 
	 * @param mobile
	 * @param pwd
	 */
	public void sendLoginRequest(final String mobile, final String pwd) {
		FinanceAppLoginRequest req = new FinanceAppLoginRequest();
		// Login posts account and pwd as form parameters rather than request setters. On success
		// the cached member is replaced with the reply's member.
		RequestParams params = new RequestParams();
		params.put("account", mobile);
		params.put("pwd", pwd);
		req.setRequestTag(FinanceMemberCtr.kLoginRequestTag);
		ConnectionUtil.postUrl(req, this, params);

	}

	/**
	 * 创建请求：获取手机验证码
	 * 
	 * @param mobile
	 */
	public void sendGetSMSVerifyCodeRequest(String mobile) {
		// Records the mobile for later bind or forget-password handling. The user id falls back to
		// 0 when no member was cached at construction.
		this.mobile = mobile;
		FinanceAppSMSVerifyCodeRequest req = new FinanceAppSMSVerifyCodeRequest();
		req.setMobile(mobile);
		req.setUser_id(member == null ? 0 : member.getCustomer_id());
		req.setRequestTag(FinanceMemberCtr.kGetSMSVerifyCodeRequestTag);
		ConnectionUtil.getUrl(req, this, false);
	}

	/**
	 * 创建请求：手机验证
	 * 
	 * @param mobile
	 * @param verifyCode
	 */
	public void sendBindMobileRequest(final String mobile,
			final String verifyCode) {
		FinanceAppBindPhoneRequest bindReq = new FinanceAppBindPhoneRequest();
		// On success the cached member's mobile is set to this recorded mobile and saved as the
		// login mobile, so a current member must be in MemoryCache when the reply arrives.
		this.mobile = mobile;
		bindReq.setMobile(mobile);
		bindReq.setCustomer_id(member == null ? 0 : member.getCustomer_id());
		bindReq.setVerify_code(verifyCode);
		bindReq.setRequestTag(FinanceMemberCtr.kMmdAppBindPhoneRequestTag);
		ConnectionUtil.getUrl(bindReq, this, false);
	}

	/**
	 * 创建请求：获取用户数据
	 */
	public void sendUserInfoRequest() {
		// A reply of the user info response type replaces the cached current member.
		FinanceAppUserInfoRequest request = new FinanceAppUserInfoRequest();
		request.setCustomer_id(MemoryCache.getInstance().getCurrentMemeberId());
		request.setRequestTag(FinanceMemberCtr.kFinanceAppUserInfoRequestTag);
		ConnectionUtil.getUrl(request, this, true);

	}

	/**
	 * 创建请求：获取系统通知列表
	 * 
	 * @param page
	 * @param pagesize
	 */
	public void sendFinanceAppNoticeListRequest(int page, int pagesize) {
		FinanceAppNoticeListRequest request = new FinanceAppNoticeListRequest();
		request.setReceiver_id(MemoryCache.getInstance().getCurrentMemeberId());
		request.setReceiver_type(2);
		request.setSys_notice_type(3);
		request.setPage(page);
		request.setPagesize(pagesize);
		request.setRequestTag(FinanceMemberCtr.kFinanceAppNoticeListRequestTag);
		// currentPage is stored before sending so onSuccess knows whether to replace or append.
		// For example, page 1 replaces notices and page 3 appends to them.
		currentPage = page;
		ConnectionUtil.getUrl(request, this, true);
	}

	/**
	 * 创建请求：删除选中通知
	 * 
	 * @param ids
	 */
	public void sendFinanceAppNoticeDeleteRequest(String ids) {
		FinanceAppNoticeDeleteRequest request = new FinanceAppNoticeDeleteRequest();
		request.setReceiver_id(MemoryCache.getInstance().getCurrentMemeberId());
		// ids is passed through unchanged as notice_ids. On success the delete and read branch
		// stores nothing, so notices is not changed.
		request.setNotice_ids(ids);
		request.setRequestTag(FinanceMemberCtr.kFinanceAppNoticeDeleteRequestTag);
		ConnectionUtil.getUrl(request, this, true);
	}

	/**
	 * 创建请求：选中设置为已读
	 * 
	 * @param ids
	 */
	public void sendFinanceAppNoticeReadRequest(String ids) {
		FinanceAppNoticeReadRequest request = new FinanceAppNoticeReadRequest();
		request.setReceiver_id(MemoryCache.getInstance().getCurrentMemeberId());
		request.setNotice_ids(ids);
		request.setRequestTag(FinanceMemberCtr.kFinanceAppNoticeReadRequestTag);
		ConnectionUtil.getUrl(request, this, false);
	}

	/**
	 * 创建请求：获取银行卡列表
	 */
	public void sendBankCardInfoRequest() {
		// On success the card from the reply is stored in the public bankCard field.
		FinanceAppBankCardInfoRequest request = new FinanceAppBankCardInfoRequest();
		request.setCustomer_id(MemoryCache.getInstance().getCurrentMemeberId());
		request.setRequestTag(FinanceMemberCtr.kFinanceAppBankCardInfoRequestTag);
		ConnectionUtil.getUrl(request, this, false);
	}

	/**
	 * 创建请求：添加银行info
	 * 
	 * @param bankInfo
	 */
	public void sendAddBankInfoRequest(BankInfo bankInfo) {
		FinanceAppAddBankInfoRequest request = new FinanceAppAddBankInfoRequest();
		request.setRequestTag(FinanceMemberCtr.kFinanceAppAddBankInfoRequestTag);
		request.setCustomer_id(MemoryCache.getInstance().getCurrentMemeberId());
		// The mode is fixed to bank_info, and is_default is only set when the BankInfo carries
		// one. No onSuccess branch matches this tag, so a reply only notifies the listener.
		request.setMode("bank_info");
		request.setRecipient_name(bankInfo.getRecipient_name());
		request.setRecipient_bank(bankInfo.getRecipient_bank());
		request.setRecipient_bank_account(bankInfo.getRecipient_bank_account());
		if (bankInfo.getIs_default() != null) {
			request.setIs_default(bankInfo.getIs_default());
		}
		ConnectionUtil.getUrl(request, this, false);
	}

	/**
	 * 创建请求：删除银行卡
	 * 
	 * @param id
	 */
	public void sendDelBankInfoRequest(String id) {
		// No onSuccess branch matches the delete tags, so nothing local changes on success.
		FinanceAppDelBankInfoRequest request = new FinanceAppDelBankInfoRequest();
		request.setRequestTag(FinanceMemberCtr.kFinanceAppDelBankInfoRequestTag);
		request.setCustomer_id(MemoryCache.getInstance().getCurrentMemeberId());
		request.setId(id);
		ConnectionUtil.getUrl(request, this, false);
	}

	/**
	 * 创建请求：添加合同地址
	 * 
	 * @param address
	 */
	public void sendAddContractAddressRequest(ContractAddress address) {
		FinanceAppAddContractAddressRequest request = new FinanceAppAddContractAddressRequest();
		request.setRequestTag(FinanceMemberCtr.kFinanceAppAddContractAddressRequestTag);
		request.setCustomer_id(MemoryCache.getInstance().getCurrentMemeberId());
		// The mode is fixed to contract_address, and is_default is only set when the address
		// carries one. A successful reply only notifies the listener.
		request.setMode("contract_address");
		request.setName(address.getName());
		request.setContact(address.getContact());
		request.setAddress(address.getAddress());
		if (address.getIs_default() != null) {
			request.setIs_default(address.getIs_default());
		}
		ConnectionUtil.getUrl(request, this, false);
	}

	/**
	 * 创建请求：删除合同地址
	 * 
	 * @param id
	 */
	public void sendDelContractAddressRequest(String id) {
		FinanceAppDelContractAddressRequest request = new FinanceAppDelContractAddressRequest();
		request.setRequestTag(FinanceMemberCtr.kFinanceAppDelContractAddressRequestTag);
		request.setCustomer_id(MemoryCache.getInstance().getCurrentMemeberId());
		request.setId(id);
		ConnectionUtil.getUrl(request, this, false);
	}

	/**
	 * 创建请求：修改银行卡信息
	 * 
	 * @param bankName
	 * @param bankAddress
	 * @param bankCardNo
	 * @param bankOwn
	 */
	public void sendModifyBankCardRequest(String bankName, String bankAddress,
			String bankCardNo, String bankOwn) {
		FinanceAppModifyBankCardRequest request = new FinanceAppModifyBankCardRequest();
		// Values are passed as given, with no empty checks, and success only notifies the
		// listener.
		request.setCustomer_id(MemoryCache.getInstance().getCurrentMemeberId());
		request.setBank_name(bankName);
		request.setBank_address(bankAddress);
		request.setBank_card_no(bankCardNo);
		request.setBank_own(bankOwn);
		request.setRequestTag(FinanceMemberCtr.kFinanceAppModifyBankCardRequestTag);
		ConnectionUtil.getUrl(request, this, false);
	}

	/**
	 * 创建请求：上传图片（文件取自Bimp）
	 * 
	 * @param drr
	 * @param progressDialog
	 */
	public void sendUploadImageRequest(List<FinanceAppImage> drr,
			Dialog progressDialog) {
		FinanceAppUploadImageRequest request = new FinanceAppUploadImageRequest();
		RequestParams params = new RequestParams();
		// Becomes true once at least one local file is added; if it stays false, nothing is
		// posted.
		boolean isUpload = false;
		for (int i = 0; i < drr.size(); i++) {
			try {
				// Entries whose img_md5 holds an http or https URL are treated as already remote
				// and skipped. This check reads the drr argument, while the file path comes from
				// the static Bimp lists at the same index.
				if (!drr.get(i).img_md5.contains("http://") && !drr.get(i).img_md5.contains("https://")) {
					// Index i is used only if Bimp.upload has more than i entries.
					if (Bimp.upload.size() > i) {
						DebugLog.d("url", "uploadUrl=" + Bimp.upload.get(i));
						DebugLog.d("url", "uploadUrl=" + Bimp.drr.get(i).img_md5);
						isUpload = true;
						// An empty upload path falls back to the Bimp.drr path. Parameter names
						// follow list position, so with entry 0 remote and entry 1 local, only
						// image2 is sent.
						if (StringUtils.isEmptyString(Bimp.upload.get(i))) {
							params.put("image" + (i + 1), new File(
									Bimp.drr.get(i).img_md5));
						} else {
							params.put("image" + (i + 1), new File(
									Bimp.upload.get(i)));
						}
					}
				}
			} catch (FileNotFoundException e) {
				// A missing file stops the whole upload: no request is sent, the user is asked to
				// choose images and the dialog is dismissed.
				e.printStackTrace();
				CustormToast.showToast("请选择上传的图片");
				progressDialog.dismiss();
				return;
			}
		}
		// The dialog is dismissed only on the failure paths; when the request is posted, this
		// method leaves it open.
		if (isUpload) {
			request.setRequestTag(kFinanceAppUploadImageRequestTag);
			ConnectionUtil.postUrl(request, this, params);
		} else {
			CustormToast.showToast("请选择上传的图片");
			progressDialog.dismiss();
		}
	}

	/**
	 * 创建请求：上传图片
	 * 
	 * @param drr
	 * @param upload
	 * @param progressDialog
	 */
	public void sendUploadImageRequest(List<FinanceAppImage> drr,
			List<String> upload, Dialog progressDialog) {
		// Same flow as the Bimp overload, except that the remote check, the fallback path and the
		// upload paths all come from the arguments. Entries in upload beyond drr's length are
		// ignored, and drr entries beyond upload's length are skipped.
		FinanceAppUploadImageRequest request = new FinanceAppUploadImageRequest();
		RequestParams params = new RequestParams();
		boolean isUpload = false;
		for (int i = 0; i < drr.size(); i++) {
			try {
				if (!drr.get(i).img_md5.contains("http://") && !drr.get(i).img_md5.contains("https://")) {
					if (upload.size() > i) {
						DebugLog.d("url", "uploadUrl=" + upload.get(i));
						DebugLog.d("url", "uploadUrl=" + drr.get(i).img_md5);
						isUpload = true;
						if (StringUtils.isEmptyString(upload.get(i))) {
							params.put("image" + (i + 1), new File(
									drr.get(i).img_md5));
						} else {
							params.put("image" + (i + 1), new File(upload
									.get(i)));
						}
					}
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				CustormToast.showToast("请选择上传的图片");
				progressDialog.dismiss();
				return;
			}
		}
		if (isUpload) {
			request.setRequestTag(kFinanceAppUploadImageRequestTag);
			ConnectionUtil.postUrl(request, this, params);
		} else {
			CustormToast.showToast("请选择上传的图片");
			progressDialog.dismiss();
		}
	}

	/**
	 * 创建请求：上传名片图片
	 * 
	 * @param imagePath
	 */
	public void sendUploadVisitingImageRequest(String imagePath) {
		FinanceAppUploadImageRequest request = new FinanceAppUploadImageRequest();
		RequestParams params = new RequestParams();
		// Reads the image bytes from imagePath and posts them as image1 under the multi-image tag,
		// so the reply fills imageMd5 rather than imgMd5.
		params.put("image1", new ByteArrayInputStream(
				BitmapNewUtils.getByteForPath(imagePath)));
		request.setRequestTag(kFinanceAppUploadImageRequestTag);
		ConnectionUtil.postUrl(request, this, params);
	}

	/**
	 * 上传一张图片
	 * 
	 * @param imagePath
	 * @param orderId
	 * @param orderSourceType
	 */
	public void sendUploadImageRequest(String imagePath, int orderId,
			int orderSourceType) {

		FinanceAppUploadImageRequest request = new FinanceAppUploadImageRequest();
		RequestParams params = new RequestParams();
		// Besides image1, it posts type orders_source and the order fields as strings (orderId 15
		// becomes "15"). The one-image tag sends the reply to imgMd5.
		params.put("image1", new ByteArrayInputStream(
				BitmapNewUtils.getByteForPath(imagePath)));
		params.put("type", "orders_source");
		params.put("order_id", String.valueOf(orderId));
		params.put("order_source_type", String.valueOf(orderSourceType));

		request.setRequestTag(kFinanceAppUploadOneImageRequestTag);
		ConnectionUtil.postUrl(request, this, params);
	}

	@Override
	public void onSuccess(FinanceAppApiResponse result,
			FinanceAppApiRequest request, String content) {
		// Replies to the SMS code request skip all handling and go straight to the listener.
		if (!StringUtils.isEqual(request.getRequestTag(),
				FinanceMemberCtr.kGetSMSVerifyCodeRequestTag)) {
			// Each branch updates state first and the listener is called at the end, so the
			// listener sees the new state. Branches that return early notify the listener
			// themselves.
			if (StringUtils.isEqual(request.getRequestTag(),
					FinanceMemberCtr.kLoginRequestTag)) {
				FinanceAppLoginResponse loginResponse = (FinanceAppLoginResponse) result;
				MemoryCache.getInstance().resetCurrentMember();
				MemoryCache.getInstance().setCurrentMember(
						loginResponse.getResult());
				// The saved login mobile comes from the returned member, not from the account that
				// was typed.
				SharedPreferencesUtils.setLoginMobileString(loginResponse
						.getResult().getMobile());
			} else if (StringUtils.isEqual(request.getRequestTag(),
					FinanceMemberCtr.kMmdAppMobileRegisterRequestTag)) {
				// A reply of another type leaves the cache unchanged but still reports success.
				if (result instanceof FinanceAppMobileRegisterResponse) {
					FinanceAppMobileRegisterResponse response = (FinanceAppMobileRegisterResponse) result;
					MemoryCache.getInstance()
							.setCurrentMember(response.getResult());
				}

			} else if (StringUtils.isEqual(request.getRequestTag(),
					FinanceMemberCtr.kMmdAppBindPhoneRequestTag)) {
				// This local member shadows the field, which keeps its constructor value.
				FinanceAppMember member = MemoryCache.getInstance()
						.getCurrentMember();
				member.setMobile(mobile);
				MemoryCache.getInstance().setCurrentMember(member);
				SharedPreferencesUtils.setLoginMobileString(mobile);
			} else if (StringUtils.isEqual(request.getRequestTag(),
					FinanceMemberCtr.kForgetPasswordRequestTag)) {
				// The mobile recorded at send time becomes the saved login mobile.
				SharedPreferencesUtils.setLoginMobileString(mobile);
			} else if (StringUtils.isEqual(request.getRequestTag(),
					FinanceMemberCtr.kFinanceAppModifyUserRequestTag)) {
				if (result instanceof FinanceAppModifyUserResponse) {
					FinanceAppModifyUserResponse response = (FinanceAppModifyUserResponse) result;
					MemoryCache.getInstance()
							.setCurrentMember(response.getResult());
				}

			} else if (StringUtils.isEqual(request.getRequestTag(),
					FinanceMemberCtr.kFinanceAppUserInfoRequestTag)) {
				if (result instanceof FinanceAppUserInfoResponse) {
					FinanceAppUserInfoResponse response = (FinanceAppUserInfoResponse) result;
					MemoryCache.getInstance()
							.setCurrentMember(response.getResult());
				}
			} else if (StringUtils.isEqual(request.getRequestTag(),
					kFinanceAppUploadImageRequestTag)) {
				FinanceAppUploadImageResponse response = (FinanceAppUploadImageResponse) result;
				FinanceAppUpload upload = response.getResult();
				// A null result keeps the old imageMd5. A reflection error is printed and the
				// listener still gets success.
				if (upload != null) {
					try {
						imageMd5 = GlobalUtils.objToMap(upload, "mage", true);
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
				}
			} else if (StringUtils.isEqual(request.getRequestTag(),
					kFinanceAppUploadOneImageRequestTag)) {
				FinanceAppUploadImageResponse response = (FinanceAppUploadImageResponse) result;
				FinanceAppUpload upload = response.getResult();
				// Only image1 of the result is kept. When the result holds no upload, the listener is
				// told of the failure only.
				if (upload == null) {
					ctxListener.onAPIDataFailure("", request.getRequestTag());
					return;
				}
				imgMd5 = upload.getImage1();
			} else if (StringUtils.isEqual(request.getRequestTag(),
					FinanceMemberCtr.kFinanceAppNoticeDeleteRequestTag)
					|| StringUtils.isEqual(request.getRequestTag(),
							FinanceMemberCtr.kFinanceAppNoticeReadRequestTag)) {
				// nothing to store for delete/read
			} else if (StringUtils.isEqual(request.getRequestTag(),
					FinanceMemberCtr.kFinanceAppBankCardInfoRequestTag)) {
				FinanceAppBankCardInfoResponse cardnfoResponse = (FinanceAppBankCardInfoResponse) result;
				FinanceAppBankCard bankCard = cardnfoResponse.getResult();
				// When the result holds no card, the listener is told of the failure only.
				if (bankCard == null) {
					ctxListener.onAPIDataFailure("",request.getRequestTag());
					return;
				}
				this.bankCard = bankCard;
			} else if (StringUtils.isEqual(request.getRequestTag(),
					kFinanceAppNoticeListRequestTag)) {
				// The notice list is replaced on page 1 and appended to on later pages,
				// deduplicated with Notice.equals through contains. An empty first page clears
				// notices and hasMore and returns before this. A null list
				// or result also leaves notices and hasMore unchanged.
				FinanceAppNoticeListResponse response = (FinanceAppNoticeListResponse) result;
				NoticeList noticeList = response.getResult();
				if (noticeList != null && noticeList.getLists() != null) {
					List<Notice> list = noticeList.getLists();
					if (currentPage == 1 && (list == null || list.size() == 0)) {
						notices = list;
						hasMore = false;
						ctxListener.onAPIDataSuccess(request.getRequestTag());
						return;
					}
					// The threshold is the literal 20, independent of the pagesize that was sent:
					// 20 items gives hasMore true, 19 gives false.
					if (list != null && list.size() >= 20) {
						hasMore = true;
					} else {
						hasMore = false;
					}
					if (currentPage == 1) {
						// Page 1 keeps the reply's list object itself as notices.
						notices = list;
					} else {
						if (list != null) {
							for (Notice notice : list) {
								// The list is created lazily when a later page arrives before any
								// page 1 reply.
								if (notices == null) {
									notices = new ArrayList<Notice>();
								}
								if (!notices.contains(notice)) {
									notices.add(notice);
								}
							}
						}
					}
				} else {
					// A missing notice list still counts as success for the listener.
					ctxListener.onAPIDataSuccess(request.getRequestTag());
					return;
				}
			}
		}
		// Every branch that does not return early ends here, as do tags that no branch matches.
		ctxListener.onAPIDataSuccess(request.getRequestTag());
	}

	@Override
	public void onFailure(String error, FinanceAppApiRequest request) {
		// Failures are forwarded with the request's tag, and no local state changes.
		ctxListener.onAPIDataFailure(error, request.getRequestTag());
	}
}
