/*
 * Displays the details of one submitted order. The order comes first from the launching intent and
 * is then refreshed from the server on every resume. The order's numeric status drives the page:
 * its state label, which of the cancel and resubmit buttons appear, whether the remark row is
 * filled, and the scroll view's top margin. refreshTitle sets a first button state, and
 * checkStatus, run later inside initView, overrides it, so the final visibility comes from
 * checkStatus. Requests go out through FinanceReservationCtr, and results return to
 * onAPIDataSuccess or onAPIDataFailure, told apart by request tag.
 */
package com.valbevo.finance.android.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.valbevo.finance.android.utils.GlobalUtils;
import com.valbevo.finance.android.utils.IntentUtils;
import com.valbevo.finance.android.utils.StringUtils;
import com.valbevo.finance.android.views.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**我的报单详情页面*/
public class MyBusinessDetailActivity extends BaseActivity implements FinanceActivityListener,View.OnClickListener, AdapterView.OnItemClickListener {
	
	/**
	 * Grid of the order's ten document images, filled by initGridView and opening the image screen
	 * on tap.
	 */
	private GridView uploadImgGv;
	private ScrollView scrollView;
	
	/**
	 * Right title-bar text that acts as the cancel-order button; after checkStatus runs it stays
	 * visible only for status 6.
	 */
	private TextView titleRightTv;
	//重新提交和修改报单按钮
	private TextView modifyBtn;
	/**
	 * Commission section, set to GONE for every status that checkStatus handles.
	 */
	private View commissionLL;
	/**
	 * Remark section, made visible by checkStatus only for statuses 4 and 13, where initRemark
	 * fills it with the status reason.
	 */
	private View remarkLL;
	
	//撤销确认对话框
	private Dialog cancelDialog;
	/**
	 * Sends the detail and cancel requests; it is created with this activity, whose listener
	 * callbacks receive the results.
	 */
	private FinanceReservationCtr reservationCtr;
	/**
	 * Order being shown; it starts as the "orderDetial" intent extra and is replaced by the server
	 * copy after each successful detail request. Every render step dereferences it, so it must not
	 * be null.
	 */
	private FinanceAppFollowOrder followOrder;
	
	/**
	 * Renders straight from the intent extra so the page has content before the server reply;
	 * initTitle must run first because refreshTitle and checkStatus use titleRightTv and
	 * modifyBtn.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_business_detail_layout);
		
		reservationCtr = new FinanceReservationCtr(MyBusinessDetailActivity.this);
		followOrder = (FinanceAppFollowOrder)getIntent().getSerializableExtra("orderDetial");
		
		initTitle();
		refreshTitle();
		initView();
	}
	
	
	/**
	 * Wires the back, cancel and modify clicks, and clears the right title's compound drawables so
	 * it shows only the cancel label.
	 */
	private void initTitle(){
		findViewById(R.id.titleLeftTvId).setOnClickListener(this);
		TextView titleTv = (TextView)findViewById(R.id.titleNameTvId);
		titleTv.setText(R.string.title_my_business_detail);
		
		titleRightTv = (TextView)findViewById(R.id.titleRigthTvId);
		modifyBtn = (TextView)findViewById(R.id.modifyBtnId);
		
		titleRightTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		titleRightTv.setText(R.string.reservation_report_cancel);
		titleRightTv.setOnClickListener(this);
		modifyBtn.setOnClickListener(this);
	}
	
	
	
	/**
	 * First pass at button visibility: statuses 4 and 6 show both buttons, and all others hide
	 * them. checkStatus, called later from initView, narrows this: status 4 ends with only the
	 * resubmit button and status 6 with only cancel. It is rerun after each refreshed detail.
	 */
	private void refreshTitle(){
		if(followOrder.getOrders_status()==4||followOrder.getOrders_status()==6){
			//显示撤销 和 修改提交按钮
			titleRightTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			titleRightTv.setText(R.string.reservation_report_cancel);
			titleRightTv.setOnClickListener(this);
			titleRightTv.setVisibility(View.VISIBLE);
			modifyBtn.setVisibility(View.VISIBLE);
		}else{
			//隐藏 撤销 和 修改提交按钮
			titleRightTv.setVisibility(View.GONE);
			modifyBtn.setVisibility(View.GONE);
		}
		
	}
	
	
	/**
	 * Fills every field from followOrder; it runs from onCreate and again after each successful
	 * detail request, re-finding views, resetting texts and building a fresh grid adapter each
	 * time. A status outside 3, 4, 5, 6, 7, 9 and 13 leaves the state label's text unchanged.
	 */
	private void initView(){
		scrollView = (ScrollView)findViewById(R.id.businessSId);
		
		//订单号
		TextView orderIdView = (TextView)findViewById(R.id.productIdTvId);
		String orderIdContent = "单号：  "+followOrder.getOrder_id();
		orderIdView.setText(orderIdContent);
		//产品名称
		TextView productNameView = (TextView)findViewById(R.id.productNameTvId);
		productNameView.setOnClickListener(this);
		productNameView.setText(followOrder.getProduct_name());
		//订单状态
		TextView orderState = (TextView)findViewById(R.id.orderStateTvId);
		
		commissionLL = findViewById(R.id.commissionLLId);
		remarkLL = findViewById(R.id.remarkLLId);
		//审核通过
		if(followOrder.getOrders_status()==3){
			orderState.setText("审核通过");
		}else if(followOrder.getOrders_status()==4){
			orderState.setText("审核失败");
		}else if(followOrder.getOrders_status()==5){
			orderState.setText("已返佣");
		}else if(followOrder.getOrders_status()==6){
			orderState.setText("审核中");
		}else if(followOrder.getOrders_status()==7){
			orderState.setText("项目成立");
		}else if(followOrder.getOrders_status()==9){
			// Statuses 5 and 9 both read as commission paid.
			orderState.setText("已返佣");
		}else if(followOrder.getOrders_status()==13){
			orderState.setText("撤销");
		}
		
		// Must run after commissionLL and remarkLL are looked up above, since it changes their
		// visibility.
		checkStatus();
		
		//报单日期
		View rstDateView = findViewById(R.id.rstDateIcId);
		// Each row is an included item layout whose label and value views share the same ids, so
		// lookups go through the row's own view rather than the activity.
		TextView rstDateName = (TextView)rstDateView.findViewById(R.id.nameItemTvId);
		rstDateName.setText("报单日期：");
		TextView rstDate = (TextView)rstDateView.findViewById(R.id.rightItemTvId);
		rstDate.setText(followOrder.getCreated_at());
		//投资人姓名
		View rstNameView = findViewById(R.id.rstNameIcId);
		TextView rstName = (TextView)rstNameView.findViewById(R.id.nameItemTvId);
		rstName.setText("投资人姓名：");
		TextView rstNameTv = (TextView)rstNameView.findViewById(R.id.rightItemTvId);
		rstNameTv.setText(followOrder.getCustomer_name());
		//打款金额
		View rstMoneyView = findViewById(R.id.rstMoneyIcId);
		TextView rstMoney = (TextView)rstMoneyView.findViewById(R.id.nameItemTvId);
		rstMoney.setText("打款金额：");
		TextView rstMoneyTv = (TextView)rstMoneyView.findViewById(R.id.rightItemTvId);
		rstMoneyTv.setText(followOrder.getPaid_amount());
		//礼券
		View rstRebateView = findViewById(R.id.rstRebateIcId);
		TextView rstRebate = (TextView)rstRebateView.findViewById(R.id.nameItemTvId);
		rstRebate.setText("礼券：");
		TextView rstRebateTv = (TextView)rstRebateView.findViewById(R.id.rightItemTvId);
		rstRebateTv.setText(followOrder.getVoucher_par_value());
		//收款账户名
		View rstBankUserNameView = findViewById(R.id.rstBankUserNameIcId);
		TextView rstBankUserName = (TextView)rstBankUserNameView.findViewById(R.id.nameItemTvId);
		rstBankUserName.setText("收款账户名：");
		TextView rstBankUserNameTv = (TextView)rstBankUserNameView.findViewById(R.id.rightItemTvId);
		rstBankUserNameTv.setText(followOrder.getRecipient_name());
		//收款银行卡号
		View rstBankIdView = findViewById(R.id.rstBankIdIcId);
		TextView rstBankId = (TextView)rstBankIdView.findViewById(R.id.nameItemTvId);
		rstBankId.setText("收款银行卡号：");
		TextView rstBankIdTv = (TextView)rstBankIdView.findViewById(R.id.rightItemTvId);
		rstBankIdTv.setText(followOrder.getRecipient_bank_account());
		//开户行
		View rstBankNameView = findViewById(R.id.rstBankNameIcId);
		TextView rstBankName = (TextView)rstBankNameView.findViewById(R.id.nameItemTvId);
		rstBankName.setText("开户行：");
		TextView rstBankNameTv = (TextView)rstBankNameView.findViewById(R.id.rightItemTvId);
		rstBankNameTv.setText(followOrder.getRecipient_bank());
		
		
		initGridView();
		
		// Moves the scroll view back to the top so a rerendered page does not keep the old scroll
		// position.
		scrollView.fullScroll(ScrollView.FOCUS_UP);
	}
	
	
	/**
	 * Final per-status visibility rules, applied after refreshTitle and overriding it. For
	 * example, status 13 hides both buttons in refreshTitle but shows the resubmit button here.
	 */
	private void checkStatus(){
		//审核通过、项目成立、已返佣  隐藏撤销和修改提交按钮 隐藏佣金及备注信息
		if(followOrder.getOrders_status()==3||followOrder.getOrders_status()==5||
				followOrder.getOrders_status()==7||followOrder.getOrders_status()==9){
			titleRightTv.setVisibility(View.GONE);
			modifyBtn.setVisibility(View.GONE);
			commissionLL.setVisibility(View.GONE);
			remarkLL.setVisibility(View.GONE);
			// For finished statuses 3, 5, 7 and 9, replaces the scroll view's layout params with
			// full width, wrap height and a 50 dp top margin in pixels. With density 2.0 that is
			// 100 px; the cast truncates, so density 1.33 gives 66 px.
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(0,(int)(50*GlobalUtils.getDensity(GlobalUtils.getApplicationContext())),0,0);
			scrollView.setLayoutParams(layoutParams);
		}else if(followOrder.getOrders_status()==4){
			//审核失败 显示修改提交按钮 隐藏撤销按钮 隐藏佣金信息
			commissionLL.setVisibility(View.GONE);
			remarkLL.setVisibility(View.VISIBLE);
			titleRightTv.setVisibility(View.GONE);
			modifyBtn.setText("修改提交");
			modifyBtn.setVisibility(View.VISIBLE);
			// Statuses 4 and 13 both fill the remark row with the order's status reason.
			initRemark();
		}else if(followOrder.getOrders_status()==6){
			//审核中  显示撤销按钮 隐藏修改提交按钮 隐藏佣金信息
			commissionLL.setVisibility(View.GONE);
			remarkLL.setVisibility(View.GONE);
			titleRightTv.setVisibility(View.VISIBLE);
			modifyBtn.setVisibility(View.GONE);
		}else if(followOrder.getOrders_status()==13){
			//撤销    显示修改提交按钮 隐藏撤销按钮 隐藏佣金信息
			commissionLL.setVisibility(View.GONE);
			remarkLL.setVisibility(View.VISIBLE);
			titleRightTv.setVisibility(View.GONE);
			modifyBtn.setText("修改提交");
			modifyBtn.setVisibility(View.VISIBLE);
			initRemark();
		}
	}
	
	
	/**
	 * Builds a new adapter over initData's list on each call; taps on items go to onItemClick.
	 */
	private void initGridView(){
		uploadImgGv = (GridView)findViewById(R.id.uploadImgGvId);
		DeclarationGridAdapter gridAdapter = new DeclarationGridAdapter(MyBusinessDetailActivity.this, initData());
		uploadImgGv.setAdapter(gridAdapter);
		uploadImgGv.setOnItemClickListener(this);
	}
	
	private void initCommissionView(){
		//总佣金
		View totalCommView = findViewById(R.id.totalCommissionIcId);
		TextView totalCommLabel = (TextView)totalCommView.findViewById(R.id.nameItemTvId);
		totalCommLabel.setText("待出总佣金：");
		TextView totalCommValue = (TextView)totalCommView.findViewById(R.id.rightItemTvId);
		totalCommValue.setText(followOrder.getTotal_commission());
		//佣金
		View commissionIcView = findViewById(R.id.commissionIcIdIcId);
		TextView commissionIcLabel = (TextView)commissionIcView.findViewById(R.id.nameItemTvId);
		commissionIcLabel.setText("佣金：");
		TextView commissionIcValue = (TextView)commissionIcView.findViewById(R.id.rightItemTvId);
		commissionIcValue.setText(followOrder.getCommission());
		//返利券
		View rebateIcView = findViewById(R.id.rebateIcId);
		TextView rebateIcLabel = (TextView)rebateIcView.findViewById(R.id.nameItemTvId);
		rebateIcLabel.setText("返利券：");
		TextView rebateIcValue = (TextView)rebateIcView.findViewById(R.id.rightItemTvId);
		rebateIcValue.setText(followOrder.getVouchers());
	}
	
	
	/**
	 * Writes the label and the status reason into the remark row; called only from checkStatus for
	 * statuses 4 and 13.
	 */
	private void initRemark(){
		//备注信息
		View remarkIcView = findViewById(R.id.remarkIcId);
		TextView remarkIcLabel = (TextView)remarkIcView.findViewById(R.id.nameItemTvId);
		remarkIcLabel.setText("备注：");
		TextView commRemarkIcContent = (TextView)remarkIcView.findViewById(R.id.rightItemTvId);
		commRemarkIcContent.setText(followOrder.getStatus_reason());
	}
	
	
	/**
	 * Holds the list most recently built by initData; each call replaces it.
	 */
	private List<FinanceAppCategory> categories;
	/**
	 * Builds the ten image categories in a fixed order with type codes 5 through 14, one per
	 * document kind. A missing image still yields an entry with empty big, small and md5 strings,
	 * so the grid always has ten cells; a null idcard_back_img gives ("身份证反面", "", "", 9, "").
	 */
	private List<FinanceAppCategory> initData(){
		
		categories = new ArrayList<FinanceAppCategory>();
		
		FinanceAppImage contract_home_img = followOrder.getContract_home_img();
		FinanceAppImage contract_signature_img = followOrder.getContract_signature_img();
		FinanceAppImage contract_price_img = followOrder.getContract_price_img();
		FinanceAppImage idcard_front_img = followOrder.getIdcard_front_img();
		FinanceAppImage idcard_back_img = followOrder.getIdcard_back_img();
		FinanceAppImage proof_pay_img = followOrder.getProof_pay_new_img();
		FinanceAppImage bank_card_img = followOrder.getBank_card_new_img();
		FinanceAppImage business_card_img = followOrder.getBusiness_card_img();
		FinanceAppImage other_img = followOrder.getOther_img();
		FinanceAppImage type_photo_img = followOrder.getType_photo_img();
		
		categories.add(new FinanceAppCategory("合同首页", contract_home_img==null?"":contract_home_img.big,contract_home_img==null?"":contract_home_img.small,
				5, contract_home_img==null?"":contract_home_img.img_md5));
		categories.add(new FinanceAppCategory("合同签字页", contract_signature_img==null?"":contract_signature_img.big,contract_signature_img==null?"":contract_signature_img.small,
				6, contract_signature_img==null?"":contract_signature_img.img_md5));
		categories.add(new FinanceAppCategory("合同金额页", contract_price_img==null?"":contract_price_img.big,contract_price_img==null?"":contract_price_img.small,
				7, contract_price_img==null?"":contract_price_img.img_md5));
		categories.add(new FinanceAppCategory("身份证正面", idcard_front_img==null?"":idcard_front_img.big,idcard_front_img==null?"":idcard_front_img.small,
				8, idcard_front_img==null?"":idcard_front_img.img_md5));
		categories.add(new FinanceAppCategory("身份证反面", idcard_back_img==null?"":idcard_back_img.big,idcard_back_img==null?"":idcard_back_img.small,
				9, idcard_back_img==null?"":idcard_back_img.img_md5));
		categories.add(new FinanceAppCategory("打款凭证", proof_pay_img==null?"":proof_pay_img.big,proof_pay_img==null?"":proof_pay_img.small,
				10, proof_pay_img==null?"":proof_pay_img.img_md5));
		categories.add(new FinanceAppCategory("银行卡", bank_card_img==null?"":bank_card_img.big,bank_card_img==null?"":bank_card_img.small,
				11, bank_card_img==null?"":bank_card_img.img_md5));
		categories.add(new FinanceAppCategory("名片", business_card_img==null?"":business_card_img.big,business_card_img==null?"":business_card_img.small,
				12, business_card_img==null?"":business_card_img.img_md5));
		categories.add(new FinanceAppCategory("补充材料", other_img==null?"":other_img.big,other_img==null?"":other_img.small,
				13, other_img==null?"":other_img.img_md5));
		categories.add(new FinanceAppCategory("签约照片", type_photo_img==null?"":type_photo_img.big,type_photo_img==null?"":type_photo_img.small,
				14, type_photo_img==null?"":type_photo_img.img_md5));
		
		
		return categories;
	}
	
	
	/**
	 * Requests a fresh copy of the order by its id; the reply arrives in onAPIDataSuccess under
	 * the detail tag.
	 */
	private void loadData(){
		reservationCtr.sendGetBusinessDetailRequest(followOrder.getOrder_id());
	}

	
	@Override
	public void onClick(View v) {
		// Routes the four clickable views by id; other ids do nothing.
		switch (v.getId()) {
		case R.id.productNameTvId:
			// Builds a product carrying only the id, name and both product type fields for the
			// product detail screen, opened with flag 1.
			FinanceAppProduct item = new FinanceAppProduct(followOrder.getProduct_id(), followOrder.getProduct_name());
			item.setProduct_type(followOrder.getProduct_type());
			item.setProduct_type2(followOrder.getProduct_type2());
			IntentUtils.entryProductDetail(MyBusinessDetailActivity.this, item,1);
			break;
		case R.id.titleLeftTvId:
			finish();
			break;
		case R.id.modifyBtnId:
			IntentUtils.entryDeclarationModify(MyBusinessDetailActivity.this,followOrder);
			break;
		case R.id.titleRigthTvId:
			// Stores the dialog in cancelDialog before showing it, so the listener can dismiss it.
			// The buttons carry ids 1 and 2, and the listener treats 2 as the confirm choice.
			cancelDialog = LoadingDialog.createCommoneDialog(MyBusinessDetailActivity.this,
					"友情提示", "撤消后交易所有数据将被删除，是否确定撤销？",
					new CanceldSelectScrollListener(), new int[] {1,2}, new String[] {"取消","确定"});
			cancelDialog.show();
			break;
		default:
			break;
		}
	}
	
	
	
	
	@Override
	protected void onPause() {
		// Ends this screen's analytics page and session, and logs the page event on every pause.
		super.onPause();
		MobclickAgent.onPageEnd("MyBusinessDetailActivity");
		MobclickAgent.onPause(this);
		MobclickAgent.onEvent(MyBusinessDetailActivity.this,"FOLLOW_ORDER_DETAIL_PAGE");
	}
	
	@Override
	protected void onResume() {
		// Every resume, including the first after onCreate and returns from the modify, product or
		// image screens, reloads the order so the page shows the server's current copy.
		super.onResume();
		MobclickAgent.onPageStart("MyBusinessDetailActivity");
		MobclickAgent.onResume(this);
		loadData();
	}
	
	
	
	
	
	/**
	 * Handles the choice from the cancel dialog: it always dismisses the dialog first, and only
	 * position 2 sends the cancel request with status 13.
	 */
	class CanceldSelectScrollListener implements FinanceSelectScrollListener{
		
		@Override
		public void selectType(int position) {
			cancelDialog.dismiss();
			if(position==2){
				//确定撤销
				reservationCtr.sendCancelReportOrderRequest(followOrder,13);
			}
		}
		
	}

	
	
	@Override
	public void onAPIDataSuccess(String requestTag) {
		if(StringUtils.isEqual(requestTag,"kFinanceAppBusinessDetailRequestTag")){
			followOrder = reservationCtr.getOrder();
			refreshTitle();
			initView();
		}else if(StringUtils.isEqual(requestTag,"kFinanceAppCancelReportOrderRequestTag")){
			if(followOrder.getOrders_status()==13){
				CustormToast.showToast("报单成功");
			}else{
				CustormToast.showToast("报单撤销成功");
			}
			setResult(RESULT_OK);
			finish();
		}
		
		dialog.dismiss();
	}

	@Override
	public void onAPIDataFailure(String result, String requestTag) {
		if(StringUtils.isEqual(requestTag,"kFinanceAppCancelReportOrderRequestTag")){
			if(!StringUtils.isEmptyString(result)){
				CustormToast.showToast(result);
			}else{
				CustormToast.showToast("报单撤销失败，请重试!");
			}
		}
		dialog.dismiss();
	}

	/**
	 * Opens the image screen for the tapped category, passing the order id and the flag true.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		FinanceAppCategory category = (FinanceAppCategory)parent.getItemAtPosition(position);
		IntentUtils.entryImage(MyBusinessDetailActivity.this, category, true, followOrder.getOrder_id());
	}
	
	
	
}
