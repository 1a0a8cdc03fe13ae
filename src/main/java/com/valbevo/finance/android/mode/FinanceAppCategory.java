package com.valbevo.finance.android.mode;

/**
 * @content 产品分类
 */
public class FinanceAppCategory extends FinanceAppBean {

	/**
	 * Kept at 1; changing it breaks reading objects serialized before the change.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 分类id
	 */
	private int categoryId;
	
	/**
	 * 类型名称
	 */
	private String categoryName;
	
	private String big;
	
	private String small;
	
	/**
	 * 图片的md5
	 */
	private String img_md5;
	
	/**
	 * Only the name and id are set; big, small and img_md5 stay null.
	 */
	public FinanceAppCategory (String categoryName, int categoryId) {
		this.categoryId = categoryId;
		this.categoryName = categoryName;
	}
	
	/**
	 * @param categoryName
	 * @param small
	 */
	public FinanceAppCategory(String categoryName, String small) {
		// categoryId stays 0 with this constructor, the same value a real id of 0 would have.
		this.categoryName = categoryName;
		this.small = small;
	}

	/**
	 * @param categoryId
	 * @param categoryName
	 * @param small
	 */
	public FinanceAppCategory(int categoryId, String categoryName, String small) {
		this.categoryId = categoryId;
		this.categoryName = categoryName;
		this.small = small;
	}

	/**
	 * @param categoryName
	 * @param big
	 * @param small
	 */
	public FinanceAppCategory(String categoryName, String big, String small, int currentIndex) {
		// currentIndex is stored as categoryId, so objects built this way carry the caller's index
		// as their id.
		this.categoryName = categoryName;
		this.big = big;
		this.small = small;
		this.categoryId = currentIndex;
	}
	
	/**
	 * @param categoryName
	 * @param big
	 * @param small
	 */
	public FinanceAppCategory(String categoryName, String big, String small, int currentIndex, String img_str) {
		// Same as the four-argument form, plus img_md5, which is stored exactly as passed, with no
		// hashing here.
		this.categoryName = categoryName;
		this.big = big;
		this.small = small;
		this.categoryId = currentIndex;
		this.img_md5 = img_str;
	}

	/**
	 * @return the categoryId
	 */
	public int getCategoryId() {
		return categoryId;
	}

	/**
	 * @param categoryId the categoryId to set
	 */
	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	/**
	 * @return the categoryName
	 */
	public String getCategoryName() {
		return categoryName;
	}

	/**
	 * @param categoryName the categoryName to set
	 */
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	/**
	 * @return the big
	 */
	public String getBig() {
		return big;
	}

	/**
	 * @param big the big to set
	 */
	public void setBig(String big) {
		this.big = big;
	}

	/**
	 * @return the small
	 */
	public String getSmall() {
		return small;
	}

	/**
	 * @param small the small to set
	 */
	public void setSmall(String small) {
		this.small = small;
	}

	public String getImg_md5() {
		return img_md5;
	}

	public void setImg_md5(String img_md5) {
		this.img_md5 = img_md5;
	}
	
	
}
