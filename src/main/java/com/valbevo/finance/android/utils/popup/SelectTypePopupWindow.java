/*
 * A singleton bottom popup that builds one icon-and-text item per entry of a caller-supplied list
 * and reports a tap to a listener as 1 to 4. startDialog stores the activity and listener, hides
 * the keyboard and calls showPopWindow, which fills the layout and shows a new PopupWindow. Each
 * item's view id comes from its entry, and onClick switches on that id. A dismiss listener clears
 * the shared window, context and listener, but only while the window being dismissed is still the
 * current one.
 */
package com.valbevo.finance.android.utils.popup;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valbevo.finance.android.R;
import com.valbevo.finance.android.listener.FinanceSelectScrollListener;
import com.valbevo.finance.android.mode.FinanceAppPopup;
import com.valbevo.finance.android.utils.GlobalUtils;

import java.util.List;

/*****************************************************************************
 * 类的简单介绍：自定义对话框
 ****************************************************************************/
public class SelectTypePopupWindow implements View.OnClickListener{
	/**
	 * Single shared instance. Each startDialog replaces the activity and listener used by later
	 * clicks; both are let go when its window is dismissed.
	 */
	private static SelectTypePopupWindow dialogHandler;
	/**
	 * Read by showPopWindow and cleared by the dismiss listener, so it is valid only between
	 * startDialog and dismissal.
	 */
	private Activity context = null;
	private PopupWindow window = null;
	private FinanceSelectScrollListener listener;

	private SelectTypePopupWindow() {
	}

	public static synchronized SelectTypePopupWindow getInstance() {
		if (dialogHandler == null){
			dialogHandler = new SelectTypePopupWindow();
		}
		return dialogHandler;
	}
	
	/** 加载对话框 */
	public void startDialog(Activity context, View parentView, FinanceSelectScrollListener listener, int titleId, List<FinanceAppPopup> list) {
		this.context = context;
		this.listener = listener;
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(parentView.getWindowToken(), 0);
		showPopWindow(parentView, titleId, list);
	}

	/** 初始化界面 */
	public void showPopWindow(View parentView, int titleId, List<FinanceAppPopup> list) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(
				R.layout.popup_normal_layout, null);
		LinearLayout popupLLId = (LinearLayout)view.findViewById(R.id.popupLLId);
		TextView titleTv = (TextView)view.findViewById(R.id.titleTvId);
		titleTv.setText(titleId);
		// Each entry becomes a TextView with layout weight 1, so the items share the row's space
		// equally. Its id is set to popup.getId(), which is what onClick switches on.
		for (FinanceAppPopup popup : list) {
			TextView textview = new TextView(context);
			textview.setOnClickListener(this);
			textview.setText(popup.getTitle());
			textview.setId(popup.getId());
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);
			textview.setLayoutParams(params);
			// The icon gap is 10 dp; at density 2.0 that is 20 px.
			textview.setCompoundDrawablePadding((int)(10*GlobalUtils.getDensity(context)));
			textview.setGravity(Gravity.CENTER_HORIZONTAL);
			textview.setTextAppearance(context, R.style.textview_black_small);
			// The icon is placed above the text, at its intrinsic size.
			textview.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(popup.getImage()), null, null);
			popupLLId.addView(textview);
		}
		window = new PopupWindow(view,
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, true);
		window.setAnimationStyle(R.style.menu_anim);
		// shown fixes which window this listener belongs to. If an older window is dismissed after
		// a newer startDialog, window already points to the newer one, so nothing is cleared.
		final PopupWindow shown = window;
		window.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if (window == shown) {
					window = null;
					context = null;
					listener = null;
				}
			}
		});
		window.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.transparent));
		window.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
		// hideTvId matches no case in onClick, so it only dismisses.
		view.findViewById(R.id.hideTvId).setOnClickListener(this);
		
	}



	@Override
	public void onClick(View v) {
		// Only items whose ids equal the four choose ids produce a callback (1 to 4); any other id
		// just closes the popup.
		switch (v.getId()) {
		case R.id.chooseOneTvId:
			listener.selectType(1);
			break;
		case R.id.chooseTwoTvId:
			listener.selectType(2);
			break;
		case R.id.chooseThreeTvId:
			listener.selectType(3);
			break;
		case R.id.chooseFourTvId:
			listener.selectType(4);
			break;
		}
		window.dismiss();
		// This also clears the field if the dismiss listener left it set.
		window = null;
	}
}
