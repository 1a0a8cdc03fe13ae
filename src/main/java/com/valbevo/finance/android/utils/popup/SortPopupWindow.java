/*
 * A drop-down menu that lists sort choices under a title TextView. It lists the general entries
 * first, then a "我的" header and the caller's own entries. The constructor builds every row and
 * configures the PopupWindow, showAsDropDown places it near the top of the screen, and isShow
 * reports whether it is showing. Tapping a row passes its two type values to the listener and
 * dismisses the popup. A general row also copies its name into the title, and dismissal resets the
 * title's arrow icon.
 */
package com.valbevo.finance.android.utils.popup;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valbevo.finance.android.R;
import com.valbevo.finance.android.listener.FinanceSelectProductScrollListener;
import com.valbevo.finance.android.mode.FinanceAppProductType;
import com.valbevo.finance.android.utils.GlobalUtils;

import java.util.List;

/*****************************************************************************
 * 类的简单介绍：选择全部或者我的请求排序
 ****************************************************************************/
public class SortPopupWindow {
	/**
	 * Stay null when the constructor returns early.
	 */
	private Activity context;
	private PopupWindow popupWindow;
	private TextView sortTv;
	private FinanceSelectProductScrollListener selectScrollListener;

	public SortPopupWindow(Activity context, final TextView sortTv, FinanceSelectProductScrollListener selectScrollListener, List<FinanceAppProductType> list, List<FinanceAppProductType> meList) {
		// With both lists null or empty the constructor returns here and popupWindow stays null.
		if((list == null || list.size() == 0) && (meList == null || meList.size() == 0)){
			return;
		}
		this.context = context;
		this.sortTv = sortTv;
		this.selectScrollListener = selectScrollListener;
		// Both lists fill the same container in order: type 1 rows for list, then the header and
		// type 2 rows for meList.
		View view = LayoutInflater.from(context).inflate(R.layout.sort_drop_menu, null);
		view.findViewById(R.id.dropMenuLayoutId).setBackgroundResource(R.drawable.drop_menu_center_bg);
		LinearLayout sortLL = (LinearLayout)view.findViewById(R.id.sortLLId);
		// Calling addView with type 2 adds the header even when meList is null, provided list had
		// entries.
		addView(sortLL, list, 1);
		addView(sortLL, meList, 2);
		// The width is fixed at 130 dp (260 px at density 2.0) and the height wraps the rows.
		popupWindow = new PopupWindow(view, (int)(130*GlobalUtils.getDensity(context)), 
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// A non-null background is set because older platform versions need one before an outside
		// touch or the back key will dismiss a PopupWindow.
		popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Puts the down arrow back on the title whenever the menu closes, whether by a row
				// tap or by an outside touch.
				sortTv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.pop_more_down_hint, 0);
			}
		});
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(R.style.popupAnimation);
	}

	public void showAsDropDown() {
		// The y offset clears the status bar plus 50 dp: a 50 px status bar at density 2.0 gives
		// 150 px from the top.
		popupWindow.showAtLocation(sortTv, Gravity.TOP, 0,
				(int)(GlobalUtils.getStatusHeight(context)+50*GlobalUtils.getDensity(context)));
		popupWindow.update();
	}

	public boolean isShow() {
		return popupWindow.isShowing();
	}
	
	/**
	 * type selects the section: 2 adds the header first, and only type 1 rows rename the title
	 * when tapped.
	 */
	private void addView(LinearLayout sortLL, List<FinanceAppProductType> list, final int type){
		if(type==2){
			TextView meTv = new TextView(context);
			meTv.setText("我的");
			meTv.setTextAppearance(context, R.style.textview_gray_small);
			// 5 dp, so density 1.5 gives 7 px.
			int margin = (int)(GlobalUtils.getDensity(context)*5);
			meTv.setPadding(margin, margin, margin, margin);
			meTv.setGravity(Gravity.CENTER);
			meTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.title_line_img, 0, R.drawable.title_line_img, 0);
			sortLL.addView(meTv);
		}
		if(list == null){
			return;
		}
		for (final FinanceAppProductType str : list) {
			final TextView valueTv = new TextView(context);
			valueTv.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					(int) (30 * GlobalUtils.getDensity(context))));
			valueTv.setText(str.getName());
			// The row whose name equals the title's current text gets the blue style, which marks
			// the active choice.
			if (sortTv.getText().toString().equals(str.getName())) {
				valueTv.setTextAppearance(context,
						R.style.textview_blue_small_middle);
			} else {
				valueTv.setTextAppearance(context,
						R.style.textview_white_small_middle);
			}
			// The tag holds the same entry object that the click handler reads back.
			valueTv.setTag(str);
			valueTv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					FinanceAppProductType product = (FinanceAppProductType) valueTv.getTag();
					// The listener is called before dismissal, so it sees the choice before the
					// dismiss listener resets the arrow.
					selectScrollListener.selectType(product.getType1(), product.getType2());
					popupWindow.dismiss();
					// Rows from the "我的" section report their selection but leave the title text
					// unchanged.
					if(type == 1){
						sortTv.setText(product.getName());
					}
				}
			});
			valueTv.setGravity(Gravity.CENTER);
			sortLL.addView(valueTv);
		}
		
	}
}
