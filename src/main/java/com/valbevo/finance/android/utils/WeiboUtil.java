/*
 * Shares a text-and-image message to Weibo through the Weibo SDK, running SSO authorization first
 * when no valid saved token exists. authorize stores the content and URL in fields, reads the
 * saved token, and either sends at once or starts SSO, whose listener saves a valid token and then
 * sends. The host Activity must pass onActivityResult data to authorizeCallBack so the SSO
 * listener runs, and must pass share-result intents to weiboResponse, which routes them to
 * onResponse. sendMessage builds its text from the fields that authorize sets.
 */
package com.valbevo.finance.android.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.umeng.analytics.MobclickAgent;
import com.valbevo.finance.android.R;

/**
 * Implements the share response interface so that weiboResponse can pass this object to the SDK as
 * the result handler.
 */
public class WeiboUtil implements IWeiboHandler.Response {
	private Activity context;//上下文
	private Oauth2AccessToken mAccessToken;//当前的访问令牌
	private AuthInfo mAuthInfo;//微博SSO 授权管理类
	private SsoHandler mSsoHandler;//SSO授权认证实例
	private IWeiboShareAPI mWeiboShareAPI;// 微博分享的接口实例
	/**
	 * Set by authorize and joined with url in getTextObj.
	 */
	private String content;
	private String url;

	public WeiboUtil(Activity context) {
    	this.context = context;
    	// 创建微博 SDK 接口实例
    	mAuthInfo = new AuthInfo(
    			context, 
    			"YOUR_WEIBO_APP_KEY", 
    			"http://www.share.example/", 
    			"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"
    	);
        // The SSO handler and sendMessage both use this same AuthInfo.
        mSsoHandler = new SsoHandler(context, mAuthInfo); 
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(context, "YOUR_WEIBO_APP_KEY");
	}
    
    /**
     * 微博认证授权回调类。
     * SSO 授权时，需要在onActivityResult 中调用 authorizeCallBack 后，该回调才会被执行。
     * 授权成功后保存 Token 并发送分享消息。
     */
    class AuthDialogListener implements WeiboAuthListener {
        /**
         * Only a valid parsed token is saved and leads to a send; an invalid one does nothing and
         * shows no message.
         */
        @Override
        public void onComplete(Bundle values) {
            mAccessToken = Oauth2AccessToken.parseAccessToken(values);
            if (mAccessToken.isSessionValid()) {
                // 保存 Token 到 SharedPreferences
                AccessTokenKeeper.writeAccessToken(context, mAccessToken);
                // Registers the app before sending, matching the path in authorize that uses a
                // saved token.
                mWeiboShareAPI.registerApp();
                sendMessage();
            } 
        }

        @Override
        public void onCancel() {
        	// Cancelling only shows a toast; the stored content and url stay in place for a later
        	// authorize call.
        	CustormToast.showToast("取消认证");
        }
        
        @Override
        public void onWeiboException(WeiboException e) {
            CustormToast.showToast("Auth exception : " + e.getMessage());
        }

    }
    
    /**
     * 认证并分享
     * @param content 内容
     * @param url url链接
     */
    public void authorize(String content, String url) {
    	this.content = content;
    	this.url = url;
        // 获取当前已保存过的Token
        mAccessToken = AccessTokenKeeper.readAccessToken(context);
        // A still-valid saved token skips SSO completely, so no Activity result comes back on this
        // path.
        if (mAccessToken.isSessionValid()) {
        	mWeiboShareAPI.registerApp();
            sendMessage();
        } else {
            // The listener fires only after authorizeCallBack passes the matching Activity result
            // on to the handler.
            mSsoHandler.authorize(new AuthDialogListener());
        }
    }
    
    /**
     * Must be called from the host Activity's onActivityResult; without it the SSO flow never
     * reaches AuthDialogListener.
     */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }
    
    /**
     * 处理微博分享的响应
     * @param intent
     */
    public void weiboResponse(Intent intent) {
    	// Passes this object as the handler, so the SDK reports the share outcome to onResponse.
    	mWeiboShareAPI.handleWeiboResponse(intent, this);
    }
    
    /**
     * 创建一个消息对象{@link SendMultiMessageToWeiboRequest}，并将图文数据
     * 设置到该对象上，以便于向微博客户端发送该请求
     */
    public void sendMessage(){
    	// 1. 初始化微博的分享消息
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        weiboMessage.textObject = getTextObj();
        weiboMessage.mediaObject = getImageObj();
    	// 2. 初始化从第三方到微博的消息请求
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // 用transaction唯一标识一个请求
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;
        // When no token has been read or parsed yet, sendRequest gets an empty token.
        String token = "";
        if (null != mAccessToken) {
        	token = mAccessToken.getToken();
		}
        // 3. 发送请求消息到微博，唤起微博分享界面
        mWeiboShareAPI.sendRequest(context, request, mAuthInfo, token, new WeiboAuthListener() {
			
			// Errors during the send are ignored here; onResponse reports the outcome to the user.
			@Override
			public void onWeiboException(WeiboException arg0) {
				
			}
			
			@Override
			public void onComplete(Bundle bundle) {
                // A successful share can return a new token, and a valid one replaces the stored one.
                Oauth2AccessToken newToken = Oauth2AccessToken.parseAccessToken(bundle);
                if (newToken != null && newToken.isSessionValid()) {
                    AccessTokenKeeper.writeAccessToken(context, newToken);
                }
                // Logs an analytics event for each completed send, after any new token has been
                // saved.
                MobclickAgent.onEvent(context, "SHARE_SIAN_SUCCESS");
			}
			
			// Cancelling the send is ignored here.
			@Override
			public void onCancel() {
				
			}
		});
    }

	/**
	 * Any errCode other than 0, 1 or 2 matches no case and shows no toast.
	 */
	@Override
	public void onResponse(BaseResponse baseResp) {
		// 0：成功，1：取消，2：失败
		switch (baseResp.errCode) {
		case 0:
			CustormToast.showCustomToast("分享成功");
			break;
		case 1:
			CustormToast.showCustomToast("取消分享");
			break;
		case 2:
			CustormToast.showCustomToast("分享失败");
			break;
		}
	}

	/**
     * 创建图片消息对象。
     * 
     * @return 图片消息对象。
     */
    private ImageObject getImageObj() {
    	ImageObject imageObject = new ImageObject();
        // Decodes the bundled logo into a new Bitmap on each send.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.share_logo);
        imageObject.setImageObject(bitmap);
        return imageObject;
    }
    
    /**
     * 创建文本消息对象。
     * 
     * @return 文本消息对象。
     */
    private TextObject getTextObj() {
        TextObject textObject = new TextObject();
        // The two strings are joined with no separator, so content "abc" and url "def" give the
        // text "abcdef".
        textObject.text = content+url;
        return textObject;
    }
}
