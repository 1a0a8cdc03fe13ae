/*
 * Screen that both sends a web-page share to WeChat and receives WeChat's reply. When started with
 * a serializable "share" extra, it builds a WXMediaMessage from that FinanceAppShare, sends it and
 * finishes. When started without one, it passes its intent to the WeChat API, which calls back
 * onReq or onResp. On a successful reply for a product share, onResp logs an analytics event and
 * asks FinanceProductCtr to report the share, using the static productId and shareType on
 * FinanceAppShare. It then shows a result toast and closes.
 */
package com.valbevo.finance.android.wxapi;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.umeng.analytics.MobclickAgent;
import com.valbevo.finance.android.R;
import com.valbevo.finance.android.listener.FinanceActivityListener;
import com.valbevo.finance.android.mode.FinanceAppShare;
import com.valbevo.finance.android.service.FinanceProductCtr;
import com.valbevo.finance.android.utils.GlobalUtils;
import com.valbevo.finance.android.utils.StringUtils;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler,FinanceActivityListener{
	private FinanceAppShare share;
    private FinanceProductCtr productCtr ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created before the branch below so that sendShare, reached from onResp, has a controller
		// on either path.
		productCtr=new FinanceProductCtr(this);
		share = (FinanceAppShare) getIntent().getSerializableExtra("share");
		if(share!=null){
			shareToWeiXin();
		}else{
			IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
			api.registerApp("YOUR_WECHAT_APP_ID");
			api.handleIntent(getIntent(), this);
		}
		
	}
	private void shareToWeiXin(){
		IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
    	api.registerApp("YOUR_WECHAT_APP_ID");
		WXWebpageObject webpage = new WXWebpageObject();
		// An empty or absent html_url leaves webpageUrl unset rather than assigning an empty
		// string.
		if(!StringUtils.isEmptyString(share.getHtml_url())){
			webpage.webpageUrl = share.getHtml_url();
		}
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = share.getShareTitle();
		msg.description = share.getShareContent();
		Bitmap thumb = BitmapFactory.decodeResource(this.getResources(), R.drawable.share_logo);
        msg.setThumbImage(thumb);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		// Type 1 posts to the timeline; any other value, 0 included, sends to a chat session.
		req.scene = (share.getType() == 1) ? SendMessageToWX.Req.WXSceneTimeline
				: SendMessageToWX.Req.WXSceneSession;
		api.sendReq(req);
		api.handleIntent(getIntent(), this);
		if(share!=null){
			finish();
		}
	}
	
	/**
	 * Appends the current time in milliseconds to the type, so a type of "webpage" at time 1234
	 * gives "webpage1234". A null type yields just the digits.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}
	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
        int result = 0;

        switch (resp.errCode) {
        case BaseResp.ErrCode.ERR_OK:
            result = R.string.errcode_success;
            // A productId of 0 skips both the analytics event and the report request. Otherwise
            // shareType 2 logs the WEIXIN event and every other value logs the FRIEND event.
            if(FinanceAppShare.productId!=0){
    			if(FinanceAppShare.shareType==2){
    				MobclickAgent.onEvent(GlobalUtils.getApplicationContext(), "SHARE_WEIXIN_SUCCESS");
    			}else{
    				MobclickAgent.onEvent(GlobalUtils.getApplicationContext(), "SHARE_WEIXIN_FRIEND_SUCCESS");
    			}
    			sendShare();
    		}
            break;
        case BaseResp.ErrCode.ERR_USER_CANCEL:
            result = R.string.errcode_cancel;
            break;
        case BaseResp.ErrCode.ERR_AUTH_DENIED:
            result = R.string.errcode_deny;
            break;
        default:
            result = R.string.errcode_unknown;
            break;
    }

    // result holds a string resource id, so the toast text comes from resources. The activity
    // finishes after every reply, whatever the code.
    Toast.makeText(this, result, Toast.LENGTH_LONG).show();
    finish();
	}
	
	
	public  void sendShare() {
		productCtr.sendProductShareRequest(FinanceAppShare.productId, FinanceAppShare.shareType);
	}
	@Override
	public void onAPIDataSuccess(String requestTag) {
		 if (StringUtils.isEqual(requestTag,"kFinanceAppProductShareRequestTag")) {
		 }
	}
	@Override
	public void onAPIDataFailure(String error, String requestTag) {
		 if (StringUtils.isEqual(requestTag,"kFinanceAppProductShareRequestTag")) {
		 }
	}
	
}
