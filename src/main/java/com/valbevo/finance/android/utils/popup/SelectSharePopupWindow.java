/*
 * A singleton bottom popup for picking a share target, where each tap is reported to a listener as
 * a number from 1 to 4. Callers go through getInstance and then startDialog, which stores the
 * activity and listener, hides the soft keyboard and calls showPopWindow. showPopWindow inflates a
 * new layout, wires every clickable child to onClick and shows a new PopupWindow. onClick reports
 * the choice through the listener and dismisses the window.
 */
package com.valbevo.finance.android.utils.popup;

import android.app.Activity;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;

import com.valbevo.finance.android.R;
import com.valbevo.finance.android.listener.FinanceSelectScrollListener;

/*****************************************************************************
 * 类的简单介绍：选择分享方式
 ****************************************************************************/
public class SelectSharePopupWindow implements View.OnClickListener{
	/**
	 * Created lazily by getInstance; each startDialog call overwrites its context, listener, view
	 * and window.
	 */
	private static SelectSharePopupWindow dialogHandler;
	private Activity context = null;
	private View view = null;
	private PopupWindow window = null;
	private FinanceSelectScrollListener listener;

	private SelectSharePopupWindow() {
	}

	/**
	 * Synchronized so that two threads racing on the first call still end up with one shared
	 * instance.
	 */
	public static synchronized SelectSharePopupWindow getInstance() {
		if (dialogHandler == null){
			dialogHandler = new SelectSharePopupWindow();
		}
		return dialogHandler;
	}
	
	/** 加载对话框 */
	public void startDialog(Activity context, View parentView, FinanceSelectScrollListener listener) {
		this.context = context;
		this.listener = listener;
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(parentView.getWindowToken(), 0);
		showPopWindow(parentView);
	}

	/** 初始化界面 */
	public void showPopWindow(View parentView) {
		// Each call inflates a fresh layout and builds a new PopupWindow, replacing the view and
		// window fields.
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(
				R.layout.popup_share_normal_layout, null);
		view.findViewById(R.id.settingRlId).setOnClickListener(this);
		// new Handler() binds to the calling thread's Looper, so the background swap runs on that
		// thread 500 ms after the popup is built.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				view.setBackgroundResource(R.drawable.transparent_bg);
			}
		}, 500);
		view.findViewById(R.id.weixinTvId).setOnClickListener(this);
		view.findViewById(R.id.weixinFriendTvId).setOnClickListener(this);
		view.findViewById(R.id.weixinQQTvId).setOnClickListener(this);
		view.findViewById(R.id.weixinSinaTvId).setOnClickListener(this);
		// The fourth argument makes the popup focusable, so it takes touch and key focus while
		// shown.
		window = new PopupWindow(view,
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, true);
		window.setAnimationStyle(R.style.menu_anim);
		window.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.transparent));
		window.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
		// Cancel is wired after showing; its id matches no case in onClick, so it only dismisses.
		view.findViewById(R.id.cancelTvId).setOnClickListener(this);
		
	}



	@Override
	public void onClick(View v) {
		// The weixin, friend, QQ and Sina views map to 1, 2, 3 and 4; settingRlId and cancelTvId
		// fall through and close the popup without a callback.
		switch (v.getId()) {
		case R.id.weixinTvId:
			listener.selectType(1);
			break;
		case R.id.weixinFriendTvId:
			listener.selectType(2);
			break;
		case R.id.weixinQQTvId:
			listener.selectType(3);
			break;
		case R.id.weixinSinaTvId:
			listener.selectType(4);
			break;
		}
		window.dismiss();
		// Clearing the field drops the dismissed window until the next showPopWindow builds a new
		// one.
		window = null;
	}
}
