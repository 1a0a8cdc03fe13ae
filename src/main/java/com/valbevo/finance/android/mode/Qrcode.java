/*
 * Holds a QR code image URL and a commission type as two Strings behind get/set pairs; both are
 * null until set, and their content is not checked.
 */
package com.valbevo.finance.android.mode;

public class Qrcode extends FinanceAppBean {

	/**
	 * 二维码图片url
	 */
	private String img_url;
	/**
	 * 返利类型
	 */
	private String qrcode_commission_type;

	public String getQrcode_commission_type() {
		return qrcode_commission_type;
	}

	public void setQrcode_commission_type(String qrcode_commission_type) {
		this.qrcode_commission_type = qrcode_commission_type;
	}

	public String getImg_url() {
		return img_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}
}
