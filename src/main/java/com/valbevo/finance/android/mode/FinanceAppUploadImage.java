/*
 * Bundles an image's md5 name, a hint text and an update id in public fields that the sole
 * constructor fills; with no no-arg constructor, an instance needs all three values.
 */
package com.valbevo.finance.android.mode;

public class FinanceAppUploadImage extends FinanceAppBean {

	private static final long serialVersionUID = 1L;

	public String imageMd5; // 消息图片存储的md5文件名
	public String hint; // 后台返回的提示文字
	/** 更新原有的message,使用此字段标识 */
	public int updateImageId;

	public FinanceAppUploadImage(String imageMd5, String hint,
			int updateImageId) {
		super();
		this.imageMd5 = imageMd5;
		this.hint = hint;
		this.updateImageId = updateImageId;
	}

}
