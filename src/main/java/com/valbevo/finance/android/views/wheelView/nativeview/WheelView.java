package com.valbevo.finance.android.views.wheelView.nativeview;

import android.content.Context;

import com.valbevo.finance.android.views.wheelView.CommonWheelView;

/**
 * The wheel under the name the nativeview listeners use; it is CommonWheelView.
 */
public class WheelView extends CommonWheelView {

	public WheelView(Context context) {
		super(context);
	}
}
