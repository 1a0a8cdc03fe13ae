/*
 * Share payload with a target type, page URL, title and text, all mutable; two static fields hold
 * the last share's type and product for later reads.
 */
package com.valbevo.finance.android.mode;

/**
 * 分享内容; type 1 = WeChat timeline, else chat
 */
public class FinanceAppShare extends FinanceAppBean {

	private static final long serialVersionUID = 1L;

	// last share, read when WeChat reports back
	public static int shareType;
	/**
	 * Static, so one value is shared across all instances and overwritten by whichever share sets
	 * it last.
	 */
	public static int productId;

	private int type;
	private String html_url;
	private String shareTitle;
	private String shareContent;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getHtml_url() {
		return html_url;
	}

	public void setHtml_url(String html_url) {
		this.html_url = html_url;
	}

	public String getShareTitle() {
		return shareTitle;
	}

	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	public String getShareContent() {
		return shareContent;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}
}
