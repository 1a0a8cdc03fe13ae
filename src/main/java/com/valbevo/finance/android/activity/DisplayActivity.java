/*
 * Shows one full-screen image and closes on a tap: the URL saved under Const.displayKey is loaded
 * with ImageLoader, and an empty value or the text "error" shows the bundled splash drawable
 * instead.
 */
package com.valbevo.finance.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbevo.finance.android.R;
import com.valbevo.finance.android.utils.Const;
import com.valbevo.finance.android.utils.GlobalUtils;
import com.valbevo.finance.android.utils.SharedPreferencesUtils;
import com.valbevo.finance.android.utils.StringUtils;

/**
 * Shows the display logo stored under Const.displayKey (the splash image when none); a tap closes it.
 */
public class DisplayActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.display_layout);
		ImageView displayIv = (ImageView) findViewById(R.id.displayIvId);
		String url = SharedPreferencesUtils.getStringValueByKey(Const.displayKey);
		// Both an unset key and the "error" marker go to the local splash, so no load is attempted
		// for them.
		if (StringUtils.isEmptyString(url) || "error".equals(url)) {
			displayIv.setImageResource(R.drawable.splash);
		} else {
			ImageLoader.getInstance().displayImage(url, displayIv, GlobalUtils.getDisplayImageOptions());
		}
		displayIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
