package com.valbevo.finance.android.mode;

/**
 * 通知消息返回的结果
 * 
 */
public class NoticeContent extends FinanceAppBean {

	/** key值*/
	public static String value = "value";
	
	/**颜色*/
	public static String color = "color";
	
	/**跳转地址*/
	public static String url = "url";
}
