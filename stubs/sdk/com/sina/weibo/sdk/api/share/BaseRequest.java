// Stand-in for the Weibo SDK's BaseRequest: a request sent to Weibo.
package com.sina.weibo.sdk.api.share;

public class BaseRequest {
	public String transaction;
}
