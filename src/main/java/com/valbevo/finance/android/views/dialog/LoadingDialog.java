/*
 * Static factories that build dialogs: a themed loading dialog with an animated spinner and
 * optional close button, a system alert with confirm and cancel buttons, and two choice dialogs.
 * The choice dialogs fill a row of tappable text buttons from parallel arrays and report the
 * chosen integer type to a listener. They are already shown when returned, while the other dialogs
 * are returned unshown.
 */
package com.valbevo.finance.android.views.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valbevo.finance.android.R;
import com.valbevo.finance.android.listener.FinanceSelectScrollListener;
import com.valbevo.finance.android.utils.CustormToast;
import com.valbevo.finance.android.utils.GlobalUtils;
import com.valbevo.finance.android.views.LoadingAnimation;

public final class LoadingDialog {

	
	/**
	 * Shorthand for the default loading text (textId 0) with cancellation allowed.
	 */
	public static Dialog createLoadingDialog(Context context) {
		return createLoadingDialog(context,0,true);
	}
	
	/**
	 * 根据资源id生成一个提示消息加载框，可中断
	 * @param context
	 * @param textId
	 * @return
	 */
	public static Dialog createLoadingDialog(Context context,int textId,boolean isCancle) {
		final  Dialog  loadingDialog=new Dialog(context, R.style.theme_dialog_alert);// 创建自定义样式dialog
		loadingDialog.setContentView(R.layout.loading_progress_style);
		ProgressBar p=(ProgressBar)loadingDialog.findViewById(R.id.loading);
		LoadingAnimation animation = new LoadingAnimation(context, 4);
		p.setIndeterminateDrawable(animation);
		TextView tv = (TextView)loadingDialog.findViewById(R.id.text);
		// A textId of 0 means no resource was given, so the generic loading string is used
		// instead.
		if(textId == 0) {
			tv.setText(context.getString(R.string.loading));
		} else {
			tv.setText(context.getString(textId));
		}
		ImageButton cancelBtn = (ImageButton)loadingDialog.findViewById(R.id.cancelBtnId);
		// When cancellable, the close button dismisses the dialog; otherwise the button is removed
		// from the layout, so there is no control to close it by hand.
		if(isCancle) {
			cancelBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					loadingDialog.dismiss();  
				}
			});
		} else {
			cancelBtn.setVisibility(View.GONE);
		}
		// The same flag governs the back key and touches outside, so a non-cancellable dialog
		// stays until code dismisses it.
		loadingDialog.setCancelable(isCancle);
		loadingDialog.setCanceledOnTouchOutside(isCancle);
		return loadingDialog;
	}
	
	
	/**
	 * 根据资源id生成一个询问确认取消框
	 * @param context
	 * @param titleId ： 对话框标题资源id
	 * @param message ： 对话框内容资源id
	 * @param listener ： 指定操作
	 * @return
	 */
	public static Dialog createQueryDialog(Context context,int titleId,int message,
			DialogInterface.OnClickListener listener) {
		AlertDialog.Builder builder=new AlertDialog.Builder(context);
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setTitle(titleId);
		builder.setMessage(message);
		builder.setPositiveButton(R.string.ensure, listener);
		// A null listener on the negative button still closes the dialog, because AlertDialog
		// dismisses after any button click.
		builder.setNegativeButton(R.string.cancel, null);
		return builder.create();
	}

	/**
	 * 通用对话框
	 * @param context		上下文参数
	 * @param title			标题
	 * @param content		内容
	 * @param selectTypes	选择的内容
	 * @param selectStr		选择内容的文字
	 */
	public static Dialog createCommoneDialog(Context context, String title, 
			String content, final FinanceSelectScrollListener selectScrollListener,final int[] selectTypes,final String[] selectStr){
		
		final AlertDialog dialog = new AlertDialog.Builder(context).create();
		// show() runs before the window content is set because AlertDialog installs its own layout
		// when first shown; setting the custom layout afterwards keeps it from being replaced.
		dialog.show();
		Window window = dialog.getWindow();
		// With a single choice, the first back-key press is consumed and only a toast appears, so
		// the dialog cannot be closed with back and the user must tap the one button.
		if(selectTypes.length == 1) {
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {  
						CustormToast.showToast("请更新最新版本");
						return true;  
					}  else {
						return false; // 默认返回 false
					}  
				}
			});
		}
		window.setContentView(R.layout.dialog_normal_layout);

		TextView titleTv = (TextView) window.findViewById(R.id.titleTvId);
		titleTv.setText(title);

		TextView contentTv = (TextView) window.findViewById(R.id.contentTvId);
		contentTv.setText(content);
		LinearLayout linearLayout = (LinearLayout) window.findViewById(R.id.selectTypeLLId);
		// Clears any children the layout declares so only the generated buttons remain.
		linearLayout.removeAllViews();
		for (int i = 0; i < selectTypes.length; i++) {
			final TextView textView = new TextView(context);
			textView.setTextAppearance(context, R.style.textview_white_small_middle);
			// Sizes are in dp scaled by screen density: at density 2.0 each button is 220 by 80
			// pixels, with 40-pixel margins on every side.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					(int)(GlobalUtils.getDensity(context)*110),
					(int)(GlobalUtils.getDensity(context)*40));
			int n = (int)(GlobalUtils.getDensity(context)*20);
			// When there are several choices the first one is drawn gray and the rest blue; a lone
			// choice is blue.
			if(i==0&&selectTypes.length>1){
				textView.setBackgroundResource(R.drawable.finance_gray);
			} else {
				textView.setBackgroundResource(R.drawable.finance_blue);
			}
			layoutParams.setMargins(n, n, n, n);
			textView.setLayoutParams(layoutParams);
			// selectStr is indexed in step with selectTypes, so it must have at least as many
			// entries.
			textView.setText(selectStr[i]);
			textView.setGravity(Gravity.CENTER);
			// The type is stored as the view's tag and read back on click; tapping a button does
			// not dismiss the dialog, so the listener decides what happens next.
			textView.setTag(selectTypes[i]);
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {					
					selectScrollListener.selectType((Integer)textView.getTag());
					
				}
			});
			linearLayout.addView(textView);

		}
		return dialog;
	}
	
	/**
	 * Same as createCommoneDialog except that the window uses dialog_normal_layout2.
	 */
	public static Dialog createCommoneDialog2(Context context, String title, 
			String content, final FinanceSelectScrollListener selectScrollListener,final int[] selectTypes,final String[] selectStr){
		
		final AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.show();
		Window window = dialog.getWindow();
		if(selectTypes.length == 1) {
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {  
						CustormToast.showToast("请更新最新版本");
						return true;  
					}  else {
						return false; // 默认返回 false
					}  
				}
			});
		}
		window.setContentView(R.layout.dialog_normal_layout2);

		TextView titleTv = (TextView) window.findViewById(R.id.titleTvId);
		titleTv.setText(title);

		TextView contentTv = (TextView) window.findViewById(R.id.contentTvId);
		contentTv.setText(content);
		LinearLayout linearLayout = (LinearLayout) window.findViewById(R.id.selectTypeLLId);
		linearLayout.removeAllViews();
		for (int i = 0; i < selectTypes.length; i++) {
			final TextView textView = new TextView(context);
			textView.setTextAppearance(context, R.style.textview_white_small_middle);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					(int)(GlobalUtils.getDensity(context)*110),
					(int)(GlobalUtils.getDensity(context)*40));
			int n = (int)(GlobalUtils.getDensity(context)*20);
			if(i==0&&selectTypes.length>1){
				textView.setBackgroundResource(R.drawable.finance_gray);
			} else {
				textView.setBackgroundResource(R.drawable.finance_blue);
			}
			layoutParams.setMargins(n, n, n, n);
			textView.setLayoutParams(layoutParams);
			textView.setText(selectStr[i]);
			textView.setGravity(Gravity.CENTER);
			textView.setTag(selectTypes[i]);
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {					
					selectScrollListener.selectType((Integer)textView.getTag());
					
				}
			});
			linearLayout.addView(textView);

		}
		return dialog;
	}
	

}
