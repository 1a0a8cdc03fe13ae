package com.valbevo.finance.android.mode;

import java.util.List;

/**
 * 
 *@description 加载应用初始化的时候使用
 */
public class FinanceAppConfigInfo extends FinanceAppBean{

	/**
	 * Kept at 1; changing it stops configs saved with writeToFile from being read back.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * 活动页面
	 */
	private String activity;
	
	/**
	 * 发现页面
	 */
	private String found;
	
	/**
	 * 欢迎图片
	 */
	private String launch_img;
	
	/**
	 * 热门搜索产品关键字
	 */
	private String[] product_search_hot_key;
	
	/**
	 * 推荐有礼的图片
	 */
	private String recommend_img;
	
	/**
	 * 关于我们的链接
	 */
	private String about_link;
	
	/**
	 * 协议
	 */
	private String agreement;
	
	/**
	 * 支持的银行卡
	 */
	private String[] bank_names;
	
	/**
	 * 最新版本
	 */
	private FinanceAppVersion version;
	
	/**
	 * 筛选器1
	 */
	private FinanceFilter filter1;

	/**
	 * 好房筛选器1
	 */
	private FinanceFilter filter_hf1;

	/**
	 * 所有分类标题和图标
	 */
	private List<FinanceAppCategoryTitle> category;
	
	/**
	 * 代金券使用规则
	 */
	private String voucher_usage_rules;

	/**
	 * filter_hf1 and filter1 are independent fields; either may be null while the other is set.
	 */
	public FinanceFilter getFilter_hf1() {
		return filter_hf1;
	}

	public void setFilter_hf1(FinanceFilter filter_hf1) {
		this.filter_hf1 = filter_hf1;
	}

	public FinanceFilter getFilter1() {
		return filter1;
	}

	public void setFilter1(FinanceFilter filter1) {
		this.filter1 = filter1;
	}
	
	/**
	 * @return the activity
	 */
	public String getActivity() {
		return activity;
	}

	/**
	 * @param activity the activity to set
	 */
	public void setActivity(String activity) {
		this.activity = activity;
	}

	
	
	/**
	 * @return the version
	 */
	public FinanceAppVersion getVersion() {
		// Null until setVersion is called; nothing here supplies a default version.
		return version;
	}

	/**
	 * @param version the version to set
	 */
	public void setVersion(FinanceAppVersion version) {
		this.version = version;
	}

	/**
	 * @return the launch_img
	 */
	public String getLaunch_img() {
		return launch_img;
	}

	/**
	 * @param launch_img the launch_img to set
	 */
	public void setLaunch_img(String launch_img) {
		this.launch_img = launch_img;
	}

	/**
	 * @return the product_search_hot_key
	 */
	public String[] getProduct_search_hot_key() {
		// Returns the stored array itself, not a copy, so writing into it changes this config.
		return product_search_hot_key;
	}

	/**
	 * @param product_search_hot_key the product_search_hot_key to set
	 */
	public void setProduct_search_hot_key(String[] product_search_hot_key) {
		this.product_search_hot_key = product_search_hot_key;
	}

	/**
	 * @return the recommend_img
	 */
	public String getRecommend_img() {
		return recommend_img;
	}

	/**
	 * @param recommend_img the recommend_img to set
	 */
	public void setRecommend_img(String recommend_img) {
		this.recommend_img = recommend_img;
	}

	/**
	 * @return the about_link
	 */
	public String getAbout_link() {
		return about_link;
	}

	/**
	 * @param about_link the about_link to set
	 */
	public void setAbout_link(String about_link) {
		this.about_link = about_link;
	}

	/**
	 * @return the agreement
	 */
	public String getAgreement() {
		return agreement;
	}

	/**
	 * @param agreement the agreement to set
	 */
	public void setAgreement(String agreement) {
		this.agreement = agreement;
	}

	/**
	 * @return the bank_names
	 */
	public String[] getBank_names() {
		// Same as the hot keys: the array is shared, not copied, and is null until set.
		return bank_names;
	}

	/**
	 * @param bank_names the bank_names to set
	 */
	public void setBank_names(String[] bank_names) {
		this.bank_names = bank_names;
	}
	/**
	 * @return the category
	 */
	public List<FinanceAppCategoryTitle> getCategory() {
		// Returns the held list, which may be null or empty; callers should handle both.
		return category;
	}

	/**
	 * @param category the category to set
	 */
	public void setCategory(List<FinanceAppCategoryTitle> category) {
		this.category = category;
	}

	/**
	 * @return the voucher_usage_rules
	 */
	public String getVoucher_usage_rules() {
		// The rules are kept as one String, unparsed.
		return voucher_usage_rules;
	}

	/**
	 * @param voucher_usage_rules the voucher_usage_rules to set
	 */
	public void setVoucher_usage_rules(String voucher_usage_rules) {
		this.voucher_usage_rules = voucher_usage_rules;
	}

	/**
	 * @return the found
	 */
	public String getFound() {
		return found;
	}

	/**
	 * @param found the found to set
	 */
	public void setFound(String found) {
		this.found = found;
	}
}
