/*
 * Launch screen that shows a downloaded logo or the bundled splash image, then after 1500 ms opens
 * either a first-run guide or the main screen. A delayed message to a main-thread Handler drives
 * the switch, and onDestroy drops it if the screen closes first. The guide is a full-screen dialog
 * of five pages; finishing or cancelling it records that the first entry is done before moving to
 * the main screen.
 */
package com.valbevo.finance.android.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.valbevo.finance.android.R;
import com.valbevo.finance.android.adapter.GuideAdapter;
import com.valbevo.finance.android.utils.GlobalUtils;
import com.valbevo.finance.android.utils.IntentUtils;
import com.valbevo.finance.android.utils.SharedPreferencesUtils;
import com.valbevo.finance.android.utils.StringUtils;
import com.valbevo.finance.android.views.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 闪屏界面
 */
public class SplashActivity extends Activity{
	private final int ACTION_NEW_ACTIVITY = 0;
	private Handler handler;
	private Context context;
	private ImageView splashIv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_layout);
		String str = SharedPreferencesUtils.getStringValueByKey("DISPAYLOGOKEY");
		splashIv = (ImageView) findViewById(R.id.splashIvId);
		// Falls back to the bundled image when the stored key is empty, equals "error" or has no
		// cached file; otherwise the cached file is decoded and shown.
		if (StringUtils.isEmptyString(str)||GlobalUtils.getInCacheFile(str)==null||"error".equals(str)) {
			splashIv.setBackgroundResource(R.drawable.splash);
		}else {
			Bitmap bitmap = BitmapFactory.decodeFile(GlobalUtils.getInCacheFile(str).toString());
			splashIv.setImageBitmap(bitmap);
		}

		context = this;
		initHandler();
		// ACTION_NEW_ACTIVITY is handled once, on the main thread, after the delay.
		handler.sendEmptyMessageDelayed(ACTION_NEW_ACTIVITY, 1500);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
		MobclickAgent.onPageEnd("SplashActivity");
		MobclickAgent.onPause(this);
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SplashActivity");
		MobclickAgent.onResume(this);
		JPushInterface.onResume(this);
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Back during the delay must not open the guide or the main screen afterwards.
		handler.removeMessages(ACTION_NEW_ACTIVITY);
	}

	@SuppressLint("HandlerLeak")
	private void initHandler(){
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case ACTION_NEW_ACTIVITY:
					// setFristEntry is called only from the guide's button and cancel paths, so
					// the guide appears on every launch until one of them runs.
					if (SharedPreferencesUtils.isFristEntry()) {
						onCreateGuideDialog();
					}else{
						goMainActivity();
					}
					break;
				}
			}
		};
	}
	
	/**进入主页面**/
	private void goMainActivity(){
		IntentUtils.entryMainActivity(context);
		// finish() keeps the splash screen out of the back stack.
		finish();
	}
	
	/**创建引导*/
	private void onCreateGuideDialog(){
		final Dialog guideDialog = new Dialog(this,R.style.dialog_fullscreen);
		guideDialog.setContentView(R.layout.main_guide);
		HackyViewPager guidePage = (HackyViewPager) guideDialog.findViewById(R.id.guide);
		guideDialog.show();
		List<View> list = new ArrayList<View>();
		for (int i = 0; i < 5; i++) {
			final View view = LayoutInflater.from(this).inflate(R.layout.main_guide_adapter, null);
			ImageView imageView = (ImageView) view.findViewById(R.id.guide_image);
			// 五张连续的引导图资源
			imageView.setImageResource(2130837589+i);
			// Only the last page shows the button that ends the guide.
			if(i==4){
				TextView guideIv = (TextView) view.findViewById(R.id.guide_btn);
				guideIv.setVisibility(View.VISIBLE);
				guideIv.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						SharedPreferencesUtils.setFristEntry();
						goMainActivity();
						guideDialog.dismiss();
					}
				});
			}
			list.add(view);
		}
		GuideAdapter adapter = new GuideAdapter(list);
		
		guidePage.setAdapter(adapter);
		// Back cancels the dialog through this listener, which does the same as the button, so it
		// too marks the first entry done and opens the main screen.
		guideDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				SharedPreferencesUtils.setFristEntry();
				goMainActivity();
				guideDialog.dismiss();
			}
		});
	}
}
