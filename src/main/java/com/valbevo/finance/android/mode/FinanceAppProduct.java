/*
 * Holds one product's data as plain fields with matching get/set pairs, building on
 * FinanceAppBean. No method checks, converts or derives a value, so each getter returns exactly
 * what was last set, or the Java default of 0, false or null. Most amounts, yields and periods are
 * kept as String, so any arithmetic or formatting is left to the caller. The list and array fields
 * are stored and returned by reference.
 */
package com.valbevo.finance.android.mode;

import java.util.List;

public class FinanceAppProduct extends FinanceAppBean {

	private static final long serialVersionUID = 1L;

	/**
	 * 相当于id，该对象必不可少的字段
	 */
	private int product_id;
	/**
	 * 产品名字
	 */
	private String name;

	/**
	 * Kept as a String, not a number, and passed through untouched; callers must parse it before
	 * comparing amounts, and it is null until set.
	 */
	private String min_subscription_amount;

	public String getMin_subscription_amount() {
		return min_subscription_amount;
	}

	public void setMin_subscription_amount(String min_subscription_amount) {
		this.min_subscription_amount = min_subscription_amount;
	}

	/**
	 * 产品描述
	 */
	private String description;

	/**
	 * 标签
	 */
	private List<PregName> preg_name;

	/**
	 * 预期年化收益
	 */
	private String expected_total_yield;

	public String getExpected_total_yield() {
		return expected_total_yield;
	}

	public void setExpected_total_yield(String expected_total_yield) {
		this.expected_total_yield = expected_total_yield;
	}

	/**
	 * 是否关注
	 */
	private int is_focus;

	/**
	 * 
	 * 标签
	 */
	private int label;
	/**
	 * 产品类型
	 */
	private int type;
	/**
	 * 子产品类型
	 */
	private int type2;
	/**
	 * 公示图
	 */
	private String[] pdf_img;
	/**
	 * 分享链接
	 */
	private String share_link;
	/**
	 * 是否虚假
	 */
	private int raise_fake;

	/**
	 * 图片地址
	 */
	private String img_url;

	/**
	 * Its accessor pair is isFirst() and setFirst(boolean), not getIsFirst, and it defaults to
	 * false.
	 */
	private boolean isFirst;

	/**
	 * 列表标题显示名称
	 */
	private String titleName;

	/**
	 * 产品类型
	 */
	private int product_type;

	/**
	 * 存续期限
	 */
	private String continued_existence_period;

	/**
	 * yield, past_year_yield, expected_total_yield and past_three_month_yield are four separate
	 * String fields; setting one never changes another.
	 */
	private String yield;

	/**
	 * 分成
	 */
	private String commission;
	/**
	 * 近一年收益
	 */
	private String past_year_yield;

	private String had_collected;

	public String getHad_collected() {
		return had_collected;
	}

	public void setHad_collected(String had_collected) {
		this.had_collected = had_collected;
	}

	private String fit_group;
	/**
	 * 类型
	 */
	private String type_name;
	private String comment_rate;
	private String insurance_age;

	private String limit_money;

	/**
	 * 前三月收益
	 */
	private String past_three_month_yield;

	public String getPast_three_month_yield() {
		return past_three_month_yield;
	}

	public void setPast_three_month_yield(String past_three_month_yield) {
		this.past_three_month_yield = past_three_month_yield;
	}

	/**
	 * id is independent of product_id: the constructors set only product_id, so id stays 0 until
	 * setId is called.
	 */
	private int id;
	private int order_id;

	public int getProduct_type2() {
		return product_type2;
	}

	public void setProduct_type2(int product_type2) {
		this.product_type2 = product_type2;
	}

	/**
	 * Declared after its accessors, which Java allows; it is kept apart from type2 and
	 * product_type.
	 */
	private int product_type2;

	/**
	 * Returns the stored list itself, so adding or removing items through the result also changes
	 * this product's preg_name list.
	 */
	public List<PregName> getPreg_name() {
		return preg_name;
	}

	public void setPreg_name(List<PregName> preg_name) {
		this.preg_name = preg_name;
	}

	public String getComment_rate() {
		return comment_rate;
	}

	public void setComment_rate(String comment_rate) {
		this.comment_rate = comment_rate;
	}

	private List<FinanceAppInComeDesc> trust_ratio;
	/**
	 * 关注类型
	 */
	private int focus_type;

	public String getFit_group() {
		return fit_group;
	}

	public void setFit_group(String fit_group) {
		this.fit_group = fit_group;
	}

	public String getType_name() {
		return type_name;
	}

	public void setType_name(String type_name) {
		this.type_name = type_name;
	}

	public String getInsurance_age() {
		return insurance_age;
	}

	public void setInsurance_age(String insurance_age) {
		this.insurance_age = insurance_age;
	}

	public String getLimit_money() {
		return limit_money;
	}

	public void setLimit_money(String limit_money) {
		this.limit_money = limit_money;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getOrder_id() {
		return order_id;
	}

	public void setOrder_id(int order_id) {
		this.order_id = order_id;
	}

	public int getFocus_type() {
		return focus_type;
	}

	public void setFocus_type(int focus_type) {
		this.focus_type = focus_type;
	}

	/**
	 * Leaves every field at its Java default: 0 for the ints, false for isFirst, and null for the
	 * strings, lists and the array.
	 */
	public FinanceAppProduct() {
	}

	/**
	 * 构造函数
	 * 
	 * @param product_id
	 */
	public FinanceAppProduct(int product_id) {
		this.product_id = product_id;
	}

	/**
	 * Sets only product_id and name; every other field starts at its default, exactly as with the
	 * no-arg constructor.
	 */
	public FinanceAppProduct(int product_id, String name) {
		this.product_id = product_id;
		this.name = name;
	}

	public int getProduct_id() {
		return product_id;
	}

	public void setProduct_id(int product_id) {
		this.product_id = product_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * is_focus is an int rather than a boolean; this class gives its values no meaning, and it
	 * defaults to 0.
	 */
	public int getIs_focus() {
		return is_focus;
	}

	public void setIs_focus(int is_focus) {
		this.is_focus = is_focus;
	}

	public int getLabel() {
		return label;
	}

	public void setLabel(int label) {
		this.label = label;
	}

	/**
	 * type and type2 are separate from product_type and product_type2; each is read and written
	 * only through its own accessors.
	 */
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getType2() {
		return type2;
	}

	public void setType2(int type2) {
		this.type2 = type2;
	}

	/**
	 * Hands back the array itself, not a copy, so writing into its elements alters this product's
	 * state.
	 */
	public String[] getPdf_img() {
		return pdf_img;
	}

	public void setPdf_img(String[] pdf_img) {
		this.pdf_img = pdf_img;
	}

	public String getShare_link() {
		return share_link;
	}

	public void setShare_link(String share_link) {
		this.share_link = share_link;
	}

	public int getRaise_fake() {
		return raise_fake;
	}

	public void setRaise_fake(int raise_fake) {
		this.raise_fake = raise_fake;
	}

	public String getImg_url() {
		return img_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public boolean isFirst() {
		return isFirst;
	}

	public void setFirst(boolean isFirst) {
		this.isFirst = isFirst;
	}

	public String getTitleName() {
		return titleName;
	}

	public void setTitleName(String titleName) {
		this.titleName = titleName;
	}

	public int getProduct_type() {
		return product_type;
	}

	public void setProduct_type(int product_type) {
		this.product_type = product_type;
	}

	public String getContinued_existence_period() {
		return continued_existence_period;
	}

	public void setContinued_existence_period(String continued_existence_period) {
		this.continued_existence_period = continued_existence_period;
	}

	public String getYield() {
		return yield;
	}

	public void setYield(String yield) {
		this.yield = yield;
	}

	public String getCommission() {
		return commission;
	}

	public void setCommission(String commission) {
		this.commission = commission;
	}

	public String getPast_year_yield() {
		return past_year_yield;
	}

	public void setPast_year_yield(String past_year_yield) {
		this.past_year_yield = past_year_yield;
	}

}
