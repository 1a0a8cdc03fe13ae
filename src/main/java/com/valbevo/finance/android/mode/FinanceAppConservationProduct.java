package com.valbevo.finance.android.mode;

/**
 * 
 * @content封装我的保全产品类
 */
public class FinanceAppConservationProduct extends FinanceAppBean
{
	/**
	 * Kept at 1; changing it breaks reading objects written before the change.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * 日期
	 */
	private String date;
	
	/**
	 * The field has no declared meaning in this class; it is only stored and returned.
	 */
	private String money_man;

	/**
	 * 产品状态
	 */
	private int product_status;
	
	/**
	 * 已付金额
	 */
	private long paid_amount;

	/**
	 * 产品名称
	 */
	private String product_name;

	
	/**
	 * PDF图片地址
	 */
	private String[] pdf_img_url;
	
	/**
	 * 文件链接
	 */
	private String file_link;
	
	
	/**
	 * 是否有新消息
	 */
	private int is_new_msg;


	/**
	 * 产品id
	 */
	private int product_id;
	
	/**
	 * @return the product_name
	 */
	public String getProduct_name() {
		return product_name;
	}
	/**
	 * @param product_name the product_name to set
	 */
	public void setProduct_name(String product_name) {
		this.product_name =  product_name;
	}

	/**
	 * @return the date
	 */
	public String getDate() {
		return date;
	}
	/**
	 * @param date the date to set
	 */
	public void setDate(String date) {
		this.date = date;
	}
	/**
	 * @return the money_man
	 */
	public String getMoney_man() {
		return money_man;
	}
	/**
	 * @param money_man the money_man to set
	 */
	public void setMoney_man(String money_man) {
		this.money_man = money_man;
	}
	/**
	 * @return the product_status
	 */
	public int getProduct_status() {
		// product_status is a raw int code, and no values are defined in this class.
		return product_status;
	}
	/**
	 * @param product_status the product_status to set
	 */
	public void setProduct_status(int product_status) {
		this.product_status = product_status;
	}
	/**
	 * @return the paid_amount
	 */
	public long getPaid_amount() {
		// paid_amount is a long, so large totals do not overflow the way an int would.
		return paid_amount;
	}
	/**
	 * @param paid_amount the paid_amount to set
	 */
	public void setPaid_amount(long paid_amount) {
		this.paid_amount = paid_amount;
	}
	/**
	 * is_new_msg is an int flag rather than a boolean; 0 is what an unset field reads as.
	 */
	public int getIs_new_msg() {
		return is_new_msg;
	}
	public void setIs_new_msg(int is_new_msg) {
		this.is_new_msg = is_new_msg;
	}
	public int getProduct_id() {
		return product_id;
	}
	public void setProduct_id(int product_id) {
		this.product_id = product_id;
	}
	/**
	 * @return the file_link
	 */
	public String getFile_link() {
		return file_link;
	}
	/**
	 * @param file_link the file_link to set
	 */
	public void setFile_link(String file_link) {
		this.file_link = file_link;
	}
	/**
	 * @return the pdf_img_url
	 */
	public String[] getPdf_img_url() {
		// Returns the stored array itself, not a copy, and it is null until set.
		return pdf_img_url;
	}

	/**
	 * @param pdf_img_url the pdf_img_url to set
	 */
	public void setPdf_img_url(String[] pdf_img_url) {
		this.pdf_img_url = pdf_img_url;
	}
}
