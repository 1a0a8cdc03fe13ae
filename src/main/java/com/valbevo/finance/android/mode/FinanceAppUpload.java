/*
 * Upload reply with twenty String slots, image1 to image20, each holding the id of the matching
 * uploaded image; image1 is read through getImage1.
 */
package com.valbevo.finance.android.mode;

/**
 * 上传结果: imageN holds the id of the uploaded imageN
 */
public class FinanceAppUpload extends FinanceAppBean {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until filled; getImage1 returns it unchanged.
	 */
	private String image1;
	private String image2;
	private String image3;
	private String image4;
	private String image5;
	private String image6;
	private String image7;
	private String image8;
	private String image9;
	private String image10;
	private String image11;
	private String image12;
	private String image13;
	private String image14;
	private String image15;
	private String image16;
	private String image17;
	private String image18;
	private String image19;
	private String image20;

	public String getImage1() {
		return image1;
	}
}
