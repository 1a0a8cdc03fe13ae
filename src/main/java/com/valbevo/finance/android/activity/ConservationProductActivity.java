/*
 * Shows the detail of one conservation product. It starts from the product passed in the Intent as
 * "conservationDetail", shows its name at once, and asks FinanceProductCtr for the full detail by
 * product_id. When the success callback arrives, the field is replaced with the controller's
 * product and refreshView shows either the first document image or a no-data text. Taps on the
 * name, the image or the "more" row open other screens, using whichever product object the field
 * holds at that moment.
 */
package com.valbevo.finance.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.valbevo.finance.android.R;
import com.valbevo.finance.android.listener.FinanceActivityListener;
import com.valbevo.finance.android.mode.FinanceAppConservationProduct;
import com.valbevo.finance.android.mode.FinanceAppProduct;
import com.valbevo.finance.android.service.FinanceProductCtr;
import com.valbevo.finance.android.utils.CustormToast;
import com.valbevo.finance.android.utils.GlobalUtils;
import com.valbevo.finance.android.utils.IntentUtils;
import com.valbevo.finance.android.utils.StringUtils;

public class ConservationProductActivity extends BaseActivity implements FinanceActivityListener,View.OnClickListener {

	/**
	 * Created with this activity as its listener; the fetched product is read back from it only
	 * after onAPIDataSuccess.
	 */
	private FinanceProductCtr productCtr;
	/**
	 * Starts as the Intent extra and is swapped for the fetched product on success; initView and
	 * loadData dereference it before any response, so the caller must supply the extra.
	 */
	private FinanceAppConservationProduct conservationProduct;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.conservation_detail_layout);
		conservationProduct=(FinanceAppConservationProduct) getIntent().getSerializableExtra("conservationDetail");
		productCtr = new FinanceProductCtr(this);
		initTitle();
		initView();
		loadData(conservationProduct.getProduct_id());
	}
	/*
	 * 初始化头部标题
	 * */
	private void initTitle(){
		setTitle(R.string.title_conservation_detail);
	}

	private void initView() {
		TextView titleTv=(TextView)findViewById(R.id.titleTvId);
		titleTv.setText(conservationProduct.getProduct_name());
		titleTv.setOnClickListener(this);
	}
	
	/*
	 * 刷新页面
	 * */
	private void refreshView() {
		ImageView conservationIv=(ImageView)findViewById(R.id.conservationIvId);
		// Only the first URL is used as a preview; a null or empty array hides the image and the
		// "more" row and shows the no-data text instead.
		if(conservationProduct.getPdf_img_url()!=null&&conservationProduct.getPdf_img_url().length>0){
			ImageLoader.getInstance().displayImage(conservationProduct.getPdf_img_url()[0], conservationIv, GlobalUtils.getDisplayImageOptions());
			// The "more" row and the image get click listeners only in this branch, so they react
			// to taps only once an image list exists.
			findViewById(R.id.moreProductLlId).setOnClickListener(this);
			conservationIv.setVisibility(View.VISIBLE);
			conservationIv.setOnClickListener(this);
			findViewById(R.id.moreProductLlId).setVisibility(View.VISIBLE);
			findViewById(R.id.noDataTvId).setVisibility(View.GONE);
		}else{
			conservationIv.setVisibility(View.GONE);
			findViewById(R.id.moreProductLlId).setVisibility(View.GONE);
			findViewById(R.id.noDataTvId).setVisibility(View.VISIBLE);
		}
	}
	
	/*
	 * 加载数据
	 * */
	private void loadData(int id) {
		productCtr.sendGetConservationDetailRequest(id);
	};
	
	/*
	 * 点击事件处理
	 * */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titleTvId:
			// A FinanceAppProduct is built from the product_id alone; the 1 is passed through
			// unchanged.
			IntentUtils.entryProductDetail(this, new FinanceAppProduct(conservationProduct.getProduct_id()),1);
			break;
		case R.id.conservationIvId://进入图片浏览页面
			// The image and the "more" row open the same page, with the whole URL array, not just
			// the first one.
			IntentUtils.entryPruductPdfDetail(this,conservationProduct.getProduct_id(),conservationProduct.getPdf_img_url());
			break;
		case R.id.moreProductLlId:
			//进入图片浏览页面
			IntentUtils.entryPruductPdfDetail(this,conservationProduct.getProduct_id(),conservationProduct.getPdf_img_url());
			break;
		default:
			break;
		}
	}

	/*
	 * 请求成功回调
	 * */
	@Override
	public void onAPIDataSuccess(String requestTag) {
		// The tag filter ignores responses to other requests that reach this listener.
		if(StringUtils.isEqual(requestTag, "kFinanceAppConservationDetailRequestTag")){
			// After this, clicks use the fetched product's id and URLs rather than those from the
			// Intent.
			conservationProduct=productCtr.getConservationProduct();
			refreshView();
		}
	}

	/*
	 * 请求失败回调
	 * */
	@Override
	public void onAPIDataFailure(String error, String requestTag) {
		if(StringUtils.isEqual(requestTag, "kFinanceAppConservationDetailRequestTag")){
			// Only a toast is shown; refreshView is not called, so the views keep their current
			// visibility.
			CustormToast.showToast("网络可能有问题，请重试!");
		}
	}

	
	
	@Override
	protected void onPause() {
		super.onPause();
		// Page-end tracking paired with the page-start call in onResume, under the same page name.
		MobclickAgent.onPageEnd("ConservationProductActivity"); 
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ConservationProductActivity"); 
		MobclickAgent.onResume(this);
	}

}
