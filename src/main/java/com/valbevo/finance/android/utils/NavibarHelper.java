/*
 * Reads and changes the title bar views (title text, right-hand text and the bar layout) inside
 * either an Activity or a View given to the constructor. Each lookup searches the Activity when it
 * is set and otherwise the View. The setters keep the found TextView in a field so later calls
 * skip the search, and each method does nothing or returns null when the view is not found.
 */
package com.valbevo.finance.android.utils;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valbevo.finance.android.R;

/**
 * 导航条辅助类
 * 
 */
public class NavibarHelper {

	private Activity mActivity;
	private View mView;
	// titleNameTvId,动态标题
	private TextView titleNameTvId;
	// titleRigthTvId
	private TextView titleRigthTvId;

	public NavibarHelper(Activity activity) {
		this.mActivity = activity;
	}

	public NavibarHelper(View view) {
		this.mView = view;
	}

	/**
	 * The found view is stored back into the field, so the search repeats only until it succeeds.
	 */
	public void setNaviHeadValue(String value) {
		titleNameTvId = getTextViewById(titleNameTvId, R.id.titleNameTvId);
		if (titleNameTvId != null) {
			try {
				titleNameTvId.setText(value);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns null when the title view cannot be found; this read does not store the view it
	 * finds.
	 */
	public String getNaviHeadValue() {
		return getTvValue(titleNameTvId, R.id.titleNameTvId);
	}

	public void setNaviRightValue(String value) {
		titleRigthTvId = getTextViewById(titleRigthTvId, R.id.titleRigthTvId);
		if (titleRigthTvId != null) {
			try {
				titleRigthTvId.setText(value);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public String getNaviRightValue() {
		return getTvValue(titleRigthTvId, R.id.titleRigthTvId);
	}

	/**
	 * 从Activity或View中查找TextView
	 * 
	 * @param tvTarget
	 * @param id
	 *            控件id
	 * @return
	 */
	private TextView getTextViewById(TextView tvTarget, int id) {
		// A non-null tvTarget is returned as is; only a null one triggers findViewById, which may
		// itself return null.
		if (tvTarget == null) {
			if (mActivity != null) {
				tvTarget = (TextView) mActivity.findViewById(id);
			} else if (mView != null) {
				tvTarget = (TextView) mView.findViewById(id);
			} else {
				return null;
			}
		}
		return tvTarget;
	}

	private String getTvValue(TextView tvTarget, int id) {
		String value = null;
		if (tvTarget == null) {
			if (mActivity != null) {
				tvTarget = (TextView) mActivity.findViewById(id);
			} else if (mView != null) {
				tvTarget = (TextView) mView.findViewById(id);
			} else {
				return value;
			}
		}

		if (tvTarget != null) {
			value = tvTarget.getText().toString();
		}
		return value;
	}

	/**
	 * 设置右边按钮是否可用
	 * 
	 * @param value
	 */
	public void setNaviRightEnabled(boolean value) {
		titleRigthTvId = getTextViewById(titleRigthTvId, R.id.titleRigthTvId);
		if (titleRigthTvId == null) {
			return;
		}
		if (titleRigthTvId != null) {
			try {
				titleRigthTvId.setEnabled(value);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Searches for the layout on every call; if it is missing, the bar stays as it is.
	 */
	public void hideNavibar() {
		RelativeLayout rlNavibar = null;
		if (mActivity != null) {
			rlNavibar = (RelativeLayout) mActivity.findViewById(R.id.rlNavibar);
		} else if (mView != null) {
			rlNavibar = (RelativeLayout) mView.findViewById(R.id.rlNavibar);
		}
		if (rlNavibar == null) {
			return;
		}
		rlNavibar.setVisibility(View.GONE);
	}
}
