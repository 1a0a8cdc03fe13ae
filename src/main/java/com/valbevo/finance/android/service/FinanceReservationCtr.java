/*
 * Sends the order, reservation, business and image-upload requests and keeps their results for the
 * calling screen. Each send method builds a typed request, stamps it with one of the tag
 * constants, and passes it to ConnectionUtil.getUrl with this object as the callback. When a reply
 * arrives, onSuccess picks a branch by the request's tag, stores the decoded result in a field,
 * and then reports the tag through onAPIDataSuccess; onFailure and the empty-result cases report
 * through onAPIDataFailure instead. Callers read the stored data through the getters once the
 * matching tag succeeds. All paged lists share one currentPage and one hasMore, so two lists
 * loading at once on the same instance overwrite each other's page state.
 */
package com.valbevo.finance.android.service;

import com.valbevo.finance.android.listener.FinanceActivityListener;
import com.valbevo.finance.android.listener.FinanceApiRequestListener;
import com.valbevo.finance.android.mode.FinanceAppFollowOrder;
import com.valbevo.finance.android.mode.FinanceAppImage;
import com.valbevo.finance.android.utils.StringUtils;
import com.valbevo.finance.android.utils.cache.MemoryCache;
import com.valbevo.finance.android.utils.net.ConnectionUtil;
import com.valbevo.finance.android.webservices.FinanceAppAddUploadImageRequest;
import com.valbevo.finance.android.webservices.FinanceAppApiRequest;
import com.valbevo.finance.android.webservices.FinanceAppApiResponse;
import com.valbevo.finance.android.webservices.FinanceAppBusinessDetailRequest;
import com.valbevo.finance.android.webservices.FinanceAppBusinessDetailResponse;
import com.valbevo.finance.android.webservices.FinanceAppCancelReportOrderRequest;
import com.valbevo.finance.android.webservices.FinanceAppDeclarationDetailRequest;
import com.valbevo.finance.android.webservices.FinanceAppDeleteUploadImageRequest;
import com.valbevo.finance.android.webservices.FinanceAppFinishBusinessRequest;
import com.valbevo.finance.android.webservices.FinanceAppFinishBusinessResponse;
import com.valbevo.finance.android.webservices.FinanceAppFollowOrderRequest;
import com.valbevo.finance.android.webservices.FinanceAppFollowOrderResponse;
import com.valbevo.finance.android.webservices.FinanceAppModifyReportOrderRequest;
import com.valbevo.finance.android.webservices.FinanceAppMyBusinessRequest;
import com.valbevo.finance.android.webservices.FinanceAppMyBusinessResponse;
import com.valbevo.finance.android.webservices.FinanceAppOrderDetailRequest;
import com.valbevo.finance.android.webservices.FinanceAppOrderDetailResponse;
import com.valbevo.finance.android.webservices.FinanceAppReportOrderRequest;
import com.valbevo.finance.android.webservices.FinanceAppReportOrderResponse;
import com.valbevo.finance.android.webservices.FinanceAppRepostReportOrderRequest;
import com.valbevo.finance.android.webservices.FinanceAppReservationsRequest;
import com.valbevo.finance.android.webservices.FinanceAppReservationsResponse;
import com.valbevo.finance.android.webservices.FinanceAppResevationCancelRequest;
import com.valbevo.finance.android.webservices.FinanceAppResevationInsuranceRequest;
import com.valbevo.finance.android.webservices.FinanceAppResevationPrivateFundRequest;
import com.valbevo.finance.android.webservices.FinanceAppResevationPrivateFundResponse;
import com.valbevo.finance.android.webservices.FinanceAppResevationRequest;
import com.valbevo.finance.android.webservices.FinanceAppResevationResponse;
import com.valbevo.finance.android.webservices.FinanceAppShowUploadImageRequest;
import com.valbevo.finance.android.webservices.FinanceAppShowUploadImageResponse;

import java.util.ArrayList;
import java.util.List;

public class FinanceReservationCtr implements FinanceApiRequestListener{

	/**
	 * Each tag is sent with its request and comes back with it in the callbacks. onSuccess matches
	 * tags with StringUtils.isEqual, and the listener receives the same string, so a screen tells
	 * replies apart by comparing against these constants.
	 */
	public final static String kFinanceAppReservationsRequestTag="kFinanceAppReservationsRequestTag";
	public final static String kFinanceAppMyBusinessRequestTag="kFinanceAppMyBusinessRequestTag";
	public final static String kFinanceAppFinishBusinessRequestTag="kFinanceAppFinishBusinessRequestTag";
	public final static String kFinanceAppOrderDetailRequestTag="kFinanceAppOrderDetailRequestTag";
	public final static String kFinanceAppBusinessDetailRequestTag="kFinanceAppBusinessDetailRequestTag";
	public final static String kFinanceAppReportOrderRequestTag="kFinanceAppReportOrderRequestTag";
	public final static String kFinanceAppFollowOrderRequestTag="kFinanceAppFollowOrderRequestTag";
	public final static String kFinanceAppResevationRequestTag="kFinanceAppResevationRequestTag";
	public final static String kFinanceAppResevationPrivateFundRequestTag="kFinanceAppResevationPrivateFundRequestTag";
	public final static String kFinanceAppResevationCancelRequestTag="kFinanceAppResevationCancelRequestTag";
	public final static String kFinanceAppAddUploadImageRequestTag="kFinanceAppAddUploadImageRequestTag";
	public final static String kFinanceAppShowUploadImageRequestTag="kFinanceAppShowUploadImageRequestTag";
	public final static String kFinanceAppDeleteUploadImageRequestTag="kFinanceAppDeleteUploadImageRequestTag";
	public final static String kFinanceAppCancelReportOrderRequestTag="kFinanceAppCancelReportOrderRequestTag";
	public final static String kFinanceAppDeclarationDetailRequestTag="kFinanceAppDeclarationDetailRequestTag";
	public final static String kFinanceAppRepostReportOrderRequestTag="kFinanceAppRepostReportOrderRequestTag";
	public final static String kFinanceAppModifyReportOrderRequestTag="kFinanceAppModifyReportOrderRequestTag";
	
	
	
	
	/**
	 * Receives every outcome and is called on each success or failure callback, so it must not be
	 * null.
	 */
	private FinanceActivityListener ctxListener;
	
	/**
	 * Starts true. After each list reply that does not return early, it becomes true when that
	 * page held 20 or more items and false otherwise. An empty first page returns before this flag
	 * is touched, so it keeps its previous value.
	 */
	private boolean hasMore=true;
	
	/**
	 * Holds the page number of the most recent list request of any kind. It is written when the
	 * request is sent, not when the reply arrives. onSuccess uses it to decide whether a reply
	 * replaces a list or extends it.
	 */
	private int currentPage=1;
	
	/**
	 * Each list request has its own accumulated list. Each one starts null and stays null until
	 * its first non-empty page arrives.
	 */
	private List<FinanceAppFollowOrder> orders;
	/**
	 * Shared by the order-detail, business-detail, reservation and report replies, so whichever of
	 * these finished last wins.
	 */
	private FinanceAppFollowOrder order;
	private List<FinanceAppImage> images;
	private List<FinanceAppFollowOrder> reservations;
	private List<FinanceAppFollowOrder> myBusinesss;
	private List<FinanceAppFollowOrder> finishBusinesss;
	/**
	 * Filled only by the declaration-detail reply, so a declaration detail and an order detail can
	 * be held at the same time.
	 */
	private FinanceAppFollowOrder declarationOrder;
	
	public FinanceAppFollowOrder getDeclarationOrder() {
		return declarationOrder;
	}

	public FinanceReservationCtr(FinanceActivityListener ctxListener){
		this.ctxListener=ctxListener;
	}
	
	
	//获取预约订单
	public void sendGetReservationRequest(int currentPage){
		FinanceAppReservationsRequest req=new FinanceAppReservationsRequest();
		// The page is stored before the call so that onSuccess can read which page the reply
		// belongs to. A second list request sent before this reply arrives replaces the stored
		// page.
		this.currentPage=currentPage;
		req.setCustomer_id(MemoryCache.getInstance().getCurrentMemeberId());
		req.setPage(currentPage);
		req.setRequestTag(kFinanceAppReservationsRequestTag);
		// The last argument is true only for the first page, using the same page==1 test as the
		// my-business and finished-business lists.
		ConnectionUtil.getUrl(req, this, currentPage==1);
	}
	
	//获取订单详情
	public void sendGetOrderDetailRequest(int orderId){
		FinanceAppOrderDetailRequest req=new FinanceAppOrderDetailRequest();
		req.setOrder_id(orderId);
		req.setRequestTag(kFinanceAppOrderDetailRequestTag);
		// Unlike the business-detail request below, this detail request always passes true as the
		// last argument.
		ConnectionUtil.getUrl(req, this, true);
	}
	//我的业务列表
	public void sendGetMyBusinessRequest(int currentPage){
		FinanceAppMyBusinessRequest req=new FinanceAppMyBusinessRequest();
		this.currentPage=currentPage;
		req.setCustomer_id(MemoryCache.getInstance().getCurrentMemeberId());
		req.setPage(currentPage);
		req.setRequestTag(kFinanceAppMyBusinessRequestTag);
		ConnectionUtil.getUrl(req, this, currentPage==1);
	}
	//结束的业务列表
	public void sendGetFinishBusinessRequest(int currentPage){
		FinanceAppFinishBusinessRequest req=new FinanceAppFinishBusinessRequest();
		this.currentPage=currentPage;
		req.setCustomer_id(MemoryCache.getInstance().getCurrentMemeberId());
		req.setPage(currentPage);
		req.setRequestTag(kFinanceAppFinishBusinessRequestTag);
		ConnectionUtil.getUrl(req, this, currentPage==1);
	}
	//业务详情(我的业务和结束的业务)
	public void sendGetBusinessDetailRequest(int orderId){
		FinanceAppBusinessDetailRequest req=new FinanceAppBusinessDetailRequest();
		req.setOrder_id(orderId);
		req.setRequestTag(kFinanceAppBusinessDetailRequestTag);
		ConnectionUtil.getUrl(req, this, false);
	}
	//报单
	public void sendReportOrderRequest(FinanceAppFollowOrder order){
		
		// The order is dereferenced throughout, so it must not be null. Its customer name, amount,
		// voucher, document-image digests and payee and investor bank details are copied into the
		// request. Note that setContract_price_md5 is fed from getContract_money_md5 and
		// setOther_md5 from getOther_img_md5.
		FinanceAppReportOrderRequest req=new FinanceAppReportOrderRequest();
		req.setOrder_id(order.getOrder_id());
		req.setName(order.getCustomer_name());
		req.setSubscription_amount(order.getSubscription_amount());
		req.setVoucher_id(order.getVoucher_id());
		req.setContract_home_md5(order.getContract_home_md5());
		req.setContract_signature_md5(order.getContract_signature_md5());
		req.setContract_price_md5(order.getContract_money_md5());
		req.setIdcard_front_md5(order.getIdcard_front_md5());
		req.setIdcard_back_md5(order.getIdcard_back_md5());
		req.setProof_pay_md5(order.getProof_pay_md5());
		req.setBank_card_md5(order.getBank_card_md5());
		req.setBusiness_card_md5(order.getBusiness_card_md5());
		req.setOther_md5(order.getOther_img_md5());
		req.setSigning_photos(order.getSigning_photos_md5());
		req.setRequestTag(kFinanceAppReportOrderRequestTag);
		
		req.setRecipient_name(order.getRecipient_name());
		req.setRecipient_bank(order.getRecipient_bank());
		req.setRecipient_bank_account(order.getRecipient_bank_account());
		req.setInvestor_recipient_bank(order.getInvestor_recipient_bank());
		req.setInvestor_recipient_bank_account(order.getInvestor_recipient_bank_account());
		req.setInvestor_id_card(order.getInvestor_id_card());
		
		// On success the report branch of onSuccess stores the reply in order.
		ConnectionUtil.getUrl(req, this, false);
	
	}
	//取消报单
	public void sendCancelReportOrderRequest(FinanceAppFollowOrder order,int orderstatus){
		
	FinanceAppCancelReportOrderRequest req=new FinanceAppCancelReportOrderRequest();
	req.setOrder_id(order.getOrder_id());
	// The status is passed through from the caller unchanged. This tag has no branch in onSuccess,
	// so its reply only triggers onAPIDataSuccess.
	req.setOrders_status(orderstatus);
	req.setRequestTag(kFinanceAppCancelReportOrderRequestTag);
	ConnectionUtil.getUrl(req, this, false);
		
	}
	//报单详情
	public void sendDeclarationDetailRequest(int orderid){
		
	FinanceAppDeclarationDetailRequest req=new FinanceAppDeclarationDetailRequest();
	req.setOrder_id(orderid);
	req.setRequestTag(kFinanceAppDeclarationDetailRequestTag);
	// The reply lands in declarationOrder, which callers read through getDeclarationOrder.
	ConnectionUtil.getUrl(req, this, false);
		
	}
	//再次报单
	public void sendRepostReportOrderRequest(int orderId){
	FinanceAppRepostReportOrderRequest req=new FinanceAppRepostReportOrderRequest();
	req.setOrder_id(orderId);
	// The status is fixed at 2 here, whereas the cancel request takes its status from the caller.
	req.setOrders_status(2);
	req.setRequestTag(kFinanceAppRepostReportOrderRequestTag);
	ConnectionUtil.getUrl(req, this, false);
		
	}
	//修改报单
	public void sendModifyReportOrderRequest(FinanceAppFollowOrder order){
		
	// Sends the same field set as sendReportOrderRequest under its own tag. onSuccess has no
	// branch for that tag, so nothing is stored and order keeps its previous value.
	FinanceAppModifyReportOrderRequest req=new FinanceAppModifyReportOrderRequest();
	req.setOrder_id(order.getOrder_id());
	req.setName(order.getCustomer_name());
	req.setSubscription_amount(order.getSubscription_amount());
	req.setVoucher_id(order.getVoucher_id());
	req.setContract_home_md5(order.getContract_home_md5());
	req.setContract_signature_md5(order.getContract_signature_md5());
	req.setContract_price_md5(order.getContract_money_md5());
	req.setIdcard_front_md5(order.getIdcard_front_md5());
	req.setIdcard_back_md5(order.getIdcard_back_md5());
	req.setProof_pay_md5(order.getProof_pay_md5());
	req.setBank_card_md5(order.getBank_card_md5());
	req.setBusiness_card_md5(order.getBusiness_card_md5());
	req.setOther_md5(order.getOther_img_md5());
	req.setSigning_photos(order.getSigning_photos_md5());
	req.setRequestTag(kFinanceAppModifyReportOrderRequestTag);
	
	req.setRecipient_name(order.getRecipient_name());
	req.setRecipient_bank(order.getRecipient_bank());
	req.setRecipient_bank_account(order.getRecipient_bank_account());
	req.setInvestor_recipient_bank(order.getInvestor_recipient_bank());
	req.setInvestor_recipient_bank_account(order.getInvestor_recipient_bank_account());
	req.setInvestor_id_card(order.getInvestor_id_card());
	
	ConnectionUtil.getUrl(req, this, false);
		
	}
	
	//获取我的跟进订单
	public void sendGetFollowOrderRequest(int currentPage){
		FinanceAppFollowOrderRequest req=new FinanceAppFollowOrderRequest();
		this.currentPage=currentPage;
		req.setCustomer_id(MemoryCache.getInstance().getCurrentMemeberId());
		req.setPage(currentPage);
		req.setRequestTag(kFinanceAppFollowOrderRequestTag);
		// Unlike the other paged lists, this request passes false even for page 1.
		ConnectionUtil.getUrl(req, this, false);
	}
	
	//取消预约
	public void sendReseravtionCancelRequest(int orderId,String reason){
		FinanceAppResevationCancelRequest req=new FinanceAppResevationCancelRequest();
		req.setOrder_id(orderId);
		// The reason string is forwarded as given, and the reply is not stored.
		req.setCustomer_id(MemoryCache.getInstance().getCurrentMemeberId());
		req.setReason(reason);
		req.setRequestTag(kFinanceAppResevationCancelRequestTag);
		ConnectionUtil.getUrl(req, this, false);
	}
	
	//理财预约
	public void sendReseravtionRequest(int productId,String username,String mobile,int money,String guestName,FinanceAppFollowOrder order){
		// The customer id is read from MemoryCache at send time. The product id, amount and
		// contact fields come from the arguments. The document digests and bank details come from
		// order, which must not be null.
		FinanceAppResevationRequest req=new FinanceAppResevationRequest();
		req.setCustomer_id(MemoryCache.getInstance().getCurrentMemeberId());
		req.setProduct_id(productId);
		req.setSubscription_amount(money);
		req.setName(username);
		req.setMobile(mobile);
		req.setEnd_user_name(guestName);
		req.setContract_home_md5(order.getContract_home_md5());
		req.setContract_signature_md5(order.getContract_signature_md5());
		req.setContract_price_md5(order.getContract_money_md5());
		req.setIdcard_front_md5(order.getIdcard_front_md5());
		req.setIdcard_back_md5(order.getIdcard_back_md5());
		req.setProof_pay_md5(order.getProof_pay_md5());
		req.setBank_card_md5(order.getBank_card_md5());
		req.setBusiness_card_md5(order.getBusiness_card_md5());
		req.setOther_md5(order.getOther_img_md5());
		req.setSigning_photos(order.getSigning_photos_md5());
		
		req.setRecipient_name(order.getRecipient_name());
		req.setRecipient_bank(order.getRecipient_bank());
		req.setRecipient_bank_account(order.getRecipient_bank_account());
		req.setInvestor_recipient_bank(order.getInvestor_recipient_bank());
		req.setInvestor_recipient_bank_account(order.getInvestor_recipient_bank_account());
		req.setInvestor_id_card(order.getInvestor_id_card());
		
		// On success the reservation branch of onSuccess stores the reply in order.
		req.setRequestTag(kFinanceAppResevationRequestTag);
		ConnectionUtil.getUrl(req, this, false);
	}
	//保险预约
	public void sendReseravtionInsuranceRequest(int productId,String username,String mobile,int money,String guestName,FinanceAppFollowOrder order){
		FinanceAppResevationInsuranceRequest req=new FinanceAppResevationInsuranceRequest();
		req.setCustomer_id(MemoryCache.getInstance().getCurrentMemeberId());
		// Only the product-id setter differs from sendReseravtionRequest: setProduct_insurance_id
		// here, and setProduct_hf_id in the private-fund variant.
		req.setProduct_insurance_id(productId);
		req.setSubscription_amount(money);
		req.setName(username);
		req.setMobile(mobile);
		req.setEnd_user_name(guestName);
		req.setContract_home_md5(order.getContract_home_md5());
		req.setContract_signature_md5(order.getContract_signature_md5());
		req.setContract_price_md5(order.getContract_money_md5());
		req.setIdcard_front_md5(order.getIdcard_front_md5());
		req.setIdcard_back_md5(order.getIdcard_back_md5());
		req.setProof_pay_md5(order.getProof_pay_md5());
		req.setBank_card_md5(order.getBank_card_md5());
		req.setBusiness_card_md5(order.getBusiness_card_md5());
		req.setOther_md5(order.getOther_img_md5());
		req.setSigning_photos(order.getSigning_photos_md5());
		
		req.setRecipient_name(order.getRecipient_name());
		req.setRecipient_bank(order.getRecipient_bank());
		req.setRecipient_bank_account(order.getRecipient_bank_account());
		req.setInvestor_recipient_bank(order.getInvestor_recipient_bank());
		req.setInvestor_recipient_bank_account(order.getInvestor_recipient_bank_account());
		req.setInvestor_id_card(order.getInvestor_id_card());
		
		// Reuses the general reservation tag, so the reply goes through the same onSuccess branch.
		// The listener cannot tell it apart from a plain reservation by its tag.
		req.setRequestTag(kFinanceAppResevationRequestTag);
		ConnectionUtil.getUrl(req, this, false);
	}
	
	//私募预约
	public void sendReseravtionPrivateFundRequest(int productId,String username,String mobile,int money,String guestName,FinanceAppFollowOrder order){
		FinanceAppResevationPrivateFundRequest req=new FinanceAppResevationPrivateFundRequest();
		req.setCustomer_id(MemoryCache.getInstance().getCurrentMemeberId());
		req.setProduct_hf_id(productId);
		req.setSubscription_amount(money);
		req.setName(username);
		req.setMobile(mobile);
		req.setEnd_user_name(guestName);
		req.setContract_home_md5(order.getContract_home_md5());
		req.setContract_signature_md5(order.getContract_signature_md5());
		req.setContract_price_md5(order.getContract_money_md5());
		req.setIdcard_front_md5(order.getIdcard_front_md5());
		req.setIdcard_back_md5(order.getIdcard_back_md5());
		req.setProof_pay_md5(order.getProof_pay_md5());
		req.setBank_card_md5(order.getBank_card_md5());
		req.setBusiness_card_md5(order.getBusiness_card_md5());
		req.setOther_md5(order.getOther_img_md5());
		req.setSigning_photos(order.getSigning_photos_md5());
		
		req.setRecipient_name(order.getRecipient_name());
		req.setRecipient_bank(order.getRecipient_bank());
		req.setRecipient_bank_account(order.getRecipient_bank_account());
		req.setInvestor_recipient_bank(order.getInvestor_recipient_bank());
		req.setInvestor_recipient_bank_account(order.getInvestor_recipient_bank_account());
		req.setInvestor_id_card(order.getInvestor_id_card());
		
		// Also sent under the general reservation tag rather than the private-fund tag. onSuccess
		// therefore tells the reply types apart with instanceof.
		req.setRequestTag(kFinanceAppResevationRequestTag);
		ConnectionUtil.getUrl(req, this, false);
	}
	//添加影像
	public void sendAddUploadImage(int ordersId,String sourceMd5,int type){
		// Registers an image, identified by its digest, against an order and a type. The reply has
		// no onSuccess branch, so images is not updated until a later sendShowUploadImage reply.
		FinanceAppAddUploadImageRequest req=new FinanceAppAddUploadImageRequest();
		req.setOrders_id(ordersId);
		req.setSource_md5(sourceMd5);
		req.setType(type);
		req.setRequestTag(kFinanceAppAddUploadImageRequestTag);
		ConnectionUtil.getUrl(req, this, false);
	}
	//展示影像
	public void sendShowUploadImage(int ordersId,int type){
		FinanceAppShowUploadImageRequest req=new FinanceAppShowUploadImageRequest();
		req.setOrders_id(ordersId);
		req.setType(type);
		req.setRequestTag(kFinanceAppShowUploadImageRequestTag);
		// The reply replaces images as a whole; there is no paging for images.
		ConnectionUtil.getUrl(req, this, false);
	}
	//删除影像
	public void sendDeleteUploadImage(String ordersSourceId){
	FinanceAppDeleteUploadImageRequest req=new FinanceAppDeleteUploadImageRequest();
	req.setOrders_source_id(ordersSourceId);
	req.setRequestTag(kFinanceAppDeleteUploadImageRequestTag);
	// Takes the source id as a String, unlike the int order ids above. images is left as it was
	// until the next show request.
	ConnectionUtil.getUrl(req, this, false);
	}

	/**
	 * Every branch that stores data falls through to the single onAPIDataSuccess at the end. The
	 * null and empty checks call onAPIDataFailure and return early, so the listener hears exactly
	 * one outcome per reply. Tags with no branch here (the cancellations, repost, modify, and add
	 * and delete image) store nothing and go straight to success.
	 */
	@Override
	public void onSuccess(FinanceAppApiResponse result,
			FinanceAppApiRequest request, String content) {
		if(StringUtils.isEqual(request.getRequestTag(), kFinanceAppReservationsRequestTag)){
			List<FinanceAppFollowOrder> reservations=((FinanceAppReservationsResponse)result).getResult();
			// An empty first page is reported as a failure with an empty message, and the previous
			// list stays in place. An empty later page is not a failure; it only clears hasMore.
			if(currentPage==1&&(reservations==null||reservations.size()==0)){
				ctxListener.onAPIDataFailure("", request.getRequestTag());
				return;
			}
			// 20 is treated as a full page: a page of 20 sets hasMore true and a page of 7 sets it
			// false. A list whose total is an exact multiple of 20 therefore needs one more
			// request that comes back short or empty before hasMore turns false.
			if(reservations!=null&&reservations.size()>=20){
				hasMore=true;
			}else{
				hasMore=false;
			}
			// Page 1 replaces the list with the response's own list object, and later pages append
			// to it.
			if(currentPage==1){
				this.reservations=reservations;
			}else{
				if(reservations!=null){
					for(FinanceAppFollowOrder order:reservations){
						// The list is created here only if a later page arrives before any page 1
						// stored one.
						if(this.reservations==null){
							this.reservations=new ArrayList<FinanceAppFollowOrder>();
						}
						// Duplicates are dropped by contains, which relies on
						// FinanceAppFollowOrder's equals. For example, if page 1 held 20 orders
						// and page 2 returns 7, two of which are already present, 5 are appended
						// for a total of 25, and hasMore becomes false.
						if(!this.reservations.contains(order)){
							this.reservations.add(order);
						}
					}
				}
			}
			
		}else if(StringUtils.isEqual(request.getRequestTag(), kFinanceAppMyBusinessRequestTag)){
			// Applies the same first-page, hasMore and append rules as the reservation branch to
			// the my-business list.
			List<FinanceAppFollowOrder> myBusinesss=((FinanceAppMyBusinessResponse)result).getResult();
			if(currentPage==1&&(myBusinesss==null||myBusinesss.size()==0)){
				ctxListener.onAPIDataFailure("", request.getRequestTag());
				return;
			}
			if(myBusinesss!=null&&myBusinesss.size()>=20){
				hasMore=true;
			}else{
				hasMore=false;
			}
			if(currentPage==1){
				this.myBusinesss=myBusinesss;
			}else{
				if(myBusinesss!=null){
					for(FinanceAppFollowOrder order:myBusinesss){
						if(this.myBusinesss==null){
							this.myBusinesss=new ArrayList<FinanceAppFollowOrder>();
						}
						if(!this.myBusinesss.contains(order)){
							this.myBusinesss.add(order);
						}
					}
				}
			}
			
		}else if(StringUtils.isEqual(request.getRequestTag(), kFinanceAppFinishBusinessRequestTag)){
			// Applies the same first-page, hasMore and append rules to the finished-business list.
			List<FinanceAppFollowOrder> finishBusinesss=((FinanceAppFinishBusinessResponse)result).getResult();
			if(currentPage==1&&(finishBusinesss==null||finishBusinesss.size()==0)){
				ctxListener.onAPIDataFailure("", request.getRequestTag());
				return;
			}
			if(finishBusinesss!=null&&finishBusinesss.size()>=20){
				hasMore=true;
			}else{
				hasMore=false;
			}
			if(currentPage==1){
				this.finishBusinesss=finishBusinesss;
			}else{
				if(finishBusinesss!=null){
					for(FinanceAppFollowOrder order:finishBusinesss){
						if(this.finishBusinesss==null){
							this.finishBusinesss=new ArrayList<FinanceAppFollowOrder>();
						}
						if(!this.finishBusinesss.contains(order)){
							this.finishBusinesss.add(order);
						}
					}
				}
			}
			
		}else if(StringUtils.isEqual(request.getRequestTag(), kFinanceAppFollowOrderRequestTag)){
			// Applies the same first-page, hasMore and append rules to the follow-order list.
			List<FinanceAppFollowOrder> orders=((FinanceAppFollowOrderResponse)result).getResult();
			if(currentPage==1&&(orders==null||orders.size()==0)){
				ctxListener.onAPIDataFailure("", request.getRequestTag());
				return;
			}
			if(orders!=null&&orders.size()>=20){
				hasMore=true;
			}else{
				hasMore=false;
			}
			if(currentPage==1){
				this.orders=orders;
			}else{
				if(orders!=null){
					for(FinanceAppFollowOrder order:orders){
						if(this.orders==null){
							this.orders=new ArrayList<FinanceAppFollowOrder>();
						}
						if(!this.orders.contains(order)){
							this.orders.add(order);
						}
					}
				}
				
			}
			
		}else if(StringUtils.isEqual(request.getRequestTag(), kFinanceAppOrderDetailRequestTag)){
			// Order-detail and business-detail replies both write order, so a later reply of
			// either kind replaces the earlier one.
			order=((FinanceAppOrderDetailResponse)result).getResult();
		}else if(StringUtils.isEqual(request.getRequestTag(), kFinanceAppBusinessDetailRequestTag)){
			order=((FinanceAppBusinessDetailResponse)result).getResult();
		}else if(StringUtils.isEqual(request.getRequestTag(), kFinanceAppDeclarationDetailRequestTag)){
			// The declaration reply is read as a business-detail response and stored separately in
			// declarationOrder.
			declarationOrder=((FinanceAppBusinessDetailResponse)result).getResult();
		}else if(StringUtils.isEqual(request.getRequestTag(), kFinanceAppShowUploadImageRequestTag)){
			FinanceAppShowUploadImageResponse response=((FinanceAppShowUploadImageResponse)result);
			List<FinanceAppImage> images=response.getResult();
			// Only null counts as failure here; an empty list is stored and reported as success.
			if(images==null){
				ctxListener.onAPIDataFailure("", request.getRequestTag());
				return;
			}
			this.images=images;
		}else if(StringUtils.isEqual(request.getRequestTag(), kFinanceAppResevationRequestTag)||StringUtils.isEqual(request.getRequestTag(), kFinanceAppResevationPrivateFundRequestTag)){
			if(result instanceof FinanceAppResevationResponse){
				FinanceAppResevationResponse response=(FinanceAppResevationResponse)result;
				order=response.result;
			}else{
				FinanceAppResevationPrivateFundResponse response=(FinanceAppResevationPrivateFundResponse)result;
				order=response.result;
			}
			
		}else if(StringUtils.isEqual(request.getRequestTag(), kFinanceAppReportOrderRequestTag)){
			order=((FinanceAppReportOrderResponse)result).getResult();
		}
		// Reached by every successful reply that did not return early, including tags with no
		// branch above.
		ctxListener.onAPIDataSuccess(request.getRequestTag());
	
		
	}

	/**
	 * Failures are forwarded with the request's tag and no stored field is changed, so the getters
	 * keep returning the last successful data.
	 */
	@Override
	public void onFailure(String error, FinanceAppApiRequest request) {
		ctxListener.onAPIDataFailure(error, request.getRequestTag());
	}


	/**
	 * Reflects only the most recent list reply, whichever list it was for.
	 */
	public boolean isHasMore() {
		return hasMore;
	}


	/**
	 * Returns the page of the last list request sent, which may be ahead of the last reply
	 * received.
	 */
	public int getCurrentPage() {
		return currentPage;
	}


	/**
	 * The list getters return the stored fields themselves. The page-1 list is the response's
	 * object and later pages are added into it, so a caller holding the reference sees it grow.
	 */
	public List<FinanceAppFollowOrder> getOrders() {
		return orders;
	}

	/**
	 * Holds the result of whichever detail, reservation or report reply arrived last, and stays
	 * null until one does.
	 */
	public FinanceAppFollowOrder getOrder() {
		return order;
	}
	

	/**
	 * Returns the list from the last show-image reply, or null if none has succeeded yet.
	 */
	public List<FinanceAppImage> getImages() {
		return images;
	}
	public List<FinanceAppFollowOrder> getReservations() {
		return reservations;
	}
	public List<FinanceAppFollowOrder> getMyBusinesss() {
		return myBusinesss;
	}
	public List<FinanceAppFollowOrder> getFinishBusinesss() {
		return finishBusinesss;
	}
	
	
	
}
