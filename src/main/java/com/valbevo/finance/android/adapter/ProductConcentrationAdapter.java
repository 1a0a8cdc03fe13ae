/*
 * Feeds a grouped list of FinanceAppProduct rows to an AdapterView, with a section header shown
 * above the first product of each group. getItemViewType chooses the insurance layout only from
 * the product's own type (6), and getView sends the row to getViewInsurance or getViewCommon. Both
 * binders look up a title view and show the product's title name only when isFirst() is true, so
 * the caller must mark the first item of each group and order the list by group. Rows are recycled
 * through a ViewHolder kept in the view tag, and every shown field is rebound on each call.
 */
package com.valbevo.finance.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbevo.finance.android.R;
import com.valbevo.finance.android.mode.FinanceAppProduct;
import com.valbevo.finance.android.mode.PregName;
import com.valbevo.finance.android.utils.DisplayUtils;
import com.valbevo.finance.android.utils.GlobalUtils;
import com.valbevo.finance.android.utils.StringUtils;

import java.util.List;

/**
 * 理财产品分组列表，区分保险与普通产品两种布局
 */
public class ProductConcentrationAdapter extends BaseAdapter {

	/**
	 * Backing list read directly by getCount, getItem and both row binders; its order decides
	 * which header sits above which rows.
	 */
	private List<FinanceAppProduct> products;
	private Context context;
	/**
	 * Mode code from the caller; only 8 changes behaviour, switching every common row to
	 * subscription-amount columns, and the two-argument constructor leaves it at 0.
	 */
	private int type2;
	
	/**
	 * Leaves type2 at 0, so the type2 == 8 branch never runs for this adapter.
	 */
	public ProductConcentrationAdapter(Context context,
			List<FinanceAppProduct> products) {
		this.context = context;
		this.products=products;
	}
	
	public ProductConcentrationAdapter(Context context,
			List<FinanceAppProduct> products, int type2) {
		this.context = context;
		this.products=products;
		this.type2=type2;
	}
	
	/**
	 * Only swaps the reference; the caller has to call notifyDataSetChanged afterwards for the
	 * list to redraw.
	 */
	public void setData(List<FinanceAppProduct> recommends) {
		this.products = recommends;
	}

	@Override
	public int getCount() {
		return products.size();
	}

	@Override
	public Object getItem(int position) {
		return products.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The two values getItemViewType can return; getViewTypeCount must stay equal to their count
	 * so each layout has its own recycle pool.
	 */
	private final int PRODUCT_VIEW_TYPE_INSURANCE = 0;
	private final int PRODUCT_VIEW_TYPE_COMMON = 1;

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		FinanceAppProduct product=products.get(position);
		// Unlike ProductCommonAdapter, type2 plays no part here: a product of type 6 gets the
		// insurance layout and any other type, such as 2 or 3, gets the common one.
		if(product.getProduct_type()==6){
			// 保险类产品使用保险布局
			return PRODUCT_VIEW_TYPE_INSURANCE;
		}else{
			return PRODUCT_VIEW_TYPE_COMMON;
		}
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type=getItemViewType(position);
		if(type==PRODUCT_VIEW_TYPE_INSURANCE){
			return getViewInsurance(position, convertView, parent);
		}else{
			return getViewCommon(position, convertView, parent);
		}
	}
	
	/**
	 * Shared by both layouts; the insurance binder leaves the label, progress, yield-description
	 * and comment fields null, so insurance-row code must not use them.
	 */
	public class ViewHolder{
		TextView nameTv;
		TextView rateTv;
		TextView yieldTv;
		TextView titleTv;
		ImageView productCategoryLabelIv;//标签
		ImageView productCategoryLabelIv2;//标签2
		TextView commentRateTvId;
		TextView deadlineTv;
		TextView descriYieldTvId;//描述收益
		TextView descriDeadlineTvId;//描述期限
		TextView followTvId;
		ProgressBar pbRaise;
		TextView raiseTv;//完成比例
		
		View vBottomLine;
	}

	public View getViewCommon(final int position, View convertView,
			ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder=new ViewHolder();
			// This layout must contain titleTvId, because the header lookup below has no null
			// check.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.product_list_concentration_item, parent, false);
			viewHolder.titleTv=(TextView) convertView.findViewById(R.id.titleTvId);
			viewHolder.commentRateTvId = (TextView) convertView
					.findViewById(R.id.commentRateTvId);
			viewHolder.nameTv = (TextView) convertView
					.findViewById(R.id.nameTvId);
			viewHolder.productCategoryLabelIv = (ImageView) convertView.findViewById(R.id.productLabelIvId);
			viewHolder.productCategoryLabelIv2 = (ImageView) convertView.findViewById(R.id.productLabelIvId2);
			viewHolder.yieldTv = (TextView) convertView
					.findViewById(R.id.yieldTvId);
			viewHolder.descriYieldTvId = (TextView) convertView
					.findViewById(R.id.descriYieldTvId);
			viewHolder.deadlineTv = (TextView) convertView
					.findViewById(R.id.deadlineTvId);
			viewHolder.descriDeadlineTvId= (TextView) convertView
					.findViewById(R.id.descriDeadlineTvId);
			viewHolder.rateTv = (TextView) convertView
					.findViewById(R.id.rateTvId);
			viewHolder.pbRaise = (ProgressBar) convertView
					.findViewById(R.id.pbRaise);
			viewHolder.raiseTv = (TextView) convertView
					.findViewById(R.id.raiseTvId);
			viewHolder.vBottomLine=convertView.findViewById(R.id.vBottomLine);
			convertView.setTag(viewHolder);
		}else{
			viewHolder= (ViewHolder) convertView.getTag();
		}
		FinanceAppProduct product = products.get(position);
		// 设置title
		if(product.isFirst()){
			viewHolder.titleTv.setVisibility(View.VISIBLE);
			viewHolder.titleTv.setText(product.getTitleName());
		}else{
			viewHolder.titleTv.setVisibility(View.GONE);
		}
		// 1.设置名称
		viewHolder.nameTv.setText(product.getName());
		//图片标签
		List<PregName>labelPic=product.getPreg_name();
		// Only the first two labels are shown: one label hides the second icon, two show both, and
		// any label past index 1 is ignored by the loop.
		if(labelPic!=null&&labelPic.size()>0){
			for(int i=0;i<labelPic.size();i++){
				if(i==0){
					viewHolder.productCategoryLabelIv.setVisibility(View.VISIBLE);
					viewHolder.productCategoryLabelIv2.setVisibility(View.GONE);
					ImageLoader.getInstance().displayImage(labelPic.get(i).getIcon(),viewHolder.productCategoryLabelIv,GlobalUtils.getImageOptions());
				}else if(i==1){
					viewHolder.productCategoryLabelIv.setVisibility(View.VISIBLE);
					viewHolder.productCategoryLabelIv2.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(labelPic.get(i).getIcon(),viewHolder.productCategoryLabelIv2,GlobalUtils.getImageOptions());
				}
			}
		}else{
			viewHolder.productCategoryLabelIv.setVisibility(View.GONE);
			viewHolder.productCategoryLabelIv2.setVisibility(View.GONE);
		}
		
		// Mode 8 overrides the product-type rules below for every common row and hides the
		// progress views.
		if (type2 ==8) {
			viewHolder.yieldTv.setText(product.getMin_subscription_amount());
			viewHolder.descriYieldTvId.setText("认购起点");
			viewHolder.deadlineTv.setText(product.getExpected_total_yield());
			viewHolder.descriDeadlineTvId.setText("预期总收益");

			// 隐藏进度相关控件
			viewHolder.raiseTv.setVisibility(View.GONE);
			viewHolder.pbRaise.setVisibility(View.GONE);
		} else {
			// 设置收益
			if (2 == product.getProduct_type()&&StringUtils.isEqual("精选私募基金", product.getTitleName())||product.getProduct_type()==2&&product.getProduct_type2()==2) {
				viewHolder.yieldTv.setText(product.getMin_subscription_amount());
				viewHolder.descriYieldTvId.setText("认购起点");
				viewHolder.deadlineTv.setText(product.getExpected_total_yield());
				viewHolder.descriDeadlineTvId.setText("预期总收益");

				// 隐藏进度相关控件
				viewHolder.raiseTv.setVisibility(View.GONE);
				viewHolder.pbRaise.setVisibility(View.GONE);
			} else if (2 == product.getProduct_type()) {// 基金收益，显示近三个月收益
				viewHolder.yieldTv.setText(product.getPast_three_month_yield());
				viewHolder.descriYieldTvId.setText("近三个月收益");
				viewHolder.deadlineTv.setText(product.getYield());
				viewHolder.descriDeadlineTvId.setText("累计收益");
				
				// 隐藏进度相关控件
				viewHolder.raiseTv.setVisibility(View.GONE);
				viewHolder.pbRaise.setVisibility(View.GONE);
			} else {
				// Every non-type-2 product shows expected yield, term and fundraising progress.
				viewHolder.yieldTv.setText(product.getYield());
				viewHolder.descriYieldTvId.setText("预期收益");
				viewHolder.deadlineTv.setText(product.getContinued_existence_period());
				viewHolder.descriDeadlineTvId.setText("期限");
				
				// 设置进度相关
				viewHolder.raiseTv.setText("已募集" + product.getRaise_fake() + "%");
				viewHolder.pbRaise.setProgress(product.getRaise_fake());
				viewHolder.raiseTv.setVisibility(View.VISIBLE);
				viewHolder.pbRaise.setVisibility(View.VISIBLE);
			}
		}

		//设置评论
		if (!StringUtils.isEmptyString(product.getComment_rate())) {
			viewHolder.commentRateTvId.setText(product.getComment_rate());
		} else {
			viewHolder.commentRateTvId.setText("");
		}
		//设置分成比例
		viewHolder.rateTv.setText(product.getCommission());
        // The last row gets a 20dp separator in colour f4, the others a 1-pixel line in e7; the
        // cast needs vBottomLine's parent to be a LinearLayout, and both branches set the height
        // since recycled rows keep the old one.
        if(position == (products.size() - 1)){
            viewHolder.vBottomLine.setBackgroundColor(GlobalUtils.getColorById(R.color.f4));
            LinearLayout.LayoutParams viewHolderParams = (LinearLayout.LayoutParams) viewHolder.vBottomLine
                    .getLayoutParams();
            viewHolderParams.height = DisplayUtils.dip2px(context, 20);
            viewHolder.vBottomLine.setLayoutParams(viewHolderParams);
        }else{
            viewHolder.vBottomLine.setBackgroundColor(GlobalUtils.getColorById(R.color.e7));
            LinearLayout.LayoutParams viewHolderParams = (LinearLayout.LayoutParams) viewHolder.vBottomLine
                    .getLayoutParams();
            viewHolderParams.height = 1;
            viewHolder.vBottomLine.setLayoutParams(viewHolderParams);
        }
		return convertView;
	}
	
	/**
	 * Binds the shared insurance layout and, like the common binder, shows a group header when the
	 * product is first in its group; the bottom line is looked up but not resized here.
	 */
	public View getViewInsurance(final int position, View convertView,
			ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder=new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.product_list_new_item_insurance, parent, false);
			// This lookup expects titleTvId inside the insurance layout; the isFirst branch below
			// calls methods on it without a null check.
			viewHolder.titleTv=(TextView) convertView.findViewById(R.id.titleTvId);
			viewHolder.nameTv = (TextView) convertView
					.findViewById(R.id.nameTvId);
			viewHolder.productCategoryLabelIv = (ImageView) convertView.findViewById(R.id.productImgIvId);
			viewHolder.yieldTv = (TextView) convertView
					.findViewById(R.id.insuranceType);
			viewHolder.rateTv = (TextView) convertView
					.findViewById(R.id.rateTvId);
			viewHolder.deadlineTv = (TextView) convertView
					.findViewById(R.id.deadlineTv);
			viewHolder.raiseTv = (TextView) convertView
					.findViewById(R.id.raiseTv);// 最低保费
			viewHolder.descriDeadlineTvId= (TextView) convertView.findViewById(R.id.descriDeadlineTvId);
			viewHolder.vBottomLine = convertView.findViewById(R.id.vBottomLine);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		FinanceAppProduct product = products.get(position);
		// Hiding the header on non-first rows matters here too, since insurance rows recycle among
		// themselves.
		if (product.isFirst()) {
			viewHolder.titleTv.setVisibility(View.VISIBLE);
			viewHolder.titleTv.setText(product.getTitleName());
		}else{
			viewHolder.titleTv.setVisibility(View.GONE);
		}
		// 1.设置名称
		viewHolder.nameTv.setText(product.getName());
        
		// 产品图片
		viewHolder.productCategoryLabelIv.setVisibility(View.VISIBLE);
		// The product picture goes into the field the common layout uses for label icons and is
		// always made visible before loading.
		ImageLoader.getInstance().displayImage(product.getImg_url(),viewHolder.productCategoryLabelIv,GlobalUtils.getImageOptions());
		
		
		// yieldTv, deadlineTv, raiseTv and descriDeadlineTvId carry insurance kind, insurable age,
		// minimum premium and target group here, each with a fixed label prefix.
		viewHolder.yieldTv.setText("保险种类：" + product.getType_name());
		viewHolder.rateTv.setText(GlobalUtils.registerSpannableString("返佣比例：", product.getCommission(), R.color.font_gray_new,
                R.color.finance_red, (float) 1.0, (float) 1.0));
		viewHolder.deadlineTv.setText("投保年龄："+ product.getInsurance_age());
		viewHolder.raiseTv.setText("最低保费金额："+ product.getLimit_money());
		viewHolder.descriDeadlineTvId.setText("适合群体："+product.getFit_group());
		
		return convertView;
	}
}
