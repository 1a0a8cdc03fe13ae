// Stand-in for the Weibo SDK's BaseMediaObject: media attached to a Weibo post.
package com.sina.weibo.sdk.api;

public class BaseMediaObject {
}
