/*
 * Feeds a list of FinanceAppProduct rows to an AdapterView and draws each row in one of two
 * layouts. getItemViewType picks the insurance layout (0) or the common layout (1) from the type2
 * mode and the product's type, and getView sends the row to getViewInsurance or getViewCommon.
 * Each of those inflates a row only when no recycled view is passed in, keeps its child views in a
 * ViewHolder stored as the view's tag, and then rebinds every shown field from the product at that
 * position. The product list is held by reference and can be swapped through setData.
 */
package com.valbevo.finance.android.adapter;

import android.app.Dialog;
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
import com.valbevo.finance.android.listener.FinanceSelectScrollListener;
import com.valbevo.finance.android.mode.FinanceAppProduct;
import com.valbevo.finance.android.mode.PregName;
import com.valbevo.finance.android.utils.DisplayUtils;
import com.valbevo.finance.android.utils.GlobalUtils;
import com.valbevo.finance.android.utils.StringUtils;

import java.util.List;

/**
 * 理财产品列表，区分保险与普通产品两种布局
 */
public class ProductCommonAdapter extends BaseAdapter {

	/**
	 * Backing list read directly by getCount, getItem and both row binders; a null list makes
	 * getCount throw.
	 */
	private List<FinanceAppProduct> products;
	private Context context;
	private int point;
	/**
	 * Mode code from the caller: 6 puts every row in the insurance layout, 99 does so only for
	 * products of type 3, and 8 switches every common row to subscription-amount columns; any
	 * other value, including the default 0, changes none of these.
	 */
	private int type2;
	
	private FinanceSelectScrollListener followOnClickListener;
	private Dialog dialog;

	public ProductCommonAdapter(Context context,
			List<FinanceAppProduct> products, int type2,
			FinanceSelectScrollListener followOnClickListener) {
		this.context = context;
		this.products = products;
		this.type2=type2;
		this.followOnClickListener = followOnClickListener;
	}
	
	/**
	 * Leaves type2 at 0, so getItemViewType returns 1 for every row and the type2 == 8 branch
	 * never runs.
	 */
	public ProductCommonAdapter(Context context,
			List<FinanceAppProduct> products, FinanceSelectScrollListener followOnClickListener) {
		this.context = context;
		this.products = products;
		this.followOnClickListener = followOnClickListener;
	}
	
	/**
	 * Only swaps the reference; the caller has to call notifyDataSetChanged afterwards for the
	 * list to redraw with the new rows.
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
	 * Must equal the number of distinct values getItemViewType returns (0 and 1), so the list
	 * keeps a separate recycle pool per layout and each binder only gets back a view inflated from
	 * its own layout.
	 */
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		FinanceAppProduct product=products.get(position);
		// Examples: type2 99 with product type 3 gives 0; type2 99 with product type 2 gives 1;
		// type2 6 gives 0 whatever the product type.
		if((type2==99&&product.getProduct_type()==3)||type2==6){
			// 保险类产品使用保险布局
			return 0;
		}else{
			return 1;
		}
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type=getItemViewType(position);
		if(type==0){
			return getViewInsurance(position, convertView, parent);
		}else{
			return getViewCommon(position, convertView, parent);
		}
	}
	
	/**
	 * Shared by both layouts; getViewInsurance fills only a subset of these fields and leaves the
	 * rest null, so insurance-row code must not touch the label, progress or comment fields.
	 */
	public class ViewHolder{
		TextView nameTv;
		TextView rateTv;
		TextView yieldTv;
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
			// attachToRoot is false so the row gets layout params from the parent while the list
			// view attaches it itself.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.product_list_new_item, parent, false);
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
			viewHolder.vBottomLine = convertView.findViewById(R.id.vBottomLine);
			convertView.setTag(viewHolder);
		}else{
			viewHolder= (ViewHolder) convertView.getTag();
		}
		// Everything below is set on each call, hiding included, because a recycled row still
		// shows the previous product's values.
		FinanceAppProduct product = products.get(position);
		// 1.设置名称
		viewHolder.nameTv.setText(product.getName());
		//图片标签
		List<PregName>labelPic=product.getPreg_name();
		// Only the first two labels are shown: one label shows the first icon and hides the
		// second, two show both, and with three the third is skipped because the loop only acts on
		// indexes 0 and 1.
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
		
		// Mode 8 shows subscription minimum and expected total yield for every common row,
		// whatever the product type, and hides the fundraising progress.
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
				viewHolder.yieldTv.setText(product.getYield());
				viewHolder.descriYieldTvId.setText("预期收益");
				viewHolder.deadlineTv.setText(product.getContinued_existence_period());
				viewHolder.descriDeadlineTvId.setText("期限");
				
				// 设置进度相关
				viewHolder.raiseTv.setText("已募集" + product.getRaise_fake() + "%");
				viewHolder.raiseTv.setVisibility(View.VISIBLE);
				if(viewHolder.pbRaise.getVisibility() != View.VISIBLE){
					viewHolder.pbRaise.setVisibility(View.VISIBLE);
				}
				viewHolder.pbRaise.setProgress(product.getRaise_fake());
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
        // The last row gets a 20dp separator in colour f4 as bottom spacing; every other row gets
        // a 1-pixel line in e7. The cast needs vBottomLine's parent in the layout to be a
        // LinearLayout, and both branches set the height because recycled rows keep the old one.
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
	 * Binds the insurance layout: views inside it are stored under the common holder's field
	 * names, the image is always made visible and loaded from the product's image URL, and the
	 * text fields get fixed label prefixes. vBottomLine is looked up but not resized here.
	 */
	public View getViewInsurance(final int position, View convertView,
			ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder=new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.product_list_new_item_insurance, parent, false);
			
			viewHolder.nameTv = (TextView) convertView
					.findViewById(R.id.nameTvId);
			// Holder fields are reused for different roles: productCategoryLabelIv holds the
			// product picture, yieldTv the insurance kind and raiseTv the minimum premium.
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
		
		// 1.设置名称
		viewHolder.nameTv.setText(product.getName());
        
		// 产品图片
		viewHolder.productCategoryLabelIv.setVisibility(View.VISIBLE);
		ImageLoader.getInstance().displayImage(product.getImg_url(),viewHolder.productCategoryLabelIv,GlobalUtils.getImageOptions());
		
		
		viewHolder.yieldTv.setText("保险种类：" + product.getType_name());
		// Passes the label, the commission value, two colour resource ids and two float arguments
		// of 1.0 to registerSpannableString and shows the result it returns.
		viewHolder.rateTv.setText(GlobalUtils.registerSpannableString("返佣比例：", product.getCommission(), R.color.font_gray_new,
                R.color.finance_red, (float) 1.0, (float) 1.0));
		viewHolder.deadlineTv.setText("投保年龄："+ product.getInsurance_age());
		viewHolder.raiseTv.setText("最低保费金额："+ product.getLimit_money());
		viewHolder.descriDeadlineTvId.setText("适合群体："+product.getFit_group());
		
		return convertView;
	}
	
}
